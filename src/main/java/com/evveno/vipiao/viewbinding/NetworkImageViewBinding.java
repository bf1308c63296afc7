package com.evveno.vipiao.viewbinding;

import com.android.volley.toolbox.NetworkImageView;

import org.robobinding.viewattribute.BindingAttributeMappings;
import org.robobinding.viewattribute.ViewBinding;

public class NetworkImageViewBinding implements ViewBinding<NetworkImageView>{

    @Override
    public void mapBindingAttributes(BindingAttributeMappings<NetworkImageView> mappings) {
        // Exposes "url" on NetworkImageView, handled by NetworkImageUrlAttribute.
        mappings.mapProperty(NetworkImageUrlAttribute.class, "url");
    }

}
