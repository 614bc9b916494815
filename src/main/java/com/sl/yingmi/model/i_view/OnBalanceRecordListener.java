/*
 * Callback pair: success delivers a BalanceBean, and onFinish takes no arguments.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.BalanceBean;

public interface OnBalanceRecordListener {
    void onBalanceRecordSuccess(BalanceBean balanceBean);
    void onFinish();
}
