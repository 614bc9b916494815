/*
 * Typed get and set helpers over one private preferences file, so all keys share one namespace. A
 * key written as one type must be read back as the same type. Setters use apply(), which updates
 * the in-memory copy at once and writes to disk in the background.
 */
package com.sl.yingmi.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置存储：所有键都放在同一个 SharedPreferences 文件里。
 */
public class PreferencesSaver {

    /**
     * Looked up on every call; the framework caches the instance by file name, so repeated calls
     * return the same object.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("yingmi_prefs", Context.MODE_PRIVATE);
    }

    /** 未保存过时返回 -1 */
    public static int getIntAttr(Context context, String key) {
        return getIntAttr(context, key, -1);
    }

    public static int getIntAttr(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void setIntAttr(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static boolean getBooleanAttr(Context context, String key) {
        // A missing key reads as false, so "never set" and "set to false" look the same.
        return prefs(context).getBoolean(key, false);
    }

    public static void setBooleanAttr(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    /** 未保存过时返回 "" */
    public static String getStringAttr(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /** value 为 null 时删除该键 */
    public static void setStringAttr(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * Package-private. All removals go into one editor and one apply, so they take effect
     * together.
     */
    static void remove(Context context, String... keys) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : keys) {
            editor.remove(key);
        }
        editor.apply();
    }
}
