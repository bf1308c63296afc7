// Stand-in for the Sina Weibo SDK 4.x (not served): sign-in reports cancel.
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class AuthInfo {
    public AuthInfo(Context context, String appKey, String redirectUrl, String scope) {
    }
}
