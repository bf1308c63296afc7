/*
 * Lazily builds one RoboBinding BinderFactory that knows the project's custom view bindings,
 * linking NetworkImageView, EmptyLayout, ViewPager, SwipeRefreshLayout and RadioGroup to the
 * binding classes that map their extra layout attributes. The first call to getFactory builds and
 * caches the factory in a static field; every later call returns that same instance, so new custom
 * bindings must be added to this builder to take effect anywhere it is used.
 */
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
import org.robobinding.customviewbinding.CustomViewBinding;

public class BinderFactoryProvider {

    private static BinderFactory factory = null;

    public static BinderFactory getFactory(){
        if(factory == null){
            // Each add pairs a view class with the ViewBinding that declares which binding
            // attributes that view accepts, such as "url", "type", "selection" or "check".
            factory = new BinderFactoryBuilder().add(CustomViewBinding.forView(NetworkImageView.class, new NetworkImageViewBinding()))
                    .add(CustomViewBinding.forView(EmptyLayout.class, new EmptyLayoutBinding()))
                    .add(CustomViewBinding.forView(ViewPager.class, new ViewPagerBinding()))  
                    .add(CustomViewBinding.forView(SwipeRefreshLayout.class, new SwipeRefreshLayoutBinding()))
                    .add(CustomViewBinding.forView(RadioGroup.class, new RadioGroupCheckBinding()))
                    .build();
        }
        return factory;
    }

}
