/*
 * Carries a list of YieldInfo entries in data on top of BaseBean; data is null until set.
 */
package com.sl.yingmi.model.Bean;

import java.util.List;

public class YieldBean  extends BaseBean{

    private List<YieldInfo> data;

    public List<YieldInfo> getData() {
        return data;
    }

    public void setData(List<YieldInfo> data) {
        this.data = data;
    }
}
