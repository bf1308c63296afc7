/*
 * One-way property attribute that, each time the bound URL string changes, hands it to
 * NetworkImageView.setImageUrl along with the shared image loader from VolleyHelper.
 */
package com.evveno.vipiao.viewbinding;

import com.android.net.VolleyHelper;
import com.android.volley.toolbox.NetworkImageView;

import org.robobinding.viewattribute.property.OneWayPropertyViewAttribute;

/**
 * NetworkImageView图片url绑定自定义Attribute
 */
public class ImageUrlAttribute implements OneWayPropertyViewAttribute<NetworkImageView, String> {

    @Override
    public void updateView(NetworkImageView view, String url) {
        view.setImageUrl(url, VolleyHelper.getImageLoader());
    }
}
