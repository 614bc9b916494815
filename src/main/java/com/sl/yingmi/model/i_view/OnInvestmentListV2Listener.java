/*
 * Callback pair: success delivers a List of HpMarkInfo, and onFinish carries nothing.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.HpMarkInfo;

import java.util.List;

public interface OnInvestmentListV2Listener {
    void onInvestmentLisSuccess(List<HpMarkInfo> markList);
    void onFinish();
}
