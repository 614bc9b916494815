/*
 * Second step of the bind flow: sends an SMS code to the stored phone number, verifies the typed
 * code through UserModel and, on success, opens BindBankCardActivity with the code as SMS_CODE. A
 * successful send swaps the send button for a circular countdown driven by SeekBarRunnable, which
 * reposts itself on the seek bar until it reaches zero.
 */
package com.sl.yingmi.activity.mine;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnStringListener;
import com.sl.yingmi.util.PreferencesSaver;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.ToastManager;
import com.sl.yingmi.view.CircleSeekBar;

public class BindBankSmsActivity extends BaseActivity{
	private TextView tv_phone_num,tv_send,tv_next;
	private UserModel userModel;
	private SeekBarRunnable mSeekbarRunnable = new SeekBarRunnable();
	private CircleSeekBar mSeekBar;
	private EditText et_yzm;
	private RelativeLayout rl_timer;
    
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_bind_bank_sms);
		SetTitleBarView(true, "绑定银行卡");
	}

	@Override
	protected void findViewById() {
		tv_phone_num=(TextView)findViewById(R.id.tv_phone_num);
		tv_send=(TextView)findViewById(R.id.tv_send);
		tv_next=(TextView)findViewById(R.id.tv_next);
		et_yzm =(EditText)findViewById(R.id.et_yzm);
		// The hint line is filled only when a phone number is stored, formatted through
		// StringUtils.formatCellPhone.
		if(StringUtils.isNotNullorEmpty(PreferencesSaver.getStringAttr(mContext, "user.phone_num")))
			tv_phone_num.setText("验证码将发送到"+StringUtils.formatCellPhone(PreferencesSaver.getStringAttr(mContext, "user.phone_num")));
		rl_timer=(RelativeLayout)findViewById(R.id.rl_timer);
		mSeekBar=(CircleSeekBar)findViewById(R.id.seekBar);
	}

	@Override
	protected void initData() {
		userModel=new UserModel();
	}

	@Override
	protected void setListener() {
		tv_send.setOnClickListener(this);
		// tv_next is clickable from the start; after the first edit the watcher enables it only
		// while at least four characters are typed.
		tv_next.setOnClickListener(this);
		et_yzm.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Under four characters the button gets the other background and its listener is
				// removed, so taps do nothing.
				if(s.length()>=4){
					tv_next.setBackgroundResource(R.drawable.bg_rectangle_button2_radius5);
					tv_next.setOnClickListener(BindBankSmsActivity.this);
				}else{
					tv_next.setBackgroundResource(R.drawable.bg_rectangle_button1_radius5);
					tv_next.setOnClickListener(null);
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
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_next:
			// Still guards against an empty code, which can happen before any text has been typed.
			if(StringUtils.isNotNullorEmpty(et_yzm.getText().toString().trim()))
				checkSms();
			else
				ToastManager.showLongToast("验证码不能为空！");
			break;
		case R.id.tv_send:
			sendSms();
			break;
		default:
			break;
		}
		super.onClick(view);
	}
	
	private void sendSms(){
		showProgressDialog("正在发送...");
		// Type 1 is the SMS type this bind flow uses; checkSms verifies with the same type.
		userModel.sendSms(1, new OnStringListener() {
			
			@Override
			public void onSuccess(String string) {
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
	
	private void checkSms(){
		showProgressDialog("正在验证...");
		userModel.checkSms(1, et_yzm.getText().toString().trim(), new OnStringListener() {
			
			@Override
			public void onSuccess(String string) {
				// No IS_CHANGE extra is added, so the card screen opens in bind mode.
				Intent bankintent=new Intent(mContext, BindBankCardActivity.class);
				bankintent.putExtra("SMS_CODE", et_yzm.getText().toString().trim());
				startActivity(bankintent);
			}
			
			@Override
			public void onFinish() {
				closeProgressDialog();
			}
		});
	}
	
	@Override
	protected void onDestroy() {
		// The countdown reposts itself; it stops with the screen.
		mSeekBar.removeCallbacks(mSeekbarRunnable);
		super.onDestroy();
	}

	// Counts the resend timer down once per second, then shows the send button again
	private class SeekBarRunnable implements Runnable {

		int progress;
		public void start() {
			// Counts from the bar's maximum: a maximum of 3 shows 3, 2 and 1 one second apart, and
			// the send button returns one second after 1.
			progress = (int)mSeekBar.getMaxProgress();
			mSeekBar.setProgressWithAnim(progress, false);
			run();
		}

		@Override
		public void run() {
			if(progress <= 0) {
				rl_timer.setVisibility(View.GONE);
				tv_send.setVisibility(View.VISIBLE);
			} else {
				// Sets the current value, then decrements it for the next tick.
				mSeekBar.setProgress(progress--);
				mSeekBar.postDelayed(this, 1000);
			}
		}
		
	}

}
