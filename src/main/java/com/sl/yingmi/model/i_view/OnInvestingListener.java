/*
 * Callback pair: success delivers an InvestingBean, and onFinish takes no arguments.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.InvestingBean;

public interface OnInvestingListener {
    void onInvestingSuccess(InvestingBean investingBean);
    void onFinish();
}
