/*
 * Callback pair: success delivers an HpRegularInfo, and onFinish takes no arguments.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.HpRegularInfo;

public interface OnHpRegularInfoListener {
    void onHpRegularInfoSuccess(HpRegularInfo bean);
    void onFinish();
}
