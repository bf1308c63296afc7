// Stand-in for the Alibaba OpenIM SDK (vendor-only, not served): a login keeps the IM user until logout; no messages or tribes come.
package com.alibaba.mobileim.channel.util;

import android.util.Log;

public final class YWLog {
    private YWLog() {
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
