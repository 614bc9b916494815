/*
 * Holds a record count and a list of InvestRecordInfo; count reads 0 when never assigned.
 */
package com.sl.yingmi.model.Bean;

import java.util.List;

/** 购买记录bean
 */
public class InvestRecordBean {
    private int count;
    private List<InvestRecordInfo> list;

    public int getCount() {
        return count;
    }

    public List<InvestRecordInfo> getList() {
        return list;
    }
}
