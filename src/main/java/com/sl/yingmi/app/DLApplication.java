/*
 * An Application subclass that sets up process-wide services at startup and exposes static access
 * to itself and to the app context. onCreate first stores the instance and application context. It
 * then configures Umeng push and the social-sharing platform keys, initialises the FyPay SDK and
 * the logger, and registers a screen-state observer. The push setup includes a click handler that
 * reads a page_id from the message's custom JSON and opens the matching screen. Getters cache the
 * IMEI and version name, return the device token captured by the push registration callback, and
 * read the channel name from the manifest metadata.
 */
package com.sl.yingmi.app;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.fuiou.mobile.FyPay;
import com.sl.yingmi.TabHostMainActivity;
import com.sl.yingmi.activity.YindiesWebView;
import com.sl.yingmi.activity.homepage.BalanceRecordActivity;
import com.sl.yingmi.activity.homepage.TyjDetailActivity;
import com.sl.yingmi.activity.homepage.ZeroFragmentActivity;
import com.sl.yingmi.activity.investment.MyInvestmentActivity;
import com.sl.yingmi.activity.investment.RegularDetailActivity;
import com.sl.yingmi.activity.mine.MyActivity;
import com.sl.yingmi.activity.mine.NoticeSysDetailActivity;
import com.sl.yingmi.util.AppUtil;
import com.sl.yingmi.util.Constants;
import com.sl.yingmi.util.LogUtil;
import com.sl.yingmi.util.PreferencesSaver;
import com.sl.yingmi.util.ScreenObserver;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.Utils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;

import org.json.JSONObject;

public class DLApplication extends Application {
	// 当前app上下文
	private static Context mContext = null;
	/**
	 * Set at the start of onCreate. getInstance returns null if called before then.
	 */
	private static DLApplication instance;
	// 友盟推送deviceToken码
	private String u_meng_device = "";
	private String mImei = "";
	private String mVersionName;
	/**
	 * Public and static, so other code can reach the observer once onCreate has created it.
	 */
	public static ScreenObserver mScreenObserver;

