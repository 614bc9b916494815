/*
 * Runs the account settings screen: a password row that opens PwdCheckTypeActivity, a fingerprint
 * toggle with no action, and a gesture-lock toggle. Tapping the gesture toggle asks for the login
 * password in a dialog and checks it through UserModel.UserLogin with the phone number read from
 * preferences; only when that call reports success are the lock and the toggle flipped through
 * LockPatternUtils. lockp, mPhone and lock_statue are shared between the click handler and the
 * dialog callbacks.
 */
package com.sl.yingmi.activity.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.activity.login.LockPattern.CreateGesturePasswordActivity;
import com.sl.yingmi.activity.login.LockPattern.LockPatternUtils;
import com.sl.yingmi.model.Bean.UserInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnLoginListener;
import com.sl.yingmi.util.PreferencesSaver;
import com.sl.yingmi.util.ToastManager;
import com.sl.yingmi.view.CommomDialog;
import com.sl.yingmi.view.MyToggleButton;
import com.sl.yingmi.view.MyToggleButton2;

public class AccountSafeActivity extends BaseActivity{
	private RelativeLayout rl_password;
	private MyToggleButton tb_fingerprint;
	private MyToggleButton2 tb_gesture;
	private String mPhone;
	// 通过该对象去维护一个手势密码
	LockPatternUtils lockp = new LockPatternUtils(this);
	/**
	 * Set to true on every gesture-toggle tap and never set back to false in this class, so inside
	 * setShoushi it is always true.
	 */
	private boolean lock_statue = false;
	private UserModel userModel;
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_account_safe);
		SetTitleBarView(true, "设置");
	}

	@Override
	protected void findViewById() {
		rl_password = (RelativeLayout) this.findViewById(R.id.rl_password);
		tb_fingerprint = (MyToggleButton) this.findViewById(R.id.tb_fingerprint);
		tb_gesture = (MyToggleButton2) this.findViewById(R.id.tb_gesture);

		// 当你使用一个手势密码的时候
		if (lockp.lock_off_on() && lockp.savedLockPatternExists()) {
			// 开启手势锁定功能
			tb_gesture.setToggleOn();
		} else {
			// The toggle starts off unless the lock is switched on and a saved pattern exists;
			// either one alone is not enough.
			tb_gesture.setToggleOff();
		}
	}

	@Override
	protected void initData() {
		userModel = new UserModel();
		// mPhone is both the account for the password check and the key passed to lockPattern_on
		// and lockPattern_off, so initData must run before the toggle is tapped.
		mPhone = PreferencesSaver.getStringAttr(this, "user.phone_num");
	}

	@Override
	protected void setListener() {
		rl_password.setOnClickListener(this);
		tb_fingerprint.setOnClickListener(this);
		tb_gesture.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_password://密码

				Intent pwdIntent = new Intent(mContext, PwdCheckTypeActivity.class);
				startActivity(pwdIntent);
				break;
			case R.id.tb_fingerprint://指纹

				break;
			case R.id.tb_gesture:

					lock_statue = true;
					setShoushi();

				break;
		}
		super.onClick(v);
	}




	/**
	 * 设置手势密码
	 */
	private void setShoushi(){
		final CommomDialog dialog = new CommomDialog(this, "请输入登录密码");
		dialog.dialog_title.setTextColor(getResources().getColor(
				R.color.color_feaa00));
		dialog.et_dialog.setVisibility(View.VISIBLE);
		// Button roles are crossed: the cancel button is labelled confirm and submits the
		// password, while the ok button is labelled cancel and only closes the dialog.
		dialog.btn_custom_dialog_cancel.setText("确认");
		dialog.btn_custom_dialog_ok.setText("取消");
		dialog.btn_custom_dialog_ok
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View arg0) {
						dialog.close();
					}
				});
		dialog.btn_custom_dialog_cancel
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						final String etPwd = dialog.getEditText();
						// An empty entry only shows a toast and leaves the dialog open; the dialog
						// is closed only in onLoginSuccess.
						if (!TextUtils.isEmpty(etPwd)) {
							userModel.UserLogin(mPhone, etPwd,
									new OnLoginListener(){

										@Override
										public void onLoginSuccess(UserInfo userInfo) {

											dialog.close();
											// If a pattern exists and the lock is on, the tap
											// turns the lock off; otherwise it turns the lock on
											// and, when no saved lock pattern exists yet, opens
											// CreateGesturePasswordActivity to draw one.
											if (lockp.savedPatternExists()
													&& lock_statue && lockp.lock_off_on()) {
												// 关闭手势密码
												tb_gesture.setToggleOff();
												lockp.lockPattern_off(mPhone);
											} else {
												tb_gesture.setToggleOn();
												lockp.lockPattern_on(mPhone);
												if (!lockp.savedLockPatternExists()||!lock_statue) {// 判断是否存在手势密码
													Intent intent2 = new Intent(
															AccountSafeActivity.this,
															CreateGesturePasswordActivity.class);
													startActivity(intent2);
												}
											}
										}

										@Override
										public void onFinish() {
										}
									});

						} else {
							ToastManager.showLongToast("请输入登录密码!");
						}

					}
				});
		dialog.show();
	}

}
