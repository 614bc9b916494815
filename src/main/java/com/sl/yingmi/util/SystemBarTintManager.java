/*
 * Colors the status bar by laying a plain View of status-bar height at the top of the window's
 * DecorView and painting its background. It also sets the navigation bar color and the tone of the
 * status-bar icons. setStatusBarTintEnabled(true) must run first, because both color setters do
 * nothing while no tint view exists.
 */
package com.sl.yingmi.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 状态栏着色：在 DecorView 顶部放一块与状态栏等高的 View（配合 FLAG_TRANSLUCENT_STATUS 使用）。
 */
public class SystemBarTintManager {

    /**
     * The tint view is found again by this tag, so one activity never gets two tint views, however
     * often tinting is enabled.
     */
    private static final String TAG = "status_bar_tint";
    private static final int NAVIGATION_TINT_COLOR = 0x99000000;
    private final Activity mActivity;
    private View mStatusBarTintView;

    public SystemBarTintManager(Activity activity) {
        mActivity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        // Reuses a view left by an earlier call, or by another manager on the same activity.
        mStatusBarTintView = decor.findViewWithTag(TAG);
        if (mStatusBarTintView == null && enabled) {
            mStatusBarTintView = new View(mActivity);
            mStatusBarTintView.setTag(TAG);
            // The height comes from the platform's status_bar_height dimen; if that is not found,
            // the view is 0 pixels high.
            int id = mActivity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    id > 0 ? mActivity.getResources().getDimensionPixelSize(id) : 0);
            params.gravity = Gravity.TOP;
            decor.addView(mStatusBarTintView, params);
        }
        if (mStatusBarTintView != null) {
            // Disabling hides the view with GONE instead of removing it, so enabling again just
            // shows it.
            mStatusBarTintView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public void setNavigationBarTintEnabled(boolean enabled) {
        // 0x99000000 is black with alpha 0x99, about 60 percent opacity.
        mActivity.getWindow().setNavigationBarColor(enabled ? NAVIGATION_TINT_COLOR : Color.BLACK);
    }

    /** dark 为 true 时状态栏图标和文字用深色（浅色背景），否则用白色 */
    public void setStatusBarDarkMode(boolean dark, Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Only the light-status-bar bit changes; the other system UI flags read here are written
        // back as they were.
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    public void setStatusBarTintColor(int color) {
        if (mStatusBarTintView != null) {
            mStatusBarTintView.setBackgroundColor(color);
        }
    }

    /** res 可以是颜色或 drawable 资源 */
    public void setStatusBarTintResource(int res) {
        if (mStatusBarTintView != null) {
            mStatusBarTintView.setBackgroundResource(res);
        }
    }
}
