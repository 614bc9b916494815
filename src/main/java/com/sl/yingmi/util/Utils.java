/*
 * Stand-alone static helpers. They check whether this app's process is in the foreground, read the
 * version name, turn backslash-u escapes back into characters, and show or hide the soft keyboard
 * for an EditText. The only state kept is the compiled regex.
 */
package com.sl.yingmi.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 杂项工具：前台判断、版本号、\\u 转义还原、软键盘。
 */
public class Utils {

    /**
     * Matches a backslash, a u and exactly four hex digits, capturing the digits.
     */
    private static final Pattern UNICODE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    /** 本应用进程是否在前台 */
    public static boolean isApplicationForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // The list can be null; that case, and finding no process named like the package, both
        // return false.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                // Only a process whose name equals the package name exactly decides the result, so
                // names with a ":" suffix never match.
                if (info.processName.equals(context.getPackageName())) {
                    return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives "" instead of an exception.
            return "";
        }
    }

    /** 把 \\uXXXX 转义换成对应字符，其余内容不变 */
    public static String decodeUnicode(String str) {
        Matcher m = UNICODE.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            m.appendReplacement(sb, Matcher.quoteReplacement(
                    String.valueOf((char) Integer.parseInt(m.group(1), 16))));
        }
        // Copies the text after the last escape, or the whole string when nothing matched.
        m.appendTail(sb);
        return sb.toString();
    }

    public static void hideSoftKeyBroad(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token, so the field must be attached to a window.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void showSoftKeyBroad(Context context, EditText editText) {
        // Focus is requested first because showSoftInput works on the focused view.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /** 光标移到末尾（切换密码明文/密文后使用） */
    public static void moveSelectionToEnd(EditText editText) {
        editText.setSelection(editText.getText().length());
    }
}
