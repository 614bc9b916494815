/*
 * Read-only record of one gift entry with name, image, description, status, address, shipping
 * fields and a time, all strings exposed through getters only.
 */
package com.sl.yingmi.model.Bean;

/** 礼品info
 */
public class GiftInfo {
    private String id;
    private String gift_name;
    private String gift_img;
    private String desc;
    /**
     * Status is a string, so any check against it is a text comparison.
     */
    private String status;
    private String address;
    /**
     * express and express_no are separate fields, and either can be null on its own.
     */
    private String express;
    private String express_no;
    private String c_time;

    public String getId() {
        return id;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getGift_img() {
        return gift_img;
    }

    public String getDesc() {
        return desc;
    }

    public String getStatus() {
        return status;
    }

    public String getAddress() {
        return address;
    }

    public String getExpress() {
        return express;
    }

    public String getExpress_no() {
        return express_no;
    }

    public String getC_time() {
        return c_time;
    }
}
