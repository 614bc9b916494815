/*
 * Shows a paged list of investment marks with pull-to-refresh and load-more, fetching each page
 * through UserModel and getting results back through the OnInvestmentListV2Listener callbacks. The
 * page field is shared by the refresh, load-more and broadcast paths. Refresh and the broadcast
 * reset it to 1, load-more increments it, and the success callback reads it to decide whether the
 * returned page replaces or extends the list. Tapping a row opens InvestmentDetailActivity with
 * that row's mark id, and an action.investment_refresh broadcast reloads from the first page.
 */
package com.sl.yingmi.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sl.yingmi.BaseCompatActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.activity.v2.InvestmentDetailActivity;
import com.sl.yingmi.adapter.v2.HpRecommendMarkAdapter2;
import com.sl.yingmi.model.Bean.HpMarkInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnInvestmentListV2Listener;
import com.sl.yingmi.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class TabInvestment2Activity extends BaseCompatActivity implements OnInvestmentListV2Listener {
    private UserModel userModel;
    private XRecyclerView lv_investment;
    private List<HpMarkInfo> list;
    private HpRecommendMarkAdapter2 markAdapter;

    /**
     * Page number of the latest request; it starts at 1 so the first load in initData fetches the
     * first page.
     */
    private int page = 1;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.tab_investment2);
        setStateBarColor(R.color.color_ffc040, false);
    }

    @Override
    protected void findViewById() {
        lv_investment = (XRecyclerView) findViewById(R.id.lv_investment);
        lv_investment.setLayoutManager(new LinearLayoutManager(mContext));
        lv_investment.setPullRefreshEnabled(true);
        lv_investment.setLoadingMoreEnabled(true);

        // Registering here works because myReceiver is assigned during field initialization, which
        // runs before this lifecycle method.
        RegisterReceiver();
    }

    @Override
    protected void initData() {
        userModel = new UserModel();
        list = new ArrayList<>();

        markAdapter = new HpRecommendMarkAdapter2(mContext, list);
        lv_investment.setAdapter(markAdapter);

        // The dialog is closed in onFinish; later refresh, load-more and broadcast requests do not
        // show it.
        showProgressDialog("");
        userModel.getInvestmentListV2(page, this);
    }

    @Override
    protected void setListener() {
        //刷新列表
        lv_investment.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                userModel.getInvestmentListV2(page, TabInvestment2Activity.this);
            }

            @Override
            public void onLoadMore() {
                // The page advances before the request, so onInvestmentLisSuccess sees a page
                // above 1 and appends the result instead of replacing the list.
                page++;
                userModel.getInvestmentListV2(page, TabInvestment2Activity.this);
            }
        });

        //列表点击
        markAdapter.setOnItemClickListener(new HpRecommendMarkAdapter2.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Rows whose info is null or whose mark id is blank are ignored, and any exception
                // from the lookup, such as a position outside the list, is swallowed so the tap
                // does nothing.
                try {
                    HpMarkInfo info = list.get(position);
                    if (info != null && StringUtils.isNotNullorEmpty(info.getMark_id())) {
                        Intent intent = new Intent(mContext, InvestmentDetailActivity.class);
                        intent.putExtra("MARK_ID", info.getMark_id());
                        startActivity(intent);
                    }
                }
                catch (Exception ex) {

                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onInvestmentLisSuccess(List<HpMarkInfo> markList) {
        // A null or empty result on page 1 empties the list and ends the refresh. On a later page
        // it marks the end of the data, so pulling up stops asking for more and the footer shows
        // the bottom message.
        if (markList != null && markList.size() > 0) {
            // Clears the adapter's end-of-data flag so that data arriving after the bottom was
            // reached is shown normally again.
            markAdapter.setNoMore(false);
            if (page == 1) {
                list = markList;
            } else {
                list.addAll(markList);
            }
            markAdapter.updateAdapter(list);
            // Both completion calls are made because the same callback answers both a refresh and
            // a load-more.
            lv_investment.refreshComplete();
            lv_investment.loadMoreComplete();
        } else {
            if (page == 1) {
                list.clear();
                markAdapter.updateAdapter(list);
                lv_investment.refreshComplete();
            } else {
                markAdapter.setNoMore(true);
                lv_investment.setNoMore(true ,"到底了，我是有底线的，不要再拉了");
            }
        }
    }

    @Override
    public void onFinish() {
        closeProgressDialog();
    }

    private void RegisterReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("action.investment_refresh");
        registerReceiver(myReceiver, myIntentFilter);
    }

    @Override
    public void onDestroy() {
        try {
            if (myReceiver != null) {
                unregisterReceiver(myReceiver);
            }
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Resetting page makes later load-more requests count again from page 2 after this
            // reload.
            page = 1;
            userModel.getInvestmentListV2(1, TabInvestment2Activity.this);
        }
    };
}
