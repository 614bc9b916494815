/*
 * Shows the newcomer page with the title "新手专区". Its single register button opens Regist2Activity
 * through AppUtil.startActivity, and no data is loaded.
 */
package com.sl.yingmi.activity.v2;

import android.view.View;
import android.widget.TextView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.activity.login.Regist2Activity;
import com.sl.yingmi.util.AppUtil;

/**
 * 新手专区 NoviceActivity
 * 
 */
public class NoviceActivity extends BaseActivity {

	private TextView tv_register; // 注册专享

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_novice);
		SetTitleBarView(true, "新手专区");
	}

	@Override
	protected void findViewById() {
		tv_register = (TextView) findViewById(R.id.tv_register);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListener() {
		tv_register.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_register:
			AppUtil.startActivity(mContext, Regist2Activity.class);
			break;
		}
		// The base handler runs after the switch for every click, including the register button.
		super.onClick(view);
	}
}
