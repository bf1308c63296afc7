package com.android.textutil;

import com.android.config.AppConfig;
import com.android.net.VolleyHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * Builds the headers every API request carries: the stored token ("Authorization"), the user id,
 * the time and a signature. The signature is the hex MD5 of the params sorted by name and joined
 * as "k1=v1&k2=v2", followed by the path (base prefix path1, when given, then path) and
 * AppConfig.signKey.
 */
public class RequestSigner {

    public static final String SIGN_KEY = "sign";
    public static final String TIMESTAMP_KEY = "timestamp";

    private RequestSigner() {
    }

    public static Map<String, String> createRequestHeaders(String path1, String userId, Map<String, String> params, String path) {
        Map<String, String> headers = new HashMap<String, String>();
        TokenStore tokenStore = TokenStore.getInstance(VolleyHelper.mContext);
        headers.put(TokenStore.AUTHORIZATION_KEY, tokenStore == null ? "" : tokenStore.getToken());
        headers.put(TokenStore.USER_ID_KEY, userId == null ? "" : userId);
        headers.put(TIMESTAMP_KEY, String.valueOf(System.currentTimeMillis() / 1000));
        headers.put(SIGN_KEY, sign(params, (path1 == null ? "" : path1) + (path == null ? "" : path)));
        return headers;
    }

    static String sign(Map<String, String> params, String path) {
        StringBuilder text = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
                if (text.length() > 0) {
                    text.append('&');
                }
                text.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
            }
        }
        text.append(path).append(AppConfig.signKey);
        return TextHelper.md5(text.toString());
    }
}
