/*
 * Robolectric tests of the in-app web page and of the loan identity application. The page tests
 * open YindiesWebView by activity id or by URL and feed it iosaction links through phone.link();
 * follow() records which screen a link opened and closes it again so the next link starts from the
 * page. They check the session cookie and user agent, the share dialogs and the share records they
 * send to the store, history back and the page script's close call. The loan tests write PNG files
 * into a temporary folder, upload them as ID photos, fill the identity form through helpers, and
 * check the application the store keeps and the toasts along the way.
 */
package com.sl.yingmi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.SeekBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sl.yingmi.activity.TabInvestment2Activity;
import com.sl.yingmi.activity.YindiesWebView;
import com.sl.yingmi.activity.homepage.TyjDetailActivity;
import com.sl.yingmi.activity.homepage.ZeroFragmentActivity;
import com.sl.yingmi.activity.investment.InvestmentListActivity;
import com.sl.yingmi.activity.investment.RegularDetailActivity;
import com.sl.yingmi.activity.loan.LoanActivity;
import com.sl.yingmi.activity.login.LoginActivity;
import com.sl.yingmi.activity.login.Regist2Activity;
import com.sl.yingmi.activity.mine.RechargeAndWithdrawActivity;
import com.sl.yingmi.activity.v2.AuthIdActivity;
import com.sl.yingmi.activity.v2.InvestmentDetailActivity;
import com.sl.yingmi.activity.v2.RzCardActivity;
import com.sl.yingmi.device.Phone;
import com.sl.yingmi.server.Store;
import com.sl.yingmi.util.PreferencesSaver;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The activity web page (links, sharing, script, history) and the loan's identity application. */
@RunWith(RobolectricTestRunner.class)
public class WebLoanTest extends SeededPhone {

    /**
     * JUnit makes a new folder for each test and deletes it afterwards, so photo files never carry
     * over between tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** Logs the seed user in, landing on the main screen. */
    void mainScreen() {
        logIn();
        assertEquals(TabHostMainActivity.class, phone.top().getClass());
    }

    Phone openActivity(String id) {
        // The page is chosen by activity id alone, with no URL or title given.
        return phone.start(new Intent(app, YindiesWebView.class).putExtra("WEB_ACTIVITY_ID", id));
    }

    WebView web() {
        return (WebView) phone.find("web_view");
    }

    JsonArray shares() {
        return Store.get().list("shares");
    }

    JsonObject account() {
        return Store.get().account(SEED);
    }

    /** Follows the page link and answers the screen it opened, then goes back to the page. */
    Class<?> follow(String link) {
        // A link that opens another screen has that screen finished and settled, so the next link
        // starts from the page again, while a link that stays on the page is left as it is.
        phone.link(link);
        Class<?> opened = phone.top().getClass();
        if (opened != YindiesWebView.class) {
            phone.top().finish();
            phone.settle();
        }
        return opened;
    }

    @Test
    public void homeBannerOpensTheActivityPageWithTheSessionAndItsLinksOpenTheApp() {
        mainScreen();
        phone.tap("imgView");
        assertEquals(YindiesWebView.class, phone.top().getClass());
        assertEquals("新手福利", text("tv_title"));
        assertEquals("关闭", text("tv_right"));
        // The page is served from the store's host, its user agent ends with the app marker, and
        // the session part of the saved cookie, before the first ';', must also be set in the web
        // cookie store for that URL.
        String url = Store.host() + "/h5/act1.html";
        assertEquals(url, web().getUrl());
        assertTrue(web().getSettings().getUserAgentString().endsWith("/androidyindieApp"));
        String session = PreferencesSaver.getStringAttr(app, "volley.cookies").split(";")[0];
        assertTrue(CookieManager.getInstance().getCookie(url).contains(session));

        // Each code maps to one screen: 10002 the zero wallet, 10001 recharge, 10004 the
        // trial-money detail and 10006 the investment list.
        assertEquals(ZeroFragmentActivity.class, follow("iosaction::10002"));
        assertEquals(RechargeAndWithdrawActivity.class, follow("iosaction::10001"));
        assertEquals(TyjDetailActivity.class, follow("iosaction::10004"));
        assertEquals(InvestmentListActivity.class, follow("iosaction::10006"));
        // The mark_id after "&page&" becomes the MARK_ID extra, and OTHER_ID is set to "1".
        phone.link("iosaction::10003&page&mark_id:4");
        assertEquals(RegularDetailActivity.class, phone.top().getClass());
        assertEquals("4", phone.top().getIntent().getStringExtra("MARK_ID"));
        assertEquals("1", phone.top().getIntent().getStringExtra("OTHER_ID"));
        phone.top().finish();
        phone.settle();
        phone.link("iosaction::11003&page&mark_id:3");
        assertEquals(InvestmentDetailActivity.class, phone.top().getClass());
        assertEquals("3", phone.top().getIntent().getStringExtra("MARK_ID"));
        phone.top().finish();
        phone.settle();

        // 11001 returns to the tab host on the investment tab.
        phone.link("iosaction::11001");
        assertEquals(TabHostMainActivity.class, phone.top().getClass());
        assertEquals(TabInvestment2Activity.class, phone.current().getClass());
    }

