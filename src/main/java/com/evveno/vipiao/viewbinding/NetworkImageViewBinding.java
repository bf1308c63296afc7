/*
 * Lets layouts bind a NetworkImageView's "url" attribute one way, with NetworkImageUrlAttribute
 * loading the image each time the bound value changes.
 */
package com.evveno.vipiao.viewbinding;

import com.android.volley.toolbox.NetworkImageView;

import org.robobinding.viewbinding.BindingAttributeMappings;
import org.robobinding.viewbinding.ViewBinding;

public class NetworkImageViewBinding implements ViewBinding<NetworkImageView>{

    @Override
    public void mapBindingAttributes(BindingAttributeMappings<NetworkImageView> mappings) {
        mappings.mapOneWayProperty((Class) NetworkImageUrlAttribute.class, "url");
    }

}
