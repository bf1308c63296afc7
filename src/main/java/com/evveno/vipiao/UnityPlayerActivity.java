/*
 * Hosts a UnityPlayer. It is created in onCreate, and each later lifecycle, focus, configuration
 * and low-memory callback is passed on to it right after the matching superclass call. Teardown is
 * the exception.
 */
package com.evveno.vipiao;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;

import com.unity3d.player.UnityPlayer;

/**
 * Host activity of the Unity player: creates the player and hands the lifecycle on to it.
 * Subclasses place mUnityPlayer.getView() in their own layout.
 */
public class UnityPlayerActivity extends Activity {

    /**
     * Null until onCreate runs; every other override dereferences it.
     */
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mUnityPlayer.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mUnityPlayer.pause();
    }

    @Override
    protected void onDestroy() {
        // The player quits before super.onDestroy, the reverse of the other overrides, so it stops
        // before the activity's own teardown.
        mUnityPlayer.quit();
        super.onDestroy();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
    }
}
