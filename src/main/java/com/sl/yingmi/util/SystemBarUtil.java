/*
 * Tints the activity's status bar through SystemBarTintManager. The two public setStatusBarTint
 * variants first make the status bar translucent on KitKat and later, then build a tint manager
 * that paints the bar either transparent or with a color resource. The plain variant passes true
 * to setStatusBarDarkMode and disables navigation bar tint, while the White variant passes false
 * and enables it. setBarTintColor only switches the dark mode flag on a fresh manager and sets no
 * color.
 */
package com.sl.yingmi.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class SystemBarUtil {
	private static void setStatusBarBackground(Activity context, int color,
			boolean isTransparent) {
		SystemBarTintManager tintManager = new SystemBarTintManager(context);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(false);
		tintManager.setStatusBarDarkMode(true, context);
		if (isTransparent) {
			tintManager.setStatusBarTintColor(Color.TRANSPARENT);
		} else {
			// Here color is used as a resource id, not an ARGB value, and it is ignored when
			// isTransparent is true.
			tintManager.setStatusBarTintResource(color);
		}
	}

	private static void setStatusBarBackgroundWhite(Activity context,
			int color, boolean isTransparent) {
		SystemBarTintManager tintManager = new SystemBarTintManager(context);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(true);
		tintManager.setStatusBarDarkMode(false, context);
		if (isTransparent) {
			tintManager.setStatusBarTintColor(Color.TRANSPARENT);
		} else {
			tintManager.setStatusBarTintResource(color);
		}
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	private static void setTranslucentStatus(Activity context, boolean on) {
		Window win = context.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			// Sets or clears only the translucent-status bit and keeps the other window flags; the
			// change takes effect only once the attributes are written back below.
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	public static void setStatusBarTint(Activity context, int color,
			boolean isTransparent) {
		// FLAG_TRANSLUCENT_STATUS exists from API 19, so older devices skip this step.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(context, true);
		}
		if (isTransparent) {
			setStatusBarBackground(context, color, true);
		} else {
			setStatusBarBackground(context, color, false);
		}

	}

	public static void setStatusBarTintWhite(Activity context, int color,
			boolean isTransparent) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(context, true);
		}
		if (isTransparent) {
			setStatusBarBackgroundWhite(context, color, true);
		} else {
			setStatusBarBackgroundWhite(context, color, false);
		}

	}

	public static void setBarTintColor(Activity context, boolean isBlank) {
		SystemBarTintManager tintManager = new SystemBarTintManager(context);
		tintManager.setStatusBarTintEnabled(true);
		tintManager.setNavigationBarTintEnabled(false);
		tintManager.setStatusBarDarkMode(isBlank, context);
	}
}
