// Stand-in for the Alibaba OpenIM SDK (vendor-only, not served): a login keeps the IM user until logout; no messages or tribes come.
package com.alibaba.mobileim;

/** The IM account and password a login is made with. */
public class YWLoginParam {
    final String userId;
    final String password;

    private YWLoginParam(String userId, String password) {
        this.userId = userId;
        this.password = password;
    }

    public static YWLoginParam createLoginParam(String userId, String password) {
        return new YWLoginParam(userId, password);
    }
}
