/*
 * Callback pair: success delivers a UserInfo, and onFinish takes no arguments.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.UserInfo;

public interface OnLoginListener {
    void onLoginSuccess(UserInfo userInfo);
    void onFinish();
}
