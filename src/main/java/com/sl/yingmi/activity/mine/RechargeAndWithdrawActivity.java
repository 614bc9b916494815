/*
 * Runs one screen that either tops up the account from a bound bank card or withdraws to it,
 * chosen by the RECHARGE_TYPE intent extra. Setup reads the extras and fetches the card, limits
 * and balances through UserModel. While the user types, the amount watcher trims the input and
 * caps it. Tapping next checks the amount against the server limits: a top-up then requests
 * payment info and goes on to an SMS code flow, the MobileSecurePayer handler or the FyPay SDK,
 * while a withdrawal switches to the SMS panel. Successful top-ups end in rechargeSuccess, and
 * withdrawals end in the success dialog opened by applyWithdraw.
 */
package com.sl.yingmi.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fuiou.mobile.FyPay;
import com.fuiou.mobile.FyPayCallBack;
import com.fuiou.mobile.bean.MchantMsgBean;
import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.TabHostMainActivity;
import com.sl.yingmi.lianlian.BaseHelper;
import com.sl.yingmi.lianlian.MobileSecurePayer;
import com.sl.yingmi.model.Bean.CommonInfo;
import com.sl.yingmi.model.Bean.FYPayInfo;
import com.sl.yingmi.model.Bean.RechargeAndWithdrawInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnRechargeAndWithdrawInfoListener;
import com.sl.yingmi.model.i_view.OnStringListener;
import com.sl.yingmi.util.AppUtil;
import com.sl.yingmi.util.DialogUtils;
import com.sl.yingmi.util.ImageLoadUtil;
import com.sl.yingmi.util.JsonUtils;
import com.sl.yingmi.util.LogUtil;
import com.sl.yingmi.util.NoDoubleClickUtils;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.ToastManager;
import com.sl.yingmi.view.CircleSeekBar;
import com.sl.yingmi.view.CircularImage;
import com.sl.yingmi.volley.HttpCallback;

import java.io.IOException;
import java.io.StringReader;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * 充值提现
 */
public class RechargeAndWithdrawActivity extends BaseActivity implements OnRechargeAndWithdrawInfoListener, OnStringListener {

	private CircularImage img_left;
	private TextView tv_left_text1;
	private TextView tv_left_text2;
	private CircularImage img_right;
	private TextView tv_arrow_hint;
	private LinearLayout ll_left1;
	private RelativeLayout rl_left2;
	private EditText et_money;
	private TextView tv_next;
	private TextView tv_desc;
	private TextView tv_bottom_hint;
	private LinearLayout ll_change_wallet;
	private LinearLayout ll_tixian;
	private LinearLayout ll_xieyi;
	private ImageView img_wallet_type;
	private TextView tv_wallet_name;
	private TextView tv_change;
	private LinearLayout ll_money;
	private LinearLayout ll_sms;
	private EditText et_yzm;
	private TextView tv_send;
	private ImageView img_top_right;
	private TextView tv_check_sms;
	private RelativeLayout rl_timer;
	private CircleSeekBar mSeekBar;
	private TextView tv_right_text1;
	private TextView tv_right_text2;
	private TextView tv_xieyi;
	private LinearLayout ll_phone_num;
	private TextView tv_phone_num;
	private LinearLayout ll_guanfnagkefu;
	private UserModel userModel;
	private int rechargeType = 1;// 1=代表充值，2=提现
	private int markId = 1;// 快捷支付/提现时，银行基本信息类型。1=盈米，2=零钱包，由服务器端充值和提现接口提供该字段，后期入参传入（将此字段传回给后台即可）；充值缺省为1，提现接口返回时不关注该值
	private String orderId = "";// 快捷支付传回时,用于发短信接口入参
	private boolean isZero = false;// 提现的时候是否为零钱包提现
	private boolean isInvest = false;// 充值时是否是投资，true=投资，false=非投资
	private int payMarkId;// 短信充值时发送验证码和提交所用的标记id
	/**
	 * Both bounds are replaced by server limits in onRechargeAndWithdrawInfoSuccess, and tv_next
	 * checks the typed amount against them.
	 */
	private double minMonty = 1;// 最小金额，默认为1
	private double maxMoney = 50000;// 最大金额，默认五万
	private double poundage = 0;// 手续费
	/**
	 * Balances are kept as the server's strings. The amount watcher parses them as the withdrawal
	 * cap for the selected wallet and writes them back as they are when the input is larger.
	 */
	private String usableMoney = "0.00";
	private String zeroMoney = "0.00";
	/**
	 * A single countdown serves both SMS send paths, and onDestroy removes its pending posts.
	 */
	private SeekBarRunnable mSeekbarRunnable = new SeekBarRunnable();
	/**
	 * Passed unchanged to getPaymentInfo, and null when the intent has no OTHER_ID.
	 */
	private String otherId = "";
	/**
	 * Fallback contact values for the customer service dialog. initData replaces them when the
	 * common info reply carries non-empty ones.
	 */
	private String telPhone = "400";
	private String wechat = "yindies";

