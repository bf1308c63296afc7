/*
 * Base Volley request that sets one retry policy, decodes each response body as UTF-8 text and
 * passes it to a subclass parser. The parsed value goes to the success listener, and any parsing
 * failure goes to the error listener.
 */
package com.android.net;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

public abstract class BaseRequest <T> extends Request<T> {

	public static final String UTF_8 = "UTF-8";
	
	/* 默认超时时间 */ 
	private static final int DEFAULT_TIMEOUT_MS = 10 * 1000;
	/* 默认重试次数 */ 
	private static final int DEFAULT_MAX_RETRIES = 3;
	private static final float DEFAULT_BACKOFF_MULT = 1f;

	private final Response.Listener<T> mListener;

	protected BaseRequest(int method, String url, Response.Listener listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);

		// Every request gets a 10 s timeout, up to 3 retries and a backoff multiplier of 1.
		super.setRetryPolicy(
				new DefaultRetryPolicy(
						DEFAULT_TIMEOUT_MS,
						DEFAULT_MAX_RETRIES,
						DEFAULT_BACKOFF_MULT));

		mListener = listener;
	}

	@Override
	protected void deliverResponse(T response) {
		mListener.onResponse(response);
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		Response<T> result;
		try {
			String jsonString = new String(response.data, UTF_8);
			T convertedResponse = parseNetworkResponseDelegate(jsonString);
			result = Response.success(convertedResponse, HttpHeaderParser.parseCacheHeaders(response));
		} catch (Throwable e) {
			result = Response.error(new ParseError(e));
		}
		return result;
	}

	protected abstract T parseNetworkResponseDelegate(String resString);
}
