/*
 * Shows the repayment plan screen titled "还款计划" and looks up its four text views. When the intent
 * carries a non-empty MARK_ID extra, it shows a progress dialog and asks UserModel for the
 * repayment plan of that id.
 */
package com.sl.yingmi.activity.v2;

import android.widget.TextView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.util.StringUtils;

/**
 * 还款计划
 * 
 */
public class RepaymentPlanActivity extends BaseActivity {

	private TextView tv_time, // 还款日期
			tv_money, // 到期代还金额(元)
			tv_interest_money, // 原始总金额(元)
			tv_status_txt; // 还款状态
	
	private UserModel userModel;

	private String markId = ""; // 标的id
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_repayment_plan);
		SetTitleBarView(true, "还款计划");
	}

	@Override
	protected void findViewById() {
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_money = (TextView) findViewById(R.id.tv_money);
		tv_interest_money = (TextView) findViewById(R.id.tv_interest_money);
		tv_status_txt = (TextView) findViewById(R.id.tv_status_txt);
	}

	@Override
	protected void initData() {
		// getStringExtra returns null when the extra is absent, which replaces the "" default.
		markId = getIntent().getStringExtra("MARK_ID");
		
		userModel = new UserModel();
		// Without a usable id, neither the progress dialog nor the request is started.
		if (StringUtils.isNotNullorEmpty(markId)) {
			showProgressDialog();
			userModel.getRepaymentPlanInfo(markId);
		}
	}

	@Override
	protected void setListener() {
	}
}
