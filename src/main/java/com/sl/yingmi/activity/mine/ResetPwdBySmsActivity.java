/*
 * Lets the user request and then submit an SMS verification code for the stored phone number. On
 * acceptance it forwards the code to the next screen, chosen by the SMS_TYPE extra. initData reads
 * the stored phone number and the type. The send button calls sendSms, whose success swaps the
 * button for a seek bar that counts down once per second; the next button calls checkSms. Both
 * calls pass the same type, so the code is requested and checked for the same purpose.
 */
package com.sl.yingmi.activity.mine;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnStringListener;
import com.sl.yingmi.util.PreferencesSaver;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.ToastManager;
import com.sl.yingmi.view.CircleSeekBar;

public class ResetPwdBySmsActivity extends BaseActivity{
    private TextView tv_send, tv_next;
    private TextView tv_phone_num;
    private EditText et_yzm;

    private UserModel userModel;
    private RelativeLayout rl_timer;
    private CircleSeekBar mSeekBar;
    /**
     * Purpose code read from the SMS_TYPE extra, 0 when the extra is absent; checkSms navigates
     * only for 0 and 2.
     */
    private int type = 0;
    private SeekBarRunnable mSeekbarRunnable = new SeekBarRunnable();
    private boolean isFronForgetLoginPwd;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_reset_by_sms);
        SetTitleBarView(true, "填写验证码");

    }

    @Override
    protected void findViewById() {
        tv_phone_num = (TextView) findViewById(R.id.tv_phone_num);
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_next = (TextView) findViewById(R.id.tv_next);
        et_yzm = (EditText) findViewById(R.id.et_yzm);

        rl_timer = (RelativeLayout) findViewById(R.id.rl_timer);
        mSeekBar = (CircleSeekBar) findViewById(R.id.seekBar);

    }

    @Override
    protected void initData() {
        userModel = new UserModel();
        // The number is shown only when a stored value exists, formatted by
        // StringUtils.formatCellPhone; otherwise the layout's own text stays.
        if (StringUtils.isNotNullorEmpty(PreferencesSaver.getStringAttr(mContext, "user.phone_num"))) {
            tv_phone_num.setText(StringUtils.formatCellPhone(PreferencesSaver.getStringAttr(mContext, "user.phone_num")));
        }
        type = getIntent().getIntExtra("SMS_TYPE",0);
    }


    @Override
    protected void setListener() {
        tv_send.setOnClickListener(this);
        // This first listener lets the button be tapped before anything is typed, so onClick must
        // still reject an empty code with a toast.
        tv_next.setOnClickListener(this);
        et_yzm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Four or more characters enable the next button by attaching this activity as its
                // listener, and fewer detach it. Pasting three characters, for example, leaves the
                // button inert.
                if(s.length() >= 4){
                    tv_next.setBackgroundResource(R.drawable.bg_rectangle_button2_radius5);
                    tv_next.setOnClickListener(ResetPwdBySmsActivity.this);
                }else{
                    tv_next.setBackgroundResource(R.drawable.bg_rectangle_button1_radius5);
                    tv_next.setOnClickListener(null);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_next:
                // The code is trimmed, so input of only spaces counts as empty.
                if(StringUtils.isNotNullorEmpty(et_yzm.getText().toString().trim())){
                    checkSms();
                }else{
                    ToastManager.showLongToast("验证码不能为空！");
                }
                break;
            case R.id.tv_send:
                sendSms();
                break;
        }
        super.onClick(v);
    }

    private void sendSms() {
        showProgressDialog("正在发送...");
        userModel.sendSms(type,  new OnStringListener() {
            @Override
            public void onSuccess(String data) {
                // The send button stays hidden until the countdown reaches zero, which allows only
                // one request per countdown.
                tv_send.setVisibility(View.GONE);
                rl_timer.setVisibility(View.VISIBLE);
                mSeekbarRunnable.start();
            }

            @Override
            public void onFinish() {
                // Closes the dialog opened above whether or not the send succeeded.
                closeProgressDialog();
            }
        });
    }

    private void checkSms(){
        showProgressDialog("正在验证...");
        userModel.checkSms(type,et_yzm.getText().toString().trim(), new OnStringListener() {
            @Override
            public void onSuccess(String data) {
                // Type 2 hands the checked code to bank card binding in change mode, and type 0
                // hands it to ForgetPwdActivity with its own type "2". Any other type just closes
                // the dialog and stays on this screen.
                if(type == 2){
                    Intent bankintent = new Intent(mContext, BindBankCardActivity.class);
                    bankintent.putExtra("SMS_CODE", et_yzm.getText().toString().trim());
                    bankintent.putExtra("IS_CHANGE",true);
                    startActivity(bankintent);
                }else if(type == 0){
                    Intent changePwdintent = new Intent(mContext, ForgetPwdActivity.class);
                    changePwdintent.putExtra("sms_code", et_yzm.getText().toString().trim());
                    changePwdintent.putExtra("type","2");
                    startActivity(changePwdintent);
                }

            }
            @Override
            public void onFinish() {
                closeProgressDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The countdown reposts itself; it stops with the screen.
        mSeekBar.removeCallbacks(mSeekbarRunnable);
        super.onDestroy();
    }

    // Counts the seek bar down once per second, then shows the send button again
    private class SeekBarRunnable implements Runnable {
        int progress;

        public void start() {
            // The maximum is truncated to int and becomes the number of seconds. The first frame
            // is drawn with setProgressWithAnim, then run starts ticking at once.
            progress = (int) mSeekBar.getMaxProgress();
            mSeekBar.setProgressWithAnim(progress, false);
            run();
        }

        @Override
        public void run() {
            if (progress <= 0) {
                rl_timer.setVisibility(View.GONE);
                tv_send.setVisibility(View.VISIBLE);
            } else {
                // Post-decrement shows the current value before lowering it. With a maximum of 60
                // the bar shows 60, 59 … 1, one second apart, and the tick 60 seconds after start
                // sees 0 and restores the send button.
                mSeekBar.setProgress(progress--);
                mSeekBar.postDelayed(this, 1000);
            }
        }
    }
}
