/*
 * Callback pair: success delivers a List of ActivityInfo, and onFinish carries nothing.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.ActivityInfo;

import java.util.List;

public interface OnActivityListListener {
    void onActivityListSuccess(List<ActivityInfo> activityInfos);
    void onFinish();
}
