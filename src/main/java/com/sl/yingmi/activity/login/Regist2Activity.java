/*
 * Runs phone registration in two server steps, verifying the SMS code and then registering.
 * initData fetches display info, and onRegisterInfoSuccess fills the hint and button text and
 * loads a footer page into a WebView. The send button calls IsRegister, whose "next_type" becomes
 * smsType for sendSmsCode; a successful send starts a circular countdown that blocks resending
 * until it ends. The register button validates the fields, calls checkSmsCode and then register,
 * and on success opens RegistSuccessActivity with the phone and password. A receiver on
 * "action.hp_refresh" closes the screen, for example after a login elsewhere broadcasts it.
 */
package com.sl.yingmi.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.model.Bean.RegisterInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnRegisterInfoListener;
import com.sl.yingmi.util.AppUtil;
import com.sl.yingmi.util.NoDoubleClickUtils;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.ToastManager;
import com.sl.yingmi.util.Utils;
import com.sl.yingmi.view.CircleSeekBar;
import com.sl.yingmi.volley.HttpCallback;

import org.json.JSONObject;

public class Regist2Activity extends BaseActivity implements OnRegisterInfoListener {

    private EditText et_phone, et_yzm, et_pwd;
    private TextView tv_send, tv_register, tv_login, tv_top_hint,tv_slxieyi;
    private ImageView img_show;
    private CircleSeekBar mSeekBar;
    private RelativeLayout rl_timer;


    /**
     * True while the countdown runs; sendRegistMessage sends nothing while it is set.
     */
    private boolean isSendCode = false;

    private String activityId;

    /**
     * Starts as "1" and is replaced by the "next_type" of the IsRegister and sendSmsCode
     * responses.
     */
    private String smsType = "1";

    private UserModel userModel;

    /**
     * Kept in fields so register() can send the values checkSmsCode read.
     */
    private String pwd = "", code = "";

    private String telePhone;

    /**
     * Counts down on the seek bar, one step per second. start() sets progress to the bar's
     * maximum; each run shows the current value, decrements it and reposts itself after 1000 ms.
     * When progress reaches 0 the send button and its text return and isSendCode is cleared. With
     * a maximum of 60, values 60 down to 1 are shown, so the reset comes about 60 seconds later.
     */
    private class SeekBarRunnable implements Runnable {
        int progress;

        public void start() {
            // The maximum is cast to int, so any fractional part is dropped.
            progress = (int) mSeekBar.getMaxProgress();
            mSeekBar.setProgressWithAnim(progress, false);
            run();
        }

        @Override
        public void run() {
            if (progress <= 0) {
                rl_timer.setVisibility(View.GONE);
                tv_send.setVisibility(View.VISIBLE);
                tv_send.setText("获取验证码");
                isSendCode = false;
            } else {
                mSeekBar.setProgress(progress--);
                // Posting on the seek bar ties the callback to that view; onDestroy removes it so
                // no tick runs after the screen is gone.
                mSeekBar.postDelayed(this, 1000);
            }
        }
    }

