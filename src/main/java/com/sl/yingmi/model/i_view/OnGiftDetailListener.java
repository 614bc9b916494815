/*
 * Callback pair: success delivers a GiftDetailInfo, and onFinish takes no arguments.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.GiftDetailInfo;

public interface OnGiftDetailListener {
    void onGiftDetailSuccess(GiftDetailInfo info);
    void onFinish();
}
