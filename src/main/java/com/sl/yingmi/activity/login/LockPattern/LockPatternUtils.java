package com.sl.yingmi.activity.login.LockPattern;

import android.content.Context;
import android.content.SharedPreferences;

import com.sl.yingmi.app.DLApplication;
import com.sl.yingmi.util.PreferencesSaver;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Gesture lock kept on the device, per user (the phone in "user.phone_num"): a hash of the
 * pattern (cells "0".."8" in drawing order) and an on/off state. userID() is the phone of the last
 * on/off change. The context is only used when a method runs, never in the constructor.
 */
public class LockPatternUtils {

    private Context context;

    public LockPatternUtils(Context context) {
        this.context = context;
    }

    /**
     * All users share one file and are told apart by the phone in each key. The application
     * context keeps this independent of any screen.
     */
    private static SharedPreferences prefs(Context ctx) {
        return ctx.getApplicationContext().getSharedPreferences("lock_pattern", Context.MODE_PRIVATE);
    }

    private static String phone(Context ctx) {
        return PreferencesSaver.getStringAttr(ctx, "user.phone_num");
    }

    /** Is the lock switched on for the current user. */
    public boolean lock_off_on() {
        return prefs(context).getBoolean("on_" + phone(context), false);
    }

    /** Does the current user have a saved pattern. */
    public boolean savedLockPatternExists() {
        return prefs(context).contains("pattern_" + phone(context));
    }

    /** A saved pattern and the lock on. */
    public boolean savedPatternExists() {
        return savedLockPatternExists() && lock_off_on();
    }

    public String userID() {
        return prefs(context).getString("user_id", "");
    }

    /**
     * This also records the phone as user_id, replacing the previous one. lockPattern_off does the
     * same.
     */
    public void lockPattern_on(String phone) {
        prefs(context).edit().putBoolean("on_" + phone, true).putString("user_id", phone).apply();
    }

    public void lockPattern_off(String phone) {
        prefs(context).edit().putBoolean("on_" + phone, false).putString("user_id", phone).apply();
    }

    /**
     * This removes only the current user's on flag and user_id. The saved pattern stays until
     * clearLock.
     */
    public void clear_lock_off_on() {
        prefs(context).edit().remove("on_" + phone(context)).remove("user_id").apply();
    }

    /** Deletes the current user's pattern. */
    public static void clearLock() {
        // This uses the application context, so it can be called without an instance.
        Context ctx = DLApplication.getContext();
        prefs(ctx).edit().remove("pattern_" + phone(ctx)).apply();
    }

    public void saveLockPattern(String pattern) {
        prefs(context).edit().putString("pattern_" + phone(context), hash(pattern)).apply();
    }

    public boolean checkPattern(String pattern) {
        // With no saved pattern the stored value is null and this returns false.
        return hash(pattern).equals(prefs(context).getString("pattern_" + phone(context), null));
    }

    /**
     * Returns lowercase hex SHA-1, 40 characters, two per byte; for example byte 0x0a becomes
     * "0a".
     */
    private static String hash(String pattern) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(pattern.getBytes())) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide SHA-1, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }
}
