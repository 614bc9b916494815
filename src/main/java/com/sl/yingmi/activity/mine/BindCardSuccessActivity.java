/*
 * Final screen after a successful bind; every handled button, back, the title bar's right text and
 * the invest link, just closes it.
 */
package com.sl.yingmi.activity.mine;

import android.view.View;
import android.widget.TextView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;

public class BindCardSuccessActivity extends BaseActivity{
	
	private TextView tv_goto_invest;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_bind_success);
		SetTitleBarView(true, "绑定银行卡", true, "完成");
	}

	@Override
	protected void findViewById() {
		tv_goto_invest =(TextView)findViewById(R.id.tv_goto_invest);
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void setListener() {
		tv_goto_invest.setOnClickListener(this);
		tv_right.setOnClickListener(this);
	}
	
	/**
	 * Unlike the other screens here, clicks are not passed on to super.onClick, so only these
	 * cases act.
	 */
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
		case R.id.img_back:
		case R.id.tv_right:
			finish();
			break;
		case R.id.tv_goto_invest:
			finish();
			break;
		default:
			break;
		}
	}
	
}
