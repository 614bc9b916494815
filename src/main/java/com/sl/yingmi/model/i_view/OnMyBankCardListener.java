/*
 * Callback pair: success delivers a BankCardInfo, and onFinish takes no arguments.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.BankCardInfo;

public interface OnMyBankCardListener {
    void onMyBankCardSuccess(BankCardInfo bankCardInfo);
    void onFinish();
}
