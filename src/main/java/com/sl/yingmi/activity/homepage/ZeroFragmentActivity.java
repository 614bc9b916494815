/*
 * Shows the zero wallet product's detail page and starts a purchase from it. initData reads the
 * product id from the intent and requests its details. onInvestDetailSuccess stores them in
 * detailInfo, hands the same object to two fragments, fills the safety texts, greys the buy button
 * when the status is "2", and loads a web page whose view is then resized to the page height. The
 * buy button takes the user through login and bank binding, each returning with request code 1001,
 * which onActivityResult answers by requesting the details again. Only after both checks pass does
 * it open either a redirect dialog or the payment dialog built from detailInfo.
 */
package com.sl.yingmi.activity.homepage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.TabHostMainActivity;
import com.sl.yingmi.activity.login.LoginActivity;
import com.sl.yingmi.activity.mine.BindCardHintActivity;
import com.sl.yingmi.fragment.Zero1Fragment;
import com.sl.yingmi.fragment.Zero2Fragment;
import com.sl.yingmi.model.Bean.InvestDetailInfo;
import com.sl.yingmi.model.UserModel;
import com.sl.yingmi.model.i_view.OnInvestDetailListener;
import com.sl.yingmi.util.AppManager;
import com.sl.yingmi.util.AppUtil;
import com.sl.yingmi.util.DialogUtils;
import com.sl.yingmi.util.StringUtils;
import com.sl.yingmi.util.ToastManager;

/**
 * 零钱包详情界面
 */
public class ZeroFragmentActivity extends BaseActivity implements OnInvestDetailListener {

    private TextView               tv_buy, tv_txt1, tv_txt2, tv_txt3;
    private LinearLayout           ll_bottom_hint;
    private ImageView              switch_arrow;                 //下拉视图
    /**
     * Replaced in initData by the MARK_ID intent extra, which may leave it null; it is also the
     * product id passed to the payment dialog.
     */
    private String                 markId    = "2";
    private String                 otherId   = "";
    private UserModel              userModel;
    private WebView                mWebView;
    /**
     * Copied from the detail status; "2" blocks purchase in onClick and greys the buy button.
     */
    private String                 markStatus;
    /**
     * The last detail response; it is null until a request succeeds, and the buy button opens no
     * dialog without it.
     */
    private InvestDetailInfo       detailInfo;

    @Override
    protected void loadViewLayout() {
        setStateBarColor(R.color.color_ff6446, false);
        setContentView(R.layout.activity_zero_fragment);
        SetTitleBarView(true, "零钱包", R.color.color_ff6446);
        tv_title.setTextColor(Color.WHITE);
        img_back.setImageResource(R.mipmap.icon_back_white);
        img_title_right.setVisibility(View.VISIBLE);
        img_title_right.setImageResource(R.mipmap.icon_help);
    }

    @Override
    protected void findViewById() {
        tv_buy = (TextView) findViewById(R.id.tv_buy);
        tv_txt1 = (TextView) findViewById(R.id.tv_txt1);
        tv_txt2 = (TextView) findViewById(R.id.tv_txt2);
        tv_txt3 = (TextView) findViewById(R.id.tv_txt3);
        switch_arrow = (ImageView) findViewById(R.id.switch_arrow);
        ll_bottom_hint = (LinearLayout) findViewById(R.id.ll_bottom_hint);
        mWebView = (WebView) findViewById(R.id.mWebView);
        // 下拉视图动画
        AnimationDrawable downAnimation = (AnimationDrawable) switch_arrow.getDrawable();
        // Starts the arrow's frame animation once the views are bound; the cast just before
        // requires the layout's drawable to be an AnimationDrawable.
        downAnimation.start();
    }

    @Override
    protected void initData() {
        userModel = new UserModel();
        markId = getIntent().getStringExtra("MARK_ID");
        otherId = getIntent().getStringExtra("OTHER_ID");
        // Without an id, no request is made, so the page keeps its layout defaults and no progress
        // dialog opens.
        if (StringUtils.isNotNullorEmpty(markId)) {
            showProgressDialog("");
            userModel.InvestDetailInfo(1, markId, this);
        }
    }

