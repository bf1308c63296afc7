/*
 * Binds PostForumsVModel to RoboBinding: it reports which names the view model exposes and builds
 * the accessor objects that forward calls to it. Only "listener" is declared as a property, and it
 * is write-only, routed to setListener. The only event method is getFnadomBarName with one String
 * parameter. There are no data-set properties or dependencies, so those methods return empty sets
 * or null. The names reported by propertyNames and eventMethods must stay in step with what the
 * tryToCreate methods recognize.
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

public class PostForumsVModel$$PM extends AbstractPresentationModelObject {
    /**
     * The wrapped view model that every accessor and function created here delegates to.
     */
    final PostForumsVModel presentationModel;

    public PostForumsVModel$$PM(PostForumsVModel presentationModel) {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }

    public Set<String> propertyNames() {
        return Sets.newHashSet(new String[]{"listener"});
    }

    public Set<String> dataSetPropertyNames() {
        return Sets.newHashSet(new String[0]);
    }

    public Set<MethodDescriptor> eventMethods() {
        return Sets.newHashSet(
                new MethodDescriptor[]{createMethodDescriptor("getFnadomBarName", new Class[]{String.class})});
    }

    public Map<String, Set<String>> propertyDependencies() {
        return Maps.newHashMap();
    }

    /**
     * Any name other than "listener" yields null.
     */
    public SimpleProperty tryToCreateProperty(String propertyName) {
        Object simpleProperty = null;
        if (propertyName.equals("listener")) {
            PropertyDescriptor propertyDescriptor =
                    createPropertyDescriptor(ViewBinderListener.class, propertyName, false, true);
            // Only setValue is overridden, so reading the property is left to the base class
            // behaviour.
            AbstractGetSet getSet =
                    new AbstractGetSet<ViewBinderListener>(propertyDescriptor) {
                        public void setValue(ViewBinderListener listener) {
                            presentationModel.setListener(listener);
                        }
                    };
            simpleProperty = new SimpleProperty(this, propertyDescriptor, getSet);
        }
        return (SimpleProperty) simpleProperty;
    }

    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        return null;
    }

    public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
        Object function = null;
        // Matches on the method name together with its single String parameter, so a descriptor
        // with other parameter types gets null.
        if (methodDescriptor.equals(
                createMethodDescriptor("getFnadomBarName", new Class[]{String.class}))) {
            function =
                    new Function() {
                        public Object call(Object[] args) {
                            // args[0] is cast to String, and the method returns void, so the call
                            // result is reported as null.
                            presentationModel.getFnadomBarName((String) args[0]);
                            return null;
                        }
                    };
        }
        return (Function) function;
    }
}
