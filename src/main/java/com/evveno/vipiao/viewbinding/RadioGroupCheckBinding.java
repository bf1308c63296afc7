/*
 * Keeps every attribute of the library's RadioGroupBinding by calling super first, then adds a
 * one-way "check" attribute that selects a button by index.
 */
package com.evveno.vipiao.viewbinding;

import android.widget.RadioGroup;

import org.robobinding.viewbinding.BindingAttributeMappings;
import org.robobinding.widget.radiogroup.RadioGroupBinding;

public class RadioGroupCheckBinding extends RadioGroupBinding {

    @Override
    public void mapBindingAttributes(BindingAttributeMappings<RadioGroup> mappings) {
        super.mapBindingAttributes(mappings);
        mappings.mapOneWayProperty((Class) RadioGroupCheckAttribute.class, "check");
    }

}
