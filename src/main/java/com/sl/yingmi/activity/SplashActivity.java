/*
 * Launch screen that decides, per app version, whether to open the guide screen or the ad splash.
 * On the first launch of a version it records that version in preferences and hands off to
 * Splash2Activity. Otherwise it fetches an ad through UserModel, shows it with a skip countdown
 * driven by a main-looper Handler, and ends by opening TabHostMainActivity and finishing itself.
 * The skip button, the countdown's end, an empty or failed ad response and a missing image all
 * lead to the main screen, and an ad tap opens the ad page over it. The isClickAd flag keeps the
 * countdown from acting after an ad tap.
 */
package com.sl.yingmi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.sl.yingmi.R;
import com.sl.yingmi.TabHostMainActivity;
import com.sl.yingmi.app.DLApplication;
import com.sl.yingmi.model.Bean.SplashAdBean;
import com.sl.yingmi.model.Bean.SplashAdInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnSplashAdListener;
import com.sl.yingmi.util.AppManager;
import com.sl.yingmi.util.AppUtil;
import com.sl.yingmi.util.ImageLoadUtil;
import com.sl.yingmi.util.PreferencesSaver;
import com.sl.yingmi.util.StringUtils;

public class SplashActivity extends Activity {
	
	/**
	 * Created in the instance initializer below, so it exists before onCreate runs and before the
	 * skip listener or the ad callback uses it.
	 */
	private Handler mHandler;
	private FrameLayout fl_ad;
	private ImageView img_ad;
	private TextView tv_pass;
	private final int MSG_TIMER_END = 1;
	/**
	 * Remaining countdown in milliseconds; reset to 3000 when the ad appears and lowered by 1000
	 * on each tick.
	 */
	private long countTime = 3000;
	private UserModel userModel;
	private String actId = "";
	private String photoUrl = "";
	private String clickUrl = "";
	/**
	 * Set when the ad is tapped so the pending countdown tick stops without opening the main
	 * screen a second time.
	 */
	private boolean isClickAd = false;
	private boolean isShow;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);
		
		
		fl_ad = findViewById(R.id.fl_ad);
		img_ad = findViewById(R.id.img_ad);
		tv_pass = findViewById(R.id.tv_pass);

		userModel = new UserModel();
		
		// The stored value is keyed by the current version string; -1 marks a version not yet
		// opened, and it is then saved as 0 so later launches of the same version skip the guide.
		int appOldNum = PreferencesSaver.getIntAttr(SplashActivity.this, AppManager.getAppManager().getVersion(SplashActivity.this));
		if (appOldNum == -1) {//当前版本首次打开，进入引导页
            String curVersion = AppManager.getAppManager().getVersion(SplashActivity.this);
            PreferencesSaver.setIntAttr(SplashActivity.this, curVersion, ++appOldNum);
			Intent intent = new Intent(SplashActivity.this, Splash2Activity.class);
			startActivity(intent);

			finish();
		}else {
			getSplashAdInfo();
		}
		
		tv_pass.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// 停止倒计时，避免再次进入主界面
				mHandler.removeCallbacksAndMessages(null);
				needGuide();
				finish();
			}
		});
		
		img_ad.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An activity id takes priority over a plain URL; the main screen is started first
				// so it sits under the web page, and a tap with neither does nothing while the
				// countdown continues.
				if (StringUtils.isNotNullorEmpty(actId)) {
					isClickAd = true;
					Intent mainIntent = new Intent(SplashActivity.this, TabHostMainActivity.class);
					startActivity(mainIntent);
					
					Intent intent = new Intent(SplashActivity.this, YindiesWebView.class);
					intent.putExtra("WEB_ACTIVITY_ID", actId);
					startActivity(intent);

					finish();
				} else {
					if (StringUtils.isNotNullorEmpty(clickUrl)) {
						isClickAd = true;
						Intent mainIntent = new Intent(SplashActivity.this, TabHostMainActivity.class);
						startActivity(mainIntent);
						
						AppUtil.startWebView(SplashActivity.this, "", clickUrl);
						finish();
					}
				}
			}
		});
	}

	/**
	 * 广告信息
	 */
	private void getSplashAdInfo() {
		// Fetches the splash ad; an empty list, a null bean, an entry without an image or an error
		// goes straight to the main screen.
		userModel.getSplashAd(new OnSplashAdListener() {
			
			@Override
			public void onSplashAdSuccess(SplashAdBean bean) {
				if (bean != null) {
					if (bean.getList() != null && bean.getList().size() > 0) {
						SplashAdInfo adInfo = bean.getList().get(0);

						PreferencesSaver.setBooleanAttr(DLApplication.getContext(), "launch_ad_show", true);

						if (StringUtils.isNotNullorEmpty(adInfo.getAct_id())) {
							actId = adInfo.getAct_id();
						} else {
							actId = "";
						}
						
						if (StringUtils.isNotNullorEmpty(adInfo.getImg())) {
							photoUrl = adInfo.getImg();
							
							ImageLoadUtil.getInstance().loadImageWithUrl(SplashActivity.this, img_ad, photoUrl, 0);
							
							// The ad area appears 1.5 s after the image load starts, then the 3 s
							// countdown begins; with no image there is no ad to show and the main
							// screen opens at once.
							mHandler.postDelayed(new Runnable() {

								@Override
								public void run() {
									fl_ad.setVisibility(View.VISIBLE);
									countTime = 3000;
									tv_pass.setText("跳过(3)");
									mHandler.postDelayed(runnable, 1000);
								}
							}, 1500);
						} else {
							photoUrl = "";
							needGuide();
							finish();
						}

						if (StringUtils.isNotNullorEmpty(adInfo.getUrl())) {
							clickUrl = adInfo.getUrl();
						} else {
							clickUrl = "";
						}
					} else {
						needGuide();
						finish();
					}
				}else {
					needGuide();
					finish();
				}
				
			}

			@Override
			public void onFinish() {
			}

			@Override
			public void onError() {
				needGuide();
				finish();
			}
		});
	}
	
	Runnable runnable = new Runnable() {
		
		@Override
		public void run() {
			// Trace from countTime 3000: the first tick leaves 2000 and shows 2, the next leaves
			// 1000 and shows 1, and the third reaches 0 and sends MSG_TIMER_END instead of
			// rescheduling, so the main screen opens about three seconds after the ad appears.
			if (!isClickAd) {
				countTime -= 1000;
				if (countTime == 0) {
					mHandler.sendEmptyMessage(MSG_TIMER_END);
				}else{
					tv_pass.setText("跳过("+countTime/1000+")");
					
					mHandler.postDelayed(this, 1000);
				}
			}
		}
	};

	/**
	 * Empty override: the back key does nothing while the splash is showing.
	 */
	@Override
	public void onBackPressed() {
	}

	private void needGuide() {
		Intent mainIntent = new Intent(this, TabHostMainActivity.class);
		startActivity(mainIntent);
	}

	{
		mHandler = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case MSG_TIMER_END:
					tv_pass.setText("跳过(0)");
					needGuide();
					finish();
					break;

				default:
					break;
				}
			}
		};
	}

}
