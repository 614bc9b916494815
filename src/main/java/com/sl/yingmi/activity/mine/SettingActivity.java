/*
 * Settings screen with three rows: payment password settings, account security and logout. The
 * payment row opens TradePwdActivity only when AppUtil.isBindBankAndIntent returns true. Logout
 * first asks for confirmation in a CommomDialog and then calls loginOut.
 */
package com.sl.yingmi.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.activity.login.LoginActivity;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.util.AppUtil;
import com.sl.yingmi.view.CommomDialog;
import com.sl.yingmi.volley.HttpCallback;

public class SettingActivity extends BaseActivity {

	private RelativeLayout rl_logout;
	private RelativeLayout rl_safe;
	private RelativeLayout rl_pay_setting;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_setting);
		SetTitleBarView(true, "设置");
	}

	@Override
	protected void findViewById() {
		rl_safe = (RelativeLayout) findViewById(R.id.rl_safe);
		rl_pay_setting = (RelativeLayout) findViewById(R.id.rl_pay_setting);
		rl_logout = (RelativeLayout) findViewById(R.id.rl_logout);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {
		rl_safe.setOnClickListener(this);
		rl_pay_setting.setOnClickListener(this);
		rl_logout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_pay_setting:
			// When this check returns false, the row does nothing more here.
			if(AppUtil.isBindBankAndIntent(mContext))
				AppUtil.startActivity(SettingActivity.this, TradePwdActivity.class);
			break;
		case R.id.rl_safe:
			Intent safeIntent = new Intent(mContext, AccountSafeActivity.class);
			startActivity(safeIntent);
			break;
		case R.id.rl_logout:
			final CommomDialog dialog = new CommomDialog(SettingActivity.this,
					"您是否要退出账户？");
			// The labels are swapped against the buttons' names. The cancel button reads "退出" and
			// logs out, while the ok button reads "取消" and only closes the dialog.
			dialog.btn_custom_dialog_cancel.setText("退出");
			dialog.btn_custom_dialog_ok.setText("取消");
			dialog.btn_custom_dialog_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.close();
				}
			});
			dialog.btn_custom_dialog_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					loginOut(dialog);
				}
			});
			dialog.show();
			break;
		}
		super.onClick(v);
	}

	private void loginOut(final CommomDialog commomDialog) {
		UserModel.loginOut(new HttpCallback() {
			@Override
			public void onResponse(Object sth) {
				// Local user data is cleared only inside onResponse, so if no response arrives the
				// dialog stays open and the user stays signed in. The two refresh broadcasts let
				// listening screens update before the login screen opens and this one finishes.
				commomDialog.close();
				AppUtil.cleanUserInfo();
				sendBroadcast(new Intent("action.hp_refresh"));
				sendBroadcast(new Intent(
						"action.investment_refresh"));
				AppUtil.startActivity(mContext,
						LoginActivity.class);
				finish();
			}
		});
	}

}
