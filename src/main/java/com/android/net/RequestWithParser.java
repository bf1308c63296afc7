/*
 * Volley request that hands response-string parsing to a callback supplied by the caller, so any
 * conversion can be plugged in without subclassing.
 */
package com.android.net;

import com.android.volley.Response;

public class RequestWithParser <T> extends BaseRequest<T> {

	/** 需要将字符串转换到对象还能委托给另一个解析帮助类 */ 
	public interface ParsesJsonCallBack<T> {
		T parsesJson(String jsonString);
	}

	ParsesJsonCallBack<T> parsesJsonCallBack;

	public RequestWithParser(int method, String url, ParsesJsonCallBack<T> parserInterface, Response.Listener<T> listener, Response.ErrorListener errorLister) {
		super(method, url, listener, errorLister);
		parsesJsonCallBack = parserInterface;
	}

	@Override
	protected T parseNetworkResponseDelegate(String jsonString) {
		// Any exception from the callback is caught by parseNetworkResponse and reported as a
		// ParseError.
		return parsesJsonCallBack.parsesJson(jsonString);
	}

}
