package com.sl.yingmi.activity.mine;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.util.AppUtil;

/**
 * 盈米微信: the WeChat account page (account name and QR code) from WebViewUrl.weixin.
 */
public class AboutWeaChatActivity extends BaseActivity {

    private WebView wv_weixin;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_about_weachat);
        SetTitleBarView(true, "盈米微信");
    }

    @Override
    protected void findViewById() {
        wv_weixin = (WebView) findViewById(R.id.wv_weixin);
    }

    @Override
    protected void initData() {
        // A plain WebViewClient keeps page links inside this WebView instead of opening a browser.
        wv_weixin.setWebViewClient(new WebViewClient());
        // AboutActivity opens this screen only when the URL set is present.
        wv_weixin.loadUrl(AppUtil.getWebViewUrl().getWeixin());
    }

    @Override
    protected void setListener() {
    }
}
