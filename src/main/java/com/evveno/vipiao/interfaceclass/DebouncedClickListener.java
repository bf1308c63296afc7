/*
 * Runs a subclass's onMultiClick only when at least one second has passed since the last accepted
 * click.
 */
package com.evveno.vipiao.interfaceclass;

import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

	private static final int MIN_CLICK_DELAY_TIME = 1000;
	/**
	 * Static, so the one-second window is shared by every instance, and a click accepted on one
	 * listener blocks clicks on all others.
	 */
	private static long lastClickTime;

	@Override
	public void onClick(View v) {
		long currentTime = System.currentTimeMillis();
		if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
			lastClickTime = currentTime;
			onMultiClick(v);
		}
	}

	public abstract void onMultiClick(View v);
}
