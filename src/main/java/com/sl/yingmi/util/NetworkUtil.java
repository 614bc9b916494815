/*
 * Reports connectivity from the active network. getNetWorkState returns that network's type or -1,
 * and isNetworkAvaiable turns this into true for any connected type.
 */
package com.sl.yingmi.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态。
 */
public class NetworkUtil {

    public static boolean isNetworkAvaiable(Context context) {
        return getNetWorkState(context) != -1;
    }

    /** 无网络返回 -1，否则返回 ConnectivityManager.TYPE_xxx（0 移动网络，1 WIFI） */
    public static int getNetWorkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network and a network that is not yet connected both count as offline.
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType();
    }
}
