// Stand-in for the Alibaba OpenIM SDK (vendor-only, not served): a login keeps the IM user until logout; no messages or tribes come.
package com.alibaba.mobileim.gingko.model.tribe;

public interface YWTribe {
    long getTribeId();

    String getTribeName();

    String getTribeIcon();
}
