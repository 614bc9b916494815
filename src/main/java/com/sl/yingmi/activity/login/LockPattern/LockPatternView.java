/*
 * Turns touch strokes on a square 3×3 grid into cell strings. ACTION_DOWN clears the previous
 * stroke, DOWN and MOVE add any new cell within reach of the finger, and UP reports the string.
 * onDraw renders the rings, the filled dots of selected cells, connecting lines, and a trailing
 * line to the finger while a stroke is in progress.
 */
package com.sl.yingmi.activity.login.LockPattern;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 3×3 gesture grid. A finished stroke is reported as the touched cells, "0".."8" row by row, in
 * drawing order; the stroke stays drawn until clearPattern().
 */
public class LockPatternView extends View {

    public interface OnPatternListener {
        void onPatternDetected(String pattern);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Each cell appears at most once, because a cell already in the string is skipped.
     */
    private final StringBuilder pattern = new StringBuilder();
    private OnPatternListener listener;
    /**
     * True between ACTION_DOWN and ACTION_UP, so the line to the finger is drawn only during a
     * stroke.
     */
    private boolean drawing;
    private float touchX, touchY;

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(6);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void clearPattern() {
        pattern.setLength(0);
        invalidate();
    }

    private float side() {
        return Math.min(getWidth(), getHeight());
    }

    /**
     * The grid is a square of side min(width, height), centred in the view. For example, a 300×400
     * view gives a side of 300, and cell 4 lands at x = 0 + 1.5·100 = 150 and y = 50 + 1.5·100 =
     * 200.
     */
    private float cellX(int i) {
        return (getWidth() - side()) / 2 + (i % 3 + 0.5f) * side() / 3;
    }

    private float cellY(int i) {
        return (getHeight() - side()) / 2 + (i / 3 + 0.5f) * side() / 3;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pattern.setLength(0);
                drawing = true;
                // falls through: the first point may hit a cell
            case MotionEvent.ACTION_MOVE:
                touchX = event.getX();
                touchY = event.getY();
                // The hit radius is side/8, which is 37.5 for a side of 300, and that is less than
                // half the cell spacing of side/3 = 100. So one touch point can select at most one
                // cell.
                for (int i = 0; i < 9; i++) {
                    char c = (char) ('0' + i);
                    if (pattern.indexOf(String.valueOf(c)) < 0
                            && Math.hypot(touchX - cellX(i), touchY - cellY(i)) < side() / 8) {
                        pattern.append(c);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                drawing = false;
                // A stroke that touched no cell is not reported at all.
                if (pattern.length() > 0 && listener != null) {
                    listener.onPatternDetected(pattern.toString());
                }
                break;
        }
        invalidate();
        // Returning true keeps this view receiving the MOVE and UP events of the same gesture.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The drawn ring radius, side/12, is smaller than the hit radius of side/8, so a touch
        // slightly outside a ring still selects it.
        float r = side() / 12;
        for (int i = 0; i < 9; i++) {
            boolean on = pattern.indexOf(String.valueOf((char) ('0' + i))) >= 0;
            paint.setColor(on ? Color.parseColor("#fc9d43") : Color.parseColor("#cccccc"));
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(cellX(i), cellY(i), r, paint);
            if (on) {
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(cellX(i), cellY(i), r / 3, paint);
            }
        }
        paint.setColor(Color.parseColor("#fc9d43"));
        // Lines join cells in drawing order, from each cell to the next one in the string.
        for (int k = 1; k < pattern.length(); k++) {
            int a = pattern.charAt(k - 1) - '0', b = pattern.charAt(k) - '0';
            canvas.drawLine(cellX(a), cellY(a), cellX(b), cellY(b), paint);
        }
        // The trailing line is drawn only while a stroke is in progress and at least one cell has
        // been hit.
        if (drawing && pattern.length() > 0) {
            int last = pattern.charAt(pattern.length() - 1) - '0';
            canvas.drawLine(cellX(last), cellY(last), touchX, touchY, paint);
        }
    }
}
