/*
 * Lets the user choose how to verify before resetting the password. The old-password row opens
 * ResetPwdByPwd1Activity, and the SMS row opens ResetPwdBySmsActivity with SMS_TYPE 0.
 */
package com.sl.yingmi.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;

/**
 * @Description 找回或重置密码(验证方式选取)
 */
public class PwdCheckTypeActivity extends BaseActivity {

    private RelativeLayout rl_check_by_pwd, rl_check_by_sms;

    @Override
    protected void loadViewLayout() {

        setContentView(R.layout.activity_pwd_check_type);
        SetTitleBarView(true, "安全验证");
    }

    @Override
    protected void findViewById() {

        rl_check_by_pwd = (RelativeLayout) findViewById(R.id.rl_check_by_pwd);
        rl_check_by_sms = (RelativeLayout) findViewById(R.id.rl_check_by_sms);
    }

    @Override
    protected void initData() {



    }

    @Override
    protected void setListener() {

        rl_check_by_pwd.setOnClickListener(this);
        rl_check_by_sms.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both listeners are set in setListener; every click, matched or not, then goes on to the
        // base class's onClick.
        switch (v.getId()) {
            case R.id.rl_check_by_pwd:
                //旧密码验证
                Intent pwdIntent = new Intent(mContext, ResetPwdByPwd1Activity.class);
                startActivity(pwdIntent);
                break;
            case R.id.rl_check_by_sms:
                //短信验证
                Intent smsIntent = new Intent(mContext, ResetPwdBySmsActivity.class);
                smsIntent.putExtra("SMS_TYPE", 0);
                startActivity(smsIntent);
                break;
        }
        super.onClick(v);
    }


}
