/*
 * Describes one fixed-income holding: its rate, term, yields, amount, expiry times and recast
 * settings. Every field is stored and returned as given. All the number-like values except
 * time_limit are strings, so the caller parses them before any arithmetic. Expiry is split across
 * minute_time, day_time and end_time, and the class neither picks one nor keeps them consistent.
 */
package com.sl.yingmi.model.Bean;

import java.io.Serializable;
import java.util.List;

/** 固定收益
 */
public class RegularInfo implements Serializable {

    private String yield_rate;//string 年化收益率
    /**
     * time_limit is the only int field and reads 0 when unset; no unit is stored with it.
     */
    private int time_limit;// integer 周期
    private String pre_yield_money;// string 当期收益
    private String total_yield_money;// string 累计收益
    private String stay_yield_money;// string 待收收益
    private String money;// 固定收益
    private String id;// id
    private String pay_source;// string 描述标签
    private String minute_time;// string 到期时间 - 分
    private String day_time;// string 到期时间 - 天
    private String end_time;// string 到期时间- 不够一天，精确到年月日
    /**
     * re_cast, recast_count and recast_id are independent strings, and nothing here keeps them
     * consistent with one another.
     */
    private String re_cast;// string 转存
    /**
     * The list is kept by reference: getRecast_official returns the very list passed in, so a
     * change made through either reference is seen by both, and it is null until set.
     */
    private List<String> recast_official;// 转存 (官方当前 是否转存)
    /**
     * recast_count is a string here but an int in RecastBean, so moving a count between them needs
     * Integer.parseInt, which throws NumberFormatException for null or non-numeric text.
     */
    private String recast_count;//string 转存 (转存次数)
    private String recast_id;//string 转存 (转存id)

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getYield_rate() {
        return yield_rate;
    }

    public void setYield_rate(String yield_rate) {
        this.yield_rate = yield_rate;
    }

    public int getTime_limit() {
        return time_limit;
    }

    public void setTime_limit(int time_limit) {
        this.time_limit = time_limit;
    }

    public String getPre_yield_money() {
        return pre_yield_money;
    }

    public void setPre_yield_money(String pre_yield_money) {
        this.pre_yield_money = pre_yield_money;
    }

    public String getTotal_yield_money() {
        return total_yield_money;
    }

    public void setTotal_yield_money(String total_yield_money) {
        this.total_yield_money = total_yield_money;
    }

    public String getStay_yield_money() {
        return stay_yield_money;
    }

    public void setStay_yield_money(String stay_yield_money) {
        this.stay_yield_money = stay_yield_money;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPay_source() {
        return pay_source;
    }

    public void setPay_source(String pay_source) {
        this.pay_source = pay_source;
    }

    public String getMinute_time() {
        return minute_time;
    }

    public void setMinute_time(String minute_time) {
        this.minute_time = minute_time;
    }

    public String getDay_time() {
        return day_time;
    }

    public void setDay_time(String day_time) {
        this.day_time = day_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getRe_cast() {
        return re_cast;
    }

    public void setRe_cast(String re_cast) {
        this.re_cast = re_cast;
    }

    public List<String> getRecast_official() {
        return recast_official;
    }

    public void setRecast_official(List<String> recast_official) {
        this.recast_official = recast_official;
    }

    public String getRecast_count() {
        return recast_count;
    }

    public void setRecast_count(String recast_count) {
        this.recast_count = recast_count;
    }

    public String getRecast_id() {
        return recast_id;
    }

    public void setRecast_id(String recast_id) {
        this.recast_id = recast_id;
    }

}
