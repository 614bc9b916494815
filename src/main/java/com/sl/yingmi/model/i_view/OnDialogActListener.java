/*
 * Callback pair: success delivers a DialogActBean, and onFinish takes no arguments.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.DialogActBean;

public interface OnDialogActListener {
    void onDialogActSuccess(DialogActBean dialogActBean);
    void onFinish();
}
