/*
 * Shows the user's investments for one category, 1 for active and 2 for expired, with a header
 * giving the pending yield and principal totals. The title opens a grid popup that changes type
 * and reloads through UserModel.getInvestingList. A broadcast receiver reloads the current type on
 * request. onInvestingSuccess refills the header and list, and onFinish closes the progress
 * dialog. Tapping an item in a non-expired category opens RecastActivity for that investment.
 */
package com.sl.yingmi.activity.investment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.adapter.ChooseTypeGridAdapter;
import com.sl.yingmi.adapter.MyInvestmentAdapter;
import com.sl.yingmi.model.Bean.InvestingBean;
import com.sl.yingmi.model.Bean.InvestingInfo;
import com.sl.yingmi.model.Bean.TypeBean;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnInvestingListener;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.ToastManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的投资
 */
public class MyInvestmentActivity extends BaseActivity implements OnInvestingListener {
    /**
     * Pull refresh and loading more are turned off, so the list changes only through the type
     * popup or the refresh broadcast.
     */
    private XRecyclerView rv_my_investment;
    private TextView tv_stay_sy_money;
    private TextView tv_stay_corpus;
    private List<InvestingInfo> list;
    private MyInvestmentAdapter adapter;
    private UserModel userModel;
    private LinearLayout ll_layout_empty;

    //1.投资中优质标 2.已过期
    private int type = 1;
    /**
     * Reloads the current type on "action.my_investment_refresh" without opening a progress
     * dialog; onFinish still closes one.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            userModel.getInvestingList(type, MyInvestmentActivity.this);
        }
    };
    private ImageView img_arrow;
    private PopupWindow popupWindow;
    private ChooseTypeGridAdapter adapter1;
    /**
     * The popup position that is highlighted; it survives between openings because the popup is
     * built only once.
     */
    private int selectIndex1 = 0;
    private List<TypeBean> typeList;

    @Override
    protected void loadViewLayout() {
        setStateBarColor(R.color.color_ffc040, false);
        setContentView(R.layout.activity_my_investment);
    }

