package com.evveno.vipiao.onekeyshare;

import android.content.Context;

import com.evveno.vipiao.model.ShareModel;
import com.evveno.vipiao.utils.ShareUtils;

/**
 * One-call share: opens the app's share panel for a title, text, link and picture.
 */
public class ShareHelper {

    public void share(Context context, String title, String text, String url, String imageUrl) {
        new ShareUtils(context, new ShareModel(title, text, url, imageUrl)).show();
    }
}
