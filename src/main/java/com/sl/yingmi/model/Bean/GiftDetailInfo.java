/*
 * Read-only detail record of one gift: its id, name and image, the shop's name and image, a
 * description, a time and a delivery method, all kept as strings.
 */
package com.sl.yingmi.model.Bean;

/** 礼品详情info
 */
public class GiftDetailInfo {
    private String gift_id;
    private String gift_name;
    private String gift_img;
    private String shop_name;
    private String shop_img;
    private String desc;
    /**
     * The time is kept as text in whatever form it is stored, with no parsing here.
     */
    private String c_time;
    private String send_way;

    public String getGift_id() {
        return gift_id;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getGift_img() {
        return gift_img;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getShop_img() {
        return shop_img;
    }

    public String getDesc() {
        return desc;
    }

    public String getC_time() {
        return c_time;
    }

    public String getSend_way() {
        return send_way;
    }
}
