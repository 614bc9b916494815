/*
 * Handles phone-and-password login, and can also take over a phone number returned by the
 * forget-password screen. findViewById wires the inputs: the phone field is reformatted with
 * spaces as it changes, the password field accepts only dataID characters, and both refresh the
 * login button state through initBtnbg. sendLogin sends the credentials through UserModel; on
 * success it saves the user, broadcasts two refresh actions and opens either the settings screen
 * (push entry) or the main tab screen. onActivityResult switches into forget-password mode, which
 * hides the phone row and takes the phone from the returned Intent.
 */
package com.sl.yingmi.activity.login;

import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.TabHostMainActivity;
import com.sl.yingmi.activity.login.LockPattern.CreateGesturePasswordActivity;
import com.sl.yingmi.activity.login.LockPattern.LockPatternUtils;
import com.sl.yingmi.activity.v2.SettingV2Activity;
import com.sl.yingmi.model.Bean.UserInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnLoginListener;
import com.sl.yingmi.util.AppUtil;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.view.CommomDialog;

public class LoginActivity extends BaseActivity {

	private EditText login_phone, login_psw;
	private TextView tv_login, tv_forget_pwd, tv_phone;
	/**
	 * Created in initData and used only by sendLogin.
	 */
	private UserModel userModel;


	private static int REGISTCODE = 100, FORGETPWD = 200;



	/**
	 * Set from the phone field with spaces removed in sendLogin, or from the forget-password
	 * result in onActivityResult; isSetLock and noSetShoushi read it too.
	 */
	private String phone;


	/**
	 * Once true, the phone field is ignored: initBtnbg checks only the password, and sendLogin
	 * keeps the phone already stored.
	 */
	private boolean isFormForgetPwd = false;

	private LinearLayout ly_phobe;
	private View v_spilt;

