/*
 * Flags clicks under 500 ms after the last accepted one; rejected clicks never move the shared
 * timestamp.
 */
package com.sl.yingmi.util;

/**
 * 防快速点击处理
 */
public class NoDoubleClickUtils {
	private static long lastClickTime;

	public synchronized static boolean isFastClick() {
		long time = System.currentTimeMillis();
		
		if (time - lastClickTime < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
