/*
 * Read-only holder of one activity entry: id, jump id, URL, image, name and time, all as strings.
 * Being Serializable, it can be passed as a serializable Intent or Bundle extra, either alone or
 * inside an object that contains it.
 */
package com.sl.yingmi.model.Bean;

import java.io.Serializable;

/** 活动info
 */
public class ActivityInfo implements Serializable {
    private String id;
    /**
     * A separate value from id; both are kept as strings.
     */
    private String app_jump_id;
    private String url;
    private String img;
    private String name;
    private String time;

    public String getId() {
        return id;
    }

    public String getApp_jump_id() {
        return app_jump_id;
    }

    public String getUrl() {
        return url;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }
}
