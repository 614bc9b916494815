/*
 * List item whose constructor sets name, explain, imgrid and type; no method changes them
 * afterwards, so each item keeps the values it was built with.
 */
package com.sl.yingmi.model.Bean;

/** 首页资产列表项（本地构造）
 */
public class HomePageInfo {
    private String name;
    private String explain;
    private int imgrid;
    /**
     * A plain int whose values are chosen by whoever constructs the item.
     */
    private int type;

    public HomePageInfo(String name, String explain, int imgrid, int type) {
        this.name = name;
        this.explain = explain;
        this.imgrid = imgrid;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getExplain() {
        return explain;
    }

    public int getImgrid() {
        return imgrid;
    }

    public int getType() {
        return type;
    }
}
