/*
 * Read-only set of payment request values: every field has a getter and none has a setter, so
 * values can only be filled by reflection, as deserialization does.
 */
package com.sl.yingmi.model.Bean;

/** 富友支付参数
 */
public class FYPayInfo {
    private String MCHNTORDERID;
    private String key;
    private String MCHNTCD;
    /**
     * An int, so it holds no fraction and reads 0 when never assigned.
     */
    private int AMT;
    private String USERID;
    private String BANKCARD;
    /**
     * Also an int, unlike the other identity fields, which are strings; it reads 0 when never
     * assigned.
     */
    private int IDTYPE;
    private String IDNO;
    private String NAME;
    private String BACKURL;
    private String TYPE;
    private String SIGNTP;
    private String SIGN;

    public String getMCHNTORDERID() {
        return MCHNTORDERID;
    }

    public String getKey() {
        return key;
    }

    public String getMCHNTCD() {
        return MCHNTCD;
    }

    public int getAMT() {
        return AMT;
    }

    public String getUSERID() {
        return USERID;
    }

    public String getBANKCARD() {
        return BANKCARD;
    }

    public int getIDTYPE() {
        return IDTYPE;
    }

    public String getIDNO() {
        return IDNO;
    }

    public String getNAME() {
        return NAME;
    }

    public String getBACKURL() {
        return BACKURL;
    }

    public String getTYPE() {
        return TYPE;
    }

    public String getSIGNTP() {
        return SIGNTP;
    }

    public String getSIGN() {
        return SIGN;
    }
}
