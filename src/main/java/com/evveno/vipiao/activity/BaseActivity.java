/*
 * Base activity that keeps the application object and forwards resume and pause to the zxinsight
 * Session. When the app goes to the background, onStop sets the shared flag StateFlags.enabled.
 * The next onResume then calls NotifyServerVModel.notifyLoginPoint, unless onResumeFlag(true) was
 * called first. Both flags are then cleared.
 */
package com.evveno.vipiao.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.android.textutil.AppUtils;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.utils.StateFlags;
import com.evveno.vipiao.viewmodel.NotifyServerVModel;
import com.zxinsight.MLink;
import com.zxinsight.MagicWindowSDK;
import com.zxinsight.Session;

public class BaseActivity extends FragmentActivity
{
	public VipiaoApplication	app;
	private boolean	 onResumeFlag;
	protected boolean needOperate = true;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		app = ((VipiaoApplication) getApplication());
	}

	@Override
	protected void onResume()
	{
		Session.onResume(this);
		super.onResume();
		// A caller can set onResumeFlag to true to skip the notification for this one resume.
		if (!onResumeFlag) {
			if (StateFlags.enabled) {
				NotifyServerVModel.notifyLoginPoint();
			}
		}
		// Both flags are reset on every resume, so one trip to the background sends at most one
		// notification.
		onResumeFlag = false;
		StateFlags.enabled = false;
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Link routing runs only when needOperate is set and app.hasInitFlag is already true. It
		// routes the intent's data URI when there is one; otherwise it calls checkYYB.
		if (needOperate && app.hasInitFlag) {
			app.hasInitFlag = true;
			/** 做一键拉起的操作 */
			Uri uri = getIntent().getData();
			if (uri != null) {
				MagicWindowSDK.getMLink().router(uri);
			} else {
				MLink.getInstance(this).checkYYB();
			}
		}
	}

	@Override
	protected void onPause()
	{
		Session.onPause(this);
		super.onPause();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		if (!AppUtils.isAppOnForeground2(this)) {
			StateFlags.enabled = true;
		}
	}

	public void onResumeFlag(boolean flag)
	{
		this.onResumeFlag = flag;
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
	}

}
