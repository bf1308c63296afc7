// Stand-in for the WeChat open SDK (the served AAR only talks to an installed WeChat, which this host lacks): requests are not delivered, so payments stay unpaid and shares are not sent.
package com.tencent.mm.opensdk.modelbase;

/** WeChat's answer to a request, as handleIntent hands it to the app. */
public class BaseResp {
    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }

    public int errCode;
}
