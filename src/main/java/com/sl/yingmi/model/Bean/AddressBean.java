/*
 * Wraps a list of AddressInfo; nothing here assigns list, so getList may return null.
 */
package com.sl.yingmi.model.Bean;

import java.util.List;

/** 收货地址列表bean
 */
public class AddressBean {
    private List<AddressInfo> list;

    public List<AddressInfo> getList() {
        return list;
    }
}
