/*
 * Exposes ForumsCollectionVModel to RoboBinding with two bindable properties, the write-only
 * "listener" and the readable and writable "listPosts", and no data-set properties, event methods
 * or dependencies. tryToCreateProperty builds one accessor per name on demand, each forwarding
 * straight to the view model, while the remaining factories return null.
 */
package com.evveno.vipiao.viewmodel;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.evveno.vipiao.viewbinder.ViewBinderListener;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.presentationmodel.AbstractPresentationModelObject;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;

public class ForumsCollectionVModel$$PM extends AbstractPresentationModelObject {
    /**
     * Every accessor reads and writes through this reference, so the binding sees whatever the
     * view model holds at that moment.
     */
    final ForumsCollectionVModel presentationModel;

    public ForumsCollectionVModel$$PM(ForumsCollectionVModel presentationModel) {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }

    @Override
    public Set<String> propertyNames() {
        return Sets.newHashSet("listPosts", "listener");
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
            // Only setValue is overridden and the flags mark it not readable, so the view can
            // assign a listener but never read it.
            PropertyDescriptor descriptor0 = createPropertyDescriptor(ViewBinderListener.class, propertyName, false, true);
            AbstractGetSet getset0 = new AbstractGetSet<ViewBinderListener>(descriptor0) {
                @Override
                public void setValue(ViewBinderListener newValue) {
                    presentationModel.setListener(newValue);
                }
            };
            return new SimpleProperty(this, descriptor0, getset0);
        } else if (propertyName.equals("listPosts") ) {
            // Both flags are true and both accessors are overridden, so a view can read the
            // current posts and replace them; the raw List type matches the descriptor's
            // List.class.
            PropertyDescriptor descriptor0 = createPropertyDescriptor(List.class, propertyName, true, true);
            AbstractGetSet getset0 = new AbstractGetSet<List>(descriptor0) {
                @Override
                public List getValue() {
                    return presentationModel.getListPosts();
                }

                @Override
                public void setValue(List newValue) {
                    presentationModel.setListPosts(newValue);
                }
            };
            return new SimpleProperty(this, descriptor0, getset0);
        } else {
            // Names not listed in propertyNames give null.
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
