/*
 * Shows the user's total assets as three amounts, plus a fourth when the zero-wallet flag in
 * TabHostMainActivity is set, and draws them as stacked circular rings. initData asks UserModel
 * for the figures and passes this activity as the listener. onHpInfoSuccess fills the text views
 * and rings, and onFinish closes the progress dialog. The recharge and withdraw buttons open
 * RechargeAndWithdrawActivity under request code 1001, and its return triggers the same request
 * again so the balances refresh. findViewById must run before setListener, and initData before any
 * activity result, since those use the views and userModel they set up.
 */
package com.sl.yingmi.activity.homepage;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.TabHostMainActivity;
import com.sl.yingmi.activity.mine.RechargeAndWithdrawActivity;
import com.sl.yingmi.model.Bean.PropertyBean;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnHpInfoListener;
import com.sl.yingmi.util.AppUtil;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.ToastManager;
import com.sl.yingmi.view.CircleTextProgressbar;

public class AccountMoneyActivity extends BaseActivity implements OnHpInfoListener {

	/**
	 * pro_bg is a full grey track. The three other rings lie over it; each shows one share of the
	 * account total and is turned so it starts where the previous share ends.
	 */
	private CircleTextProgressbar pro_bg, pro_progress, pro_progress2,
			pro_progress3;
	private TextView tv_account_money, tv_balance_money, tv_regular_money,
			tv_zero_money, tv_tixian, tv_chongzhi;
	private LinearLayout ll_zero;
	/**
	 * Created in initData and reused by onActivityResult to repeat the same request.
	 */
	private UserModel userModel;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_account_money);
		SetTitleBarView(true, "总资产", true, "账单");
	}

	@Override
	protected void findViewById() {
		pro_bg = (CircleTextProgressbar) findViewById(R.id.pro_bg);
		pro_progress = (CircleTextProgressbar) findViewById(R.id.pro_progress);
		pro_progress2 = (CircleTextProgressbar) findViewById(R.id.pro_progress2);
		pro_progress3 = (CircleTextProgressbar) findViewById(R.id.pro_progress3);
		pro_bg.setProgressLineWidth(30); // 圆形线的宽度
		pro_bg.setProgressColor(getResources()
				.getColor(R.color.color_eaeaea));// 设置进度条颜色
		pro_bg.setOutLineWidth(0);
		pro_bg.setOutLineColor(0);
		pro_progress.setProgressLineWidth(30); // 圆形线的宽度
		pro_progress.setTimeMillis(3000); // 显示动画的时长
		pro_progress.setOutLineWidth(0);
		pro_progress.setOutLineColor(0);
		pro_progress.setProgressColor(getResources().getColor(
				R.color.color_ffda33));// 设置进度条颜色
		pro_progress.setProgressType(CircleTextProgressbar.ProgressType.COUNT);// 按照进度显示
		pro_progress2.setProgressLineWidth(30); // 圆形线的宽度
		pro_progress2.setTimeMillis(3000); // 显示动画的时长
		pro_progress2.setOutLineWidth(0);
		pro_progress2.setOutLineColor(0);
		pro_progress2.setProgressColor(getResources().getColor(
				R.color.color_ffb20e));// 设置进度条颜色
		pro_progress2.setProgressType(CircleTextProgressbar.ProgressType.COUNT);// 按照进度显示
		pro_progress3.setProgressLineWidth(30); // 圆形线的宽度
		pro_progress3.setTimeMillis(3000); // 显示动画的时长
		pro_progress3.setOutLineWidth(0);
		pro_progress3.setOutLineColor(0);
		pro_progress3.setProgressColor(getResources().getColor(
				R.color.color_ef3e0e));// 设置进度条颜色
		pro_progress3.setProgressType(CircleTextProgressbar.ProgressType.COUNT);// 按照进度显示
		// 获取控件的实例化
		tv_account_money = (TextView) findViewById(R.id.tv_account_money);
		tv_balance_money = (TextView) findViewById(R.id.tv_balance_money);
		tv_regular_money = (TextView) findViewById(R.id.tv_regular_money);
		ll_zero = (LinearLayout) findViewById(R.id.ll_zero);
		tv_zero_money = (TextView) findViewById(R.id.tv_zero_money);
		tv_tixian = (TextView) findViewById(R.id.tv_tixian);
		tv_chongzhi = (TextView) findViewById(R.id.tv_chongzhi);
	}

	@Override
	protected void initData() {
		userModel = new UserModel();
		// The answer comes back to this activity through the OnHpInfoListener callbacks below.
		userModel.HomePageInfo(4, this);
	}

	@Override
	protected void setListener() {
		tv_tixian.setOnClickListener(this);
		tv_chongzhi.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_chongzhi:// 充值
		case R.id.tv_tixian:// 提现
			// Both buttons pass the same login and bank-card checks; when either check fails,
			// nothing is opened here.
			if (AppUtil.isLoginAndIntent(mContext)
					&& AppUtil.isBindBankAndIntent(mContext)) {
				Intent rechargeIntent = new Intent(mContext,
						RechargeAndWithdrawActivity.class);
				// Only withdraw adds RECHARGE_TYPE 2; a recharge tap sends the intent with no
				// extra at all.
				if(view.getId()==R.id.tv_tixian){
					rechargeIntent.putExtra("RECHARGE_TYPE", 2);
				}
				// Code 1001 is the value onActivityResult matches to reload the figures.
				startActivityForResult(rechargeIntent, 1001);
			}
			break;
		case R.id.tv_right:// 账单
			// 跳转到交易记录页面
			Intent recordIntent = new Intent(mContext,
					AccountRecordActivity.class);
			startActivity(recordIntent);
			break;
		default:
			break;
		}
		// The base class still receives every click after the local cases have run.
		super.onClick(view);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onHpInfoSuccess(PropertyBean propertyBean) {
		// A null result only shows the error toast, and the text views keep their last values.
		if (propertyBean != null) {
			// Each label changes only when its field is non-empty, so a missing field leaves the
			// previous text in place.
			if (StringUtils.isNotNullorEmpty(propertyBean.getAcccount_money()))
				tv_account_money.setText(propertyBean.getAcccount_money());
			if (StringUtils.isNotNullorEmpty(propertyBean.getUsable_money()))
				tv_balance_money.setText(propertyBean.getUsable_money());
			if (StringUtils.isNotNullorEmpty(propertyBean.getRegular_money()))
				tv_regular_money.setText(propertyBean.getRegular_money());
			// A static flag on TabHostMainActivity decides whether the zero-wallet row and its
			// ring appear at all.
			if (TabHostMainActivity.ShowZeroWallet) {
				ll_zero.setVisibility(View.VISIBLE);
				if (StringUtils.isNotNullorEmpty(propertyBean.getZero_money()))
					tv_zero_money.setText(propertyBean.getZero_money());
			} else {
				ll_zero.setVisibility(View.GONE);
			}

			// All parsing sits in this try. A field that is not a number throws, the empty catch
			// drops the error, and the rings stop wherever they had got to, while the labels above
			// are already set.
			try {
				// The total must be positive before it is used as a divisor; a zero or negative
				// total leaves every ring untouched.
				if (StringUtils.isNotNullorEmpty(propertyBean.getAcccount_money()) && Double.parseDouble(propertyBean.getAcccount_money())>0) {
					if (StringUtils.isNotNullorEmpty(propertyBean.getUsable_money())){
						// Each ring's value is its amount divided by the total, times 100,
						// truncated to an int: usable 250 of 1000 gives 25. The other two rings
						// are drawn only inside this branch, because their offsets come from this
						// ring's value.
						pro_progress.setCurrentProgress((int) (Double.parseDouble(propertyBean.getUsable_money())/Double.parseDouble(propertyBean.getAcccount_money()) * 100));
						pro_progress.reStart();
						if (StringUtils.isNotNullorEmpty(propertyBean.getAcccount_money()) && Double.parseDouble(propertyBean.getAcccount_money())>0 && StringUtils.isNotNullorEmpty(propertyBean.getRegular_money()) && Double.parseDouble(propertyBean.getRegular_money())>0){
							// Ring 2 is turned backwards by ring 1's share of 360 degrees so its
							// arc begins where ring 1 ends; with ring 1 at 25 the turn is -90
							// degrees. A zero-length animation with fill-after applies that turn
							// at once and keeps it.
							pro_progress2.setCurrentProgress((int) (Double.parseDouble(propertyBean.getRegular_money())/Double.parseDouble(propertyBean.getAcccount_money()) * 100));
							//设置选择框的旋转角度
							Animation animation = new RotateAnimation(0, (-360f*(((float)pro_progress.getCurrentProgress()/100))),
									Animation.RELATIVE_TO_SELF, 0.5f,
									Animation.RELATIVE_TO_SELF, 0.5f);
							//设置动画执行的时间
							animation.setDuration(0);
							//设置动画重复执行的次数
							animation.setRepeatCount(0);
							//设置是否保持动画的最后状态
							animation.setFillAfter(true);
							//开始动画
							pro_progress2.startAnimation(animation);
							// Ring 2 starts drawing only after ring 1's arc is drawn, using 3500
							// ms scaled by ring 1's share: at 25 that is 875 ms.
							new Handler().postDelayed(new Runnable() {
				                @Override
				                public void run() {
				                	pro_progress2.reStart();
				                }
				            }, (int)((double)3500*((double)pro_progress.getCurrentProgress()/100)));
						}

						if (TabHostMainActivity.ShowZeroWallet && StringUtils.isNotNullorEmpty(propertyBean.getAcccount_money()) && Double.parseDouble(propertyBean.getAcccount_money())>0 && StringUtils.isNotNullorEmpty(propertyBean.getZero_money()) && Double.parseDouble(propertyBean.getZero_money())>0){
							// Ring 3 is offset by rings 1 and 2 together: with 25 and 50 it turns
							// -270 degrees and starts after 3500 × 0.75 = 2625 ms. It reads ring
							// 2's current value, which this call sets only when the regular amount
							// is positive.
							pro_progress3.setCurrentProgress((int) (Double.parseDouble(propertyBean.getZero_money())/Double.parseDouble(propertyBean.getAcccount_money()) * 100));
							//设置选择框的旋转角度
							Animation animation = new RotateAnimation(0, (-360f*(((float)pro_progress.getCurrentProgress()+(float)pro_progress2.getCurrentProgress())/100)),
									Animation.RELATIVE_TO_SELF, 0.5f,
									Animation.RELATIVE_TO_SELF, 0.5f);
							//设置动画执行的时间
							animation.setDuration(0);
							//设置动画重复执行的次数
							animation.setRepeatCount(0);
							//设置是否保持动画的最后状态
							animation.setFillAfter(true);
							//开始动画
							pro_progress3.startAnimation(animation);
							new Handler().postDelayed(new Runnable() {
				                @Override
				                public void run() {
				                	pro_progress3.reStart();
				                }
				            }, (int)((double)3500*(((double)pro_progress.getCurrentProgress()+(double)pro_progress2.getCurrentProgress())/100)));
						}
					}
						
				}
			} catch (Exception e) {
			}

		} else {
			ToastManager.showLongToast(R.string.error_empty);
		}
	}

	@Override
	public void onFinish() {
		closeProgressDialog();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is not checked, so the figures reload whenever the recharge/withdraw
		// screen returns, even if the user backed out.
		if (requestCode == 1001) {
			userModel.HomePageInfo(4, this);
		}
	}

}
