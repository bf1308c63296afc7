/*
 * Adapts BankCardVModel to the RoboBinding presentation-model contract so that layout bindings can
 * reach it by name. It declares one property, "listener", and two event methods, and builds the
 * matching accessor when the framework asks for one of those names. Any other name yields null.
 * The wrapped model is held in a final field, and every accessor forwards straight to it, so all
 * state stays in BankCardVModel.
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

public class BankCardVModel$$PM extends AbstractPresentationModelObject {
  final BankCardVModel presentationModel;
  
  public BankCardVModel$$PM(BankCardVModel presentationModel) {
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
    // bindingBankCard is not listed here, so its eight-argument call cannot be invoked through
    // binding; only these two methods can.
    return Sets.newHashSet(
      createMethodDescriptor("getBankCardList"),
      createMethodDescriptor("unBindingBankCard", String.class));
  }
  
  @Override
  
  public Map<String, Set<String>> propertyDependencies() {
    return Maps.newHashMap();
  }
  
  @Override
  @SuppressWarnings("unchecked")
  public SimpleProperty tryToCreateProperty(String propertyName) {
    if (propertyName.equals("listener")) {
      PropertyDescriptor propertyDescriptor = createPropertyDescriptor(ViewBinderListener.class, propertyName, false, true);
      AbstractGetSet getSet = new AbstractGetSet<ViewBinderListener>(propertyDescriptor) {
        @Override
        public void setValue(ViewBinderListener newValue) {
          // Only setValue is overridden, so a binding that writes this property is forwarded to
          // setListener, which installs the receiver of the model's result events.
          presentationModel.setListener(newValue);
        }
      };
      return new SimpleProperty(this, propertyDescriptor, getSet);
    }
    return null;
  }
  
  @Override
  
  public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
    return null;
  }
  
  @Override
  
  public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
    if (methodDescriptor.equals(createMethodDescriptor("getBankCardList"))) { 
      return new Function() {
        @Override
        public Object call(Object... params) {
          presentationModel.getBankCardList();
          return null;
        }
        
      };
    }
    else if (methodDescriptor.equals(createMethodDescriptor("unBindingBankCard", String.class))) { 
      return new Function() {
        @Override
        public Object call(Object... params) {
          // The descriptor matched above declares exactly one String parameter, so params[0] is
          // cast directly; the call returns null because the model method is void.
          presentationModel.unBindingBankCard((String)params[0]);
          return null;
        }
        
      };
    }
    return null;
  }
  
}
