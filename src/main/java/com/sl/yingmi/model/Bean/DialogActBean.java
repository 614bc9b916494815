/*
 * Serializable wrapper for an ActivityInfo list; serializing works only if the list and every
 * element are serializable too.
 */
package com.sl.yingmi.model.Bean;

import java.io.Serializable;
import java.util.List;

/** 活动弹窗bean
 */
public class DialogActBean implements Serializable {
    private List<ActivityInfo> list;

    public List<ActivityInfo> getList() {
        return list;
    }
}
