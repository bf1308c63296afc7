/*
 * One-way property attribute that sets the refresh indicator colors from a bound list of color
 * resource ids.
 */
package com.evveno.vipiao.viewbinding;

import android.support.v4.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import org.robobinding.viewattribute.property.OneWayPropertyViewAttribute;

/**
 * 下拉刷新的Color
 */
public class SwipeSchemeAttribute implements OneWayPropertyViewAttribute<SwipeRefreshLayout,ArrayList<Integer>> {

    @Override
    public void updateView(SwipeRefreshLayout view, ArrayList<Integer> color_array) {
        // Unboxes the list into an int array because setColorSchemeResources takes int varargs; a
        // list of two ids gives a two-element array in the same order.
        int [] colors = new int[color_array.size()];
        for(int i=0;i<colors.length;i++){
            colors[i] = color_array.get(i).intValue();
        }
        view.setColorSchemeResources(colors);
    }


}
