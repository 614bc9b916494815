/*
 * Collects two drawings of the same pattern from LockPatternView. Drawings shorter than four cells
 * are rejected. A mismatch on the second drawing discards the first one. A match stores the
 * pattern hash through LockPatternUtils and turns the lock on under the stored phone number.
 */
package com.sl.yingmi.activity.login.LockPattern;

import android.widget.TextView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.util.PreferencesSaver;
import com.sl.yingmi.util.ToastManager;

/**
 * 设置手势密码: the pattern is drawn twice; when both match it is saved and the lock is switched
 * on for the current user.
 */
public class CreateGesturePasswordActivity extends BaseActivity implements LockPatternView.OnPatternListener {

    private TextView tv_gesture_hint;
    private LockPatternView lock_pattern;
    private LockPatternUtils lockp;
    /**
     * Holds the first accepted drawing and is null while waiting for one. It is reset on a
     * mismatch, so the user must start over with a new first drawing.
     */
    private String firstPattern;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_gesture_create);
        SetTitleBarView(true, "设置手势密码");
    }

    @Override
    protected void findViewById() {
        tv_gesture_hint = (TextView) findViewById(R.id.tv_gesture_hint);
        lock_pattern = (LockPatternView) findViewById(R.id.lock_pattern);
    }

    @Override
    protected void initData() {
        lockp = new LockPatternUtils(this);
        tv_gesture_hint.setText("请绘制手势密码");
    }

    @Override
    protected void setListener() {
        lock_pattern.setOnPatternListener(this);
    }

    @Override
    public void onPatternDetected(String pattern) {
        // The grid is cleared first, so it is ready for the next stroke whatever the outcome.
        lock_pattern.clearPattern();
        // For example, "012" has only three cells and is rejected here without changing
        // firstPattern.
        if (pattern.length() < 4) {
            tv_gesture_hint.setText("至少连接4个点，请重新绘制");
        } else if (firstPattern == null) {
            firstPattern = pattern;
            tv_gesture_hint.setText("请再次绘制手势密码");
        } else if (!firstPattern.equals(pattern)) {
            firstPattern = null;
            tv_gesture_hint.setText("与上次绘制不一致，请重新绘制");
        } else {
            lockp.saveLockPattern(pattern);
            // saveLockPattern keys the hash by the same stored phone, so the pattern and its
            // on/off flag belong to one user.
            lockp.lockPattern_on(PreferencesSaver.getStringAttr(this, "user.phone_num"));
            ToastManager.showLongToast("手势密码设置成功");
            finish();
        }
    }
}
