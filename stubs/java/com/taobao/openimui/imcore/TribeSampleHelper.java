// Stand-in for the OpenIM demo module (com.taobao.openimui, vendor sample, not served): a login keeps the IM user until logout; no messages or tribes come.
package com.taobao.openimui.imcore;

import com.alibaba.mobileim.tribe.IYWTribeService;
import com.taobao.openimui.sample.LoginSampleHelper;

public final class TribeSampleHelper {
    private TribeSampleHelper() {
    }

    public static IYWTribeService getTribeService() {
        return LoginSampleHelper.getInstance().getIMKit().getTribeService();
    }
}
