/*
 * Keeps one process-wide cookie string and attaches it to outgoing requests. After each response,
 * every Set-Cookie header is cut down to its first name=value pair. If the session cookie's value
 * differs from the stored one, the stored session id is updated, and the cookie string is replaced
 * by all pairs from that response joined with ";". Requests read this shared state through
 * requestAddSessionCookie, so a cookie string is sent only after some response has changed the
 * session id.
 */
package com.android.net;

import android.text.TextUtils;

import com.android.textutil.TextHelper;
import com.android.volley.NetworkResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class CookieManager {
	
	public static CookieInfo mCookieInfo = CookieInfo.getInstance();
	
	private static final String HTTP_HEADER_SET_COOKIE = "set-cookie";
	private static final String HTTP_HEADER_COOKIE   = "Cookie";
	/**
	 * 添加请求Cookie
	 * @return 添加请求后的数据
	 */
	public static Map<String, String> requestAddSessionCookie() {
		Map<String, String> headers = new HashMap<String, String>();
		// When the stored string is blank, the map stays empty and no Cookie header is added.
		if (!TextHelper.isBlank(mCookieInfo.getCookieInfo())) {
			headers.put(HTTP_HEADER_COOKIE, mCookieInfo.getCookieInfo());
		}
		return headers;
	}
	
	/**
	 * 检查是否设置了Cookie
	 * @param response 网络响应
	 */
	public static void responseCheckSessionCookie(NetworkResponse response) {
		if (null == response || null == response.headers) return ;
		ArrayList<Cookie> cookies = getCookieListFromHeaderMap(response.headers);
		if (cookies.size() > 0) {
			StringBuffer stringBuffer = new StringBuffer();
			boolean changedSessionId = false;
			for (Cookie entry : cookies) {
				
				// The name comparison is exact and case-sensitive.
				if (entry.getName().equals(CookieInfo.JSESSIONID)) {
					String newSessionId = entry.getValue();
					
					if (!newSessionId.equals(mCookieInfo.getjSessionId()))  {
						mCookieInfo.setjSessionId(newSessionId);
						changedSessionId = true;
					}
				}

				//拼接新的Cookie
				stringBuffer.append(entry.getName() + "=" + entry.getValue()).append(";");
			}
			
			// The joined string is stored only when the session id changed. A response that sets
			// other cookies but repeats the same session value leaves the stored string as it was.
			if(changedSessionId) {
				mCookieInfo.setCookieInfo(stringBuffer.toString());
			}
		}
	}
	
	private static ArrayList<Cookie> getCookieListFromHeaderMap(Map<String, String> map) {
		ArrayList<Cookie> cookies = new ArrayList<Cookie>();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			// Header names are matched ignoring case, so "Set-Cookie" and "set-cookie" both count.
			if (HTTP_HEADER_SET_COOKIE.equalsIgnoreCase(entry.getKey().toString())) {
				Cookie cookie = parserCookieFromString(entry.getValue().toString());
				if (null != cookie) {
					cookies.add(cookie);
				}
				
				if (null != entry.getKey() && null != entry.getValue()) {
				}
			}
			if (null != entry.getKey() && null != entry.getValue()) ;
		}
		return cookies;
	}
	
	private static Cookie parserCookieFromString(String contents) {
		if (TextUtils.isEmpty(contents)) {
			return null;
		}

		// Only the first pair, before the first ';', is kept. For example, "a=b; Path=/" gives
		// name "a" and value "b". A string with no ';' is taken whole as the pair.
		int pos1 = contents.indexOf(";");
		if (pos1 == -1) {
			pos1 = contents.length();
		}
		if (pos1 != -1) {

			String content0 = contents.substring(0, pos1);
			int pos2 = content0.indexOf("=");
			int len = content0.length();

			// ignore invalid cookie
			if (pos2 == -1 || pos2 == len - 1) {
				return null;
			}

			Cookie cookie = new Cookie();
			String key   = content0.substring(0, pos2);
			String value = content0.substring(pos2 + 1, len);
			cookie.setName(key);
			cookie.setValue(value);

			return cookie;
		}
		return null;
	}

	private static class Cookie {

		private String name;

		private String value;


		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getValue() {
			return value;
		}

		public void setValue(String value) {
			this.value = value;
		}


	}

	private static class CookieInfo {
		
		public static final String JSESSIONID = "PHPSESSID";
		
		private static CookieInfo mCookieInfo = new CookieInfo();
		private String jSessionId = null;
		private String cookieInfo = null;
		
		public static CookieInfo getInstance() {
			return mCookieInfo;
		}

		public void setjSessionId(String jSessionId) {
			this.jSessionId = jSessionId;
		}

		public String getjSessionId() {
			return jSessionId;
		}

		public String getCookieInfo() {
			return cookieInfo;
		}

		public void setCookieInfo(String cookieInfo) {
			this.cookieInfo = cookieInfo;
		}
	}
}
