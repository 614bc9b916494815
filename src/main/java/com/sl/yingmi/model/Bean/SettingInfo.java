/*
 * Holds the settings-page state: a phone number, the risk survey link and result, a push switch
 * and three status ints. The status ints document 1 and 2 as their values, so an unset field reads
 * 0, which is neither, and code that tests only for 1 treats it as not done.
 */
package com.sl.yingmi.model.Bean;

import java.io.Serializable;

/** 设置页info
 */
public class SettingInfo implements Serializable{
    private String tel;
    private String risk_url;// string app快捷支付签约风险调查回调地址
    private String risk_result;// string app快捷支付绑卡风险调查 （1:成功；2:再测一次）

    /**
     * This getter comes before its field's declaration, which Java allows inside a class body, so
     * the order has no effect.
     */
    public int getRealnamestatus() {
        return realnamestatus;
    }

    public void setRealnamestatus(int realnamestatus) {
        this.realnamestatus = realnamestatus;
    }

    private int bindStatus;//integer 1:快捷已绑定 2:快捷未绑定
    private int realnamestatus;// integer 用户是否已经实名认证(1:已实名，2：未实名)
    private int riskstatus;// integer 用户是否已经做风险测评(1:已做，2：未做)

    public int getRiskstatus() {
        return riskstatus;
    }

    public void setRiskstatus(int riskstatus) {
        this.riskstatus = riskstatus;
    }

    /**
     * push_switch is a string rather than a boolean or an int, so it is checked by comparing text.
     */
    private String push_switch;// string  推送开关

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getBindStatus() {
        return bindStatus;
    }

    public void setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
    }

    public String getRisk_url() {
        return risk_url;
    }

    public void setRisk_url(String risk_url) {
        this.risk_url = risk_url;
    }

    public String getRisk_result() {
        return risk_result;
    }

    public void setRisk_result(String risk_result) {
        this.risk_result = risk_result;
    }

    public String getPush_switch() {
        return push_switch;
    }

    public void setPush_switch(String push_switch) {
        this.push_switch = push_switch;
    }
}
