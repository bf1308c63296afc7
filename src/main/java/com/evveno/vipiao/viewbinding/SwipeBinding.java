package com.evveno.vipiao.viewbinding;

import android.support.v4.widget.SwipeRefreshLayout;

import org.robobinding.viewattribute.BindingAttributeMappings;
import org.robobinding.viewattribute.ViewBinding;

/**
 * 下拉刷新bingding
 */
public class SwipeBinding implements ViewBinding<SwipeRefreshLayout> {
    @Override
    public void mapBindingAttributes(BindingAttributeMappings<SwipeRefreshLayout> mapping) {
        // Two properties set the colours and the refreshing state; "onRefresh" binds a command run
        // on each pull-to-refresh.
        mapping.mapProperty(SwipeSchemeAttribute.class,"colorScheme");
        mapping.mapProperty(SwipeRefreshingAttribute.class,"isRefreshing");
        mapping.mapEvent(OnSwipeRefreshAttribute.class,"onRefresh");
    }
}
