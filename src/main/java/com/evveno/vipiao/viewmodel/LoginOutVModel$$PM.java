/*
 * Exposes a LoginOutVModel to RoboBinding with one write-only property, listener, and one command,
 * loginOut. The names listed must match the strings tested in the tryToCreate methods, which
 * return null for any other name. Every accessor and function forwards to the wrapped model.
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

public class LoginOutVModel$$PM extends AbstractPresentationModelObject {
    /**
     * The target of every delegated call; it is also handed to the superclass.
     */
    final LoginOutVModel presentationModel;

    public LoginOutVModel$$PM(LoginOutVModel presentationModel) {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }

    public Set<String> propertyNames() {
        return Sets.newHashSet("listener");
    }

    public Set<String> dataSetPropertyNames() {
        return Sets.newHashSet();
    }

    public Set<MethodDescriptor> eventMethods() {
        return Sets.newHashSet(

                new MethodDescriptor[]{createMethodDescriptor("loginOut")});
    }

    public Map<String, Set<String>> propertyDependencies() {
        return Maps.newHashMap();
    }

    @SuppressWarnings("generated")
    public SimpleProperty tryToCreateProperty(final String attribute) {
        // The flags (false, true), with only setValue overridden, make listener write-only.
        if (attribute.equals("listener")) {
            PropertyDescriptor descriptor = createPropertyDescriptor(ViewBinderListener.class, attribute,
                    false, true);
            AbstractGetSet<ViewBinderListener> getSet = new AbstractGetSet<ViewBinderListener>(descriptor) {
				@Override
				public void setValue(ViewBinderListener value) {
					presentationModel.setListener(value);
				}
			};
            return new SimpleProperty(this, descriptor, getSet);
        } else {
            return null;
        }
    }

    @SuppressWarnings("generated")
    public DataSetProperty tryToCreateDataSetProperty(String dataSetProperty) {
        return null;
    }

    @SuppressWarnings("generated")
    public Function tryToCreateFunction(MethodDescriptor method) {
        // Matches loginOut with no parameter types. The function returns null because the model
        // method returns nothing.
        if (method.equals(createMethodDescriptor("loginOut"))) {
            return new Function() {
                public Object call(Object... args) {
                    presentationModel.loginOut();
                    return null;
                }
            };
        } else {
            return null;
        }
    }
}
