package com.evveno.vipiao.viewbinder;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.RadioGroup;

import com.android.volley.toolbox.NetworkImageView;
import com.evveno.vipiao.viewbinding.EmptyLayoutBinding;
import com.evveno.vipiao.viewbinding.NetworkImageViewBinding;
import com.evveno.vipiao.viewbinding.RadioGroupCheckBinding;
import com.evveno.vipiao.viewbinding.SwipeRefreshLayoutBinding;
import com.evveno.vipiao.viewbinding.ViewPagerBinding;
import com.evveno.widget.emptyview.EmptyLayout;

import org.robobinding.binder.BinderFactory;
import org.robobinding.binder.BinderFactoryBuilder;
import org.robobinding.widget.radiogroup.RadioGroupListeners;

public class BinderFactoryProvider {

    private static BinderFactory factory = null;

    /**
     * Built on first call and cached, so every caller shares one factory with these mappings.
     */
    public static BinderFactory getFactory(){
        if(factory == null){
            // Each mapView adds custom attributes for that widget class.
            factory = new BinderFactoryBuilder().mapView(NetworkImageView.class, new NetworkImageViewBinding())
                    .mapView(EmptyLayout.class, new EmptyLayoutBinding())
                    .mapView(ViewPager.class, new ViewPagerBinding())  
                    .mapView(SwipeRefreshLayout.class, new SwipeRefreshLayoutBinding())
                    .mapView(RadioGroup.class, new RadioGroupCheckBinding(), RadioGroupListeners.class)
                    .build();
        }
        return factory;
    }

}
