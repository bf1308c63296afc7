/*
 * Binds a ViewPager's "onPageChange" event to a presentation model command: each page selection
 * builds a ViewPagerPageChangeEvent holding the pager and the new position and invokes the
 * command, while scroll progress and scroll state changes are ignored.
 */
package com.evveno.vipiao.viewbinding;

import android.support.v4.view.ViewPager;

import org.robobinding.attribute.Command;
import org.robobinding.viewattribute.event.EventViewAttribute;
import org.robobinding.widgetaddon.ViewAddOn;

public class ViewPagerPageChangeAttribute implements EventViewAttribute{

    @Override
    public void bind(ViewAddOn addOn, Command command, Object view) {
        bindPageChange((ViewPager)view,command);
    }
    
    public void bindPageChange(final ViewPager viewPager,final Command command){
        // addOnPageChangeListener adds rather than replaces, so binding the same pager twice makes
        // each selection invoke the command twice.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ViewPagerPageChangeEvent event = new ViewPagerPageChangeEvent(viewPager,position);
                command.invoke(event);
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {}
            @Override
            public void onPageScrollStateChanged(int arg0) {}
        });
    }

    @Override
    public Class<?> getEventType() {
        return ViewPagerPageChangeEvent.class;
    }

}
