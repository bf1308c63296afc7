/*
 * Exposes MyJiFenDetailVModel to RoboBinding by name: three simple properties and one event
 * method, with no data-set properties and no dependencies between properties. The binder reads the
 * name and descriptor sets first, then calls tryToCreateProperty or tryToCreateFunction. Those
 * match the requested name or descriptor and wrap an accessor that forwards to the wrapped model.
 * Unmatched requests yield null.
 */
package com.evveno.vipiao.viewmodel;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.presentationmodel.AbstractPresentationModelObject;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;

/**
 * 我的积分明细
 */
public class MyJiFenDetailVModel$$PM extends AbstractPresentationModelObject {
    /**
     * The wrapped model and the only field declared here; every accessor and function below
     * forwards to it.
     */
    final MyJiFenDetailVModel presentationModel;
    public MyJiFenDetailVModel$$PM(MyJiFenDetailVModel presentationModel) {
        super(presentationModel);
        this.presentationModel = presentationModel;
    }

    @Override
    public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
        return null;
    }

    @Override
    public Set<String> dataSetPropertyNames() {
       return Sets.newHashSet();
    }

    @Override
    public Set<String> propertyNames() {
        // These names must match the strings tested in tryToCreateProperty, because a listed name
        // that is not handled there would get null.
        return Sets.newHashSet("myJiFenDataList", "listener", "myJiFenDetailModelList");
    }

    @Override
    public Set<MethodDescriptor> eventMethods() {
           // This descriptor must equal the one built in tryToCreateFunction, since matching there
           // uses equals on the method name plus its parameter type.
           return Sets.newHashSet(
         createMethodDescriptor("getMyJiFenDetailData", String.class));
    }

    @Override
    public Map<String, Set<String>> propertyDependencies() {
            // The map is empty, so a change to one property does not mark any other property as
            // changed.
            return Maps.newHashMap();
    }

    @Override
    public SimpleProperty tryToCreateProperty(String propertyName) {
        if(propertyName.equals("myJiFenDataList")) {
           // The flags false, true make this property write-only, so only setValue is overridden.
           // The value lands in the same model field that myJiFenDetailModelList reads.
           PropertyDescriptor propertyDescriptor = createPropertyDescriptor(java.util.List.class, propertyName, false, true);
           AbstractGetSet property = new AbstractGetSet<java.util.List>(propertyDescriptor) { 
            @Override
            public void setValue(java.util.List value) { 
                presentationModel.setMyJiFenDataList(value);
            } 
        };
           return new SimpleProperty(this, propertyDescriptor, property);
        } else
        if(propertyName.equals("listener")) {
           // The property is write-only, so the view can hand a listener to the model but never
           // read one back.
           PropertyDescriptor propertyDescriptor = createPropertyDescriptor(com.evveno.vipiao.viewbinder.ViewBinderListener.class, propertyName, false, true);
           AbstractGetSet property = new AbstractGetSet<com.evveno.vipiao.viewbinder.ViewBinderListener>(propertyDescriptor) { 
            @Override
            public void setValue(com.evveno.vipiao.viewbinder.ViewBinderListener value) { 
                presentationModel.setListener(value);
            } 
        };
           return new SimpleProperty(this, propertyDescriptor, property);
        } else
        if(propertyName.equals("myJiFenDetailModelList")) {
           // The flags true, false make this the read-only counterpart. The view reads here the
           // list that setMyJiFenDataList stored.
           PropertyDescriptor propertyDescriptor = createPropertyDescriptor(java.util.List.class, propertyName, true, false);
           AbstractGetSet property = new AbstractGetSet<java.util.List>(propertyDescriptor) { 
            @Override
            public java.util.List getValue() { 
                return presentationModel.getMyJiFenDetailModelList();
            } 
        };
           return new SimpleProperty(this, propertyDescriptor, property);
        }
        // For an unknown name, null tells the binder that this model has no such simple property.
        return null;
    }

    @Override
    public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
        if(methodDescriptor.equals(createMethodDescriptor("getMyJiFenDetailData", String.class))) { 
           return new Function() { 
                        @Override
                        public Object call(Object... objects) {
                               // Only the first argument is used, cast to String. A call with no
                               // arguments throws ArrayIndexOutOfBoundsException, and a non-String
                               // argument throws ClassCastException.
                               presentationModel.getMyJiFenDetailData((String)objects[0]);
                               // The model method is void, so the function always returns null.
                               return null;
                        }
                 };
        }
        return null;
    }
}
