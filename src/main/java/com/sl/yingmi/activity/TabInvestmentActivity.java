/*
 * Shows the investment tab: a collapsing app bar holding an auto-looping image banner with
 * indicator dots, above a list of investment products. Every onResume and every
 * action.investment_refresh broadcast requests both the product list and the activity list through
 * UserModel. The results come back through OnInvestListListener and OnActivityListListener. A
 * product result replaces the list in the adapter, while an activity result first rebuilds the
 * LunBoPoints dots and then re-binds the banner; this order matters because the banner code
 * selects dots. Collapsing the app bar fades the toolbar in, and tapping a product opens one of
 * two detail screens depending on its mark id.
 */
package com.sl.yingmi.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sl.yingmi.BaseCompatActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.activity.homepage.ZeroFragmentActivity;
import com.sl.yingmi.activity.investment.RegularDetailActivity;
import com.sl.yingmi.adapter.BannerAdapter;
import com.sl.yingmi.adapter.InvestmentAdapter2;
import com.sl.yingmi.model.Bean.ActivityInfo;
import com.sl.yingmi.model.Bean.InvestmentBean;
import com.sl.yingmi.model.Bean.InvestmentInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnActivityListListener;
import com.sl.yingmi.model.i_view.OnInvestListListener;
import com.sl.yingmi.util.PixelUtils;
import com.sl.yingmi.util.ToastManager;
import com.sl.yingmi.view.LunBoViewPager;

import java.util.ArrayList;
import java.util.List;

