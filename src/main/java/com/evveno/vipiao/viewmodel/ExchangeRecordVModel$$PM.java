/*
 * Exposes ExchangeRecordVModel to RoboBinding with a single write-only property, listener, through
 * which the view side hands the model its callback. It declares no readable properties, data sets,
 * events or dependencies. As a result getOrderList is not bindable as an event and must be called
 * directly on the model.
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

public class ExchangeRecordVModel$$PM extends AbstractPresentationModelObject {
  final ExchangeRecordVModel presentationModel;

  public ExchangeRecordVModel$$PM(ExchangeRecordVModel presentationModel) {
    super(presentationModel);
    this.presentationModel = presentationModel;
  }

  public Set<String> propertyNames() {
    // Must match the one branch in tryToCreateProperty; any other name yields null.
    return Sets.newHashSet("listener");
  }

  public Set<String> dataSetPropertyNames() {
    return Sets.newHashSet();
  }

  public Set<MethodDescriptor> eventMethods() {
    return Sets.newHashSet();
  }

  public Map<String, Set<String>> propertyDependencies() {
    return Maps.newHashMap();
  }

  public SimpleProperty tryToCreateProperty(final String propertyName) {
    if (propertyName.equals("listener")) {
      // Writable but not readable, so only setValue is overridden, and it forwards to the model.
      PropertyDescriptor propertyDescriptor = createPropertyDescriptor(com.evveno.vipiao.viewbinder.ViewBinderListener.class, propertyName, false, true);
      AbstractGetSet getSetter = new AbstractGetSet<com.evveno.vipiao.viewbinder.ViewBinderListener>(propertyDescriptor) {
        @Override
        public void setValue(com.evveno.vipiao.viewbinder.ViewBinderListener val) {
          presentationModel.setListener(val);
        }
      };
      return new SimpleProperty(this, propertyDescriptor, getSetter);
    }
    return null;
  }

  public DataSetProperty tryToCreateDataSetProperty(final String propertyName) {
    return null;
  }

  public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
    // No event functions are offered, so every descriptor gets null.
    return null;
  }
}
