/*
 * Shows the push prompt and records that it has been shown as soon as it opens. 开启 either sends a
 * logged-out user to LoginActivity with IS_PUSH, or calls UserModel.setProjectPush(true) for a
 * logged-in user. 取消 simply closes the prompt.
 */
package com.sl.yingmi.activity.dialog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.sl.yingmi.R;
import com.sl.yingmi.activity.login.LoginActivity;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnStringListener;
import com.sl.yingmi.util.AppUtil;
import com.sl.yingmi.util.PreferencesSaver;
import com.sl.yingmi.util.ToastManager;

/**
 * Asks once to turn on push messages; 开启 switches the account's push on (after a login when
 * logged out, through LoginActivity's IS_PUSH path to the settings).
 */
public class PushDialogActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_dialog);
        // The flag is saved in onCreate, so the prompt counts as shown even if the user leaves
        // without choosing.
        PreferencesSaver.setBooleanAttr(this, "push.is_show", true);
        findViewById(R.id.tv_open).setOnClickListener(this);
        findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_open:
                // The login screen is started and this prompt closes immediately. Enabling push is
                // then left to the IS_PUSH login path.
                if (!AppUtil.isLogin()) {
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtra("IS_PUSH", true);
                    startActivity(intent);
                    finish();
                    return;
                }
                // The screen stays open until the listener's onFinish runs. The success toast
                // comes only from onSuccess.
                new UserModel().setProjectPush(true, new OnStringListener() {
                    @Override
                    public void onSuccess(String result) {
                        ToastManager.showLongToast("设置成功!");
                    }

                    @Override
                    public void onFinish() {
                        finish();
                    }
                });
                break;
            case R.id.tv_cancel:
                finish();
                break;
        }
    }
}
