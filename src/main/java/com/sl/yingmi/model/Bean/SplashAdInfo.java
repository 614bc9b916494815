/*
 * Serializable, read-only record of an id, an image string and a url string, so an instance can be
 * put into an Intent or Bundle.
 */
package com.sl.yingmi.model.Bean;

import java.io.Serializable;

/** 启动页广告info
 */
public class SplashAdInfo implements Serializable {
    private String act_id;
    private String img;
    private String url;

    public String getAct_id() {
        return act_id;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
