/*
 * Exposes the same three read-only properties of DetailSceneItemVModel, but for the model bound as
 * an ordinary presentation model rather than a list item. A requested name becomes a
 * SimpleProperty whose getter reads from the held model. Each branch compares the whole name, so
 * the branch order has no effect on which getter is chosen. No data sets, events or dependencies
 * are declared.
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

public class DetailSceneItemVModel$$PM extends AbstractPresentationModelObject {
  /**
   * Every getter closes over this reference, so each read reflects the model's current item.
   */
  final DetailSceneItemVModel presentationModel;

  public DetailSceneItemVModel$$PM(DetailSceneItemVModel presentationModel) {
    super(presentationModel);
    this.presentationModel = presentationModel;
  }

  public Set<String> propertyNames() {
    // A hash set, so iteration order is not the listed order; each name must still match an equals
    // test in tryToCreateProperty.
    return Sets.newHashSet("activated", "city", "date");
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
    if (propertyName.equals("city")) {
      PropertyDescriptor propertyDescriptor = createPropertyDescriptor(java.lang.String.class, propertyName, true, false);
      AbstractGetSet getSetter = new AbstractGetSet<java.lang.String>(propertyDescriptor) {
        @Override
        public java.lang.String getValue() {
          return presentationModel.getCity();
        }
      };
      return new SimpleProperty(this, propertyDescriptor, getSetter);
    } else if (propertyName.equals("date")) {
      PropertyDescriptor propertyDescriptor = createPropertyDescriptor(java.lang.String.class, propertyName, true, false);
      AbstractGetSet getSetter = new AbstractGetSet<java.lang.String>(propertyDescriptor) {
        @Override
        public java.lang.String getValue() {
          return presentationModel.getDate();
        }
      };
      return new SimpleProperty(this, propertyDescriptor, getSetter);
    } else if (propertyName.equals("activated")) {
      // activated is declared as Boolean while the model's getter returns boolean, so the value is
      // autoboxed on each read.
      PropertyDescriptor propertyDescriptor = createPropertyDescriptor(java.lang.Boolean.class, propertyName, true, false);
      AbstractGetSet getSetter = new AbstractGetSet<java.lang.Boolean>(propertyDescriptor) {
        @Override
        public java.lang.Boolean getValue() {
          return presentationModel.getActivated();
        }
      };
      return new SimpleProperty(this, propertyDescriptor, getSetter);
    }
    // Names that match no branch fall through to null.
    return null;
  }

  public DataSetProperty tryToCreateDataSetProperty(final String propertyName) {
    return null;
  }

  public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
    return null;
  }
}
