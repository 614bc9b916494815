/*
 * Callback pair: success delivers an ActShareInfo, and onFinish takes no arguments.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.ActShareInfo;

public interface OnActShareInfoListener {
    void onActShareInfoSuccess(ActShareInfo actShareInfo);
    void onFinish();
}
