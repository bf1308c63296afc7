/*
 * Registers the app with the WeChat SDK whenever this receiver gets a broadcast, building a new
 * IWXAPI from the receiving context each time; the intent is not read.
 */
package com.evveno.vipiao.utils.wxpayutils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister  extends BroadcastReceiver{

	@Override
	public void onReceive(Context context, Intent intent) {
		final IWXAPI msgApi;
		msgApi = WXAPIFactory.createWXAPI(context, null);
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
	}
}
