// Stand-in for the Alibaba OpenIM SDK (vendor-only, not served): IM behaves as not logged in.
package com.alibaba.mobileim.contact;

public interface IYWContactService {
    void notifyContactProfileUpdate(String userId, String appKey);
}
