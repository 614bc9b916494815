/*
 * Holds one page of account records as a count, a lower and an upper choice date kept as text, and
 * a list of AccountRecordInfo entries, which are Serializable too, so the whole object can go
 * through Java serialization.
 */
package com.sl.yingmi.model.Bean;

import java.io.Serializable;
import java.util.List;

public class AccountRecordBean implements Serializable {

    private int count;

    /**
     * Both date bounds are plain strings, and nothing here checks that the min comes before the
     * max.
     */
    private String choice_date_min;

    private String choice_date_max;


    /**
     * The list is null until set, and the getter returns this same list object, so changes made
     * through it show up in this bean.
     */
    private List<AccountRecordInfo> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getChoice_date_min() {
        return choice_date_min;
    }

    public void setChoice_date_min(String choice_date_min) {
        this.choice_date_min = choice_date_min;
    }

    public String getChoice_date_max() {
        return choice_date_max;
    }

    public void setChoice_date_max(String choice_date_max) {
        this.choice_date_max = choice_date_max;
    }

    public List<AccountRecordInfo> getList() {
        return list;
    }

    public void setList(List<AccountRecordInfo> list) {
        this.list = list;
    }
}
