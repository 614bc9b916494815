/*
 * Callback pair: success delivers a NoticeBean, and onFinish takes no arguments.
 */
package com.sl.yingmi.model.i_view;

import com.sl.yingmi.model.Bean.NoticeBean;

public interface OnNoticeListListener {
    void onNoticeListSuccess(NoticeBean noticeBean);
    void onFinish();
}
