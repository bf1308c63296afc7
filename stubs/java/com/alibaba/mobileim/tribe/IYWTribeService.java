// Stand-in for the Alibaba OpenIM SDK (vendor-only, not served): a login keeps the IM user until logout; no messages or tribes come.
package com.alibaba.mobileim.tribe;

import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;

import java.util.List;

public interface IYWTribeService {
    List<YWTribe> getAllTribes();

    void getAllTribesFromServer(IWxCallback callback);
}
