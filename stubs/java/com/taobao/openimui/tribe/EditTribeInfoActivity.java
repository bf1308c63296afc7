// Stand-in for the OpenIM demo module (com.taobao.openimui, vendor sample, not served): a login keeps the IM user until logout; no messages or tribes come.
package com.taobao.openimui.tribe;

import android.app.Activity;

/** Tribe screen of the IM demo; there are no tribes, so it has nothing to show and closes. */
public class EditTribeInfoActivity extends Activity {
    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
