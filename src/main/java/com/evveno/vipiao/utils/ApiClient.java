/*
 * Sends the app's API calls through Volley and hands each parsed reply to a NetWorkCallBack. The
 * GET, DELETE, POST and upload helpers build a URL from apiV3BaseUrl when the first path is blank,
 * or from rootBaseUrl plus that path otherwise, then queue a request whose headers are signed with
 * the logged-in user id. Replies are parsed as JSON into the caller's type. In the retrying
 * variants, a token-invalid status is passed to flushToken, which queues the callback, posts to
 * user/validate-token and, on success, stores the new login and calls flushTokenSucess on every
 * queued callback. pendingFlushCount and flushRetryCount are shared by the handlers and
 * flushToken, and every public method is synchronized on the one instance.
 */
package com.evveno.vipiao.utils;

import android.content.Intent;
import android.net.Uri;

import com.android.log.Log;
import com.android.net.FormImage;
import com.android.net.PostUploadRequest;
import com.android.net.RequestString;
import com.android.net.VolleyHelper;
import com.android.textutil.JsonUtils;
import com.android.textutil.RequestSigner;
import com.android.textutil.TextHelper;
import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.UserDataModel;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ApiClient {

    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls still produce a
     * single instance.
     */
    private static ApiClient apiClient;
    /**
     * Callbacks waiting for a token refresh. They are told flushTokenSucess and cleared on
     * success, or cleared without any notice once flushRetryCount passes 3.
     */
    private List<NetWorkCallBack> pendingCallbacks = new ArrayList<NetWorkCallBack>();
    public VipiaoApplication app;
    /**
     * Refresh requests started since the last 200 response, because only a handler's success
     * branch resets it. While it is above zero, a flushToken call that carries a callback only
     * joins the queue.
     */
    private int pendingFlushCount;
    /**
     * Refresh attempts since the last 200 response; flushToken sends no request once this exceeds
     * 3.
     */
    public int flushRetryCount = 0;

    private ApiClient() {
        // The application context is cast here, so VipiaoApplication.getContext must already
        // return the app when getInstance is first called.
        app = (VipiaoApplication) VipiaoApplication.getContext();
    }


    public static synchronized ApiClient getInstance() {
        if (apiClient == null) {
            apiClient = new ApiClient();
        }
        return apiClient;
    }

    /**
     * Uses the default base. The params are encoded into the query string and are also returned
     * from getParams, and the reply goes through handleResponseRetry so that a token-invalid
     * status starts a refresh.
     */
    public synchronized <T> void get(final String path, Map<String, String> params, final Class<T> type, final NetWorkCallBack back) {
        final String baseUrlParam = null;
        final int method = Request.Method.GET;
        String url = buildUrlWithParams(baseUrlParam, path, params);
        sendRequestWithRetry(baseUrlParam, method, url, path, params, type, back);

    }


    public synchronized <T> void getWithPath(final String path1, final String path, Map<String, String> params, final Class<T> type, final NetWorkCallBack back) {
        final int method = Request.Method.GET;
        // If path1 is blank, the URL falls back to apiV3BaseUrl just as in get.
        String url = buildUrlWithParams(path1, path, params);
        sendRequestWithRetry(path1, method, url, path, params, type, back);

    }


    public synchronized <T> void getWithBaseUrl(final String baseUrl, final String path, Map<String, String> params, final Class<T> type, final NetWorkCallBack back) {
        final int method = Request.Method.GET;
        String url = buildUrlWithParams(baseUrl, path, params);
        // Unlike the other GET helpers, this one uses sendRequest, so a token-invalid status is
        // reported as an error instead of starting a refresh.
        sendRequest(baseUrl, method, url, path, params, type, back);
    }

    public synchronized <T> void sendRequest(final String path1, int method, String url, final String path, Map<String, String> params, final Class<T> type, final NetWorkCallBack back) {
        Log.c("request_log", "url " + url);
        RequestString<String> stringRequest = new RequestString<String>(method, url, String.class, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleResponse(path1, response, type, back);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // notifyError receives "0" and the literal message as the fallback arguments of
                // getErrorMessage.
                notifyError(volleyError.getErrorMessage("status_code", "0"), volleyError.getErrorMessage("message", "网络失败"), back);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The signed headers are computed when Volley asks for them, using the login user
                // id at that moment together with the base path, params and path.
                return RequestSigner.createRequestHeaders(path1, app.getLoginUserId(), params, path);
            }
        };

        stringRequest.setShouldCache(false);
        // The URL is the tag, which is what Volley's cancelAll(tag) matches against.
        stringRequest.setTag(url);
        VolleyHelper.getRequestQueue().add(stringRequest);
    }

    public synchronized <T> void handleResponse(final String path1, String response, final Class<T> type, final NetWorkCallBack back) {
        T t = null;
        String status_code = "";
        String message = "";
        try {
            Log.c("request_log", "response " + response);
            // getString throws when status_code, message or data is missing, so a reply without a
            // data key ends in the catch block below.
            JSONObject jsonObject = new JSONObject(response);
            status_code = jsonObject.getString("status_code");
            message = jsonObject.getString("message");

            if (JsonUtils.isJsonArray(jsonObject.getString("data"))) {
                if (!(jsonObject.getJSONArray("data") != null && jsonObject.getJSONArray("data").length() > 0)) {
                    // An empty data array is dropped before parsing. For example,
                    // {"status_code":200,"message":"ok","data":[]} becomes
                    // {"status_code":200,"message":"ok"}.
                    response = "{\"status_code\":" + status_code + ",\"message\":\"" + message + "\"}";
                    Log.c("request_log", "isJsonArray true");
                }
            }

            t = JsonUtils.parseObject(response, type);
        } catch (Exception e) {
            e.printStackTrace();
            Log.c("request_log", "response error" + e.getMessage());
            // If parsing fails after status_code and message were read, the error carries them; if
            // it fails before, both are empty strings.
            notifyError(status_code, message, back);
            return;
        }
        Log.c("request_log", "t " + (t == null ? "空" : t.toString()));
        if ("200".equals(status_code) && back != null && t != null) {

            back.success(t);
            // 收到服务器响应，重置错误计数器
            pendingFlushCount=0;
            flushRetryCount = 0;

        } else {
            // When isSessionValid rejects the status, the login screen is opened with NEW_TASK,
            // because app is not an Activity, and the callback gets neither success nor error.
            if (!ResultMessages.isSessionValid(status_code)) {
                Log.c("request_log", "login");
                ActivityNavigator.openLoginNewWithFlags(app, Intent.FLAG_ACTIVITY_NEW_TASK);
                if(!TextHelper.isBlank(message))
                    ToastUtils.showShortToast(app,message);
            } else {
                // Both branches report the error here; only handleResponseRetry sends a
                // token-invalid status to flushToken.
                if(ResultMessages.isTokenInvalid(status_code)){
                    notifyError(status_code, message, back);
                }else{
                    notifyError(status_code, message, back);
                }

            }


        }


    }


    /**
     * DELETE puts the params in the query string and also returns them from getParams.
     */
    public synchronized <T> void delete(final String path, Map<String, String> params, final Class<T> type, final NetWorkCallBack back) {
        final String baseUrlParam = null;
        final int method = Request.Method.DELETE;
        String url = buildUrlWithParams(baseUrlParam, path, params);
        sendRequestWithRetry(baseUrlParam, method, url, path, params, type, back);
    }

    public synchronized <T> void delete(final String path1, final String path, Map<String, String> params, final Class<T> type, final NetWorkCallBack back) {
        final int method = Request.Method.DELETE;
        String url = buildUrlWithParams(path1, path, params);
        sendRequestWithRetry(path1, method, url, path, params, type, back);
    }

    public synchronized <T> void post(final String path, Map<String, String> params, final Class<T> type, final NetWorkCallBack back) {
        final String baseUrlParam = null;
        final int method = Request.Method.POST;
        // POST URLs carry no query string, so the params travel only through getParams.
        String url = buildUrl(baseUrlParam, path);
        sendRequestWithRetry(baseUrlParam, method, url, path, params, type, back);

    }

    public synchronized <T> void postWithPath(final String path1, final String path, Map<String, String> params, final Class<T> type, final NetWorkCallBack back) {
        final int method = Request.Method.POST;
        String url = buildUrl(path1, path);
        sendRequestWithRetry(path1, method, url, path, params, type, back);

    }

    /**
     * Identical to sendRequest except that replies go to handleResponseRetry.
     */
    public synchronized <T> void sendRequestWithRetry(final String path1, int method, String url, final String path, Map<String, String> params, final Class<T> type, final NetWorkCallBack back) {
        Log.c("request_log", "url " + url);
        RequestString<String> stringRequest = new RequestString<String>(method, url, String.class, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleResponseRetry(path1, response, type, back);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                notifyError(volleyError.getErrorMessage("status_code", "0"), volleyError.getErrorMessage("message", "网络失败"), back);
            }
        }) {

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return RequestSigner.createRequestHeaders(path1, app.getLoginUserId(), params, path);
            }
        };

        stringRequest.setShouldCache(false);
        stringRequest.setTag(url);
        VolleyHelper.getRequestQueue().add(stringRequest);
    }


    public synchronized <T> void upload(final String path1, final String path, List<FormImage> files, Map<String, String> params, final Class<T> type, final NetWorkCallBack back) {
        // The files are handed to PostUploadRequest, and the params and signed headers are
        // supplied the same way as in sendRequestWithRetry.
        String url = buildUrl(path1, path);
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleResponseRetry(path1, response, type, back);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Unlike the plain requests, the fallback message here is an empty string.
                notifyError(error.getErrorMessage("status_code", "0"), error.getErrorMessage("message", ""), back);
            }
        };
        PostUploadRequest postUploadRequest = new PostUploadRequest(url, files, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return RequestSigner.createRequestHeaders(path1, app.getLoginUserId(), params, path);
            }
        };

        postUploadRequest.setShouldCache(false);
        postUploadRequest.setTag(url);
        VolleyHelper.getRequestQueue().add(postUploadRequest);
    }


    public synchronized <T> void uploadDefault(final String path, List<FormImage> files, Map<String, String> params, final Class<T> type, final NetWorkCallBack back) {
        // With a null base path the URL uses apiV3BaseUrl, and the headers are signed with a null
        // base path as well.
        String url = buildUrl(null, path);
        Response.Listener<String> listener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                handleResponseRetry(null, response, type, back);
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                notifyError(error.getErrorMessage("status_code", "0"), error.getErrorMessage("message", ""), back);

            }
        };
        PostUploadRequest postUploadRequest = new PostUploadRequest(url, files, listener, errorListener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                return RequestSigner.createRequestHeaders(null, app.getLoginUserId(), params, path);
            }
        };

        postUploadRequest.setShouldCache(false);
        postUploadRequest.setTag(url);
        VolleyHelper.getRequestQueue().add(postUploadRequest);
    }

    /**
     * 验证失效自动登陆
     */
    public synchronized void flushToken(final String path1, final NetWorkCallBack back) {
        // A call that carries a callback joins the queue and returns while a refresh is counted.
        // Calls with null, made by the listeners below, always go on to the next attempt.
        Log.c("request_log", "flushToken");
        if (back != null) {
            pendingCallbacks.add(back);
        }
        if (pendingFlushCount > 0 && back != null) {
            return;
        }
        // Example: requests A and B both get token-invalid. A is queued, the count goes to 1 and a
        // request is sent; B is queued and returns. If each attempt then fails, a null call is
        // made each time, and the fourth call clears A and B and opens the login screen.
        pendingFlushCount++;

        flushRetryCount ++;
        if(flushRetryCount > 3){
            pendingCallbacks.clear();
            ActivityNavigator.openLoginNewWithFlags(app, Intent.FLAG_ACTIVITY_NEW_TASK);
            return;
        }
        // The URL is fixed under apiV3BaseUrl; path1 is only carried into the recursive calls.
        String url = UrlConstants.apiV3BaseUrl + "user/validate-token";
        RequestString<String> stringRequest = new RequestString<String>(Request.Method.POST, url, String.class, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    UserDataModel userDataModel = JsonUtils.parseObject(response, UserDataModel.class);
                    Log.c("request_log", "flushToken " + userDataModel.getStatus_code());
                    if (userDataModel.getStatusCode()) {
                        // The new login data is handed to the application before any queued
                        // callback is notified.
                        app.onLoginSuccessful(response);
                        if (pendingCallbacks != null && !pendingCallbacks.isEmpty()) {
                            for (NetWorkCallBack netWorkCallBack : pendingCallbacks) {
                                netWorkCallBack.flushTokenSucess();
                            }
                            pendingCallbacks.clear();
                        }
                    } else {
                        // A failed validation makes another attempt with no callback, which skips
                        // the pending check and increments flushRetryCount.
                        flushToken(path1, null);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse failures retry the same way, including a null model, which throws when
                    // getStatus_code is called.
                    flushToken(path1, null);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                flushToken(path1, null);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // The refresh is signed with no params and the fixed validate-token path.
                return RequestSigner.createRequestHeaders(null, app.getLoginUserId(), null, "user/validate-token");
            }
        };

        stringRequest.setShouldCache(false);
        stringRequest.setTag(url);
        VolleyHelper.getRequestQueue().add(stringRequest);
    }

    /**
     * 带有验证失败自动登陆
     */
    public synchronized <T> void handleResponseRetry(final String path1, String response, final Class<T> type, final NetWorkCallBack back) {
        // The parsing and the session check are the same as in handleResponse; only the
        // token-invalid branch differs.
        T t = null;
        String status_code = "";
        String message = "";
        try {
            Log.c("request_log", "response " + response);
            JSONObject jsonObject = new JSONObject(response);
            status_code = jsonObject.getString("status_code");
            message = jsonObject.getString("message");

            if (JsonUtils.isJsonArray(jsonObject.getString("data"))) {
                if (!(jsonObject.getJSONArray("data") != null && jsonObject.getJSONArray("data").length() > 0)) {
                    response = "{\"status_code\":" + status_code + ",\"message\":\"" + message + "\"}";
                    Log.c("request_log", "isJsonArray true");
                }
            }

            t = JsonUtils.parseObject(response, type);
        } catch (Exception e) {
            e.printStackTrace();
            Log.c("request_log", "response error" + e.getMessage());
            notifyError(status_code, message, back);
            return;
        }
        Log.c("request_log", "t " + (t == null ? "空" : t.toString()));
        if ("200".equals(status_code) && back != null && t != null) {

            back.success(t);
            // 收到服务器响应，重置错误计数器
            pendingFlushCount=0;
            flushRetryCount = 0;

        } else {
            if (!ResultMessages.isSessionValid(status_code)) {
                Log.c("request_log", "login");
                ActivityNavigator.openLoginNewWithFlags(app, Intent.FLAG_ACTIVITY_NEW_TASK);
                if(!TextHelper.isBlank(message))
                    ToastUtils.showShortToast(app,message);
            } else {
                if(ResultMessages.isTokenInvalid(status_code)){
                    // The callback is queued by flushToken. It later receives flushTokenSucess
                    // instead of an error, or nothing if the retries run out.
                    flushToken(path1, back);
                }else{
                    notifyError(status_code, message, back);
                }

            }


        }


    }

    /**
     * 通知错误
     */
    public synchronized void notifyError(String status_code, String message, NetWorkCallBack back) {
        // A null callback means the error is dropped.
        if (back != null) {
            ErrorModel errorModel = new ErrorModel();
            errorModel.setMessage(message);
            errorModel.setStatus_code(status_code);
            back.error(errorModel);
        }
    }


    /**
     * 组装url
     */
    public synchronized String buildUrlWithParams(String path1, String path, Map<String, String> params) {
        String url;
        // A null path is treated as empty, so the URL is just the chosen base.
        if (path == null)
            path = "";

        if (params == null || params.isEmpty()) {
            if (TextHelper.isBlank(path1)) {
                url = UrlConstants.apiV3BaseUrl + path;
            } else {
                url = UrlConstants.rootBaseUrl + path1 + path;
            }
            return url;
        }
        // Each pair is appended as encoded key=value&, in map iteration order, and the trailing &
        // is cut off. For example, a blank path1, path "user/info" and {id=7} give apiV3BaseUrl +
        // "user/info?id=7".
        String endCode = "?";
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            endCode += Uri.encode(key) + "=" + Uri.encode(value) + "&";
        }

        if (TextHelper.isBlank(path1)) {
            url = UrlConstants.apiV3BaseUrl + path + endCode.substring(0, endCode.length() - 1);
        } else {
            url = UrlConstants.rootBaseUrl + path1 + path + endCode.substring(0, endCode.length() - 1);
        }
        return url;
    }


    /**
     * 组装url
     */
    public synchronized String buildUrl(String path1, String path) {
        String url;
        if (path == null)
            path = "";

        // This is the same base choice as in buildUrlWithParams, but without a query string.
        if (TextHelper.isBlank(path1)) {
            url = UrlConstants.apiV3BaseUrl + path;
        } else {
            url = UrlConstants.rootBaseUrl + path1 + path;
        }

        return url;
    }


}
