/*
 * Exposes UserDataVModel to RoboBinding: it declares three bindable property names ("data",
 * "listener", "model") and two event methods, then builds accessors and functions on request that
 * forward to the wrapped view model. tryToCreateProperty and tryToCreateFunction match the
 * requested names against the same strings the declaration methods return, and answer null for
 * anything else. "data" and "model" can be read and written, while "listener" can only be set. No
 * list-valued properties exist, and no property depends on another.
 */
package com.evveno.vipiao.viewmodel;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.evveno.vipiao.model.UserDataModel;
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

public class UserDataVModel$$PM extends AbstractPresentationModelObject {
    /**
     * The wrapped view model. Every getter, setter and function below delegates to it, so all
     * bound state lives there and not in this object.
     */
    final UserDataVModel presentationModel;

    public UserDataVModel$$PM(UserDataVModel presentationModel) {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }

    @Override
    public Set<String> propertyNames() {
        return Sets.newHashSet("data", "listener", "model");
    }

    @Override
    public Set<String> dataSetPropertyNames() {
        // The set is empty because nothing here is bound as a list; this matches
        // tryToCreateDataSetProperty, which returns null for every name.
        return Sets.newHashSet();
    }

    @Override
    public Set<MethodDescriptor> eventMethods() {
        // These descriptors are built from the bare method name, the same way tryToCreateFunction
        // builds them, so its equals checks can match these entries.
        return Sets.newHashSet(createMethodDescriptor("loginByTokenSplash"), createMethodDescriptor("loginByToken"));
    }

    @Override
    public Map<String, Set<String>> propertyDependencies() {
        // The map is empty because no property's value is derived from another, so a change never
        // triggers a refresh of other properties.
        Map<String, Set<String>> deps = Maps.newHashMap();
        return deps;
    }

    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) {
        if (propertyName.equals("data")) {
            // The two true flags make "data" readable and writable. Compare the listener branch,
            // which passes false for the first flag and overrides only setValue.
            PropertyDescriptor pd = createPropertyDescriptor(UserDataModel.BodyItem.class, "data", true, true);
            AbstractGetSet getSet = new AbstractGetSet<UserDataModel.BodyItem>(pd) {
                @Override
                public UserDataModel.BodyItem getValue() {
                    return presentationModel.getData();
                }

                @Override
                public void setValue(UserDataModel.BodyItem propertyValue) {
                     presentationModel.setData(propertyValue);
                }
            };
            // Each call returns a new SimpleProperty bound to this object, and it reads and writes
            // presentationModel live rather than a cached value.
            SimpleProperty p = new SimpleProperty(this, pd, getSet);
            return p;
        } else if (propertyName.equals("model")) {
            PropertyDescriptor pd = createPropertyDescriptor(UserDataModel.class, "model", true, true);
            AbstractGetSet getSet = new AbstractGetSet<UserDataModel>(pd) {
                @Override
                public UserDataModel getValue() {
                    return presentationModel.getModel();
                }

                @Override
                public void setValue(UserDataModel propertyValue) {
                     presentationModel.setModel(propertyValue);
                }
            };
            SimpleProperty p = new SimpleProperty(this, pd, getSet);
            return p;
        } else if (propertyName.equals("listener")) {
            // "listener" is write-only: binding can push a ViewBinderListener into the view model,
            // but getValue is not overridden, so the view model never hands its listener back.
            PropertyDescriptor pd = createPropertyDescriptor(ViewBinderListener.class, "listener", false, true);
            AbstractGetSet getSet = new AbstractGetSet<ViewBinderListener>(pd) {
                @Override
                public void setValue(ViewBinderListener propertyValue) {
                     presentationModel.setListener(propertyValue);
                }
            };
            SimpleProperty p = new SimpleProperty(this, pd, getSet);
            return p;
        } else {
            // Null tells the caller that this object offers no simple property by that name.
            return null;
        }
    }

    @Override
    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        return null;
    }

    @Override
    public Function tryToCreateFunction(MethodDescriptor method) {
        // A fresh descriptor is built for each comparison. A descriptor created the same way in
        // eventMethods is equal to it, so the first matching branch wins.
        if (method.equals(createMethodDescriptor("loginByTokenSplash"))) {
            return new Function() {
                @Override
                public Object call(Object... args) {
                    presentationModel.loginByTokenSplash();
                    // The event methods return void and take no arguments, so any args are ignored
                    // and the call always yields null.
                    return null;
                }
            };
        } else if (method.equals(createMethodDescriptor("loginByToken"))) {
            return new Function() {
                @Override
                public Object call(Object... args) {
                    presentationModel.loginByToken();
                    return null;
                }
            };
        } else {
            return null;
        }
    }
}
