/*
 * Binds a SwipeRefreshLayout's "onRefresh" event to a presentation model command: each refresh
 * gesture wraps the layout in a SwipeRefreshLayoutRefreshEvent and invokes the command with it,
 * and getEventType tells the framework which event class the command receives.
 */
package com.evveno.vipiao.viewbinding;

import android.support.v4.widget.SwipeRefreshLayout;

import org.robobinding.attribute.Command;
import org.robobinding.viewattribute.event.EventViewAttribute;
import org.robobinding.widgetaddon.ViewAddOn;

public class SwipeRefreshEventAttribute implements EventViewAttribute{

    @Override
    public void bind(ViewAddOn addOn, Command command, Object view) {
        bindRefresh((SwipeRefreshLayout)view,command);
    }
    
    public void bindRefresh(final SwipeRefreshLayout swipeRefreshLayout,final Command command){
        // setOnRefreshListener replaces any listener already on the layout, so only the most
        // recent bind receives refresh gestures.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                SwipeRefreshLayoutRefreshEvent event = new SwipeRefreshLayoutRefreshEvent(swipeRefreshLayout);
                command.invoke(event);
            }
        });
    }

    @Override
    public Class<?> getEventType() {
        return SwipeRefreshLayoutRefreshEvent.class;
    }

}