    @Override
    protected void setListener() {
        tv_buy.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.img_title_right:
            // 零钱包问题说明
            if (AppUtil.getWebViewUrl() != null)
                AppUtil.startWebView(mContext, "零钱包问题", AppUtil.getWebViewUrl().getLqb());
            break;
        case R.id.tv_buy:
            // 去购买
            if (!AppUtil.isLogin()) {
                // The login and bank-binding screens both return with code 1001. Each branch
                // returns before super.onClick, so the base handler does not see these taps.
                Intent loginIntent = new Intent(mContext, LoginActivity.class);
                startActivityForResult(loginIntent, 1001);
                return;
            }

            if (!AppUtil.isBindBank()) {
                Intent bindIntent = new Intent(mContext, BindCardHintActivity.class);
                startActivityForResult(bindIntent, 1001);
                return;
            }

            // This check runs after the login and binding checks, so a logged-out user is still
            // sent to log in even when the status is "2".
            if (StringUtils.isNotNullorEmpty(markStatus) && markStatus.equals("2")) {
                // 卖完不操作
                return;
            }
            // Taps made before the details arrive reach the break with no dialog. A missing start
            // money is passed to the payment dialog as "0.00".
            if (detailInfo != null) {
                // 购买开关打开时提示并跳转
                if (StringUtils.isNotNullorEmpty(detailInfo.getBuy_switch())) {
                    // With buy_switch "1", no payment is offered. Confirming the dialog returns to
                    // the main tab screen, calls setButtonSelected(1) on it and closes this page,
                    // and the break lets super.onClick run.
                    if (detailInfo.getBuy_switch().equals("1")) {
                        DialogUtils.investFullDialog(mContext, detailInfo.getBuy_prompt(), detailInfo.getBuy_product(), new DialogUtils.OnDiaLogClickListener() {
                            @Override
                            public void OnDiaLogClick(View view) {
                                AppManager.getAppManager().finishToActivity(TabHostMainActivity.class);
                                TabHostMainActivity.getInstance().setButtonSelected(1);
                                finish();
                            }
                        });
                        break;
                    }
                }
                // 购买弹框
                DialogUtils.choosePayType(mContext, detailInfo.getUsable_can_money(), StringUtils.isNotNullorEmpty(detailInfo.getStart_money()) ? detailInfo.getStart_money() : "0.00", detailInfo.getBank_info(), "零钱包", markId, false, "", true, otherId,
                        detailInfo.getBbin_can_money());
            }
            break;
        }
        // Reached from both cases after their break, so the base class also gets the help taps and
        // any buy taps that did not return early.
        super.onClick(view);
    }

    @Override
    public void onInvestDetailSuccess(InvestDetailInfo investDetailInfo) {
        if (investDetailInfo != null) {
            try{
                detailInfo = investDetailInfo;
                // Both fragments receive the same detail object under the DETAIL_INFO key.
                // commitAllowingStateLoss lets each replacement go through even if the response
                // arrives after the activity state was saved.
                Zero1Fragment zero1 = new Zero1Fragment();
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("DETAIL_INFO", investDetailInfo);
                zero1.setArguments(bundle1);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_zero1, zero1).commitAllowingStateLoss();
                
                Zero2Fragment zero2 = new Zero2Fragment();
                Bundle bundle2 = new Bundle();
                bundle2.putSerializable("DETAIL_INFO", investDetailInfo);
                zero2.setArguments(bundle2);
                getSupportFragmentManager().beginTransaction().replace(R.id.fragment_zero2, zero2).commitAllowingStateLoss();
                
                // Up to three entries are shown; a shorter list leaves the rest with the layout's
                // default texts.
                if (detailInfo.getSafe_lang() != null &&detailInfo.getSafe_lang().size() > 0) {
                    tv_txt1.setText(detailInfo.getSafe_lang().get(0));
                    if (detailInfo.getSafe_lang().size() > 1) tv_txt2.setText(detailInfo.getSafe_lang().get(1));
                    if (detailInfo.getSafe_lang().size() > 2) tv_txt3.setText(detailInfo.getSafe_lang().get(2));
                }
                // The hint row is made visible on every successful response, whether or not any
                // safety texts arrived.
                ll_bottom_hint.setVisibility(View.VISIBLE);
                
                if (StringUtils.isNotNullorEmpty(detailInfo.getStatus())) {
                    markStatus = detailInfo.getStatus();
                    // Only the text colour changes here; the tap is still delivered and is stopped
                    // in onClick through markStatus.
                    if (markStatus.equals("2")) {
                        tv_buy.setTextColor(getResources().getColor(R.color.color_b0b0b0));
                    }
                }
                // The web view is loaded and configured only when a page address is present.
                if(StringUtils.isNotNullorEmpty(investDetailInfo.getZero_url())){
                    mWebView.loadUrl(investDetailInfo.getZero_url());
                    setWebView();
                }
                
               
            }catch(Exception e){
                
            }
        } else {
            ToastManager.showLongToast(R.string.error_empty);
        }
    }

    @Override
    public void onFinish() {
        closeProgressDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for 1001, including a cancelled login or binding, reloads the details
        // whatever the result code is.
        if (requestCode == 1001 && StringUtils.isNotNullorEmpty(markId)) {
            showProgressDialog("");
            userModel.InvestDetailInfo(1, markId, this);
        }

    }
    
    /**
     * Blocks mixed content on API 21 and later, turns JavaScript on and zoom off, and installs
     * clients that resize the view to its content once a page has loaded.
     */
    private void setWebView(){
        WebSettings webSettings = mWebView.getSettings();
        if (Build.VERSION.SDK_INT >= 21) { // 不允许http和https混合
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // 开启JavaScript支持
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        // 关闭水平滚动条
        mWebView.setHorizontalScrollBarEnabled(false);
        // 显示垂直滚动条
        mWebView.setVerticalScrollBarEnabled(true);

        mWebView.setWebChromeClient(new WebChromeClient() {
            // Returning true claims the file chooser request without opening a chooser.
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

        // 设置Web视图
        mWebView.setWebViewClient(new WebViewClient() {

            // Waits one second after the page finishes, then sets the view height to the content
            // height times the scale. For example, a content height of 900 at scale 1.5 gives a
            // view 1350 pixels tall.
            public void onPageFinished(WebView view, String url) {
                // 延时
                @SuppressWarnings("all")
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        // 取总页面大小
                        ViewGroup.LayoutParams lp = mWebView.getLayoutParams();
                        lp.height = (int) (mWebView.getContentHeight() * mWebView.getScale());
                        mWebView.setLayoutParams(lp);
                    }
                }, 1000);
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String insideUrl) {
                return super.shouldOverrideUrlLoading(view, insideUrl);
            }
        });

    }
    
}
