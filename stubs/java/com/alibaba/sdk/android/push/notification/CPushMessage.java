// Stand-in for the Aliyun mobile push SDK (vendor-only, not served): registration fails (onFailed); delivered intents reach the app's receiver.
package com.alibaba.sdk.android.push.notification;

public class CPushMessage {
    private final String title;
    private final String content;

    public CPushMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
