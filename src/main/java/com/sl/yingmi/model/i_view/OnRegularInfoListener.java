/*
 * Callback pair: success delivers a RegularInfo, and onFinish takes no arguments.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.RegularInfo;

public interface OnRegularInfoListener {
    void onRegularInfoSuccess(RegularInfo info);
    void onFinish();
}
