/*
 * Exposes ExchangeOrderVModel to RoboBinding with a read-write addressModel property and a
 * write-only listener property. It also exposes two event methods: getSelectAddress, taking a
 * String, and getSingleAddress, taking nothing. Properties are looked up by name through
 * tryToCreateProperty and events by descriptor through tryToCreateFunction. Each returned wrapper
 * forwards straight to the model. exchangeOrder is not declared as an event, so it is reachable
 * only by calling the model directly.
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

public class ExchangeOrderVModel$$PM extends AbstractPresentationModelObject {
  final ExchangeOrderVModel presentationModel;

  public ExchangeOrderVModel$$PM(ExchangeOrderVModel presentationModel) {
    super(presentationModel);
    this.presentationModel = presentationModel;
  }

  public Set<String> propertyNames() {
    return Sets.newHashSet("addressModel", "listener");
  }

  public Set<String> dataSetPropertyNames() {
    return Sets.newHashSet();
  }

  public Set<MethodDescriptor> eventMethods() {
    // These descriptors must equal the ones rebuilt in tryToCreateFunction, parameter types
    // included; getSelectAddress is listed with exactly one String parameter.
    return Sets.newHashSet(createMethodDescriptor("getSelectAddress", java.lang.String.class), createMethodDescriptor("getSingleAddress"));
  }

  public Map<String, Set<String>> propertyDependencies() {
    return Maps.newHashMap();
  }

  public SimpleProperty tryToCreateProperty(final String propertyName) {
    if (propertyName.equals("addressModel")) {
      // Readable and writable, so both getValue and setValue are overridden; setValue goes through
      // setAddressModel, which also sends the change notification to bound views.
      PropertyDescriptor propertyDescriptor = createPropertyDescriptor(com.evveno.vipiao.model.AddressModel.class, propertyName, true, true);
      AbstractGetSet getSetter = new AbstractGetSet<com.evveno.vipiao.model.AddressModel>(propertyDescriptor) {
        @Override
        public com.evveno.vipiao.model.AddressModel getValue() {
          return presentationModel.getAddressModel();
        }

        @Override
        public void setValue(com.evveno.vipiao.model.AddressModel val) {
          presentationModel.setAddressModel(val);
        }
      };
      return new SimpleProperty(this, propertyDescriptor, getSetter);
    } else if (propertyName.equals("listener")) {
      // Writable but not readable: only setValue is provided, letting the view side hand the model
      // its listener.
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
    // Matching compares against a freshly built descriptor, so both the name and the parameter
    // types must agree with what the binding asks for.
    if (methodDescriptor.equals(createMethodDescriptor("getSelectAddress", java.lang.String.class))) {
      return new Function() {
        @Override
        public Object call(Object... args) {
          // Treats the first argument as the address id; the cast throws if that argument is not a
          // String.
          presentationModel.getSelectAddress((java.lang.String) args[0]);
          // Both events return null because the model methods are void and report their outcome
          // through the listener instead.
          return null;
        }
      };
    } else if (methodDescriptor.equals(createMethodDescriptor("getSingleAddress"))) {
      return new Function() {
        @Override
        public Object call(Object... args) {
          presentationModel.getSingleAddress();
          return null;
        }
      };
    }
    // Descriptors other than the two events yield null.
    return null;
  }
}