	@Override
	protected void loadViewLayout() {
		setStateBarColor(R.color.color_ffc040, false);
		setContentView(R.layout.activity_recharge_withdraw);
	}

	@Override
	protected void findViewById() {
		ll_tixian = (LinearLayout) findViewById(R.id.ll_tixian);
		ll_guanfnagkefu = (LinearLayout) findViewById(R.id.ll_guanfnagkefu);
		ll_guanfnagkefu.setOnClickListener(this);
		// Mode and mark id are read here because the branch below and the request in initData both
		// depend on them.
		rechargeType = getIntent().getIntExtra("RECHARGE_TYPE", 1);
		markId = getIntent().getIntExtra("MARK_ID", 1);
		otherId = getIntent().getStringExtra("OTHER_ID");
		img_back = (ImageView) findViewById(R.id.img_back);
		tv_title = (TextView) findViewById(R.id.tv_title);
		img_top_right = (ImageView) findViewById(R.id.img_top_right);
		tv_arrow_hint = (TextView) findViewById(R.id.tv_arrow_hint);
		ll_left1 = (LinearLayout) findViewById(R.id.ll_left1);
		img_left = (CircularImage) findViewById(R.id.img_left);
		tv_left_text1 = (TextView) findViewById(R.id.tv_left_text1);
		tv_left_text2 = (TextView) findViewById(R.id.tv_left_text2);
		rl_left2 = (RelativeLayout) findViewById(R.id.rl_left2);
		tv_xieyi = (TextView) findViewById(R.id.tv_slxieyi);
		img_right = (CircularImage) findViewById(R.id.img_right);
		tv_right_text1 = (TextView) findViewById(R.id.tv_right_text1);
		tv_right_text2 = (TextView) findViewById(R.id.tv_right_text2);
		et_money = (EditText) findViewById(R.id.et_money);
		tv_desc = (TextView) findViewById(R.id.tv_desc);
		tv_next = (TextView) findViewById(R.id.tv_next);
		tv_bottom_hint = (TextView) findViewById(R.id.tv_bottom_hint);
		ll_xieyi = (LinearLayout) findViewById(R.id.ll_xieyi);
		ll_change_wallet = (LinearLayout) findViewById(R.id.ll_change_wallet);
		img_wallet_type = (ImageView) findViewById(R.id.img_wallet_type);
		tv_wallet_name = (TextView) findViewById(R.id.tv_wallet_name);
		tv_change = (TextView) findViewById(R.id.tv_change);
		ll_money = (LinearLayout) findViewById(R.id.ll_money);
		ll_sms = (LinearLayout) findViewById(R.id.ll_sms);
		et_yzm = (EditText) findViewById(R.id.et_yzm);
		tv_send = (TextView) findViewById(R.id.tv_send);
		tv_check_sms = (TextView) findViewById(R.id.tv_check_sms);
		rl_timer = (RelativeLayout) findViewById(R.id.rl_timer);
		mSeekBar = (CircleSeekBar) findViewById(R.id.seekBar);
		ll_phone_num = (LinearLayout) findViewById(R.id.ll_phone_num);
		tv_phone_num = (TextView) findViewById(R.id.tv_phone_num);
		if (rechargeType == 1) {// 快捷充值
			tv_title.setText("充值");
			img_top_right.setVisibility(View.GONE);
			ll_xieyi.setVisibility(View.VISIBLE);
			// 右边数据
			img_right.setImageResource(R.mipmap.icon_recharge_balance);
			tv_right_text1.setText("盈米");
			// IS_INVEST only changes the label here and the extra that rechargeSuccess forwards.
			isInvest = getIntent().getBooleanExtra("IS_INVEST", false);
			if (isInvest) {
				tv_right_text2.setText("(" + getIntent().getStringExtra("INVEST_NAME") + ")");
			} else {
				tv_right_text2.setText("(可用余额)");
			}
			tv_arrow_hint.setText("转入金额");
			tv_desc.setText("单笔5万，单日50万");
			String text = getText(R.string.xieyi_hint).toString();
			SpannableString span = new SpannableString(text);
			// Colors the last 12 characters of the agreement hint, so the string must hold at
			// least 12 characters, or the negative span start makes setSpan throw.
			span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ffc040)), text.length() - 12, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			tv_xieyi.setText(span);
			// 充值-左侧银行卡数据请在onRechargeAndWithdrawInfoSuccess()方法内设置
		} else {// 提现
			ll_tixian.setVisibility(View.VISIBLE);
			tv_title.setText("提现");
			tv_arrow_hint.setText("金额");
			ll_left1.setVisibility(View.GONE);
			rl_left2.setVisibility(View.VISIBLE);
			img_top_right.setVisibility(View.GONE);
			et_money.setHint("输入提现金额");
			// Restricts withdrawal typing to digits and a decimal point, which keeps the watcher's
			// parseDouble input numeric.
			et_money.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
			// ShowZeroWallet is a static flag on TabHostMainActivity. Only when it is set does the
			// wallet row get a click listener, and that click toggles isZero in onClick.
			if (TabHostMainActivity.ShowZeroWallet) {
				tv_change.setVisibility(View.VISIBLE);
				ll_change_wallet.setOnClickListener(this);
			} else {
				tv_change.setVisibility(View.GONE);
			}
			// 提现-左侧银行卡数据请在onRechargeAndWithdrawInfoSuccess()方法内设置
		}
	}

	@Override
	protected void initData() {
		userModel = new UserModel();
		// The reply only swaps in the customer service contacts; a null reply or an empty field
		// keeps the current value.
		UserModel.getCommonInfo(new HttpCallback<CommonInfo>() {

			@Override
			public void onResponse(CommonInfo response) {
				if (response != null && StringUtils.isNotNullorEmpty(response.getTel())) {
					telPhone = response.getTel();
				}
				if (response != null && StringUtils.isNotNullorEmpty(response.getWechat())) {
					wechat = response.getWechat();
				}
			}
		});
		// This activity is the listener, so its onFinish closes this dialog.
		showProgressDialog("");
		userModel.getRechargeAndWithdraw(rechargeType, markId, this);
	}

	@Override
	protected void setListener() {
		img_back.setOnClickListener(this);
		img_top_right.setOnClickListener(this);
		tv_send.setOnClickListener(this);
		ll_xieyi.setOnClickListener(this);
		// Runs on every edit, including its own setText calls. Each rewrite re-enters this method,
		// which then finds the value in bounds and stops.
		et_money.addTextChangedListener(new TextWatcher() {// 金额输入框监听
							@Override
							public void onTextChanged(CharSequence s, int start, int before, int count) {
								LogUtil.e("onTextChanged", s.toString());
								// Any parse failure, such as a balance string that is not a
								// number, is swallowed, leaving the text as typed and the arrow
								// label unchanged.
								try {
									// tv_next has a listener only while there is text; emptying
									// the field detaches it, so next cannot be pressed with no
									// amount.
									if (s.length() > 0) {
										tv_next.setBackgroundResource(R.drawable.bg_rectangle_button2_radius5);
										tv_next.setOnClickListener(RechargeAndWithdrawActivity.this);
										String temp = s.toString();
										if (temp.contains(".")) {// 判断是否包含 “.”
											if (!temp.equals(".")) {// 不是只输入了“.”时才进行判断
												int posDot = temp.indexOf(".");// 定位“.”所在的位置
												// Keeps at most two decimals. For "12.345", posDot
												// is 2 and 5 < 6, so it becomes "12.34"; for "5.12",
												// 4 < 4 is false and it is kept.
												if (posDot + 3 < temp.length()) {// 当输入的小数点余额大于小数点两位时，才移除
													temp = temp.substring(0, posDot + 3);// 截取到小数点后两位
													et_money.setText(temp);
													et_money.setSelection(temp.length());
												}
												// Caps a withdrawal at the selected wallet's
												// balance. With usableMoney "100.00", typing "150.5"
												// replaces the text with "100.00".
												if (rechargeType == 2) {// 提现的最大金额判断
													if (isZero) {// 零钱包
														if (Double.parseDouble(temp) > Double.parseDouble(zeroMoney)) {
															temp = "" + zeroMoney;
															et_money.setText(temp);
															et_money.setSelection(temp.length());
														}
													} else {// 非零钱包
														if (Double.parseDouble(temp) > Double.parseDouble(usableMoney)) {
															temp = "" + usableMoney;
															et_money.setText(temp);
															et_money.setSelection(temp.length());
														}
													}
												}
											}
										} else {
											// Same cap for input without a dot. Top-ups are not
											// capped while typing but are checked against maxMoney
											// when next is tapped.
											if (rechargeType == 2) {// 提现的最大金额判断
												if (isZero) {// 零钱包
													if (Double.parseDouble(temp) > Double.parseDouble(zeroMoney)) {
														temp = "" + zeroMoney;
														et_money.setText(temp);
														et_money.setSelection(temp.length());
													}
												} else {// 非零钱包
													if (Double.parseDouble(temp) > Double.parseDouble(usableMoney)) {
														temp = "" + usableMoney;
														et_money.setText(temp);
														et_money.setSelection(temp.length());
													}
												}
											}
										}
										// Mirrors the accepted amount in the arrow label; the
										// branch below restores the placeholder when the field
										// empties.
										tv_arrow_hint.setText(temp);
									} else {
										tv_next.setBackgroundResource(R.drawable.bg_rectangle_button1_radius5);
										tv_next.setOnClickListener(null);
										if (rechargeType == 1) {
											tv_arrow_hint.setText("转入金额");
										} else {
											tv_arrow_hint.setText("金额");
										}
									}
								} catch (Exception e) {
								}
							}

							@Override
							public void beforeTextChanged(CharSequence s, int start, int count, int after) {
							}

							@Override
							public void afterTextChanged(Editable s) {
							}
						});
		et_yzm.addTextChangedListener(new TextWatcher() {// 验证码输入框监听
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
						// Four or more characters enable the verify button; fewer detach its
						// listener, so a shorter code cannot be submitted.
						if (s.length() >= 4) {
							tv_check_sms.setBackgroundResource(R.drawable.bg_rectangle_button2_radius5);
							tv_check_sms.setOnClickListener(RechargeAndWithdrawActivity.this);
						} else {
							tv_check_sms.setBackgroundResource(R.drawable.bg_rectangle_button1_radius5);
							tv_check_sms.setOnClickListener(null);
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});
	}

	@Override
	public void onClick(View v) {
		// When isFastClick reports true, the tap is dropped before any branch and before
		// super.onClick.
		if (NoDoubleClickUtils.isFastClick())
			return;
		switch (v.getId()) {
		case R.id.img_top_right:// 问题
			if (rechargeType == 1) {
				if (AppUtil.getWebViewUrl() != null) {
					AppUtil.startWebView(mContext, "充值问题", AppUtil.getWebViewUrl().getCz());
				}
			} else {
				if (AppUtil.getWebViewUrl() != null) {
					AppUtil.startWebView(mContext, "提现问题", AppUtil.getWebViewUrl().getTx());
				}
			}
			break;
		case R.id.ll_change_wallet:// 切换钱包
			// Toggling the wallet changes which balance caps withdrawals and which mark id
			// applyWithdraw sends.
			if (isZero) {
				isZero = false;
				tv_wallet_name.setText("可用余额");
				img_wallet_type.setImageResource(R.mipmap.icon_recharge_balance);
				tv_desc.setText("可用余额:" + usableMoney);
			} else {
				isZero = true;
				tv_wallet_name.setText("零钱包");
				img_wallet_type.setImageResource(R.mipmap.icon_recharge_zero);
				tv_desc.setText("零钱包:" + zeroMoney);
			}
			// Writing the same text back reruns the amount watcher, so the amount is capped again
			// against the new balance. For example, 200 typed with zeroMoney "80.00" becomes
			// "80.00".
			if (StringUtils.isNotNullorEmpty(et_money.getText().toString())) {
				et_money.setText(et_money.getText().toString());
				et_money.setSelection(et_money.getText().toString().length());
			}
			break;
		case R.id.ll_guanfnagkefu:// 官方客服
			DialogUtils.CustomServiceDialog(mContext, telPhone, wechat);
			break;
		case R.id.ll_xieyi:// 服务协议
			if (AppUtil.getWebViewUrl() != null) {
				AppUtil.startWebView(mContext, "盈米借贷交易服务协议", AppUtil.getWebViewUrl().getCjxy());
			}
			break;
		case R.id.tv_check_sms:
			// The empty-code branch returns early and skips super.onClick, as do the failed amount
			// checks under tv_next.
			if (StringUtils.isNotNullorEmpty(et_yzm.getText().toString().trim())) {
				if (rechargeType == 1) {
					QuickPayment();
				} else {
					applyWithdraw();
				}
			} else {
				ToastManager.showLongToast("验证码不能为空");
				return;
			}
			break;
		case R.id.tv_next:// 下一步
			// 进行操作前进行，金额判断（只输入了“.”时与未输入相同）
			if (StringUtils.isNotNullorEmpty(et_money.getText().toString()) && !".".equals(et_money.getText().toString())) {
				// The limits are the server's if onRechargeAndWithdrawInfoSuccess has run,
				// otherwise the field defaults.
				if (Double.parseDouble(et_money.getText().toString()) >= minMonty) {
					if (Double.parseDouble(et_money.getText().toString()) <= maxMoney) {
						if (rechargeType == 1) {// 充值
							showProgressDialog("");
							// The activity itself is the listener. The reply goes to
							// onSuccess(String), which picks the payment route, and onFinish
							// closes the dialog.
							userModel.getPaymentInfo(markId, et_money.getText().toString(), otherId, this);
						} else {// 提现
							// A positive fee must be confirmed in the dialog before the SMS panel
							// opens; with no fee it opens at once. The withdrawal code is only
							// requested when tv_send is tapped.
							if (poundage > 0) {
								DialogUtils.createDialog(mContext, 6, "本次提现手续费" + poundage + "元", "", "再想想", "确定", false, false, false, null, new DialogUtils.OnDiaLogClickListener() {

									@Override
									public void OnDiaLogClick(View view) {
										ll_money.setVisibility(View.GONE);
										ll_sms.setVisibility(View.VISIBLE);
									}
								});
							} else {
								ll_money.setVisibility(View.GONE);
								ll_sms.setVisibility(View.VISIBLE);
							}
						}
					} else {
						ToastManager.showLongToast("输入金额不能大于" + maxMoney + "元");
						return;
					}
				} else {
					ToastManager.showLongToast("输入金额不能小于" + minMonty + "元");
					return;
				}
			} else {
				ToastManager.showLongToast("请输入金额!");
				return;
			}
			break;
		case R.id.tv_send:// 重新发送验证码
			if (rechargeType == 1) {
				// payMarkId and orderId are set by onSuccess when the server chose the SMS top-up
				// route.
				sendPaySms(payMarkId, orderId);
			} else {
				sendSms();
			}
			break;
		default:
			break;
		}
		// Reached only when no branch returned early.
		super.onClick(v);
	}

	/**
	 * 提现发动短信
	 */
	private void sendSms() {
		showProgressDialog("正在发送...");
		// The binding phone comes from the withdraw info reply; if it is unset, an empty string is
		// sent.
		if (!StringUtils.isNotNullorEmpty(bankPhoneNum)) {
			bankPhoneNum = "";
		}
		// On success the send button hides and the countdown shows until SeekBarRunnable brings
		// the button back.
		userModel.normalSendSms("TIXIAN_SMS_CODE", "", bankPhoneNum, 1, et_money.getText().toString(), new OnStringListener() {

			@Override
			public void onSuccess(String json) {
				tv_send.setVisibility(View.GONE);
				rl_timer.setVisibility(View.VISIBLE);
				mSeekbarRunnable.start();
			}

			@Override
			public void onFinish() {
				closeProgressDialog();
			}
		});
	}

	/**
	 * 充值发送短信
	 * 
	 * @param payId
	 * @param orderId
	 */
	private void sendPaySms(int payId, String orderId) {
		showProgressDialog("正在发送...");
		// Uses the same countdown as sendSms, but the request is keyed by the pay mark id and
		// order id from the payment-info reply.
		userModel.sendPaySms(payId, orderId, new OnStringListener() {

			@Override
			public void onSuccess(String json) {
				tv_send.setVisibility(View.GONE);
				rl_timer.setVisibility(View.VISIBLE);
				mSeekbarRunnable.start();
			}

			@Override
			public void onFinish() {
				closeProgressDialog();
			}
		});
	}

	/**
	 * 提现
	 */
	private void applyWithdraw() {
		int withdrawMarkId = markId;// 零钱包提现时为2
		if (isZero) {
			withdrawMarkId = 2;
		}
		showProgressDialog("正在申请...");
		// Sends the typed code and the amount still in et_money, which the watcher has already
		// trimmed and capped.
		userModel.applyWithdraw(withdrawMarkId, et_yzm.getText().toString().trim(), et_money.getText().toString(), new OnStringListener() {

			@Override
			public void onSuccess(String json) {
				closeProgressDialog();
				try {
					JSONObject result = new JSONObject(json);
					// Only code 1000 is handled as success. The data field is itself a JSON
					// string, so it is parsed a second time to read money and arrive_time.
					if (result.optInt("code") == 1000) {
						sendBroadcast(new Intent("action.hp_refresh"));// 刷新数据
						JSONObject object = new JSONObject(result.getString("data"));
						DialogUtils.applyTiXianSuccess(mContext, object.getString("money"), object.getString("arrive_time"), new DialogUtils.OnDiaLogClickListener() {

							@Override
							public void OnDiaLogClick(View view) {
								finish();
							}
						});
					} else {
						// Any other code shows the server message and leaves the SMS panel open
						// for another attempt.
						ToastManager.showLongToast(result.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFinish() {
				// applyWithdraw calls onFinish only when the request fails (a reply, success or
				// refusal, goes to onSuccess), so the network error toast shows on failure alone.
				closeProgressDialog();
				ToastManager.showLongToast(R.string.error_not_network);
			}
		});
	}

	/**
	 * 快捷充值,第三步操作
	 */
	private void QuickPayment() {
		showProgressDialog("正在提交...");
		// Completes an SMS top-up with the typed code, payMarkId and the order from the
		// payment-info reply; success goes through rechargeSuccess.
		userModel.quickPayment(payMarkId, orderId, et_yzm.getText().toString().trim(), new OnStringListener() {

			@Override
			public void onSuccess(String json) {
				rechargeSuccess();
			}

			@Override
			public void onFinish() {
				closeProgressDialog();
			}
		});
	}

	/**
	 * Filled only in withdraw mode from the info reply, then sent by sendSms with the withdrawal
	 * code request.
	 */
	private String bankPhoneNum;

	/*
	 * 获取充值提现信息回调
	 */
	@Override
	public void onRechargeAndWithdrawInfoSuccess(RechargeAndWithdrawInfo result) {
		if (result != null) {
			// The server's mark id replaces the intent value, and later payment-info and
			// withdrawal requests send it.
			markId = result.getMark_id();
			usableMoney = result.getUsable_money();
			zeroMoney = result.getZero_money();
			if (rechargeType == 1) {// 快捷充值
				if (StringUtils.isNotNullorEmpty(result.getBank_logo())) {
					ImageLoadUtil.getInstance().loadImageWithUrl(mContext, img_left, result.getBank_logo(), 0);
				}
				tv_left_text1.setText(result.getBank_name());
				tv_left_text2.setText(result.getBank_no());
				tv_desc.setText(result.getBank_limit());
				et_money.setHint(result.getStart_money());
				// The limits arrive as strings and are parsed to doubles here; the start money
				// also serves as the amount hint above.
				minMonty = Double.parseDouble(result.getStart_money());
				maxMoney = Double.parseDouble(result.getOne_max_money());
				if (StringUtils.isNotNullorEmpty(result.getBinding_tel())) {
					ll_phone_num.setVisibility(View.VISIBLE);
					tv_phone_num.setText(result.getBinding_tel());
				}
			} else {// 提现
				if (StringUtils.isNotNullorEmpty(result.getBank_logo())) {
					ImageLoadUtil.getInstance().loadImageWithUrl(mContext, img_right, result.getBank_logo(), 0);
				}
				bankPhoneNum = result.getBinding_tel();
				tv_right_text1.setText(result.getBank_name());
				tv_right_text2.setText(result.getBank_no());
				// Shows the default wallet's balance, which matches isZero starting as false.
				tv_desc.setText(result.getMark_name() + ":" + result.getUsable_money());
				minMonty = Double.parseDouble(result.getOut_min_money());
				maxMoney = Double.parseDouble(result.getOut_max_money());
				tv_bottom_hint.setText(result.getOut_lang());
				// A fee above zero makes tv_next ask for confirmation before opening the SMS
				// panel.
				poundage = result.getPoundage();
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
	public void onSuccess(String json) {
		if (StringUtils.isNotNullorEmpty(json)) {
			try {
				JSONObject object = new JSONObject(json);
				// num_id becomes orderId for the SMS send, for QuickPayment and for the ORDER_ID
				// extra in rechargeSuccess.
				orderId = object.getString("num_id");
				if (object.getString("pay_type").equals("2")) {// 短信充值
					ll_money.setVisibility(View.GONE);
					ll_sms.setVisibility(View.VISIBLE);
					payMarkId = object.getInt("mark_id");// 发送验证码所需用的的标记id
					// The first code is sent right away here, unlike withdrawals, where the user
					// taps send.
					sendPaySms(payMarkId, orderId);
				} else {// 插件类型
					// pay_id is read as a string and parsed; ids other than 1 and 3 fall to
					// default and do nothing.
					switch (Integer.parseInt(object.getString("pay_id"))) {
					case 1:// 连连支付接入
						MobileSecurePayer msp = new MobileSecurePayer();
						// The result returns through mLianLianHandler as message what 1, the value
						// passed here and matched in handleMessage.
						msp.payAuth(object.getString("pay_data"), mLianLianHandler, 1, RechargeAndWithdrawActivity.this, false);
						break;
					case 3:// 富友支付接入

						// Closed by whichever FyPay callback fires.
						showProgressDialog("正在跳转支付...");
						// pay_data is a JSON string mapped onto FYPayInfo, whose fields are copied
						// into the SDK bean. The amount and ID type become strings by
						// concatenation.
						FYPayInfo fyPayInfo = JsonUtils.toClass(object.getString("pay_data"), FYPayInfo.class);
						MchantMsgBean bean = new MchantMsgBean();
						bean.setOrderId(fyPayInfo.getMCHNTORDERID());
						bean.setKey(fyPayInfo.getKey());
						bean.setMchntCd(fyPayInfo.getMCHNTCD());
						bean.setAmt("" + fyPayInfo.getAMT());
						bean.setUserId(fyPayInfo.getUSERID());
						bean.setCardNo(fyPayInfo.getBANKCARD());
						bean.setIDcardType("" + fyPayInfo.getIDTYPE());
						bean.setIDNo(fyPayInfo.getIDNO());
						bean.setUserName(fyPayInfo.getNAME());
						bean.setBackUrl(fyPayInfo.getBACKURL());
						bean.setPayType(fyPayInfo.getTYPE());
						bean.setSdkSignTp(fyPayInfo.getSIGNTP());
						bean.setSignKey(fyPayInfo.getSIGN());
						FyPay.pay(this, bean, new FyPayCallBack() {

							@Override
							public void onPayComplete(String code, String msg, Bundle extras) {
								closeProgressDialog();
								// Only "0000" leads to rechargeSuccess; any other code shows the
								// SDK message.
								if (code.equals("0000")) {
									rechargeSuccess();
								} else {
									ToastManager.showLongToast(msg);
								}
							}

							@Override
							public void onPayBackMessage(String xml) {
								closeProgressDialog();
								// The XML reply carries its own response code, which the parser
								// below checks.
								parseXMLPayBackMessage(xml);
							}
						});
						break;
					default:
						break;
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			ToastManager.showLongToast(R.string.error_empty);
		}
	}

	/**
	 * 解析富友XML参数
	 * 
	 * @param xml
	 */
	private void parseXMLPayBackMessage(String xml) {
		try {
			String result = xml;
			// When an XML declaration is present, everything before <RESPONSE> is cut off, so
			// parsing starts at the response element.
			if (result.contains("<?xml")) {// 解析前去掉XML声明，只保留<RESPONSE>标签开始的内容
				int start = result.indexOf("<RESPONSE>");
				int end = result.length();
				result = result.substring(start, end);// 获取<RESPONSE></RESPONSE> 所有内容
			}
			String nodeName = "";
			String RESPONSECODE = "";// 响应code，返回成功的code:0000
			String RESPONSEMSG = "";// 响应mssage
			XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
			XmlPullParser xmlPullParser = pullParserFactory.newPullParser();
			xmlPullParser.setInput(new StringReader(result));
			int eventType = xmlPullParser.getEventType();
			// Walks the events until the document ends. getName is null for events that are not
			// tags, and the equals checks on literals tolerate that.
			while (eventType != XmlPullParser.END_DOCUMENT) {
				nodeName = xmlPullParser.getName();
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG: {
					if ("RESPONSECODE".equals(nodeName)) {
						// nextText moves the parser to this element's end tag, so the next() at
						// the bottom continues after it.
						RESPONSECODE = xmlPullParser.nextText();
					} else if ("RESPONSEMSG".equals(nodeName)) {
						RESPONSEMSG = xmlPullParser.nextText();
					}
					break;
				}
				case XmlPullParser.END_TAG: {
					// Acts once at the closing RESPONSE tag, after both child values have been
					// read. RESPONSECODE "0000" opens RechargeSuccessActivity; anything else shows
					// RESPONSEMSG.
					if ("RESPONSE".equals(nodeName)) {
						if (RESPONSECODE.equals("0000")) {
							rechargeSuccess();
						} else {
							ToastManager.showLongToast(RESPONSEMSG);
						}
					}
					break;
				}
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 充值，连连支付返回
	 */
	private Handler mLianLianHandler = createHandler();
	/**
	 * Called from the field initializer, so the no-argument Handler binds to the Looper of the
	 * thread that constructs the activity.
	 */
	private Handler createHandler() {
		return new Handler() {
			@Override
			public void handleMessage(Message msg) {
				String strRet = (String) msg.obj;
				switch (msg.what) {
				// Matches the code 1 passed to payAuth. ret_code "0000" leads to rechargeSuccess;
				// any other code shows ret_msg.
				case 1: {
					JSONObject objContent = BaseHelper.string2JSON(strRet);
					String retCode = objContent.optString("ret_code");
					String retMsg = objContent.optString("ret_msg");
					if ("0000".equals(retCode)) {
						rechargeSuccess();
					} else {
						ToastManager.showLongToast(retMsg);
					}
				}
					break;
				}
				super.handleMessage(msg);
			}
		};
	};

	private void rechargeSuccess() {
		// The success page gets the order id only when one was recorded, plus the invest flag read
		// in findViewById.
		Intent intent = new Intent(mContext, RechargeSuccessActivity.class);
		if (StringUtils.isNotNullorEmpty(orderId)) {
			intent.putExtra("ORDER_ID", orderId);
		}
		intent.putExtra("IS_INVEST", isInvest);
		startActivity(intent);
		// Sends the same refresh broadcast as a successful withdrawal, and finish closes this
		// screen so back does not return to it.
		sendBroadcast(new Intent("action.hp_refresh"));
		finish();
	}

	@Override
	protected void onDestroy() {
		// The countdown reposts itself; it stops with the screen.
		mSeekBar.removeCallbacks(mSeekbarRunnable);
		super.onDestroy();
	}

	/**
	 * 发验证码的动画
	 */
	private class SeekBarRunnable implements Runnable {

		int progress;

		public void start() {
			// Starts at the bar's maximum and runs the first tick at once instead of after a
			// delay.
			progress = (int) mSeekBar.getMaxProgress();
			mSeekBar.setProgressWithAnim(progress, false);
			run();
		}

		@Override
		public void run() {
			// With a maximum of 60, the ticks show 60 down to 1, one second apart; the run after
			// that sees 0, hides the timer and shows tv_send.
			if (progress <= 0) {
				rl_timer.setVisibility(View.GONE);
				tv_send.setVisibility(View.VISIBLE);
			} else {
				// The post-decrement sets the current value first, then lowers progress for the
				// next tick.
				mSeekBar.setProgress(progress--);
				mSeekBar.postDelayed(this, 1000);
			}
		}
	}

}
