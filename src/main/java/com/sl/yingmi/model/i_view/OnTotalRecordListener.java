/*
 * Callback pair: success delivers a TotalRecordBean, and onFinish takes no arguments.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.TotalRecordBean;

public interface OnTotalRecordListener {
    void onTotalRecordSuccess(TotalRecordBean totalRecordBean);
    void onFinish();
}
