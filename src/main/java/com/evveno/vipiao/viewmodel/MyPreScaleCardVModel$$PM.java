/*
 * Exposes MyPreScaleCardVModel to RoboBinding as a presentation model object with a single
 * bindable property, "listener", which binding code can set but not read. It declares no data-set
 * properties, event methods or property dependencies. Each of those queries answers with an empty
 * set or map, and its factory for data sets and functions answers null. The binder asks for a
 * property by name through tryToCreateProperty, which builds a setter-only accessor that forwards
 * straight to the model's setListener.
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

public class MyPreScaleCardVModel$$PM extends AbstractPresentationModelObject {
    final MyPreScaleCardVModel presentationModel;

    public MyPreScaleCardVModel$$PM(MyPreScaleCardVModel presentationModel) {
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
        SimpleProperty property = null;
        if (propertyName.equals("listener")) {
            // The two flags match the accessor built below: unreadable and writable, so only
            // setValue is overridden.
            PropertyDescriptor propertyDescriptor = createPropertyDescriptor(ViewBinderListener.class, propertyName, false, true);

            AbstractGetSet getSet = new AbstractGetSet<ViewBinderListener>(propertyDescriptor) {
                @Override
                public void setValue(ViewBinderListener newPropertyValue) {
                    presentationModel.setListener(newPropertyValue);
                }
            };
            
            property = new SimpleProperty(this, propertyDescriptor, getSet);
        }
        // Any name other than "listener" yields null, so the set from propertyNames must stay in
        // step with this branch.
        return property;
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
