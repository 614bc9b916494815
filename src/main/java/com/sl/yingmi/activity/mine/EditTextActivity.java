/*
 * Edits one line of text, either the nickname (EDIT_TYPE 0 or missing) or the bank branch
 * (EDIT_TYPE 1), prefilled from the EDIT_TEXT extra. Save in the title bar sends the trimmed text
 * through UserModel.uploadText with this activity as the listener; onSuccess returns the text as
 * EDIT_TEXT with RESULT_OK and finishes, and onFinish closes the progress dialog. A layout
 * listener guesses whether the soft keyboard is open, and the clear icon is shown only while it is
 * open and the field has text.
 */
package com.sl.yingmi.activity.mine;

import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.ImageView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnStringListener;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.ToastManager;
import com.sl.yingmi.util.Utils;

public class EditTextActivity extends BaseActivity implements OnStringListener {

    private EditText et_nick_name;
    private ImageView img_clear;

    private UserModel userModel;

    /**
     * Set by the layout listener; true while the keyboard is judged open, and the text watcher
     * only shows or hides the clear icon while it is true.
     */
    private boolean isShow = false;

    private int type = 0; // 0 昵称,1开户行


    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_edit_nickname);
        SetTitleBarView(true, "修改昵称", true, "保存");
    }

    @Override
    protected void findViewById() {

        et_nick_name = (EditText) findViewById(R.id.et_nick_name);
        img_clear = (ImageView) findViewById(R.id.img_clear);

    }

    @Override
    protected void initData() {
        userModel = new UserModel();
        // Read in initData, after loadViewLayout has already set the nickname title, so the title
        // is set again below for the branch case.
        type = getIntent().getIntExtra("EDIT_TYPE", 0);
        String oldText = getIntent().getStringExtra("EDIT_TEXT");
        if (StringUtils.isNotNullorEmpty(oldText)) {
            et_nick_name.setText(oldText);
        }
        if (type == 1) {
            SetTitleBarView(true, "修改开户行", true, "保存");
        } else {
            SetTitleBarView(true, "修改昵称", true, "保存");
        }
    }

    @Override
    protected void setListener() {
        img_clear.setOnClickListener(this);
        et_nick_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The watcher tests untrimmed text while the layout listener trims, so a field of
                // only spaces shows the icon while typing but hides it on the next layout pass.
                if (isShow) {
                    if (StringUtils.isNotNullorEmpty(s.toString())) {
                        img_clear.setVisibility(View.VISIBLE);
                    } else {
                        img_clear.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        final View mRoot = getWindow().getDecorView();
        mRoot.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                mRoot.getWindowVisibleDisplayFrame(r);

                // A gap of more than 100 pixels between the root height and the bottom of the
                // visible frame is taken as an open keyboard: a root of 1920 with bottom 1920
                // gives 0 (closed), with bottom 1100 gives 820 (open).
                if (mRoot.getRootView().getHeight() - r.bottom <= 100) {
                    img_clear.setVisibility(View.GONE);
                    isShow = false;
                } else {
                    isShow = true;
                    if (StringUtils.isNotNullorEmpty(et_nick_name.getText().toString().trim())) {
                        img_clear.setVisibility(View.VISIBLE);
                    } else {
                        img_clear.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_clear:
                et_nick_name.setText("");
                break;
            case R.id.tv_right:
                // The progress dialog shown here is closed in onFinish, which the upload calls
                // back.
                if (StringUtils.isNotNullorEmpty(et_nick_name.getText().toString().trim())) {
                    showProgressDialog("请稍后...");
                    userModel.uploadText(type, et_nick_name.getText().toString().trim(), this);//上传到网络
                } else {
                    // The empty-field message depends on which value is being edited.
                    if (type == 1) {
                        ToastManager.showLongToast("支行信息不能为空！");
                    } else {
                        ToastManager.showLongToast("昵称不能为空！");
                    }

                }
                break;
            default:
                break;

        }
        super.onClick(v);
    }

    @Override
    public void onSuccess(String result) {
        ToastManager.showLongToast("修改成功！");
        Intent intent = new Intent();
        // Returns the same trimmed text that was uploaded, for the caller to display.
        intent.putExtra("EDIT_TEXT", et_nick_name.getText().toString().trim());
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onFinish() {
        closeProgressDialog();
    }

    @Override
    protected void onStop() {
        // Hides the keyboard whenever the screen stops, including after finish.
        Utils.hideSoftKeyBroad(mContext, et_nick_name);
        super.onStop();
    }
}
