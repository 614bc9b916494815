/*
 * Read-only row of phone, amount and time, all kept as strings with getters only.
 */
package com.sl.yingmi.model.Bean;

/** 购买记录info
 */
public class InvestRecordInfo {
    private String tel;
    private String money;
    private String c_time;

    public String getTel() {
        return tel;
    }

    public String getMoney() {
        return money;
    }

    public String getC_time() {
        return c_time;
    }
}
