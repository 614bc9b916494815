/*
 * Shows the account tab: total, earnings and usable balances, nickname, verification and risk-test
 * status, and the avatar, plus entries that open other screens. initData creates the UserModel,
 * fetches support contact details and registers a refresh receiver. Every onResume and every
 * "action.mine_refresh" broadcast requests user info again. The onUserInfoV2Success callback fills
 * the views, caches avatar and nickname in preferences and keeps the response in user. Most
 * entries open their screen only when AppUtil.isLoginAndIntent returns true, and the avatar is
 * drawn from the cached preference value rather than straight from the response.
 */
package com.sl.yingmi.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sl.yingmi.BaseCompatActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.activity.homepage.AccountMoneyActivity;
import com.sl.yingmi.activity.homepage.BalanceRecordActivity;
import com.sl.yingmi.activity.homepage.TotalRecordActivity;
import com.sl.yingmi.activity.homepage.TyjDetailActivity;
import com.sl.yingmi.activity.investment.MyInvestmentActivity;
import com.sl.yingmi.activity.mine.AboutActivity;
import com.sl.yingmi.activity.mine.BindCardHintActivity;
import com.sl.yingmi.activity.mine.EditUserInfoActivity;
import com.sl.yingmi.activity.mine.MyActivity;
import com.sl.yingmi.activity.mine.MyAddressActivity;
import com.sl.yingmi.activity.mine.MyBankCardActivity;
import com.sl.yingmi.activity.mine.MyGiftActivity;
import com.sl.yingmi.activity.mine.NoticeActivity;
import com.sl.yingmi.activity.mine.RechargeAndWithdrawActivity;
import com.sl.yingmi.activity.v2.SettingV2Activity;
import com.sl.yingmi.model.Bean.CommonInfo;
import com.sl.yingmi.model.Bean.UserInfoV2;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnUserInfoV2Listener;
import com.sl.yingmi.util.AppUtil;
import com.sl.yingmi.util.DialogUtils;
import com.sl.yingmi.util.ImageLoadUtil;
import com.sl.yingmi.util.PreferencesSaver;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.view.CircularImage;
import com.sl.yingmi.volley.HttpCallback;

public class TabMine2Activity extends BaseCompatActivity implements OnUserInfoV2Listener{

    /**
     * Created in initData; onResume and the refresh receiver both dereference it, so initData must
     * have run before either of them.
     */
    private UserModel userModel;

    private LinearLayout ll_photo,//头像
            ll_account,//账户总金额
            ll_yield,//收益
            ll_balance;//余额
    private RelativeLayout rl_activity,//活动
            rl_my_invest,//我的投资
            rl_card,//我的卡包
            rl_gift,//我的礼券
            rl_address,//收货地址
            rl_about,//关于
            rl_service,//客服
            rl_tyj;//体验金


    private ImageView img_setting,//设置图标
            img_message;//信息
    private TextView tv_chongzhi,//充值
            tv_tixian;//提现
    private CircularImage img_photo;
    private TextView tv_nickname,//昵称
            tv_idcard_status,//实名认证状态
            tv_all_money,//账户总金额
            tv_yield_money,//收益
            tv_usable_money,//余额
            tv_tyj_money,//体验金
            tv_work_time,//工作时间
            tv_fengxian;//风险测评

    private RelativeLayout rl_fengxian;//风险测评
    /**
     * Last non-null user-info response; it stays null until the first one arrives, and the
     * risk-test click checks for that.
     */
    private UserInfoV2 user;

