package com.sl.yingmi.activity.login;

import android.content.Intent;
import android.view.View;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.TabHostMainActivity;
import com.sl.yingmi.model.Bean.UserInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnLoginListener;
import com.sl.yingmi.util.AppManager;

/**
 * 注册成功Activity
 */
public class RegistSuccessActivity extends BaseActivity {
    /** 返回首页 */
    private View btnMain;
    private UserModel userModel = new UserModel();
    private String phone;
    private String pwd;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.regist_sussess);
    }

    @Override
    protected void findViewById() {
        Intent intent = getIntent();
        phone = intent.getStringExtra("phone");
        pwd = intent.getStringExtra("pwd");
        // Runs before btnMain is assigned; the callbacks use btnMain, so they must not fire
        // synchronously inside this call.
        getUserInfo();
        btnMain = findViewById(R.id.go_main);
        // The button stays disabled until the automatic login has answered, so the user cannot
        // leave before the user info is saved; a failed login enables it too, to leave as a guest.
        btnMain.setEnabled(false);
        btnMain.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Broadcast before returning to the home tab so any receiver for this action can
                // react to the finished registration.
                intent.setAction("com.core.carp.register.success");
                sendBroadcast(intent);

                // The home activity may no longer exist, so the null check avoids a crash before
                // unwinding the stack.
                if (TabHostMainActivity.getInstance() != null) {
                    TabHostMainActivity.getInstance().setButtonSelected(1);
                }
                AppManager.getAppManager().finishToActivity(
                        TabHostMainActivity.class);

            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setListener() {

    }

    /**
     * 获取用户的基本信息
     */
    private void getUserInfo() {

        // 注册成功之后登录获取用户的基本信息
        userModel.UserLogin(phone, pwd, new OnLoginListener() {

            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                // 保存用户信息
                UserInfo.saveUserInfo(userInfo);
                btnMain.setEnabled(true);
                // 发通知 至首页刷新,投资页面
                RegistSuccessActivity.this.sendBroadcast(new Intent("action.hp_refresh"));
                RegistSuccessActivity.this.sendBroadcast(new Intent("action.investment_refresh"));

            }

            @Override
            public void onFinish() {
                btnMain.setEnabled(true);
            }
        });


    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Empty on purpose: back is blocked, so leaving this screen goes only through btnMain.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
