package com.sl.yingmi.view.refreshlayout;

/**
 * Follows a pull: begin, each move (fraction 1 = the refresh threshold), release, refreshing and
 * completion.
 */
public interface MaterialHeadListener {

    void onComlete(MaterialRefreshLayout materialRefreshLayout);

    void onBegin(MaterialRefreshLayout materialRefreshLayout);

    /**
     * fraction runs from 0 to 2, because the layout stops the pull at twice the threshold.
     */
    void onPull(MaterialRefreshLayout materialRefreshLayout, float fraction);

    /**
     * Called before the layout decides whether to refresh.
     */
    void onRelease(MaterialRefreshLayout materialRefreshLayout, float fraction);

    void onRefreshing(MaterialRefreshLayout materialRefreshLayout);
}
