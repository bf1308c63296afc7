// Stand-in for SwipeBackLayout (me.imid.swipebacklayout, not served): a small working swipe-from-left-edge-to-close layout.
package me.imid.swipebacklayout.lib;

import android.app.Activity;

public final class Utils {
    private Utils() {
    }

    /** Lets the activity below show through while this one slides away. */
    public static void convertActivityToTranslucent(Activity activity) {
        activity.setTranslucent(true);
    }
}
