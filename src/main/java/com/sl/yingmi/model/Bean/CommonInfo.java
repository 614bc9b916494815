/*
 * Read-only pair of contact fields, tel and wechat, with getters and no setters.
 */
package com.sl.yingmi.model.Bean;

/** 客服信息
 */
public class CommonInfo {
    private String tel;
    private String wechat;

    public String getTel() {
        return tel;
    }

    public String getWechat() {
        return wechat;
    }
}
