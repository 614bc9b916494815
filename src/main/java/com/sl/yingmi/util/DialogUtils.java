/*
 * Builds and shows the app's modal dialogs: confirm and upgrade prompts, customer-service, share
 * and success notices, a payment-source picker and a year/month picker. Most methods follow one
 * pattern. They inflate a layout into a themed Dialog, bind texts, and attach click handlers that
 * call an optional callback before dismissing, then set the content view and show. choosePayType
 * and showChooseDateDialog instead fill an AlertDialog window anchored to the bottom of the
 * screen. Those two keep their state in static fields (payType, the selected year and month,
 * monthList and the wheel adapters), so every call overwrites what the previous dialog left there.
 * Callers receive results through the three nested listener interfaces.
 */
package com.sl.yingmi.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sl.yingmi.R;
import com.sl.yingmi.activity.investment.InvestInActivity;
import com.sl.yingmi.activity.mine.RechargeAndWithdrawActivity;
import com.sl.yingmi.view.picker.ArrayWheelAdapter;
import com.sl.yingmi.view.picker.OnWheelChangedListener;
import com.sl.yingmi.view.picker.OnWheelScrollListener;
import com.sl.yingmi.view.picker.WheelView;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 
 * @ClassName: DialogUtils
 * @Description: 对话框util类
 *
 */
public class DialogUtils {
	/** 年选择器 */
	private static ArrayWheelAdapter wvYearAdapter;

	/** 月选择器 */
	private static ArrayWheelAdapter wvMonthAdapter;

	/** 支付方式 默认银行卡支付 */
	private static int payType = 0;

	/** 选中的年 */
	private static String selectYear = "";

	/** 获取选择的月份 */
	private static String selectMonth = "";

	/** 获取当前年对应的月份 */
	private static List<String> monthList = new ArrayList<>();

