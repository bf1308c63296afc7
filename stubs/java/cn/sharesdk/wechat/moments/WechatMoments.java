// Stand-in for ShareSDK / MobSDK (vendor-only, not served): sign-in and share report cancel.
package cn.sharesdk.wechat.moments;

public final class WechatMoments {
    public static final String NAME = "WechatMoments";

    private WechatMoments() {
    }
}
