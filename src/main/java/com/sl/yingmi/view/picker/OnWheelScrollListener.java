/*
 * Called by WheelView when a drag or row tap begins and ends.
 */
package com.sl.yingmi.view.picker;

/**
 * 手指滚动开始与结束（结束时选中项已定）。
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
