/*
 * Robolectric tests that start the app on a simulated phone against the seeded store that the base
 * class provides, and check what a guest sees from launch onward: the guide or the counted-down
 * splash ad, the tab host and its three tabs, server popups and update dialogs, push clicks, an
 * expired session, a lost network, the guide's web page and the image loader. Most tests first
 * change the store or the preferences, then start an activity, so the app reads the changed data
 * on its first requests. top() is the foreground activity and current() the tab shown inside the
 * host, so tab checks use current().
 */
package com.sl.yingmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import com.sl.yingmi.activity.Splash2Activity;
import com.sl.yingmi.activity.SplashActivity;
import com.sl.yingmi.activity.TabHomePage2Activity;
import com.sl.yingmi.activity.TabInvestment2Activity;
import com.sl.yingmi.activity.TabMine2Activity;
import com.sl.yingmi.activity.YindiesWebView;
import com.sl.yingmi.activity.dialog.ActivityDialog;
import com.sl.yingmi.activity.login.LoginActivity;
import com.sl.yingmi.activity.v2.InvestmentDetailActivity;
import com.sl.yingmi.activity.v2.SettingV2Activity;
import com.sl.yingmi.device.Phone;
import com.sl.yingmi.server.Store;
import com.sl.yingmi.util.AppManager;
import com.sl.yingmi.util.ImageLoadUtil;
import com.sl.yingmi.util.PreferencesSaver;
import android.net.ConnectivityManager;
import com.sl.yingmi.activity.v2.NoviceActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Launch, guide, the main tab host and its three tabs, as a guest. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends SeededPhone {

    /** Not the first launch of this version: the splash asks for its ad. */
    void seenGuide() {
        // The key is the app's version string, so this only counts for the installed version, and
        // it must run before phone.launch() for the splash to see it.
        PreferencesSaver.setIntAttr(app, AppManager.getAppManager().getVersion(app), 0);
    }

    @Test
    public void firstLaunchShowsTheGuideWhoseBottomBarOpensTheMainScreen() {
        // Without seenGuide() no version key is stored, so the launch takes the guide path.
        phone.launch();
        assertEquals(Splash2Activity.class, phone.top().getClass());
        // Both taps are needed in this order, and only after the second one is the main screen
        // expected.
        phone.tap("ll_top").tap("rl_bottom");
        assertEquals(TabHostMainActivity.class, phone.top().getClass());
        // With no TAB_INDEX extra the host shows the home tab.
        assertEquals(TabHomePage2Activity.class, phone.current().getClass());
    }

    @Test
    public void laterLaunchCountsTheAdDownThenOpensTheMainScreen() {
        seenGuide();
        phone.launch();
        // The timing is cumulative: at 1.6 s the skip label reads 3, at 2.6 s it reads 2, and by
        // 5.1 s the splash has handed over to the main screen.
        phone.waitSeconds(1.6);
        assertEquals(SplashActivity.class, phone.top().getClass());
        assertEquals("跳过(3)", text("tv_pass"));
        phone.waitSeconds(1);
        assertEquals("跳过(2)", text("tv_pass"));
        phone.waitSeconds(2.5);
        assertEquals(TabHostMainActivity.class, phone.top().getClass());
    }

    @Test
    public void skipAndAdTapLeaveTheSplashAtOnce() {
        seenGuide();
        phone.launch().waitSeconds(1.6).tap("tv_pass");
        assertEquals(TabHostMainActivity.class, phone.top().getClass());

        // A second phone is started in the same test, and each activity still listed is finished,
        // so the ad tap below begins from a fresh launch.
        phone = new Phone();
        for (Activity a : phone.activities()) {
            a.finish();
        }
        phone.launch().waitSeconds(1.6).tap("img_ad");
        assertEquals(YindiesWebView.class, phone.top().getClass());
        // The ad page opens above the tab host, so the entry second from the top is the host and
        // backing out of the ad lands on the main screen.
        assertEquals(TabHostMainActivity.class, phone.activities().get(phone.activities().size() - 2).getClass());
    }

    @Test
    public void noAdGoesStraightToTheMainScreen() {
        seenGuide();
        // With the store's start_ads list emptied, the splash has no ad to show.
        Store.get().list("start_ads").asList().clear();
        phone.launch();
        assertEquals(TabHostMainActivity.class, phone.top().getClass());
    }

    @Test
    public void mainScreenSwitchesTabsAndOpensTheServersPopups() {
        // This must come before the start_ads clear, or the reset would bring the ads back.
        Store.reset(); // the seed again, with the popups the base cleared
        seenGuide();
        Store.get().list("start_ads").asList().clear();
        phone.launch();
        // The server popup opens above the host, and back dismisses it before the tabs are tapped.
        assertEquals(ActivityDialog.class, phone.top().getClass());
        phone.back();
        phone.tap("rl_investment");
        assertEquals(TabInvestment2Activity.class, phone.current().getClass());
        phone.tap("rl_mine");
        assertEquals(TabMine2Activity.class, phone.current().getClass());
        // Opening the mine tab leaves a saved webview.url preference holding an http address.
        assertTrue(PreferencesSaver.getStringAttr(app, "webview.url").contains("http"));

        // The first back only shows the exit toast, and the second empties the activity stack.
        phone.back();
        assertEquals("再次按返回键退出", phone.newToast());
        phone.back();
        assertTrue(phone.activities().isEmpty());
    }

    @Test
    public void tabIndexPicksTheFirstTab() {
        phone.start(new Intent(app, TabHostMainActivity.class).putExtra("TAB_INDEX", 2));
        assertEquals(TabMine2Activity.class, phone.current().getClass());
    }

    @Test
    public void aNewerVersionOpensTheUpdateDialogForcedWhenTheServerSaysSo() {
        // Version 9.9 is above the installed one, and must_update "1" makes the dialog stay open
        // after back.
        Store.get().obj("app_version").addProperty("version", "9.9");
        Store.get().obj("app_version").addProperty("must_update", "1");
        phone.start(new Intent(app, TabHostMainActivity.class));
        assertTrue(phone.screen().contains("V9.9"));
        phone.back();
        assertTrue("a forced update stays open", phone.screen().contains("V9.9"));
    }

    @Test
    public void homeTabShowsTheServersProductsAndARowOpensItsDetail() {
        phone.start(new Intent(app, TabHostMainActivity.class));
        String screen = phone.screen();
        // The expected name is read from the seeded products at index 1, so the check follows the
        // seed data; tapping that text opens the product's detail.
        String name = Store.get().list("products").get(1).getAsJsonObject().get("name").getAsString();
        assertTrue(screen, screen.contains(name));
        phone.tap(name);
        assertEquals(InvestmentDetailActivity.class, phone.top().getClass());
    }

    @Test
    public void mineTabShowsTheGuestAndSendsLoginOnlyEntriesToLogin() {
        phone.start(new Intent(app, TabHostMainActivity.class).putExtra("TAB_INDEX", 2));
        assertTrue(phone.screen().contains("登录/注册"));
        phone.tap("rl_gift");
        assertEquals(LoginActivity.class, phone.top().getClass());
    }

    @Test
    public void aPushClickOpensThePageItNames() {
        phone.start(new Intent(app, TabHostMainActivity.class));
        // page_id 11 switches to the home tab, and page_id 1 sends a guest to login.
        phone.push("{\"page_id\":\"11\"}");
        assertEquals(TabHomePage2Activity.class, phone.current().getClass());
        phone.push("{\"page_id\":\"1\"}");
        assertEquals(LoginActivity.class, phone.top().getClass());
    }

    @Test
    public void anExpiredSessionClearsTheSavedLogin() {
        // The saved cookie holds a session this test never logged in with, so opening settings and
        // getting the server's reply must clear islogin.
        PreferencesSaver.setBooleanAttr(app, "islogin", true);
        PreferencesSaver.setStringAttr(app, "volley.cookies", "PHPSESSID=gone; path=/");
        phone.start(new Intent(app, SettingV2Activity.class));
        assertFalse(PreferencesSaver.getBooleanAttr(app, "islogin"));
    }
    @Test
    public void homeEntriesFollowTheirGatesAndTheBannerOpensWhatItNames() {
        phone.start(new Intent(app, TabHostMainActivity.class));
        // The novice entry opens for a guest, the notice entry requires login, and the weekly
        // share and the banner open the web page with activity ids 2 and 1.
        phone.tap("ll_novice");
        assertEquals(NoviceActivity.class, phone.top().getClass());
        phone.back().tap("rl_gonggao");
        assertEquals(LoginActivity.class, phone.top().getClass());
        phone.back().tap("ll_week_share");
        assertEquals(YindiesWebView.class, phone.top().getClass());
        assertEquals("2", phone.top().getIntent().getStringExtra("WEB_ACTIVITY_ID"));
        phone.back().tap("imgView");
        assertEquals(YindiesWebView.class, phone.top().getClass());
        assertEquals("1", phone.top().getIntent().getStringExtra("WEB_ACTIVITY_ID"));
    }

    @Test
    public void investTabPagesToItsEndAndARefreshOfNothingStopsSpinning() {
        phone.start(new Intent(app, TabHostMainActivity.class).putExtra("TAB_INDEX", 1));
        assertTrue(phone.screen().contains("盈米年年盈"));
        // A drag of -3000 pulls the list up to its last page, where the end-of-list footer shows.
        phone.drag("lv_investment", -3000);
        assertTrue(phone.screen().contains("到底了，我是有底线的，不要再拉了"));

        // With the products emptied, a downward drag of 600 starts a refresh that returns nothing,
        // and the refreshing label must still go away.
        Store.get().list("products").asList().clear();
        phone.drag("lv_investment", 600);
        assertFalse(phone.screen().contains("正在刷新"));
    }

    @Test
    public void customerServiceShowsTheServersPhoneAndWechat() {
        phone.start(new Intent(app, TabHostMainActivity.class).putExtra("TAB_INDEX", 2));
        phone.tap("rl_service");
        String screen = phone.screen();
        assertTrue(screen, screen.contains("400-820-5566") && screen.contains("yingmi_kefu"));
    }

    @Test
    public void aLostNetworkIsToasted() {
        phone.start(new Intent(app, TabHostMainActivity.class));
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // A null active network plus the connectivity broadcast simulates a disconnect, and
        // settle() runs the posted work so the toast can be read.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        phone.settle();
        assertEquals("当前网络已断开!", phone.newToast());
    }

    @Test
    public void theGuidePageLoadsOverHttpsWithoutMixedContent() {
        phone.launch();
        // This web view belongs to the guide page that the first launch opens.
        WebView web = (WebView) phone.find("mWebView");
        assertTrue(web.getUrl(), web.getUrl().startsWith("https://"));
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web.getSettings().getMixedContentMode());
    }

    @Test
    public void anAdWithoutAPictureGoesStraightToTheMainScreen() {
        seenGuide();
        // With the first ad's picture blanked, the splash skips the ad just as it does when there
        // is no ad at all.
        Store.get().list("start_ads").get(0).getAsJsonObject().addProperty("img", "");
        phone.launch();
        assertEquals(TabHostMainActivity.class, phone.top().getClass());
    }

    @Test
    public void imageLoadersTakeFitWithASizeAndZeroForNoErrorImage() {
        ImageLoadUtil loader = ImageLoadUtil.getInstance();
        ImageLoadUtil.ImageScaleType fit = ImageLoadUtil.ImageScaleType.fit;
        ImageView view = new ImageView(app);
        String file = "/none.png";
        // Each loader variant is called once with 0, meaning no error image, and once with a real
        // resource; calls that do not throw are what is checked.
        for (int holder : new int[]{0, R.mipmap.ic_launcher}) {
            loader.loadImageWithUrl(app, view, "file://" + file, 40, 40, holder, fit);
            loader.loadImageWithUrlNoCache(app, view, "file://" + file, 40, 40, holder, fit);
            loader.loadImageWithFilePath(app, view, file, 40, 40, holder, fit);
            loader.loadImageWithFilePathNoCache(app, view, file, 40, 40, holder, fit);
        }
        // These overloads take resource ids in place of the size arguments, and the last call
        // leaves a drawable on the view.
        loader.loadImageWithUrl(app, view, "file://" + file, R.mipmap.ic_launcher, 0, fit);
        loader.loadImageWithUrl(app, view, R.mipmap.ic_launcher, R.mipmap.ic_launcher, 0, fit);
        assertNotNull(view.getDrawable());
    }
}
