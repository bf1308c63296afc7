/*
 * Event passed to "onRefresh" commands, holding the layout that was pulled; getView returns that
 * same layout, cast back to SwipeRefreshLayout by getSwipeRefreshLayout.
 */
package com.evveno.vipiao.viewbinding;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import org.robobinding.widget.view.AbstractViewEvent;

public class SwipeRefreshLayoutRefreshEvent extends AbstractViewEvent{

    @Override
    public View getView() {
        return this.getSwipeRefreshLayout();
    }
    /**
     * Protected, so events are built within this package, by SwipeRefreshEventAttribute, or by
     * subclasses.
     */
    protected SwipeRefreshLayoutRefreshEvent(View swipeRefreshLayout){
        super(swipeRefreshLayout);
    }
    
    public SwipeRefreshLayout getSwipeRefreshLayout(){
        return (SwipeRefreshLayout)super.getView();
    }
}
