package com.sl.yingmi.server;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/** Stands in for the SMS gateway: prints each text instead of sending it. */
public class Sms {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final Map<String, String> CODES = new HashMap<>();

    /** Texts a new 6-digit code to phone; it replaces the phone's earlier one. */
    public static synchronized String send(String phone) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.put(phone, code);
        System.out.println("SMS " + phone + " " + code);
        return code;
    }

    /** The latest code texted to phone and not yet used up, as the phone's owner reads it; null if none. */
    public static synchronized String latest(String phone) {
        return CODES.get(phone);
    }

    /** True if code is the latest one sent to phone; it stays valid. */
    public static synchronized boolean check(String phone, String code) {
        return code != null && code.equals(CODES.get(phone));
    }

    /** Like check, and uses the code up. */
    public static synchronized boolean consume(String phone, String code) {
        return check(phone, code) && CODES.remove(phone) != null;
    }
}
