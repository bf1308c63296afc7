// Stand-in for the Alibaba OpenIM SDK (vendor-only, not served): IM behaves as not logged in.
package com.alibaba.mobileim.gingko.model.tribe;

public interface YWTribe {
    long getTribeId();

    String getTribeName();

    String getTribeIcon();
}
