/*
 * Shows a guide screen: a web page fills the view while a greeting animation, a pulsing wave and a
 * pull-down hint play over it. The BaseActivity hooks set the layout, look up views and start the
 * frame animations, load the page and attach listeners. Tapping the top area reveals the bottom
 * area, and tapping that starts the main tab screen and finishes this one. It sets
 * Constants.GUIDE_STATUS to 1, the first step of the sequence TabHostMainActivity later handles,
 * and back presses are ignored so the bottom area is the only way forward.
 */
package com.sl.yingmi.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.TabHostMainActivity;
import com.sl.yingmi.util.Constants;
import com.sl.yingmi.view.WaveView;

/**
 * 引导页
 */
public class Splash2Activity extends BaseActivity
{
	private WebView mWebView;
	private ImageView img_hello, img_hello_content, img_down;// 首次进入的打招呼动画、首页下拉动画
	private WaveView wave_view;
	private LinearLayout ll_top;// 头部点击跳转布局
	private RelativeLayout rl_bottom;// 底部点击跳转布局
	private View view_bottom;// 底部点击跳转布局下部的短黄线
	
	@Override
	protected void loadViewLayout()
	{
		setContentView(R.layout.activity_splash2);
		// Puts the shared guide state at its first step each time this layout loads.
		Constants.GUIDE_STATUS = 1;//启动页
	}

	@Override
	protected void findViewById()
	{
		mWebView = (WebView) findViewById(R.id.mWebView);
		img_hello = (ImageView) findViewById(R.id.img_hello);
		img_hello_content = (ImageView) findViewById(R.id.img_hello_content);
		ll_top = (LinearLayout) findViewById(R.id.ll_top);
		rl_bottom = (RelativeLayout) findViewById(R.id.rl_bottom);
		img_down = (ImageView) findViewById(R.id.img_down);
		view_bottom = findViewById(R.id.view_bottom);
		wave_view = (WaveView) findViewById(R.id.wave_view);
        wave_view.setInitialRadius(30f);
        wave_view.setMaxRadius(200f);
        wave_view.setDuration(5000);
        wave_view.setStyle(Paint.Style.FILL);
        wave_view.setColor(Color.parseColor("#fc9d43"));
        wave_view.setInterpolator(new LinearOutSlowInInterpolator());
        wave_view.start();
        // Both casts require the image views' drawables to be frame animations; starting them here
        // plays the greeting and pull-down hints as soon as the views are found.
        AnimationDrawable drawable_hello = (AnimationDrawable) img_hello.getDrawable();
        drawable_hello.start();
        
        AnimationDrawable drawable_down = (AnimationDrawable) img_down.getDrawable();
        drawable_down.start();
	}

	@Override
	protected void initData()
	{
		mWebView.loadUrl("https://www.site-host.example/wap/#/minute");
		setWebView();
		
	}

	@Override
	protected void setListener()
	{
		ll_top.setOnClickListener(this);
		rl_bottom.setOnClickListener(this);
		//首页点击后，隐藏下拉提示
		mWebView.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Only a touch-down hides the hint. Returning false leaves the event to the
				// WebView, so scrolling and taps on the page still work.
				if (event.getAction() == MotionEvent.ACTION_DOWN)
				{
					if (img_down.getVisibility() == View.VISIBLE) {
						img_down.setVisibility(View.GONE);
				    }
			    }
				return false;
			}
		});
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Running this in onResume replays the greeting each time the screen comes to the
		// foreground. The content image grows from zero scale and full transparency to full size
		// over 500 ms.
		helloHintAnim();
	}
	

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.ll_top:
				// The first tap swaps the top area for the bottom one, with its short line and the
				// pull-down hint, and only then can the second step be tapped.
				ll_top.setVisibility(View.GONE);
				rl_bottom.setVisibility(View.VISIBLE);
				img_down.setVisibility(View.VISIBLE);
				view_bottom.setVisibility(View.VISIBLE);
				break;
			case R.id.rl_bottom:
				Intent mainIntent = new Intent(Splash2Activity.this, TabHostMainActivity.class);
				startActivity(mainIntent);
				// finish removes the guide from the back stack, so pressing back on the main
				// screen does not return here.
				finish();
				break;
		}
		// super.onClick runs after the local switch, whichever view was tapped.
		super.onClick(v);
	}
	
	/**
	 * The empty body swallows the back key and keeps the user on the guide.
	 */
	@Override
	public void onBackPressed()
	{
		
	}

	/**
	 * 打招呼动画
	 * 
	 */
	private void helloHintAnim()
	{
		ObjectAnimator anim_x = ObjectAnimator.ofFloat(img_hello_content, "scaleX", 0f, 1f);
		ObjectAnimator anim_y = ObjectAnimator.ofFloat(img_hello_content, "scaleY", 0f, 1f);
		ObjectAnimator anim_a = ObjectAnimator.ofFloat(img_hello_content, "alpha", 0f, 1f);

		AnimatorSet animSet = new AnimatorSet();
		animSet.play(anim_x).with(anim_y).with(anim_a);
		animSet.setDuration(500);
		animSet.setInterpolator(new LinearInterpolator());
		animSet.start();
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void setWebView() {
        WebSettings webSettings = mWebView.getSettings();
        int sysVersion = Build.VERSION.SDK_INT;
        // setMixedContentMode exists only from Lollipop (API 21) onward, hence the version check.
        if (sysVersion >= Build.VERSION_CODES.LOLLIPOP) {
            //不允许 https 页面加载 http 内容
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        //网页上下滚动条是否显示，false不显示 
        mWebView.setVerticalScrollBarEnabled(true);
        // Returning true from onShowFileChooser tells the WebView this client takes the file
        // request, and the openFileChooser bodies take no action either.
        mWebView.setWebChromeClient(new WebChromeClient() {

            /**
            * 文件选择回调（5.0以上），不做处理
            */
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

               return true;

            }

           /**
            * 文件选择回调，不做处理
            */
            public void openFileChooser(ValueCallback<Uri> uploadFile) {

            }

            /**
            * 文件选择回调，不做处理
            */
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {

            }

            /**
            * 文件选择回调，不做处理
            */
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

            }

        });

        // Each override only delegates to super, so page loading keeps the default WebViewClient
        // behaviour.
        mWebView.setWebViewClient(new WebViewClient() {
            
            /**
             *  界面加载完成的回调
             */
            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
            }

            /**
             * 界面开始加载的回调
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);
            }

            /**
             * 加载链接之前的回调
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {

                return super.shouldOverrideUrlLoading(webView, url);

            }

        });
	}
}
