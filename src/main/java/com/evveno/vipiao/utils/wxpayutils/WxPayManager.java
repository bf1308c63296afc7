/*
 * Builds and sends a WeChat payment request. The constructor creates the SDK handle from the
 * application context and registers the app; fillRequest then copies server-supplied fields into
 * one reusable PayReq, and sendRequest hands that PayReq to the SDK, so fillRequest must run
 * first. Each fill overwrites the fields of the previous request.
 */
package com.evveno.vipiao.utils.wxpayutils;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.evveno.vipiao.VipiaoApplication;

import java.util.HashMap;

public class WxPayManager {

	VipiaoApplication app;
	final IWXAPI api;
	PayReq request;
	StringBuffer signBuffer;
	
	public WxPayManager(){
		// The cast requires the object returned by getContext to be a VipiaoApplication, otherwise
		// construction throws ClassCastException.
		this.app = (VipiaoApplication) VipiaoApplication.getContext();
		this.api = WXAPIFactory.createWXAPI(app, null);
		this.request = new PayReq();
		this.signBuffer = new StringBuffer();

		api.registerApp("YOUR_WECHAT_APP_ID");
	}

	/**
	 * Keys are case-sensitive and a missing key leaves the matching field null, since HashMap.get
	 * returns null for absent keys.
	 */
	public void fillRequest(HashMap<String,String> params){
		request.appId =	 params.get("appId");
		request.partnerId = params.get("partnerId");
		request.prepayId= params.get("prepayId");
		// The package value is fixed here rather than taken from params.
		request.packageValue = "Sign=WXPay";
		request.nonceStr= params.get("nonceStr");
		request.timeStamp= params.get("timeStamp");
		request.sign= params.get("sign");
		signBuffer.append("sign\n"+request.sign+"\n\n");
	}

	public void sendRequest(){
		// The app is registered again before every send, not only in the constructor.
		api.registerApp("YOUR_WECHAT_APP_ID");
		api.sendReq(request);
	}
}
