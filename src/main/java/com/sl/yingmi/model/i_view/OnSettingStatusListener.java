/*
 * Callback pair: success delivers a SettingInfo, and onFinish takes no arguments.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.SettingInfo;

public interface OnSettingStatusListener {
    void onSettingStatusSuccess(SettingInfo result);
    void onFinish();
}
