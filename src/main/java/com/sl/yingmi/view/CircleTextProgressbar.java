/*
 * TextView with rings drawn under its text: an optional outline ring and a progress arc whose
 * sweep follows shown, the value actually drawn. The step runnable moves shown one unit toward
 * currentProgress on each tick and reposts itself until the two match. reStart resets shown to the
 * start value for the progress type and begins a new chain. setCurrentProgress only sets the
 * target and never starts the stepping itself.
 */
package com.sl.yingmi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text with a progress ring (0 to 100) around it; the arc starts at the top and runs
 * counter-clockwise. reStart() steps the ring from its start (0 for COUNT, 100 for COUNT_BACK)
 * to the current progress, one step per hundredth of the time.
 */
public class CircleTextProgressbar extends TextView {

    public enum ProgressType {
        COUNT, COUNT_BACK
    }

    private ProgressType progressType = ProgressType.COUNT_BACK;
    private int currentProgress;
    /**
     * The value currently drawn; it lags behind currentProgress while stepping.
     */
    private int shown = 100;
    private long timeMillis = 3000;
    private int progressLineWidth = 8, progressColor = Color.BLUE;
    private int outLineWidth, outLineColor;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            if (shown == currentProgress) {
                return;
            }
            // With the default 3000 ms, each step waits 30 ms, so going from 100 to 0 takes 100
            // steps and 3 seconds.
            shown += shown < currentProgress ? 1 : -1;
            invalidate();
            postDelayed(this, timeMillis / 100);
        }
    };

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setProgressLineWidth(int progressLineWidth) {
        this.progressLineWidth = progressLineWidth;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setOutLineWidth(int outLineWidth) {
        this.outLineWidth = outLineWidth;
        invalidate();
    }

    public void setOutLineColor(int outLineColor) {
        this.outLineColor = outLineColor;
        invalidate();
    }

    public void setTimeMillis(long timeMillis) {
        this.timeMillis = timeMillis;
    }

    public void setProgressType(ProgressType progressType) {
        this.progressType = progressType;
        // Only resets the drawn value; no stepping starts until reStart is called.
        shown = progressType == ProgressType.COUNT ? 0 : 100;
        invalidate();
    }

    public void setCurrentProgress(int currentProgress) {
        this.currentProgress = currentProgress;
    }

    public int getCurrentProgress() {
        return currentProgress;
    }

    public void reStart() {
        // Pending steps are removed first so that only one chain of steps runs.
        removeCallbacks(step);
        shown = progressType == ProgressType.COUNT ? 0 : 100;
        invalidate();
        post(step);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The progress stroke is centered on its oval, so insetting by the outline width plus half
        // the stroke keeps it inside the outline.
        float inset = outLineWidth + progressLineWidth / 2f;
        if (outLineWidth > 0) {
            paint.setStrokeWidth(outLineWidth);
            paint.setColor(outLineColor);
            float o = outLineWidth / 2f;
            oval.set(o, o, getWidth() - o, getHeight() - o);
            canvas.drawArc(oval, 0, 360, false, paint);
        }
        paint.setStrokeWidth(progressLineWidth);
        paint.setColor(progressColor);
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // A negative sweep runs counter-clockwise from the top; shown = 25 draws a quarter ring.
        canvas.drawArc(oval, -90, -360f * shown / 100, false, paint);
        // The text is drawn last, on top of the rings.
        super.onDraw(canvas);
    }
}
