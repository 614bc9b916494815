/*
 * Carries one entry of the list that RecastBean holds: a name, an amount, a current rate, an
 * accumulated yield and a date range, all strings, plus the int recast_phase. Values are stored
 * and returned as given, with no parsing, and an unset string reads null.
 */
package com.sl.yingmi.model.Bean;

import java.io.Serializable;

/** 转存管理第一段info
 */
public class RecastInfo implements Serializable{
    private String current_yield_rate;//string  当前收益率
    private String total_yield_money;//string  累计收益
    private String date_range;//string  时间区间
    private String name;//string  名称 // (每一阶段资金)
    private String money;//string  金额
    /**
     * recast_phase has no range check and reads 0 when unset, so a phase numbering that starts at
     * 0 cannot be told apart from a missing value.
     */
    private int recast_phase;

    public String getTotal_yield_money() {
        return total_yield_money;
    }

    public void setTotal_yield_money(String total_yield_money) {
        this.total_yield_money = total_yield_money;
    }
    public String getCurrent_yield_rate() {
        return current_yield_rate;
    }

    public void setCurrent_yield_rate(String current_yield_rate) {
        this.current_yield_rate = current_yield_rate;
    }

    public String getDate_range() {
        return date_range;
    }

    public void setDate_range(String date_range) {
        this.date_range = date_range;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public int getRecast_phase() {
        return recast_phase;
    }

    public void setRecast_phase(int recast_phase) {
        this.recast_phase = recast_phase;
    }
}