	/**
	 * 
	 * @Title: createDialog
	 * @Description: 创建公用对话框
	 * @param mContext
	 *            上下文
	 * @param type
	 *            弹出对话框种类
	 * @param title
	 *            标题
	 * @param content
	 *            内容
	 * @param leftTxt
	 *            左按钮文本
	 * @param rightTxt
	 *            右按钮文本
	 * @param hideLeft
	 *            是否隐藏左按钮
	 * @param hideRight
	 *            是否隐藏右按钮
	 * @param canDiss
	 *            是否能dissmiss
	 * @param leftListener
	 *            左按钮点击事件
	 * @param rightListener
	 *            右按钮点击事件
	 * @return void 返回类型
	 */
	public static void createDialog(final Context mContext, int type, String title, String content, String leftTxt,
			String rightTxt, boolean hideLeft, boolean hideRight, boolean canDiss,
			final OnDiaLogClickListener leftListener, final OnDiaLogClickListener rightListener) {
		// The view is inflated with a null parent and joins the dialog only through setContentView
		// at the end, so every findViewById below searches the detached tree.
		final Dialog dialog = new Dialog(mContext, R.style.DialogStyleBottom);
		View view = View.inflate(mContext, R.layout.dialog_normal, null);

		ImageView img_top_image = (ImageView) view.findViewById(R.id.img_top_image);
		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
		TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
		// type chooses the header icon: 1 to 5 map to icon_dialog_01 through icon_dialog_05, and 6
		// maps to the customer-service icon. Any other value, such as 0, matches no case and
		// leaves the image the layout defines.
		switch (type) {
		case 1:
			img_top_image.setImageResource(R.mipmap.icon_dialog_01);
			break;
		case 2:
			img_top_image.setImageResource(R.mipmap.icon_dialog_02);
			break;
		case 3:
			img_top_image.setImageResource(R.mipmap.icon_dialog_03);
			break;
		case 4:
			img_top_image.setImageResource(R.mipmap.icon_dialog_04);
			break;
		case 5:
			img_top_image.setImageResource(R.mipmap.icon_dialog_05);
			break;
		case 6:
			// 客服电话设置icon
			img_top_image.setImageResource(R.mipmap.icon_kefu);
			break;

		}
		tv_title.setText(title);
		tv_content.setText(content);
		tv_left.setText(leftTxt);
		tv_right.setText(rightTxt);
		// GONE removes the button from the layout so it takes no space. Its listener is still
		// attached below, but it can never be tapped.
		if (hideLeft) {
			tv_left.setVisibility(View.GONE);
		}
		if (hideRight) {
			tv_right.setVisibility(View.GONE);
		}
		// The callback runs before dismiss, so the listener sees the dialog still showing. A null
		// listener simply closes the dialog.
		tv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (leftListener != null) {
					leftListener.OnDiaLogClick(v);
				}
				dialog.dismiss();
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (rightListener != null) {
					rightListener.OnDiaLogClick(v);
				}
				dialog.dismiss();
			}
		});
		// canDiss governs both outside taps and the back key. With false and both buttons hidden,
		// nothing the user does can close the dialog.
		dialog.setCanceledOnTouchOutside(canDiss);
		dialog.setCancelable(canDiss);
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * 
	 * @Description: 创建公用dialog、升级对话框
	 * @param mContext
	 * @param title
	 * @param content
	 * @param leftTxt
	 * @param rightTxt
	 * @param hideLeft
	 * @param hideRight
	 * @param canDiss
	 * @param isUpdate
	 * @param leftListener
	 * @param rightListener void
	 */
	public static void createDialog2(final Context mContext, String title, String content, String leftTxt,
			String rightTxt, boolean hideLeft, boolean hideRight, final boolean canDiss, final boolean isUpdate,
			final OnDiaLogClickListener leftListener, final OnDiaLogClickListener rightListener) {
		// Works like createDialog but uses the dialog_normal2 layout, which has no header icon.
		// Only the right button's closing rule differs.
		final Dialog dialog = new Dialog(mContext, R.style.DialogStyleBottom);
		View view = View.inflate(mContext, R.layout.dialog_normal2, null);

		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
		TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
		tv_title.setText(title);
		tv_content.setText(content);
		tv_left.setText(leftTxt);
		tv_right.setText(rightTxt);
		if (hideLeft) {
			tv_left.setVisibility(View.GONE);
		}
		if (hideRight) {
			tv_right.setVisibility(View.GONE);
		}
		tv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (leftListener != null) {
					leftListener.OnDiaLogClick(v);
				}
				dialog.dismiss();
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (rightListener != null) {
					rightListener.OnDiaLogClick(v);
				}
				// 强制升级时不关闭对话框
				if (isUpdate && !canDiss) {
				} else {
					// Reached unless isUpdate is true and canDiss is false. In that case the right
					// button fires rightListener and leaves the dialog open, and canDiss false
					// also blocks back and outside taps, so the left button is the only way to
					// close it.
					dialog.dismiss();
				}
			}
		});
		dialog.setCanceledOnTouchOutside(canDiss);
		dialog.setCancelable(canDiss);
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * 
	 * @Description: 版本更新的
	 * @param mContext
	 * @param content
	 *            升级内容
	 * @param version
	 *            版本
	 * @param hideLeft
	 *            是否隐藏左按钮
	 * @param canDiss
	 *            是否可以隐藏
	 * @param rightListener
	 *            右按钮点击事件 void
	 */
	public static void UpdateDialog(Context mContext, String content, String version, boolean hideLeft, final boolean canDiss,
			final OnDiaLogClickListener rightListener) {
		// The left button always dismisses and never calls back. rightListener is the only hook
		// the caller gets.
		final Dialog dialog = new Dialog(mContext, R.style.DialogStyleBottom);
		View view = View.inflate(mContext, R.layout.dialog_update, null);

		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		TextView tv_version = (TextView) view.findViewById(R.id.tv_version);
		TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
		TextView tv_right = (TextView) view.findViewById(R.id.tv_right);

		if (hideLeft) {
			tv_left.setVisibility(View.GONE);
		}
		tv_content.setText(content);
		tv_version.setText(version);
		tv_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		tv_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (rightListener != null) {
					rightListener.OnDiaLogClick(v);
				}
				// When canDiss is false, the dialog stays up after the callback, so repeated taps
				// call rightListener again.
				if (canDiss) {
					dialog.dismiss();
				} 
			}
		});
		dialog.setCanceledOnTouchOutside(canDiss);
		dialog.setCancelable(canDiss);
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * @Description: 客服对话框
	 * @param mContext
	 * @param telPhone void
	 */
	public static void CustomServiceDialog(final Context mContext, final String telPhone) {
		// Shows the hotline number, with one button that closes and one that opens the phone
		// dialer.
		final Dialog dialog = new Dialog(mContext, R.style.DialogStyleBottom);
		View view = View.inflate(mContext, R.layout.dialog_custom_service, null);

		TextView tv_phone_num = (TextView) view.findViewById(R.id.tv_phone_num);
		tv_phone_num.setText("客服热线:" + telPhone);
		view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ACTION_DIAL only pre-fills the dialer with the number and the user still presses
				// call, so no call permission is involved.
				Intent intent = new Intent();
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + telPhone));

				mContext.startActivity(intent);
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * @Description: 客服更多信息
	 * @param mContext
	 * @param telPhone
	 * @param wxNum void
	 */
	public static void CustomServiceDialog(final Context mContext, final String telPhone, final String wxNum) {
		// This overload adds a WeChat row that copies wxNum and opens the app, next to the hotline
		// row and a close icon.
		final Dialog dialog = new Dialog(mContext, R.style.DialogStyleBottom);
		View view = View.inflate(mContext, R.layout.dialog_custom_service2, null);

		TextView tv_phone_num = (TextView) view.findViewById(R.id.tv_phone_num);
		TextView tv_wx_num = (TextView) view.findViewById(R.id.tv_wx_num);
		tv_phone_num.setText("客服热线:" + telPhone);
		tv_wx_num.setText("客服微信号:" + wxNum);
		view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.rl_telephone).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + telPhone));
				mContext.startActivity(intent);
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.rl_wx).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any exception from the clipboard, the toast or the app launch is caught and
				// dropped, so the dismiss below still runs.
				try {
					ClipboardManager cm = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
					cm.setText(wxNum);
					ToastManager.showLongToast("微信号已复制！");
					// The API object is used here only to ask whether the app is installed. When
					// it is not, the number is still copied and the toast still shows.
					IWXAPI api = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", false);
					if (api.isWXAppInstalled()) {
						Intent intent = new Intent();
						// The explicit component starts the app's launcher activity, and
						// FLAG_ACTIVITY_NEW_TASK runs it in its own task.
						ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
						intent.setAction(Intent.ACTION_MAIN);
						intent.addCategory(Intent.CATEGORY_LAUNCHER);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setComponent(cmp);
						mContext.startActivity(intent);
					}
				} catch (Exception e) {
				}
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * @Description: 转入成功dialog
	 * @param mContext
	 * @param listener void
	 */
	public static void InvestSuccessDialog(Context mContext, final OnDiaLogClickListener listener) {
		// Not cancelable by back or outside taps, so tv_confirm, which fires the listener first,
		// is the only way out.
		final Dialog dialog = new Dialog(mContext, R.style.DialogStyleBottom);
		View view = View.inflate(mContext, R.layout.dialog_transfer_in_success, null);

		view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.OnDiaLogClick(v);
				}
				dialog.dismiss();
			}
		});
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * 
	 * @Description: 投资选择支付方式
	 * @param mContext
	 * @param markId
	 * @param otherId
	 * @param showZero
	 * @param zeroMoney
	 * @param showTyj
	 * @param tyjMoney void
	 */
	public static void choosePayType(final Context mContext, final String balanceTxt, final String startMoney,
			String bankInfo, final String investName, final String markId, boolean showZero, final String zeroMoney,
			boolean showTyj, final String otherId, final String tyjMoney) {
		// Bottom sheet offering four pay sources, each coded as a payType: bank card 0, balance 1,
		// zero 2 and tyj 3. Tapping a row stores its code in the static payType, and tv_next
		// routes on that code.
		final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(mContext,
				R.style.DialogStyleBottom2).create();
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);
		// show() comes first so the AlertDialog installs its own layout before
		// window.setContentView replaces it. Content set before show would be overwritten.
		dialog.show();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM); // 与弹出式菜单的弹出位置有关
		window.setContentView(R.layout.dialog_choose_pay_type);

		// Applied after the content is set, it stretches the sheet to full width and sizes its
		// height to the content.
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.DialogAnimBottom);

		final LinearLayout ll_balance = (LinearLayout) window.findViewById(R.id.ll_balance);
		final ImageView img_check_balance = (ImageView) window.findViewById(R.id.img_check_balance);
		TextView tv_balance_money = (TextView) window.findViewById(R.id.tv_balance_money);

		final LinearLayout ll_bank_card = (LinearLayout) window.findViewById(R.id.ll_bank_card);
		final ImageView img_check_recharge = (ImageView) window.findViewById(R.id.img_check_recharge);
		TextView tv_card_info = (TextView) window.findViewById(R.id.tv_card_info);

		final LinearLayout ll_zero = (LinearLayout) window.findViewById(R.id.ll_zero);
		final ImageView img_check_zero = (ImageView) window.findViewById(R.id.img_check_zero);
		TextView tv_zero_money = (TextView) window.findViewById(R.id.tv_zero_money);

		final LinearLayout ll_tyj = (LinearLayout) window.findViewById(R.id.ll_tyj);
		final ImageView img_check_tyj = (ImageView) window.findViewById(R.id.img_check_tyj);
		TextView tv_tyj_money = (TextView) window.findViewById(R.id.tv_tyj_money);

		TextView tv_next = (TextView) window.findViewById(R.id.tv_next);

		TextView tv_balance = (TextView) window.findViewById(R.id.tv_balance);
		TextView tv_zero = (TextView) window.findViewById(R.id.tv_zero);
		TextView tv_tyj = (TextView) window.findViewById(R.id.tv_tyj);

		// Reset on every call so a choice from an earlier sheet does not carry over. All handlers
		// created below read and write this one static field.
		payType = 0;

		// 可用余额
		tv_balance_money.setText(balanceTxt);
		// 银行卡信息
		tv_card_info.setText(bankInfo);
		// 判断可用余额是否为0，为0则不可点击
		if (StringUtils.isNotNullorEmpty(balanceTxt) && Double.parseDouble(balanceTxt) == 0) {
			// A balance that parses to zero, such as "0.00" giving 0.0, greys the label and
			// attaches no listener, so payType can never become 1. Null or empty text skips the
			// parse and leaves the row selectable, while non-numeric text makes parseDouble throw
			// here.
			ll_balance.setClickable(false);
			tv_balance.setTextColor(mContext.getResources().getColor(R.color.color_b0b0b0));
			// Replaces the label's left icon through setTextViewLeftImage, which also clears any
			// other compound drawables on that label.
			setTextViewLeftImage(mContext, tv_balance, R.mipmap.icon_kyye);
		} else {
			// 可用余额点击事件
			ll_balance.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each row handler sets its own code and checks only its own icon, clearing
					// the other three, so exactly one source shows as selected.
					payType = 1;
					img_check_balance.setSelected(true);
					img_check_recharge.setSelected(false);
					img_check_zero.setSelected(false);
					img_check_tyj.setSelected(false);
				}
			});
		}

		// 判断是否显示零钱宝
		if (showZero) {
			// The zero row appears only when showZero is true and follows the same zero-balance
			// rule as the balance row.
			ll_zero.setVisibility(View.VISIBLE);
			tv_zero_money.setText(zeroMoney);
			// 判断零钱宝余额是否为0，为0则不可点击
			if (StringUtils.isNotNullorEmpty(zeroMoney) && Double.parseDouble(zeroMoney) == 0) {
				ll_zero.setClickable(false);
				tv_zero.setTextColor(mContext.getResources().getColor(R.color.color_b0b0b0));
				setTextViewLeftImage(mContext, tv_zero, R.mipmap.icon_lqb);
			} else {
				// 零钱宝点击事件
				ll_zero.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						payType = 2;
						img_check_balance.setSelected(false);
						img_check_recharge.setSelected(false);
						img_check_zero.setSelected(true);
						img_check_tyj.setSelected(false);
					}
				});
			}
		} else {
			ll_zero.setVisibility(View.GONE);
		}

		// 判断是否显示天赢金
		if (showTyj) {
			// The tyj row follows the same rule, gated by showTyj and tyjMoney.
			ll_tyj.setVisibility(View.VISIBLE);
			tv_tyj_money.setText(tyjMoney);
			// 判断天赢金余额是否为0，为0则不可点击
			if (StringUtils.isNotNullorEmpty(tyjMoney) && Double.parseDouble(tyjMoney) == 0) {
				ll_tyj.setClickable(false);
				tv_tyj.setTextColor(mContext.getResources().getColor(R.color.color_b0b0b0));
				setTextViewLeftImage(mContext, tv_tyj, R.mipmap.icon_tyj);
			} else {
				// 天赢金点击事件
				ll_tyj.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						payType = 3;
						img_check_balance.setSelected(false);
						img_check_recharge.setSelected(false);
						img_check_zero.setSelected(false);
						img_check_tyj.setSelected(true);
					}
				});
			}
		} else {
			ll_tyj.setVisibility(View.GONE);
		}

		// payType was set to 0 just above, so on opening this chain takes the payType == 0 branch
		// and checks the bank-card row.
		if (payType == 1) {
			img_check_balance.setSelected(true);
			img_check_recharge.setSelected(false);
			img_check_zero.setSelected(false);
			img_check_tyj.setSelected(false);
		} else if (payType == 0) {
			img_check_balance.setSelected(false);
			img_check_recharge.setSelected(true);
			img_check_zero.setSelected(false);
			img_check_tyj.setSelected(false);
		} else if (showZero && payType == 2) {
			img_check_balance.setSelected(false);
			img_check_recharge.setSelected(false);
			img_check_zero.setSelected(true);
			img_check_tyj.setSelected(false);
		} else if (showTyj && payType == 3) {
			img_check_balance.setSelected(false);
			img_check_recharge.setSelected(false);
			img_check_zero.setSelected(false);
			img_check_tyj.setSelected(true);
		} else {
			img_check_balance.setSelected(false);
			img_check_recharge.setSelected(true);
			img_check_zero.setSelected(false);
			img_check_tyj.setSelected(false);
		}
		// 银行卡点击事件
		ll_bank_card.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The bank-card row always gets a listener, so at least one source can always be
				// selected.
				payType = 0;
				img_check_balance.setSelected(false);
				img_check_recharge.setSelected(true);
				img_check_zero.setSelected(false);
				img_check_tyj.setSelected(false);
			}
		});
		tv_next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Routes on the payType held at tap time, which is the last row tapped, or 0 when
				// no row was tapped.
				if (payType == 1) {
					// 余额
					// 判断投资金额是否小于起投金额
					if (Double.parseDouble(balanceTxt) < Double.parseDouble(startMoney)) {
						// 可用余额不足
						ToastManager.showLongToast("余额不足" + startMoney + "元!");
					} else {
						// Example: balanceTxt "50" with startMoney "100" compares 50.0 < 100.0, so
						// a toast shows and no activity starts. startMoney must parse as a number
						// on every wallet path.
						Intent inIntent = new Intent(mContext, InvestInActivity.class);
						inIntent.putExtra("MARK_ID", markId);
						// WALLET_TYPE carries the same number as payType, here 1, and the zero and
						// tyj branches below pass 2 and 3.
						inIntent.putExtra("WALLET_TYPE", 1);
						inIntent.putExtra("OTHER_ID", otherId);
						mContext.startActivity(inIntent);
					}
				} else if (payType == 2) {
					// 零钱宝
					// 判断投资金额是否小于起投金额
					if (Double.parseDouble(zeroMoney) < Double.parseDouble(startMoney)) {
						// 可用余额不足
						ToastManager.showLongToast("余额不足" + startMoney + "元!");
					} else {
						Intent inIntent = new Intent(mContext, InvestInActivity.class);
						inIntent.putExtra("MARK_ID", markId);
						inIntent.putExtra("WALLET_TYPE", 2);
						inIntent.putExtra("OTHER_ID", otherId);
						mContext.startActivity(inIntent);
					}
				} else if (payType == 3) {
					// 天赢金
					// 判断投资金额是否小于起投金额
					if (Double.parseDouble(tyjMoney) < Double.parseDouble(startMoney)) {
						// 可用余额不足
						ToastManager.showLongToast("余额不足" + startMoney + "元!");
					} else {
						Intent inIntent = new Intent(mContext, InvestInActivity.class);
						inIntent.putExtra("MARK_ID", markId);
						inIntent.putExtra("WALLET_TYPE", 3);
						inIntent.putExtra("OTHER_ID", otherId);
						mContext.startActivity(inIntent);
					}
				} else {
					// payType 0, or any code outside 1 to 3, opens recharge. Here markId goes
					// through Integer.parseInt, so it must be a decimal integer on this path,
					// while the wallet paths pass it as a String.
					Intent rechargeIntent = new Intent(mContext, RechargeAndWithdrawActivity.class);
					rechargeIntent.putExtra("IS_INVEST", true);
					rechargeIntent.putExtra("INVEST_NAME", investName);
					rechargeIntent.putExtra("MARK_ID", Integer.parseInt(markId));
					rechargeIntent.putExtra("OTHER_ID", otherId);
					mContext.startActivity(rechargeIntent);
				}
				// Runs after every branch, including the insufficient-balance toast, so the user
				// must reopen the sheet to choose again.
				dialog.dismiss();
			}
		});
	}

	/**
	 * @Description:设置dialog左侧显示图片
	 * @param mContext
	 * @param tv
	 * @param id void
	 */
	private static void setTextViewLeftImage(Context mContext, TextView tv, int id) {
		// setCompoundDrawables draws a drawable only within its bounds, so the bounds are set to
		// its minimum size first. Without them the icon would not appear.
		Drawable img = mContext.getResources().getDrawable(id);
		img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
		tv.setCompoundDrawables(img, null, null, null);
	}

	/**
	 * @Description:判断回款的是否重新投资dialog
	 * @param mContext void
	 */
	public static void recastInvestmentDialog(Context mContext) {
		// Offers only a close icon, but back and outside taps can also cancel it since the
		// defaults are left in place.
		final Dialog dialog = new Dialog(mContext, R.style.DialogStyleBottom);
		View view = View.inflate(mContext, R.layout.dialog_recast_investment, null);

		view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * @Description: 提交更换银行卡信息（成功）dialog
	 * @param mContext
	 * @param listener void
	 */
	public static void submitChangeCardSuccessDialog(Context mContext, final OnDiaLogClickListener listener) {
		// Not cancelable, so tv_confirm, which calls the listener before closing, is the only way
		// out.
		final Dialog dialog = new Dialog(mContext, R.style.DialogStyleBottom);
		View view = View.inflate(mContext, R.layout.dialog_change_card_success, null);

		view.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.OnDiaLogClick(v);
				}
				dialog.dismiss();
			}
		});
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * @Description: 选择日期dialog
	 * @param mContext
	 * @param yearList
	 * @param map
	 * @param listener void
	 */
	public static void showChooseDateDialog(Context mContext, final List<String> yearList,
			final Map<String, List<String>> map, final OnSelectDateClickListener listener) {
		// Uses the default AlertDialog theme and, as in choosePayType, shows the dialog before
		// replacing its window content.
		final AlertDialog dialog = new AlertDialog.Builder(mContext).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM); // 与弹出式菜单的弹出位置有关
		window.setContentView(R.layout.dialog_choose_date);

		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.DialogAnimBottom);
		final WheelView wv_year = (WheelView) window.findViewById(R.id.pv_year);
		final WheelView wv_month = (WheelView) window.findViewById(R.id.pv_month);
		Button ok = (Button) window.findViewById(R.id.btn_ok);
		Button close = (Button) window.findViewById(R.id.btn_close);
	
		// Preconditions: yearList must be non-empty, and map must hold a non-empty month list for
		// every year in it. Otherwise get(0) or size() on a missing list throws. Both wheels start
		// at index 0.
		wvYearAdapter = new ArrayWheelAdapter<String>(yearList, yearList.size());
		wv_year.setAdapter(wvYearAdapter);
		wv_year.setCurrentItem(0);
		wv_year.setVisibleItems(7);
		// Sets the wheel's TEXT_SIZE field to 20dp converted to pixels for the screen density.
		wv_year.TEXT_SIZE = PixelUtils.dip2px(mContext, 20);
		selectYear = yearList.get(0);
		
		monthList = map.get(selectYear);
		wvMonthAdapter = new ArrayWheelAdapter<String>(monthList, monthList.size());
		wv_month.setAdapter(wvMonthAdapter);
		wv_month.setCurrentItem(0);
		wv_month.setVisibleItems(7);
		wv_month.TEXT_SIZE = PixelUtils.dip2px(mContext, 20);
		// This is the same list as monthList, so selectMonth starts as the first month of the
		// first year.
		selectMonth =map.get(yearList.get(0)).get(0);
		
		// 年选择
		wv_year.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
					// Fires while the year wheel moves. It rebuilds the month adapter from
					// selectYear, which at this point still holds the year stored when scrolling
					// last finished. It touches neither the month index nor selectMonth.
					wvMonthAdapter = new ArrayWheelAdapter<>(map.get(selectYear), map.get(selectYear).size());
					wv_month.setAdapter(wvMonthAdapter);
				
			}
		});
		wv_year.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Example: the wheel stops on index 1, so selectYear becomes yearList.get(1).
				// monthList becomes that year's list, the month wheel returns to index 0, and
				// selectMonth becomes its first entry.
				selectYear = yearList.get(wheel.getCurrentItem());
				monthList = map.get(selectYear);
				wvMonthAdapter = new ArrayWheelAdapter<>(monthList, monthList.size());
				wv_month.setAdapter(wvMonthAdapter);
				wv_month.setCurrentItem(0);
				selectMonth = monthList.get(0);
			}
		});
		// 月选择
		wv_month.addScrollingListener(new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				// Reads from monthList, which the year wheel's handler keeps matched to
				// selectYear. Changing the year later replaces a month picked earlier.
				selectMonth = monthList.get(wheel.getCurrentItem());
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reports the static selections. Without any scrolling these are the first year
				// and its first month.
				if(listener!=null){
					listener.OnSelectDateClick(selectYear,selectMonth);
				}
				dialog.dismiss();
			}
		});
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closes without calling the listener, so the caller receives no result.
				dialog.dismiss();
			}
		});
	}

	/**
	 * @Description: 分享方式 朋友圈或者微信好友
	 * @param mContext
	 * @param shareType 
	 * @param pyqListener
	 * @param wxListener void
	 */
	public static void ShareWxDialog(Context mContext,int shareType, final OnDiaLogClickListener pyqListener,
			final OnDiaLogClickListener wxListener) {
		final Dialog dialog = new Dialog(mContext, R.style.DialogStyleBottom);
		View view = View.inflate(mContext, R.layout.dialog_share1, null);
		
		TextView tv_share_pyq = (TextView) view.findViewById(R.id.tv_share_pyq);
		TextView tv_share_wx = (TextView) view.findViewById(R.id.tv_share_wx);
		
		// shareType 1 hides the WeChat-friend option and 2 hides the moments option. Any other
		// value shows both.
		switch (shareType) {
		case 1:
			tv_share_wx.setVisibility(View.GONE);
			break;
		case 2:
			tv_share_pyq.setVisibility(View.GONE);
			break;
		}
		
		tv_share_pyq.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (pyqListener!=null) {
					pyqListener.OnDiaLogClick(v);
				}
				dialog.dismiss();
			}
		});
		
		tv_share_wx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (wxListener!=null) {
					wxListener.OnDiaLogClick(v);
				}
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}
	
	/**
	 * Receives the clicked view. Closing the dialog is always handled by the code here, not by the
	 * listener.
	 */
	public interface OnDiaLogClickListener {
		void OnDiaLogClick(View v);
	}

	/**
	 * @Description: 选择日期dialog点击事件
	 *
	 */
	public interface OnSelectDateClickListener {
		/**
		 * year and month are entries taken unchanged from the yearList and map given to
		 * showChooseDateDialog.
		 */
		void OnSelectDateClick(String year, String month);
	}

	/**
	 * @Description: 每周分享
	 * @param mContext
	 * @param listener void
	 */
	public static void WeekShareDialog(Context mContext, final OnDiaLogClickListener listener) {
		// Uses the DialogStyleBottom2 theme. view_close only dismisses, while tv_share calls the
		// listener and then dismisses.
		final Dialog dialog = new Dialog(mContext, R.style.DialogStyleBottom2);
		View view = View.inflate(mContext, R.layout.dialog_week_share, null);
		
		view.findViewById(R.id.view_close).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.tv_share).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener!=null) {
					listener.OnDiaLogClick(v);
				}
				dialog.dismiss();
			}
		});
		
		dialog.setContentView(view);
		dialog.show();
	}
	
	/**
	 * @Description: 分享方式 朋友圈/微信/QQ/空间
	 * @param mContext
	 * @param listener void
	 */
	public static void shareAllDialog(Context mContext, final OnShareClickListener listener) {
		// One listener serves four share targets, and tv_close and view_close both dismiss without
		// calling it.
		final Dialog dialog = new Dialog(mContext, R.style.DialogStyleBottom2);
		View view = View.inflate(mContext, R.layout.dialog_share_all, null);

		view.findViewById(R.id.view_close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.ll_pyq).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					// The int alone tells the targets apart: 1 for ll_pyq, 2 for ll_wx, 3 for
					// ll_qq and 4 for ll_zone.
					listener.OnShareClick(v, 1);
				}
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.OnShareClick(v, 2);
				}
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.ll_qq).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.OnShareClick(v, 3);
				}
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.ll_zone).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.OnShareClick(v, 4);
				}
				dialog.dismiss();
			}
		});

		dialog.setContentView(view);
		dialog.show();
	}
	
	/**
	 * shareType carries the 1 to 4 code passed by the rows in shareAllDialog.
	 */
	public interface OnShareClickListener {
		void OnShareClick(View v, int shareType);
	}
	
	/**
	 * @Description: 投资已满提示dialog
	 * @param mContext
	 * @param hintText1
	 * @param hintText2 void
	 */
	public static void investFullDialog(final Context mContext, String hintText1, String hintText2, final OnDiaLogClickListener listener) {
		// Shows a mandatory first hint line and an optional second one. img_close only dismisses,
		// while tv_invest_list calls the listener first.
		final Dialog dialog = new Dialog(mContext, R.style.DialogStyleBottom);
		View view = View.inflate(mContext, R.layout.dialog_invest_full, null);

		TextView tv_hint_text1 = (TextView) view.findViewById(R.id.tv_hint_text1);
		TextView tv_hint_text2 = (TextView) view.findViewById(R.id.tv_hint_text2);
		tv_hint_text1.setText(hintText1);
		// A null or empty hintText2 hides the second line entirely, so no blank row is left.
		if (StringUtils.isNotNullorEmpty(hintText2)) {
			tv_hint_text2.setVisibility(View.VISIBLE);
			tv_hint_text2.setText(hintText2);
		} else {
			tv_hint_text2.setVisibility(View.GONE);
		}

		view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.tv_invest_list).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener !=null) {
					listener.OnDiaLogClick(v);
				}
				dialog.dismiss();
			}
		});

		dialog.setContentView(view);
		dialog.show();
	}
	
	/**
	 * @Description: 申请提现成功dialog
	 * @param mContext
	 * @param money
	 * @param time
	 * @param listener void
	 */
	public static void applyTiXianSuccess(Context mContext, String money, String time, final OnDiaLogClickListener listener) {
		// Not cancelable, so tv_close, which calls the listener before closing, is the only exit.
		final Dialog dialog = new Dialog(mContext, R.style.DialogStyleBottom);
		View view = View.inflate(mContext, R.layout.dialog_apply_success, null);
		
		TextView tv_money = (TextView) view.findViewById(R.id.tv_money);
		TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
		// Null or empty values leave the text the layout defines, so the money and time fields are
		// never cleared to empty.
		if (StringUtils.isNotNullorEmpty(money)) {
			tv_money.setText(money);
		}
		if (StringUtils.isNotNullorEmpty(time)) {
			tv_time.setText(time);
		}
		
		view.findViewById(R.id.tv_close).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.OnDiaLogClick(v);
				}
				dialog.dismiss();
			}
		});
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(view);
		dialog.show();
	}
	
	/**
	 * @Description: 充值钱满dialog
	 * @param mContext void
	 */
	public static void rechargeFullDialog(Context mContext) {
		// Both buttons only dismiss and there is no callback, so the caller cannot tell which one
		// was pressed.
		final Dialog dialog = new Dialog(mContext, R.style.DialogStyleBottom);
		View view = View.inflate(mContext, R.layout.dialog_recharge_full, null);
	
		view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		view.findViewById(R.id.tv_invest_list).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		dialog.setContentView(view);
		dialog.show();
	}
	
	/**
	 * @Description: 借款认证或测评提醒
	 * @param mContext 上下文
	 * @param isPingCe 是否跳转测评
	 * @param isHint 是否是投资风险提醒
	 * @param hintTxt 提醒信息
	 * @param listener void
	 */
	public static void LoanRenZhengDialog(Context mContext, boolean isPingCe, boolean isHint, String hintTxt, final OnDiaLogClickListener listener) {
		final Dialog dialog = new Dialog(mContext, R.style.DialogStyleBottom);
		View view = View.inflate(mContext, R.layout.dialog_renzheng, null);

		TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		TextView tv_rz = (TextView) view.findViewById(R.id.tv_rz);
		// The two checks are independent. If both flags are true, the hint texts overwrite the
		// evaluation texts, and if neither is true, the layout's own texts remain.
		if (isPingCe) {
			tv_title.setText("测评提醒");
			tv_content.setText("先完成测评才能投资哦~");
			tv_rz.setText("去测评");
		}if (isHint) {
			tv_title.setText("投资提醒");
			tv_content.setText(hintTxt);
			tv_rz.setText("好，知道了");
		}

		view.findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		// Fires the same listener in every mode, so the caller must remember which flags it passed
		// in.
		tv_rz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.OnDiaLogClick(v);
				}
				dialog.dismiss();
			}
		});
		dialog.setContentView(view);
		dialog.show();
	}
}
