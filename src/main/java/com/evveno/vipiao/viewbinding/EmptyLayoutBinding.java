/*
 * Lets layouts bind an EmptyLayout's "type" attribute one way to a presentation model property,
 * with EmptyLayoutTypeAttribute applying each new value.
 */
package com.evveno.vipiao.viewbinding;

import com.evveno.widget.emptyview.EmptyLayout;

import org.robobinding.viewbinding.BindingAttributeMappings;
import org.robobinding.viewbinding.ViewBinding;

public class EmptyLayoutBinding implements ViewBinding<EmptyLayout> {

    @Override
    public void mapBindingAttributes(BindingAttributeMappings<EmptyLayout> mappings) {
        mappings.mapOneWayProperty((Class) EmptyLayoutTypeAttribute.class, "type");
    }

}
