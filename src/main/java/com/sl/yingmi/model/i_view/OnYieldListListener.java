/*
 * Callback pair: success delivers a List of YieldInfo, and onFinish carries nothing.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.YieldInfo;

import java.util.List;

public interface OnYieldListListener {
    void onYieldListSuccess(List<YieldInfo> yieldInfos);
    void onFinish();
}
