/*
 * Holds one account record as String fields with matching getters and setters and no other logic,
 * so every field, amounts and times included, stays null until its setter runs. No
 * serialVersionUID is declared, so the JVM derives one from the class shape, and adding, removing
 * or renaming a field makes earlier serialized copies unreadable.
 */
package com.sl.yingmi.model.Bean;

import java.io.Serializable;

public class AccountRecordInfo implements Serializable {
    private String mark_id;//投资项目id
    private String num_id;

    private String other_id;

    private String other_type;

    /**
     * account_money, money and discount_fee are all text, so a caller must parse them before doing
     * arithmetic and must allow for null.
     */
    private String account_money;

    private String money;

    private String discount_fee;

    private String order_type;

    /**
     * pay_time and c_time are kept as the strings received, and this class does no parsing or
     * ordering of them.
     */
    private String pay_time;

    private String c_time;

    private String order_desc;

    private String head_word;
    /**
     * The accessors are getWord_clolor and setWord_clolor, and renaming the field changes the
     * serialized form.
     */
    private String word_clolor;
    private String mon_time;
    private String remark;
    private String status;
    /**
     * status and jy_status are separate strings, and nothing here links or checks them against
     * each other.
     */
    private String jy_status;


    public String getMark_id() {
        return mark_id;
    }

    public void setMark_id(String mark_id) {
        this.mark_id = mark_id;
    }

    public String getNum_id() {
        return num_id;
    }

    public void setNum_id(String num_id) {
        this.num_id = num_id;
    }

    public String getOther_type() {
        return other_type;
    }

    public void setOther_type(String other_type) {
        this.other_type = other_type;
    }

    public String getAccount_money() {
        return account_money;
    }

    public void setAccount_money(String account_money) {
        this.account_money = account_money;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDiscount_fee() {
        return discount_fee;
    }

    public void setDiscount_fee(String discount_fee) {
        this.discount_fee = discount_fee;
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

    public String getHead_word() {
        return head_word;
    }

    public void setHead_word(String head_word) {
        this.head_word = head_word;
    }

    public String getWord_clolor() {
        return word_clolor;
    }

    public void setWord_clolor(String word_clolor) {
        this.word_clolor = word_clolor;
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

    /**
     * The other_id accessors sit at the end of the class rather than beside the field, and member
     * order has no effect on behaviour.
     */
    public String getOther_id() {
        return other_id;
    }

    public void setOther_id(String other_id) {
        this.other_id = other_id;
    }

}
