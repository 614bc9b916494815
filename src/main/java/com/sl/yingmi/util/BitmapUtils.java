/*
 * decodeUri reads the bounds, picks a sample size and decodes again through decode, which opens a
 * fresh stream for each pass; bitmapToBase64 works on its own.
 */
package com.sl.yingmi.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 上传图片用：按尺寸上限缩小解码，压成 JPEG 后转 Base64。
 */
public class BitmapUtils {

    /** 以 2 的幂缩小到不超过 maxWidth × maxHeight（横竖均可）；无法解码时返回 null */
    public static Bitmap decodeUri(Context context, Uri uri, int maxWidth, int maxHeight) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(context, uri, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int shortSide = Math.min(options.outWidth, options.outHeight);
        options.inSampleSize = 1;
        // The long side is checked against the larger limit and the short side against the
        // smaller. Example: 4000×3000 with 1280×720 doubles to 8, giving 500×375.
        while (longSide / options.inSampleSize > Math.max(maxWidth, maxHeight)
                || shortSide / options.inSampleSize > Math.min(maxWidth, maxHeight)) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        return decode(context, uri, options);
    }

    private static Bitmap decode(Context context, Uri uri, BitmapFactory.Options options) throws IOException {
        // Each pass needs its own stream since the first pass consumes it; try-with-resources
        // closes it.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    public static String bitmapToBase64(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 80 JPEG, which keeps no transparency.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        // NO_WRAP keeps the text on one line, unlike AES, which uses DEFAULT.
        return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
    }
}
