/*
 * Applies a bound "type" value to an EmptyLayout through changeEmptyType; the view must be an
 * EmptyLayout and the value an Integer, or the casts throw.
 */
package com.evveno.vipiao.viewbinding;

import com.evveno.widget.emptyview.EmptyLayout;

import org.robobinding.viewattribute.property.OneWayPropertyViewAttribute;

public class EmptyLayoutTypeAttribute  implements OneWayPropertyViewAttribute {

    @Override
    public void updateView(Object view, Object value) {
        setType((EmptyLayout) view, (Integer) value);
    }
    
    public void setType(EmptyLayout empty, Integer type){
        empty.changeEmptyType(type);
    }
}
