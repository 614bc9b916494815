/*
 * Callback pair: success delivers a single NoticeInfo, and onFinish takes no arguments.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.NoticeInfo;

public interface OnNoticeDetailListener {
    void onNoticeDetailSuccess(NoticeInfo noticeInfo);
    void onFinish();
}
