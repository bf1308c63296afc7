// Stand-in for the Alibaba OpenIM SDK (vendor-only, not served): IM behaves as not logged in.
package com.alibaba.mobileim.kit.contact;

import android.app.Activity;
import android.widget.BaseAdapter;

/** Loads contact heads for the visible rows; without an IM session there are none, so loading refreshes the list. */
public class YWContactHeadLoadHelper {
    private final BaseAdapter adapter;
    private int maxVisible;

    public YWContactHeadLoadHelper(Activity activity, BaseAdapter adapter) {
        this.adapter = adapter;
    }

    public void setMaxVisible(int maxVisible) {
        this.maxVisible = maxVisible;
    }

    public void loadAyncHead() {
        adapter.notifyDataSetChanged();
    }
}
