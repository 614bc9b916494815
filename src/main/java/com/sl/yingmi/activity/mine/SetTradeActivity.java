/*
 * Collects a payment password twice through an ItemPasswordLayout and sends both entries to one of
 * three UserModel requests: change, forget or first-time set. findViewById reads the intent extras
 * that pick the request and supply its fields. The layout's completion listener stores the first
 * entry, clears the boxes and waits for the second, whose completion fires the request. Each
 * request's onFinish clears both entries and returns to the first step. Success shows a dialog
 * whose button calls AppManager with TabHostMainActivity.
 */
package com.sl.yingmi.activity.mine;

import android.view.View;
import android.widget.TextView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.TabHostMainActivity;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.util.AppManager;
import com.sl.yingmi.util.PreferencesSaver;
import com.sl.yingmi.view.Commom2Dialog;
import com.sl.yingmi.view.ItemPasswordLayout;
import com.sl.yingmi.volley.HttpCallback;

public class SetTradeActivity extends BaseActivity {


    private TextView tv_phone;
    private TextView tv_tishi;

    private ItemPasswordLayout itemPasswordLayout;

    /**
     * True while the next completed entry is the first one; each request's onFinish sets it back
     * to true.
     */
    private boolean isFirst = true;

    private String firstPwd;
    private String secondPwd;

    /**
     * ischange takes priority over isForget when both extras are true; with neither set, a new
     * password is set.
     */
    private boolean ischange,isForget;
    /**
     * Current password from the old_pass extra, used only by changeTradePass.
     */
    private String old_pass;

    /**
     * Extras used only by forgetTradePass; they are null when the caller did not supply them.
     */
    private String name, card_id, sms_code;


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_set_trade);
        SetTitleBarView(true, "设置支付密码");
    }

    @Override
    protected void findViewById() {
        // The extras are read here, before the views are set up, because the prompt and title
        // chosen below depend on ischange.
        ischange = getIntent().getBooleanExtra("ischange", false);
        isForget = getIntent().getBooleanExtra("isForget", false);

        old_pass = getIntent().getStringExtra("old_pass");

        name = getIntent().getStringExtra("name");
        card_id = getIntent().getStringExtra("card_id");
        sms_code = getIntent().getStringExtra("sms_code");
        itemPasswordLayout  = (ItemPasswordLayout) findViewById(R.id.act_zhifubao_IPLayout);
        // Opens the soft keyboard so entry can start without a tap.
        itemPasswordLayout.showSoftInputFromWindow(SetTradeActivity.this);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_tishi = (TextView) findViewById(R.id.tv_tishi);

        tv_phone.setText("您的账号：" + PreferencesSaver.getStringAttr(this, "user.phone_num"));

        if(ischange){
            tv_tishi.setText("请输入新的支付密码");
            SetTitleBarView(true, "修改支付密码");
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        itemPasswordLayout.setInputCompleteListener(new ItemPasswordLayout.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // First completion: the prompt changes to ask for the same password again, worded
                // for change mode when ischange is set.
                if(isFirst){

                    if(ischange){
                        tv_tishi.setText("2、请再次输入新的支付密码");
                    }
                    else{
                        tv_tishi.setText("2、请再次输入支付密码");
                    }


                    // The entry must be read before the boxes are cleared below, or the first
                    // password would be lost.
                    firstPwd = itemPasswordLayout.getStrPassword();

                    itemPasswordLayout.cleanEditText();
                    itemPasswordLayout.cleanEditText();
                    isFirst = false;
                }else{

                    // Second completion: both entries go to the chosen request exactly as typed.
                    secondPwd = itemPasswordLayout.getStrPassword();

                    if(ischange)
                        changeTradePass();
                    else if(isForget)
                        forgetTradePass();
                    else
                        setTradePass();
                }
            }
        });
    }

    private void forgetTradePass() {
        UserModel.forgetTradePass(sms_code, name, card_id, firstPwd, secondPwd, new HttpCallback() {
            @Override
            public void onResponse(Object sth) {
                Commom2Dialog dialog = new Commom2Dialog(SetTradeActivity.this, "支付密码修改成功", 2,false);
                dialog.btn_custom_dialog_ok.setText("确定");
                dialog.iv_picture.setBackgroundResource(R.mipmap.image_02);
                dialog.btn_custom_dialog_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AppManager.getAppManager().finishToActivity(TabHostMainActivity.class);
                    }
                });
                dialog.show();
            }

            @Override
            public void onFinish() {
                // Resetting here returns the screen to the first step, so after a failed request
                // the password must be entered twice again.
                firstPwd = "";
                secondPwd = "";
                isFirst = true;

                itemPasswordLayout.cleanEditText();
                tv_tishi.setText("1、请输入支付密码");
            }
        });
    }

    private void changeTradePass() {
        UserModel.changeTradePass(old_pass, firstPwd, secondPwd, new HttpCallback() {
            @Override
            public void onResponse(Object sth) {
                Commom2Dialog dialog = new Commom2Dialog(SetTradeActivity.this, "支付密码修改成功", 2,false);
                dialog.btn_custom_dialog_ok.setText("确定");
                dialog.iv_picture.setBackgroundResource(R.mipmap.image_02);
                dialog.btn_custom_dialog_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppManager.getAppManager().finishToActivity(TabHostMainActivity.class);
                    }
                });
                dialog.show();
            }

            @Override
            public void onFinish() {
                firstPwd = "";
                secondPwd = "";
                isFirst = true;

                itemPasswordLayout.cleanEditText();
                // The reset prompt keeps the "new password" wording used in change mode.
                tv_tishi.setText("1、请输入新的支付密码");
            }
        });
    }

    private void setTradePass() {
        UserModel.setTradePass(firstPwd, secondPwd, new HttpCallback() {
            @Override
            public void onResponse(Object sth) {
                // Records locally that a payment password now exists, before the success dialog is
                // shown.
                PreferencesSaver.setIntAttr(mContext, "user.payPwdStatus", 1);
                Commom2Dialog dialog = new Commom2Dialog(SetTradeActivity.this, "支付密码设置成功", 2,false);
                dialog.btn_custom_dialog_ok.setText("确定");
                dialog.iv_picture.setBackgroundResource(R.mipmap.image_02);
                dialog.btn_custom_dialog_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AppManager.getAppManager().finishToActivity(TabHostMainActivity.class);
                    }
                });
                dialog.show();
            }

            @Override
            public void onFinish() {
                firstPwd = "";
                secondPwd = "";
                isFirst = true;

                itemPasswordLayout.cleanEditText();
                tv_tishi.setText("1、请输入支付密码");
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

        }
    }
}
