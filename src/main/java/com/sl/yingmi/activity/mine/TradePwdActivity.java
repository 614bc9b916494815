/*
 * Offers setting, changing or resetting the payment password. The change path verifies the current
 * password in a bottom dialog before it opens the setup screen. findViewById reads the stored
 * status and shows either the set row or the change and forget rows. Set opens SetTradeActivity,
 * forget opens CheckIdCardTradePwd, and change opens the dialog, whose input-complete callback
 * calls checkTradePass. That call's response handler dismisses the dialog and opens
 * SetTradeActivity in change mode with the old password. dialog2 and itemPasswordLayout are shared
 * between showdialog and these callbacks and are replaced on each opening.
 */
package com.sl.yingmi.activity.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.util.PreferencesSaver;
import com.sl.yingmi.view.ItemPasswordLayout;
import com.sl.yingmi.volley.HttpCallback;

/**
 * 交易密码设置
 */
public class TradePwdActivity extends BaseActivity {

    private RelativeLayout rl_set_trade_pwd, rl_change_trade_pwd,
            rl_forget_trade_pwd;
    /**
     * Stored password status: 1 shows the change and forget rows plus the tip, and any other value
     * shows only the set row.
     */
    private int paypwdStatus;
    private Dialog dialog2;
    private ItemPasswordLayout itemPasswordLayout;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_trade_pwd_type);
        SetTitleBarView(true, "支付密码");
    }

    @Override
    protected void findViewById() {
        paypwdStatus = PreferencesSaver.getIntAttr(this, "user.payPwdStatus");
        rl_set_trade_pwd = (RelativeLayout) findViewById(R.id.rl_set_trade_pwd);
        rl_change_trade_pwd = (RelativeLayout) findViewById(R.id.rl_change_trade_pwd);
        rl_forget_trade_pwd = (RelativeLayout) findViewById(R.id.rl_forget_trade_pwd);
        if (paypwdStatus == 1) {
            rl_change_trade_pwd.setVisibility(View.VISIBLE);
            rl_forget_trade_pwd.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_tishi).setVisibility(View.VISIBLE);
        } else {
            rl_set_trade_pwd.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {
        rl_set_trade_pwd.setOnClickListener(this);
        rl_change_trade_pwd.setOnClickListener(this);
        rl_forget_trade_pwd.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_set_trade_pwd:
                Intent pwdIntent = new Intent(mContext, SetTradeActivity.class);
                startActivity(pwdIntent);
                break;
            case R.id.rl_change_trade_pwd:

                showdialog();
                break;
            case R.id.rl_forget_trade_pwd:
                Intent checkIdIntent = new Intent(mContext, CheckIdCardTradePwd.class);
                startActivity(checkIdIntent);
                break;
        }

        // Runs after the switch for every click on this screen.
        super.onClick(v);
    }

    private void showdialog() {
        final View view = getLayoutInflater().inflate(R.layout.trade_pwd_dialog,
                null);
        itemPasswordLayout = (ItemPasswordLayout) view.findViewById(R.id.act_zhifubao_IPLayout);
        RelativeLayout rl_close = (RelativeLayout) view.findViewById(R.id.rl_close);
        // A new dialog is built on each change tap, so the callbacks below always refer to the
        // current one.
        dialog2 = new Dialog(this, R.style.MyDialog);
        dialog2.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = dialog2.getWindow();
        window.setWindowAnimations(R.style.DialogAnimBottom);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // Setting y to the display height, with the bottom animation, places the password sheet at
        // the bottom of the screen.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog2.onWindowAttributesChanged(wl);
        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog2.dismiss();
            }
        });
        dialog2.show();
        // Focus and the soft keyboard are requested 100 ms after show(), by which time the dialog
        // has been posted and the edit text is in its window.
        new Handler().postDelayed(new Runnable() {
            public void run() {

                itemPasswordLayout.getEditText().setFocusable(true);
                itemPasswordLayout.getEditText().setFocusableInTouchMode(true);
                itemPasswordLayout.getEditText().requestFocus();
                InputMethodManager inputManager = (InputMethodManager) itemPasswordLayout.getEditText().getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager
                        .showSoftInput(itemPasswordLayout.getEditText(), 0);
            }

        }, 100);
        // When the layout reports a complete entry, its collected password is checked against the
        // server.
        itemPasswordLayout
                .setInputCompleteListener(new ItemPasswordLayout.InputCompleteListener() {
                    @Override
                    public void inputComplete() {
                        checkTradePass(itemPasswordLayout.getStrPassword());
                    }

                });

    }

    private void checkTradePass(final  String strPassword) {
        // Only onResponse is overridden here, so the dialog is dismissed only on that path. Any
        // other outcome goes to HttpCallback's own handling, and the sheet stays open.
        UserModel.checkTradePass(strPassword, new HttpCallback() {
            @Override
            public void onResponse(Object response) {
                dialog2.dismiss();
                Intent intent = new Intent(TradePwdActivity.this, SetTradeActivity.class);
                // ischange and old_pass tell SetTradeActivity that this is a change and pass on
                // the password that was just checked.
                intent.putExtra("ischange", true);
                intent.putExtra("old_pass", strPassword);
                startActivity(intent);
            }
        });
    }
}
