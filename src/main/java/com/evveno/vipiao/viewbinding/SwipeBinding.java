/*
 * Declares the attributes a bound SwipeRefreshLayout accepts: colorScheme and isRefreshing as
 * one-way properties pushed from the model, and onRefresh as an event routed to a command.
 */
package com.evveno.vipiao.viewbinding;

import android.support.v4.widget.SwipeRefreshLayout;

import org.robobinding.viewbinding.BindingAttributeMappings;
import org.robobinding.viewbinding.ViewBinding;

/**
 * 下拉刷新bingding
 */
public class SwipeBinding implements ViewBinding<SwipeRefreshLayout> {
    @Override
    public void mapBindingAttributes(BindingAttributeMappings<SwipeRefreshLayout> mapping) {
        mapping.mapOneWayProperty(SwipeSchemeAttribute.class,"colorScheme");
        mapping.mapOneWayProperty(SwipeRefreshingAttribute.class,"isRefreshing");
        mapping.mapEvent(OnSwipeRefreshAttribute.class,"onRefresh");
    }
}
