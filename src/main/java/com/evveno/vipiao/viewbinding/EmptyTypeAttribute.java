/*
 * One-way property attribute that passes each bound Integer to the EmptyLayout's changeEmptyType,
 * which sets which empty-page type the layout shows.
 */
package com.evveno.vipiao.viewbinding;

import com.evveno.widget.emptyview.EmptyLayout;

import org.robobinding.viewattribute.property.OneWayPropertyViewAttribute;

/**
 * 设置空Layout显示类型自定义Attribute
 */
public class EmptyTypeAttribute implements OneWayPropertyViewAttribute<EmptyLayout, Integer> {

    @Override
    public void updateView(EmptyLayout view, Integer type) {
        view.changeEmptyType(type);
    }
}
