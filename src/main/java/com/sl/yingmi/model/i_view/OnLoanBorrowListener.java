/*
 * Callback pair: success delivers a LoanBorrowBean, and onFinish takes no arguments.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.LoanBorrowBean;

public interface OnLoanBorrowListener {
    void onLoanBorrowSuccess(LoanBorrowBean data);
    void onFinish();
}
