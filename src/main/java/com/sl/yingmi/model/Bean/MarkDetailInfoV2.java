/*
 * Holds the full detail of one product as String fields plus four ints, each with a plain getter
 * and setter and no checks. Rates, amounts, dates and URLs are all kept as text. Values that look
 * derived, such as all_expect_rate, percent and full_scale, are fields of their own, so none of
 * them changes when another setter runs.
 */
package com.sl.yingmi.model.Bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the fields. Changing any field changes
 * that id, and copies serialized before then fail with InvalidClassException.
 */
public class MarkDetailInfoV2 implements Serializable {

    private String id;//标的id
    private String name;//标的名称
    /**
     * expect_rate and base_expect_rate are two fields set independently. Code must pick one and
     * must not assume they match.
     */
    private String expect_rate;//基础利率
    private String rise_rate;//逐日加息
    private String highest_rate;//最高返点
    private String time_limit;//期限
    private String start_money;//起购金额
    private String usable_money;//剩余额度
    /**
     * Nothing here checks out_min_money against out_max_money, or cast_money against max_money. As
     * Strings, "500" compares greater than "1000", so parse to numbers before any range check.
     */
    private String out_min_money;//携出最小金额
    private String out_max_money;//携出最大金额
    private String cast_money;//投入金额
    private String max_money;//单笔最高金额
    private String interest_type;//利息类型
    private String mark_desc;//offer定制数据
    private String repayment_type;
    /**
     * A String here, while is_sellout, risk_switch and riskstatus are ints, so their unset states
     * differ: null for this field and 0 for those.
     */
    private String status;
    /**
     * Kept as a String, so ordering by it as text puts "10" before "9". Parse it to order
     * numerically.
     */
    private String sort;
    private String is_recommend;//是否推荐
    /**
     * c_time and u_time are text, not parsed dates, and a caller must parse them in whatever
     * format they arrive.
     */
    private String c_time;
    private String u_time;
    /**
     * Stored as its own value, not summed here from base_expect_rate and highest_rate, so updating
     * either of those leaves it unchanged.
     */
    private String all_expect_rate;//水平攀升基础利率+总返点
    private String expect_rate_lang;//最高预期年化利率
    /**
     * percent and full_scale are separate fields, and nothing keeps them equal.
     */
    private String percent;//标投资比率
    private String buy_count;//购买次数

    private String cautious_lang;//提前投标赎回费用
    private String expect_yield;//基础预期收益率
    private String bank_yield_rate;//银行卡 预期收益率
    private String base_expect_rate;//基础利率
    private String surplus_money;//标的剩余金额
    private String start_yield_day;//预计起息日期
    private String bank_info;//银行卡信息
    /**
     * Kept apart from usable_money, and neither is derived from the other.
     */
    private String usable_can_money;//携入 携出的可携入的数量
    private String loan_mark_id;//借款列表mark_id
    /**
     * The URL fields are plain Strings with no format check, and each stays null until set.
     */
    private String project_details_url;
    private String repayment_plan_url;
    /**
     * The four int fields read 0 when never set, so a value of 0 cannot be told apart from a
     * missing one.
     */
    private int is_sellout;
    private int risk_switch;
    private int riskstatus;
    private String risk_url;

    private String full_scale;//投资比例

    /**
     * is_sure and sure_lang are set separately even though one governs how the other reads. A
     * caller that changes one must set the other to match.
     */
    private String is_sure;//是否可以赎回
    private String sure_lang;//可以赎回的话就是时间,否则可以赎回文案

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getExpect_rate() {
        return expect_rate;
    }

    public void setExpect_rate(String expect_rate) {
        this.expect_rate = expect_rate;
    }

    public String getRise_rate() {
        return rise_rate;
    }

    public void setRise_rate(String rise_rate) {
        this.rise_rate = rise_rate;
    }

    public String getHighest_rate() {
        return highest_rate;
    }

    public void setHighest_rate(String highest_rate) {
        this.highest_rate = highest_rate;
    }

    public String getTime_limit() {
        return time_limit;
    }

    public void setTime_limit(String time_limit) {
        this.time_limit = time_limit;
    }

    public String getStart_money() {
        return start_money;
    }

    public void setStart_money(String start_money) {
        this.start_money = start_money;
    }

    public String getUsable_money() {
        return usable_money;
    }

