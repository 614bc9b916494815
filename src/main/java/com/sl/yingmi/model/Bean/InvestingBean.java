/*
 * Wraps a list of InvestingInfo entries together with two summary amounts kept as Strings. The
 * sums are stored as sent, not computed from the list, so replacing the list leaves stay_sum_money
 * and stay_sum_yield_money unchanged.
 */
package com.sl.yingmi.model.Bean;

import java.io.Serializable;
import java.util.List;

public class InvestingBean implements Serializable {

    private String stay_sum_money;
    private String stay_sum_yield_money;
    private List<InvestingInfo> list;

    public String getStay_sum_money() {
        return stay_sum_money;
    }

    public void setStay_sum_money(String stay_sum_money) {
        this.stay_sum_money = stay_sum_money;
    }

    public String getStay_sum_yield_money() {
        return stay_sum_yield_money;
    }

    public void setStay_sum_yield_money(String stay_sum_yield_money) {
        this.stay_sum_yield_money = stay_sum_yield_money;
    }

    public List<InvestingInfo> getList() {
        return list;
    }

    public void setList(List<InvestingInfo> list) {
        this.list = list;
    }


}
