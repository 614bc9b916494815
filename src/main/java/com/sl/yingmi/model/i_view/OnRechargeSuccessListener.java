/*
 * Callback pair: success delivers a RechargeSuccessInfo, and onFinish takes no arguments.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.RechargeSuccessInfo;

public interface OnRechargeSuccessListener {
    void onRechargeSuccess(RechargeSuccessInfo rechargeSuccessInfo);
    void onFinish();
}
