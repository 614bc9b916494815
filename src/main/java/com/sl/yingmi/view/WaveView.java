/*
 * Draws expanding, fading rings, storing each circle only as its start time in circles; spawn adds
 * one every SPEED_MS while running. onDraw turns each circle's age into progress t = age /
 * duration and maps it through the interpolator. The result sets both the radius, between
 * initialRadius and maxRadius, and the fade of the paint's alpha. Finished circles are dropped,
 * and the view redraws about every 16 ms while any remain.
 */
package com.sl.yingmi.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Circles that grow from the centre, from the initial to the maximum radius over the duration,
 * fading as they go; while running a new one starts every second.
 */
public class WaveView extends View {

    private static final int SPEED_MS = 1000;

    private float initialRadius, maxRadius;
    private long duration = 2000;
    private Interpolator interpolator = new LinearInterpolator();
    private boolean running;
    /**
     * Start times in uptime milliseconds, oldest first; each is removed in onDraw once its age
     * reaches duration.
     */
    private final List<Long> circles = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Runnable spawn = new Runnable() {
        @Override
        public void run() {
            if (running) {
                circles.add(SystemClock.uptimeMillis());
                invalidate();
                postDelayed(this, SPEED_MS);
            }
        }
    };

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInitialRadius(float initialRadius) {
        this.initialRadius = initialRadius;
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void start() {
        if (!running) {
            running = true;
            // Running spawn directly adds the first circle at once instead of after a delay.
            spawn.run();
        }
    }

    /** Starts no new circles; those already out finish growing. */
    public void stop() {
        running = false;
        removeCallbacks(spawn);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        // The paint's own alpha is the fade's peak and is restored after the loop, so fading does
        // not build up across frames.
        int alpha = paint.getAlpha();
        Iterator<Long> it = circles.iterator();
        while (it.hasNext()) {
            // With the default 2000 ms duration, a circle 500 ms old gives t = 0.25. With the
            // linear interpolator it sits a quarter of the way to maxRadius at 75% of the peak
            // alpha.
            float t = (float) (now - it.next()) / duration;
            if (t >= 1f) {
                it.remove();
                continue;
            }
            float f = interpolator.getInterpolation(t);
            paint.setAlpha((int) (alpha * (1f - f)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, initialRadius + (maxRadius - initialRadius) * f, paint);
        }
        paint.setAlpha(alpha);
        if (!circles.isEmpty()) {
            postInvalidateDelayed(16);
        }
    }
}
