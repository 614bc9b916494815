/*
 * Describes one line of the yield detail list: type codes, remark text, an amount, a balance and
 * three time strings. Every value is stored and returned unchanged with no conversion, and an
 * unset field reads null.
 */
package com.sl.yingmi.model.Bean;

import java.io.Serializable;

/** 收益明细的Info
 */
public class TyjInfo implements Serializable{
    /**
     * Type and remark fields are passed through as strings.
     */
    private String action_type;
    private String remark_desc;//	string 摘要
    /**
     * money is text, like balance_money, so summing a page of records means parsing each entry and
     * skipping any that is null.
     */
    private String money;
    private String other_type;
    private String remark;
    private String c_time;//string 时间(日期:年－月－日 小时:分钟:秒)
    /**
     * Reads 0.00 for records such as rebates, so a zero balance does not
     * mean an empty account.
     */
    private String balance_money;//string	余额(返利等记录，余额为0.00)
    /**
     * jy_time and c_time are separate strings with nothing tying them together, so either one may
     * be null while the other is set.
     */
    private String jy_time;//string 交易时间
    private String mon_time;//string 到账时间(日期:年－月－日)

    public String getAction_type() {
        return action_type;
    }

    public void setAction_type(String action_type) {
        this.action_type = action_type;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOther_type() {
        return other_type;
    }

    public void setOther_type(String other_type) {
        this.other_type = other_type;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public String getBalance_money() {
        return balance_money;
    }

    public void setBalance_money(String balance_money) {
        this.balance_money = balance_money;
    }

    public String getJy_time() {
        return jy_time;
    }

    public void setJy_time(String jy_time) {
        this.jy_time = jy_time;
    }

    public String getMon_time() {
        return mon_time;
    }

    public void setMon_time(String mon_time) {
        this.mon_time = mon_time;
    }

    public String getRemark_desc() {
        return remark_desc;
    }

    public void setRemark_desc(String remark_desc) {
        this.remark_desc = remark_desc;
    }
}
