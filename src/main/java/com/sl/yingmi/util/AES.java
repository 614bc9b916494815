/*
 * Converts text to Base64 ciphertext and back with AES; both directions build a fresh Cipher
 * through cipher and rethrow any failure, such as a bad key length or malformed input, as an
 * unchecked IllegalArgumentException.
 */
package com.sl.yingmi.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The network layer's encoding: AES/ECB/PKCS5Padding over UTF-8 text with a 16-character key,
 * carried as Base64 text.
 */
public class AES {

    public static String encrypt(String content, String key) {
        try {
            byte[] out = cipher(Cipher.ENCRYPT_MODE, key).doFinal(content.getBytes("UTF-8"));
            // DEFAULT breaks long output into lines; decoding with DEFAULT accepts them.
            return Base64.encodeToString(out, Base64.DEFAULT);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static String decrypt(String content, String key) {
        try {
            byte[] out = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(content, Base64.DEFAULT));
            return new String(out, "UTF-8");
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        // Key bytes come from UTF-8, so non-ASCII characters change the count; AES takes 16, 24 or
        // 32 bytes, otherwise init throws.
        cipher.init(mode, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
        return cipher;
    }
}
