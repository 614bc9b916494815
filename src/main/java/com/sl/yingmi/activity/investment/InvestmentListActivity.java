/*
 * Lists investment products loaded by UserModel.InvestmentList in a vertical RecyclerView and
 * opens a detail screen for the tapped one. initData creates the adapter and starts the request,
 * and onInvestListSuccess swaps in the server list. The click handler reads list by position, so
 * it sees the same list the adapter shows. The caller's OTHER_ID is passed on to whichever screen
 * is opened.
 */
package com.sl.yingmi.activity.investment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.activity.homepage.ZeroFragmentActivity;
import com.sl.yingmi.adapter.InvestmentAdapter2;
import com.sl.yingmi.model.Bean.InvestmentBean;
import com.sl.yingmi.model.Bean.InvestmentInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnInvestListListener;
import com.sl.yingmi.util.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 投资
 */
public class InvestmentListActivity extends BaseActivity implements OnInvestListListener {
    private RecyclerView lv_list;
    private List<InvestmentInfo> list;
    private InvestmentAdapter2 adapter;
    private UserModel userModel;
    private String otherId = "";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_investment_list);
        SetTitleBarView(true, "投资");
    }

    @Override
    protected void findViewById() {
        lv_list = (RecyclerView) findViewById(R.id.lv_list);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_list.setLayoutManager(manager);
    }

    @Override
    protected void initData() {
        // OTHER_ID is not used here except to be forwarded with each tap.
        otherId = getIntent().getStringExtra("OTHER_ID");
        userModel = new UserModel();
        list = new ArrayList<>();
        adapter = new InvestmentAdapter2(mContext, list);
        lv_list.setAdapter(adapter);
        showProgressDialog("正在获取...");
        userModel.InvestmentList(this);
    }

    @Override
    protected void setListener() {
        // The adapter must already exist from initData for this listener to be attached.
        adapter.setOnItemClickListener(new InvestmentAdapter2.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                InvestmentInfo info = list.get(position);
                // mark_id "2" routes to ZeroFragmentActivity and every other product to
                // RegularDetailActivity; both receive the same two extras.
                if (info.getMark_id().equals("2")) {
                    Intent intent = new Intent(mContext, ZeroFragmentActivity.class);
                    intent.putExtra("MARK_ID", info.getMark_id());
                    intent.putExtra("OTHER_ID", otherId);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(mContext, RegularDetailActivity.class);
                    intent.putExtra("MARK_ID", info.getMark_id());
                    intent.putExtra("OTHER_ID", otherId);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onInvestListSuccess(InvestmentBean investmentBean) {
        // An empty or missing list only shows a toast and leaves the previous list and adapter as
        // they were.
        if (investmentBean.getList() != null && investmentBean.getList().size() > 0) {
            // The field is replaced rather than filled, so the click handler indexes the new list.
            list = investmentBean.getList();
            adapter.updateAdapter(list);
        } else {
            ToastManager.showLongToast(R.string.error_empty_list);
        }
    }

    @Override
    public void onFinish() {
        closeProgressDialog();
    }
}
