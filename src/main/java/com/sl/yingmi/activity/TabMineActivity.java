/*
 * Shows an account tab with avatar, nickname and phone, plus rows that open other screens.
 * initData creates the UserModel, draws any cached avatar at once and fetches support contacts.
 * Each onResume calls getUserInfo, and the onLoginSuccess callback caches avatar and nickname,
 * saves the user when logged in and keeps it in user for the share and card clicks. No broadcast
 * receiver is registered here, so refreshes happen only on resume.
 */
package com.sl.yingmi.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sl.yingmi.BaseCompatActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.activity.mine.AboutActivity;
import com.sl.yingmi.activity.mine.BindCardHintActivity;
import com.sl.yingmi.activity.mine.EditUserInfoActivity;
import com.sl.yingmi.activity.mine.MyActivity;
import com.sl.yingmi.activity.mine.MyAddressActivity;
import com.sl.yingmi.activity.mine.MyBankCardActivity;
import com.sl.yingmi.activity.mine.MyGiftActivity;
import com.sl.yingmi.activity.mine.NoticeActivity;
import com.sl.yingmi.activity.mine.SettingActivity;
import com.sl.yingmi.model.Bean.CommonInfo;
import com.sl.yingmi.model.Bean.UserInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnLoginListener;
import com.sl.yingmi.util.AppUtil;
import com.sl.yingmi.util.DialogUtils;
import com.sl.yingmi.util.ImageLoadUtil;
import com.sl.yingmi.util.PreferencesSaver;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.ToastManager;
import com.sl.yingmi.view.CircularImage;
import com.sl.yingmi.volley.HttpCallback;

public class TabMineActivity extends BaseCompatActivity implements OnLoginListener{

    private CircularImage img_photo;//头像
    private TextView tv_nickname,tv_tel;
    private RelativeLayout rl_edit_user_info;//编辑个人资料

    /**
     * Assigned in initData; onResume dereferences it, so initData must run first.
     */
    private UserModel userModel;

    private RelativeLayout rl_activity,//活动
            rl_share,//平台分享
            rl_card,//我的卡包
            rl_gift,//礼品卡
            rl_address,//收货地址
            rl_about,//关于
            rl_service,//客服
            rl_notice,//我的消息
            rl_setting;//设置

    /**
     * Null until onLoginSuccess gets a non-null response; the share and card clicks depend on it.
     */
    private UserInfo user;

