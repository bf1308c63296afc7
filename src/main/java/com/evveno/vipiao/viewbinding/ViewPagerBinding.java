package com.evveno.vipiao.viewbinding;

import android.support.v4.view.ViewPager;

import org.robobinding.viewattribute.BindingAttributeMappings;
import org.robobinding.viewattribute.ViewBinding;

public class ViewPagerBinding implements ViewBinding<ViewPager>{

    @Override
    public void mapBindingAttributes(BindingAttributeMappings<ViewPager> mappings) {
        mappings.mapProperty(ViewPagerSelectionAttribute.class, "selection");
        // "onPageChange" fires only when a page becomes selected, not while it scrolls.
        mappings.mapEvent(ViewPagerPageChangeAttribute.class, "onPageChange");  
    }

}
