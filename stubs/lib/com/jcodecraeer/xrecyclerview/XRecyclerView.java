// Stand-in for XRecyclerView (com.jcodecraeer): a RecyclerView with header views, pull-down refresh and a load-more footer.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    private final TextView mRefreshHeader, mFooter;
    private int mItemStart = 1;
    private boolean mPullRefreshEnabled = true, mLoadingMoreEnabled = true, mRefreshing, mLoadingMore, mNoMore;
    private String mNoMoreText;
    private LoadingListener mLoadingListener;
    private float mDownY;

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeader = hint("正在刷新...");
        mFooter = hint("");
        addView(mRefreshHeader);
        addView(mFooter);
    }

    private TextView hint(String text) {
        TextView view = new TextView(getContext());
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#999999"));
        view.setText(text);
        view.setVisibility(GONE);
        view.setLayoutParams(new MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void addHeaderView(View view) {
        addView(view, mItemStart++);
    }

    @Override
    protected int getItemStart() {
        return mItemStart;
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        mLoadingMoreEnabled = enabled;
        updateFooter();
    }

    public void refreshComplete() {
        mRefreshing = false;
        mRefreshHeader.setVisibility(GONE);
        setNoMore(false);
    }

    public void loadMoreComplete() {
        mLoadingMore = false;
        updateFooter();
    }

    public void setNoMore(boolean noMore) {
        setNoMore(noMore, "没有更多了");
    }

    public void setNoMore(boolean noMore, String noMoreText) {
        mLoadingMore = false;
        mNoMore = noMore;
        mNoMoreText = noMoreText;
        updateFooter();
    }

    private void updateFooter() {
        mFooter.setText(mNoMore ? mNoMoreText : "正在加载...");
        mFooter.setVisibility(mLoadingMoreEnabled && (mLoadingMore || mNoMore) ? VISIBLE : GONE);
    }

    /** Load more when the list is scrolled down to its end. */
    @Override
    public void onScrolled(int dx, int dy) {
        if (dy > 0 && !canScrollVertically(1)) {
            loadMore();
        }
    }

    private void loadMore() {
        if (mLoadingMoreEnabled && mLoadingListener != null && !mLoadingMore && !mNoMore && !mRefreshing) {
            mLoadingMore = true;
            updateFooter();
            mLoadingListener.onLoadMore();
        }
    }

    /** Refresh when the list, at its top, is pulled down farther than 60dp and let go; load more when pushed up at its end. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float pull = ev.getY() - mDownY, far = 60 * getResources().getDisplayMetrics().density;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && pull < -far && !canScrollVertically(1)) {
            loadMore();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP && mPullRefreshEnabled && mLoadingListener != null
                && !mRefreshing && !canScrollVertically(-1) && pull > far) {
            // The header shows only after release, with fixed text; XRecyclerView's own header
            // follows the finger with an arrow.
            mRefreshing = true;
            mRefreshHeader.setVisibility(VISIBLE);
            mLoadingListener.onRefresh();
        }
        return super.dispatchTouchEvent(ev);
    }
}
