/*
 * Lets the user set a new login password and then signs them in again with it. initData reads from
 * the intent a type plus either the old password or an SMS code. The confirm button only becomes
 * active once the field holds six or more characters. Confirming sends the new password with the
 * credential chosen by type. On success, login() reuses the stored phone number and the new
 * password, saves the returned user info and asks AppManager to go back to TabHostMainActivity.
 */
package com.sl.yingmi.activity.mine;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.TabHostMainActivity;
import com.sl.yingmi.model.Bean.UserInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnLoginListener;
import com.sl.yingmi.util.AppManager;
import com.sl.yingmi.util.PreferencesSaver;
import com.sl.yingmi.util.ToastManager;
import com.sl.yingmi.util.Utils;
import com.sl.yingmi.volley.HttpCallback;

/**
 * Description: [找回密码界面]
 */
public class ForgetPwdActivity extends BaseActivity {

    private EditText et_new_pwd;
    private ImageView img_show;
    private TextView tv_confirm;
    /**
     * Sent as the credential only when type is "1"; sms_code is sent for any other type, including
     * null.
     */
    private String oldPwd;
    private String type;
    /**
     * Kept in a field so login() can sign in with exactly the value that was sent to the server.
     */
    private String newPwd;
    private String sms_code;
    private UserModel userModel;
    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_forget_pwd);
        this.SetTitleBarView(true, "忘记密码");
    }

    @Override
    protected void findViewById() {
        et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
        img_show   = (ImageView) findViewById(R.id.img_show);
        tv_confirm = (TextView) findViewById(R.id.tv_confirm);

        // The field starts masked, matching img_show's initial unselected state; onClick keeps the
        // two in step.
        et_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    @Override
    protected void initData() {
        oldPwd  = getIntent().getStringExtra("oldpwd");
        type  = getIntent().getStringExtra("type");
        sms_code  = getIntent().getStringExtra("sms_code");
    }

    @Override
    protected void setListener() {
        img_show.setOnClickListener(this);

        et_new_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length counts untrimmed text. With five characters the button keeps the grey
                // background and has no click listener, so taps do nothing; the sixth character
                // swaps the background and attaches this activity as the listener.
                if (s.length() >= 6) {
                    tv_confirm.setBackgroundResource(R.drawable.bg_rectangle_button2_radius5);
                    tv_confirm.setOnClickListener(ForgetPwdActivity.this);
                } else {
                    tv_confirm.setBackgroundResource(R.drawable.bg_rectangle_button1_radius5);
                    tv_confirm.setOnClickListener(null);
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
            case R.id.img_show:
                // Selected means the password is shown as plain text; each tap flips both the
                // selection and the input type.
                if (img_show.isSelected()) {
                    img_show.setSelected(false);
                    et_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    img_show.setSelected(true);
                    et_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
                }
                Utils.moveSelectionToEnd(et_new_pwd);
                break;
            case R.id.tv_confirm:
                changeLoginPass();
                break;
        }
        // Runs after the local cases, so BaseActivity also receives every click.
        super.onClick(v);
    }

    private void changeLoginPass(){
        // Trimmed here, so leading and trailing spaces never reach the server or the later login.
        newPwd  = et_new_pwd.getText().toString().trim();
        String temp = "";
        if ("1".equals(type)){
            temp = oldPwd;
        }else {
            temp = sms_code;
        }
        // Only a success is handled here; the login and the toast both wait for the server to
        // accept the change.
        UserModel.changeLoginPass(newPwd,type,temp,new HttpCallback() {
            @Override
            public void onResponse(Object response) {
                login();
                ToastManager.showLongToast("设置成功");
            }
        });
    }

    private  void login(){
        userModel = new UserModel();
        String phone = PreferencesSaver.getStringAttr(this, "user.phone_num");
        // The phone number comes from preferences under "user.phone_num", so a re-login needs it
        // to have been stored earlier.
        userModel.UserLogin(phone,newPwd, new OnLoginListener() {
            @Override
            public void onLoginSuccess(UserInfo userInfo) {
                UserInfo.saveUserInfo(userInfo);
                // After saving, the user info is stored before the stack is unwound, so the main
                // screen can read the new session.
                AppManager.getAppManager().finishToActivity(TabHostMainActivity.class);
            }

            @Override
            public void onFinish() {

            }
        });
    }
}
