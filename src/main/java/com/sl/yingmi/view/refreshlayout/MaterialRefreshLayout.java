/*
 * Turns a downward pull on the first child into a refresh gesture. onInterceptTouchEvent claims
 * the gesture only when the child is at its top. onTouchEvent then moves the child down by half
 * the finger's travel and reports progress to the head listener. Releasing at or past the
 * threshold animates the child to rest at the threshold and sets refreshing, which ignores touches
 * and keeps the spinner turning; otherwise the child animates back up. finishRefresh returns it to
 * zero and notifies both listeners.
 */
package com.sl.yingmi.view.refreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Wraps one scrolling child. Pulling the child down from its top shows a spinner (a sun, or an
 * arc) above it; released past the threshold it refreshes until finishRefresh().
 */
public class MaterialRefreshLayout extends FrameLayout {

    private MaterialRefreshListener refreshListener;
    private MaterialHeadListener waveListener;
    private boolean sunStyle, refreshing;
    private float downY, offset, angle;
    /**
     * threshold is 70 dp in pixels: both the pull that triggers a refresh and the height the
     * content rests at while refreshing.
     */
    private final float threshold, touchSlop;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        threshold = 70 * getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        paint.setColor(Color.parseColor("#feaa00"));
        paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setSunStyle(boolean sunStyle) {
        this.sunStyle = sunStyle;
    }

    public void setMaterialRefreshListener(MaterialRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    public void setWaveListener(MaterialHeadListener waveListener) {
        this.waveListener = waveListener;
    }

    public void finishRefresh() {
        // Does nothing unless a refresh is running, so extra calls don't repeat the callbacks.
        if (!refreshing) {
            return;
        }
        refreshing = false;
        moveTo(0);
        if (waveListener != null) waveListener.onComlete(this);
        if (refreshListener != null) refreshListener.onfinish();
    }

    private View content() {
        return getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing && content() != null
                && ev.getY() - downY > touchSlop && !content().canScrollVertically(-1)) {
            if (waveListener != null) waveListener.onBegin(this);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshing || content() == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Half the finger travel, clamped between 0 and twice the threshold. At density 2
                // (threshold 140 px), a 200 px drag gives offset 100 and fraction about 0.71.
                setOffset(Math.max(0, Math.min((ev.getY() - downY) / 2, threshold * 2)));
                if (waveListener != null) waveListener.onPull(this, offset / threshold);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (waveListener != null) waveListener.onRelease(this, offset / threshold);
                if (offset >= threshold) {
                    refreshing = true;
                    moveTo(threshold);
                    if (waveListener != null) waveListener.onRefreshing(this);
                    if (refreshListener != null) refreshListener.onRefresh(this);
                } else {
                    moveTo(0);
                }
                return true;
        }
        return false;
    }

    private void setOffset(float value) {
        offset = value;
        content().setTranslationY(value);
        invalidate();
    }

    private void moveTo(float target) {
        // Starts from the current offset, so a partial pull glides back from where the finger let
        // go.
        ValueAnimator anim = ValueAnimator.ofFloat(offset, target).setDuration(200);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator a) {
                setOffset((Float) a.getAnimatedValue());
            }
        });
        anim.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (offset <= 0) {
            return;
        }
        // The spinner sits halfway down the gap above the content, with a radius of a fifth of the
        // threshold.
        float r = threshold / 5, cx = getWidth() / 2f, cy = offset / 2;
        // While pulling, the rotation follows the pull, one full turn at the threshold; while
        // refreshing, it gains 8 degrees per frame.
        angle = refreshing ? angle + 8 : offset / threshold * 360;
        canvas.save();
        canvas.rotate(angle, cx, cy);
        if (sunStyle) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(cx, cy, r / 2, paint);
            for (int i = 0; i < 8; i++) {
                canvas.drawLine(cx, cy - r * 0.75f, cx, cy - r, paint);
                canvas.rotate(45, cx, cy);
            }
        } else {
            paint.setStyle(Paint.Style.STROKE);
            oval.set(cx - r, cy - r, cx + r, cy + r);
            canvas.drawArc(oval, 0, 270, false, paint);
        }
        canvas.restore();
        if (refreshing) {
            // Keeps frames coming about every 16 ms while refreshing; at other times setOffset
            // triggers the redraws.
            postInvalidateDelayed(16);
        }
    }
}
