/*
 * Checks the RadioButton at a bound index inside a RadioGroup, counting only RadioButton children
 * so other views in the group do not shift the numbering.
 */
package com.evveno.vipiao.viewbinding;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import org.robobinding.viewattribute.property.OneWayPropertyViewAttribute;

public class RadioGroupCheckAttribute implements OneWayPropertyViewAttribute{

    @Override
    public void updateView(Object view, Object value) {
        checkByIndex((RadioGroup)view, (Integer)value);
    }
    public void checkByIndex(RadioGroup group,Integer index){
        // Direct children only: with children TextView, button A, button B and index 1, the
        // TextView is skipped, A is 0, B is 1, so B is checked; an index past the last button
        // checks nothing.
        int radioButtonIndex = 0;
        int count = group.getChildCount();
        for(int pos = 0; pos < count;pos++){
            View view = group.getChildAt(pos);
            if(view instanceof RadioButton){
                if(radioButtonIndex == index){
                    group.check(view.getId());
                    return;
                }
                radioButtonIndex++;
            }
        }
    }
}
