/*
 * Home tab screen that shows the user's earnings figure, a list of product rows and a pull-down
 * notice curtain, switching between logged-out and logged-in layouts. initData seeds two
 * placeholder rows and starts a fetch. A logged-in user's info arrives in onLoginSuccess, which
 * then requests the home data and the notice; a logged-out user gets those two requests directly.
 * onHpInfoSuccess clears and rebuilds the shared row list and hands it to the adapter, and
 * onFinish stops the dialog and any pull-to-refresh. Pull-to-refresh and the "action.hp_refresh"
 * broadcast repeat the same requests. Row taps route by each row's type and by the isNoZero and
 * isNoDq flags that onHpInfoSuccess sets.
 */
package com.sl.yingmi.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sl.yingmi.BaseCompatActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.TabHostMainActivity;
import com.sl.yingmi.activity.homepage.AccountMoneyActivity;
import com.sl.yingmi.activity.homepage.BalanceRecordActivity;
import com.sl.yingmi.activity.homepage.HpRegularDetailActivity;
import com.sl.yingmi.activity.homepage.HpRegularMoneyActivity;
import com.sl.yingmi.activity.homepage.TyjDetailActivity;
import com.sl.yingmi.activity.homepage.YieldChatActivity;
import com.sl.yingmi.activity.homepage.ZeroFragmentActivity;
import com.sl.yingmi.activity.homepage.ZeroWalletActivity;
import com.sl.yingmi.activity.login.LoginActivity;
import com.sl.yingmi.activity.login.Regist2Activity;
import com.sl.yingmi.activity.mine.NoticeSysDetailActivity;
import com.sl.yingmi.activity.mine.RechargeAndWithdrawActivity;
import com.sl.yingmi.adapter.HomePageAdapter;
import com.sl.yingmi.model.Bean.HomePageInfo;
import com.sl.yingmi.model.Bean.NoticeInfo;
import com.sl.yingmi.model.Bean.PropertyBean;
import com.sl.yingmi.model.Bean.UserInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnHpInfoListener;
import com.sl.yingmi.model.i_view.OnLoginListener;
import com.sl.yingmi.model.i_view.OnStringListener;
import com.sl.yingmi.util.AppUtil;
import com.sl.yingmi.util.Constants;
import com.sl.yingmi.util.ImageLoadUtil;
import com.sl.yingmi.util.JsonUtils;
import com.sl.yingmi.util.NetworkUtil;
import com.sl.yingmi.util.NoDoubleClickUtils;
import com.sl.yingmi.util.PreferencesSaver;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.ToastManager;
import com.sl.yingmi.view.CircularImage;
import com.sl.yingmi.view.MyListView;
import com.sl.yingmi.view.curtain.CurtainView;
import com.sl.yingmi.view.refreshlayout.MaterialHeadListener;
import com.sl.yingmi.view.refreshlayout.MaterialRefreshLayout;
import com.sl.yingmi.view.refreshlayout.MaterialRefreshListener;
import com.sl.yingmi.view.refreshlayout.MaterialWaveView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页
 *
 */
