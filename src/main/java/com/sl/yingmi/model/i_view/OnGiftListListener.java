/*
 * Callback pair: success delivers a GiftBean, and onFinish takes no arguments.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.GiftBean;

public interface OnGiftListListener {
    void onGiftListSuccess(GiftBean giftBean);
    void onFinish();
}
