// Stand-in for the OpenIM demo module (com.taobao.openimui, vendor sample, not served): IM behaves as not logged in.
package com.taobao.openimui.tribe;

import android.app.Activity;

/** Tribe screen of the IM demo; without an IM login it has nothing to show and closes. */
public class EditTribeInfoActivity extends Activity {
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
