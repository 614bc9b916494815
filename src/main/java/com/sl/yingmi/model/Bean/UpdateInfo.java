/*
 * Read-only update record: is_update is an int while must_update is a string, so the two flags are
 * checked in different ways; version and desc are text.
 */
package com.sl.yingmi.model.Bean;

/** 版本更新info
 */
public class UpdateInfo {
    private int is_update;
    private String must_update;
    private String version;
    private String desc;

    public int getIs_update() {
        return is_update;
    }

    public String getMust_update() {
        return must_update;
    }

    public String getVersion() {
        return version;
    }

    public String getDesc() {
        return desc;
    }
}
