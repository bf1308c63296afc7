package com.evveno.vipiao.viewbinding;

import com.evveno.widget.emptyview.EmptyLayout;

import org.robobinding.viewattribute.BindingAttributeMappings;
import org.robobinding.viewattribute.ViewBinding;

public class EmptyLayoutBinding implements ViewBinding<EmptyLayout> {

    @Override
    public void mapBindingAttributes(BindingAttributeMappings<EmptyLayout> mappings) {
        // Binds the layout attribute "type" to EmptyLayoutTypeAttribute; the bound value must be
        // an Integer.
        mappings.mapProperty(EmptyLayoutTypeAttribute.class, "type");
    }

}
