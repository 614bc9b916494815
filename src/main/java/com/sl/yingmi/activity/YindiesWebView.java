/*
 * Shows a web page inside this app and connects that page to native screens and to third-party
 * sharing. initData takes one of two paths: with a WEB_ACTIVITY_ID extra it fetches share info
 * from the server and loads the URL that comes back, and otherwise it loads the WEB_URL extra
 * directly. When the server sets is_auth to "1", the page is not loaded yet: WeChat profile data
 * is requested first through authListener, and the fetch is repeated with that data. After
 * loading, the page reaches native code in two ways: it navigates to "iosaction::" URLs, which
 * WebToActivity dispatches, and it calls the YindiesAndroid JavaScript object. synCookies must run
 * before each loadUrl so that the cookie saved under "volley.cookies" goes with the request.
 */
package com.sl.yingmi.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.TabHostMainActivity;
import com.sl.yingmi.activity.homepage.TyjDetailActivity;
import com.sl.yingmi.activity.homepage.ZeroFragmentActivity;
import com.sl.yingmi.activity.investment.InvestmentListActivity;
import com.sl.yingmi.activity.investment.RegularDetailActivity;
import com.sl.yingmi.activity.login.LoginActivity;
import com.sl.yingmi.activity.login.Regist2Activity;
import com.sl.yingmi.activity.mine.RechargeAndWithdrawActivity;
import com.sl.yingmi.activity.v2.InvestmentDetailActivity;
import com.sl.yingmi.model.Bean.ActShareInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnActShareInfoListener;
import com.sl.yingmi.util.AppManager;
import com.sl.yingmi.util.AppUtil;
import com.sl.yingmi.util.DialogUtils;
import com.sl.yingmi.util.PreferencesSaver;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.ToastManager;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.Map;

import org.json.JSONObject;

/**
 * Subclass hooks run in this order: loadViewLayout, findViewById and initData, so webView exists
 * by the time initData uses it.
 */
public class YindiesWebView extends BaseActivity {

