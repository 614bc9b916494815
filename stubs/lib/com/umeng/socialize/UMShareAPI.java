// Stand-in for Umeng share's UMShareAPI: sharing goes to the ShareAction stand-in; sign-in fails, as no WeChat app is present.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private static final int ACTION_GET_PROFILE = 2;

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        // Always true here; Umeng checks that the platform app is installed.
        return true;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, ACTION_GET_PROFILE, new Throwable("没有安装" + (platform == SHARE_MEDIA.WEIXIN ? "微信" : platform) + "客户端"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
