/*
 * Holds one entry of a yield list: a time value plus money and percentage figures, all kept as
 * Strings in a serializable bean with plain getters and setters.
 */
package com.sl.yingmi.model.Bean;

import java.io.Serializable;

public class YieldInfo implements Serializable {

    private String time;
    private String zero_yield_money;
    private String regular_yield_money;
    private String bbin_yield_money;
    /**
     * Stored as given; it is not computed from the zero, regular and bbin amounts above, so it
     * need not match their sum.
     */
    private String sum_yield;
    /**
     * Kept as text, so any percent sign or number format is whatever was set.
     */
    private String yield_percent;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getZero_yield_money() {
        return zero_yield_money;
    }

    public void setZero_yield_money(String zero_yield_money) {
        this.zero_yield_money = zero_yield_money;
    }

    public String getRegular_yield_money() {
        return regular_yield_money;
    }

    public void setRegular_yield_money(String regular_yield_money) {
        this.regular_yield_money = regular_yield_money;
    }

    public String getBbin_yield_money() {
        return bbin_yield_money;
    }

    public void setBbin_yield_money(String bbin_yield_money) {
        this.bbin_yield_money = bbin_yield_money;
    }

    public String getSum_yield() {
        return sum_yield;
    }

    public void setSum_yield(String sum_yield) {
        this.sum_yield = sum_yield;
    }

    public String getYield_percent() {
        return yield_percent;
    }

    public void setYield_percent(String yield_percent) {
        this.yield_percent = yield_percent;
    }
}
