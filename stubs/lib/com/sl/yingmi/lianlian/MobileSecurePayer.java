// Stand-in for the LianLian pay plugin (billing): answers not paid (ret_code 1006, user cancelled) unless a test sets testPaid.
package com.sl.yingmi.lianlian;

import android.app.Activity;
import android.os.Handler;

public class MobileSecurePayer {

    /** Set only by a test to make payments succeed. */
    public static boolean testPaid = false;

    public boolean payAuth(String payInfo, Handler callback, int what, Activity activity, boolean isTest) {
        // payInfo is ignored here, while the real plugin pays by it.
        String result = testPaid ? "{\"ret_code\":\"0000\",\"ret_msg\":\"交易成功\"}"
                : "{\"ret_code\":\"1006\",\"ret_msg\":\"用户中途取消支付操作\"}";
        callback.obtainMessage(what, result).sendToTarget();
        return true;
    }
}
