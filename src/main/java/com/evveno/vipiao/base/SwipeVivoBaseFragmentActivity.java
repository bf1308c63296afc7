package com.evveno.vipiao.base;

import android.os.Build;
import android.os.Bundle;

/**
 * SwipeBaseFragmentActivity without the swipe gesture on Vivo devices, whose system gestures
 * take the same edge.
 */
public class SwipeVivoBaseFragmentActivity extends SwipeBaseFragmentActivity {

    public SwipeVivoBaseFragmentActivity() {
        super();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if ("vivo".equalsIgnoreCase(Build.MANUFACTURER)) {
            setSwipeBackEnable(false);
        }
    }
}
