/*
 * Runs a self-advancing pager: startLoop posts a runnable that moves one page forward with smooth
 * scrolling and reposts itself every LOOP_MS, until stopLoop removes it. ImagesPageAdapter reports
 * a huge page count whenever the banner adapter has any item, so the page index can keep
 * increasing. It hands each raw position straight to the banner adapter for that page's view. Page
 * selections, whether from the loop or a swipe, reach the screen-change listener with that same
 * raw position.
 */
package com.sl.yingmi.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sl.yingmi.adapter.BannerAdapter;

/**
 * A banner pager that pages on endlessly (page indexes keep growing; the banner adapter wraps
 * them) and, once startLoop() is called, advances by itself every few seconds.
 */
public class LunBoViewPager extends ViewPager {

    private static final int LOOP_MS = 3000;

    public interface OnScreenChangeListener {
        void onScreenChange(int currentIndex);
    }

    /**
     * Bound to the looper of the thread that builds the view, so the loop's page changes run on
     * that thread.
     */
    private final Handler handler = new Handler();
    private final Runnable loop = new Runnable() {
        @Override
        public void run() {
            setCurrentItem(getCurrentItem() + 1, true);
            handler.postDelayed(this, LOOP_MS);
        }
    };

    public LunBoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startLoop() {
        // Removing first keeps repeated startLoop calls from queuing a second chain, which would
        // double the paging rate.
        handler.removeCallbacks(loop);
        handler.postDelayed(loop, LOOP_MS);
    }

    public void stopLoop() {
        handler.removeCallbacks(loop);
    }

    public void setOnScreenChangeListener(final OnScreenChangeListener listener) {
        // Replaces any listener set earlier through setOnPageChangeListener.
        setOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                listener.onScreenChange(position);
            }
        });
    }

    /** Pages built from the banner adapter's views. */
    public class ImagesPageAdapter extends PagerAdapter {

        private final BannerAdapter adapter;

        public ImagesPageAdapter(BannerAdapter adapter) {
            this.adapter = adapter;
        }

        @Override
        public int getCount() {
            // With zero banner items there are no pages; otherwise Integer.MAX_VALUE pages let
            // swiping and the loop go on practically without end.
            return adapter.getCount() == 0 ? 0 : Integer.MAX_VALUE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = adapter.getView(position, null, container);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