    @Test
    public void aGuestIsSentToLoginOrRegisterByThePagesLinks() {
        openActivity("1");
        // For a guest, 10000, 10001 and 10004 go to login and 10007 to registration, and the page
        // is still on top afterwards.
        assertEquals(LoginActivity.class, follow("iosaction::10000"));
        assertEquals(LoginActivity.class, follow("iosaction::10001"));
        assertEquals(LoginActivity.class, follow("iosaction::10004"));
        assertEquals(Regist2Activity.class, follow("iosaction::10007"));
        assertEquals(YindiesWebView.class, phone.top().getClass());
    }

    @Test
    public void shareThroughTheChannelDialogIsReportedToTheServer() {
        mainScreen();
        // 10005 opens the share dialog; a WeChat share is recorded with the activity id,
        // share_type "2" and the user's phone, and a QQ share with share_type "1".
        openActivity("1").link("iosaction::10005");
        phone.tap("微信");
        assertEquals("分享成功啦", phone.newToast());
        assertEquals(1, shares().size());
        JsonObject share = shares().get(0).getAsJsonObject();
        assertEquals("1", share.get("act_id").getAsString());
        assertEquals("2", share.get("share_type").getAsString());
        assertEquals(SEED, share.get("phone").getAsString());

        phone.link("iosaction::10005").tap("QQ");
        assertEquals("1", shares().get(1).getAsJsonObject().get("share_type").getAsString());
    }

    @Test
    public void theActivitysShareTypePicksTheShareDialog() {
        // With the activity's default share type, the single-button dialog records share_type "1".
        openActivity("2").link("iosaction::10005");
        phone.tap("立即分享");
        assertEquals("1", shares().get(0).getAsJsonObject().get("share_type").getAsString());
        phone.back();

        // share_type "2" shows only the friends option, and "99" shows no dialog and records
        // nothing, so the count stays at 2.
        Store.get().find("activities", "id", "2").addProperty("share_type", "2");
        openActivity("2").link("iosaction::10005");
        assertTrue(phone.screen().contains("微信好友"));
        assertFalse(phone.screen().contains("朋友圈"));
        phone.tap("微信好友");
        assertEquals("2", shares().get(1).getAsJsonObject().get("share_type").getAsString());
        phone.back();

        Store.get().find("activities", "id", "2").addProperty("share_type", "99");
        openActivity("2").link("iosaction::10005");
        assertFalse(phone.screen().contains("-- dialog --"));
        assertEquals(2, shares().size());
    }

