/*
 * Lists the user's gifts page by page. initData fetches page 1, scrolling to the end asks for the
 * next page, and an OK result for request code 1001 starts again from page 1. Replies arrive in
 * onGiftListSuccess, which replaces the list on page 1 and appends on later pages. onFinish closes
 * the dialog and steps page back when a load-more got no success reply. page and loadingMore
 * together track the load-more request in flight.
 */
package com.sl.yingmi.activity.mine;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.adapter.MyGiftAdapter;
import com.sl.yingmi.model.Bean.GiftBean;
import com.sl.yingmi.model.Bean.GiftInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnGiftListListener;
import com.sl.yingmi.util.ToastManager;

import java.util.ArrayList;
import java.util.List;

public class MyGiftActivity extends BaseActivity implements OnGiftListListener {

    private XRecyclerView rv_gift;
    private MyGiftAdapter adapter;
    private LinearLayout ll_layout_empty;
    private List<GiftInfo> list;
    private UserModel userModel;
    /**
     * page is the page most recently asked for and starts at 1; limit is passed to getGiftList
     * unchanged in every request.
     */
    private int page = 1;
    private boolean loadingMore = false;
    private int limit = 0;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_my_gift);
        SetTitleBarView(true, "我的礼品");
    }

    @Override
    protected void findViewById() {
        rv_gift = (XRecyclerView) findViewById(R.id.rv_gift);
        rv_gift.setLayoutManager(new LinearLayoutManager(mContext));
        // Only load-more is used; pull-to-refresh is off, so the empty onRefresh is never needed.
        rv_gift.setPullRefreshEnabled(false);
        ll_layout_empty = (LinearLayout) findViewById(R.id.ll_layout_empty);
    }

    @Override
    protected void initData() {
        userModel = new UserModel();
        list = new ArrayList<>();
        adapter = new MyGiftAdapter(mContext, list);
        rv_gift.setAdapter(adapter);

        showProgressDialog();
        userModel.getGiftList(page,limit, this);
    }

    @Override
    protected void setListener() {
        rv_gift.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // page is incremented before the response arrives; onFinish rolls it back on
                // failure.
                page++;
                loadingMore = true;
                userModel.getGiftList(page,limit,MyGiftActivity.this);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode==1001&&resultCode==RESULT_OK) {
            // Starts over: page returns to 1, and setNoMore(false) lets load-more work again after
            // an earlier end of list.
            page=1;
            rv_gift.setNoMore(false);
            showProgressDialog();
            userModel.getGiftList(page,limit,this);
        }
    }

    @Override
    public void onGiftListSuccess(GiftBean giftBean) {
        // Cleared first so that a following onFinish does not step page back after a successful
        // reply.
        loadingMore = false;
        if (giftBean != null) {
            if (giftBean.getList() != null && giftBean.getList().size() > 0) {
                ll_layout_empty.setVisibility(View.GONE);
                if (page == 1) {
                    // Page 1 takes the reply's list object as the field, and later pages add to
                    // that object; for example, 10 items on page 1 and then 5 on page 2 give a
                    // 15-item list.
                    list = giftBean.getList();
                } else {
                    list.addAll(giftBean.getList());
                }
                adapter.updateAdapter(list);
                rv_gift.loadMoreComplete();
            } else {
                // An empty page 1 shows the empty view, while an empty later page marks the end of
                // the list.
                if (page == 1) {
                    ll_layout_empty.setVisibility(View.VISIBLE);
                } else {
                    rv_gift.setNoMore(true);
                }
            }

            // A count of 1 also ends load-more, whatever the list size.
            if (giftBean.getCount() == 1) {
                rv_gift.setNoMore(true);
            }
        } else {
            ll_layout_empty.setVisibility(View.VISIBLE);
            ToastManager.showLongToast(R.string.error_empty);
        }
    }

    @Override
    public void onFinish() {
        closeProgressDialog();
        // A load-more that got no answer (network or server error) goes back a page and ends
        // loading, so the next scroll asks for that page again.
        if (loadingMore) {
            loadingMore = false;
            page--;
            rv_gift.loadMoreComplete();
        }
    }
}
