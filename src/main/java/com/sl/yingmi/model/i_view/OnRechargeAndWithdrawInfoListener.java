/*
 * Callback pair: success delivers a RechargeAndWithdrawInfo result, and onFinish takes no
 * arguments.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.RechargeAndWithdrawInfo;

public interface OnRechargeAndWithdrawInfoListener {
    void onRechargeAndWithdrawInfoSuccess(RechargeAndWithdrawInfo result);
    void onFinish();
}
