/*
 * Runs the app's main screen as a tab host with three tabs, each filled by its own activity
 * started from an Intent. A custom bottom bar of three image buttons mirrors the selected tab.
 * onCreate wires the views, builds the tabs and selects the tab named by the "TAB_INDEX" extra. It
 * then starts a version check that falls through to a promotional dialog when no update is
 * offered, handles an incoming custom-scheme link and may open the gesture unlock screen. A splash
 * overlay advances the shared Constants.GUIDE_STATUS through a guide sequence, and the static
 * mContext lets other screens reach the running instance.
 */
package com.sl.yingmi;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;

import com.sl.yingmi.activity.TabHomePage2Activity;
import com.sl.yingmi.activity.TabHomePageActivity;
import com.sl.yingmi.activity.TabInvestment2Activity;
import com.sl.yingmi.activity.TabMine2Activity;
import com.sl.yingmi.activity.dialog.ActivityDialog;
import com.sl.yingmi.activity.dialog.PushDialogActivity;
import com.sl.yingmi.activity.login.LockPattern.LockPatternUtils;
import com.sl.yingmi.activity.login.LockPattern.UnlockGesturePasswordActivity;
import com.sl.yingmi.activity.login.LoginActivity;
import com.sl.yingmi.model.Bean.DialogActBean;
import com.sl.yingmi.model.Bean.UpdateInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnDialogActListener;
import com.sl.yingmi.model.i_view.OnUpdateInfoListener;
import com.sl.yingmi.util.AppManager;
import com.sl.yingmi.util.AppUtil;
import com.sl.yingmi.util.Constants;
import com.sl.yingmi.util.DialogUtils;
import com.sl.yingmi.util.LogUtil;
import com.sl.yingmi.util.NetworkUtil;
import com.sl.yingmi.util.PreferencesSaver;
import com.sl.yingmi.util.ToastManager;
import com.sl.yingmi.view.WaveView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 主表框框
 */
public class TabHostMainActivity extends CustomTabActivity implements View.OnClickListener
{

    private ImageView iv_homepage, iv_investment, iv_mine;
    private RelativeLayout rl_homepage, rl_investment, rl_mine, rl_bottom;// 底部导航按钮

    private View view_splash;// 引导页遮罩
    private ImageView img_guide;
    private WaveView wave_view;
    //下面是3个界面的意图
    private Intent mHomePageIntent, mInvestmentIntent, mMineIntent;

    private final String TAG_HOMEPAGE = "tag_homepage";// 标签表
    private final String TAG_INVESTMENT = "tag_investment";
    private final String TAG_MINE = "tag_mine";
    /**
     * Static, so it holds whichever TabHost addTabIntent last assigned; setButtonSelected depends
     * on it being set before any tab switch.
     */
    private static TabHost mTabHost;// 定义好的选项卡
    private UserModel userModel;
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this instance, so an
     * older instance's teardown never wipes a newer instance's reference.
     */
    public static TabHostMainActivity mContext = null;
    public static boolean ShowZeroWallet = false;

    /**
     * Constructed during field initialization, before onCreate runs.
     */
    public LockPatternUtils lockp = new LockPatternUtils(this);// 手势密码