    @Override
    protected void findViewById() {
        // This layout carries its own title bar, so the base class's back and title views are
        // looked up here and the back icon is set to white.
        img_back = (ImageView) findViewById(R.id.img_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        img_arrow = (ImageView) findViewById(R.id.img_arrow);
        rv_my_investment = (XRecyclerView) findViewById(R.id.rv_my_investment);
        rv_my_investment.setLayoutManager(new LinearLayoutManager(mContext));
        ll_layout_empty = (LinearLayout) findViewById(R.id.ll_layout_empty);
        rv_my_investment.setPullRefreshEnabled(false);
        rv_my_investment.setLoadingMoreEnabled(false);
        img_back.setImageResource(R.mipmap.icon_back_white);
        setHeaderView();
        // The title follows type; with the starting value 1 it names the first category.
        if (type == 1) tv_title.setText("投资中优质标");
        else if (type == 2) tv_title.setText("已过期");
        else tv_title.setText("我的零钱包定期");
    }

    @Override
    protected void initData() {
        userModel = new UserModel();
        list = new ArrayList<>();
        adapter = new MyInvestmentAdapter(mContext, list);
        rv_my_investment.setAdapter(adapter);
        typeList = new ArrayList<>();
        TypeBean typeBean1 = new TypeBean();
        typeBean1.setChoice_id(1);
        typeBean1.setChoice_name("投资中优质标");
        typeList.add(typeBean1);
        TypeBean typeBean2 = new TypeBean();
        typeBean2.setChoice_id(2);
        typeBean2.setChoice_name("已过期");
        typeList.add(typeBean2);
        showProgressDialog("");
        userModel.getInvestingList(type, this);
        // The receiver is registered only after the first request starts; onDestroy removes it.
        RegisterReceiver();
    }

    @Override
    protected void setListener() {
        img_back.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        adapter.setOnItemClickListener(new MyInvestmentAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                InvestingInfo info = list.get(position);
                // Items without an id are ignored, and expired items (type 2) open nothing; the
                // rest open RecastActivity with the id.
                if (info != null && StringUtils.isNotNullorEmpty(info.getId())) {
                    if (type != 2) {
                        Intent intent = new Intent(mContext, RecastActivity.class);
                        intent.putExtra("REGULAR_ID", info.getId());
                        startActivity(intent);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_title:
                // The arrow points up while the popup is open; both dismissal paths in showTypePop
                // set it back down.
                img_arrow.setImageResource(R.mipmap.icon_arrow_up_black);
                showTypePop(view);
                break;
        }
        super.onClick(view);
    }

    /**
     * 设置头部信息
     */
    private void setHeaderView() {
        // Inflating against the content root with attachToRoot false gives the header proper
        // layout params without adding it there; XRecyclerView places it above the items.
        View header = LayoutInflater.from(mContext).inflate(R.layout.header_my_investment_layout, (ViewGroup) findViewById(android.R.id.content), false);
        tv_stay_sy_money = (TextView) header.findViewById(R.id.tv_stay_sy_money);
        tv_stay_corpus = (TextView) header.findViewById(R.id.tv_stay_corpus);
        rv_my_investment.addHeaderView(header);
    }

    @Override
    public void onInvestingSuccess(InvestingBean investingBean) {
        if (investingBean != null) {
            // An empty list empties the adapter too, so no items of the previous type stay.
            tv_stay_sy_money.setText(investingBean.getStay_sum_yield_money() + "");
            tv_stay_corpus.setText(investingBean.getStay_sum_money());
            if (investingBean.getList() != null && investingBean.getList().size() > 0) {
                ll_layout_empty.setVisibility(View.GONE);
                list = investingBean.getList();
                adapter.updateAdapter(list);
            } else {
                ll_layout_empty.setVisibility(View.VISIBLE);
                list = new ArrayList<>();
                adapter.updateAdapter(list);
            }
        } else {
            ToastManager.showLongToast(R.string.error_empty);
        }
    }

    @Override
    public void onFinish() {
        closeProgressDialog();
    }

    /**
     * 注册广播
     */
    private void RegisterReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.my_investment_refresh");
        registerReceiver(myReceiver, filter);
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws when the receiver is not registered, for example if initData
        // never ran; the catch swallows that so super.onDestroy still runs.
        try {
            if (myReceiver != null) {
                unregisterReceiver(myReceiver);
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * 显示选择类型popwindow
     */
    private void showTypePop(View view) {
        // The popup, grid and adapter are built on the first open only; later opens just update
        // and show the same window.
        if (popupWindow == null) {
            View v = getLayoutInflater().inflate(R.layout.pop_choose_type2, null);
            popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            GridView gv_choose = (GridView) v.findViewById(R.id.gv_choose);
            View other = v.findViewById(R.id.view_other);
            adapter1 = new ChooseTypeGridAdapter(mContext, typeList);
            gv_choose.setAdapter(adapter1);
            adapter1.setSelectIndex(selectIndex1);
            gv_choose.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Choosing a type updates the highlight, type and title, then reloads with a
                    // progress dialog before closing the popup.
                    selectIndex1 = position;
                    adapter1.setSelectIndex(selectIndex1);
                    type = typeList.get(position).getChoice_id();
                    tv_title.setText(typeList.get(position).getChoice_name());
                    showProgressDialog("");
                    userModel.getInvestingList(type, MyInvestmentActivity.this);
                    img_arrow.setImageResource(R.mipmap.icon_arrow_down_black);
                    popupWindow.dismiss();
                }
            });
            // view_other is the area around the grid; with outside touches off, tapping it closes
            // the popup without changing type.
            other.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    img_arrow.setImageResource(R.mipmap.icon_arrow_down_black);
                    popupWindow.dismiss();
                }
            });
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(false);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setContentView(v);
            popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        }
        popupWindow.update();
        // Each call drops the popup below the title view that was tapped.
        popupWindow.showAsDropDown(view);
    }
}
