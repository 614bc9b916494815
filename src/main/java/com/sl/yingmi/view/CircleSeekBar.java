/*
 * Ring progress view whose maximum is read once, at construction, from android:max in the layout.
 * setProgress redraws at once, while setProgressWithAnim animates from the current value over 500
 * ms. onDraw fits an oval inside the view. With back on, it draws a grey full track and the number
 * followed by "s"; it then draws the orange arc clockwise from the top.
 */
package com.sl.yingmi.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring showing progress out of a maximum (android:max in the layout, 60 by default, the seconds
 * of an SMS countdown). With back on, a grey track and the progress number are drawn too.
 */
public class CircleSeekBar extends View {

    private final int maxProgress;
    private float progress;
    private boolean back = true;
    private final Paint ring = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public CircleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Read once here; the maximum cannot change afterwards.
        maxProgress = attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "max", 60);
        float dp = getResources().getDisplayMetrics().density;
        ring.setStyle(Paint.Style.STROKE);
        ring.setStrokeWidth(3 * dp);
        ring.setStrokeCap(Paint.Cap.ROUND);
        text.setColor(Color.parseColor("#fc9d43"));
        text.setTextSize(12 * dp);
        text.setTextAlign(Paint.Align.CENTER);
    }

    public float getMaxProgress() {
        return maxProgress;
    }

    public void setBack(boolean back) {
        this.back = back;
        invalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    public void setProgressWithAnim(int target, boolean anim) {
        if (!anim) {
            setProgress(target);
            return;
        }
        // Starts from the current progress, which may be partway through an earlier animation.
        ValueAnimator a = ValueAnimator.ofFloat(progress, target).setDuration(500);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator va) {
                progress = (Float) va.getAnimatedValue();
                invalidate();
            }
        });
        a.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The oval is inset by the full stroke width on each side, so the stroke, which is
        // centered on the oval, stays inside the view.
        float half = ring.getStrokeWidth();
        oval.set(half, half, getWidth() - half, getHeight() - half);
        if (back) {
            ring.setColor(Color.parseColor("#eaeaea"));
            canvas.drawArc(oval, 0, 360, false, ring);
            // The number is truncated to whole seconds. Adding a third of the text size lowers the
            // baseline so the digits sit near the vertical center.
            canvas.drawText((int) progress + "s", getWidth() / 2f, getHeight() / 2f + text.getTextSize() / 3, text);
        }
        ring.setColor(Color.parseColor("#fc9d43"));
        // The sweep is 360 × progress / max; for example, 15 of 60 gives 90 degrees, starting from
        // the top at -90.
        canvas.drawArc(oval, -90, 360 * progress / maxProgress, false, ring);
    }
}
