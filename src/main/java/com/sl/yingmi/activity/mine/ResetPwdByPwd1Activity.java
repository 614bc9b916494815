/*
 * First step of a password reset by old password. The next button is active only once the field
 * holds 6 or more characters, and the eye icon switches the field between hidden and plain text.
 * Tapping next sends the trimmed old password to UserModel.checkOldPass. On a response it opens
 * ForgetPwdActivity with that password and type "1".
 */
package com.sl.yingmi.activity.mine;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.util.Utils;
import com.sl.yingmi.volley.HttpCallback;

/**
 * @Description 旧密码验证
 */
public class ResetPwdByPwd1Activity extends BaseActivity {

    private EditText et_old_pwd;
    private ImageView img_show;
    private TextView tv_next;

    @Override
    protected void loadViewLayout() {

        setContentView(R.layout.activity_reset_by_pwd1);
        SetTitleBarView(true, "重新设置密码");
    }

    @Override
    protected void findViewById() {

        et_old_pwd = (EditText) findViewById(R.id.et_old_pwd);
        img_show = (ImageView) findViewById(R.id.img_show);
        tv_next = (TextView) findViewById(R.id.tv_next);

        //设置文本框初始显示内容为密文
        et_old_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

    }

    @Override
    protected void initData() {


    }

    @Override
    protected void setListener() {

        img_show.setOnClickListener(this);
        // The click listener on tv_next is added and removed here rather than in setListener, so
        // the button stays inert until this watcher first sees enough text.
        et_old_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The length is taken before trimming: "abc12" (5) keeps the grey background and
                // no listener, while "abc12 " (6) enables next although checkOldPass sends
                // "abc12".
                if (s.length() >= 6) {
                    tv_next.setBackgroundResource(R.drawable.bg_rectangle_button2_radius5);
                    tv_next.setOnClickListener(ResetPwdByPwd1Activity.this);
                } else {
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
            case R.id.img_show://--显示\隐藏密码
                // The selected state of img_show tracks visibility: selected means plain text is
                // shown.
                if (img_show.isSelected()) {
                    img_show.setSelected(false);
                    et_old_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                } else {
                    img_show.setSelected(true);
                    et_old_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_NORMAL);
                }
                // The input type has changed, so the cursor is placed back after the last
                // character.
                Utils.moveSelectionToEnd(et_old_pwd);
                break;

            case R.id.tv_next:
                checkOldPass();
                break;
        }
        super.onClick(v);
    }

    private void checkOldPass() {
        final String oldPwd = et_old_pwd.getText().toString().trim();
        // Only the response path is handled here, and it is the only place the next screen is
        // opened from.
        UserModel.checkOldPass(oldPwd, new HttpCallback() {
            @Override
            public void onResponse(Object response) {
                // 验证旧密码成功则跳转到设置密码界面
                Intent nextIntent = new Intent(mContext, ForgetPwdActivity.class);
                nextIntent.putExtra("oldpwd", oldPwd);
                nextIntent.putExtra("type", "1");
                startActivity(nextIntent);
            }
        });
    }
}
