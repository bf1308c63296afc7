/*
 * Builds one RoboBinding BinderFactory on the first request and caches it in a static field, so
 * later calls get the same instance. The factory registers custom bindings for NetworkImageView,
 * EmptyLayout, ViewPager, SwipeRefreshLayout and RadioGroup. This lets layouts use the extra
 * attributes those bindings declare.
 */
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
import org.robobinding.customviewbinding.CustomViewBinding;

public class BinderHelper {
    /**
     * Null until the first getDefaultBinderFactory call, then holds the shared factory for all
     * later callers.
     */
    private static BinderFactory binderFactory ;

    public static BinderFactory getDefaultBinderFactory() {
        // Builds only when nothing is cached, so the bindings below are registered once per
        // process.
        if (null == binderFactory) {
            binderFactory = new BinderFactoryBuilder()
                // 自定义属性绑定
                .add(CustomViewBinding.forView(NetworkImageView.class, new NetworkImageViewBinding()))//图片url绑定
                .add(CustomViewBinding.forView(EmptyLayout.class, new EmptyLayoutBinding()))//空页面类型绑定
                .add(CustomViewBinding.forView(ViewPager.class, new ViewPagerBinding()))//图片滚动器
                .add(CustomViewBinding.forView(SwipeRefreshLayout.class, new SwipeBinding()))
                .add(CustomViewBinding.forView(RadioGroup.class, new RadioGroupExtBinding()))
                .build();
        }
        return binderFactory;
    }

}
