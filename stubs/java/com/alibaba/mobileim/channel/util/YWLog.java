// Stand-in for the Alibaba OpenIM SDK (vendor-only, not served): IM behaves as not logged in.
package com.alibaba.mobileim.channel.util;

import android.util.Log;

public final class YWLog {
    private YWLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
