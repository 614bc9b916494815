/*
 * Describes one line of the total-yield detail list: the yield amount and description, plus three
 * time strings. yield_time and mon_time hold a day only, while c_time also holds the time of day.
 * All are stored as given, so sorting them as text orders them correctly only if they share one
 * zero-padded format.
 */
package com.sl.yingmi.model.Bean;

import java.io.Serializable;

/** 总收益明细的item
 */
public class TotalRecordInfo implements Serializable{
    private String yield_time;//string 时间(日期:年－月－日)
    private String yield_money;//string 收益金额
    private String  c_time;//string 创建时间(日期:年－月－日 小时:分钟:秒)
    private String  yield_desc;//string 收益描述
    private String  mon_time;//string 到账时间(日期:年－月－日)

    public String getYield_time() {
        return yield_time;
    }

    public void setYield_time(String yield_time) {
        this.yield_time = yield_time;
    }

    public String getYield_money() {
        return yield_money;
    }

    public void setYield_money(String yield_money) {
        this.yield_money = yield_money;
    }
    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public String getYield_desc() {
        return yield_desc;
    }

    public void setYield_desc(String yield_desc) {
        this.yield_desc = yield_desc;
    }

    public String getMon_time() {
        return mon_time;
    }

    public void setMon_time(String mon_time) {
        this.mon_time = mon_time;
    }
}
