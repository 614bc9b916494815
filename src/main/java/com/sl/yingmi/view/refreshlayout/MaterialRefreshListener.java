package com.sl.yingmi.view.refreshlayout;

/**
 * Told when a pull starts a refresh and when finishRefresh() ends it.
 */
public abstract class MaterialRefreshListener {

    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    /**
     * Called only from finishRefresh(), once the spinner has started returning.
     */
    public abstract void onfinish();
}
