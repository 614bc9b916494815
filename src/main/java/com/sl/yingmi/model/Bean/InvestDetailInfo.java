/*
 * Holds the detail of one investment product as plain fields, each with a getter and a setter and
 * no logic between them. Every amount and rate is kept as a String. The nested data (vote_cycle,
 * the three yield beans, seven_rate and the advantage list) uses static inner classes. Setters
 * store what they are given, references included, so a list handed in or read out is the same
 * object the bean holds. The class and each nested class implement Serializable, so the whole
 * tree, including lists and nested beans, can be written as one object graph.
 */
package com.sl.yingmi.model.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and copies serialized before the change then fail to load with
 * InvalidClassException.
 */
public class InvestDetailInfo implements Serializable {

    /**
     * expect_rate, new_expect_rate and expect_rate_lang are separate fields, and setting one does
     * not touch the others. Rates stay as text, so arithmetic needs parsing first, and
     * Double.parseDouble on an unset (null) field throws NullPointerException.
     */
    private String expect_rate;
    private String name;
    private String time_limit;
    private String repayment_method;
    private String vote_percent;
    /**
     * Money held as text compares as text unless it is parsed: as Strings "100" sorts before "20".
     * Parse before ordering or comparing amounts.
     */
    private String surplus_money;
    private String bank_yield_rate;
    private String limit_money;
    private String new_expect_rate;
    private String bank_info;
    /**
     * usable_money, usable_can_money, zero_can_money, bbin_can_money and already_money are stored
     * independently and none is derived from another. If they are meant to agree, a caller that
     * changes one must update the rest.
     */
    private String usable_money;
    private String usable_can_money;
    private String zero_can_money;
    private String start_money;
    private String already_money;
    /**
     * Null until set, so a chained read such as getVote_cycle().getToday() needs a null check on
     * the outer bean first.
     */
    private VoteCycleBean vote_cycle;
    /**
     * Held as a String here, while InvestmentInfo keeps its status as an int, so a value moved
     * between the two needs converting.
     */
    private String status;
    private String vote_lang;
    private String expect_rate_lang;
    /**
     * buy_switch, buy_prompt and buy_product are independent Strings, and nothing here checks one
     * against another.
     */
    private String buy_switch;
    private String buy_prompt;
    private String buy_product;
    /**
     * The three yield beans share one layout: a String amount and a String percent, each null when
     * absent.
     */
    private ZeroAccYieldBean zero_acc_yield;
    private BaoAccYieldBean bao_acc_yield;
    private BankAccYieldBean bank_acc_yield;
    /**
     * Its doubles default to 0.0 while its lists default to null; see SevenRateBean.
     */
    private SevenRateBean seven_rate;
    private String zero_introduce;
    private String zero_url;
    private String bbin_can_money;
    /**
     * getSafe_lang returns the stored list itself, so adding to it changes this bean. It is null
     * until set, not empty.
     */
    private List<String> safe_lang;
    private String extra_rate;
    /**
     * A null list and an empty list are different states here, so check for null before iterating.
     */
    private List<ZeroAdvantageIntroduceBean> zero_advantage_introduce;
    //零钱计划推荐介绍

    public String getBank_yield_rate() {
        return bank_yield_rate;
    }

    public void setBank_yield_rate(String bank_yield_rate) {
        this.bank_yield_rate = bank_yield_rate;
    }

    public String getZero_url() {
        return zero_url;
    }

    public void setZero_url(String zero_url) {
        this.zero_url = zero_url;
    }

    public String getExpect_rate() {
        return expect_rate;
    }

    public void setExpect_rate(String expect_rate) {
        this.expect_rate = expect_rate;
    }

    public String getUsable_money() {
        return usable_money;
    }

    public void setUsable_money(String usable_money) {
        this.usable_money = usable_money;
    }

    public String getTime_limit() {
        return time_limit;
    }

    public void setTime_limit(String time_limit) {
        this.time_limit = time_limit;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }


    public String getStart_money() {
        return start_money;
    }

