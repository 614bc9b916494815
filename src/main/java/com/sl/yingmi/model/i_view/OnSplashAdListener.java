/*
 * Three callbacks: success with a SplashAdBean, a separate onError, and onFinish.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.SplashAdBean;

public interface OnSplashAdListener {
    void onSplashAdSuccess(SplashAdBean bean);
    void onError();
    void onFinish();
}
