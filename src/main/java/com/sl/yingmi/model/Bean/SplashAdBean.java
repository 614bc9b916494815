/*
 * Wraps the splash advert list: setList stores the given list by reference and getList returns
 * that same list, or null if it was never set.
 */
package com.sl.yingmi.model.Bean;

import java.io.Serializable;
import java.util.List;

/** 启动页广告bean
 */

public class SplashAdBean implements Serializable{
  private List<SplashAdInfo> list;

    public List<SplashAdInfo> getList() {
        return list;
    }

    public void setList(List<SplashAdInfo> list) {
        this.list = list;
    }
}
