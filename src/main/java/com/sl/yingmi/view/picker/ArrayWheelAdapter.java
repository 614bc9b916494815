/*
 * Feeds WheelView: the count is the length passed in rather than the list size, and each entry
 * becomes text via String.valueOf.
 */
package com.sl.yingmi.view.picker;

import java.util.List;

/**
 * WheelView 的数据：列表前 length 项。
 */
public class ArrayWheelAdapter<T> {

    private final List<T> items;
    private final int length;

    public ArrayWheelAdapter(List<T> items, int length) {
        this.items = items;
        this.length = length;
    }

    int getItemsCount() {
        return length;
    }

    String getItem(int index) {
        return String.valueOf(items.get(index));
    }
}
