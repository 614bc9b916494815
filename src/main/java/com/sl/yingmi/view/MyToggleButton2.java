package com.sl.yingmi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch that only shows the state the code sets (also as its selected state); a tap
 * reaches the click listener and changes nothing by itself.
 */
public class MyToggleButton2 extends View {

    protected boolean toggleOn;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();

    public MyToggleButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this, taps would not reach performClick or the click listener.
        setClickable(true);
    }

    public void setToggleOn() {
        toggleOn = true;
        setSelected(true);
    }

    public void setToggleOff() {
        toggleOn = false;
        setSelected(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track is a pill whose corner radius is half the height: for a height of 30 px, r is
        // 15.
        float h = getHeight(), r = h / 2;
        track.set(0, 0, getWidth(), h);
        paint.setColor(toggleOn ? Color.parseColor("#feaa00") : Color.parseColor("#dddddd"));
        canvas.drawRoundRect(track, r, r, paint);
        paint.setColor(Color.WHITE);
        // The knob is inset 2 px from the track and sits r from the right end when on, e.g. at x =
        // width - 15.
        canvas.drawCircle(toggleOn ? getWidth() - r : r, r, r - 2, paint);
    }
}
