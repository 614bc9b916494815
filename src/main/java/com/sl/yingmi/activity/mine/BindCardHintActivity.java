/*
 * Entry screen of the bind flow: its one button opens BindBankSmsActivity, and
 * BindBankCardActivity asks AppManager to finish this screen once a card is bound.
 */
package com.sl.yingmi.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;

public class BindCardHintActivity extends BaseActivity{
	private TextView tv_goto_bind;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_bind_card_hint);
		SetTitleBarView(true, "绑定储蓄卡");
	}

	@Override
	protected void findViewById() {
		tv_goto_bind =(TextView)findViewById(R.id.tv_goto_bind);
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void setListener() {
		// Uses its own listener, so the click is not routed through the activity's onClick.
		tv_goto_bind.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				Intent intent=new Intent(mContext,BindBankSmsActivity.class);
				startActivity(intent);
			}
		});
	}

}
