/*
 * Exposes an InviteFriendsVModel to RoboBinding with one write-only property, listener, and one
 * bindable command, getInvitationData. Every accessor and function forwards to the wrapped model.
 * There are no data-set properties, so that lookup returns null for any name. Names missing from
 * propertyNames or eventMethods also get null from the matching tryToCreate method.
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

public class InviteFriendsVModel$$PM extends AbstractPresentationModelObject {
    final InviteFriendsVModel presentationModel;

    public InviteFriendsVModel$$PM(InviteFriendsVModel presentationModel) {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }

    public Set<String> propertyNames() {
        // Must agree with the single name tested in tryToCreateProperty.
        return Sets.newHashSet("listener");
    }

    public Set<String> dataSetPropertyNames() {
        return Sets.newHashSet();
    }

    public Set<MethodDescriptor> eventMethods() {
        return Sets.newHashSet(

                new MethodDescriptor[]{createMethodDescriptor("getInvitationData")});
    }

    public Map<String, Set<String>> propertyDependencies() {
        return Maps.newHashMap();
    }

    @SuppressWarnings("generated")
    public SimpleProperty tryToCreateProperty(final String attribute) {
        // The flags (false, true), with only setValue overridden, make listener write-only: the
        // view supplies its callback and the model never hands it back.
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
        // The descriptor has no parameter types, so the binding calls getInvitationData with no
        // arguments. The function returns null because the model method returns nothing.
        if (method.equals(createMethodDescriptor("getInvitationData"))) {
            return new Function() {
                public Object call(Object... args) {
                    presentationModel.getInvitationData();
                    return null;
                }
            };
        } else {
            return null;
        }
    }
}
