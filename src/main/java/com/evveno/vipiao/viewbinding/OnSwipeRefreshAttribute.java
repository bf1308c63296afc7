/*
 * Event attribute that ties a SwipeRefreshLayout's pull-to-refresh gesture to a presentation-model
 * command. bind installs a refresh listener that wraps the view in an OnSwipeRefreshEvent and
 * invokes the command with it, and getEventType declares that event class.
 */
package com.evveno.vipiao.viewbinding;

import android.support.v4.widget.SwipeRefreshLayout;

import org.robobinding.attribute.Command;
import org.robobinding.viewattribute.event.EventViewAttribute;
import org.robobinding.widgetaddon.ViewAddOn;

/**
 * 下拉刷新委托事件
 */
public class OnSwipeRefreshAttribute implements EventViewAttribute<SwipeRefreshLayout, ViewAddOn> {
    @Override
    public void bind(ViewAddOn addOn, final Command command, final SwipeRefreshLayout view) {
        // Takes the layout's single listener slot, so it replaces any listener set before.
        view.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                OnSwipeRefreshEvent event = new OnSwipeRefreshEvent(view);
                command.invoke(event);
            }
        });
    }

    @Override
    public Class<?> getEventType() {
        return OnSwipeRefreshEvent.class;
    }
}
