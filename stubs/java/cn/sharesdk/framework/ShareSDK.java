// Stand-in for ShareSDK / MobSDK (vendor-only, not served): sign-in and share report cancel.
package cn.sharesdk.framework;

import android.content.Context;

import com.mob.MobSDK;

public final class ShareSDK {
    private ShareSDK() {
    }

    public static void initSDK(Context context) {
        MobSDK.init(context);
    }

    public static Platform getPlatform(String name) {
        return new Platform(name);
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(name);
    }
}