    @Test
    public void pageByUrlWalksBackThroughItsHistoryAndThePageScriptClosesIt() {
        String first = Store.host() + "/h5/act1.html";
        // Each followed link adds to the page's history, back steps through it, and a back on the
        // first page closes the activity.
        phone.start(new Intent(app, YindiesWebView.class).putExtra("WEB_TITLE", "关于我们").putExtra("WEB_URL", first));
        assertEquals("关于我们", text("tv_title"));
        phone.link(Store.host() + "/h5/act2.html");
        assertEquals(Store.host() + "/h5/act2.html", web().getUrl());
        phone.back();
        assertEquals(first, web().getUrl());
        phone.back();
        assertTrue(phone.activities().isEmpty());

        phone.start(new Intent(app, YindiesWebView.class).putExtra("WEB_URL", first));
        // Without WEB_TITLE, the title falls back to the app name.
        assertEquals("盈米理财", text("tv_title"));
        ((YindiesWebView.WebAppInterface) shadowOf(web()).getJavascriptInterface("YindiesAndroid")).ydback();
        // ydback() is the method the page script calls on the interface named YindiesAndroid, and
        // settle() lets the close it posts run.
        phone.settle();
        assertTrue(phone.activities().isEmpty());
    }

    @Test
    public void aPageThatNeedsWeChatClosesWhenThePhoneHasNoWeChat() {
        // is_auth "1" makes the page require WeChat, and the simulated phone has none installed,
        // so the page closes at once with a toast.
        Store.get().find("activities", "id", "1").addProperty("is_auth", "1");
        openActivity("1");
        assertTrue(phone.activities().isEmpty());
        assertEquals("失败：没有安装微信客户端", phone.newToast());
    }

