/*
 * Holds the figures for the asset home screen. Each field is set through its setter and read back
 * unchanged through its getter, with no parsing, checks or computed values. Money amounts and
 * rates are kept as strings, so any arithmetic or formatting is left to the caller, and a string
 * that was never set reads null. The int fields read 0 when unset, except is_switch, which starts
 * at 2. The class is Serializable with default serialization, so renaming a field or changing its
 * type changes the serialized form.
 */
package com.sl.yingmi.model.Bean;

import java.io.Serializable;

/** 我的资产首页bean
 */
public class PropertyBean implements Serializable {
    /**
     * Both mark ids are ints, so an instance whose setter is never called holds 0, and that cannot
     * be told apart from an explicit 0.
     */
    private int usable_mark_id;// integer 理财余额标记
    private int zero_mark_id;// integer 活期余额标记
    private String yield_money;// string 总资产
    private String expect_yield_money;// 累计收益
    private String bbin_money;// B分馆余额
    private String bbin_can_money;// 可提现B分馆余额
    private String zero_rate;// 活期收益率
    private String zero_money;// 活期余额
    private String usable_money;// 理财余额
    private String pre_yield_money;// 预计每日收益
    private String acccount_money;// 冻结金额
    private String stay_yield_money;// string 待收收益
    /**
     * remain_days is an int while the related repayment_time is a preformatted string, and nothing
     * here keeps the two in step.
     */
    private int remain_days;// number 待收 / 天数
    private String repayment_time;//label type 2 组合理财 待收 <>天 : <>日 <>
    private String have_yield_money;// string 已收收益
    private String regular_id;// 固定收益投资id
    private String regular_percent;// string 定存比例
    private String zero_vote_lang;//label type 1 组合理财 <px 建议开通 组合理财 > 集合 >7 天数
    private String expect_rate;//string 预期收益率
    /**
     * vote_days is stored apart from zero_vote_lang and is never put into that text here, so
     * whoever shows the text must combine the two.
     */
    private int vote_days;//integer 投票天数 zero_vote_lang内使用
    private String bank_info;// string 银行卡信息
    private String usable_can_money;// 可提现余额
    /**
     * This minimum is an int while bbin_money and bbin_can_money are strings, so a caller must
     * parse the string before comparing it, e.g. "50.00" against 50.
     */
    private int bbin_min_money;// bbin_money 最小转出额
    /**
     * Starts at 2, so an instance whose setter is never called reports 2 rather than 0, and a test
     * for is_switch == 1 treats the unset case as off.
     */
    private int is_switch = 2;//integer 是否推广理财 // 1代表 是 , 2代表 否
    private String regular_money ;// 定期理财余额
    private String zero_regular_rate ;// 活期收益率定期

    public String getYield_money() {
        return yield_money;
    }

    public void setYield_money(String yield_money) {
        this.yield_money = yield_money;
    }

    public String getExpect_yield_money() {
        return expect_yield_money;
    }

    public void setExpect_yield_money(String expect_yield_money) {
        this.expect_yield_money = expect_yield_money;
    }

    public String getBbin_money() {
        return bbin_money;
    }

    public void setBbin_money(String bbin_money) {
        this.bbin_money = bbin_money;
    }

    public String getZero_rate() {
        return zero_rate;
    }

    public void setZero_rate(String zero_rate) {
        this.zero_rate = zero_rate;
    }

    public String getZero_regular_rate() {
        return zero_regular_rate;
    }

    public void setZero_regular_rate(String zero_regular_rate) {
        this.zero_regular_rate = zero_regular_rate;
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

    public String getRegular_money() {
        return regular_money;
    }

    public void setRegular_money(String regular_money) {
        this.regular_money = regular_money;
    }

    public String getPre_yield_money() {
        return pre_yield_money;
    }

    public void setPre_yield_money(String pre_yield_money) {
        this.pre_yield_money = pre_yield_money;
    }

    public String getAcccount_money() {
        return acccount_money;
    }

    public void setAcccount_money(String acccount_money) {
        this.acccount_money = acccount_money;
    }

    /**
     * Returns the stored value, 2 by default; nothing limits it to 1 or 2, so any int passed to
     * setIs_switch comes back unchanged.
     */
    public int getIs_switch() {
        return is_switch;
    }

    public void setIs_switch(int is_switch) {
        this.is_switch = is_switch;
    }

    public int getUsable_mark_id() {
        return usable_mark_id;
    }

    public void setUsable_mark_id(int usable_mark_id) {
        this.usable_mark_id = usable_mark_id;
    }

    public int getZero_mark_id() {
        return zero_mark_id;
    }

    public void setZero_mark_id(int zero_mark_id) {
        this.zero_mark_id = zero_mark_id;
    }

    public String getStay_yield_money() {
        return stay_yield_money;
    }

    public void setStay_yield_money(String stay_yield_money) {
        this.stay_yield_money = stay_yield_money;
    }

    public int getRemain_days() {
        return remain_days;
    }

    public void setRemain_days(int remain_days) {
        this.remain_days = remain_days;
    }

    public String getRepayment_time() {
        return repayment_time;
    }

    public void setRepayment_time(String repayment_time) {
        this.repayment_time = repayment_time;
    }

    public String getHave_yield_money() {
        return have_yield_money;
    }

    public void setHave_yield_money(String have_yield_money) {
        this.have_yield_money = have_yield_money;
    }

    public String getRegular_id() {
        return regular_id;
    }

    public void setRegular_id(String regular_id) {
        this.regular_id = regular_id;
    }

    public String getRegular_percent() {
        return regular_percent;
    }

    public void setRegular_percent(String regular_percent) {
        this.regular_percent = regular_percent;
    }

    public String getZero_vote_lang() {
        return zero_vote_lang;
    }

    public void setZero_vote_lang(String zero_vote_lang) {
        this.zero_vote_lang = zero_vote_lang;
    }

    public String getExpect_rate() {
        return expect_rate;
    }

    public void setExpect_rate(String expect_rate) {
        this.expect_rate = expect_rate;
    }

    public int getVote_days() {
        return vote_days;
    }

    public void setVote_days(int vote_days) {
        this.vote_days = vote_days;
    }

    public int getBbin_min_money() {
        return bbin_min_money;
    }

    public void setBbin_min_money(int bbin_min_money) {
        this.bbin_min_money = bbin_min_money;
    }

    public String getBank_info() {
        return bank_info;
    }

    public void setBank_info(String bank_info) {
        this.bank_info = bank_info;
    }

    public String getUsable_can_money() {
        return usable_can_money;
    }

    public void setUsable_can_money(String usable_can_money) {
        this.usable_can_money = usable_can_money;
    }

    public String getBbin_can_money() {
        return bbin_can_money;
    }

    public void setBbin_can_money(String bbin_can_money) {
        this.bbin_can_money = bbin_can_money;
    }
}
