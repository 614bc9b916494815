/*
 * Walks a user through resetting a login password as a series of panels on one screen: phone
 * number, an optional ID-card check, an SMS or voice code, and then the new password. Each panel's
 * next button is enabled only once its field reaches a minimum length. Each click sends a request
 * through UserModel, and the success callback hides the current panel and slides in the next one.
 * The fields telePhone, cardId, code, smsType and chk_card carry results from earlier steps into
 * later requests, so the steps must run in order. Back walks the panels in reverse, and success
 * hands the phone number back to the caller through setResult.
 */
package com.sl.yingmi.activity.login;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sl.yingmi.BaseCompatActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.view.CircleSeekBar;
import com.sl.yingmi.view.Commom2Dialog;
import com.sl.yingmi.volley.HttpCallback;

import org.json.JSONObject;

/***
 * 忘记密码界面
 */
public class ForgetLoginPwdActivity extends BaseCompatActivity {
    private EditText et_phone;
    private EditText et_yanzhencode;
    private EditText et_pwd;
    private TextView tv_next1;
    private TextView tv_next2;
    private TextView tv_next3;
    private TextView tv_next4;
    private LinearLayout ly_phone;
    private LinearLayout ly_second_code;
    private LinearLayout ly_pwd;
    private LinearLayout ly_idcard;
    /**
     * Phone digits with the display spaces removed. Set in checkLoginTel and sent with every later
     * request.
     */
    private String telePhone;
    private String pwd;
    private String code;
    private EditText et_idcard;
    /**
     * Set only in checkUserInfo, so it stays null when the server does not ask for the ID-card
     * panel.
     */
    private String cardId;
    private String activityId;
    private ToggleButton mPwdStateBtn;
    private TextView mCodeView;
    private CircleSeekBar mSeekBar;
    /**
     * Starts as "1" and is replaced by the server's next_type after the phone check and after each
     * send. The value "2" labels the send button as voice verification; any other value labels it
     * as SMS.
     */
    private String smsType="1";
    /**
     * The value "1" inserts the ID-card panel between the phone and code panels. It is read only
     * through isNeedChechCard.
     */
    private String chk_card;
    /**
     * A single instance, so removeCallbacks in start and onDestroy can cancel any tick that is
     * still queued.
     */
    private SeekBarRunnable mSeekbarRunnable = new SeekBarRunnable();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_forget_login_pwd);
        SetTitleBarView(true,"忘记密码");
    }

    @Override
    protected void findViewById() {
        // The back arrow goes through this activity's onClick, which calls the panel-aware
        // onBackPressed.
        findViewById(R.id.img_back).setOnClickListener(this);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_yanzhencode = (EditText) findViewById(R.id.et_yanzhencode);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_idcard = (EditText) findViewById(R.id.et_idcard);
        ly_phone = (LinearLayout) findViewById(R.id.ly_phone);
        ly_second_code = (LinearLayout) findViewById(R.id.ly_second_code);
        ly_idcard = (LinearLayout) findViewById(R.id.ly_idcard);
        ly_pwd = (LinearLayout) findViewById(R.id.ly_pwd);
        tv_next3 = (TextView) findViewById(R.id.tv_next3);
        tv_next2 = (TextView) findViewById(R.id.tv_next2);
        tv_next1 = (TextView) findViewById(R.id.tv_next1);
        tv_next4 = (TextView) findViewById(R.id.tv_next4);
        mCodeView = (TextView) findViewById(R.id.register_send_code);
        mSeekBar = (CircleSeekBar) findViewById(R.id.seekBar);
        mPwdStateBtn = (ToggleButton) findViewById(R.id.regist_pwd_state);
        // Switching the transformation method shows or masks the password in place. The background
        // swaps between the see and unsee icons to match.
        mPwdStateBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    buttonView.setBackgroundResource(R.mipmap.login_bt_see);
                }else{
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    buttonView.setBackgroundResource(R.mipmap.login_bt_unsee);
                }
            }
        });
        // Reformats the phone field into space-separated groups as the user types, and tries to
        // keep the cursor where the user left it.
        et_phone.addTextChangedListener(new TextWatcher() {
            boolean isSelectAtLast=true;//将要change的时候，光标是否是在最后面
            int selectIndexBeforChanged=0;//将要change的时候，光标所处的位置的标志
            int beforeTextChangedLength=0;
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The threshold of 13 counts the two spaces setChange inserts. For example, 11
                // digits "12345678901" become "123 4567 8901", which is 13 characters.
                initBtnbg(tv_next1, et_phone, 13);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // The cursor position and whether it sat at the end are captured before the edit,
                // because setText in afterTextChanged moves the cursor.
                selectIndexBeforChanged=et_phone.getSelectionStart();
                if (selectIndexBeforChanged>=s.length())
                    isSelectAtLast=true;
                else
                    isSelectAtLast=false;
                // Stores the old length plus two. The later test beforeTextChangedLength <
                // s1.length() is therefore true only when the reformatted text is at least three
                // characters longer than before.
                beforeTextChangedLength=s.length()+2;
            }

            @Override
            public void afterTextChanged(Editable s) {
               // setText fires this watcher again. The nesting stops once setChange returns its
               // input unchanged.
               String s1 = setChange(s.toString());
                if (!s1.equals(s.toString())) {
                    et_phone.setText(s1);
                    // A cursor that was at the end stays at the end of the reformatted text.
                    if (isSelectAtLast) {
                        et_phone.setSelection(s1.length());
                    } else {

                        // When the text grew a lot, a cursor at index 4 or less steps back one,
                        // clamped at 0. When it did not, a cursor past index 9 steps back one.
                        // Every other position is restored as it was.
                        if (beforeTextChangedLength < s1.length()) {
                            if (selectIndexBeforChanged<=4)
                                et_phone.setSelection((selectIndexBeforChanged-1)>=0?selectIndexBeforChanged-1:0);
                            else if (selectIndexBeforChanged<=9)
                                et_phone.setSelection(selectIndexBeforChanged+0);
                            else
                                et_phone.setSelection(selectIndexBeforChanged+0);
                        } else {
                            if (selectIndexBeforChanged<=4)
                                et_phone.setSelection(selectIndexBeforChanged+0);
                            else if (selectIndexBeforChanged<=9)
                                et_phone.setSelection(selectIndexBeforChanged+0);
                            else
                                et_phone.setSelection((selectIndexBeforChanged-1)>=0?selectIndexBeforChanged-1:0);
                        }
                    }
                }
            }
        });
        // The ID-card next button enables at 16 characters.
        et_idcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initBtnbg(tv_next2, et_idcard, 16);
            }
        });
        // The code next button enables at 4 characters.
        et_yanzhencode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initBtnbg(tv_next3, et_yanzhencode, 4);
            }
        });
        // The password next button enables at 6 characters.
        et_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                initBtnbg(tv_next4, et_pwd, 6);
            }
        });
    }

    /**
     * Enables the button and switches it to the active background once the field holds at least
     * lenth characters. Below that it disables the button and uses the inactive background. Length
     * counts raw characters, spaces included.
     */
    private void initBtnbg(TextView tv_next, EditText edit, int lenth) {
        if (edit.length() >= lenth) {
            tv_next.setEnabled(true);
            tv_next.setBackgroundResource(R.drawable.bg_rectangle_button2_radius5);
        } else {
            tv_next.setEnabled(false);
            tv_next.setBackgroundResource(R.drawable.bg_rectangle_button1_radius5);
        }
    }

    @Override
    protected void initData() {
        activityId = getIntent().getStringExtra("activityId");

    }

    @Override
    protected void setListener() {
        tv_next1.setOnClickListener(this);
        tv_next2.setOnClickListener(this);
        tv_next3.setOnClickListener(this);
        tv_next4.setOnClickListener(this);
        mCodeView.setOnClickListener(this);
    }
    /**
     * Strips spaces, then inserts one after the third and eighth characters. Both length checks
     * use the original input, spaces included. Example: "123456789" becomes "123 456789" and then
     * "123 4567 89". Input shorter than 4 characters only loses its spaces.
     */
    private String setChange(String s){
        String trim = s.replace(" ","");
        if (s.length()>=4)
            trim=trim.substring(0,3)+" "+trim.substring(3);
        if (s.length()>=9)
            trim=trim.substring(0,8)+" "+trim.substring(8);

        return trim;
    }

    @Override
    public void onClick(View v) {
        // Next buttons and the send button all dispatch here. checkLoginTel also calls it directly
        // with mCodeView to trigger a send.
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.tv_next1://验证手机号
                checkLoginTel();
                break;
            case R.id.tv_next2://验证身份证号
                checkUserInfo();
                break;
            case R.id.register_send_code://发送短信、语音验证码
                sendMessage();
                break;
            case R.id.tv_next3://忘记密码步骤：验证短信验证码
                checkSmsCode();
                break;
            case R.id.tv_next4://忘记密码步骤四：设置密码
                forgetLoginPass();
                break;
            // Forwards to the toggle with performClick, which flips it and runs its checked-change
            // listener.
            case R.id.fl_inner://密码状态按钮
                mPwdStateBtn.performClick();
                break;
        }
    }
    /**
     * 忘记密码
     */
    private static int FORGETPWD=200;
    /**
     * ID-card step: sends the phone and card number. On success it only opens the confirmation
     * dialog; the panel switch happens when the user confirms.
     */
    private void checkUserInfo() {
        cardId = et_idcard.getText().toString().trim();
        UserModel.checkUserInfo(telePhone, cardId, new HttpCallback() {
            @Override
            public void onResponse(Object response) {
                showDialog();
            }
        });
    }
    /**
     * Asks the user to confirm the phone number. OK moves from the ID panel to the code panel and
     * shows the send button, labelled by smsType, but no code is sent until the user taps it.
     */
    private void showDialog(){
        final Commom2Dialog dialog = new Commom2Dialog(this, "确认手机号", 1, false);
        dialog.btn_custom_dialog_cancel.setText("取消");
        dialog.btn_custom_dialog_ok.setText("确定");
        dialog.iv_picture.setBackgroundResource(R.mipmap.image_01);
        dialog.dialog_body.setText("我们将发送短信验证码到");
        dialog.dialog_body2.setText(""+telePhone);
        dialog.btn_custom_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.close();
                LayoutAnimationController layoutAnimationController2 = AnimationUtils.loadLayoutAnimation(getBaseContext(), R.anim.layout_right_to_left);
                ly_second_code.setLayoutAnimation(layoutAnimationController2);
                ly_idcard.setVisibility(View.GONE);
                ly_second_code.setVisibility(View.VISIBLE);
                // Hides the countdown and restores the send button so the code panel opens ready
                // for a first send.
                mSeekBar.setVisibility(View.GONE);
                mCodeView.setVisibility(View.VISIBLE);
                mCodeView.setText("2".equals(smsType) ? "语音验证" : "短信验证");
            }
        });
        dialog.btn_custom_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.close();
            }
        });
        dialog.show();
    }
    /**
     * 忘记密码步骤一：验证手机号是否注册
     */
    private void checkLoginTel() {
        // Removes the spaces the watcher inserted before validating and sending the number.
        telePhone = et_phone.getText().toString().trim().replace(" ", "");

        // The request is made only if StringUtils.checkNumberPhoneNumber accepts the number.
        if (StringUtils.checkNumberPhoneNumber(ForgetLoginPwdActivity.this, telePhone))
        {
            showProgressDialog("");
            UserModel.checkLoginTel(telePhone, new HttpCallback<JSONObject>() {

               @Override
               public void onResponse(JSONObject response) {
                   // optString yields "" for a missing key. An empty next_type labels the send
                   // button as SMS, and an empty chk_card skips the ID step.
                   smsType = response.optString("next_type");
                   chk_card = response.optString("chk_card");
                    //验证身份证
                   if (isNeedChechCard()) {
                       LayoutAnimationController layoutAnimationController = AnimationUtils.loadLayoutAnimation(getBaseContext(), R.anim.layout_right_to_left);
                       ly_idcard.setLayoutAnimation(layoutAnimationController);
                       ly_phone.setVisibility(View.GONE);
                       ly_idcard.setVisibility(View.VISIBLE);
                   } else {//发送短信验证码
                       // Without the ID step, it goes straight to the code panel and sends the
                       // code by routing through onClick with the send button, which lands in
                       // sendMessage.
                       LayoutAnimationController layoutAnimationController = AnimationUtils.loadLayoutAnimation(getBaseContext(), R.anim.layout_right_to_left);
                       ly_second_code.setLayoutAnimation(layoutAnimationController);
                       ly_phone.setVisibility(View.GONE);
                       ly_second_code.setVisibility(View.VISIBLE);
                       //发送验证码
                       onClick(mCodeView);
                   }
               }

               @Override
               public void onFinish() {
                   // Closes the progress dialog opened before this request.
                   closeProgressDialog();
               }
           });
        }
    }
    /**
     * 发送短信验证码或语音验证码
     */
    private void sendMessage() {
        // Sends with the current smsType. The reply's next_type becomes the type for the next send
        // and the label shown when the countdown ends. On success the countdown replaces the send
        // button until it runs out.
        UserModel.forgetLoginPassSendSms(telePhone, cardId, smsType, new HttpCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                smsType = response.optString("next_type");
                mSeekBar.setVisibility(View.VISIBLE);
                mCodeView.setVisibility(View.GONE);
                mSeekbarRunnable.start();
            }
        });

    }
    /**
     * 忘记密码步骤三：验证短信验证码
     */
    private void checkSmsCode() {
        showProgressDialog("");
        // Saved in a field because the final password request sends it again.
        code = et_yanzhencode.getText().toString().trim();

        UserModel.forgetLoginPassCheckSms(telePhone, cardId, code, new HttpCallback() {
            @Override
            public void onResponse(Object response) {
                //设置密码
                LayoutAnimationController layoutAnimationController2 = AnimationUtils.loadLayoutAnimation(getBaseContext(), R.anim.layout_right_to_left);
                ly_pwd.setLayoutAnimation(layoutAnimationController2);
                if(isNeedChechCard()){
                    ly_idcard.setVisibility(View.GONE);
                }else{
                    ly_second_code.setVisibility(View.GONE);
                }
                ly_second_code.setVisibility(View.GONE);
                // Reveals the password panel; Back from here returns to the code panel.
                ly_pwd.setVisibility(View.VISIBLE);
            }
            @Override
            public void onFinish() {
                closeProgressDialog();
            }
        });
    }
    /**
     * 忘记密码步骤四：设置密码
     */
    private void forgetLoginPass() {
        // The final request sends everything gathered in the earlier steps: phone, card number
        // (null without the ID step), code and the new password.
        pwd = et_pwd.getText().toString().trim();
        UserModel.forgetLoginPass(telePhone, cardId, code, pwd, new HttpCallback() {
            @Override
            public void onResponse(Object response) {
                final Commom2Dialog dialog = new Commom2Dialog(ForgetLoginPwdActivity.this, "密码设置成功", 2, false);
                dialog.btn_custom_dialog_ok.setText("确定");
                dialog.iv_picture.setBackgroundResource(R.mipmap.image_02);
                dialog.btn_custom_dialog_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.close();
                        // On confirmation, returns the phone number as the "phone" extra with
                        // result code FORGETPWD (200) and closes the screen.
                        Intent intent =new Intent();
                        intent.putExtra("phone",telePhone);
                        setResult(FORGETPWD, intent);
                        finish();
                    }
                });
                dialog.show();
            }
        });
    }
    private boolean isNeedChechCard(){
        // Compares with the constant first, so a null chk_card, as before the phone check returns,
        // gives false.
        return "1".equals(chk_card);
    }
    @Override
    public void onBackPressed() {
        // Checks panels from last to first and shows the one before the visible panel. With
        // chk_card "1", back from the code panel shows the ID panel; otherwise it shows the phone
        // panel. The screen closes only when none of these three panels is visible.
        if (ly_pwd.getVisibility()==View.VISIBLE){
            LayoutAnimationController layoutAnimationController = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_left_to_right);
            ly_second_code.setLayoutAnimation(layoutAnimationController);
            ly_second_code.setVisibility(View.VISIBLE);
            ly_pwd.setVisibility(View.GONE);
        }else if (ly_second_code.getVisibility()==View.VISIBLE) {
            if(isNeedChechCard()){
                LayoutAnimationController layoutAnimationController3 = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_left_to_right);
                ly_idcard.setLayoutAnimation(layoutAnimationController3);
                ly_idcard.setVisibility(View.VISIBLE);
                ly_second_code.setVisibility(View.GONE);
            }else{
                LayoutAnimationController layoutAnimationController = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_left_to_right);
                ly_phone.setLayoutAnimation(layoutAnimationController);
                ly_phone.setVisibility(View.VISIBLE);
                ly_second_code.setVisibility(View.GONE);
            }

        } else if(ly_idcard.getVisibility()==View.VISIBLE) {
            LayoutAnimationController layoutAnimationController = AnimationUtils.loadLayoutAnimation(this, R.anim.layout_left_to_right);
            ly_phone.setLayoutAnimation(layoutAnimationController);
            ly_phone.setVisibility(View.VISIBLE);
            ly_idcard.setVisibility(View.GONE);
        }else
            super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // The countdown reposts itself; it stops with the screen.
        mSeekBar.removeCallbacks(mSeekbarRunnable);
        super.onDestroy();
    }

    // 验证码计时器
    private class SeekBarRunnable implements Runnable {
        /**
         * Remaining ticks of the countdown, one per second.
         */
        int progress;
        /**
         * Calling start again while a countdown is running resets progress and drops the earlier
         * posted callback from the queue.
         */
        public void start() {
            mSeekBar.removeCallbacks(this);
            // The countdown length comes from the seek bar's maximum. With a maximum of 60, the
            // ticks show 60 down to 1, and the send button returns about 60 seconds after start.
            progress = (int) mSeekBar.getMaxProgress();
            mSeekBar.setProgressWithAnim(progress, false);
            // The first tick runs immediately instead of after a one-second delay.
            run();
        }
        @Override
        public void run() {
            // At zero it stops reposting, hides the ring and restores the send button, labelled
            // from whatever smsType the last send returned.
            if (progress <= 0) {
                mSeekBar.setVisibility(View.GONE);
                mCodeView.setVisibility(View.VISIBLE);
                mCodeView.setText("2".equals(smsType) ? "语音验证" : "短信验证");
            } else {
                // Post-decrement shows the current value, then counts down for the next tick.
                mSeekBar.setProgress(progress--);
                // Reposts on the seek bar's handler every 1000 ms; onDestroy and start remove the
                // pending post.
                mSeekBar.postDelayed(this, 1000);
            }
        }
    }
}
