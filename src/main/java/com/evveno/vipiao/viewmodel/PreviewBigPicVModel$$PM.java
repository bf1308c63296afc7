/*
 * Adapts PreviewBigPicVModel to RoboBinding's presentation-model contract so that layouts can bind
 * to it by name. The name sets advertise one property, "listener", and one event method,
 * saveBigImage(String). The binder then asks tryToCreateProperty and tryToCreateFunction for each
 * name, and each returns an object that forwards into the wrapped model. There are no data-set
 * properties or dependencies, so those methods return empty sets or null.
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

public class PreviewBigPicVModel$$PM extends AbstractPresentationModelObject {
    /**
     * The wrapped view model; every property setter and function built below calls into this one
     * instance.
     */
    final PreviewBigPicVModel presentationModel;

    public PreviewBigPicVModel$$PM(PreviewBigPicVModel presentationModel) {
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
        return Sets.newHashSet(createMethodDescriptor("saveBigImage", String.class));
    }

    @Override
    public Map<String, Set<String>> propertyDependencies() {
        return Maps.newHashMap();
    }

    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) {
        SimpleProperty simpleProperty = null;
        if (propertyName.equals("listener")) {
            // The false and true flags mark the property as write-only, which matches the
            // setter-only AbstractGetSet below.
            PropertyDescriptor descriptor = createPropertyDescriptor(ViewBinderListener.class, propertyName, false,
                    true);
            AbstractGetSet property = new AbstractGetSet<ViewBinderListener>(descriptor) {
                @Override
                public void setValue(ViewBinderListener newValue) {
                    presentationModel.setListener(newValue);
                }
            };
            simpleProperty = new SimpleProperty(this, descriptor, property);
        }
        // Any name other than listener yields null, which tells the binder that this object has no
        // such property.
        return simpleProperty;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public DataSetProperty tryToCreateDataSetProperty(String dataSetPropertyName) {
        return null;
    }

    @Override
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
        // Matching uses both the name and the parameter types, so only a binding that declares
        // saveBigImage with a single String argument resolves. The first call argument is then
        // cast to String.
        if (methodDescriptor.equals(createMethodDescriptor("saveBigImage", String.class))) {
            return new Function() {
                @Override
                public Object call(Object... parameters) {
                    presentationModel.saveBigImage((String) parameters[0]);
                    return null;
                }
            };
        }
        return null;
    }

}