	@Override
	public void onCreate() {
		super.onCreate();
		// These are assigned before any initialiser runs, so code started from onCreate can
		// already use getInstance and getContext.
		instance = this;
		mContext = getApplicationContext();
		// 初始化umeng
		initUMeng();
		initUmengSocial();
		
		//初始化富友支付
		FyPay.init(this);
		FyPay.setDev(Constants.FY_PAY_MODE); 
		//初始化日志记录器
		LogUtil.getInstance().setContext(this);
		
		//监听屏幕手势密码
		mScreenObserver = new ScreenObserver(this);
		// The listener is registered once for the life of the process.
		mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {
		    

			@Override
			public void onScreenOn() {
		        LogUtil.e("DLApplication","屏幕苏醒");
			}
		    // Only the screen-off event does any work. If the main tab activity's static mContext
		    // is set, that activity is asked to open the lock pattern screen; otherwise nothing
		    // happens.
		    @Override
			public void onScreenOff() {
		    	LogUtil.e("DLApplication","屏幕休眠");
		    	//进入手势密码界面
		    	if(TabHostMainActivity.mContext!=null)
		    		TabHostMainActivity.mContext.gotoLockPattern();
		    	
			}
		});
	}

	/** 获得当前Application实例 */
	public static DLApplication getInstance() {
		return instance;
	}

	/** 获得当前app运行的AppContext */
	public static Context getContext() {
		return mContext;
	}

	/**
	 * 初始化友盟，开启推送
	 */
	private void initUMeng() {
		// A notification click handler is installed before registering, so clicks are routed by
		// the custom handler below.
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.setDebugMode(Constants.UM_DEBUG_MODE);

		UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler() {
			@Override
			public void dealWithCustomAction(Context context, UMessage msg) {
				try {
					//如果应用在后台，启动主界面
					if(!Utils.isApplicationForeground(context)){
						Intent intent7 = new Intent(context,
							TabHostMainActivity.class);
						intent7.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								context.startActivity(intent7);
					}

					// A malformed custom payload or a non-numeric page_id throws here or in the
					// switch. The catch at the end swallows the exception, so the click then does
					// no routing.
					JSONObject jsonObject = new JSONObject(msg.custom);
					jsonObject.optString("page_id");

					// When page_id is absent, nothing is routed. Example: {"page_id":"4"} falls
					// through case 3 to RegularDetailActivity, while {"page_id":"99"} reaches
					// default and opens the main screen.
					if (jsonObject.has("page_id")) {
						switch (Integer.parseInt(jsonObject
								.getString("page_id"))) {
						// 余额记录 page_id=1
						case 1:
							// Pages 1, 12 and 13 open only when AppUtil.isLoginAndIntentNewTask
							// returns true.
							if (AppUtil.isLoginAndIntentNewTask(context)) {
								Intent intent1 = new Intent(context,
										BalanceRecordActivity.class);
								// startActivity runs on the Application rather than an Activity,
								// so every launch in this handler sets FLAG_ACTIVITY_NEW_TASK.
								intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent1);
							}
							break;
						// 开通宝详情 page_id=2
						case 2:
							Intent intent2 = new Intent(context,
									ZeroFragmentActivity.class);
							intent2.putExtra("MARK_ID",
									jsonObject.getString("page_id"));
							intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent2);
							break;
						// 标的详情 page_id=3,4,5,6
						case 3:
						case 4:
						case 5:
						case 6:
							Intent intent = new Intent(context,
									RegularDetailActivity.class);
							intent.putExtra("MARK_ID",
									jsonObject.getString("page_id"));
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent);
							break;
						// 首页满标通知page_id=10
						case 10:
							// If the main activity exists, it switches to tab 1 and increments a
							// stored push counter: a stored 3 becomes 4, and 4 is written back
							// because of the pre-increment. A refresh broadcast then follows.
							// Otherwise the main screen is launched with TAB_INDEX 1.
							if (TabHostMainActivity.getInstance() != null) {
								TabHostMainActivity.getInstance()
										.setButtonSelected(1);
								// Failures while counting or broadcasting are ignored, so the tab
								// switch already made still stands.
								try {
									// 计算推送数量
									int push_count = PreferencesSaver
											.getIntAttr(context, "push.count", 0);
									PreferencesSaver.setIntAttr(context,
											"push.count", ++push_count);

									Intent intent5 = new Intent(
											"action.hp_refresh");
									intent5.putExtra("RECEIVER_HOME_TYPE", 2);
									context.sendBroadcast(intent5);
								} catch (Exception e) {
								}
							} else {
								Intent intent3 = new Intent(context,
										TabHostMainActivity.class);
								intent3.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								intent3.putExtra("TAB_INDEX", 1);
								startActivity(intent3);
							}

							break;
						// 切换到第一个标签页
						case 11:
							// Case 11 follows the same live-instance check, but selects tab 0 and
							// passes no tab index when launching.
							if (TabHostMainActivity.getInstance() != null) {
								TabHostMainActivity.getInstance()
										.setButtonSelected(0);
							} else {
								Intent intent6 = new Intent(context,
										TabHostMainActivity.class);
								intent6.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent6);
							}

							break;
						// 我的投资列表
						case 12:
							if (AppUtil.isLoginAndIntentNewTask(context)) {
								Intent intent8 = new Intent(context,
										MyInvestmentActivity.class);
								intent8.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent8);
							}

							break;
						// Tyj详情
						case 13:
							if (AppUtil.isLoginAndIntentNewTask(context)) {
								Intent intent8 = new Intent(context,
										TyjDetailActivity.class);
								intent8.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent8);
							}

							break;
						// 我的活动页面
						case 14:
							Intent intent9 = new Intent(context,
									MyActivity.class);
							intent9.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent9);
							break;
						// 打开web活动的详情（act_id）
						case 15:
							// Cases 15 and 16 open a screen only when their id key is present and
							// non-empty. Otherwise the click is ignored.
							if (jsonObject.has("act_id")
									&& StringUtils.isNotNullorEmpty(jsonObject
											.getString("act_id"))) {
								Intent intent4 = new Intent(mContext,
										YindiesWebView.class);
								intent4.putExtra("WEB_ACTIVITY_ID",
										jsonObject.getString("act_id"));
								intent4.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent4);
							}
							break;
						//跳转到系统消息详情页面（notice_id）
						case 16:
							if (jsonObject.has("notice_id")
									&& StringUtils.isNotNullorEmpty(jsonObject
											.getString("notice_id"))) {
								Intent intent10 = new Intent(mContext,
										NoticeSysDetailActivity.class);
								intent10.putExtra("NOTICE_ID",
										jsonObject.getString("notice_id"));
								intent10.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								startActivity(intent10);
							}
							break;
						// Any numeric page_id not listed above opens the main screen.
						default:
							Intent intent0 = new Intent(context,
									TabHostMainActivity.class);
							intent0.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(intent0);
							break;
						}
					}
				} catch (Exception e) {
					// Every exception raised while handling the click ends here and is only
					// printed.
					e.printStackTrace();
				}

			}
		};
		// 使用自定义的NotificationHandler处理消息通知
		mPushAgent.setNotificationClickHandler(notificationClickHandler);

		// 注册推送服务
		mPushAgent.register(new IUmengRegisterCallback() {
			@Override
			public void onSuccess(String deviceToken) {
				LogUtil.e("Umeng_Device_Token:", deviceToken);
				// This token becomes the value that getUmengDevice returns. onFailure only logs
				// and leaves the previous value in place.
				u_meng_device = deviceToken;
			}

			@Override
			public void onFailure(String s, String s1) {
				LogUtil.e("Umeng_onFailure", s + "," + s1);
			}
		});
	}

	/**
	 * Turns off the social SDK's debug flag and registers the app credentials for the WeChat and
	 * QQ/Qzone share platforms.
	 */
	private void initUmengSocial() {
		Config.DEBUG = false;
		//微信 appid appsecret
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        //QQ和Qzone appid appkey
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
	}

	/**
	 * 获取Umeng推送ID
	 * 
	 * @return
	 */
	public String getUmengDevice() {
		return u_meng_device;
	}

	/**
	 * 获取IMEI
	 * 
	 * @return
	 */
	@SuppressLint("MissingPermission")
	public String getIMEI() {
		try {
			// The IMEI is queried only while the cached value fails StringUtils.isNotNullorEmpty,
			// and later calls reuse the cache. If the query throws, for example a
			// SecurityException without the phone-state permission, the method returns whatever is
			// cached.
			if (!StringUtils.isNotNullorEmpty(mImei)) {
				TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				mImei = telephonyManager.getDeviceId();
			}
			return mImei;
		} catch (Exception e) {
			return mImei;
		}
	}

	/** 获取版本 */
	public String getVersionName() {
		String versionName = "";
		try {
			// The version name is cached the same way. If Utils.getVerName throws, the method
			// returns the empty string set above.
			if (!StringUtils.isNotNullorEmpty(mVersionName)) {
				mVersionName = Utils.getVerName(this);
			}
			versionName = mVersionName;
		} catch (Exception e) {
		}
		return versionName;
	}

	/**
	 * 获取渠道名
	 * 
	 * @return
	 */
	public String getChannelName() {
		// Stays null when package metadata is missing or has no UMENG_CHANNEL key. It also stays
		// null when the package lookup fails.
		String channelName = null;
		try {
			PackageManager packageManager = getPackageManager();
			if (packageManager != null) {
				ApplicationInfo applicationInfo = packageManager
						.getApplicationInfo(getPackageName(),
								PackageManager.GET_META_DATA);
				if (applicationInfo != null) {
					if (applicationInfo.metaData != null) {
						channelName = applicationInfo.metaData
								.getString("UMENG_CHANNEL");
					}
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return channelName;
	}
}
