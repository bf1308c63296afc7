/*
 * One-way property attribute that shows or hides the SwipeRefreshLayout's refresh indicator from
 * the bound Boolean, so the model can end a refresh once loading is done.
 */
package com.evveno.vipiao.viewbinding;

import android.support.v4.widget.SwipeRefreshLayout;

import org.robobinding.viewattribute.property.OneWayPropertyViewAttribute;

/**
 * 下拉刷新的刷新状态
 */
public class SwipeRefreshingAttribute implements OneWayPropertyViewAttribute<SwipeRefreshLayout,Boolean> {

    @Override
    public void updateView(SwipeRefreshLayout view, Boolean isRefresh) {
        view.setRefreshing(isRefresh.booleanValue());
    }
}