    /**
     * Support phone and WeChat id handed to the service dialog; these defaults stay until
     * getCommonInfo answers with non-empty values, and each one is replaced on its own.
     */
    private String telPhone = "400",wechat = "demo_service";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.tab_mine2);
    }

    /**
     * Every view field used by setListener and onUserInfoV2Success is assigned here, so those must
     * run after this or they hit null views.
     */
    @Override
    protected void findViewById() {
        ll_photo = (LinearLayout) findViewById(R.id.ll_photo);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        img_photo = (CircularImage) findViewById(R.id.img_photo);
        tv_all_money = (TextView) findViewById(R.id.tv_all_money);
        tv_yield_money = (TextView) findViewById(R.id.tv_yield_money);
        tv_usable_money = (TextView) findViewById(R.id.tv_usable_money);
        tv_idcard_status = (TextView) findViewById(R.id.tv_idcard_status);
        tv_tyj_money = (TextView) findViewById(R.id.tv_tyj_money);
        tv_work_time = (TextView) findViewById(R.id.tv_work_time);

        rl_activity = (RelativeLayout) findViewById(R.id.rl_activity);
        rl_tyj = (RelativeLayout) findViewById(R.id.rl_tyj);
        rl_my_invest = (RelativeLayout) findViewById(R.id.rl_my_invest);
        rl_card = (RelativeLayout) findViewById(R.id.rl_card);
        rl_gift = (RelativeLayout) findViewById(R.id.rl_gift);
        rl_address = (RelativeLayout) findViewById(R.id.rl_address);
        rl_about = (RelativeLayout) findViewById(R.id.rl_about);
        rl_service = (RelativeLayout) findViewById(R.id.rl_service);

        img_setting = (ImageView) findViewById(R.id.img_setting);
        img_message = (ImageView) findViewById(R.id.img_message);
        tv_chongzhi = (TextView) findViewById(R.id.tv_chongzhi);
        tv_tixian = (TextView) findViewById(R.id.tv_tixian);
        ll_account = (LinearLayout) findViewById(R.id.ll_account);
        ll_yield = (LinearLayout) findViewById(R.id.ll_yield);
        ll_balance = (LinearLayout) findViewById(R.id.ll_balance);

        rl_fengxian = (RelativeLayout) findViewById(R.id.rl_fengxian);
        tv_fengxian = (TextView) findViewById(R.id.tv_fengxian);
    }

    @Override
    protected void initData() {
        userModel = new UserModel();

        // The request is asynchronous, so a tap on the service entry before the reply arrives
        // opens the dialog with the defaults.
        UserModel.getCommonInfo(new HttpCallback<CommonInfo>() {
            @Override
            public void onResponse(CommonInfo data) {
                if(data != null && StringUtils.isNotNullorEmpty(data.getTel()))
                    telPhone = data.getTel();
                if(data != null && StringUtils.isNotNullorEmpty(data.getWechat()))
                    wechat = data.getWechat();
            }
        });

        // Pairs with the unregisterReceiver call in onDestroy.
        RegisterReceiver();
    }

    /**
     * Each of the 17 views gets this activity as its click listener, so onClick below dispatches
     * on the view id.
     */
    @Override
    protected void setListener() {
        //风险测评
        rl_fengxian.setOnClickListener(this);
        //头像
        ll_photo.setOnClickListener(this);
        //活动
        rl_activity.setOnClickListener(this);
        //我的体验金
        rl_tyj.setOnClickListener(this);
        //我的投资
        rl_my_invest.setOnClickListener(this);
        //我的卡包
        rl_card.setOnClickListener(this);
        //我的优惠券
        rl_gift.setOnClickListener(this);
        //收货地址
        rl_address.setOnClickListener(this);
        //关于
        rl_about.setOnClickListener(this);
        //客服
        rl_service.setOnClickListener(this);

        //设置
        img_setting.setOnClickListener(this);
        //信息
        img_message.setOnClickListener(this);
        //充值
        tv_chongzhi.setOnClickListener(this);
        //提现
        tv_tixian.setOnClickListener(this);
        ll_account.setOnClickListener(this);
        ll_yield.setOnClickListener(this);
        ll_balance.setOnClickListener(this);
    }

    /**
     * Each case checks its own preconditions and does nothing when they fail; entries for
     * activities, about, service and messages need no login.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_fengxian://风险测评
                try {
                    // The short-circuit order matters: user is null until the first info response,
                    // so a tap before then opens nothing, and any exception from the launch is
                    // swallowed.
                    if(AppUtil.isLoginAndIntent(mContext) && user!=null && StringUtils.isNotNullorEmpty(user.getRisk_url())){
                        AppUtil.startWebView(mContext,"风险测评",user.getRisk_url());
                    }
                }catch (Exception e){

                }
                break;
            case R.id.ll_photo://头像
                if(AppUtil.isLoginAndIntent(mContext)){
                    AppUtil.startActivity(mContext,EditUserInfoActivity.class);
                }
            break;
            case R.id.rl_activity://活动
                AppUtil.startActivity(mContext,MyActivity.class);
            break;
            case R.id.rl_tyj://我的体验金
                if(AppUtil.isLoginAndIntent(mContext)){
                    AppUtil.startActivity(mContext,TyjDetailActivity.class);
                }
            break;
            case R.id.rl_my_invest://我的投资
                if(AppUtil.isLoginAndIntent(mContext)){
                    AppUtil.startActivity(mContext,MyInvestmentActivity.class);
                }
            break;
            case R.id.rl_card://我的卡包
                if(AppUtil.isLoginAndIntent(mContext)){
                    // Bind status is read from the preference key, not from user; a stored 1 opens
                    // the bind-card hint and any other value opens the card list.
                    if(PreferencesSaver.getIntAttr(mContext,"user.bindStatus")==1){
                        AppUtil.startActivity(mContext,BindCardHintActivity.class);
                    }else {
                        AppUtil.startActivity(mContext,MyBankCardActivity.class);
                    }
                }
            break;
            case R.id.rl_gift://我的优惠券
                if(AppUtil.isLoginAndIntent(mContext)){
                    AppUtil.startActivity(mContext,MyGiftActivity.class);
                }
            break;
            case R.id.rl_address://收货地址
                if(AppUtil.isLoginAndIntent(mContext)){
                    AppUtil.startActivity(mContext,MyAddressActivity.class);
                }
            break;
            case R.id.rl_about://关于
                AppUtil.startActivity(mContext,AboutActivity.class);
            break;
            case R.id.rl_service://客服
                DialogUtils.CustomServiceDialog(mContext,telPhone,wechat);
            break;
            case R.id.img_setting://设置
                if(AppUtil.isLoginAndIntent(mContext)){
                    AppUtil.startActivity(mContext,SettingV2Activity.class);
                }
            break;
            case R.id.img_message://信息
                AppUtil.startActivity(mContext,NoticeActivity.class);
            break;
            case R.id.ll_account://账户总金额
                if(AppUtil.isLoginAndIntent(mContext)){
                    AppUtil.startActivity(mContext,AccountMoneyActivity.class);
                }
            break;
            case R.id.ll_balance://余额
                if(AppUtil.isLoginAndIntent(mContext)){
                    AppUtil.startActivity(mContext,BalanceRecordActivity.class);
                }
            break;
            case R.id.ll_yield://收益
                if(AppUtil.isLoginAndIntent(mContext)){
                    // Built by hand rather than through AppUtil.startActivity so the TYPE extra of
                    // 2 can be attached.
                    Intent totalIntent = new Intent(mContext,TotalRecordActivity.class);
                    totalIntent.putExtra("TYPE",2);
                    startActivity(totalIntent);
                }
            break;
            case R.id.tv_chongzhi://充值
            case R.id.tv_tixian://提现
                // Recharge and withdraw share one case: both need login and a bound bank card, and
                // only the withdraw id adds RECHARGE_TYPE 2, so recharge starts with no extra.
                if(AppUtil.isLoginAndIntent(mContext) && AppUtil.isBindBankAndIntent(mContext)){
                    Intent inten = new Intent(mContext,RechargeAndWithdrawActivity.class);
                    if(v.getId() == R.id.tv_tixian){
                        //提现页
                        inten.putExtra("RECHARGE_TYPE",2);
                    }
                    startActivity(inten);
                }
            break;
        }

        // Runs after the switch for every clicked id, matched or not.
        super.onClick(v);
    }

    /**
     * Requests user info each time the screen returns to the foreground, so values are fetched
     * again after coming back from any screen opened here.
     */
    @Override
    protected void onResume() {
        super.onResume();
        userModel.getUserInfo(this);
    }

    @Override
    public void onUserInfoV2Success(UserInfoV2 data) {
        if(data != null){

            // The avatar URL is cached only when non-empty, so a response without one keeps the
            // earlier avatar; the nickname is written unconditionally.
            if(StringUtils.isNotNullorEmpty(data.getHead_img()))
                PreferencesSaver.setStringAttr(mContext, "user.head_img", data.getHead_img());
            PreferencesSaver.setStringAttr(mContext, "user.nick_name", data.getNickname());

            // Concatenating with "" hands setText the String form of these two values.
            tv_all_money.setText(data.getAll_money()+"");
            tv_yield_money.setText(data.getYield_money()+"");
            tv_usable_money.setText(data.getUsable_money());

            // When logged out the nickname slot shows the "login/register" label instead.
            if(AppUtil.isLogin()){
                tv_nickname.setText(data.getNickname());
            }else {
                tv_nickname.setText("登录/注册");
            }

            // The verification status is hidden with GONE, not just emptied, when logged out.
            if(AppUtil.isLogin()){
                //实名绑卡状态
                tv_idcard_status.setText(data.getBindstatus());
                tv_idcard_status.setVisibility(View.VISIBLE);
            }else {
                tv_idcard_status.setVisibility(View.GONE);
            }

            //风险测评状态
            if(StringUtils.isNotNullorEmpty(data.getRisk_result())){
                // Set only for a non-empty result; otherwise the text set earlier or by the layout
                // remains.
                tv_fengxian.setText(data.getRisk_result());
            }
            // Stored after the views are filled; the risk-test click reads its URL from here.
            user = data;
            tv_tyj_money.setText(data.getBbin_money());
            tv_work_time.setText(data.getWork_day());
            // Reads the avatar back from preferences, so the URL cached just above, or an earlier
            // one, is what gets drawn.
            setHeadImg();
        }
    }

    /**
     * Nothing to do when the request ends.
     */
    @Override
    public void onFinish() {
    }

    /**
     * Loads the cached avatar URL into img_photo, or shows the default photo when no URL is
     * stored.
     */
    private void setHeadImg() {
        if(StringUtils.isNotNullorEmpty(PreferencesSaver.getStringAttr(mContext,"user.head_img"))){
            ImageLoadUtil.getInstance().loadImageWithUrl(mContext,img_photo,PreferencesSaver.getStringAttr(mContext,"user.head_img"),0);
        }else {
            img_photo.setImageResource(R.mipmap.default_photo);
        }
    }

    //注册广播
    private void RegisterReceiver() {
        // Listens only for "action.mine_refresh"; each such broadcast triggers a new user-info
        // request.
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.mine_refresh");
        registerReceiver(myReceiver, filter);
    }

    /**
     * Built with the instance, so it already exists when initData registers it.
     */
    private BroadcastReceiver myReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent){
            userModel.getUserInfo(TabMine2Activity.this);
        }
    };
    @Override
    public void onDestroy() {
        // The catch swallows the IllegalArgumentException that unregisterReceiver throws for a
        // receiver that was never registered, as when initData did not run.
        try {
            if (myReceiver != null)
                unregisterReceiver(myReceiver);
        } catch (Exception e) {
        }
        super.onDestroy();
    }
}
