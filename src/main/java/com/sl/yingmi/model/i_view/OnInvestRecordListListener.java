/*
 * Callback pair: success delivers an InvestRecordBean, and onFinish takes no arguments.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.InvestRecordBean;

public interface OnInvestRecordListListener {
    void onInvestRecordListSuccess(InvestRecordBean bean);
    void onFinish();
}
