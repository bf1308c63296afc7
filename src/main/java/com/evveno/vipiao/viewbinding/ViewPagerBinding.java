/*
 * Maps a ViewPager's one-way "selection" attribute to its current page and its "onPageChange"
 * event to a command run when a page is selected.
 */
package com.evveno.vipiao.viewbinding;

import android.support.v4.view.ViewPager;

import org.robobinding.viewbinding.BindingAttributeMappings;
import org.robobinding.viewbinding.ViewBinding;

public class ViewPagerBinding implements ViewBinding<ViewPager>{

    @Override
    public void mapBindingAttributes(BindingAttributeMappings<ViewPager> mappings) {
        mappings.mapOneWayProperty((Class) ViewPagerSelectionAttribute.class, "selection");
        mappings.mapEvent((Class) ViewPagerPageChangeAttribute.class, "onPageChange");  
    }

}
