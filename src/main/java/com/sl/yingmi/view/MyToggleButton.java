package com.sl.yingmi.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * An on/off switch that flips on a tap and tells its listener; setToggleOn/Off set the state
 * quietly.
 */
public class MyToggleButton extends MyToggleButton2 {

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private OnToggleChanged onToggleChanged;

    public MyToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnToggleChanged(OnToggleChanged onToggleChanged) {
        this.onToggleChanged = onToggleChanged;
    }

    @Override
    public boolean performClick() {
        // Flipped before any listener runs, so both the toggle listener and the click listener see
        // the new state.
        toggleOn = !toggleOn;
        setSelected(toggleOn);
        if (onToggleChanged != null) {
            onToggleChanged.onToggle(toggleOn);
        }
        // Runs any OnClickListener, after onToggle.
        return super.performClick();
    }
}
