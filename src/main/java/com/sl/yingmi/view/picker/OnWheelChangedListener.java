/*
 * Receives the wheel plus the previous and new selected index.
 */
package com.sl.yingmi.view.picker;

/**
 * 选中项改变时回调（拖动中每跨过一项、或 setCurrentItem 改变选中项时）。
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
