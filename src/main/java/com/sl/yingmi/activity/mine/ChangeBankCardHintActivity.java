/*
 * Notice screen shown before changing the bank card; its button opens ResetPwdBySmsActivity with
 * SMS_TYPE 2 for that screen to read.
 */
package com.sl.yingmi.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;

public class ChangeBankCardHintActivity extends BaseActivity{
	private TextView tv_change;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_change_bank_card);
		SetTitleBarView(true, "更改储蓄卡须知");
	}

	@Override
	protected void findViewById() {
		tv_change =(TextView)findViewById(R.id.tv_change);
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void setListener() {
		tv_change.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_change:
			Intent intent=new Intent(mContext,ResetPwdBySmsActivity.class);
			// Type 2 is used here, while the bind flow's SMS screen uses type 1 with UserModel.
			intent.putExtra("SMS_TYPE", 2);
			startActivity(intent);
			break;

		default:
			break;
		}
		// Every click, handled or not, is also passed on to the base handler.
		super.onClick(view);
	}

}
