/*
 * Callback pair: success delivers a TyjBean, and onFinish takes no arguments.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.TyjBean;

public interface OnTyjRecordListener {
    void onTyjRecordSuccess(TyjBean tyjBean);
    void onFinish();
}
