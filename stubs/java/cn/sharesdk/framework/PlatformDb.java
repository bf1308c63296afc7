// Stand-in for ShareSDK / MobSDK (vendor-only, not served): sign-in and share report cancel.
package cn.sharesdk.framework;

/** No sign-in ever completes, so the stored user fields stay empty. */
public class PlatformDb {
    public String getUserId() {
        return null;
    }

    public String getUserName() {
        return null;
    }

    public String getUserIcon() {
        return null;
    }
}
