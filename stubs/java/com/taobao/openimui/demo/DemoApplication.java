// Stand-in for the OpenIM demo module (com.taobao.openimui, vendor sample, not served): a login keeps the IM user until logout; no messages or tribes come.
package com.taobao.openimui.demo;

import android.app.ActivityThread;
import android.content.Context;

/** The demo's context holder: the running application. */
public final class DemoApplication {
    private DemoApplication() {
    }

    public static Context getContext() {
        return ActivityThread.currentApplication();
    }
}
