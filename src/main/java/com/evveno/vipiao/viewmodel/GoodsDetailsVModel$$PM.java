/*
 * Exposes GoodsDetailsVModel to RoboBinding with the write-only "listener" property and one event
 * method, getGoodsDetailsDate taking a String. The binder lists names through propertyNames and
 * eventMethods, then asks tryToCreateProperty and tryToCreateFunction for a matching accessor or
 * callable; anything not declared here produces null.
 */
package com.evveno.vipiao.viewmodel;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.evveno.vipiao.viewbinder.ViewBinderListener;

import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.presentationmodel.AbstractPresentationModelObject;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;

public class GoodsDetailsVModel$$PM extends AbstractPresentationModelObject {
    final GoodsDetailsVModel presentationModel;

    public GoodsDetailsVModel$$PM(GoodsDetailsVModel presentationModel) {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }

    @Override
    public Set<String> propertyNames() {
        return Sets.newHashSet("listener");
    }

    @Override
    public Set<String> dataSetPropertyNames() {
        return Sets.newHashSet();
    }

    @Override
    public Set<MethodDescriptor> eventMethods() {
        // A descriptor pairs the method name with its parameter types, so tryToCreateFunction must
        // build the same pair for equals to match.
        return Sets.newHashSet(createMethodDescriptor("getGoodsDetailsDate", String.class));
    }

    @Override
    public Map<String, Set<String>> propertyDependencies() {
        return Maps.newHashMap();
    }

    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) {
        if (propertyName.equals("listener") ) {
            // Flags false and true, with only setValue overridden, so the listener can be set but
            // not read.
            PropertyDescriptor descriptor0 = createPropertyDescriptor(ViewBinderListener.class, propertyName, false, true);
            AbstractGetSet getset0 = new AbstractGetSet<ViewBinderListener>(descriptor0) {
                @Override
                public void setValue(ViewBinderListener newValue) {
                    presentationModel.setListener(newValue);
                }
            };
            return new SimpleProperty(this, descriptor0, getset0);
        } else {
            return null;
        }
    }

    @Override
    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        return null;
    }

    @Override
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
        // The descriptor is rebuilt on each call and compared by equals; a different name or
        // parameter list falls through to null.
        if (methodDescriptor.equals(createMethodDescriptor("getGoodsDetailsDate", String.class))) {
            return new Function() {
                @Override
                public Object call(Object... params) {
                    // params[0] is cast to String, so the caller must pass a String or null first;
                    // the method returns nothing, so the function yields null.
                    presentationModel.getGoodsDetailsDate((String) params[0]);
                    return null;
                }
            };
        } else {
            return null;
        }
    }
}
