/*
 * Callback pair: success delivers an InvestDetailInfo, and onFinish takes no arguments.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.InvestDetailInfo;

public interface OnInvestDetailListener {
    void onInvestDetailSuccess(InvestDetailInfo investDetailInfo);
    void onFinish();
}