/*理财*/
public class TabInvestmentActivity extends BaseCompatActivity implements AppBarLayout.OnOffsetChangedListener, OnInvestListListener,
        OnActivityListListener {

    private Toolbar toolbar;

    private LunBoViewPager lbvp_banner;                     //轮播图
    private BannerAdapter bannerAdapter;                    //轮播图适配器
    private LunBoViewPager.ImagesPageAdapter pageAdapter;   //viewPager适配器
    /**
     * Banner position reduced to the range 0 to size-1 from the pager's raw index.
     */
    private int currentImageIndex;                          //当前轮播图标
    private LinearLayout main2_ll_desc;                     //轮播点容器

    private UserModel userModel;
    private RecyclerView lv_list;                            //理财项目列表

    private List<InvestmentInfo> list;
    private InvestmentAdapter2 adapter;

    /**
     * Rebuilt each time a non-empty activity list arrives; initLubBoPic uses it, so it has to be
     * assigned before that call.
     */
    private LunBoPoints lunBoPoints;

    private AppBarLayout appBarLayout;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.tab_investment);
    }

    @Override
    protected void findViewById() {
        //初始化ActionBar
        CollapsingToolbarLayout collapseToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapse_toolbar);
        collapseToolbar.setTitleEnabled(false);

        appBarLayout = (AppBarLayout) findViewById(R.id.appBarLayout);
        appBarLayout.addOnOffsetChangedListener(this);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //列表
        lv_list = (RecyclerView) findViewById(R.id.lv_list);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        lv_list.setLayoutManager(manager);

        //轮播图
        lbvp_banner = (LunBoViewPager) findViewById(R.id.lbvp_banner);
        main2_ll_desc = (LinearLayout) findViewById(R.id.main2_ll_desc);
        //注册刷新广播
        RegisterReceiver();
    }

    @Override
    protected void initData() {
        userModel = new UserModel();
        list = new ArrayList<InvestmentInfo>();
        // The adapter starts with this empty list; data arrives only once onResume has sent its
        // requests.
        adapter = new InvestmentAdapter2(mContext, list);
        lv_list.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        //列表点击
        adapter.setOnItemClickListener(new InvestmentAdapter2.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                InvestmentInfo info = list.get(position);
                // Mark id "2" opens ZeroFragmentActivity and any other id opens
                // RegularDetailActivity; both receive the id as MARK_ID.
                if (info.getMark_id().equals("2")) {
                    Intent intent = new Intent(mContext, ZeroFragmentActivity.class);
                    intent.putExtra("MARK_ID", info.getMark_id());
                    startActivity(intent);
                }
                else {
                    Intent intent = new Intent(mContext, RegularDetailActivity.class);
                    intent.putExtra("MARK_ID", info.getMark_id());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Reloading here refreshes both lists each time the screen returns to the foreground; the
        // dialog is closed by onInvestListSuccess or onFinish.
        showProgressDialog("正在获取...");
        userModel.InvestmentList(this);
        userModel.getActivityList(1, this);
    }

    //适配轮播图
    private void initLubBoPic(final List<ActivityInfo> lunBoItems) {
        //适配数据
        if (bannerAdapter == null){
            bannerAdapter = new BannerAdapter(this, lunBoItems);
        }
        bannerAdapter.setData(lunBoItems);

        if (pageAdapter == null){
            pageAdapter = lbvp_banner.new ImagesPageAdapter(bannerAdapter);
        }

        //重新设置适配器前先清空
        lbvp_banner.removeAllViews();
        lbvp_banner.setAdapter(pageAdapter);
        lbvp_banner.startLoop();
        lbvp_banner.setOnScreenChangeListener(new LunBoViewPager.OnScreenChangeListener() {
            @Override
            public void onScreenChange(int currentIndex) {
                // While looping, the pager index keeps growing, so it is taken modulo the item
                // count; with 3 items, an index of 7 selects dot 1.
                currentImageIndex = currentIndex % lunBoItems.size();

                //滑动轮播图点的切换
                lunBoPoints.setItemSelected(currentImageIndex);
            }

        });

        // Marks the first dot as selected until the first page change arrives.
        lunBoPoints.setItemSelected(0);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // verticalOffset goes from 0 when the bar is expanded down to minus the total scroll range
        // when it is collapsed, so alpha goes from 0 to 1; with a range of 300 and an offset of
        // -150, the toolbar alpha is 0.5.
        float alpha = (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange() * 1f;
        toolbar.setAlpha(alpha);
    }

    //轮播点
    class LunBoPoints {
        /**
         * Holds one view per banner item, or is empty when there is at most one item; in that case
         * setItemSelected does nothing.
         */
        ArrayList<View> points = null;

        public LunBoPoints(int len) {
            points = new ArrayList<View>();
            main2_ll_desc.removeAllViews();
            if (len > 1) {
                points = new ArrayList<View>();

                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
                        PixelUtils.dip2px(mContext, 6), PixelUtils.dip2px(mContext, 6));
                //指定权重
                param.weight = 1;
                for (int i = 0; i < len; i++) {
                    ImageView iv = new ImageView(TabInvestmentActivity.this);
                    if (i != 0) {
                        // The first dot has no left margin; from the second dot on, the shared
                        // params carry a 10 px left margin, and each view gets its own copy of
                        // those params.
                        param.setMargins(10, 0, 0, 0);
                    }
                    iv.setLayoutParams(new LinearLayout.LayoutParams(param));
                    iv.setImageResource(R.drawable.point_bg1);
                    points.add(iv);
                    main2_ll_desc.addView(iv);
                }
            }
        }

        public void setItemSelected(int position) {
            // Only the dot at position ends up enabled; a position outside the range leaves every
            // dot disabled.
            for (int i = 0; i < points.size(); i++) {
                if (i == position) {
                    points.get(i).setEnabled(true);

                } else {
                    points.get(i).setEnabled(false);
                }
            }
        }
    }


    //理财项目列表回调
    @Override
    public void onInvestListSuccess(InvestmentBean investmentBean) {
        closeProgressDialog();
        // A null or empty list keeps the current items and only shows a toast.
        if (investmentBean.getList() != null && investmentBean.getList().size() > 0) {
            list = investmentBean.getList();
            adapter.updateAdapter(list);
        } else {
            ToastManager.showLongToast(R.string.error_empty_list);
        }
    }

    @Override
    public void onActivityListSuccess(List<ActivityInfo> activityInfos) {
        if (activityInfos != null && activityInfos.size() > 0)
        {
            // Dots are built before initLubBoPic because it selects dot 0 and its page listener
            // selects dots by index; a null or empty list leaves the banner and dots as they were.
            lunBoPoints = new LunBoPoints(activityInfos.size());
            initLubBoPic(activityInfos);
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
        // Exceptions from unregistering or from stopping the loop are swallowed, so
        // super.onDestroy still runs.
        try {
            if (myReceiver != null) {
                unregisterReceiver(myReceiver);
            }
            lbvp_banner.stopLoop();
        } catch (Exception e) {

        }
        super.onDestroy();
    }

    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unlike onResume, this reload shows no progress dialog.
            userModel.InvestmentList(TabInvestmentActivity.this);
            userModel.getActivityList(1, TabInvestmentActivity.this);
        }
    };
}
