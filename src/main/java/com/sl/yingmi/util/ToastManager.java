/*
 * Thin wrappers over Toast.makeText(...).show() for short or long toasts, built from either a
 * string resource id or a literal message. The overloads without a Context use
 * DLApplication.getContext(), so they can be called where no Activity is at hand.
 */
package com.sl.yingmi.util;

import android.content.Context;
import android.widget.Toast;

import com.sl.yingmi.app.DLApplication;

public class ToastManager {

    public static void showShortToast(Context context, int resid) {
        Toast.makeText(context, resid, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(Context context, int resid) {
        Toast.makeText(context, resid, Toast.LENGTH_LONG).show();
    }

    public static void showLongToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    /**
     * These context-free variants depend on DLApplication.getContext() returning a usable context
     * at call time.
     */
    public static void showShortToast(int resid) {
        Toast.makeText(DLApplication.getContext(), resid, Toast.LENGTH_SHORT).show();
    }

    public static void showShortToast(String msg) {
        Toast.makeText(DLApplication.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLongToast(int resid) {
        Toast.makeText(DLApplication.getContext(), resid, Toast.LENGTH_LONG).show();
    }

    public static void showLongToast(String msg) {
        Toast.makeText(DLApplication.getContext(), msg, Toast.LENGTH_LONG).show();
    }
}