    private SeekBarRunnable mSeekbarRunnable = new SeekBarRunnable();

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_regist2);
        SetTitleBarView(true, "注册");
    }

    @Override
    protected void findViewById() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_yzm = (EditText) findViewById(R.id.et_yzm);
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        tv_send = (TextView) findViewById(R.id.tv_send);
        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_login = (TextView) findViewById(R.id.tv_login);
        img_show = (ImageView) findViewById(R.id.img_show);
        tv_top_hint = (TextView) findViewById(R.id.tv_top_hint);
        rl_timer = (RelativeLayout) findViewById(R.id.rl_timer);
        mSeekBar = (CircleSeekBar) findViewById(R.id.seekBar);
        tv_slxieyi=(TextView)findViewById(R.id.tv_slxieyi);
        mWebView=(WebView)findViewById(R.id.mWebView);

        // The password starts masked; img_show toggles between this and plain text.
        et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        RegisterReceiver();
    }

    @Override
    protected void initData() {
        activityId = getIntent().getStringExtra("activityId");
        userModel = new UserModel();
        // This activity is passed as the listener, so the result arrives in onRegisterInfoSuccess
        // and onFinish.
        userModel.getRegisterInfo(this);
    }

    @Override
    protected void setListener() {
        tv_send.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        img_show.setOnClickListener(this);
        tv_slxieyi.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Clicks that NoDoubleClickUtils treats as too fast are ignored entirely, including
        // super.onClick.
        if (!NoDoubleClickUtils.isFastClick()) {
            switch (v.getId()) {
                case R.id.img_show:
                    if (img_show.isSelected()) {
                        img_show.setSelected(false);
                        et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    } else {
                        img_show.setSelected(true);
                        et_pwd.setInputType(InputType.TYPE_CLASS_TEXT);
                    }
                    Utils.moveSelectionToEnd(et_pwd);
                    break;
                case R.id.tv_login:
                    AppUtil.startActivity(mContext, LoginActivity.class);
                    break;
                case R.id.tv_register:
                    checkSmsCode();
                    break;
                case R.id.tv_send:
                    isRegister();
                    break;
                case R.id.tv_slxieyi:
                    // The agreement page opens only if AppUtil has a WebView URL object available.
                    if(AppUtil.getWebViewUrl()!=null){
                        AppUtil.startWebView(mContext, "用户注册协议",AppUtil.getWebViewUrl().getZcxy());
                    }
                    break;
                default:
                    break;
            }
            super.onClick(v);
        }

    }

    private void isRegister() {
        telePhone = et_phone.getText().toString().trim().replace(" ", "");
        // Checks whether the number is already registered before any SMS is sent; an invalid
        // number stops here.
        if (StringUtils.checkNumberPhoneNumber(this, telePhone)) {
            showProgressDialog("正在验证手机号...");
            UserModel.IsRegister(telePhone, new HttpCallback<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    // The server's next step type is stored and passed on to sendSmsCode.
                    smsType = response.optString("next_type");
                    SetTitleBarView(true, "验证码");
                    sendRegistMessage();
                }

                @Override
                public void onFinish() {
                    closeProgressDialog();
                }
            });

        }
    }

    private void sendRegistMessage() {
        if (!isSendCode) {

            // Only on a successful response do the timer view replace the send button and the
            // countdown start, so a failed request leaves resending possible.
            UserModel.sendSmsCode(telePhone, smsType, new HttpCallback<JSONObject>() {
                @Override
                public void onResponse(JSONObject response) {
                    smsType = response.optString("next_type");
                    rl_timer.setVisibility(View.VISIBLE);
                    tv_send.setVisibility(View.GONE);
                    mSeekbarRunnable.start();
                    isSendCode = true;
                }
            });
        }
    }

    private void checkSmsCode() {
        // The phone is read again here, with spaces removed as in isRegister.
        telePhone = et_phone.getText().toString().trim().replace(" ", "");
        code = et_yzm.getText().toString().trim();
        pwd = et_pwd.getText().toString().trim();

        // Fields are checked in order (phone, code, password, length at least 6), and only the
        // first failure is shown.
        if (!StringUtils.isNotNullorEmpty(telePhone)) {
            ToastManager.showLongToast("手机号不能为空!");
        } else if (!StringUtils.isNotNullorEmpty(code)) {
            ToastManager.showLongToast("验证码不能为空!");
        } else if (!StringUtils.isNotNullorEmpty(pwd)) {
            ToastManager.showLongToast("密码不能为空!");
        } else if (pwd.length() < 6) {
            ToastManager.showLongToast("密码长度不能小于6位!");
        } else {
            showProgressDialog("");
            // Registration is attempted only after the server accepts the SMS code.
            UserModel.checkSmsCode(telePhone, code, new HttpCallback() {
                @Override
                public void onResponse(Object response) {
                    register();
                }

                @Override
                public void onFinish() {
                    closeProgressDialog();
                }
            });
        }

    }

    private void register() {
        UserModel.register(telePhone, code, pwd, activityId, new HttpCallback() {
            @Override
            public void onResponse(Object response) {
                // The phone and password are handed to the success screen as Intent extras.
                Intent intent = new Intent(Regist2Activity.this, RegistSuccessActivity.class);
                intent.putExtra("phone", telePhone);
                intent.putExtra("pwd", pwd);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onRegisterInfoSuccess(RegisterInfo registerInfo) {
        // A null info leaves the layout defaults and skips loading the footer page.
        if (registerInfo != null) {
            tv_top_hint.setText(registerInfo.getReg_desc());
            tv_register.setText(registerInfo.getButton_desc());
            // setWebView runs after loadUrl here.
            mWebView.loadUrl(registerInfo.getBottom_url());
            setWebView();
        }
    }

    @Override
    public void onFinish() {
        closeProgressDialog();
    }


    private WebView mWebView;


    /**
     * Registered in findViewById and unregistered in onDestroy.
     */
    private void RegisterReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("action.hp_refresh");
        this.registerReceiver(myReceiver, filter);
    }

    private BroadcastReceiver myReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            finish();

        }
    };

    @Override
    public void onDestroy() {
        // Unregistering is wrapped so an exception during it does not stop the rest of onDestroy.
        try {
            if (myReceiver != null)
                this.unregisterReceiver(myReceiver);
        } catch (Exception e) {

        }
        mSeekBar.removeCallbacks(mSeekbarRunnable);
        super.onDestroy();
    }
      private void setWebView(){
          WebSettings webSettings = mWebView.getSettings();
          // setMixedContentMode exists only from API 21 (Lollipop), hence the version check; the
          // page is not allowed to load HTTP content inside an HTTPS page.
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
              webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
          }
          webSettings.setJavaScriptEnabled(true);

          webSettings.setSupportZoom(false);
          webSettings.setDomStorageEnabled(true);

          mWebView.setHorizontalScrollBarEnabled(false);
          mWebView.setVerticalScrollBarEnabled(true);

          mWebView.setWebChromeClient(new WebChromeClient(){
              @Override
              public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
                  return true;
              }

              public void openFileChooser(ValueCallback<Uri> uploadMsg) {

              }

              public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {

              }

              public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

              }

          });
          mWebView.setWebViewClient(new WebViewClient() {
              @Override
              public void onPageStarted(WebView view, String url, Bitmap favicon) {
                  super.onPageStarted(view, url, favicon);
              }

              @Override
              public void onPageFinished(WebView view, String url) {
                  // After a 1000 ms delay, the WebView height is set to its content height times
                  // its scale so it shows the whole page without internal scrolling, e.g. 800 ×
                  // 1.5 gives 1200.
                  new Handler().postDelayed(new Runnable() {
                      public void run() {

                          ViewGroup.LayoutParams lp = mWebView.getLayoutParams();
                          lp.height = (int) (mWebView.getContentHeight() * mWebView.getScale());
                          mWebView.setLayoutParams(lp);
                      }
                  }, 1000);


                  super.onPageFinished(view, url);


              }

              @Override
              public boolean shouldOverrideUrlLoading(WebView view, String insideUrl) {

                  return super.shouldOverrideUrlLoading(view, insideUrl);
              }

          });

      }
}
