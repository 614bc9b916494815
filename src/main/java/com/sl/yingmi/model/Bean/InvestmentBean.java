/*
 * Holds a list of InvestmentInfo items. The field is public, so it can be read or replaced without
 * going through the accessors.
 */
package com.sl.yingmi.model.Bean;

import java.util.List;

public class InvestmentBean {
    public List<InvestmentInfo> list;

    public List<InvestmentInfo> getList() {
        return list;
    }

    public void setList(List<InvestmentInfo> list) {
        this.list = list;
    }
}
