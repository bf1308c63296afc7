// Stand-in for the MagicWindow SDK (com.zxinsight, vendor-only, not served): MLink keeps the registered deep-link callbacks and routes a URI to the one its key names; analytics calls do nothing.
package com.zxinsight;

import android.app.ActivityThread;
import android.content.Context;
import android.net.Uri;

import com.zxinsight.mlink.MLinkCallback;

import java.util.HashMap;
import java.util.Map;

/**
 * Deep-link router. A URI names its callback by the query parameter "mlink" or, without it, by its
 * host (vipiao://program?program_id=3 runs the callback registered as "program" with
 * {program_id=3}). A URI whose key has no callback runs the default one.
 */
public final class MLink {
    public static final String KEY_PARAM = "mlink";

    private static MLink instance;
    private final Map<String, MLinkCallback> callbacks = new HashMap<String, MLinkCallback>();
    private MLinkCallback defaultCallback;
    private Context context;

    private MLink() {
    }

    public static synchronized MLink getInstance(Context context) {
        if (instance == null) {
            instance = new MLink();
        }
        if (context != null) {
            instance.context = context.getApplicationContext();
        }
        return instance;
    }

    public void register(String key, MLinkCallback callback) {
        callbacks.put(key, callback);
    }

    public void registerDefault(MLinkCallback callback) {
        defaultCallback = callback;
    }

    public void router(Uri uri) {
        if (uri == null) {
            return;
        }
        String key = uri.getQueryParameter(KEY_PARAM);
        if (key == null) {
            key = uri.getHost();
        }
        MLinkCallback callback = key == null ? null : callbacks.get(key);
        if (callback == null) {
            callback = defaultCallback;
        }
        if (callback == null) {
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        if (uri.isHierarchical()) {
            for (String name : uri.getQueryParameterNames()) {
                if (!KEY_PARAM.equals(name)) {
                    params.put(name, uri.getQueryParameter(name));
                }
            }
        }
        callback.execute(params, uri, context != null ? context : ActivityThread.currentApplication());
    }

    /** Deferred links come from the vendor's cloud after an install; there is none here, so nothing is routed. */
    public void deferredRouter() {
    }

    /** Checks for a link handed over by an app store; there is none here, so nothing is routed. */
    public void checkYYB() {
    }
}
