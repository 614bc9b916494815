/*
 * Answers login and card-binding questions from stored preferences and opens pages for them; the
 * AndIntent methods return true when the state holds, otherwise start the matching page and return
 * false, so callers stop on false.
 */
package com.sl.yingmi.util;

import android.content.Context;
import android.content.Intent;

import com.sl.yingmi.activity.YindiesWebView;
import com.sl.yingmi.activity.login.LoginActivity;
import com.sl.yingmi.activity.mine.BindCardHintActivity;
import com.sl.yingmi.app.DLApplication;
import com.sl.yingmi.model.Bean.WebViewUrl;

/**
 * 登录/绑卡状态判断与常用页面跳转，状态来自 UserInfo.saveUserInfo 写入的本地配置。
 */
public class AppUtil {

    public static boolean isLogin() {
        // Reads the islogin flag, which cleanUserInfo removes.
        return PreferencesSaver.getBooleanAttr(DLApplication.getContext(), "islogin");
    }

    /** 未登录时打开登录页并返回 false */
    public static boolean isLoginAndIntent(Context context) {
        if (isLogin()) {
            return true;
        }
        startActivity(context, LoginActivity.class);
        return false;
    }

    /** 同 isLoginAndIntent，供非 Activity 的 context（如推送）使用 */
    public static boolean isLoginAndIntentNewTask(Context context) {
        if (isLogin()) {
            return true;
        }
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a context outside an activity start the page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        return false;
    }

    /** user.bindStatus：1 未绑卡，2 已绑卡 */
    public static boolean isBindBank() {
        // Only a stored 1 means unbound, so 2 and any other value count as bound.
        return PreferencesSaver.getIntAttr(DLApplication.getContext(), "user.bindStatus") != 1;
    }

    /** 未绑卡时打开绑卡提示页并返回 false */
    public static boolean isBindBankAndIntent(Context context) {
        if (isBindBank()) {
            return true;
        }
        startActivity(context, BindCardHintActivity.class);
        return false;
    }

    public static void startActivity(Context context, Class<?> cls) {
        // No flags are added, so this expects an activity context.
        context.startActivity(new Intent(context, cls));
    }

    public static void startWebView(Context context, String title, String url) {
        Intent intent = new Intent(context, YindiesWebView.class);
        // The target page has to read these same extra keys.
        intent.putExtra("WEB_TITLE", title);
        intent.putExtra("WEB_URL", url);
        context.startActivity(intent);
    }

    /** 退出登录或登录失效时清除本地用户信息和会话 cookie */
    public static void cleanUserInfo() {
        // Any new user key written at login must be added to this list, or it survives a logout.
        PreferencesSaver.remove(DLApplication.getContext(), "islogin", "user.phone_num", "user.password",
                "user.real_name", "user.head_img", "user.nick_name", "user.bindStatus", "user.payPwdStatus",
                "volley.cookies");
    }

    /** 帮助页地址（UserModel.getH5Url 缓存的 JSON），没有时返回 null */
    public static WebViewUrl getWebViewUrl() {
        // Parses the cached JSON on every call; nothing is kept in memory.
        return JsonUtils.toClass(PreferencesSaver.getStringAttr(DLApplication.getContext(), "webview.url"),
                WebViewUrl.class);
    }
}
