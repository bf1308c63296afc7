/*
 * Extends the standard RadioGroup binding by keeping all of its attribute mappings and adding a
 * one-way "check" attribute handled by RadioGroupCheckAttribute.
 */
package com.evveno.vipiao.viewbinding;

import android.widget.RadioGroup;

import org.robobinding.viewbinding.BindingAttributeMappings;
import org.robobinding.widget.radiogroup.RadioGroupBinding;

/**
 * <p>导航条摘要描述</p>
 */
public class RadioGroupExtBinding extends RadioGroupBinding {

    @Override
    public void mapBindingAttributes(BindingAttributeMappings<RadioGroup> mapping) {
        // Calling super first keeps the stock RadioGroup attributes usable.
        super.mapBindingAttributes(mapping);
        mapping.mapOneWayProperty((Class) RadioGroupCheckAttribute.class, "check");
    }
}
