// Stand-in for ShareSDK / MobSDK (vendor-only, not served): sign-in and share report cancel.
package cn.sharesdk.sina.weibo;

public final class SinaWeibo {
    public static final String NAME = "SinaWeibo";

    private SinaWeibo() {
    }
}
