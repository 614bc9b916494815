/*
 * Shows the signed-in user's settings screen: real-name status, phone, bank-card status and a push
 * toggle, plus links to a security screen and a logout flow. Each onResume shows a progress dialog
 * and asks UserModel for the settings. The settings come back through onSettingStatusSuccess, and
 * onFinish closes the dialog. The loaded SettingInfo is kept so the real-name and bank-card rows
 * can decide whether to open BindCardHintActivity. The push toggle sends the opposite of the
 * stored isPush flag and changes the toggle only after the request succeeds.
 */
package com.sl.yingmi.activity.v2;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.activity.login.LoginActivity;
import com.sl.yingmi.activity.mine.BindCardHintActivity;
import com.sl.yingmi.activity.mine.SettingActivity;
import com.sl.yingmi.model.Bean.SettingInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnSettingStatusListener;
import com.sl.yingmi.model.i_view.OnStringListener;
import com.sl.yingmi.util.AppUtil;
import com.sl.yingmi.util.NoDoubleClickUtils;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.ToastManager;
import com.sl.yingmi.view.CommomDialog;
import com.sl.yingmi.view.MyToggleButton2;
import com.sl.yingmi.volley.HttpCallback;

public class SettingV2Activity extends BaseActivity implements OnSettingStatusListener {

    private UserModel userModel;
    private RelativeLayout rl_shiming, rl_bank_card, rl_safe;
    private TextView tv_shiming, tv_phone, tv_bank_card, tv_logout;
    private MyToggleButton2 tb_project_push;
    /**
     * Holds the toggle state last reported by the server; setProjectPush reads it to pick the
     * value to send and updates it on success.
     */
    private boolean isPush;
    /**
     * Stays null until the first settings response arrives; the real-name and bank-card clicks
     * read it and do nothing while it is null.
     */
    private SettingInfo info;
    private ImageView iv_shiming_right;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_setting_v2);
        SetTitleBarView(true, "设置");
    }

    @Override
    protected void findViewById() {
        rl_shiming = (RelativeLayout) findViewById(R.id.rl_shiming);
        rl_bank_card = (RelativeLayout) findViewById(R.id.rl_bank_card);
        rl_safe = (RelativeLayout) findViewById(R.id.rl_safe);
        tv_shiming = (TextView) findViewById(R.id.tv_shiming);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_bank_card = (TextView) findViewById(R.id.tv_bank_card);
        tv_logout = (TextView) findViewById(R.id.tv_logout);
        tb_project_push = (MyToggleButton2) findViewById(R.id.tb_project_push);
        iv_shiming_right = (ImageView) findViewById(R.id.iv_shiming_right);
    }

    /**
     * Creates the UserModel that onResume and setProjectPush call, so it must run before either of
     * them.
     */
    @Override
    protected void initData() {
        userModel = new UserModel();
    }

    @Override
    protected void setListener() {
        rl_shiming.setOnClickListener(this);
        rl_bank_card.setOnClickListener(this);
        rl_safe.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
        // The handler passes the stored isPush instead of reading the toggle, so each request asks
        // for the opposite of the last confirmed state.
        tb_project_push.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setProjectPush(isPush);
            }
        });
    }

    /**
     * Runs on every return to the screen, so the rows are reloaded after the user comes back from
     * BindCardHintActivity or SettingActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showProgressDialog();
        userModel.getSettingInfo(this);
    }

    @Override
    public void onClick(View v) {
        // A rapid repeat click returns here before the switch, so it also skips super.onClick.
        if(NoDoubleClickUtils.isFastClick()){
            return;
        }
        switch (v.getId()){
            case R.id.rl_shiming:
                // Opens the binding hint for any real-name status other than 2, the same case in
                // which onSettingStatusSuccess shows the arrow.
                if(info != null && info.getRealnamestatus()!=2){
                    AppUtil.startActivity(mContext,BindCardHintActivity.class);
                }
                break;
            case R.id.rl_bank_card:
                if(info != null && info.getBindStatus()==1){
                    AppUtil.startActivity(mContext,BindCardHintActivity.class);
                }
                break;
            case R.id.rl_safe:
                AppUtil.startActivity(mContext,SettingActivity.class);
                break;
            case R.id.tv_logout:
                // The dialog's cancel button is relabelled and carries the logout, while its ok
                // button only closes the dialog.
                final CommomDialog dialog = new CommomDialog(this, "您是否要退出账户？");
                dialog.btn_custom_dialog_cancel.setText("退出");
                dialog.btn_custom_dialog_ok.setText("取消");
                dialog.btn_custom_dialog_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.close();
                    }
                });
                dialog.btn_custom_dialog_cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        loginOut(dialog);
                    }
                });
                dialog.show();
                break;
        }
        // Ids not matched by the switch still reach the base class handler.
        super.onClick(v);
    }

    private void loginOut(final CommomDialog commomDialog) {
        UserModel.loginOut(new HttpCallback() {
            @Override
            public void onResponse(Object result) {
                // On a response the dialog is closed and stored user info cleared. Two refresh
                // broadcasts are sent, the login screen is opened and this screen is finished.
                commomDialog.close();
                AppUtil.cleanUserInfo();
                sendBroadcast(new Intent("action.hp_refresh"));
                sendBroadcast(new Intent("action.investment_refresh"));
                AppUtil.startActivity(mContext, LoginActivity.class);
                finish();
            }
        });
    }

    @Override
    public void onSettingStatusSuccess(SettingInfo result) {
        // A null result leaves the views and any earlier info unchanged.
        if (result != null) {
            info=result;
            if (info.getRealnamestatus() == 2) {
                tv_shiming.setText("已实名");
                iv_shiming_right.setVisibility(View.GONE);
            } else {
                tv_shiming.setText("未实名");
                iv_shiming_right.setVisibility(View.VISIBLE);
            }
            // An empty phone value leaves the text view as it was.
            if (StringUtils.isNotNullorEmpty(info.getTel())) {
                tv_phone.setText(info.getTel());
            }
            if (info.getBindStatus() == 1) {
                tv_bank_card.setText("未绑卡");
            } else {
                tv_bank_card.setText("已绑卡");
            }
            // Only the exact string "1" turns the toggle on; any other value turns it off.
            if (info.getPush_switch().equals("1")) {
                tb_project_push.setToggleOn();
                isPush = true;
            } else {
                tb_project_push.setToggleOff();
                isPush = false;
            }
        }
    }

    @Override
    public void onFinish() {
        closeProgressDialog();
    }

    /**
     * Example: with isOn true the request sends false, and success turns the toggle off and sets
     * isPush to false. Only onSuccess changes the toggle and isPush; onFinish just closes the
     * progress dialog.
     */
    private void setProjectPush(final boolean isOn) {
        showProgressDialog();
        userModel.setProjectPush(!isOn, new OnStringListener() {
            @Override
            public void onSuccess(String result) {
                if (!isOn) {
                    tb_project_push.setToggleOn();
                    isPush = true;
                } else {
                    tb_project_push.setToggleOff();
                    isPush = false;
                }
                ToastManager.showLongToast("设置成功!");
            }

            @Override
            public void onFinish() {
                closeProgressDialog();
            }
        });
    }
}
