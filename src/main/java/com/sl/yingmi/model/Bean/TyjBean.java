/*
 * Holds one page of the yield detail list. Besides the TyjInfo items it carries the pending
 * interest amount and its minimum, a text line, the bbin balance, the date bounds and a total
 * count. count is a total, so it can differ from list.size(), and the list is kept by reference.
 */
package com.sl.yingmi.model.Bean;

import java.io.Serializable;
import java.util.List;

/** 优钱通收益明细bean
 */
public class TyjBean implements Serializable{
    private String bbin_interest_money;//string 应付未付金额（优钱通月度结息）
    /**
     * This minimum is an int while bbin_interest_money is a string, so checking whether the
     * interest reaches it needs a parse first, e.g. "12.50" against 10.
     */
    private int bbin_min_money;//integer 应付未付金额提现最低金额（优钱通月度结息）
    private String bbin_interest_lang;//string 预计在
    /**
     * A string, like bbin_money in PropertyBean.
     */
    private String bbin_money;

    private String choice_date_max;//string 最大日期
    private String choice_date_min;//string 最小日期
    private int count;//int 结果总条数
    private List<TyjInfo> list;

    public String getBbin_money() {
        return bbin_money;
    }

    public void setBbin_money(String bbin_money) {
        this.bbin_money = bbin_money;
    }

    public int getBbin_min_money() {
        return bbin_min_money;
    }

    public void setBbin_min_money(int bbin_min_money) {
        this.bbin_min_money = bbin_min_money;
    }

    public String getBbin_interest_money() {
        return bbin_interest_money;
    }

    public void setBbin_interest_money(String bbin_interest_money) {
        this.bbin_interest_money = bbin_interest_money;
    }

    public String getBbin_interest_lang() {
        return bbin_interest_lang;
    }

    public void setBbin_interest_lang(String bbin_interest_lang) {
        this.bbin_interest_lang = bbin_interest_lang;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getChoice_date_min() {
        return choice_date_min;
    }

    public void setChoice_date_min(String choice_date_min) {
        this.choice_date_min = choice_date_min;
    }

    public String getChoice_date_max() {
        return choice_date_max;
    }

    public void setChoice_date_max(String choice_date_max) {
        this.choice_date_max = choice_date_max;
    }

    public List<TyjInfo> getList() {
        return list;
    }

    public void setList(List<TyjInfo> list) {
        this.list = list;
    }
}
