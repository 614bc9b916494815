/*
 * Shows a paged list of purchase records for the mark id passed in the intent extra "MARK_ID". The
 * first page loads in initData and later pages load on scroll through onLoadMore. Both requests
 * report back to onInvestRecordListSuccess, which uses the page counter to decide whether to
 * replace the list or append to it. It also decides when the empty view or the no-more footer
 * appears.
 */
package com.sl.yingmi.activity.v2;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.adapter.InvestRecordAdapter;
import com.sl.yingmi.model.Bean.InvestRecordBean;
import com.sl.yingmi.model.Bean.InvestRecordInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnInvestRecordListListener;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 投资记录
 */

public class InvestRecordActivity extends BaseActivity implements OnInvestRecordListListener {

    private XRecyclerView rv_record;

    private InvestRecordAdapter adapter;

    private List<InvestRecordInfo> list;

    private String markId;

    private UserModel userModel;

    private LinearLayout ll_layout_empty;

    /**
     * 1-based page number; it is raised before each load-more request and lowered again if that
     * request fails.
     */
    private int page = 1;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_invest_record);
        SetTitleBarView(true, "购买记录");
    }

    @Override
    protected void findViewById() {

        rv_record = (XRecyclerView) findViewById(R.id.rv_record);

        rv_record.setLayoutManager(new LinearLayoutManager(mContext));

        // Pull-to-refresh is off, so onRefresh never needs to reload page 1.
        rv_record.setPullRefreshEnabled(false);

        ll_layout_empty = (LinearLayout) findViewById(R.id.ll_layout_empty);

    }

    @Override
    protected void initData() {

        markId = getIntent().getStringExtra("MARK_ID");

        userModel = new UserModel();

        list = new ArrayList<>();

        adapter = new InvestRecordAdapter(mContext, list);

        rv_record.setAdapter(adapter);


        // Without a mark id nothing is requested and the empty view is never shown.
        if (StringUtils.isNotNullorEmpty(markId)) {

            showProgressDialog();

            userModel.getInvestRecordList(markId, page, this);
        }

    }

    @Override
    protected void setListener() {

        rv_record.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                page++;
                userModel.getInvestRecordList(markId, page, InvestRecordActivity.this);
            }
        });
    }


    @Override
    public void onInvestRecordListSuccess(InvestRecordBean bean) {

        if (bean != null) {

            if (bean.getList() != null && bean.getList().size() > 0) {

                ll_layout_empty.setVisibility(View.GONE);

                if (page == 1) {
                    // Page 1 replaces the list field with the bean's own list, so later pages are
                    // appended to that object.
                    list = bean.getList();

                } else {

                    list.addAll(bean.getList());
                }

                adapter.updateAdapter(list);

                rv_record.loadMoreComplete();

            } else {

                if (page == 1) {

                    ll_layout_empty.setVisibility(View.VISIBLE);
                }
                else{

                    // An empty later page stops further loading instead of showing the empty view.
                    rv_record.setNoMore(true);
                }
            }

            // A count of 1 also ends paging, even when this page had items.
            if (bean.getCount() == 1) {

                rv_record.setNoMore(true);
            }

        } else {

            if (page == 1) {

                ll_layout_empty.setVisibility(View.VISIBLE);
            } else {

                // A failed load-more rolls back the page counter so the next scroll retries the
                // same page.
                page--;
                rv_record.loadMoreComplete();
            }
            ToastManager.showLongToast(R.string.error_empty);
        }

    }

    @Override
    public void onFinish() {

        closeProgressDialog();
    }
}
