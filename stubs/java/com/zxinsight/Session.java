// Stand-in for the MagicWindow SDK (com.zxinsight, vendor-only, not served): MLink keeps the registered deep-link callbacks and routes a URI to the one its key names; analytics calls do nothing.
package com.zxinsight;

import android.content.Context;

/** Page-session analytics: nothing is recorded. */
public final class Session {
    private Session() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onKillProcess() {
    }
}
