/*
 * Callback pair: success delivers a GiftRechargeInfo, and onFinish takes no arguments.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.GiftRechargeInfo;

public interface OnGiftRechargeInfoListener {
    void onGiftRechargeInfoSuccess(GiftRechargeInfo giftRechargeInfo);
    void onFinish();
}
