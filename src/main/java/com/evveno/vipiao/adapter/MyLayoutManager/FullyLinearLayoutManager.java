package com.evveno.vipiao.adapter.MyLayoutManager;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * A LinearLayoutManager for a list inside a ScrollView: the list measures to the full height of
 * all its rows (auto-measure) and leaves scrolling to the ScrollView.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
