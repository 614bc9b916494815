/*
 * Repeatedly advances an AdvTextSwitcher: start posts tick after interval ms, and tick calls next
 * and reposts itself, so the text changes every interval.
 */
package com.sl.yingmi.view;

import android.os.Handler;

/**
 * Advances an AdvTextSwitcher to its next text every interval, on the main thread.
 */
public class Switcher {

    private final AdvTextSwitcher switcher;
    private final int interval;
    private final Handler handler = new Handler();

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            switcher.next();
            handler.postDelayed(this, interval);
        }
    };

    public Switcher(AdvTextSwitcher switcher, int interval) {
        this.switcher = switcher;
        this.interval = interval;
    }

    public void start() {
        // Clearing pending ticks first keeps repeated start calls to a single chain.
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, interval);
    }
}
