/*
 * Confirms the user's identity with name, ID card number and a phone verification code before they
 * set a new trade password. Tapping the code button asks the server to send an SMS or voice code,
 * stores the server's next_type as the type for the following request, and replaces the button
 * with a circular one-second countdown that restores it when it runs out. Text watchers on the
 * three fields enable the next button only once each field is long enough. Tapping next trims and
 * checks the fields, sends them to UserModel.forgetTradePassCheckId, and on a response opens
 * SetTradeActivity with the same values and the isForget flag.
 */
package com.sl.yingmi.activity.mine;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.ToastManager;
import com.sl.yingmi.view.CircleSeekBar;
import com.sl.yingmi.volley.HttpCallback;

import org.json.JSONObject;

public class CheckIdCardTradePwd extends BaseActivity {
    //seekbar相关
    private CircleSeekBar mSeekBar;
    /**
     * A single instance, so onDestroy can remove exactly the callback the countdown keeps posting.
     */
    private SeekBarRunnable mSeekbarRunnable = new SeekBarRunnable();
    //获取验证码
    private TextView mCodeView;
    //下一步
    private TextView tv_next;
    private EditText et_yanzhencode, et_name, et_idcard;//验证

    private String name, card_id, sms_code;

    /**
     * "2" labels the button as voice and any other value as SMS; the first request sends "1", and
     * every successful send replaces it with the server's next_type.
     */
    private String smsType = "1";

    /**
     * Never changed here; it is only forwarded to SetTradeActivity as the "isForget" extra.
     */
    private boolean isForget=true;//忘记密码


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_forget_trade_pwd);
        SetTitleBarView(true, "身份验证");
    }

    @Override
    protected void findViewById() {
        et_yanzhencode = (EditText) findViewById(R.id.et_yanzhencode);
        et_name = (EditText) findViewById(R.id.et_name);//姓名
        et_idcard = (EditText) findViewById(R.id.et_idcard);//身份证号
        mCodeView = (TextView) findViewById(R.id.register_send_code);//获取验证码
        tv_next = (TextView) findViewById(R.id.tv_next);

        mSeekBar = (CircleSeekBar) findViewById(R.id.seekBar);//等待动画
        mSeekBar.setVisibility(View.GONE);


        mCodeView.setVisibility(View.VISIBLE);
        // With the initial "1" this shows the SMS label.
        mCodeView.setText("2".equals(smsType)?"语音验证":"短信验证");

        // All three watchers call initBtnbg, so the button state is rechecked after any edit to
        // any of the fields.
        et_idcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                initBtnbg();
            }
        });

        et_yanzhencode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                initBtnbg();
            }
        });

        et_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                initBtnbg();
            }
        });
    }

    @Override
    protected void setListener() {
    }


    @Override
    protected void initData() {
        tv_next.setOnClickListener(this);
        mCodeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_send_code:
                //获取验证码
                sendMessage();
                break;
            case R.id.tv_next:
                forgetTradePassCheckId();//修改交易密码检查用户身份
                break;
            default:
                break;
        }
        super.onClick(v);
    }


    //修改交易密码检查用户身份
    private void forgetTradePassCheckId() {
        // Kept in fields rather than locals because the response callback reads them later to
        // build the intent; leading and trailing spaces are dropped.
        name = et_name.getText().toString().trim();
        card_id = et_idcard.getText().toString().trim();
        sms_code = et_yanzhencode.getText().toString().trim();

        // Checked in the order name, ID, code; the first empty one shows a toast and no request is
        // sent, and a field of only spaces counts as empty because of the trim.
        if (!StringUtils.isNotNullorEmpty(name)) {
            ToastManager.showLongToast("姓名不能为空!");
            return;
        }
        if (!StringUtils.isNotNullorEmpty(card_id)) {
            ToastManager.showLongToast("身份证号码不能为空!");
            return;
        }
        if (!StringUtils.isNotNullorEmpty(sms_code)) {
            ToastManager.showLongToast("验证码不能为空!");
            return;
        }

        // Only onResponse is overridden, so nothing in this screen reacts to a failed check.
        UserModel.forgetTradePassCheckId(sms_code, name, card_id, new HttpCallback() {
            @Override
            public void onResponse(Object response) {
                Intent intent = new Intent(CheckIdCardTradePwd.this, SetTradeActivity.class);
                intent.putExtra("name", name);
                intent.putExtra("card_id", card_id);
                intent.putExtra("sms_code", sms_code);
                intent.putExtra("isForget", isForget);
                startActivity(intent);
            }
        });
    }


    //短信/语音验证码
    private void sendMessage() {
        UserModel.forgetTradePassSendSms(smsType, new HttpCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The next send uses this type, and the label shown when the countdown ends is
                // chosen from it.
                smsType = response.optString("next_type");
                //启动倒计时器
                mSeekBar.setVisibility(View.VISIBLE);
                mCodeView.setVisibility(View.GONE);
                mSeekbarRunnable.start();
            }
        });
    }


    @Override
    protected void onDestroy() {
        // The countdown reposts itself; it stops with the screen.
        mSeekBar.removeCallbacks(mSeekbarRunnable);
        super.onDestroy();
    }

    private class SeekBarRunnable implements Runnable {
        int progress;

        public void start() {
            // The countdown starts at the seek bar's maximum and drops by one each second.
            progress = (int) mSeekBar.getMaxProgress();
            mSeekBar.setProgressWithAnim(progress, false);
            run();
        }

        @Override
        public void run() {
            // Reaching zero swaps the button back in and stops reposting, so the user can request
            // another code.
            if (progress <= 0) {
                mSeekBar.setVisibility(View.GONE);
                mCodeView.setVisibility(View.VISIBLE);
                mCodeView.setText("2".equals(smsType)?"语音验证":"短信验证");
            } else {
                // Post-decrement shows the current value before lowering it: from a maximum of 60
                // it shows 60, 59 … 1, then the next run sees 0, about 60 seconds in all.
                mSeekBar.setProgress(progress--);
                mSeekBar.postDelayed(this, 1000);
            }
        }

    }

    private void initBtnbg() {
        // Requires at least 1 name character, 16 ID characters and 4 code characters; these
        // lengths are not trimmed, unlike the values checked on submit.
        if (et_name.getText().length() > 0&& et_idcard.getText().length() > 15&& et_yanzhencode.getText().length() > 3) {
            tv_next.setEnabled(true);
            tv_next.setBackgroundResource(R.drawable.bg_rectangle_button2_radius5);
        } else {
            tv_next.setEnabled(false);
            tv_next.setBackgroundResource(R.drawable.bg_rectangle_button1_radius5);
        }
    }


}
