// Stand-in for support-v7 RecyclerView: keeps one bound child per adapter item (no recycling) and scrolls them.
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private final List<ViewHolder> mHolders = new ArrayList<ViewHolder>();
    private final List<OnScrollListener> mScrollListeners = new ArrayList<OnScrollListener>();
    private int mOffset, mContentLength, mPendingPosition = -1;
    private boolean mDispatchAfterLayout, mDragging;
    private float mLastTouch;
    private final int mTouchSlop;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        for (ViewHolder holder : mHolders) {
            removeView(holder.itemView);
        }
        mHolders.clear();
        mAdapter = adapter;
        adapter.mRecyclerView = this;
        dataChanged();
    }

    public void addOnScrollListener(OnScrollListener listener) {
        mScrollListeners.add(listener);
    }

    public void scrollToPosition(int position) {
        mPendingPosition = position;
        requestLayout();
    }

    public View findChildViewUnder(float x, float y) {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            float left = child.getLeft() + child.getTranslationX();
            float top = child.getTop() + child.getTranslationY();
            if (child.getVisibility() != GONE && x >= left && x <= left + child.getWidth()
                    && y >= top && y <= top + child.getHeight()) {
                return child;
            }
        }
        return null;
    }

    /** Index of the first item view among the children; XRecyclerView keeps its headers before it. */
    protected int getItemStart() {
        return 0;
    }

    /** Called on every scroll before the listeners, like the real class does for subclasses. */
    public void onScrolled(int dx, int dy) {
    }

    @SuppressWarnings("unchecked")
    void dataChanged() {
        int count = mAdapter.getItemCount();
        while (mHolders.size() > count) {
            removeView(mHolders.remove(mHolders.size() - 1).itemView);
        }
        for (int i = 0; i < count; i++) {
            if (i == mHolders.size()) {
                // Always passes view type 0, unlike the support library, which passes the
                // adapter's getItemViewType for the position.
                ViewHolder holder = mAdapter.onCreateViewHolder(this, 0);
                mHolders.add(holder);
                addView(holder.itemView, getItemStart() + i);
            }
            // Rebinds every item on each data change, unlike the support library, which binds only
            // the items laid out on screen.
            mAdapter.onBindViewHolder(mHolders.get(i), i);
        }
        mDispatchAfterLayout = true;
        requestLayout();
    }

    private boolean horizontal() {
        return mLayout != null && mLayout.mHorizontal;
    }

    private int viewport() {
        return horizontal() ? getWidth() - getPaddingLeft() - getPaddingRight()
                : getHeight() - getPaddingTop() - getPaddingBottom();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int free = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int length = 0, across = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (horizontal()) {
                measureChildWithMargins(child, free, 0, heightSpec, 0);
                length += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
                across = Math.max(across, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            } else {
                measureChildWithMargins(child, widthSpec, 0, free, 0);
                length += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
                across = Math.max(across, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
            }
        }
        mContentLength = length;
        int padW = getPaddingLeft() + getPaddingRight(), padH = getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize((horizontal() ? length : across) + padW, widthSpec),
                resolveSize((horizontal() ? across : length) + padH, heightSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        mOffset = Math.max(0, Math.min(mOffset, mContentLength - viewport()));
        int pos = (horizontal() ? getPaddingLeft() : getPaddingTop()) - mOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (horizontal()) {
                int top = getPaddingTop() + lp.topMargin;
                child.layout(pos + lp.leftMargin, top, pos + lp.leftMargin + w, top + h);
                pos += w + lp.leftMargin + lp.rightMargin;
            } else {
                int left = getPaddingLeft() + lp.leftMargin;
                child.layout(left, pos + lp.topMargin, left + w, pos + lp.topMargin + h);
                pos += h + lp.topMargin + lp.bottomMargin;
            }
        }
        if (mPendingPosition >= 0 && mPendingPosition < mHolders.size()) {
            View target = mHolders.get(mPendingPosition).itemView;
            scrollByInternal(horizontal() ? target.getLeft() - getPaddingLeft() : target.getTop() - getPaddingTop());
        }
        mPendingPosition = -1;
        if (mDispatchAfterLayout) {
            mDispatchAfterLayout = false;
            dispatchOnScrolled(0, 0);
        }
    }

    @Override
    public void scrollBy(int x, int y) {
        scrollByInternal(horizontal() ? x : y);
    }

    private void scrollByInternal(int delta) {
        int d = Math.max(-mOffset, Math.min(delta, Math.max(0, mContentLength - viewport()) - mOffset));
        if (d == 0) return;
        mOffset += d;
        for (int i = 0; i < getChildCount(); i++) {
            if (horizontal()) getChildAt(i).offsetLeftAndRight(-d);
            else getChildAt(i).offsetTopAndBottom(-d);
        }
        invalidate();
        dispatchOnScrolled(horizontal() ? d : 0, horizontal() ? 0 : d);
    }

    private void dispatchOnScrolled(int dx, int dy) {
        onScrolled(dx, dy);
        for (OnScrollListener listener : new ArrayList<OnScrollListener>(mScrollListeners)) {
            listener.onScrolled(this, dx, dy);
        }
    }

    @Override
    protected int computeVerticalScrollOffset() {
        return horizontal() ? 0 : mOffset;
    }

    @Override
    protected int computeVerticalScrollRange() {
        return horizontal() ? 0 : mContentLength;
    }

    @Override
    protected int computeVerticalScrollExtent() {
        return horizontal() ? 0 : viewport();
    }

    private float touchPos(MotionEvent ev) {
        return horizontal() ? ev.getX() : ev.getY();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastTouch = touchPos(ev);
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(touchPos(ev) - mLastTouch) > mTouchSlop) {
            mDragging = true;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastTouch = touchPos(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(touchPos(ev) - mLastTouch) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    scrollByInternal((int) (mLastTouch - touchPos(ev)));
                    mLastTouch = touchPos(ev);
                }
                break;
            // Lifting the finger just ends the drag: there is no fling or edge glow, unlike the
            // support library's RecyclerView.
            default:
                mDragging = false;
        }
        return true;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) mRecyclerView.dataChanged();
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class LayoutManager {
        boolean mHorizontal;
    }

    public abstract static class OnScrollListener {
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        }
    }
}
