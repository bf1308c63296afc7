/*
 * Sends signed POST form requests through the shared Volley queue and turns the JSON replies into
 * typed objects. request builds the full URL from the API base and a path, and doRequest queues
 * the call. The reply goes through parseResponse, which calls the callback's success only for
 * status "200" and a non-null parsed object. Every other outcome, including network errors and
 * parse failures, reaches the callback's error through handleError as an ErrorModel.
 */
package com.evveno.vipiao.utils;

import com.android.log.Log;
import com.android.net.RequestString;
import com.android.net.VolleyHelper;
import com.android.textutil.JsonUtils;
import com.android.textutil.RequestSigner;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Map;

import org.json.JSONObject;

public class NetRequestManager {

    /**
     * Read when headers are built to get the current login user id.
     */
    public VipiaoApplication app;

    private static NetRequestManager instance;

    private NetRequestManager() {
        app = (VipiaoApplication) VipiaoApplication.getContext();
    }

    /**
     * Synchronized lazy singleton; the constructor runs once, on the first call.
     */
    public static synchronized NetRequestManager getInstance() {
        if (instance == null) {
            instance = new NetRequestManager();
        }
        return instance;
    }

    /**
     * Always uses POST; the path is kept separately because header signing needs it.
     */
    public synchronized <T> void request(String path, Map<String, String> params, final Class<T> clazz, final NetWorkCallBack callBack) {
        String url = buildUrl(path);
        doRequest(Request.Method.POST, url, path, params, clazz, callBack);
    }

    public synchronized <T> void doRequest(int method, String url, final String path, final Map<String, String> params, final Class<T> clazz, final NetWorkCallBack callBack) {

        // Headers are computed later by Volley, so the login id used is the one current at send
        // time.
        Log.print("request_log", "url " + url);

        RequestString<String> request = new RequestString<String>(method, url, String.class, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                parseResponse(s, clazz, callBack);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                String error_code = "0";
                String error_msg = "网络失败";
                // Reads status_code and message from the error, falling back to "0" and the
                // default failure text.
                error_code = volleyError.getErrorMessage("status_code", error_code);
                error_msg = volleyError.getErrorMessage("message", error_msg);
                handleError(error_code, error_msg, callBack);
            }
        }) {

            // The caller's map is sent as the form body as is; the same map is also used for
            // signing.
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }

            public Map<String, String> getHeaders() throws AuthFailureError {
                String uid = app.getLoginUserId();
                // Signed headers are built from the user id, the params and the path.
                return RequestSigner.createRequestHeaders(null, uid, params, path);
            }

        };

        // Caching is off so each call reaches the server.
        request.setShouldCache(false);
        // Tagging by url lets pending requests be cancelled with the queue's cancelAll(url).
        request.setTag(url);
        VolleyHelper.getRequestQueue().add(request);
    }

    public synchronized <T> void parseResponse(String s, final Class<T> clazz, final NetWorkCallBack callBack) {
        // Starts empty, so a reply that fails before these fields are read reports empty code and
        // message.
        String status_code = "";
        String message = "";
        T result;
        try {
            Log.print("request_log", "response " + s);
            JSONObject json = new JSONObject(s);
            status_code = json.getString("status_code");
            message = json.getString("message");
            // A missing data field makes getString throw, which ends in the catch with whatever
            // code and message were already read.
            boolean isArray = JsonUtils.isJsonArray(json.getString("data"));
            if (isArray && (json.getJSONArray("data") == null || json.getJSONArray("data").length() <= 0)) {
                // An empty data array is dropped by rebuilding the reply from code and message
                // only. For example, a status_code of 200, message "ok" and data [] becomes
                // {"status_code":200,"message":"ok"} before it is parsed.
                s = "{\"status_code\":" + status_code + ",\"message\":\"" + message + "\"}";
            }
            result = JsonUtils.parseObject(s, clazz);
        } catch (Exception e) {
            e.printStackTrace();
            // Parse failures report through the error path and return, so success is never called.
            handleError(status_code, message, callBack);
            return;
        }
        Log.print("request_log", "status_code " + status_code);
        // A null callback means nothing is reported, even on success.
        if ("200".equals(status_code) && callBack != null && result != null) {
            callBack.success(result);
        } else {
            handleError(status_code, message, callBack);
        }
    }

    /**
     * A null callback makes this a no-op.
     */
    public synchronized void handleError(String code, String msg, final NetWorkCallBack callBack) {
        if (callBack != null) {
            ErrorModel model = new ErrorModel();
            model.setMessage(msg);
            model.setStatus_code(code);
            callBack.error(model);
        }
    }

    public synchronized String buildUrl(String path) {
        path = path == null ? "" : path;
        // A null path yields the bare base URL.
        return new StringBuilder(String.valueOf(UrlConstants.apiV3BaseUrl)).append(path).toString();
    }

}
