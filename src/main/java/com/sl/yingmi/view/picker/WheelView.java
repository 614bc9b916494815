/*
 * Keeps one selected index and a fractional drag offset, and draws the options around the centre
 * row, each row two text sizes tall. On release there are three outcomes. A drag has already
 * applied its whole-row changes while moving, a fast fling adds extra rows from its velocity, and
 * a tap without movement jumps to the tapped row. Every change of index goes through
 * setCurrentItem, which clamps to the adapter's range and notifies change listeners only on a real
 * change.
 */
package com.sl.yingmi.view.picker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.sl.yingmi.util.PixelUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向滚轮选择器：中间一行为选中项。上下拖动或快速滑动换项，点击上下行直接选中该行。
 */
public class WheelView extends View {

    /** 文字大小（px），行高为它的两倍 */
    public int TEXT_SIZE;
    private ArrayWheelAdapter<?> adapter;
    private int currentItem;
    /**
     * Rows the measured height asks for; the default of 5 gives a height of 10 text sizes.
     */
    private int visibleItems = 5;
    /** 拖动中尚未换算成整项的位移 */
    private float offset;
    private float downY, lastY;
    private boolean scrolling;
    private VelocityTracker velocityTracker;
    private final int touchSlop, minFlingVelocity;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TEXT_SIZE = PixelUtils.dip2px(context, 16);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        // Keeps the old selection if it still fits the new list, otherwise clamps it; an empty
        // adapter gives 0.
        currentItem = Math.max(0, Math.min(currentItem, adapter.getItemsCount() - 1));
        offset = 0;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        // setAdapter must be called first, since the range comes from the adapter.
        index = Math.max(0, Math.min(index, adapter.getItemsCount() - 1));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, index);
            }
        }
        // Redraws even when the index is unchanged, because drag and release change the offset
        // without changing the selection.
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int itemHeight() {
        return TEXT_SIZE * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight() * visibleItems, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        paint.setColor(0xFFDDDDDD);
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, paint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, paint);
        if (adapter == null) {
            return;
        }
        paint.setTextSize(TEXT_SIZE);
        // Shifting by half the negative of ascent plus descent centres the glyphs vertically on
        // each row's centre line.
        float baseline = -(paint.descent() + paint.ascent()) / 2;
        // Draws one row beyond the visible half on each side, so rows sliding in during a drag are
        // already there; with 5 visible items that is 3 rows each way.
        int half = visibleItems / 2 + 1;
        for (int i = Math.max(0, currentItem - half); i <= currentItem + half && i < adapter.getItemsCount(); i++) {
            paint.setColor(i == currentItem ? 0xFF333333 : 0xFF999999);
            canvas.drawText(adapter.getItem(i), getWidth() / 2f, centerY + (i - currentItem) * h + offset + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null) {
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps parents such as scroll views from taking over a gesture that starts here.
                getParent().requestDisallowInterceptTouchEvent(true);
                downY = lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Motion within the touch slop is not yet a drag, so a slightly shaky tap still
                // counts as a tap.
                if (!scrolling && Math.abs(event.getY() - downY) > touchSlop) {
                    startScrolling();
                }
                if (scrolling) {
                    drag(event.getY() - lastY);
                }
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                int steps = 0;
                if (scrolling) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getYVelocity();
                    // Velocity is in pixels per second and negative for upward movement, which
                    // adds rows. For example, -3000 px/s with 64 px rows gives steps = -round(-600
                    // / 64) = 9, on top of the rows the drag already moved.
                    if (Math.abs(velocity) > minFlingVelocity) {
                        // 快速滑动：按 0.2 秒的惯性距离多走几项
                        steps = -Math.round(velocity * 0.2f / itemHeight());
                    }
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // A tap measures its distance from the centre in rows: with 64 px rows, a tap
                    // 70 px below centre gives round(1.09) = 1 and selects the next item.
                    steps = Math.round((event.getY() - getHeight() / 2f) / itemHeight());
                    if (steps != 0) {
                        startScrolling();
                    }
                }
                // Drops the leftover drag offset so the text snaps back onto the row grid.
                offset = 0;
                setCurrentItem(currentItem + steps);
                if (scrolling) {
                    scrolling = false;
                    for (OnWheelScrollListener listener : scrollingListeners) {
                        listener.onScrollingFinished(this);
                    }
                }
                // The tracker is recycled after each gesture and obtained again on the next event.
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    private void startScrolling() {
        scrolling = true;
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
    }

    /** 手指下移 dy：位移超过半行就换到上一项，反之换到下一项 */
    private void drag(float dy) {
        int h = itemHeight();
        offset += dy;
        // Each half row of travel moves the selection one item and takes a full row off offset.
        // With 64 px rows, 40 px down selects the previous item and leaves offset at -24. At
        // either end the loops stop, and the clamp below holds the text within half a row.
        while (offset > h / 2f && currentItem > 0) {
            offset -= h;
            setCurrentItem(currentItem - 1);
        }
        while (offset < -h / 2f && currentItem < adapter.getItemsCount() - 1) {
            offset += h;
            setCurrentItem(currentItem + 1);
        }
        offset = Math.max(-h / 2f, Math.min(offset, h / 2f));
        invalidate();
    }
}
