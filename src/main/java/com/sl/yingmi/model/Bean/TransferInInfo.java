/*
 * Holds what the transfer-in screen needs before a payment: the cash balance, the start and
 * minimum amounts, an expected rate, and the order_type and mark_id for the recharge request.
 * Amounts are strings, stored and returned without conversion. order_type and mark_id are ints and
 * read 0 when unset, which cannot be told apart from an explicit 0.
 */
package com.sl.yingmi.model.Bean;

import java.io.Serializable;

/** 优钱通转入InfoBean
 */
public class TransferInInfo implements Serializable{

    private String cash_money;// string 可提现金额
    private String start_money;// string 起投金额
    private String out_min_money;// string 转出最小金额
    /**
     * bbin_min_money is a string here but an int in PropertyBean and TyjBean, so copying it
     * between these classes needs Integer.parseInt or String.valueOf.
     */
    private String bbin_min_money;// string 转出最小金额
    private int order_type;// 新充值渠道接口增加的返回参数
    private int mark_id;// 直接传给新充值渠道接口(快捷绑卡已绑定的卡编号)
    private String expect_rate;//string 预期收益率

    public String getExpect_rate() {
        return expect_rate;
    }

    public void setExpect_rate(String expect_rate) {
        this.expect_rate = expect_rate;
    }

    public int getMark_id() {
        return mark_id;
    }

    public void setMark_id(int mark_id) {
        this.mark_id = mark_id;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public String getCash_money() {
        return cash_money;
    }

    public void setCash_money(String cash_money) {
        this.cash_money = cash_money;
    }

    public String getStart_money() {
        return start_money;
    }

    public void setStart_money(String start_money) {
        this.start_money = start_money;
    }

    public String getOut_min_money() {
        return out_min_money;
    }

    public void setOut_min_money(String out_min_money) {
        this.out_min_money = out_min_money;
    }

    public String getBbin_min_money() {
        return bbin_min_money;
    }

    public void setBbin_min_money(String bbin_min_money) {
        this.bbin_min_money = bbin_min_money;
    }

}
