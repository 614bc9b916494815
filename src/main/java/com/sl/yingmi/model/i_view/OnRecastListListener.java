/*
 * Callback pair: success delivers a RecastBean, and onFinish takes no arguments.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.RecastBean;

public interface OnRecastListListener {
    void onRecastListSuccess(RecastBean recastBean);
    void onFinish();
}
