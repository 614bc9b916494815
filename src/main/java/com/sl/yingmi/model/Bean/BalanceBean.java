/*
 * Holds a balance amount, a min and max date pair, separate in and out filter choices as TypeBean
 * lists, a record count and a page of BalanceInfo rows.
 */
package com.sl.yingmi.model.Bean;

import java.util.List;

/** 余额记录bean
 */
public class BalanceBean {
    /**
     * Amounts and dates stay as text; nothing here parses them.
     */
    private String money;
    private String choice_date_min;
    private String choice_date_max;
    private List<TypeBean> usable_order_choice_in;
    private List<TypeBean> usable_order_choice_out;
    /**
     * An int, so it reads 0 when never assigned.
     */
    private int count;
    private List<BalanceInfo> list;

    public String getMoney() {
        return money;
    }

    public String getChoice_date_min() {
        return choice_date_min;
    }

    public String getChoice_date_max() {
        return choice_date_max;
    }

    public List<TypeBean> getUsable_order_choice_in() {
        return usable_order_choice_in;
    }

    public List<TypeBean> getUsable_order_choice_out() {
        return usable_order_choice_out;
    }

    public int getCount() {
        return count;
    }

    public List<BalanceInfo> getList() {
        return list;
    }
}
