// Stand-in for the OpenIM demo module (com.taobao.openimui, vendor sample, not served): IM behaves as not logged in.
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
