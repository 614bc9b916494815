/*
 * Shows the user's earnings entries in a horizontal strip and, for the selected entry, its yield
 * split and total. initData wraps an empty list in the adapter and starts the request.
 * onYieldListSuccess swaps in the received list, selects its last entry and passes it to setMoney,
 * and tapping an item does the same for that position. setListener reads the adapter created in
 * initData, and initData reads the RecyclerView bound in findViewById, so the base class must call
 * findViewById, then initData, then setListener.
 */
package com.sl.yingmi.activity.homepage;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.TabHostMainActivity;
import com.sl.yingmi.adapter.YieldChatAdapter;
import com.sl.yingmi.model.Bean.YieldInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnYieldListListener;
import com.sl.yingmi.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 赚了多少图形
 */
public class YieldChatActivity extends BaseActivity implements OnYieldListListener {

    private ImageView              img_back;
    private RecyclerView           mRecyclerView;
    private TextView               tv_yield_money, tv_money1, tv_money2, tv_zero_money;
    private LinearLayout           ll_zero;
    private UserModel              userModel;
    private YieldChatAdapter       adapter;
    /**
     * Shared by the adapter and the click handler; onYieldListSuccess replaces the reference, so
     * positions from later taps index the server's list.
     */
    private List<YieldInfo>        list;

    @Override
    protected void loadViewLayout() {
        setStateBarColor(R.drawable.bg_chat_gradient0, false);
        setContentView(R.layout.activity_yield_chat);
    }

    @Override
    protected void findViewById() {
        img_back = (ImageView) findViewById(R.id.img_back);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        tv_yield_money = (TextView) findViewById(R.id.tv_yield_money);
        tv_money1 = (TextView) findViewById(R.id.tv_money1);
        tv_money2 = (TextView) findViewById(R.id.tv_money2);
        ll_zero = (LinearLayout) findViewById(R.id.ll_zero);
        tv_zero_money = (TextView) findViewById(R.id.tv_zero_money);
    }

    @Override
    protected void initData() {
        userModel = new UserModel();
        list = new ArrayList<>();
        adapter = new YieldChatAdapter(mContext, list);
        mRecyclerView.setAdapter(adapter);
        showProgressDialog("正在加载...");
        userModel.YieldList(this);
    }

    @Override
    protected void setListener() {
        img_back.setOnClickListener(this);
        adapter.setOnItemClickListener(new YieldChatAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Marks the tapped item in the adapter before that same entry's figures are shown.
                adapter.setSelectIndex(position);
                setMoney(list.get(position));
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.img_back:
            finish();
            break;
        }
    }

    @Override
    public void onYieldListSuccess(List<YieldInfo> yieldInfos) {
        // A null or empty response changes nothing, leaving the strip empty and the figures at
        // their layout defaults.
        if (yieldInfos != null && yieldInfos.size() > 0) {
            list = yieldInfos;
            adapter.updateAdapter(list);
            // The last entry is the one preselected: the strip scrolls to it, highlights it and
            // shows its amounts.
            mRecyclerView.scrollToPosition(list.size() - 1);
            adapter.setSelectIndex(list.size() - 1);
            setMoney(list.get(list.size() - 1));
        }
    }

    @Override
    public void onFinish() {
        // Runs after the request ends either way, closing the loading dialog opened in initData.
        closeProgressDialog();
    }

    /**
     * Fills the yield fields and the total for one entry. A field that is null, empty or exactly
     * "0.00" prints "0.00" and adds nothing. Example: regular "1.50", bbin "0.00" and zero "2.00"
     * with the zero wallet shown give 1.5 + 2.0 = 3.5, which is formatted by getString2("3.5").
     */
    private void setMoney(YieldInfo info) {
        if (info != null) {
            double countYield = 0.00;
            if (StringUtils.isNotNullorEmpty(info.getRegular_yield_money()) && !info.getRegular_yield_money().equals("0.00")) {
                countYield += Double.parseDouble(info.getRegular_yield_money());
                tv_money1.setText(StringUtils.getString2(info.getRegular_yield_money()));
            }else{
                tv_money1.setText("0.00");
            }
            if (StringUtils.isNotNullorEmpty(info.getBbin_yield_money()) && !info.getBbin_yield_money().equals("0.00")) {
                countYield += Double.parseDouble(info.getBbin_yield_money());
                tv_money2.setText(StringUtils.getString2(info.getBbin_yield_money()));
            }else{
                tv_money2.setText("0.00");
            }
            // The global flag decides both whether the zero row is visible and whether its yield
            // counts toward the total; when it is off, the zero amount is ignored.
            if(TabHostMainActivity.ShowZeroWallet){
                ll_zero.setVisibility(View.VISIBLE);
                if (StringUtils.isNotNullorEmpty(info.getZero_yield_money()) && !info.getZero_yield_money().equals("0.00")) {
                    countYield += Double.parseDouble(info.getZero_yield_money());
                    tv_zero_money.setText(StringUtils.getString2(info.getZero_yield_money()));
                }else{
                    tv_zero_money.setText("0.00");
                }
            }else{
                ll_zero.setVisibility(View.GONE);
            }
            tv_yield_money.setText(StringUtils.getString2(countYield+""));
        }
    }
}
