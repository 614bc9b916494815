/*
 * Callback pair: success delivers a raw String result, and onFinish takes nothing.
 */
package com.sl.yingmi.model.i_view;

public interface OnStringListener {
    void onSuccess(String result);
    void onFinish();
}
