/*
 * Checks each stroke against the stored hash through LockPatternUtils. A match closes the screen,
 * and each miss counts toward MAX_TRIES. Both the fifth miss and the forget text run forget(),
 * which clears the lock state, the pattern and the user info, then opens LoginActivity with an
 * unlock_forget extra.
 */
package com.sl.yingmi.activity.login.LockPattern;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.activity.login.LoginActivity;
import com.sl.yingmi.util.AppUtil;
import com.sl.yingmi.util.PreferencesSaver;
import com.sl.yingmi.util.StringUtils;

/**
 * Gesture unlock shown over the app; the right pattern closes it. "忘记手势密码" or too many wrong
 * tries clear the lock and the login and go to LoginActivity.
 */
public class UnlockGesturePasswordActivity extends BaseActivity implements LockPatternView.OnPatternListener {

    private static final int MAX_TRIES = 5;
    private TextView tv_gesture_hint, tv_forget_gesture;
    private LockPatternView lock_pattern;
    private LockPatternUtils lockp;
    /**
     * Counts misses only for this screen instance and is never reset, since a correct pattern
     * finishes the activity.
     */
    private int wrongCount = 0;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_gesture_unlock);
    }

    @Override
    protected void findViewById() {
        tv_gesture_hint = (TextView) findViewById(R.id.tv_gesture_hint);
        tv_forget_gesture = (TextView) findViewById(R.id.tv_forget_gesture);
        lock_pattern = (LockPatternView) findViewById(R.id.lock_pattern);
    }

    @Override
    protected void initData() {
        lockp = new LockPatternUtils(this);
        ((TextView) findViewById(R.id.tv_gesture_phone)).setText(
                StringUtils.formatCellPhone(PreferencesSaver.getStringAttr(this, "user.phone_num")));
        tv_gesture_hint.setText("请绘制手势密码");
    }

    @Override
    protected void setListener() {
        lock_pattern.setOnPatternListener(this);
        tv_forget_gesture.setOnClickListener(this);
    }

    @Override
    public void onPatternDetected(String pattern) {
        lock_pattern.clearPattern();
        if (lockp.checkPattern(pattern)) {
            finish();
        } else if (++wrongCount >= MAX_TRIES) {
            forget();
        } else {
            tv_gesture_hint.setText("密码错误，还可以再输入" + (MAX_TRIES - wrongCount) + "次");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_forget_gesture) {
            forget();
        }
        // super.onClick still runs, so the base class's img_back handling applies to this screen
        // too.
        super.onClick(v);
    }

    /**
     * Both clearing calls build their keys from the stored phone number, so they run before the
     * user info is cleaned.
     */
    private void forget() {
        lockp.clear_lock_off_on();
        LockPatternUtils.clearLock();
        AppUtil.cleanUserInfo();
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("unlock_forget", "unlock_forget");
        startActivity(intent);
        finish();
    }

    /** Back must not reveal the app behind the lock. */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }
}
