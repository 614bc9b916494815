/*
 * Holds one page of NoticeInfo entries plus a nested PageInfoBean carrying the next page number.
 */
package com.sl.yingmi.model.Bean;

import java.util.List;

/** 公告列表bean
 */
public class NoticeBean {
    private List<NoticeInfo> list;
    private PageInfoBean pageInfo;

    public List<NoticeInfo> getList() {
        return list;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    /**
     * next_page is 0 on the last page.
     */
    public static class PageInfoBean {
        /**
         * When never assigned it reads 0, which looks the same as the last page.
         */
        private int next_page;

        public int getNext_page() {
            return next_page;
        }
    }
}
