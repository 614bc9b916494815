/*
 * Read-only notice record of title, short description, full content and an activity id, all
 * strings; nothing here assigns them, so any may be null.
 */
package com.sl.yingmi.model.Bean;

/** 公告info
 */
public class NoticeInfo {
    private String title;
    private String sub_desc;
    private String content;
    private String activity_id;

    public String getTitle() {
        return title;
    }

    public String getSub_desc() {
        return sub_desc;
    }

    public String getContent() {
        return content;
    }

    public String getActivity_id() {
        return activity_id;
    }
}