	/**
	 * Accepted character set for the password key listener; typed characters outside it are
	 * dropped.
	 */
	private String dataID="qwertyuioplkjhgfdsazxcvbnmQWERTYUIOPLKJHGFDSAZXCVBNM1234567890!~@#$%^&*()_+<>?/-=.,";
	private  boolean isPush;

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_login);
		SetTitleBarView(true, "登录", true, "注册");
	}
    private boolean forget_shoushi;
    private String lockType;

    @Override
	protected void findViewById() {
    	// lockType is compared with "unlock_forget" later to pick between going to the main tabs
    	// and just finishing.
    	forget_shoushi = getIntent().getBooleanExtra("forget_shoushi",false);
        lockType = getIntent().getStringExtra("unlock_forget");
        isPush = getIntent().getBooleanExtra("IS_PUSH", false);
		findViewById(R.id.tv_right).setOnClickListener(this);
		((TextView)findViewById(R.id.tv_right)).setTextColor(getResources().getColor(R.color.color_feaa00));
		login_phone = (EditText) findViewById(R.id.login_phone);
		login_psw = (EditText) findViewById(R.id.login_psw);
		tv_login = (TextView) findViewById(R.id.tv_login);

		tv_phone = (TextView) findViewById(R.id.tv_phone);
		tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);
		ly_phobe = (LinearLayout) findViewById(R.id.ly_phobe);
		v_spilt = findViewById(R.id.v_spilt);

		tv_forget_pwd.setOnClickListener(this);
		tv_login.setOnClickListener(this);

		CheckBox mCheckBox = (CheckBox) findViewById(R.id.cb_show_logginpwd);
		mCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// Switching the transformation method lets the password be shown as plain text
					// or masked.
					if (isChecked) {
							login_psw.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
					}else {
							login_psw.setTransformationMethod(PasswordTransformationMethod.getInstance());
					}

					// Changing the transformation method can move the caret, so it is put back at
					// the end of the text.
					Editable etable = login_psw.getText();
					Selection.setSelection(etable, etable.length());
			}
	});
        
		// DigitsKeyListener normally implies a numeric keyboard; overriding getInputType keeps a
		// text password keyboard while getAcceptedChars limits the input to dataID.
		login_psw.setKeyListener(new DigitsKeyListener() {

				@Override
				public int getInputType() {
						return InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
				}

				@Override
				protected char[] getAcceptedChars() {
						return dataID.toCharArray();
				}
		});
		login_phone.addTextChangedListener(new TextWatcher() {

			// Cursor state captured in beforeTextChanged so afterTextChanged can place the cursor
			// after reformatting.
			private int selectIndexBeforChanged = 0;
			private boolean isSelectAtLast = true;
			private int beforeTextChangedLength = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
                initBtnbg();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				selectIndexBeforChanged = login_phone.getSelectionStart();
				if (selectIndexBeforChanged >=s.length()) {
					isSelectAtLast = true;
				}else {
					isSelectAtLast = false;
				}
				// The old length plus 2 lets afterTextChanged tell whether the formatted text grew
				// by more than the up to two spaces setChange can insert.
				beforeTextChangedLength =s.length() +2;
			}

			@Override
			public void afterTextChanged(Editable editable) {

				// setText below fires this watcher again, but on that pass setChange returns the
				// same string, so the equality check stops the recursion.
				String content = setChange(editable.toString());

				if (!content.equals(editable.toString())) {
					login_phone.setText(content);

					// If the cursor was at the end it stays at the end; otherwise the branches
					// move it back by one, or leave it at the old index, depending on growth and
					// on whether it was within the first 4 or past index 9.
					if (isSelectAtLast) {
						login_phone.setSelection(content.length());
					}else {

						if (beforeTextChangedLength <content.length()) {

							if (selectIndexBeforChanged <= 4) {
								login_phone.setSelection(((selectIndexBeforChanged-1) >= 0) ? (selectIndexBeforChanged-1) : 0);
							}else if (selectIndexBeforChanged <= 9) {
								login_phone.setSelection(selectIndexBeforChanged+0);
							}else{
								login_phone.setSelection(selectIndexBeforChanged+0);
							}
						}else {
							if (selectIndexBeforChanged <= 4) {
								login_phone.setSelection(selectIndexBeforChanged+0);
							}else if (selectIndexBeforChanged <= 9) {
								login_phone.setSelection(selectIndexBeforChanged+0);
							}else {
								login_phone.setSelection(((selectIndexBeforChanged-1) >= 0) ? (selectIndexBeforChanged-1) : 0);
							}
						}
					}
				}
			}
		});
		login_psw.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
                initBtnbg();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
			}
		});
	}

	/**
	 * Enables the login button and gives it the second background only when the inputs are long
	 * enough; otherwise it is made unclickable with the first background.
	 */
	private void initBtnbg()
    {
        if (isFormForgetPwd) {
            if (login_psw.length() >= 6) {
                tv_login.setClickable(true);
                tv_login.setBackgroundResource(R.drawable.bg_rectangle_button2_radius5);
            } else {
                tv_login.setClickable(false);
                tv_login.setBackgroundResource(R.drawable.bg_rectangle_button1_radius5);
            }
        } else {
            // 13 is the length of an 11-digit number after setChange, e.g. "138 1234 5678".
            if (login_phone.length() >= 13 && login_psw.length() >= 6) {
                tv_login.setClickable(true);
                tv_login.setBackgroundResource(R.drawable.bg_rectangle_button2_radius5);
            } else {
                tv_login.setClickable(false);
                tv_login.setBackgroundResource(R.drawable.bg_rectangle_button1_radius5);
            }
        }
    }

	/**
	 * Strips all spaces, then inserts one after the third character and one after the eighth.
	 * Worked example: "13812345678" (length 11) becomes "138 12345678", then "138 1234 5678". The
	 * length checks use the original string, spaces included.
	 */
	private String setChange(String str) {
		String temp1 = str.replace(" ", "");
		if (str.length() >= 4) {
			temp1 = temp1.substring(0, 3) + " " + temp1.substring(3);
		}
		if (str.length() >= 9) {
			temp1 = temp1.substring(0, 8) + " " + temp1.substring(8);
		}
		return temp1;
	}

	@Override
	protected void initData() {
		userModel = new UserModel();
	}

	@Override
	protected void setListener() {

	}

	/**
	 * Credentials are only sent if StringUtils.checkNumberPhoneNumber accepts the phone; otherwise
	 * nothing happens here.
	 */
	private void sendLogin() {
		if (!isFormForgetPwd)
			phone = login_phone.getText().toString().trim().replace(" ", "");
		String pwd = login_psw.getText().toString().trim();
		if (StringUtils.checkNumberPhoneNumber(this, phone)) {
			userModel.UserLogin(phone, pwd, new OnLoginListener() {
				
				@Override
				public void onLoginSuccess(UserInfo loginBean) {
					UserInfo.saveUserInfo(loginBean);
					// Regist2Activity listens for "action.hp_refresh" and closes itself when it
					// arrives.
					sendBroadcast(new Intent("action.hp_refresh"));
					sendBroadcast(new Intent("action.investment_refresh"));

					// For push entry, SettingV2Activity is started instead of TabHostMainActivity.
					if (isPush){
						AppUtil.startActivity(mContext, SettingV2Activity.class);
						finish();
						return;
					}
					AppUtil.startActivity(LoginActivity.this, TabHostMainActivity.class);
					finish();
				}
				
				@Override
				public void onFinish() {
				}
			});
		}
	}
    
    /**
     * Created when the activity object is constructed, passing this activity.
     */
    LockPatternUtils lockp = new LockPatternUtils(this);

	private void isSetLock() {
		// If a gesture pattern is already saved for this phone, the screen just closes (after
		// opening the main tabs when lockType is "unlock_forget"); otherwise the lock state is
		// cleared and the user is asked whether to set one.
		if (phone.equals(lockp.userID())&&lockp.savedPatternExists()) {

            if (lockType!=null&&lockType.equals("unlock_forget")) {
                AppUtil.startActivity(this, TabHostMainActivity.class);
                finish();
            }else{
                finish();
            }

		}else{
			lockp.clear_lock_off_on();
            LockPatternUtils.clearLock();

			final CommomDialog dialog=new CommomDialog(this, "您尚未设置手势密码，是否去设置？");
			dialog.dialog_title.setTextColor(getResources().getColor(R.color.color_feaa00));

			// The cancel-id button leads to gesture setup (SetShoushi) and the ok-id button to
			// skipping it (noSetShoushi); the labels are set to match that.
			dialog.btn_custom_dialog_cancel.setText("确认");
			dialog.btn_custom_dialog_ok.setText("取消");
			dialog.btn_custom_dialog_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.close();
					noSetShoushi();

				}
			});
			dialog.btn_custom_dialog_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						dialog.close();
						// The main tab screen may not exist, hence the null check before selecting
						// its first tab.
						if (TabHostMainActivity.getInstance() != null) {
								TabHostMainActivity.getInstance().setButtonSelected(0);
						}
					SetShoushi();
				}
			});

			dialog.show();



		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_right:
					// Whatever result registration returns, onActivityResult closes this screen.
					startActivityForResult(new Intent(this, Regist2Activity.class), REGISTCODE);
					break;
		case R.id.tv_forget_pwd:
			startActivityForResult(new Intent(this, ForgetLoginPwdActivity.class), FORGETPWD);
			
						
			break;
		case R.id.tv_login:
			sendLogin();
			break;
		}
		// Runs after the switch so the base class can still handle its own views.
		super.onClick(v);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REGISTCODE) {
			finish();
		}
		// Forget-password mode needs both the request code and a result code of 200; data must
		// then carry a "phone" extra.
		if (requestCode == FORGETPWD && resultCode == FORGETPWD) {
			isFormForgetPwd = true;
			ly_phobe.setVisibility(View.GONE);
			v_spilt.setVisibility(View.GONE);
			phone = data.getStringExtra("phone");
			tv_phone.setText(phone);
		}
	}

    public void noSetShoushi(){
        // Records that the gesture lock is off for this phone before leaving.
        lockp.lockPattern_off(phone);
        if (lockType!=null&&lockType.equals("unlock_forget")) {
            AppUtil.startActivity(this, TabHostMainActivity.class);
            finish();
        }else{
            finish();
        }
    }
    
    public void SetShoushi(){
        AppUtil.startActivity(this, CreateGesturePasswordActivity.class);
		finish();
    }
}
