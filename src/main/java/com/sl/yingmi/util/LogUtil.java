/*
 * Gates error logging on whether the installed package is debuggable. setContext must be called
 * before e() prints anything, because debug starts out false.
 */
package com.sl.yingmi.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

/**
 * 日志输出：只在可调试（debuggable）的包里输出。
 */
public class LogUtil {

    /**
     * Created eagerly, so e() can read the flag with no null check.
     */
    private static final LogUtil instance = new LogUtil();
    private boolean debug;

    public static LogUtil getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        debug = (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void e(String tag, String msg) {
        if (instance.debug) {
            Log.e(tag, msg);
        }
    }
}
