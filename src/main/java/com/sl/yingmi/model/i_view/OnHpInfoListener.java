/*
 * onHpInfoSuccess here takes a PropertyBean; OnHpInfoV2Listener uses the same name with
 * HomePageInfoV2.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.PropertyBean;

public interface OnHpInfoListener {
    void onHpInfoSuccess(PropertyBean propertyBean);
    void onFinish();
}
