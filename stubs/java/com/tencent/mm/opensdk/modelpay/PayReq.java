// Stand-in for the WeChat open SDK (the served AAR only talks to an installed WeChat, which this host lacks): requests are not delivered, so payments stay unpaid and shares are not sent.
package com.tencent.mm.opensdk.modelpay;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String packageValue;
    public String nonceStr;
    public String timeStamp;
    public String sign;
}
