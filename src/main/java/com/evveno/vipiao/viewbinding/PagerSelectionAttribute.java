/*
 * One-way property attribute that moves the ViewPager to the page index held by the bound Integer;
 * for example, 2 selects the third page.
 */
package com.evveno.vipiao.viewbinding;

import android.support.v4.view.ViewPager;

import org.robobinding.viewattribute.property.OneWayPropertyViewAttribute;

/**
 * ViewPager 当前显示图片自定义Property
 */
public class PagerSelectionAttribute implements OneWayPropertyViewAttribute<ViewPager,Integer> {

    @Override
    public void updateView(final ViewPager view, Integer selection) {
        view.setCurrentItem(selection.intValue());
    }
}
