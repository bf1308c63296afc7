// Stand-in for the Alibaba OpenIM SDK (vendor-only, not served): a login keeps the IM user until logout; no messages or tribes come.
package com.alibaba.mobileim.kit.contact;

import android.app.Activity;
import android.widget.BaseAdapter;

/** Loads contact heads for the visible rows; no contacts are kept, so loading refreshes the list. */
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
