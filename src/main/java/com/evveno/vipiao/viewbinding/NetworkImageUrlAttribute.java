/*
 * Loads a bound "url" string into a NetworkImageView by calling Volley's setImageUrl with the
 * ImageLoader from VolleyHelper, so each property change starts a load.
 */
package com.evveno.vipiao.viewbinding;

import com.android.net.VolleyHelper;
import com.android.volley.toolbox.NetworkImageView;

import org.robobinding.viewattribute.property.OneWayPropertyViewAttribute;

public class NetworkImageUrlAttribute implements OneWayPropertyViewAttribute {

    @Override
    public void updateView(Object view, Object value) {
        loadImage((NetworkImageView)view,(String)value);
    }
    public void loadImage(NetworkImageView img,String loadUrl){
        img.setImageUrl(loadUrl, VolleyHelper.getImageLoader());
    }

}
