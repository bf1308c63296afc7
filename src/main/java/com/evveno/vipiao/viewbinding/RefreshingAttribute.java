/*
 * Shows or hides a SwipeRefreshLayout's refresh indicator from a bound Boolean; the value must not
 * be null because setRefreshing takes a primitive boolean.
 */
package com.evveno.vipiao.viewbinding;

import android.support.v4.widget.SwipeRefreshLayout;

import org.robobinding.viewattribute.property.OneWayPropertyViewAttribute;

public class RefreshingAttribute implements OneWayPropertyViewAttribute {

    @Override
    public void updateView(Object view, Object value) {
        applyRefreshing((SwipeRefreshLayout)view,(Boolean)value);
    }
    
    public void applyRefreshing(SwipeRefreshLayout refreshLayout,Boolean isRefreshing){
        refreshLayout.setRefreshing(isRefreshing);
    }
}