    /**
     * Writes a 64 × 48 solid-color PNG into the temporary folder; the stream is closed before the
     * file is returned, so the picker reads a complete file.
     */
    File photo(String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(200, 120, 40));
        File file = tmp.newFile(name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** On the identity form: uploads both ID photos and comes back. */
    void uploadPhotos() throws Exception {
        // Apply is refused in order: first for the missing front, then for the missing back, and
        // only with both photos uploaded does it return to the form.
        phone.tap("rl_card_photo");
        assertEquals(AuthIdActivity.class, phone.top().getClass());
        phone.tap("tv_apply");
        assertEquals("请上传手持身份证正面", phone.newToast());
        // Each side is taken through its take button and the gallery option, and pick() hands the
        // file to the app.
        phone.tap("tv_take1").tap("openPhones").pick(photo("front.png"));
        assertEquals("上传成功！", phone.newToast());
        phone.tap("tv_apply");
        assertEquals("请上传手持身份证反面", phone.newToast());
        // rl_view2 switches the screen to the back side before the second upload.
        phone.tap("rl_view2").tap("tv_take2").tap("openPhones").pick(photo("back.png"));
        phone.tap("tv_apply");
        assertEquals(RzCardActivity.class, phone.top().getClass());
    }

    void choose(String row) {
        // The picker's preselected option is confirmed, which in the loan test gives the code "1"
        // and the label shown in tv_xingzhi.
        phone.tap(row).tap("确定");
    }

    void fillForm() {
        // These inputs fill every field the step test asks for except the house type, which each
        // caller chooses separately.
        phone.type("et_name", "张三").type("et_idcard", "11010119900307001X").type("et_phone", "13800138001");
        for (String row : new String[]{"rl_xingzhi", "rl_jiaoyu", "rl_hunyin", "rl_work"}) {
            choose(row);
        }
        phone.type("et_company_name", "盈米科技").type("et_company_address", "北京市朝阳区")
                .type("et_company_phone", "01088886666").type("et_company_money", "8000")
                .type("et_house_address", "北京市海淀区");
    }

    int idCardIcon() {
        // Robolectric's drawable shadow reports the resource id the image was created from, so the
        // icon can be compared with R ids.
        return shadowOf(((ImageView) phone.find("img_id_card")).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void loanIdentityWithTwoIdPhotosIsFiledAndThenUnderReview() throws Exception {
        mainScreen();
        phone.tap("我要借款");
        assertEquals(LoanActivity.class, phone.top().getClass());
        // The identity icon changes from the do-rz icon to the under-review icon once the
        // application has been filed.
        assertEquals(R.mipmap.icon_do_rz, idCardIcon());
        phone.tap("rl_sfrz");
        assertEquals(RzCardActivity.class, phone.top().getClass());
        uploadPhotos();
        // The server stores each uploaded photo under keys "1" and "2", and the filed application
        // must refer to those same paths.
        String front = account().getAsJsonObject("loan_imgs").get("1").getAsString();
        String back = account().getAsJsonObject("loan_imgs").get("2").getAsString();
        fillForm();
        choose("rl_house");
        assertEquals("自然人", text("tv_xingzhi"));
        phone.tap("tv_next");

        assertEquals("提交审核成功，请等待审核结果！", phone.newToast());
        assertEquals(LoanActivity.class, phone.top().getClass());
        assertEquals(R.mipmap.icon_do_sh, idCardIcon());
        JsonObject application = account().getAsJsonObject("loan_auth");
        assertEquals(front, application.get("card_just").getAsString());
        assertEquals(back, application.get("card_back").getAsString());
        assertEquals("张三", application.get("name").getAsString());
        assertEquals("1", application.get("education").getAsString());
        assertEquals("1", application.get("housing_type").getAsString());

        // While the application is under review, both identity entries answer with the review
        // toast and stay on the loan screen.
        phone.tap("rl_sfrz");
        assertEquals("身份正在审核，请等待审核结果！", phone.newToast());
        phone.tap("tv_loan").tap("tv_rz");
        assertEquals("身份正在审核，请等待审核结果！", phone.newToast());
        assertEquals(LoanActivity.class, phone.top().getClass());
    }

    @Test
    public void identityFormNamesTheFirstMissingFieldAndTheServerChecksTheIdNumber() throws Exception {
        mainScreen();
        phone.start(new Intent(app, RzCardActivity.class));
        phone.tap("tv_next");
        assertEquals("请上传手持身份证正反面", phone.newToast());
        uploadPhotos();
        String[][] steps = {{"请输入真实姓名", "et_name", "张三"}, {"请输入身份证号码", "et_idcard", "110101199003070"},
                {"请输入电话号码", "et_phone", "13800138001"}, {"请选择主体人性质", "rl_xingzhi"},
                {"请选择您的教育程度", "rl_jiaoyu"}, {"请选择您的婚姻状况", "rl_hunyin"}, {"请选择您的职业", "rl_work"},
                {"请输入公司名称", "et_company_name", "盈米科技"}, {"请输入公司地址", "et_company_address", "北京"},
                {"请输入公司电话", "et_company_phone", "01088886666"}, {"请输入您的月收入", "et_company_money", "8000"},
                {"请选择您的住宅性质", "rl_house"}, {"请输入您的住宅地址", "et_house_address", "北京"}};
        // Each tap on next names the first missing field; a three-element step types its value and
        // a two-element step chooses a row, so the order of steps must match the form's check
        // order.
        for (String[] step : steps) {
            phone.tap("tv_next");
            assertEquals(step[0], phone.newToast());
            if (step.length == 3) {
                phone.type(step[1], step[2]);
            } else {
                choose(step[1]);
            }
        }
        // Every field is now filled, but the 15-digit ID number is refused by the server, so no
        // loan_auth is stored.
        phone.tap("tv_next");
        assertEquals("身份证号格式不正确", phone.newToast());
        assertEquals(RzCardActivity.class, phone.top().getClass());
        assertNull(account().get("loan_auth"));
    }

    @Test
    public void aTapOnTheLoanBarAtItsStopKeepsTheAmount() {
        phone.start(new Intent(app, LoanActivity.class));
        SeekBar bar = (SeekBar) phone.find("sb_seek_bar");
        // The swipe x is given as a fraction of the whole bar, so a point at p of the track is
        // (left padding + track width × p) / bar width.
        float left = bar.getPaddingLeft(), width = bar.getWidth() - left - bar.getPaddingRight();
        phone.swipe("sb_seek_bar", (left + width * 0.30f) / bar.getWidth(), 0.5f);
        // The first tap at 30% moves the bar, and a second tap near its stop at 33% must leave
        // 40000.00 and progress 33.
        phone.swipe("sb_seek_bar", (left + width * 0.33f) / bar.getWidth(), 0.5f);
        assertEquals("40000.00", text("tv_loan_money"));
        assertEquals(33, bar.getProgress());
    }

    @Test
    public void theActivityPageLoadsNoPlainHttpContent() {
        openActivity("1");
        // The activity page refuses mixed content, just as the guide page does.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, web().getSettings().getMixedContentMode());
    }
}