    public void setUsable_money(String usable_money) {
        this.usable_money = usable_money;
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

    public String getCast_money() {
        return cast_money;
    }

    public void setCast_money(String cast_money) {
        this.cast_money = cast_money;
    }

    public String getMax_money() {
        return max_money;
    }

    public void setMax_money(String max_money) {
        this.max_money = max_money;
    }

    public String getInterest_type() {
        return interest_type;
    }

    public void setInterest_type(String interest_type) {
        this.interest_type = interest_type;
    }

    public String getMark_desc() {
        return mark_desc;
    }

    public void setMark_desc(String mark_desc) {
        this.mark_desc = mark_desc;
    }

    public String getRepayment_type() {
        return repayment_type;
    }

    public void setRepayment_type(String repayment_type) {
        this.repayment_type = repayment_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getC_time() {
        return c_time;
    }

    public void setC_time(String c_time) {
        this.c_time = c_time;
    }

    public String getU_time() {
        return u_time;
    }

    public void setU_time(String u_time) {
        this.u_time = u_time;
    }

    public String getAll_expect_rate() {
        return all_expect_rate;
    }

    public void setAll_expect_rate(String all_expect_rate) {
        this.all_expect_rate = all_expect_rate;
    }

    public String getExpect_rate_lang() {
        return expect_rate_lang;
    }

    public void setExpect_rate_lang(String expect_rate_lang) {
        this.expect_rate_lang = expect_rate_lang;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getBuy_count() {
        return buy_count;
    }

    public void setBuy_count(String buy_count) {
        this.buy_count = buy_count;
    }

    public String getCautious_lang() {
        return cautious_lang;
    }

    public void setCautious_lang(String cautious_lang) {
        this.cautious_lang = cautious_lang;
    }

    public String getExpect_yield() {
        return expect_yield;
    }

    public void setExpect_yield(String expect_yield) {
        this.expect_yield = expect_yield;
    }

    public String getBank_yield_rate() {
        return bank_yield_rate;
    }

    public void setBank_yield_rate(String bank_yield_rate) {
        this.bank_yield_rate = bank_yield_rate;
    }

    public String getBase_expect_rate() {
        return base_expect_rate;
    }

    public void setBase_expect_rate(String base_expect_rate) {
        this.base_expect_rate = base_expect_rate;
    }

    public String getSurplus_money() {
        return surplus_money;
    }

    public void setSurplus_money(String surplus_money) {
        this.surplus_money = surplus_money;
    }

    public String getStart_yield_day() {
        return start_yield_day;
    }

    public void setStart_yield_day(String start_yield_day) {
        this.start_yield_day = start_yield_day;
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

    public String getLoan_mark_id() {
        return loan_mark_id;
    }

    public void setLoan_mark_id(String loan_mark_id) {
        this.loan_mark_id = loan_mark_id;
    }

    public String getProject_details_url() {
        return project_details_url;
    }

    public void setProject_details_url(String project_details_url) {
        this.project_details_url = project_details_url;
    }

    public String getRepayment_plan_url() {
        return repayment_plan_url;
    }

    public void setRepayment_plan_url(String repayment_plan_url) {
        this.repayment_plan_url = repayment_plan_url;
    }

    public int getIs_sellout() {
        return is_sellout;
    }

    public void setIs_sellout(int is_sellout) {
        this.is_sellout = is_sellout;
    }

    public int getRisk_switch() {
        return risk_switch;
    }

    public void setRisk_switch(int risk_switch) {
        this.risk_switch = risk_switch;
    }

    public int getRiskstatus() {
        return riskstatus;
    }

    public void setRiskstatus(int riskstatus) {
        this.riskstatus = riskstatus;
    }

    public String getRisk_url() {
        return risk_url;
    }

    public void setRisk_url(String risk_url) {
        this.risk_url = risk_url;
    }

    public String getFull_scale() {
        return full_scale;
    }

    public void setFull_scale(String full_scale) {
        this.full_scale = full_scale;
    }

    public String getIs_sure() {
        return is_sure;
    }

    public void setIs_sure(String is_sure) {
        this.is_sure = is_sure;
    }

    public String getSure_lang() {
        return sure_lang;
    }

    public void setSure_lang(String sure_lang) {
        this.sure_lang = sure_lang;
    }
}
