/*
 * Home tab screen that loads home-page data through UserModel and fills a banner carousel with
 * indicator dots, a scrolling notice strip, a recommended-product list and a platform-intro grid
 * from one HomePageInfoV2 response. The same fetch runs at start, after a pull-to-refresh and
 * whenever an action.hp_refresh broadcast arrives with a type other than 2. onHpInfoSuccess
 * redraws the sections and onFinish ends the progress dialog and the refresh animation. markList
 * and weekId are written by the response and read by the list-click and share-click handlers. The
 * receiver registered in initData is unregistered in onDestroy.
 */
package com.sl.yingmi.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sl.yingmi.BaseCompatActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.TabHostMainActivity;
import com.sl.yingmi.activity.dialog.PushDialogActivity;
import com.sl.yingmi.activity.loan.LoanActivity;
import com.sl.yingmi.activity.mine.MyActivity;
import com.sl.yingmi.activity.mine.NoticeActivity;
import com.sl.yingmi.activity.v2.InvestmentDetailActivity;
import com.sl.yingmi.activity.v2.NoviceActivity;
import com.sl.yingmi.adapter.BannerAdapter;
import com.sl.yingmi.adapter.v2.HpPlatIntroductAdapter;
import com.sl.yingmi.adapter.v2.HpRecommendMarkAdapter;
import com.sl.yingmi.model.Bean.ActivityInfo;
import com.sl.yingmi.model.Bean.HomePageInfoV2;
import com.sl.yingmi.model.Bean.HpMarkInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnHpInfoV2Listener;
import com.sl.yingmi.util.AppUtil;
import com.sl.yingmi.util.PixelUtils;
import com.sl.yingmi.util.PreferencesSaver;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.ToastManager;
import com.sl.yingmi.view.AdvTextSwitcher;
import com.sl.yingmi.view.LunBoViewPager;
import com.sl.yingmi.view.MyGridView;
import com.sl.yingmi.view.MyListView;
import com.sl.yingmi.view.Switcher;
import com.sl.yingmi.view.refreshlayout.MaterialRefreshLayout;
import com.sl.yingmi.view.refreshlayout.MaterialRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class TabHomePage2Activity extends BaseCompatActivity implements OnHpInfoV2Listener {

    private MyListView lv_recommend;
    private MyGridView gv_view;

    private LinearLayout ll_loan, ll_week_share, ll_layout_mark, main2_ll_desc;
    private LinearLayout ll_novice;
    private LunBoViewPager lbvp_banner;

    private BannerAdapter bannerAdapter;
    /**
     * Banner position reduced modulo the item count; written only by the screen-change listener.
     */
    private int currentImageIndex;
    private UserModel userModel;
    private HpRecommendMarkAdapter markAdapter;

    private MaterialRefreshLayout materialRefreshLayout;

    private String weekId = "";
    private RelativeLayout rl_gonggao;
    /**
     * Replaced by each response that has recommendations; list positions index into it when an
     * item is clicked.
     */
    private List<HpMarkInfo> markList;
    private RelativeLayout rl_recommend_mark;
    private AdvTextSwitcher at_switcher_gg;
    /**
     * Created once on the first notice response, so later refreshes only swap the texts instead of
     * starting another rotation.
     */
    private Switcher ggSwitcher = null;


    private HpPlatIntroductAdapter introductAdapter;

    private LunBoViewPager.ImagesPageAdapter pageAdapter;

    /**
     * Rebuilt for each response that has banner items, before initLubBoPic uses it.
     */
    private LunBoPoints lunBoPoints;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.tab_homepage2);

    }

    @Override
    protected void findViewById() {
        lbvp_banner = (LunBoViewPager) findViewById(R.id.lbvp_banner);
        main2_ll_desc = (LinearLayout) findViewById(R.id.main2_ll_desc);
        lv_recommend = (MyListView) findViewById(R.id.lv_recommend);
        gv_view = (MyGridView) findViewById(R.id.gv_view);
        materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
        materialRefreshLayout.setSunStyle(true);
        rl_gonggao = (RelativeLayout) findViewById(R.id.rl_gonggao);
        ll_novice = (LinearLayout) findViewById(R.id.ll_novice);
        ll_loan = (LinearLayout) findViewById(R.id.ll_loan);
        ll_week_share = (LinearLayout) findViewById(R.id.ll_week_share);
        rl_recommend_mark = (RelativeLayout) findViewById(R.id.rl_recommend_mark);
        at_switcher_gg = (AdvTextSwitcher) findViewById(R.id.at_switcher_gg);
        ll_layout_mark = (LinearLayout) findViewById(R.id.ll_layout_mark);
    }

    @Override
    protected void initData() {
        userModel = new UserModel();

        markList = new ArrayList<>();

        // First fetch; results arrive in onHpInfoSuccess and onFinish on this activity.
        userModel.getHomePageInfoV2(this);

        RegisterReceiver();
    }

    @Override
    protected void setListener() {
        rl_gonggao.setOnClickListener(this);
        ll_loan.setOnClickListener(this);
        ll_week_share.setOnClickListener(this);
        rl_recommend_mark.setOnClickListener(this);
        ll_novice.setOnClickListener(this);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                //执行下拉刷新的操作
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // The reload runs 500 ms after the pull; onFinish ends the refresh
                        // animation when it completes.
                        userModel.getHomePageInfoV2(TabHomePage2Activity.this);
                    }
                }, 500);
            }

            @Override
            public void onfinish() {
            }
        });

        lv_recommend.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The clicked position is used as an index into markList, the list the adapter was
                // built from; a mark without an id opens nothing.
                try {
                    if (markList != null && markList.size() > 0) {
                        HpMarkInfo info = markList.get(i);
                        if (info != null && StringUtils.isNotNullorEmpty(info.getMark_id())) {

                            Intent intent = new Intent(mContext, InvestmentDetailActivity.class);
                            intent.putExtra("MARK_ID", info.getMark_id());
                            startActivity(intent);

                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_loan:
                // Loan and notice pages open only when isLoginAndIntent returns true.
                if (AppUtil.isLoginAndIntent(mContext)) {
                    AppUtil.startActivity(mContext, LoanActivity.class);
                }

                break;

            case R.id.ll_novice:
                // The novice page opens only for users not logged in; logged-in users get a toast
                // instead.
                if (!AppUtil.isLogin()) {
                    AppUtil.startActivity(mContext, NoviceActivity.class);
                } else {
                    ToastManager.showLongToast("您已注册!");
                }
                break;
            case R.id.ll_week_share:

                // weekId comes from the latest response and may be empty or null, so the share
                // page opens only with a non-empty id.
                if (StringUtils.isNotNullorEmpty(weekId)) {
                    Intent intent = new Intent(mContext, YindiesWebView.class);
                    intent.putExtra("WEB_ACTIVITY_ID", weekId);
                    startActivity(intent);
                } else {
                    ToastManager.showLongToast("暂无分享信息!");
                }

                break;

            case R.id.rl_activity:
                AppUtil.startActivity(mContext, MyActivity.class);
                break;

            case R.id.rl_gonggao:
                if (AppUtil.isLoginAndIntent(mContext)) {
                    AppUtil.startActivity(mContext, NoticeActivity.class);
                }

                break;
            case R.id.rl_recommend_mark:

                // Switches the host's tab to index 1 when the host instance exists, rather than
                // starting a new activity.
                if (TabHostMainActivity.getInstance() != null) {
                    TabHostMainActivity.getInstance().setButtonSelected(1);
                }

                break;
        }
        // Base handling runs after this switch for every clicked view.
        super.onClick(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 加载轮播图片
     *
     * @param lunBoItems 轮播图数据
     */
    private void initLubBoPic(final List<ActivityInfo> lunBoItems) {

        // Both adapters are created on the first response and reused; later responses only replace
        // the banner data before the pager is reset and looping restarts.
        if (bannerAdapter == null) {
            bannerAdapter = new BannerAdapter(this, lunBoItems);
        }
        bannerAdapter.setData(lunBoItems);
        // 图片轮播效果
        if (pageAdapter == null) {
            pageAdapter = lbvp_banner.new ImagesPageAdapter(bannerAdapter);
        }

        lbvp_banner.removeAllViews();
        lbvp_banner.setAdapter(pageAdapter);
        // 设置图片自动轮播
        lbvp_banner.startLoop();
        lbvp_banner.setOnScreenChangeListener(new LunBoViewPager.OnScreenChangeListener() {
            @Override
            public void onScreenChange(int currentIndex) {
                // The modulo maps the pager index onto the items: index 7 with 3 items selects dot
                // 1.
                currentImageIndex = currentIndex % lunBoItems.size();
                lunBoPoints.setItemSelected(currentImageIndex);
            }
        });
        // The first dot is marked at setup, before any page change is reported.
        lunBoPoints.setItemSelected(0);
    }

    @Override
    public void onHpInfoSuccess(HomePageInfoV2 info) {
        if (info != null) {
            if (info.getActivity_index() != null && info.getActivity_index().size() > 0) {
                // A new dot row is built before initLubBoPic, which selects dots through
                // lunBoPoints; with no banner items the previous banner and dots stay.
                lunBoPoints = new LunBoPoints(info.getActivity_index().size());
                initLubBoPic(info.getActivity_index());
            }

            // The notice strip shows only when notice_status equals "2"; any other value, or none,
            // hides it.
            if (StringUtils.isNotNullorEmpty(info.getNotice_status()) && info.getNotice_status().equals("2")) {
                rl_gonggao.setVisibility(View.VISIBLE);
                if (info.getArticle_notice() != null && info.getArticle_notice().size() > 0) {

                    // Titles are copied in order into an array for the text switcher; a shown
                    // notice strip with an empty list keeps its previous texts.
                    String[] noticeList = new String[info.getArticle_notice().size()];
                    for (int i = 0; i < info.getArticle_notice().size(); i++) {
                        HomePageInfoV2.ArticleNoticeBean bean = info.getArticle_notice().get(i);
                        noticeList[i] = bean.getTitle();
                    }

                    at_switcher_gg.setTexts(noticeList);
                    if (ggSwitcher == null) {
                        ggSwitcher = new Switcher(at_switcher_gg, 3000);
                        //使字幕开始滚动
                        ggSwitcher.start();
                    }
                }
            } else {
                rl_gonggao.setVisibility(View.GONE);
            }

            // An empty recommendation list leaves the previous list, adapter and visibility
            // unchanged; the same holds for the intro grid below.
            if (info.getMark_recommnend() != null && info.getMark_recommnend().size() > 0) {
                ll_layout_mark.setVisibility(View.VISIBLE);
                markList = info.getMark_recommnend();
                markAdapter = new HpRecommendMarkAdapter(mContext, markList);
                lv_recommend.setAdapter(markAdapter);
            }

            if (info.getPlat_introduct() != null && info.getPlat_introduct().size() > 0) {
                introductAdapter = new HpPlatIntroductAdapter(mContext, info.getPlat_introduct());
                gv_view.setAdapter(introductAdapter);
            }

            // Overwritten on every non-null response with whatever value it carries, unlike the
            // sections above, which keep old data when empty.
            weekId = info.getWeek_act_id();
        }
    }

    @Override
    public void onFinish() {
        // Ends both the progress dialog and the pull-refresh animation, so the same handler serves
        // the first load, a pull and a broadcast reload.
        closeProgressDialog();
        materialRefreshLayout.finishRefresh();
    }


    private void RegisterReceiver() {
        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("action.hp_refresh");

        // Matches only the action.hp_refresh broadcast; unregistered in onDestroy.
        registerReceiver(myReceiver, intentFilter);

    }

    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0 and falls to the default branch, so a plain refresh
            // broadcast reloads the home data.
            int receiver_type = intent.getIntExtra("RECEIVER_HOME_TYPE", 0);

            switch (receiver_type) {
                case 2:
                    try {

                        int num = PreferencesSaver.getIntAttr(context, "push.count", 0);

                        // The push dialog opens only when the stored push.count is exactly 3 or
                        // 30; a missing value reads as 0 and opens nothing.
                        if (num == 3 || num == 30) {
                            Intent dialogIntent = new Intent(mContext, PushDialogActivity.class);
                            startActivity(dialogIntent);
                        }

                    } catch (Exception e) {
                    }

                    break;
                default:

                    userModel.getHomePageInfoV2(TabHomePage2Activity.this);

                    break;
            }

        }
    };

    @Override
    public void onDestroy() {
        // Any exception from unregistering is ignored so super.onDestroy still runs.
        try {
            if (myReceiver != null) {
                unregisterReceiver(myReceiver);
            }
        } catch (Exception e) {
        }


        super.onDestroy();
    }

    /**
     * 广告页面的下方小圆点
     *
     */
    class LunBoPoints {

        /**
         * One view per dot, in display order; stays empty when count is 1 or less, so
         * setItemSelected then changes nothing.
         */
        ArrayList<View> points = null;

        public LunBoPoints(int count) {

            points = new ArrayList<View>();
            // Old dots are removed each time a new row is built, so a refresh replaces rather than
            // appends.
            main2_ll_desc.removeAllViews();
            if (count > 1) {
                points = new ArrayList<View>();
                // Each dot gets its own copy of these params, so the left margin of 10 set from
                // the second dot on leaves the first dot without one.
                LinearLayout.LayoutParams mParam = new LinearLayout.LayoutParams(
                        PixelUtils.dip2px(mContext, 6), PixelUtils.dip2px(mContext, 6));
                mParam.weight = 1f;
                ImageView dotView;

                for (int i = 0; i < count; i++) {
                    dotView = new ImageView(TabHomePage2Activity.this);
                    if (i != 0) {
                        mParam.setMargins(10, 0, 0, 0);
                    }
                    dotView.setLayoutParams(new LinearLayout.LayoutParams(mParam));
                    dotView.setImageResource(R.drawable.point_bg1);
                    points.add(dotView);
                    main2_ll_desc.addView(dotView);
                }
            }
        }

        /**
         * 功能：选中点变色
         *
         * @param index 第几个要变色
         */
        public void setItemSelected(int index) {
            // Enables only the dot at index and disables the rest; an index outside the list
            // leaves every dot disabled.
            for (int i = 0; i < points.size(); i++) {
                if (i == index) {
                    points.get(i).setEnabled(true);
                } else {
                    points.get(i).setEnabled(false);
                }
            }
        }

    }

}
