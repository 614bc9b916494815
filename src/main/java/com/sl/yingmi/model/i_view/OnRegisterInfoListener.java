/*
 * Callback pair: success delivers a RegisterInfo, and onFinish takes no arguments.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.RegisterInfo;

public interface OnRegisterInfoListener {
    void onRegisterInfoSuccess(RegisterInfo registerInfo);
    void onFinish();
}
