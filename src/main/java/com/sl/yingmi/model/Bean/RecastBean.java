/*
 * Groups the recast summary: an accumulated yield string, an int count and the list of RecastInfo
 * entries. The list is kept by reference, so getList returns the same instance given to setList,
 * or null if it was never set.
 */
package com.sl.yingmi.model.Bean;

import java.io.Serializable;
import java.util.List;

/** 转存管理bean
 */
public class RecastBean implements Serializable{
    private String recast_yield_money;//string 累计收益
    private int recast_count;//integer 次数
    private List<RecastInfo> list;

    public String getRecast_yield_money() {
        return recast_yield_money;
    }

    public void setRecast_yield_money(String recast_yield_money) {
        this.recast_yield_money = recast_yield_money;
    }

    public int getRecast_count() {
        return recast_count;
    }

    public void setRecast_count(int recast_count) {
        this.recast_count = recast_count;
    }

    public List<RecastInfo> getList() {
        return list;
    }

    public void setList(List<RecastInfo> list) {
        this.list = list;
    }
}