    private WebView webView;
    private String title;
    private String url;
    /**
     * Activity id from the Intent; it is also sent as OTHER_ID to most screens opened from the
     * page and reported with each successful share.
     */
    private String activityId;
    /**
     * Assigned only inside synCookies, so it stays null if no page URL was ever synced; the try
     * block in onDestroy absorbs that case.
     */
    CookieManager mCookieManager;
    /**
     * Null until getShareInfo succeeds; goShare and the "10005" branch of WebToActivity read it.
     */
    private ActShareInfo shareInfo;
    private IWXAPI wxApi;
    private UserModel userModel;
    private UMShareAPI mShareAPI;
    /**
     * Stays null until a WeChat auth completes; later share-info fetches reuse it, including the
     * one after login or registration.
     */
    private JSONObject WxJsonObject = null;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.web_view);
        // The WeChat API instance is created and registered when the layout is set, before any
        // share or auth can start.
        wxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true);
        wxApi.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    protected void findViewById() {
        webView = (WebView) findViewById(R.id.web_view);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void initData() {
        title = getIntent().getStringExtra("WEB_TITLE");
        url = getIntent().getStringExtra("WEB_URL");
        activityId = getIntent().getStringExtra("WEB_ACTIVITY_ID");

        mShareAPI = UMShareAPI.get(this);
        userModel = new UserModel();

        // A non-empty activity id means the page URL and title come from the server, so the title
        // bar shows the default name until the fetch returns.
        if (StringUtils.isNotNullorEmpty(activityId)) {
            SetTitleBarView(true, "盈米理财", true, "关闭");
            getShareInfo(activityId, null);
        } else {
            if (StringUtils.isNotNullorEmpty(title)) {
                SetTitleBarView(true, title, true, "关闭");
            } else {
                SetTitleBarView(true, "盈米理财", true, "关闭");
            }
            if (StringUtils.isNotNullorEmpty(url)) {
                // Cookies are copied into the WebView store before the request goes out, so the
                // page loads with the app's session.
                synCookies();
                webView.loadUrl(url);
            }
            // Runs even when url is empty, so the clients and the JavaScript bridge are always
            // installed on this path.
            setWebView();
        }
    }

    /**
     * 获取活动分享数据
     */
    private void getShareInfo(String id, JSONObject jObject) {
        showProgressDialog("");
        userModel.getActivityInfo(id, jObject, new OnActShareInfoListener() {
            @Override
            public void onActShareInfoSuccess(ActShareInfo actShareInfo) {
                shareInfo = actShareInfo;
                if (shareInfo != null) {
                    // When auth is required, the page is not loaded here. authListener.onComplete
                    // calls getShareInfo again with the profile, so this callback runs a second
                    // time, and it keeps looping back through auth for as long as the server
                    // answers "1".
                    if (StringUtils.isNotNullorEmpty(shareInfo.getIs_auth()) && shareInfo.getIs_auth().equals("1")) {
                        mShareAPI.getPlatformInfo(YindiesWebView.this, SHARE_MEDIA.WEIXIN, authListener);
                    } else {
                        // The server's name and URL replace any values taken from the Intent.
                        title = shareInfo.getName();
                        url = shareInfo.getUrl();
                        if (StringUtils.isNotNullorEmpty(title)) {
                            SetTitleBarView(true, title, true, "关闭");
                        } else {
                            SetTitleBarView(true, "盈米理财", true, "关闭");
                        }
                        if (StringUtils.isNotNullorEmpty(url)) {
                            synCookies();
                            webView.loadUrl(url);
                        }
                        setWebView();
                    }
                }
            }

            @Override
            public void onFinish() {
                closeProgressDialog();
            }
        });
    }

    private void setWebView() {
        WebSettings webSettings = webView.getSettings();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On API 21 and above, insecure subresources on a secure page are blocked; older
            // versions do not have this setting.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        String ua = webView.getSettings().getUserAgentString();
        // Appends a marker to the default agent, for example "Mozilla/5.0 (...)" becomes
        // "Mozilla/5.0 (...)/androidyindieApp", so the page can tell it runs inside this app.
        webSettings.setUserAgentString(ua + "/androidyindieApp");
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        webSettings.setDomStorageEnabled(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                // Returning true tells the WebView that this app handles the file-chooser request.
                return true;
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                closeProgressDialog();
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Called for every navigation, redirects included, and each one is paired with the
                // closeProgressDialog call in onPageFinished.
                showProgressDialog("请稍侯...");
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String insideUrl) {
                boolean isShould;
                // Action links never reach the network: returning true cancels the navigation
                // after WebToActivity handles it. Every other URL goes to the default client,
                // which returns false so the WebView loads it itself.
                if (insideUrl.startsWith("iosaction::")) {
                    WebToActivity(insideUrl);
                    isShould = true;
                } else {
                    isShould = super.shouldOverrideUrlLoading(view, insideUrl);
                }
                return isShould;
            }
        });

        // Page scripts can call window.YindiesAndroid.ydback(), and only methods annotated with
        // @JavascriptInterface are exposed.
        webView.addJavascriptInterface(new WebAppInterface(this), "YindiesAndroid");
    }

    @Override
    public void onClick(View view) {
        // The back icon first walks back through page history and closes the screen only when
        // there is none left, while the right button (labelled "关闭") always closes.
        switch (view.getId()) {
            case R.id.img_back:
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.tv_right:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key behaves like the back icon, stepping back through web history first.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    /**
     * app与web的接口类
     */
    public class WebAppInterface {

        /**
         * Stored but not used by ydback, which calls the outer activity's finish.
         */
        Context mContext;

        /**
         * Instantiate the interface and set the context
         */
        public WebAppInterface(Context c) {
            mContext = c;
        }

        @JavascriptInterface
        public void ydback() {
            finish();
        }
    }

    private void WebToActivity(String url) {
        // Checks run in order and use contains, so the first code found anywhere in the URL wins.
        // Any exception, such as a short URL or a missing shareInfo, falls into the empty catch
        // and nothing opens.
        try {
            if (url.contains("10000")) {
                Intent loginIntent = new Intent(mContext, LoginActivity.class);
                // Request code 1001 makes onActivityResult resync cookies and refetch share info
                // once login returns.
                startActivityForResult(loginIntent, 1001);
            } else if (url.contains("10001")) {
                //充值提现
                if (AppUtil.isLoginAndIntent(mContext)) {
                    // The recharge/withdraw screen opens only when both AppUtil checks return
                    // true.
                    if (AppUtil.isBindBankAndIntent(mContext)) {
                        Intent rwIntent = new Intent(mContext, RechargeAndWithdrawActivity.class);
                        rwIntent.putExtra("OTHER_ID", activityId);
                        startActivity(rwIntent);
                    }
                }
            } else if (url.contains("10002")) {
                //零钱包
                Intent ZeroIntent = new Intent(mContext, ZeroFragmentActivity.class);
                ZeroIntent.putExtra("OTHER_ID", activityId);
                ZeroIntent.putExtra("MARK_ID", "2");
                startActivity(ZeroIntent);
            } else if (url.contains("10003")) {
                //定期产品详情页
                String[] idValue = url.replace("iosaction::", "").split("&")[2].split(":");
                Intent intent = new Intent(mContext, RegularDetailActivity.class);
                intent.putExtra("MARK_ID", idValue[1]);
                intent.putExtra("OTHER_ID", activityId);
                startActivity(intent);
            } else if (url.contains("10004")) {
                if (AppUtil.isLoginAndIntent(mContext)) {
                    AppUtil.startActivity(mContext, TyjDetailActivity.class);
                }
            } else if (url.contains("10005")) {
                // Share type "99" shows no dialog. "5" offers only WEIXIN_CIRCLE, "4" offers four
                // platforms, and any other value is parsed as an int for the WeChat dialog, so a
                // non-numeric value throws into the catch.
                if (!shareInfo.getShare_type().equals("99")) {
                    if (shareInfo.getShare_type().equals("5")) {
                        //周周盈分享
                        DialogUtils.WeekShareDialog(mContext, new DialogUtils.OnDiaLogClickListener() {
                            @Override
                            public void OnDiaLogClick(View view) {
                                goShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                            }
                        });
                    } else if (shareInfo.getShare_type().equals("4")) {
                        //全部渠道
                        DialogUtils.shareAllDialog(mContext, new DialogUtils.OnShareClickListener() {
                            @Override
                            public void OnShareClick(View view, int which) {
                                // Dialog choices 1 to 4 map to WEIXIN_CIRCLE, WEIXIN, QQ and
                                // QZONE, and any other value is ignored.
                                switch (which) {
                                    case 1:
                                        goShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                                        break;
                                    case 2:
                                        goShare(SHARE_MEDIA.WEIXIN);
                                        break;
                                    case 3:
                                        goShare(SHARE_MEDIA.QQ);
                                        break;
                                    case 4:
                                        goShare(SHARE_MEDIA.QZONE);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        });
                    } else {
                        //微信平台
                        DialogUtils.ShareWxDialog(mContext, Integer.parseInt(shareInfo.getShare_type()), new DialogUtils.OnDiaLogClickListener() {
                            @Override
                            public void OnDiaLogClick(View view) {
                                goShare(SHARE_MEDIA.WEIXIN_CIRCLE);
                            }
                        }, new DialogUtils.OnDiaLogClickListener() {
                            @Override
                            public void OnDiaLogClick(View view) {
                                goShare(SHARE_MEDIA.WEIXIN);
                            }
                        });
                    }
                }
            } else if (url.contains("10006")) {
                //定期列表
                Intent listIntent = new Intent(mContext, InvestmentListActivity.class);
                listIntent.putExtra("OTHER_ID", activityId);
                startActivity(listIntent);
            } else if (url.contains("10007")) {
                //注册
                Intent registerIntent = new Intent(mContext, Regist2Activity.class);
                // Registration uses the same request code as login, so a return from either one
                // triggers the cookie resync and refetch.
                startActivityForResult(registerIntent, 1001);
            } else if (url.contains("11001")) {
                // Selects tab index 1 on the main tab host, then finishes the activities stacked
                // above it so that it comes to the front.
                TabHostMainActivity.getInstance().setButtonSelected(1);
                AppManager.getAppManager().finishToActivity(TabHostMainActivity.class);
            } else if (url.contains("11003")) {
                //产品详情页
                String[] idValue = url.replace("iosaction::", "").split("&")[2].split(":");
                Intent intent = new Intent(mContext, InvestmentDetailActivity.class);
                intent.putExtra("MARK_ID", idValue[1]);
                intent.putExtra("OTHER_ID", activityId);
                startActivity(intent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 第三方分享
     */
    private void goShare(SHARE_MEDIA platform) {
        // Shares nothing without server share data or when the target platform's app is not
        // installed, and shows a toast in each case.
        if (shareInfo == null) {
            ToastManager.showLongToast("无分享数据!");
            return;
        }
        if (!UMShareAPI.get(this).isInstall(this, platform)) {
            ToastManager.showLongToast("您还未安装相应程序！");
            return;
        }
        // The image comes from the share info's image value and is used either as the whole post
        // or as the link thumbnail.
        UMImage image = new UMImage(mContext, shareInfo.getImage());  //网络图片

        ShareAction pyqAction = new ShareAction(this);
        pyqAction.setPlatform(platform);
        pyqAction.setCallback(umShareListener);
        // Pattern "2" posts the image alone, and any other pattern posts a link card with title,
        // description and thumbnail.
        if (shareInfo.getPattern().equals("2")) {
            //纯图
            pyqAction.withMedia(image);
        } else {
            //链接
            UMWeb web = new UMWeb(shareInfo.getLink());
            web.setTitle(shareInfo.getTitle()); //标题
            web.setDescription(shareInfo.getContent()); //描述
            web.setThumb(image);  //缩略图
            pyqAction.withMedia(web);
        }
        pyqAction.share();
    }

    // 友盟回调
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            showProgressDialog("");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            closeProgressDialog();
            ToastManager.showLongToast("分享成功啦");
            // WEIXIN_CIRCLE reports 1 and WEIXIN reports 2. QQ and QZONE keep the default of 1.
            int shareId = 1;
            if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
                shareId = 1;
            } else if (platform == SHARE_MEDIA.WEIXIN) {
                shareId = 2;
            }
            // Tells the server, through the activity id, which channel was used for a completed
            // share.
            userModel.shareReturn(shareId, activityId);

        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            closeProgressDialog();
            ToastManager.showLongToast("分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            closeProgressDialog();
            ToastManager.showLongToast("分享取消了");
        }
    };

    //微信登陆回调
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            showProgressDialog("");
            //授权开始的回调
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            closeProgressDialog();
            if (data != null) {
                // Copies the profile into a fresh JSON object with renamed keys: screen_name
                // becomes nickname, profile_image_url becomes headimgurl, and gender becomes sex.
                // Any missing or empty value is stored as "".
                WxJsonObject = new JSONObject();
                try {
                    if (StringUtils.isNotNullorEmpty(data.get("openid"))) {
                        WxJsonObject.put("openid", data.get("openid"));
                    } else {
                        WxJsonObject.put("openid", "");
                    }

                    if (StringUtils.isNotNullorEmpty(data.get("screen_name"))) {
                        WxJsonObject.put("nickname", data.get("screen_name"));
                    } else {
                        WxJsonObject.put("nickname", "");
                    }
                    if (StringUtils.isNotNullorEmpty(data.get("language"))) {
                        WxJsonObject.put("language", data.get("language"));
                    } else {
                        WxJsonObject.put("language", "");
                    }
                    if (StringUtils.isNotNullorEmpty(data.get("province"))) {
                        WxJsonObject.put("province", data.get("province"));
                    } else {
                        WxJsonObject.put("province", "");
                    }
                    if (StringUtils.isNotNullorEmpty(data.get("city"))) {
                        WxJsonObject.put("city", data.get("city"));
                    } else {
                        WxJsonObject.put("city", "");
                    }
                    if (StringUtils.isNotNullorEmpty(data.get("profile_image_url"))) {
                        WxJsonObject.put("headimgurl", data.get("profile_image_url"));
                    } else {
                        WxJsonObject.put("headimgurl", "");
                    }
                    if (StringUtils.isNotNullorEmpty(data.get("unionid"))) {
                        WxJsonObject.put("unionid", data.get("unionid"));
                    } else {
                        WxJsonObject.put("unionid", "");
                    }
                    if (StringUtils.isNotNullorEmpty(data.get("country"))) {
                        WxJsonObject.put("country", data.get("country"));
                    } else {
                        WxJsonObject.put("country", "");
                    }
                    if (StringUtils.isNotNullorEmpty(data.get("gender"))) {
                        // Gender text maps to codes: "男" gives "1", "女" gives "2", and anything
                        // else gives "0".
                        if (data.get("gender").equals("男")) {
                            WxJsonObject.put("sex", "1");
                        } else if (data.get("gender").equals("女")) {
                            WxJsonObject.put("sex", "2");
                        } else {
                            WxJsonObject.put("sex", "0");
                        }
                    } else {
                        WxJsonObject.put("sex", "0");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Runs even when data is null, in which case the last profile is sent again, or null
            // if there was none.
            getShareInfo(activityId, WxJsonObject);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            closeProgressDialog();
            Toast.makeText(mContext, "失败：" + t.getMessage(), Toast.LENGTH_LONG).show();
            // A failed auth closes the screen, because the page cannot load without the server's
            // second answer.
            finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            Toast.makeText(mContext, "取消了", Toast.LENGTH_LONG).show();
            finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 marks a return from login or registration. The resync pushes the new session cookie
        // into the WebView before share info is fetched again.
        if (requestCode == 1001) {
            synCookies();
            if (StringUtils.isNotNullorEmpty(activityId)) {
                getShareInfo(activityId, WxJsonObject);
            }
        }
        closeProgressDialog();
        // UMShareAPI needs the activity result to deliver its share and auth callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        try {
            closeProgressDialog();
            webView.destroy();
            // Clears every cookie in the WebView store when the screen closes, so the next web
            // screen must sync again.
            mCookieManager.removeAllCookie();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    /**
     * Copies the session cookie string saved under "volley.cookies" into the WebView cookie store
     * for the current url. The exceptions this can throw are ignored by the empty catch.
     */
    public void synCookies() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Allows cookies from other domains in this WebView on API 21 and above, where the
                // setting exists.
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
            }
            // The sync manager must be created before getInstance and sync are called, and older
            // versions need it to persist cookies.
            CookieSyncManager.createInstance(this);
            mCookieManager = CookieManager.getInstance();
            mCookieManager.setAcceptCookie(true);
            // Session cookies are cleared before the stored cookie is set, so the app's value is
            // the one the page receives.
            mCookieManager.removeSessionCookie();
            mCookieManager.setCookie(url, PreferencesSaver.getStringAttr(mContext, "volley.cookies"));
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
        }
    }

}
