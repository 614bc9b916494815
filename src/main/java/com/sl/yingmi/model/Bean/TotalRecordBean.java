/*
 * Holds one page of total-yield records: the overall count, the selectable date bounds and the
 * list of TotalRecordInfo items. count is the total from the source and not list.size(), so it may
 * exceed the number of items held. The list is kept by reference, and the date bounds are plain
 * strings with no check that min is before max.
 */
package com.sl.yingmi.model.Bean;

import java.io.Serializable;
import java.util.List;

public class TotalRecordBean implements Serializable{
    private int count;//integer 总条数
    private String choice_date_min;//string 最小日期
    private String choice_date_max;//string 最大日期
    private List<TotalRecordInfo> list;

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

    public List<TotalRecordInfo> getList() {
        return list;
    }

    public void setList(List<TotalRecordInfo> list) {
        this.list = list;
    }
}
