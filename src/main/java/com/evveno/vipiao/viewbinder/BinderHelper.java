package com.evveno.vipiao.viewbinder;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.RadioGroup;

import com.android.volley.toolbox.NetworkImageView;
import com.evveno.vipiao.viewbinding.EmptyLayoutBinding;
import com.evveno.vipiao.viewbinding.NetworkImageViewBinding;
import com.evveno.vipiao.viewbinding.RadioGroupExtBinding;
import com.evveno.vipiao.viewbinding.SwipeBinding;
import com.evveno.vipiao.viewbinding.ViewPagerBinding;
import com.evveno.widget.emptyview.EmptyLayout;

import org.robobinding.binder.BinderFactory;
import org.robobinding.binder.BinderFactoryBuilder;
import org.robobinding.widget.radiogroup.RadioGroupListeners;

public class BinderHelper {
    private static BinderFactory binderFactory ;

    /**
     * Builds the factory on the first call and returns that same instance on every later call, so
     * all binders share one set of view mappings.
     */
    public static BinderFactory getDefaultBinderFactory() {
        if (null == binderFactory) {
            binderFactory = new BinderFactoryBuilder()
                // 自定义属性绑定
                .mapView(NetworkImageView.class, new NetworkImageViewBinding())//图片url绑定
                .mapView(EmptyLayout.class, new EmptyLayoutBinding())//空页面类型绑定
                .mapView(ViewPager.class, new ViewPagerBinding())//图片滚动器
                .mapView(SwipeRefreshLayout.class, new SwipeBinding())
                .mapView(RadioGroup.class, new RadioGroupExtBinding(), RadioGroupListeners.class)
                .build();
        }
        return binderFactory;
    }

}
