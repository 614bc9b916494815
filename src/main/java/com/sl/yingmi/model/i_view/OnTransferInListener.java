/*
 * Callback pair: success delivers a TransferInInfo, and onFinish takes no arguments.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.TransferInInfo;

public interface OnTransferInListener {
    void onTransferInSuccess(TransferInInfo transferInInfo);
    void onFinish();
}
