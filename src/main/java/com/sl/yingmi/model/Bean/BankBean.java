/*
 * Wraps a list of BankInfo; nothing here assigns it, so it may be null.
 */
package com.sl.yingmi.model.Bean;

import java.util.List;

/** 银行列表bean
 */
public class BankBean {
    private List<BankInfo> list;

    public List<BankInfo> getList() {
        return list;
    }
}
