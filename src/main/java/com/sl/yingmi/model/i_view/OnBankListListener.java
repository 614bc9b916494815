/*
 * Callback pair: success delivers a BankBean, and onFinish takes no arguments.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.BankBean;

public interface OnBankListListener {
    void onBankListSuccess(BankBean bankBean);
    void onFinish();
}
