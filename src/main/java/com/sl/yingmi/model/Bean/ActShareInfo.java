/*
 * Read-only holder of an activity's share data: nine String fields, each exposed by a getter and
 * none by a setter. Values can therefore only be set by code that writes the fields directly.
 */
package com.sl.yingmi.model.Bean;

/** 活动分享信息
 */
public class ActShareInfo {
    /**
     * Held as a String, not a boolean, so callers compare the text themselves.
     */
    private String is_auth;
    private String name;
    private String url;
    private String share_type;
    private String image;
    private String pattern;
    private String link;
    private String title;
    private String content;

    public String getIs_auth() {
        return is_auth;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getShare_type() {
        return share_type;
    }

    public String getImage() {
        return image;
    }

    public String getPattern() {
        return pattern;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
