// Stand-in for the Tencent Bugly crash-report SDK (not served): a no-op; no report is collected or sent.
package com.tencent.bugly.crashreport;

import android.content.Context;

public final class CrashReport {
    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean debug) {
    }
}
