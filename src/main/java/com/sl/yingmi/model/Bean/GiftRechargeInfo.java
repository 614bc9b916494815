/*
 * Holds gift, purchase amount, product id and name, bank number, usable money, bound phone and
 * remaining limit fields, with nothing beyond getters and setters. Every field is a String except
 * order_type, which is an int.
 */
package com.sl.yingmi.model.Bean;

import java.io.Serializable;

public class GiftRechargeInfo implements Serializable {

    private String gift_name;
    private String gift_img;

    /**
     * buy_money, bank_limit and usable_money are text, so parse them before comparing amounts and
     * allow for null.
     */
    private String buy_money;

    private String mark_id;

    // 剩余可充值额度
    private String bank_limit;

    private String mark_name;

    /**
     * Because this is an int, a record whose order_type was never set reads 0, the same as an
     * explicit 0. The other beans here keep order_type as a String.
     */
    private int order_type;

    private String replace_value;

    private String invest_info;

    private String bank_no;

    private String usable_money;

    /**
     * binding_tel is a plain string, and this class does no format check on it.
     */
    private String binding_tel;


    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getGift_img() {
        return gift_img;
    }

    public void setGift_img(String gift_img) {
        this.gift_img = gift_img;
    }

    public String getBuy_money() {
        return buy_money;
    }

    public void setBuy_money(String buy_money) {
        this.buy_money = buy_money;
    }

    public String getMark_id() {
        return mark_id;
    }

    public void setMark_id(String mark_id) {
        this.mark_id = mark_id;
    }

    public String getBank_limit() {
        return bank_limit;
    }

    public void setBank_limit(String bank_limit) {
        this.bank_limit = bank_limit;
    }

    public String getMark_name() {
        return mark_name;
    }

    public void setMark_name(String mark_name) {
        this.mark_name = mark_name;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public String getReplace_value() {
        return replace_value;
    }

    public void setReplace_value(String replace_value) {
        this.replace_value = replace_value;
    }

    public String getInvest_info() {
        return invest_info;
    }

    public void setInvest_info(String invest_info) {
        this.invest_info = invest_info;
    }


    public String getBank_no() {
        return bank_no;
    }

    public void setBank_no(String bank_no) {
        this.bank_no = bank_no;
    }


    public String getUsable_money() {
        return usable_money;
    }

    public void setUsable_money(String usable_money) {
        this.usable_money = usable_money;
    }


    public String getBinding_tel() {
        return binding_tel;
    }

    public void setBinding_tel(String binding_tel) {
        this.binding_tel = binding_tel;
    }
}
