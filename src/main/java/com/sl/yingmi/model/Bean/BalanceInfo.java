/*
 * Carries one balance change entry as String fields behind getters and setters, with comments
 * naming the balance, the points used, the amount added or subtracted, the change type and the
 * time. Nothing is validated or computed, so every value, amounts included, is exactly the text
 * that was set, and null until then.
 */
package com.sl.yingmi.model.Bean;

import java.io.Serializable;

public class BalanceInfo implements Serializable {

    //账户余额
    private String account_money;

    //使用积分
    private String discount_fee;

    //本次加/减的余额
    private String money;

    //变化类型
    private String order_type;

    //时间
    private String pay_time;

    /**
     * The time fields are strings, so any formatting or comparison of c_time or mon_time happens
     * outside this class.
     */
    private String c_time;

    private String order_desc;

    //订单余额

    private String balance_money;

    /**
     * The num_id accessors come first in the class, ahead of the constructor, and member order
     * does not change behaviour.
     */
    private String num_id;

    private String mon_time;
    private String remark;
    /**
     * status and jy_status are independent strings with no shared check.
     */
    private String status;
    private String jy_status;

    public String getNum_id() {
        return num_id;
    }

    public void setNum_id(String num_id) {
        this.num_id = num_id;
    }

    /**
     * Takes no arguments and does nothing, so every field starts null. It keeps a public no-arg
     * constructor in place even if other constructors are added.
     */
    public BalanceInfo() {

    }

    public String getAccount_money() {
        return account_money;
    }

    public void setAccount_money(String account_money) {
        this.account_money = account_money;
    }

    public String getDiscount_fee() {
        return discount_fee;
    }

    public void setDiscount_fee(String discount_fee) {
        this.discount_fee = discount_fee;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public String getOrder_desc() {
        return order_desc;
    }

    public void setOrder_desc(String order_desc) {
        this.order_desc = order_desc;
    }

    public String getBalance_money() {
        return balance_money;
    }

    public void setBalance_money(String balance_money) {
        this.balance_money = balance_money;
    }

    public String getMon_time() {
        return mon_time;
    }

    public void setMon_time(String mon_time) {
        this.mon_time = mon_time;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getJy_status() {
        return jy_status;
    }

    public void setJy_status(String jy_status) {
        this.jy_status = jy_status;
    }
}
