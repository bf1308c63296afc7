package com.android.net;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;

/**
 * A request whose JSON answer is parsed into the given class with fastjson; String.class hands
 * the body text over unparsed. A body that does not parse reaches the error listener.
 */
public class RequestJson<T> extends RequestString<T> {

    public RequestJson(int method, String url, Class<T> clazz, Response.Listener listener,
                       Response.ErrorListener errorListener) {
        super(method, url, clazz, listener, errorListener);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected T parseNetworkResponseDelegate(String resString) {
        if (clazz == null || clazz == String.class) {
            return (T) resString;
        }
        return JSON.parseObject(resString, clazz);
    }
}