    public void setStart_money(String start_money) {
        this.start_money = start_money;
    }

    public String getRepayment_method() {
        return repayment_method;
    }

    public void setRepayment_method(String repayment_method) {
        this.repayment_method = repayment_method;
    }

    public VoteCycleBean getVote_cycle() {
        return vote_cycle;
    }

    public void setVote_cycle(VoteCycleBean vote_cycle) {
        this.vote_cycle = vote_cycle;
    }

    public String getVote_percent() {
        return vote_percent;
    }

    public void setVote_percent(String vote_percent) {
        this.vote_percent = vote_percent;
    }

    public String getSurplus_money() {
        return surplus_money;
    }

    public void setSurplus_money(String surplus_money) {
        this.surplus_money = surplus_money;
    }


    public String getLimit_money() {
        return limit_money;
    }

    public void setLimit_money(String limit_money) {
        this.limit_money = limit_money;
    }

    public String getNew_expect_rate() {
        return new_expect_rate;
    }

    public void setNew_expect_rate(String new_expect_rate) {
        this.new_expect_rate = new_expect_rate;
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

    public String getZero_can_money() {
        return zero_can_money;
    }

    public void setZero_can_money(String zero_can_money) {
        this.zero_can_money = zero_can_money;
    }

    public String getAlready_money() {
        return already_money;
    }

    public void setAlready_money(String already_money) {
        this.already_money = already_money;
    }

    public String getVote_lang() {
        return vote_lang;
    }

    public void setVote_lang(String vote_lang) {
        this.vote_lang = vote_lang;
    }

    public String getExpect_rate_lang() {
        return expect_rate_lang;
    }

    public void setExpect_rate_lang(String expect_rate_lang) {
        this.expect_rate_lang = expect_rate_lang;
    }

    public String getBuy_switch() {
        return buy_switch;
    }

    public void setBuy_switch(String buy_switch) {
        this.buy_switch = buy_switch;
    }

    public String getBuy_prompt() {
        return buy_prompt;
    }

    public void setBuy_prompt(String buy_prompt) {
        this.buy_prompt = buy_prompt;
    }

    public String getBuy_product() {
        return buy_product;
    }

    public void setBuy_product(String buy_product) {
        this.buy_product = buy_product;
    }

    public ZeroAccYieldBean getZero_acc_yield() {
        return zero_acc_yield;
    }

    public void setZero_acc_yield(ZeroAccYieldBean zero_acc_yield) {
        this.zero_acc_yield = zero_acc_yield;
    }

    public BaoAccYieldBean getBao_acc_yield() {
        return bao_acc_yield;
    }

    public void setBao_acc_yield(BaoAccYieldBean bao_acc_yield) {
        this.bao_acc_yield = bao_acc_yield;
    }

    public BankAccYieldBean getBank_acc_yield() {
        return bank_acc_yield;
    }

    public void setBank_acc_yield(BankAccYieldBean bank_acc_yield) {
        this.bank_acc_yield = bank_acc_yield;
    }

    public SevenRateBean getSeven_rate() {
        return seven_rate;
    }

    public void setSeven_rate(SevenRateBean seven_rate) {
        this.seven_rate = seven_rate;
    }

    public String getZero_introduce() {
        return zero_introduce;
    }

    public void setZero_introduce(String zero_introduce) {
        this.zero_introduce = zero_introduce;
    }

    public String getBbin_can_money() {
        return bbin_can_money;
    }

    public void setBbin_can_money(String bbin_can_money) {
        this.bbin_can_money = bbin_can_money;
    }

    public List<String> getSafe_lang() {
        return safe_lang;
    }

    /**
     * Keeps the caller's list reference, so later changes the caller makes to that list show
     * through this bean.
     */
    public void setSafe_lang(List<String> safe_lang) {
        this.safe_lang = safe_lang;
    }

    public String getExtra_rate() {
        return extra_rate;
    }

    public void setExtra_rate(String extra_rate) {
        this.extra_rate = extra_rate;
    }

    public List<ZeroAdvantageIntroduceBean> getZero_advantage_introduce() {
        return zero_advantage_introduce;
    }

    public void setZero_advantage_introduce(List<ZeroAdvantageIntroduceBean> zero_advantage_introduce) {
        this.zero_advantage_introduce = zero_advantage_introduce;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Three independent Strings with no logic; each stays null until its setter runs.
     */
    public static class VoteCycleBean implements Serializable {

        private String today;
        private String match;
        private String repayment;

        public String getToday() {
            return today;
        }

        public void setToday(String today) {
            this.today = today;
        }

        public String getMatch() {
            return match;
        }

        public void setMatch(String match) {
            this.match = match;
        }

        public String getRepayment() {
            return repayment;
        }

        public void setRepayment(String repayment) {
            this.repayment = repayment;
        }
    }

    /**
     * The amount is kept as the text sent, so a decimal such as "7.50" keeps its fraction.
     */
    public static class ZeroAccYieldBean implements Serializable {

        private String zero_acc;
        private String zero_percent;

        public String getZero_percent() {
            return zero_percent;
        }

        public void setZero_percent(String zero_percent) {
            this.zero_percent = zero_percent;
        }

        public String getZero_acc() {
            return zero_acc;
        }

        public void setZero_acc(String zero_acc) {
            this.zero_acc = zero_acc;
        }
    }

    public static class BaoAccYieldBean implements Serializable {

        private String bao_acc;
        private String bao_percent;

        public String getBao_percent() {
            return bao_percent;
        }

        public void setBao_percent(String bao_percent) {
            this.bao_percent = bao_percent;
        }

        public String getBao_acc() {
            return bao_acc;
        }

        public void setBao_acc(String bao_acc) {
            this.bao_acc = bao_acc;
        }
    }

    public static class BankAccYieldBean implements Serializable {

        private String bank_acc;
        private String bank_percent;

        public String getBank_percent() {
            return bank_percent;
        }

        public void setBank_percent(String bank_percent) {
            this.bank_percent = bank_percent;
        }

        public String getBank_acc() {
            return bank_acc;
        }

        public void setBank_acc(String bank_acc) {
            this.bank_acc = bank_acc;
        }
    }

    /**
     * key and value are two separate lists, and nothing here makes them the same length. Code that
     * pairs them by index must bound the loop by the shorter size: 7 keys and 6 values give 6
     * pairs.
     */
    public static class SevenRateBean implements Serializable {

        private String unit;
        /**
         * value_max and value_min are primitives, so when never set they read 0.0 rather than
         * null, and a real zero cannot be told from a missing one. Nothing checks that value_min
         * is at most value_max.
         */
        private double value_max;
        private double value_min;
        private List<String> key;
        private List<String> value;

        public String getUnit() {
            return unit;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public double getValue_max() {
            return value_max;
        }

        public void setValue_max(double value_max) {
            this.value_max = value_max;
        }

        public double getValue_min() {
            return value_min;
        }

        public void setValue_min(double value_min) {
            this.value_min = value_min;
        }

        public List<String> getKey() {
            return key;
        }

        public void setKey(List<String> key) {
            this.key = key;
        }

        public List<String> getValue() {
            return value;
        }

        public void setValue(List<String> value) {
            this.value = value;
        }
    }

    /**
     * Four fixed String slots rather than a list. A fifth entry would need a new field with its
     * own accessors.
     */
    public static class ZeroAdvantageIntroduceBean implements Serializable{

        private String one;
        private String two;
        private String three;
        private String four;

        public String getOne() {
            return one;
        }

        public void setOne(String one) {
            this.one = one;
        }

        public String getTwo() {
            return two;
        }

        public void setTwo(String two) {
            this.two = two;
        }

        public String getThree() {
            return three;
        }

        public void setThree(String three) {
            this.three = three;
        }

        public String getFour() {
            return four;
        }

        public void setFour(String four) {
            this.four = four;
        }
    }
}
