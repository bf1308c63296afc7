/*
 * Exposes FansFollowVModel to RoboBinding as a presentation model with one bindable property,
 * "listener", and no data-set properties, event methods or dependencies. The binder asks
 * propertyNames what exists, then calls tryToCreateProperty for each name to build its accessor;
 * the other factory methods return null because nothing else is declared.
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

public class FansFollowVModel$$PM extends AbstractPresentationModelObject {
    /**
     * The wrapped view model; the property accessor forwards to it, so this wrapper keeps no state
     * of its own.
     */
    final FansFollowVModel presentationModel;

    public FansFollowVModel$$PM(FansFollowVModel presentationModel) {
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
        return Sets.newHashSet();
    }

    @Override
    public Map<String, Set<String>> propertyDependencies() {
        return Maps.newHashMap();
    }

    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) {
        if (propertyName.equals("listener") ) {
            // The flags are false and true, and only setValue is overridden below, so "listener"
            // is write-only: the view can hand a listener in but cannot read it back.
            PropertyDescriptor descriptor0 = createPropertyDescriptor(ViewBinderListener.class, propertyName, false, true);
            AbstractGetSet getset0 = new AbstractGetSet<ViewBinderListener>(descriptor0) {
                @Override
                public void setValue(ViewBinderListener newValue) {
                    presentationModel.setListener(newValue);
                }
            };
            return new SimpleProperty(this, descriptor0, getset0);
        } else {
            // Any name outside propertyNames yields null.
            return null;
        }
    }

    @Override
    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        return null;
    }

    @Override
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
        return null;
    }
}
