/*
 * Holds a total count and a list of GiftInfo; count reads 0 when never assigned.
 */
package com.sl.yingmi.model.Bean;

import java.util.List;

/** 礼品列表bean
 */
public class GiftBean {
    private int count;
    private List<GiftInfo> list;

    public int getCount() {
        return count;
    }

    public List<GiftInfo> getList() {
        return list;
    }
}
