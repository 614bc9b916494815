/*
 * Callback pair: success delivers a MarkDetailInfoV2, and onFinish takes no arguments.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.MarkDetailInfoV2;

public interface OnMarkDetailInfoV2Listener {
    void onMarkDetailInfoV2Success(MarkDetailInfoV2 info);
    void onFinish();
}
