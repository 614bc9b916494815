/*
 * Holds user account values as a plain serializable bean: every field has one getter and one
 * setter with no checks, and every field except usable_mark_id is a String.
 */
package com.sl.yingmi.model.Bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field makes instances serialized earlier unreadable.
 */
public class UserInfoV2 implements Serializable {

    private String head_img;
    private String nickname;
    /**
     * Kept as a String here, unlike the int bindStatus in UserInfo, so comparisons against it must
     * be done as text.
     */
    private String bindstatus;
    /**
     * The money values are stored as text exactly as set; nothing here parses, rounds or totals
     * them, so all_money need not equal any sum of the others.
     */
    private String usable_money;
    private String yield_money;
    private String all_money;
    private String pre_yield_money;
    private String bbin_money;


    private String work_day;
    /**
     * The only int field; it defaults to 0 until set, while the String fields default to null.
     */
    private int usable_mark_id;
    private String riskstatus;
    private String risk_result;
    private String risk_url;

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getBindstatus() {
        return bindstatus;
    }

    public void setBindstatus(String bindstatus) {
        this.bindstatus = bindstatus;
    }

    public String getUsable_money() {
        return usable_money;
    }

    public void setUsable_money(String usable_money) {
        this.usable_money = usable_money;
    }

    public String getYield_money() {
        return yield_money;
    }

    public void setYield_money(String yield_money) {
        this.yield_money = yield_money;
    }

    public String getAll_money() {
        return all_money;
    }

    public void setAll_money(String all_money) {
        this.all_money = all_money;
    }

    public String getPre_yield_money() {
        return pre_yield_money;
    }

    public void setPre_yield_money(String pre_yield_money) {
        this.pre_yield_money = pre_yield_money;
    }

    public String getBbin_money() {
        return bbin_money;
    }

    public void setBbin_money(String bbin_money) {
        this.bbin_money = bbin_money;
    }

    public String getWork_day() {
        return work_day;
    }

    public void setWork_day(String work_day) {
        this.work_day = work_day;
    }

    public int getUsable_mark_id() {
        return usable_mark_id;
    }

    public void setUsable_mark_id(int usable_mark_id) {
        this.usable_mark_id = usable_mark_id;
    }

    public String getRiskstatus() {
        return riskstatus;
    }

    public void setRiskstatus(String riskstatus) {
        this.riskstatus = riskstatus;
    }

    public String getRisk_result() {
        return risk_result;
    }

    public void setRisk_result(String risk_result) {
        this.risk_result = risk_result;
    }

    public String getRisk_url() {
        return risk_url;
    }

    public void setRisk_url(String risk_url) {
        this.risk_url = risk_url;
    }
}
