/*
 * Success delivers an AccountRecordBean; onFinish, named alike in every listener here, takes
 * nothing.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.AccountRecordBean;

public interface OnAccountRecordListener {
    void onAccountRecordSuccess(AccountRecordBean accountRecordBean);
    void onFinish();
}
