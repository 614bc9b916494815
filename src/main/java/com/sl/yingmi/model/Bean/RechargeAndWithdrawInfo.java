/*
 * Holds the limits, balances and default bank-card details for the transfer-in and transfer-out
 * screens. Each value is stored and returned unchanged. Amounts and limits are strings, while
 * poundage, mark_id and the two order types are ints that read 0 when unset. Nothing here checks
 * that out_min_money is below out_max_money, or that start_money fits within one_max_money, so any
 * such rule has to be applied where the values are used.
 */
package com.sl.yingmi.model.Bean;

import java.io.Serializable;

/** 优钱通转入转出Bean
 */
public class RechargeAndWithdrawInfo implements Serializable{
    private String out_lang;//string  //  转出描述
    /**
     * poundage is an int while every amount is a string, so a caller must parse usable_money or
     * zero_money before combining them with it.
     */
    private int poundage;//integer 手续费
    private String usable_money;//string  // (理财节点 本金) (现金 活期灵活宝)
    private String zero_money;//string  // 宝余额
    /**
     * The minimum is a string and is not compared with out_max_money here, so a caller checking a
     * transfer out of "100.00" must parse both bounds and test the amount against each one.
     */
    private String out_min_money;//string  // 转出最小金额
    /**
     * This now holds the amount that can still be transferred out today
     * rather than a fixed maximum, so it may change between requests.
     */
    private String out_max_money;//string  // 转出最大金额 (改为当日可转出金额)
    private String start_money;//string  // 起投金额
    /**
     * This cap is separate from start_money, and an amount has to meet both: with a start of 100
     * and a cap of 5000, 50 fails the start and 6000 fails the cap.
     */
    private String one_max_money;//string  // (单笔最大转入金额) (一次限额：)
    private String binding_tel;//string  // 手机号码
    private String mark_name;//string  // 快捷充值方
    /**
     * This is 0 for the current-account node.
     */
    private int mark_id;//integer // (活期节点) 0
    private String bank_name;//string  // 默认银行卡银行名称
    /**
     * The card number is a string, so leading zeros and any masking characters given to the setter
     * are kept exactly as they were.
     */
    private String bank_no;//string  // 默认银行卡卡号
    private String bank_logo;//string  //  默认银行卡Logo
    private String bank_limit;//string  // 添加银行卡时的限额（充值界面同样显示）
    /**
     * The in and out order types are separate ints and read 0 when unset; nothing in this class
     * maps them to meanings.
     */
    private int in_order_type;
    private int out_order_type;

    public String getBank_logo() {
        return bank_logo;
    }

    public void setBank_logo(String bank_logo) {
        this.bank_logo = bank_logo;
    }

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_no() {
        return bank_no;
    }

    public void setBank_no(String bank_no) {
        this.bank_no = bank_no;
    }

    public String getBank_limit() {
        return bank_limit;
    }

    public void setBank_limit(String bank_limit) {
        this.bank_limit = bank_limit;
    }

    public int getMark_id() {
        return mark_id;
    }

    public void setMark_id(int mark_id) {
        this.mark_id = mark_id;
    }

    public int getOut_order_type() {
        return out_order_type;
    }

    public void setOut_order_type(int out_order_type) {
        this.out_order_type = out_order_type;
    }

    public int getIn_order_type() {
        return in_order_type;
    }

    public void setIn_order_type(int in_order_type) {
        this.in_order_type = in_order_type;
    }

    public String getBinding_tel() {
        return binding_tel;
    }

    public void setBinding_tel(String binding_tel) {
        this.binding_tel = binding_tel;
    }

    public String getMark_name() {
        return mark_name;
    }

    public void setMark_name(String mark_name) {
        this.mark_name = mark_name;
    }

    public int getPoundage() {
        return poundage;
    }

    public void setPoundage(int poundage) {
        this.poundage = poundage;
    }

    public String getOut_lang() {
        return out_lang;
    }

    public void setOut_lang(String out_lang) {
        this.out_lang = out_lang;
    }

    public String getUsable_money() {
        return usable_money;
    }

    public void setUsable_money(String usable_money) {
        this.usable_money = usable_money;
    }

    public String getZero_money() {
        return zero_money;
    }

    public void setZero_money(String zero_money) {
        this.zero_money = zero_money;
    }

    public String getOut_min_money() {
        return out_min_money;
    }

    public void setOut_min_money(String out_min_money) {
        this.out_min_money = out_min_money;
    }

    public String getOut_max_money() {
        return out_max_money;
    }

    public void setOut_max_money(String out_max_money) {
        this.out_max_money = out_max_money;
    }

    public String getStart_money() {
        return start_money;
    }

    public void setStart_money(String start_money) {
        this.start_money = start_money;
    }

    public String getOne_max_money() {
        return one_max_money;
    }

    public void setOne_max_money(String one_max_money) {
        this.one_max_money = one_max_money;
    }
}
