package com.evveno.vipiao.viewbinding;

import android.support.v4.widget.SwipeRefreshLayout;

import org.robobinding.viewattribute.BindingAttributeMappings;
import org.robobinding.viewattribute.ViewBinding;

public class SwipeRefreshLayoutBinding implements ViewBinding<SwipeRefreshLayout>{

    @Override
    public void mapBindingAttributes(BindingAttributeMappings<SwipeRefreshLayout> mappings) {
        // Two properties and one event; "onRefresh" fires the bound command on each pull.
        mappings.mapProperty(ColorSchemeAttribute.class, "colorScheme");
        mappings.mapProperty(RefreshingAttribute.class, "isRefreshing");
        mappings.mapEvent(SwipeRefreshEventAttribute.class, "onRefresh");
    }

}
