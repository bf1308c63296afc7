// Stand-in for com.android.volley.VolleyError of com.mcxiaoke.volley:library:1.0.19 (served), which
// lacks getErrorMessage(String, String). Same shape as the jar's class, so its subclasses keep working.
package com.android.volley;

import org.json.JSONObject;

/**
 * Exception style class encapsulating Volley errors
 */
@SuppressWarnings("serial")
public class VolleyError extends Exception {
    public final NetworkResponse networkResponse;
    private long networkTimeMs;

    public VolleyError() {
        networkResponse = null;
    }

    public VolleyError(NetworkResponse response) {
        networkResponse = response;
    }

    public VolleyError(String exceptionMessage) {
        super(exceptionMessage);
        networkResponse = null;
    }

    public VolleyError(String exceptionMessage, Throwable reason) {
        super(exceptionMessage, reason);
        networkResponse = null;
    }

    public VolleyError(Throwable cause) {
        super(cause);
        networkResponse = null;
    }

    /* package */ void setNetworkTimeMs(long networkTimeMs) {
        this.networkTimeMs = networkTimeMs;
    }

    public long getNetworkTimeMs() {
        return networkTimeMs;
    }

    /**
     * Reads key from the JSON body of the error response; fallback when there is no body, the
     * body is no JSON object or the field is missing or empty.
     */
    public String getErrorMessage(String key, String fallback) {
        if (networkResponse == null || networkResponse.data == null || networkResponse.data.length == 0) {
            return fallback;
        }
        try {
            JSONObject body = new JSONObject(new String(networkResponse.data, "UTF-8"));
            String value = body.optString(key, "");
            return value.length() == 0 ? fallback : value;
        } catch (Exception e) {
            return fallback;
        }
    }
}
