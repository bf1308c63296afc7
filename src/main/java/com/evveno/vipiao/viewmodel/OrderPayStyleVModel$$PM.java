/*
 * Exposes OrderPayStyleVModel to the RoboBinding framework through name-keyed lookups: one
 * property named "listener" and one event method, getVipPayStyleData, which takes a String. The
 * framework first reads the names from propertyNames and eventMethods, then asks
 * tryToCreateProperty and tryToCreateFunction to build each one; an unknown name gets null. The
 * property setter and the function both forward straight to the wrapped model held in the final
 * field.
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

public class OrderPayStyleVModel$$PM extends AbstractPresentationModelObject {
  final OrderPayStyleVModel presentationModel;
  
  public OrderPayStyleVModel$$PM(OrderPayStyleVModel presentationModel) {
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
                this.<String>createMethodDescriptor("getVipPayStyleData", String.class));
  }

  public Map<String, Set<String>> propertyDependencies() {
    return Maps.newHashMap();
  }

  public SimpleProperty tryToCreateProperty(String propertyName) {
    if (propertyName.equals("listener")) {
      // The descriptor is marked not readable and writable, so the accessor overrides only
      // setValue and a bound view can only push a listener in.
      PropertyDescriptor descriptor = createPropertyDescriptor(ViewBinderListener.class, propertyName, false, true);
      AbstractGetSet accessor = new AbstractGetSet<ViewBinderListener>(descriptor) {

        public void setValue(ViewBinderListener newValue) {
          presentationModel.setListener(newValue);
        }
      };
      return new SimpleProperty(this, descriptor, accessor);
    }
    return null;
  }

  public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
    return null;
  }

  public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
    // The descriptor is rebuilt with the same name and String parameter type as in eventMethods;
    // if the two differ, equals fails and no function is returned.
    if (methodDescriptor.equals(this.<String>createMethodDescriptor("getVipPayStyleData", String.class))) {
      return new Function() {
    	  @Override
        public Object call(Object[] args) {
          // The binding framework's first argument is cast to String; null is returned because the
          // model method is void.
          presentationModel.getVipPayStyleData((String)args[0]);
          return null;
        }
      };
    }
    return null;
  }
}
