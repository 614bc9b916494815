// Stand-in for the Fuiou payment SDK (billing): reports every payment as not paid unless a test sets testPaid.
package com.fuiou.mobile;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.fuiou.mobile.bean.MchantMsgBean;

public class FyPay {

    /** Set only by a test to make payments succeed. */
    public static boolean testPaid = false;

    public static void init(Context context) {
    }

    public static void setDev(boolean dev) {
    }

    public static void pay(Activity activity, MchantMsgBean bean, final FyPayCallBack callBack) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (testPaid) {
                    callBack.onPayComplete("0000", "支付成功", new Bundle());
                } else {
                    callBack.onPayComplete("9999", "支付未完成", new Bundle());
                }
            }
        });
    }
}
