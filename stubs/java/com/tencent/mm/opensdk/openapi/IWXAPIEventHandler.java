// Stand-in for the WeChat open SDK (the served AAR only talks to an installed WeChat, which this host lacks): requests are not delivered, so payments stay unpaid and shares are not sent.
package com.tencent.mm.opensdk.openapi;

import com.tencent.mm.opensdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
