/*
 * Callback pair: success delivers an UpdateInfo, and onFinish takes no arguments.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.UpdateInfo;

public interface OnUpdateInfoListener {
    void onUpdateInfoSuccess(UpdateInfo updateInfo);
    void onFinish();
}
