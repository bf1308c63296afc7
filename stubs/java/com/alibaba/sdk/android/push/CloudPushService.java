// Stand-in for the Aliyun mobile push SDK (vendor-only, not served): registration fails (onFailed); delivered intents reach the app's receiver.
package com.alibaba.sdk.android.push;

import android.content.Context;

public class CloudPushService {
    /** There is no push channel on this host, so registration always fails. */
    public void register(Context context, CommonCallback callback) {
        callback.onFailed("NO_PUSH_CHANNEL", "push service is not available");
    }
}
