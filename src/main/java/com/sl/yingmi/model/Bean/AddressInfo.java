/*
 * Serializable record of one address entry, kept entirely as strings: a contact name and phone,
 * two separate address strings, the province and the city each as a name plus an id, and a default
 * flag.
 */
package com.sl.yingmi.model.Bean;

import java.io.Serializable;

/** 收货地址info
 */
public class AddressInfo implements Serializable {
    private String id;
    private String name;
    private String tel;
    private String address;
    private String addr;
    private String province;
    private String province_id;
    private String city;
    private String city_id;
    /**
     * The default flag is a string, not a boolean, so callers have to compare its text.
     */
    private String is_default;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddr() {
        return addr;
    }

    public String getProvince() {
        return province;
    }

    public String getProvince_id() {
        return province_id;
    }

    public String getCity() {
        return city;
    }

    public String getCity_id() {
        return city_id;
    }

    /**
     * City id is the only region field with a setter, so changing it leaves city, province and
     * province_id as they were.
     */
    public void setCity_id(String city_id) {
        this.city_id = city_id;
    }

    public String getIs_default() {
        return is_default;
    }
}
