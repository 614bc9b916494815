/*
 * Shows an about screen whose rows each open a page: most rows launch a web view through AppUtil
 * with a URL taken from the object returned by AppUtil.getWebViewUrl(), while the WeChat row
 * starts AboutWeaChatActivity instead. The BaseActivity hooks split the work: views are looked up,
 * the version label is filled, and every row is wired to this activity's onClick, which dispatches
 * on the view id.
 */
package com.sl.yingmi.activity.mine;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sl.yingmi.BaseActivity;
import com.sl.yingmi.R;
import com.sl.yingmi.app.DLApplication;
import com.sl.yingmi.util.AppUtil;
import com.sl.yingmi.util.NoDoubleClickUtils;

public class AboutActivity extends BaseActivity {
    private TextView tv_version_name;
    private RelativeLayout rl_version_name, rl_version, rl_official_web, rl_company_info, rl_know, rl_news, rl_wx, rl_wb;

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_about);
        SetTitleBarView(true, "关于盈米");
    }

    @Override
    protected void findViewById() {
        rl_version = (RelativeLayout) this.findViewById(R.id.rl_version);
        rl_official_web = (RelativeLayout) this.findViewById(R.id.rl_official_web);
        rl_know = (RelativeLayout) this.findViewById(R.id.rl_know);
        rl_wx = (RelativeLayout) this.findViewById(R.id.rl_wx);
        rl_wb = (RelativeLayout) this.findViewById(R.id.rl_wb);
        rl_news = (RelativeLayout) this.findViewById(R.id.rl_news);
        rl_company_info = (RelativeLayout) this.findViewById(R.id.rl_company_info);
        rl_version_name = (RelativeLayout) this.findViewById(R.id.rl_version_name);
        tv_version_name = (TextView) this.findViewById(R.id.tv_version_name);
    }

    @Override
    protected void initData() {
        // Prefixes the application version name with V and turns underscores into dots, so a
        // version name of 1_2_3 shows as V1.2.3. Needs tv_version_name to have been found in
        // findViewById first.
        tv_version_name.setText("V" + DLApplication.getInstance().getVersionName().replace("_", "."));
    }

    @Override
    protected void setListener() {
        rl_version.setOnClickListener(this);
        rl_official_web.setOnClickListener(this);
        rl_know.setOnClickListener(this);
        rl_wx.setOnClickListener(this);
        rl_wb.setOnClickListener(this);
        rl_news.setOnClickListener(this);
        rl_company_info.setOnClickListener(this);
        rl_version_name.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both guards return before the switch and before super.onClick: a rapid repeat tap is
        // dropped, and when no URL object is available even the WeChat row, which needs no URL,
        // does nothing.
        if (NoDoubleClickUtils.isFastClick() || AppUtil.getWebViewUrl() == null)
            return;
        switch (v.getId()) {
            case R.id.rl_version://版本
            // Both version rows fall through to the same version-introduction page.
            case R.id.rl_version_name:// 版本介绍

                AppUtil.startWebView(mContext, "版本介绍", AppUtil.getWebViewUrl().getBbjs());
                break;
            case R.id.rl_official_web:// 官网

                AppUtil.startWebView(mContext, "盈米官网", AppUtil.getWebViewUrl().getYdgw());
                break;
            case R.id.rl_know:// 了解盈米
                AppUtil.startWebView(mContext, "了解盈米", AppUtil.getWebViewUrl().getGysl());
                break;
            case R.id.rl_wx:// 微信
                // The WeChat row is the only one that opens a local activity rather than a web
                // view.
                Intent in = new Intent(mContext, AboutWeaChatActivity.class);
                startActivity(in);
                break;
            case R.id.rl_wb:// 微博
                AppUtil.startWebView(mContext, "盈米微博", AppUtil.getWebViewUrl().getWeibo());
                break;
            case R.id.rl_news:// 新闻
                AppUtil.startWebView(mContext, "媒体报道", AppUtil.getWebViewUrl().getMtbd());
                break;
            case R.id.rl_company_info:// 公司资质
                AppUtil.startWebView(mContext, "公司资质", AppUtil.getWebViewUrl().getGszz());
                break;
        }
        super.onClick(v);
    }

}
