/*
 * Holds what the transfer-in success screen reads after a payment: times, gift text, a
 * fixed-income id and amounts. All of them are strings, set and returned without conversion.
 * Because the times are strings rather than dates, ordering or comparing pay_time,
 * start_yield_time and yield_time needs parsing by the caller.
 */
package com.sl.yingmi.model.Bean;

import java.io.Serializable;

/** 优钱通转入成功Bean
 */
public class RechargeSuccessInfo implements Serializable{
    private String start_yield_time;//string 起息时间
    private String yield_time;//string 收益时间
    private String gift_desc;//string  //  赠送奖励描述
    /**
     * regular_id is a string here, as it is in PropertyBean, so an id read from one can be passed
     * to the other without conversion.
     */
    private String regular_id;//string // 固定收益id
    private String pay_time;//string// 支付成功时间
    private String money; //string // 当前金额
    /**
     * Holds a money amount as a string like the other fields.
     */
    private String disparity_money;//string
    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    public String getStart_yield_time() {
        return start_yield_time;
    }

    public void setStart_yield_time(String start_yield_time) {
        this.start_yield_time = start_yield_time;
    }

    public String getYield_time() {
        return yield_time;
    }

    public void setYield_time(String yield_time) {
        this.yield_time = yield_time;
    }

    public String getRegular_id() {
        return regular_id;
    }

    public void setRegular_id(String regular_id) {
        this.regular_id = regular_id;
    }

    public String getGift_desc() {
        return gift_desc;
    }

    public void setGift_desc(String gift_desc) {
        this.gift_desc = gift_desc;
    }

    public String getDisparity_money() {
        return disparity_money;
    }

    public void setDisparity_money(String disparity_money) {
        this.disparity_money = disparity_money;
    }
}
