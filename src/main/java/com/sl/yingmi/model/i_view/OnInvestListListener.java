/*
 * Callback pair: success delivers an InvestmentBean, and onFinish takes no arguments.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.InvestmentBean;

public interface OnInvestListListener {
    void onInvestListSuccess(InvestmentBean investmentBean);
    void onFinish();
}
