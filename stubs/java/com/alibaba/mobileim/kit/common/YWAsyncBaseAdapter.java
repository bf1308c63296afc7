// Stand-in for the Alibaba OpenIM SDK (vendor-only, not served): a login keeps the IM user until logout; no messages or tribes come.
package com.alibaba.mobileim.kit.common;

import android.widget.BaseAdapter;

/** A BaseAdapter whose subclasses load row images in loadAsyncTask(). */
public abstract class YWAsyncBaseAdapter extends BaseAdapter {
    public abstract void loadAsyncTask();

    /** Refreshes the rows, then lets the subclass load their images. */
    public void notifyDataSetChangedWithAsyncLoad() {
        notifyDataSetChanged();
        loadAsyncTask();
    }
}
