// Stand-in for the Sina Weibo SDK 4.x (not served): sign-in reports cancel.
package com.sina.weibo.sdk.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.sina.weibo.sdk.auth.AuthInfo;

/** Opens a Weibo post page with a plain view intent. */
public class WeiboPageUtils {
    private final Context context;

    private WeiboPageUtils(Context context) {
        this.context = context;
    }

    public static WeiboPageUtils getInstance(Context context, AuthInfo authInfo) {
        return new WeiboPageUtils(context);
    }

    public void startWeiboDetailPage(String postId, String uid) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://m.weibo.cn/" + uid + "/" + postId));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
