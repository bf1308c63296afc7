/*
 * Event object passed to the onRefresh command, giving the handler the SwipeRefreshLayout that
 * started the refresh.
 */
package com.evveno.vipiao.viewbinding;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import org.robobinding.widget.view.AbstractViewEvent;

/**
 * 下拉刷新事件
 */
public class OnSwipeRefreshEvent extends AbstractViewEvent {
    protected OnSwipeRefreshEvent(View view) {
        super(view);
    }

    @Override
    public SwipeRefreshLayout getView() {
        return (SwipeRefreshLayout) super.getView();
    }
}
