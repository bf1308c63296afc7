// Stand-in for the WeChat open SDK (the served AAR only talks to an installed WeChat, which this host lacks): requests are not delivered, so payments stay unpaid and shares are not sent.
package com.tencent.mm.opensdk.modelmsg;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public final class SendMessageToWX {
    private SendMessageToWX() {
    }

    public static class Req extends BaseReq {
        public static final int WXSceneSession = 0;
        public WXMediaMessage message;
        public int scene;
    }
}
