// Stand-in for the OpenIM demo module (com.taobao.openimui, vendor sample, not served): IM behaves as not logged in.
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
