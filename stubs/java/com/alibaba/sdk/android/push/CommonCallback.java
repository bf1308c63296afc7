// Stand-in for the Aliyun mobile push SDK (vendor-only, not served): registration fails (onFailed); delivered intents reach the app's receiver.
package com.alibaba.sdk.android.push;

public interface CommonCallback {
    void onSuccess(String response);

    void onFailed(String errorCode, String errorMessage);
}