public class TabHomePageActivity extends BaseCompatActivity
        implements OnLoginListener, OnHpInfoListener {

    /**
     * Static reference set in loadViewLayout and returned by getInstance. It is also the Context
     * used for intents and the adapter in this class, so it always points at the most recently
     * created instance.
     */
    private static TabHomePageActivity mContext;

    private LinearLayout ll_un_login;
    private LinearLayout ll_is_login;
    private TextView tv_login;
    private TextView tv_reg;
    private TextView tv_tixian;
    private TextView tv_chongzhi;
    private ImageView img_cz;
    private ImageView img_guide;

    private CurtainView cv_notification;
    private MaterialRefreshLayout materialRefreshLayout;
    private MaterialWaveView wave;
    //头像
    private CircularImage img_photo;
    private MyListView lv_hp_listview;
    private HomePageAdapter adapter;
    private UserModel userModel;

    //累计收益
    private TextView tv_count_money;
    private TextView tv_count_money_txt;
    //累计收益详情
    private LinearLayout ll_yield;

    /**
     * Shared by the adapter and the row click handler, which reads list.get(position).
     * onHpInfoSuccess refills this same object before calling updateAdapter, so positions stay in
     * step with the rows shown.
     */
    private List<HomePageInfo> list;

    /**
     * True when the logged-in wallet row shows a rate instead of a balance, which sends a tap to
     * the product intro instead of the wallet screen. It is set false when a non-zero balance is
     * shown; the other branches leave it unchanged.
     */
    private boolean isNoZero = false;
    /**
     * Same role as isNoZero for the regular-savings row (type 3): true when that row shows the
     * rate because the held amount is empty or "0.00".
     */
    private boolean isNoDq = false;

    private boolean isShow = false;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.tab_homepage);
        // Assigned right after the layout is set, so later code that uses mContext as a Context
        // sees this activity.
        mContext = this;
    }

    public static TabHomePageActivity getInstance() {
        return mContext;
    }

    @Override
    protected void findViewById() {
        ll_un_login = findViewById(R.id.ll_un_login);
        ll_is_login = findViewById(R.id.ll_is_login);
        tv_login = findViewById(R.id.tv_login);
        tv_reg = findViewById(R.id.tv_reg);
        tv_tixian = findViewById(R.id.tv_tixian);
        tv_chongzhi = findViewById(R.id.tv_chongzhi);
        img_guide = findViewById(R.id.img_guide);

        img_cz = findViewById(R.id.img_cz);
        // The cast requires the drawable set on img_cz in the layout to be an AnimationDrawable;
        // any other drawable throws ClassCastException here.
        AnimationDrawable czAnimation = (AnimationDrawable) img_cz.getDrawable();
        czAnimation.start();

        materialRefreshLayout = findViewById(R.id.refresh);
        materialRefreshLayout.setSunStyle(true);

        //头像
        img_photo = findViewById(R.id.img_photo);

        tv_count_money = findViewById(R.id.tv_count_money);
        tv_count_money_txt = findViewById(R.id.tv_count_money_txt);

        lv_hp_listview = findViewById(R.id.lv_hp_listview);

        //累计收益详情
        ll_yield = findViewById(R.id.ll_yield);

        // The wave header is built in code and added to the fl_wave container, not inflated from
        // XML, and it starts with a head height of 0.
        wave = new MaterialWaveView(this);
        wave.setHeadHeight(0);
        wave.setColor(Color.parseColor("#ffc040"));
        FrameLayout fl_wave = findViewById(R.id.fl_wave);
        fl_wave.addView(wave);
        // These two are static fields on MaterialWaveView, so they apply to the class as a whole
        // and not only to the wave created above.
        MaterialWaveView.DefaulHeadHeight = 0;
        MaterialWaveView.DefaulWaveHeight = 25;

        cv_notification = findViewById(R.id.cv_notification);
    }

    @Override
    protected void initData() {
        userModel = new UserModel();
        list = new ArrayList<HomePageInfo>();

        // Placeholder rows shown before any response: a regular-savings row (type 3) with a rate
        // range and a trial-funds row (type 5) at "0.00". onHpInfoSuccess clears them.
        list.add(new HomePageInfo(getString(R.string.hp_lqbdq), "7.18%~8.08%", 3, 3));
        list.add(new HomePageInfo(getString(R.string.hp_tyj), "0.00", 5, 5));

        adapter = new HomePageAdapter(mContext, list);
        lv_hp_listview.setAdapter(adapter);

        // With no network nothing is requested and the placeholder rows stay, but the broadcast
        // receiver is still registered below.
        if (NetworkUtil.isNetworkAvaiable(mContext)) {
            // Logged in: getUserInfo reports to this activity as the login listener, and
            // onLoginSuccess then requests the home data and the notice. Otherwise both are
            // requested here straight away.
            if (AppUtil.isLogin()) {
                userModel.getUserInfo(this);
            } else {
                userModel.HomePageInfo(1, this);
                // 通知
                setTopNotification();
            }
        }

        RegisterReceiver();
    }

    @Override
    protected void setListener() {
        ll_yield.setOnClickListener(this);
        //未登录
        tv_login.setOnClickListener(this);
        tv_reg.setOnClickListener(this);
        //登录了
        tv_tixian.setOnClickListener(this);
        tv_chongzhi.setOnClickListener(this);

        lv_hp_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes straight into list, so list must be the same data the
                // adapter is showing.
                HomePageInfo info = list.get(i);
                if(info != null){
                    switch (info.getType()){
                        //余额记录
                        case 1:
                            Intent balanceIntent = new Intent(mContext, BalanceRecordActivity.class);
                            startActivity(balanceIntent);
                            break;
                        //零钱包详情
                        case 2:
                            // A logged-in user who holds a wallet balance goes to the wallet
                            // screen. A logged-out user, or one whose row shows only a rate, goes
                            // to the intro page with MARK_ID "2".
                            if(AppUtil.isLogin()&&!isNoZero){
                                Intent ZeroIntent = new Intent(mContext, ZeroWalletActivity.class);
                                startActivity(ZeroIntent);
                            }else{
                                Intent zero2Intent = new Intent(mContext, ZeroFragmentActivity.class);
                                zero2Intent.putExtra("MARK_ID","2");
                                startActivity(zero2Intent);
                            }
                            break;
                        //定期详情
                        case 3:
                            Intent regularIntent;
                            // Same split for regular savings: a holder goes to their holdings
                            // screen, anyone else to the product detail page.
                            if(AppUtil.isLogin()&&!isNoDq){
                                regularIntent = new Intent(mContext, HpRegularMoneyActivity.class);
                            }else{
                                regularIntent = new Intent(mContext, HpRegularDetailActivity.class);
                            }
                            startActivity(regularIntent);
                            break;
                        //总资产详情
                        case 4:
                            // Navigation happens only when AppUtil.isLoginAndIntent returns true;
                            // otherwise this tap does nothing here.
                            if(AppUtil.isLoginAndIntent(mContext)){
                                Intent accountIntent = new Intent(mContext, AccountMoneyActivity.class);
                                startActivity(accountIntent);
                            }
                            break;
                        //体验金记录
                        case 5:
                            if(AppUtil.isLoginAndIntent(mContext)){
                                Intent tyjIntent = new Intent(mContext, TyjDetailActivity.class);
                                startActivity(tyjIntent);
                            }
                            break;
                        default:
                            break;
                    }
                }
                // Any row tap collapses the notice curtain, including taps on a null row or an
                // unmatched type.
                hideNotification();
            }
        });

        //下拉刷新
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                // The no-argument Handler binds to this (UI) thread's looper, so the reload runs
                // on the UI thread 500 ms after the pull. The spinner is stopped later by onFinish
                // calling finishRefresh.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        userModel.HomePageInfo(1, TabHomePageActivity.this);
                        // 通知
                        setTopNotification();
                    }
                }, 500);
            }

            //刷新结束
            @Override
            public void onfinish() {

            }
        });

        // Passes every phase of the pull gesture to the wave view so it animates in step with the
        // refresh layout.
        materialRefreshLayout.setWaveListener(new MaterialHeadListener() {
            @Override
            public void onComlete(MaterialRefreshLayout materialRefreshLayout) {
                wave.onComlete(materialRefreshLayout);
            }

            @Override
            public void onBegin(MaterialRefreshLayout materialRefreshLayout) {
                wave.onBegin(materialRefreshLayout);
            }

            @Override
            public void onPull(MaterialRefreshLayout materialRefreshLayout, float fraction) {
                wave.onPull(materialRefreshLayout, fraction);
            }

            @Override
            public void onRelease(MaterialRefreshLayout materialRefreshLayout, float fraction) {
                wave.onRelease(materialRefreshLayout, fraction);
            }

            @Override
            public void onRefreshing(MaterialRefreshLayout materialRefreshLayout) {
                wave.onRefreshing(materialRefreshLayout);
            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs each time the screen comes back, for example after LoginActivity, so the avatar and
        // the logged-in/out panels reflect the current state.
        setHeadImg();
    }

    @Override
    public void onClick(View view) {
        // isFastClick drops rapid repeat taps. Every accepted tap hides the notice curtain before
        // handling the view.
        if (!NoDoubleClickUtils.isFastClick()) {
            hideNotification();
            switch (view.getId()) {
                //累计收益详情
                case R.id.ll_yield:
                    // The earnings detail opens only for a logged-in user; a logged-out tap does
                    // nothing.
                    if (AppUtil.isLogin()) {
                        Intent yieldIntent = new Intent(mContext, YieldChatActivity.class);
                        startActivity(yieldIntent);
                    }
                    break;
                case R.id.tv_tixian:
                case R.id.tv_chongzhi:
                    // Both buttons open the same screen. && short-circuits, so the bank-card check
                    // runs only after the login check passes. Withdraw adds RECHARGE_TYPE 2;
                    // recharge sends no extra, leaving the target screen on its default.
                    if (AppUtil.isLoginAndIntent(mContext) && AppUtil.isBindBankAndIntent(mContext)) {
                        Intent rechargeIntent = new Intent(mContext, RechargeAndWithdrawActivity.class);
                        if (view.getId() == R.id.tv_tixian) {
                            rechargeIntent.putExtra("RECHARGE_TYPE", 2);
                        }
                        startActivity(rechargeIntent);
                    }
                    break;

                case R.id.tv_login:
                    startActivity(new Intent(this, LoginActivity.class));
                    break;

                case R.id.tv_reg:
                    startActivity(new Intent(this, Regist2Activity.class));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onHpInfoSuccess(PropertyBean propertyBean) {
        // A null bean only shows a toast; the list, the labels and the flags keep their previous
        // values.
        if (propertyBean != null) {
            // Rebuild order when logged in: balance(1), wallet(2, only if is_switch is 1),
            // regular(3), total assets(4), trial funds(5). When logged out: wallet(2, if is_switch
            // is 1), regular(3), trial funds(5).
            list.clear();
            if (AppUtil.isLogin()) {
                // The heading prefers yesterday's yield. For example, pre_yield_money "1.25" shows
                // "1.25" under the yesterday label, while "0.00" or empty falls through to the
                // cumulative yield_money, or "0.00" if that is empty.
                if (StringUtils.isNotNullorEmpty(propertyBean.getPre_yield_money()) && !propertyBean.getPre_yield_money().equals("0.00")) {
                    tv_count_money.setText(propertyBean.getPre_yield_money());
                    tv_count_money_txt.setText("昨日收益(元)");
                } else {
                    tv_count_money_txt.setText("累计收益(元)");
                    if (StringUtils.isNotNullorEmpty(propertyBean.getYield_money())) {
                        tv_count_money.setText(propertyBean.getYield_money());
                    } else {
                        tv_count_money.setText("0.00");
                    }
                }

                //余额
                if (StringUtils.isNotNullorEmpty(propertyBean.getUsable_money())) {
                    list.add(new HomePageInfo(getString(R.string.hp_keyye), propertyBean.getUsable_money(), 1, 1));
                } else {
                    list.add(new HomePageInfo(getString(R.string.hp_keyye), "0.00", 1, 1));
                }
                //零钱包
                if (propertyBean.getIs_switch() == 1) {
                    // The wallet switch is also written to the static
                    // TabHostMainActivity.ShowZeroWallet, but only in this logged-in branch.
                    TabHostMainActivity.ShowZeroWallet = true;
                    if (StringUtils.isNotNullorEmpty(propertyBean.getZero_money()) && !propertyBean.getZero_money().equals("0.00")) {
                        list.add(new HomePageInfo(getString(R.string.hp_lqb), propertyBean.getZero_money(), 2, 2));
                        isNoZero = false;
                    } else if (StringUtils.isNotNullorEmpty(propertyBean.getZero_regular_rate())) {
                        list.add(new HomePageInfo(getString(R.string.hp_lqb), propertyBean.getZero_rate(), 2, 2));
                        isNoZero = true;
                    } else {
                        list.add(new HomePageInfo(getString(R.string.hp_lqb), "0.00", 2, 2));
                    }
                } else {
                    TabHostMainActivity.ShowZeroWallet = false;
                }
                //定期宝
                if (StringUtils.isNotNullorEmpty(propertyBean.getRegular_money()) && !propertyBean.getRegular_money().equals("0.00")) {
                    list.add(new HomePageInfo(getString(R.string.hp_lqbdq), propertyBean.getRegular_money(), 3, 3));
                    isNoDq = false;
                } else if (StringUtils.isNotNullorEmpty(propertyBean.getZero_regular_rate())) {
                    list.add(new HomePageInfo(getString(R.string.hp_lqbdq), propertyBean.getZero_regular_rate(), 3, 3));
                    isNoDq = true;
                } else {
                    list.add(new HomePageInfo(getString(R.string.hp_lqbdq), "0%", 3, 3));
                }
                //总资产
                if (StringUtils.isNotNullorEmpty(propertyBean.getAcccount_money())) {
                    list.add(new HomePageInfo(getString(R.string.hp_zzc), propertyBean.getAcccount_money(), 4, 4));
                } else {
                    list.add(new HomePageInfo(getString(R.string.hp_zzc), "0.00", 4, 4));
                }
                //体验金
                if (StringUtils.isNotNullorEmpty(propertyBean.getBbin_money())) {
                    list.add(new HomePageInfo(getString(R.string.hp_tyj), propertyBean.getBbin_money(), 5, 5));
                } else {
                    list.add(new HomePageInfo(getString(R.string.hp_tyj), "0.00", 5, 5));
                }
            } else {
                // Logged-out users see the expected yield, defaulting to "0.00", instead of
                // yesterday's or cumulative earnings.
                tv_count_money_txt.setText("预计收益(元)");
                if (StringUtils.isNotNullorEmpty(propertyBean.getExpect_yield_money())) {
                    tv_count_money.setText(propertyBean.getExpect_yield_money());
                } else {
                    tv_count_money.setText("0.00");
                }
                //零钱包
                if (propertyBean.getIs_switch() == 1) {
                    // Unlike the logged-in branch, any non-empty zero_money is shown here, "0.00"
                    // included, and isNoZero is not touched.
                    if (StringUtils.isNotNullorEmpty(propertyBean.getZero_money())) {
                        list.add(new HomePageInfo(getString(R.string.hp_lqb), propertyBean.getZero_money(), 2, 2));
                    } else if (StringUtils.isNotNullorEmpty(propertyBean.getZero_regular_rate())) {
                        list.add(new HomePageInfo(getString(R.string.hp_lqb), propertyBean.getZero_rate(), 2, 2));
                    } else {
                        list.add(new HomePageInfo(getString(R.string.hp_lqb), "0.00", 2, 2));
                    }
                }

                //定期宝
                if (StringUtils.isNotNullorEmpty(propertyBean.getZero_regular_rate())) {
                    list.add(new HomePageInfo(getString(R.string.hp_lqbdq), propertyBean.getZero_regular_rate(), 3, 3));
                } else {
                    list.add(new HomePageInfo(getString(R.string.hp_lqbdq), "0%", 3, 3));
                }
                //体验金
                if (StringUtils.isNotNullorEmpty(propertyBean.getBbin_money())) {
                    list.add(new HomePageInfo(getString(R.string.hp_tyj), propertyBean.getBbin_money(), 5, 5));
                } else {
                    list.add(new HomePageInfo(getString(R.string.hp_tyj), "0.00", 5, 5));
                }
            }
            // The same list object is passed back, so the adapter and the click handler keep
            // sharing it.
            adapter.updateAdapter(list);
        } else {
            ToastManager.showLongToast(R.string.error_empty);
        }
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        // Closes the dialog, then starts the same home data and notice requests used by the
        // logged-out path, and switches to the logged-in panel even when userInfo is null.
        closeProgressDialog();
        userModel.HomePageInfo(1, this);
        // 通知
        setTopNotification();

        ll_un_login.setVisibility(View.GONE);
        ll_is_login.setVisibility(View.VISIBLE);
        if (userInfo != null) {
            // A phone value containing '*' is not saved, so the earlier stored number is kept.
            if (StringUtils.isNotNullorEmpty(userInfo.getTel()) && !userInfo.getTel().contains("*")) {
                PreferencesSaver.setStringAttr(mContext, "user.phone_num", userInfo.getTel());
            }
            // head_img is stored even when empty; setHeadImg then falls back to the default
            // avatar.
            PreferencesSaver.setStringAttr(mContext, "user.head_img", userInfo.getHead_img());
            PreferencesSaver.setIntAttr(mContext, "user.bindStatus", userInfo.getBindStatus());
            PreferencesSaver.setIntAttr(mContext, "user.payPwdStatus", userInfo.getPaypwdStatus());
            setHeadImg();
        } else {
            ToastManager.showLongToast(R.string.error_empty);
        }
    }

    @Override
    public void onFinish() {
        // Closes the progress dialog and finishes any pull-to-refresh, so the spinner stops once a
        // request reports that it has finished.
        closeProgressDialog();
        materialRefreshLayout.finishRefresh();
    }

    private void setHeadImg() {
        // The avatar comes from the stored "user.head_img" preference, not from a live response,
        // so it persists across launches until onLoginSuccess overwrites it.
        if (StringUtils.isNotNullorEmpty(PreferencesSaver.getStringAttr(mContext, "user.head_img"))) {
            ImageLoadUtil.getInstance().loadImageWithUrl(mContext, img_photo, PreferencesSaver.getStringAttr(mContext, "user.head_img"), 0);
        } else {
            img_photo.setImageResource(R.mipmap.default_photo);
        }
        if (AppUtil.isLogin()) {
            ll_un_login.setVisibility(View.GONE);
            ll_is_login.setVisibility(View.VISIBLE);
        } else {
            ll_un_login.setVisibility(View.VISIBLE);
            ll_is_login.setVisibility(View.GONE);
        }
    }

    private void RegisterReceiver() {
        IntentFilter filter = new IntentFilter();
        // Senders use this action and may add the int extra RECEIVER_HOME_TYPE to choose how much
        // is reloaded.
        filter.addAction("action.hp_refresh");
        registerReceiver(myReceiver, filter);
    }

    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Type 1 repeats the initData logic (user info when logged in). Any other value,
            // including 0 when the extra is missing, reloads only the home data and the notice.
            int type = intent.getIntExtra("RECEIVER_HOME_TYPE", 0);
            switch (type) {
                case 1:
                    if (AppUtil.isLogin()) {
                        userModel.getUserInfo(TabHomePageActivity.this);
                    } else {
                        userModel.HomePageInfo(1, TabHomePageActivity.this);
                        // 通知
                        setTopNotification();
                    }
                    break;
                default:
                    userModel.HomePageInfo(1, TabHomePageActivity.this);
                    // 通知
                    setTopNotification();
                    break;
            }
        }
    };

    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException if the receiver was never registered,
        // for example when initData did not run. The catch swallows that so super.onDestroy still
        // runs.
        try {
            if (myReceiver != null) {
                unregisterReceiver(myReceiver);
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }


    private void setTopNotification() {
        // On code 1000 the curtain becomes pullable and shows the first notice from data.list. Any
        // other code, a JSONException, or an empty or null list leaves the curtain visible but not
        // pullable.
        userModel.getIndexNotice(new OnStringListener() {
            @Override
            public void onSuccess(String json) {
                try {
                    JSONObject obj = new JSONObject(json);
                    if (obj.optInt("code") == 1000) {
                        cv_notification.setCanPull(true);
                        cv_notification.setVisibility(View.VISIBLE);
                        // org.json getString returns the JSON text of an embedded object, so
                        // "data" parses here whether it arrives as an object or as a string
                        // holding JSON.
                        JSONObject listObj = new JSONObject(obj.getString("data"));
                        List<NoticeInfo> infos = JsonUtils.gson.fromJson(listObj.getString("list"), new TypeToken<List<NoticeInfo>>() {
                        }.getType());
                        if (infos != null && infos.size() > 0) {
                            // Only the first notice is shown; any later entries are ignored.
                            final NoticeInfo noticeInfo = infos.get(0);
                            cv_notification.setContent(noticeInfo.getTitle(), noticeInfo.getSub_desc());
                            cv_notification.setMainClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (noticeInfo != null) {
                                        //跳转到活动详情
                                        if(StringUtils.isNotNullorEmpty(noticeInfo.getActivity_id())){
                                            Intent webIntent = new Intent(mContext, YindiesWebView.class);
                                            webIntent.putExtra("WEB_ACTIVITY_ID", noticeInfo.getActivity_id());
                                            startActivity(webIntent);
                                        }else{
                                            Intent intent = new Intent(mContext, NoticeSysDetailActivity.class);
                                            intent.putExtra("NOTICE_TITLE", noticeInfo.getTitle());
                                            intent.putExtra("NOTICE_CONTENT", noticeInfo.getContent());
                                            startActivity(intent);
                                            cv_notification.setCanPull(false);
                                        }

                                        cv_notification.onRopeClick();

                                    }
                                }
                            });
                        } else {
                            cv_notification.setCanPull(false);
                            cv_notification.setVisibility(View.VISIBLE);
                        }
                    } else {
                        cv_notification.setCanPull(false);
                        cv_notification.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    cv_notification.setCanPull(false);
                    cv_notification.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish() {
                // This completion callback also makes the curtain visible and disables pulling.
                cv_notification.setCanPull(false);
                cv_notification.setVisibility(View.VISIBLE);
            }
        });
    }

    public void setGuide(){
        // Shows the guide once. When GUIDE_STATUS is 2 the adapter and the guide image are shown
        // and the status moves to 3, so the next call takes the else branch and hides both.
        if(Constants.GUIDE_STATUS==2){
            adapter.setNeedShow(true);
            Constants.GUIDE_STATUS=3;
            img_guide.setVisibility(View.VISIBLE);
        }else{
            adapter.setNeedShow(false);
            img_guide.setVisibility(View.GONE);
        }
    }

    public void hideNotification(){
        // Called before handling any row tap or view click, so the curtain collapses on any user
        // action on this screen.
        cv_notification.Hide();
    }
}
