/*
 * Same method names as OnHpInfoListener, but success takes a HomePageInfoV2.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.HomePageInfoV2;

public interface OnHpInfoV2Listener {
    void onHpInfoSuccess(HomePageInfoV2 info);
    void onFinish();
}
