package com.android.net;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import java.util.Map;

/**
 * A request whose answer is handed to the listener as the UTF-8 body text. The class argument
 * only names the model the caller parses the text into later. Carries the session cookie.
 */
public class RequestString<T> extends BaseRequest<T> {

    protected final Class<T> clazz;

    public RequestString(int method, String url, Class<T> clazz, Response.Listener listener,
                         Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.clazz = clazz;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return CookieManager.requestAddSessionCookie();
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        CookieManager.responseCheckSessionCookie(response);
        return super.parseNetworkResponse(response);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected T parseNetworkResponseDelegate(String resString) {
        return (T) resString;
    }
}