    /**
     * Selected tab position: 0 home, 1 investment, 2 mine, matching the order in which
     * addTabIntent adds the tabs.
     */
    private int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        mContext = this;
        // initView must run first, because SchemeAction and later clicks rely on the views and
        // userModel being assigned.
        initView();
        SchemeAction();
        gotoLockPattern();

    }

    /**
     * 初始化界面控件
     */
    private void initView()
    {
        rl_homepage = (RelativeLayout) findViewById(R.id.rl_homepage);
        rl_investment = (RelativeLayout) findViewById(R.id.rl_investment);
        rl_mine = (RelativeLayout) findViewById(R.id.rl_mine);

        iv_homepage = (ImageView) findViewById(R.id.iv_homepage);
        iv_investment = (ImageView) findViewById(R.id.iv_investment);
        iv_mine = (ImageView) findViewById(R.id.iv_mine);

        view_splash = findViewById(R.id.view_splash);
        rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
        img_guide = (ImageView) findViewById(R.id.img_guide);
        wave_view = (WaveView) findViewById(R.id.wave_view);
        wave_view.setInitialRadius(30f);
        wave_view.setMaxRadius(200f);
        wave_view.setDuration(5000);
        wave_view.setStyle(Paint.Style.FILL);
        wave_view.setColor(Color.parseColor("#fc9d43"));
        wave_view.setInterpolator(new LinearOutSlowInInterpolator());

        rl_homepage.setOnClickListener(this);
        rl_investment.setOnClickListener(this);
        rl_mine.setOnClickListener(this);
        view_splash.setOnClickListener(this);

        userModel = new UserModel();

        // The tabs must exist before setButtonSelected, which calls setCurrentTab on the mTabHost
        // that this call assigns.
        initBottomTab();
        // A missing extra yields 0, so the home tab is the default; for example, an intent
        // carrying TAB_INDEX=2 opens on the mine tab.
        index = getIntent().getIntExtra("TAB_INDEX", 0);
        setButtonSelected(index);
        CheckAppVersion();
        userModel.getH5Url();
    }

    public static TabHostMainActivity getInstance()
    {
        return mContext;
    }

    /**
     * 初始化下部切换导航按钮
     */
    private void initBottomTab()
    {

        mHomePageIntent = new Intent(this, TabHomePage2Activity.class);
        mInvestmentIntent = new Intent(this, TabInvestment2Activity.class);
        mMineIntent = new Intent(this, TabMine2Activity.class);

        addTabIntent();

    }

    /**
     * 添加切换窗体
     */
    private void addTabIntent()
    {
        mTabHost = getTabHost();
        // The order of these addTab calls fixes the tab indexes 0, 1 and 2 that setButtonSelected
        // and the click handler use.
        mTabHost.addTab(buildTabSpec(TAG_HOMEPAGE, R.drawable.tab_homepage_bg, mHomePageIntent));
        mTabHost.addTab(buildTabSpec(TAG_INVESTMENT, R.drawable.tab_investment_bg, mInvestmentIntent));
        mTabHost.addTab(buildTabSpec(TAG_MINE, R.drawable.tab_mine_bg, mMineIntent));
    }

    /**
     * 设置窗体参数
     *
     * @param tag
     * @param resIcon
     * @param content
     * @return
     */
    private TabHost.TabSpec buildTabSpec(String tag, int resIcon, final Intent content)
    {
        // The indicator is icon-only with a null label, and each tab's content is the activity
        // started from the given Intent.
        return mTabHost.newTabSpec(tag).setIndicator(null, getResources().getDrawable(resIcon)).setContent(content);
    }

    /**
     * 切换按钮点击事件
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.rl_homepage:
                hideNotify();
                setButtonSelected(0);
                break;
            case R.id.rl_investment:
                setButtonSelected(1);
                hideNotify();
                break;
            case R.id.rl_mine:
                setButtonSelected(2);
                hideNotify();
                break;
            case R.id.view_splash:
                // At status 3 a tap advances to 4, asks the home tab for its next guide step and
                // reveals the bottom bar with the pulsing wave. At status 4 a tap switches to the
                // investment tab, hides the overlay and stops the wave. Any other status does
                // nothing.
                if (Constants.GUIDE_STATUS == 3)
                {
                    Constants.GUIDE_STATUS = 4;
                    TabHomePageActivity.getInstance().setGuide();
                    rl_bottom.setVisibility(View.VISIBLE);
                    img_guide.setVisibility(View.VISIBLE);
                    wave_view.start();
                }
                else if (Constants.GUIDE_STATUS == 4)
                {
                    setButtonSelected(1);
                    img_guide.setVisibility(View.GONE);
                    rl_bottom.setVisibility(View.GONE);
                    view_splash.setVisibility(View.GONE);
                    wave_view.stop();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for request code 1001 re-run the home tab's guide setup, guarded against the
        // home activity not existing yet.
        if (requestCode == 1001)
        {
            if (TabHomePageActivity.getInstance() != null)
            {
                TabHomePageActivity.getInstance().setGuide();
            }
        }

    }

    /**
     * 设置点击后按钮效果
     *
     * @param id
     */
    public void setButtonSelected(int id)
    {
        // Only the image matching id is marked selected, so the bar's drawable states follow the
        // tab. An id outside 0..2 leaves none selected and still goes straight to setCurrentTab.
        this.index = id;
        iv_homepage.setSelected(id == 0 ? true : false);
        iv_investment.setSelected(id == 1 ? true : false);
        iv_mine.setSelected(id == 2 ? true : false);
        mTabHost.setCurrentTab(index);
    }

    // 点击两次返回键退出程序
    private int keyBackClickCount = 0;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Only the key-down half of a back press is counted, so each press counts once rather than
        // twice.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
        {
            // The post-increment reads the count before raising it. The first press (0) shows a
            // hint and schedules a reset after 3000 ms, and a second press inside that window (1)
            // exits the app. Higher values match no case but the event is still consumed.
            switch (keyBackClickCount++)
            {
                case 0:
                    ToastManager.showShortToast(mContext, "再次按返回键退出");
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask()
                    {
                        @Override
                        public void run()
                        {
                            keyBackClickCount = 0;
                        }
                    }, 3000);
                    break;
                case 1:
                    AppManager.getAppManager().AppExit(getApplicationContext());
                    overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    finish();
                    break;
            }
            // Back is consumed in every branch, so the default back handling never runs from here.
            return true;
        }
        else
        {
            return super.dispatchKeyEvent(event);
        }

    }

    // 跳转到手势密码页面
    public void gotoLockPattern()
    {
        // The unlock screen opens only when a user is logged in, the gesture lock is switched on
        // and a saved pattern exists.
        if (AppUtil.isLogin() && lockp.lock_off_on() && lockp.savedLockPatternExists())
        {
            AppUtil.startActivity(this, UnlockGesturePasswordActivity.class);
            LogUtil.e("aaaaaaaaa", "打开解锁");
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // 第3、30次时弹出推送提示窗
        try
        {
            boolean isShow = PreferencesSaver.getBooleanAttr(mContext, "push.is_show");
            int count = PreferencesSaver.getIntAttr(mContext, "push.count", 0);
            // The push prompt shows only if it has not been shown yet and the stored counter is
            // exactly 3 or 30; for example, a count of 4 shows nothing. This class reads the
            // counter but never changes it.
            if (!isShow && (count == 3 || count == 30))
            {
                // Created in onResume on the main thread, this Handler posts to the main looper,
                // so the dialog activity starts from the UI thread 2000 ms later.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        Intent dialogIntent = new Intent(mContext, PushDialogActivity.class);
                        startActivity(dialogIntent);
                    }
                }, 2000);


            }
        }
        catch (Exception e)
        {

        }
    }

    // singleTask: a link that reaches the running main screen comes here instead of onCreate
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent, so SchemeAction, which reads getIntent, sees the
        // new link and not the one that created the activity.
        setIntent(intent);
        SchemeAction();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (mContext == this)
        {
            mContext = null;
        }
    }

    /**
     * 程序版本更新提醒
     */
    private void CheckAppVersion()
    {
        // When offline the whole check is skipped, and showDialogActivity is then never reached
        // either.
        if (NetworkUtil.isNetworkAvaiable(mContext))
        {
            userModel.updateAppCheck(new OnUpdateInfoListener()
            {

                @Override
                public void onUpdateInfoSuccess(UpdateInfo updateInfo)
                {
                    if (updateInfo != null)
                    {
                        // An is_update of 1 offers an update, and any other value goes to the
                        // promotional dialog instead, so each successful check shows at most one
                        // of the two.
                        if (updateInfo.getIs_update() == 1)
                        {

                            boolean canDiss = true;// 可关闭，非强制更新

                            if (updateInfo.getMust_update().equals("1"))
                            {
                                canDiss = false;
                            }
                            // The two booleans are complements: forced and not closable when
                            // must_update is "1", closable otherwise.
                            DialogUtils.UpdateDialog(mContext, updateInfo.getDesc(), "V" + updateInfo.getVersion(), !canDiss, canDiss, new DialogUtils.OnDiaLogClickListener()
                            {

                                @Override
                                public void OnDiaLogClick(View v)
                                {

                                    try
                                    {
                                        // Opens this package's store listing through the market:
                                        // URI. If no app can handle it, startActivity throws and
                                        // the toast asks the user to check for an app store.
                                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        startActivity(intent);
                                    }
                                    catch (Exception e)
                                    {
                                        ToastManager.showLongToast("确认手机是否安装应用市场");
                                    }

                                }
                            });

                        }
                        else
                        {
                            // 获取活动弹出框数据
                            showDialogActivity();
                        }
                    }
                }

                @Override
                public void onFinish()
                {

                }
            });

        }
    }

    /**
     * 接收外部链接协议 跳转到登录界面
     */
    private void SchemeAction()
    {
        Intent schintent = getIntent();
        // Only intents that carry a scheme are examined; a plain launch has none and nothing
        // happens.
        String scheme = schintent.getScheme();
        if (scheme != null)
        {
            Uri uri = schintent.getData();
            if (scheme.equals("yindies"))
            {
                // A null data URI or a different host is ignored, and only a matching host opens
                // the login screen.
                if (uri != null && "app-link.example".equals(uri.getHost()))
                {
                    AppUtil.startActivity(mContext, LoginActivity.class);
                }
            }

        }
    }

    /**
     * 消息已读
     */
    private void hideNotify()
    {
        try
        {
            // Marks notifications read on the home tab when it exists; any exception is swallowed
            // so the tab switch still goes ahead.
            TabHomePageActivity homep = TabHomePageActivity.getInstance();
            if (homep != null)
                homep.hideNotification();
        }
        catch (Exception e)
        {
        }
    }

    /**
     * 启动后获取活动弹窗数据
     */
    private void showDialogActivity()
    {

        userModel.getDialogAct(new OnDialogActListener()
        {

            @Override
            public void onDialogActSuccess(DialogActBean dialogActBean)
            {
                // The dialog starts only for a non-empty list. The whole bean goes in the
                // "ACTIVITY_DIALOG" extra, which needs DialogActBean to be Serializable or
                // Parcelable for putExtra to accept it.
                if (dialogActBean != null && dialogActBean.getList() != null && dialogActBean.getList().size() > 0)
                {
                    Intent intent = new Intent(TabHostMainActivity.mContext, ActivityDialog.class);
                    intent.putExtra("ACTIVITY_DIALOG", dialogActBean);
                    startActivity(intent);
                }

            }

            @Override
            public void onFinish()
            {

            }
        });
    }
}
