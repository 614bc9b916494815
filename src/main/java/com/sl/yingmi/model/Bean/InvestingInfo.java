/*
 * Describes one holding as a flat set of String fields with plain accessors and no logic. Every
 * value, including amounts, rate, day count and date, is text, so callers parse before doing
 * arithmetic or date handling.
 */
package com.sl.yingmi.model.Bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so adding or removing a field changes the derived id and breaks
 * loading of copies serialized earlier.
 */
public class InvestingInfo implements Serializable {

    private String id;
    /**
     * stay_yield_money, total_yield_money, stay_money and money are separate fields, and nothing
     * derives one from another.
     */
    private String stay_yield_money;
    private String stay_money;
    private String name;
    private String time_percent;
    private String total_yield_money;
    private String money;
    private String current_yield_rate;
    /**
     * A day count kept as text: parse it before adding it to a date, and expect null until it is
     * set.
     */
    private String regular_days;
    /**
     * Stored as the text sent, so comparing two dates as Strings is only correct if their format
     * sorts lexically.
     */
    private String enable_cash_date;

    /**
     * Held as a String rather than a boolean, so testing it means comparing text, and null means
     * unset. Nothing here ties it to recast_lang.
     */
    private String re_cast;//是否可以转投
    private String recast_lang;//转投文案

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStay_yield_money() {
        return stay_yield_money;
    }

    public void setStay_yield_money(String stay_yield_money) {
        this.stay_yield_money = stay_yield_money;
    }

    public String getStay_money() {
        return stay_money;
    }

    public void setStay_money(String stay_money) {
        this.stay_money = stay_money;
    }

    public String getTotal_yield_money() {
        return total_yield_money;
    }

    public void setTotal_yield_money(String total_yield_money) {
        this.total_yield_money = total_yield_money;
    }

    public String getCurrent_yield_rate() {
        return current_yield_rate;
    }

    public void setCurrent_yield_rate(String current_yield_rate) {
        this.current_yield_rate = current_yield_rate;
    }

    public String getRegular_days() {
        return regular_days;
    }

    public void setRegular_days(String regular_days) {
        this.regular_days = regular_days;
    }

    public String getEnable_cash_date() {
        return enable_cash_date;
    }

    public void setEnable_cash_date(String enable_cash_date) {
        this.enable_cash_date = enable_cash_date;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getTime_percent() {
        return time_percent;
    }

    public void setTime_percent(String time_percent) {
        this.time_percent = time_percent;
    }


    public String getRe_cast() {
        return re_cast;
    }

    public void setRe_cast(String re_cast) {
        this.re_cast = re_cast;
    }

    public String getRecast_lang() {
        return recast_lang;
    }

    public void setRecast_lang(String recast_lang) {
        this.recast_lang = recast_lang;
    }
}
