package com.evveno.vipiao.utils;

import android.os.SystemClock;

/**
 * Guards buttons against a second tap that arrives too soon.
 */
public class ClickUtils {
	private static final long MIN_CLICK_INTERVAL = 1000;
	private static long lastClickTime;

	/** True when the last click was less than a second ago. */
	public static synchronized boolean isFastClick() {
		long now = SystemClock.elapsedRealtime();
		boolean fast = lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL;
		lastClickTime = now;
		return fast;
	}
}