    /**
     * Defaults for the service dialog until getCommonInfo supplies non-empty values.
     */
    private String telPhone = "400",wechat = "demo_service";

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.tab_mine);
    }

    @Override
    protected void findViewById() {
        img_photo = (CircularImage) findViewById(R.id.img_photo);
        tv_nickname = (TextView) findViewById(R.id.tv_nickname);
        tv_tel = (TextView) findViewById(R.id.tv_tel);
        rl_edit_user_info = (RelativeLayout) findViewById(R.id.rl_edit_user_info);

        rl_activity = (RelativeLayout) findViewById(R.id.rl_activity);
        rl_share = (RelativeLayout) findViewById(R.id.rl_share);
        rl_card = (RelativeLayout) findViewById(R.id.rl_card);
        rl_gift = (RelativeLayout) findViewById(R.id.rl_gift);
        rl_address = (RelativeLayout) findViewById(R.id.rl_address);
        rl_about = (RelativeLayout) findViewById(R.id.rl_about);
        rl_service = (RelativeLayout) findViewById(R.id.rl_service);
        rl_notice = (RelativeLayout) findViewById(R.id.rl_notice);
        rl_setting = (RelativeLayout) findViewById(R.id.rl_setting);
    }

    @Override
    protected void initData() {
        userModel = new UserModel();

        // Shows the cached avatar before any network reply arrives.
        setHeadImg();

        // Each contact field replaces its default only when the reply has a non-empty value.
        UserModel.getCommonInfo(new HttpCallback<CommonInfo>() {
            @Override
            public void onResponse(CommonInfo data) {
                if(data != null && StringUtils.isNotNullorEmpty(data.getTel()))
                    telPhone = data.getTel();
                if(data != null && StringUtils.isNotNullorEmpty(data.getWechat()))
                    wechat = data.getWechat();
            }
        });
    }

    /**
     * All ten rows use this activity's onClick, which dispatches on the view id.
     */
    @Override
    protected void setListener() {
        rl_edit_user_info.setOnClickListener(this);
        rl_activity.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        rl_card.setOnClickListener(this);
        rl_about.setOnClickListener(this);
        rl_service.setOnClickListener(this);
        rl_notice.setOnClickListener(this);
        rl_setting.setOnClickListener(this);

        rl_address.setOnClickListener(this);
        rl_gift.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        userModel.getUserInfo(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_address:
                if(AppUtil.isLoginAndIntent(mContext)){
                    AppUtil.startActivity(mContext,MyAddressActivity.class);
                }
            break;
            case R.id.rl_gift:
                if(AppUtil.isLoginAndIntent(mContext)){
                    AppUtil.startActivity(mContext,MyGiftActivity.class);
                }
            break;
            case R.id.rl_edit_user_info:
                if(AppUtil.isLoginAndIntent(mContext)){
                    Intent intent = new Intent(mContext,EditUserInfoActivity.class);
                    startActivity(intent);
                }
            break;
            case R.id.rl_activity://活动
                Intent intent1 = new Intent(mContext,MyActivity.class);
                startActivity(intent1);
            break;
            case R.id.rl_share://平台分享
                // Needs a loaded user with a non-empty week_act_id, passed on as WEB_ACTIVITY_ID;
                // otherwise a long toast says no share info is available.
                if(user != null && StringUtils.isNotNullorEmpty(user.getWeek_act_id())){
                    Intent webintent = new Intent(mContext,YindiesWebView.class);
                    webintent.putExtra("WEB_ACTIVITY_ID",user.getWeek_act_id());
                    startActivity(webintent);
                }else {
                    ToastManager.showLongToast("暂无分享信息!");
                }
            break;
            case R.id.rl_card://我的卡包
                // Bind status comes from the loaded user, so before the first response the tap
                // does nothing; 1 opens the bind hint and other values the card list.
                if(AppUtil.isLoginAndIntent(mContext) && user != null){
                    if(user.getBindStatus()==1){
                        Intent bankintent = new Intent(mContext,BindCardHintActivity.class);
                        startActivity(bankintent);
                    }else {
                        Intent intent = new Intent(mContext,MyBankCardActivity.class);
                        startActivity(intent);
                    }
                }
            break;
            case R.id.rl_about://关于
                Intent intent2 = new Intent(mContext,AboutActivity.class);
                startActivity(intent2);
            break;
            case R.id.rl_service://客服
                // Uses the default contacts until getCommonInfo has replaced them.
                DialogUtils.CustomServiceDialog(mContext,telPhone,wechat);
            break;
            case R.id.rl_notice://我的消息
                AppUtil.startActivity(mContext,NoticeActivity.class);
            break;
            case R.id.rl_setting://设置
                if(AppUtil.isLoginAndIntent(mContext)){
                    Intent intent4 = new Intent(mContext, SettingActivity.class);
                    startActivity(intent4);
                }
            break;
        }
    }

    @Override
    public void onLoginSuccess(UserInfo data) {
        if(data != null){

            // The avatar URL is cached only when non-empty; the nickname is written even when
            // empty.
            if(StringUtils.isNotNullorEmpty(data.getHead_img()))
                PreferencesSaver.setStringAttr(mContext, "user.head_img", data.getHead_img());
            PreferencesSaver.setStringAttr(mContext, "user.nick_name", data.getNickname());

            tv_nickname.setText(data.getNickname());
            // Shows "***" in place of a missing phone number.
            if(StringUtils.isNotNullorEmpty(data.getTel())){
                tv_tel.setText(data.getTel());
            }else{
                tv_tel.setText("***");
            }
            // The full user is saved only while logged in, but user below is kept either way.
            if(AppUtil.isLogin()) {
                UserInfo.saveUserInfo(data);
            }
            user = data;

            setHeadImg();
        }
    }

    /**
     * Closes the progress dialog when the user-info request ends.
     */
    @Override
    public void onFinish() {
        closeProgressDialog();
    }

    /**
     * Draws the cached avatar URL, or the default photo when none is stored.
     */
    private void setHeadImg() {
        if(StringUtils.isNotNullorEmpty(PreferencesSaver.getStringAttr(mContext,"user.head_img"))){
            ImageLoadUtil.getInstance().loadImageWithUrl(mContext,img_photo,PreferencesSaver.getStringAttr(mContext,"user.head_img"),0);
        }else {
            img_photo.setImageResource(R.mipmap.default_photo);
        }
    }
}
