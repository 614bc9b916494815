/*
 * Callback pair: success delivers a UserInfoV2, and onFinish takes no arguments.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.UserInfoV2;

public interface OnUserInfoV2Listener {
    void onUserInfoV2Success(UserInfoV2 data);
    void onFinish();
}
