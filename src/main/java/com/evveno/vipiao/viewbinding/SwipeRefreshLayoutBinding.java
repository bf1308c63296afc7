/*
 * Maps three binding attributes on SwipeRefreshLayout: "colorScheme" through SwipeSchemeAttribute,
 * the one-way "isRefreshing" indicator state, and the "onRefresh" event that invokes a command on
 * each pull.
 */
package com.evveno.vipiao.viewbinding;

import android.support.v4.widget.SwipeRefreshLayout;

import org.robobinding.viewbinding.BindingAttributeMappings;
import org.robobinding.viewbinding.ViewBinding;

public class SwipeRefreshLayoutBinding implements ViewBinding<SwipeRefreshLayout>{

    @Override
    public void mapBindingAttributes(BindingAttributeMappings<SwipeRefreshLayout> mappings) {
        mappings.mapOneWayProperty(SwipeSchemeAttribute.class, "colorScheme");
        mappings.mapOneWayProperty((Class) RefreshingAttribute.class, "isRefreshing");
        mappings.mapEvent((Class) SwipeRefreshEventAttribute.class, "onRefresh");
    }

}
