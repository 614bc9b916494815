/*
 * Describes one bank card as strings plus a nested ZoneArrBean that holds province and city ids
 * and display names. The nested class is Serializable as well, so serializing a card with zone_arr
 * set does not fail on it.
 */
package com.sl.yingmi.model.Bean;

import java.io.Serializable;

/**
 * 银行卡
 */
public class BankCardInfo implements Serializable {

    /**
     * zone_arr : {"province_id":"420000","city_id":"420500","province_str":"深圳","city_str":"西乡"}
     * bank_name : 招商银行
     * bank_logo : ChinaMerchants.png
     * bank_no : 111111111111111111
     * open_bank : 测试支行
     */

    private ZoneArrBean zone_arr;
    private String bank_name;
    private String bank_logo;
    /**
     * Kept as text, so a long number like the 18-digit sample cannot overflow, and any leading
     * zeros are kept.
     */
    private String bank_no;
    /**
     * name has no sample in the comment above, and like the other fields it is null until set.
     */
    private String name;
    private String open_bank;

    public String getBank_name() {
        return bank_name;
    }

    public void setBank_name(String bank_name) {
        this.bank_name = bank_name;
    }

    public String getBank_no() {
        return bank_no;
    }

    public void setBank_no(String bank_no) {
        this.bank_no = bank_no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOpen_bank() {
        return open_bank;
    }

    public void setOpen_bank(String open_bank) {
        this.open_bank = open_bank;
    }


    public String getBank_logo() {
        return bank_logo;
    }

    public void setBank_logo(String bank_logo) {
        this.bank_logo = bank_logo;
    }

    public ZoneArrBean getZone_arr() {
        return zone_arr;
    }

    public void setZone_arr(ZoneArrBean zone_arr) {
        this.zone_arr = zone_arr;
    }

    /**
     * Static, so an instance carries no hidden reference to a BankCardInfo and can be built alone.
     * Its four fields are strings, the ids included, and each is null until set.
     */
    public static class ZoneArrBean implements Serializable {
        /**
         * province_id : 420000
         * city_id : 420500
         * province_str : 深圳
         * city_str : 西乡
         */

        private String province_id;
        private String city_id;
        private String province_str;
        private String city_str;

        public String getProvince_str() {
            return province_str;
        }

        public void setProvince_str(String province_str) {
            this.province_str = province_str;
        }

        public String getProvince_id() {
            return province_id;
        }

        public void setProvince_id(String province_id) {
            this.province_id = province_id;
        }

        public String getCity_str() {
            return city_str;
        }

        public void setCity_str(String city_str) {
            this.city_str = city_str;
        }

        public String getCity_id() {
            return city_id;
        }

        public void setCity_id(String city_id) {
            this.city_id = city_id;
        }
    }


}
