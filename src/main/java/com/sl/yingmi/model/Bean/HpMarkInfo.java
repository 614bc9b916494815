/*
 * Holds one product listing, shaped like the sample values above: a name, an expected rate and its
 * unit, amount limits, a term, and sellout and recommend flags. Everything is a String except
 * is_sellout, which is an int, and the class only stores and returns what its setters receive.
 */
package com.sl.yingmi.model.Bean;

import java.io.Serializable;

public class HpMarkInfo implements Serializable {

    /**
     * name : 哈哈哈哈产品
     * expect_rate : 30.0:33.0
     * expect_rate_lang : %
     * max_money : 20000.00
     * limit_money : 2000.00
     * mark_desc : 60
     * time_limit : 60天
     * is_sellout : 0
     */

    private String name;
    /**
     * This is a String because the sample holds two numbers joined by a colon, 30.0:33.0, which no
     * single numeric type could store, so any splitting is left to callers.
     */
    private String expect_rate;
    private String all_expect_rate;
    /**
     * Unit text for the rate, such as the sample %, kept apart from the numbers.
     */
    private String expect_rate_lang;
    private String max_money;
    private String limit_money;
    private String mark_desc;
    /**
     * The sample 60天 mixes a number with a unit character, so the term stays as text.
     */
    private String time_limit;
    private String img;
    /**
     * is_recommend is a String while is_sellout is an int, so callers must test the two flags in
     * different ways.
     */
    private String is_recommend;
    /**
     * Defaults to 0, the same value as the sample, so a missing is_sellout reads the same as an
     * explicit 0.
     */
    private int is_sellout;
    private String percent;
    private String mark_id;
    private String activity_name;

    public String getMark_id() {
        return mark_id;
    }

    public void setMark_id(String mark_id) {
        this.mark_id = mark_id;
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

    public String getMax_money() {
        return max_money;
    }

    public void setMax_money(String max_money) {
        this.max_money = max_money;
    }

    public String getLimit_money() {
        return limit_money;
    }

    public void setLimit_money(String limit_money) {
        this.limit_money = limit_money;
    }

    public String getMark_desc() {
        return mark_desc;
    }

    public void setMark_desc(String mark_desc) {
        this.mark_desc = mark_desc;
    }

    public String getTime_limit() {
        return time_limit;
    }

    public void setTime_limit(String time_limit) {
        this.time_limit = time_limit;
    }

    public int getIs_sellout() {
        return is_sellout;
    }

    public void setIs_sellout(int is_sellout) {
        this.is_sellout = is_sellout;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(String is_recommend) {
        this.is_recommend = is_recommend;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public void setActivity_name(String activity_name) {
        this.activity_name = activity_name;
    }

}
