/*
 * Moves a ViewPager to a bound page index with setCurrentItem; the value must be a non-null
 * Integer because setCurrentItem takes a primitive int.
 */
package com.evveno.vipiao.viewbinding;

import android.support.v4.view.ViewPager;

import org.robobinding.viewattribute.property.OneWayPropertyViewAttribute;

public class ViewPagerSelectionAttribute implements OneWayPropertyViewAttribute {

    @Override
    public void updateView(Object view, Object value) {
        setSelection((ViewPager)view, (Integer)value);
    }
    
    public void setSelection(ViewPager viewPager, Integer selection){
        viewPager.setCurrentItem(selection);
    }

}
