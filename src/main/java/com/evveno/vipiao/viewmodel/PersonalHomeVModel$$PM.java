/*
 * Wraps a PersonalHomeVModel so the RoboBinding framework can bind views to it by name: one
 * write-only "listener" property, forwarded to setListener, and one event method,
 * getPersonalDetailInfo(String), forwarded to the wrapped model. The name sets it advertises must
 * match the strings checked in the tryToCreate methods, or binding finds nothing for that name.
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

public class PersonalHomeVModel$$PM extends AbstractPresentationModelObject {
    final PersonalHomeVModel presentationModel;

    public PersonalHomeVModel$$PM(PersonalHomeVModel presentationModel) {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }

    @Override
    public Set<String> propertyNames() {
        // Must match the "listener" string tested in tryToCreateProperty, or the property is
        // advertised but never created.
        return Sets.newHashSet("listener");
    }

    @Override
    public Set<String> dataSetPropertyNames() {
        return Sets.newHashSet();
    }

    @Override
    public Set<MethodDescriptor> eventMethods() {
        return Sets.newHashSet(
                createMethodDescriptor("getPersonalDetailInfo", String.class));
    }

    @Override
    public Map<String, Set<String>> propertyDependencies() {
        return Maps.newHashMap();
    }

    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) {
        if (propertyName.equals("listener")) {
            // The descriptor marks the property as not readable but writable, which fits the
            // GetSet below overriding only setValue.
            PropertyDescriptor listenerPropertyDescriptor = createPropertyDescriptor(ViewBinderListener.class, propertyName, false, true);
            AbstractGetSet listenerGetSet = new AbstractGetSet<ViewBinderListener>(listenerPropertyDescriptor) {
                @Override
                public void setValue(ViewBinderListener listener) {
                    presentationModel.setListener(listener);
                }
            };
            return new SimpleProperty(this, listenerPropertyDescriptor, listenerGetSet);
        }
        // Returning null tells the framework this object has no simple property of that name; it
        // does the same for every data-set property.
        return null;
    }

    @Override
    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        return null;
    }

    @Override
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
        // Matches by name plus parameter types, so only an event bound with exactly one String
        // argument reaches the model.
        if (methodDescriptor.equals(createMethodDescriptor("getPersonalDetailInfo", String.class))) {
            return new Function() {
                @Override
                public Object call(Object... parameters) {
                    // The first argument is cast to String, and null is returned because the model
                    // method returns nothing.
                    presentationModel.getPersonalDetailInfo((String) parameters[0]);
                    return null;
                }
            };
        }
        return null;
    }
}
