/*
 * Exposes the three read-only item fields of DetailSceneItemVModel to RoboBinding's list-item
 * binding by name: activated, city and date. propertyNames advertises the names.
 * tryToCreateProperty turns a requested name into a SimpleProperty whose getter calls the matching
 * getter on the wrapped item model. No data-set properties, event methods or dependencies are
 * declared, which is why the remaining methods return empty sets or null.
 */
package com.evveno.vipiao.viewmodel;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.presentationmodel.AbstractItemPresentationModelObject;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;

public class DetailSceneItemVModel$$IPM extends AbstractItemPresentationModelObject {
  /**
   * The wrapped item model that every getter below reads from, so values follow whatever item
   * updateData last stored there.
   */
  final DetailSceneItemVModel itemPresentationModel;

  public DetailSceneItemVModel$$IPM(DetailSceneItemVModel itemPresentationModel) {
    super(itemPresentationModel);
    this.itemPresentationModel = itemPresentationModel;
  }

  public Set<String> propertyNames() {
    // These names must match the equals tests in tryToCreateProperty exactly; a name listed here
    // without a branch would get null back.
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
    if (propertyName.equals("activated")) {
      // The two booleans mark the property readable but not writable, which is why only getValue
      // is overridden.
      PropertyDescriptor propertyDescriptor = createPropertyDescriptor(java.lang.Boolean.class, propertyName, true, false);
      AbstractGetSet getSetter = new AbstractGetSet<java.lang.Boolean>(propertyDescriptor) {
        @Override
        public java.lang.Boolean getValue() {
          return itemPresentationModel.getActivated();
        }
      };
      return new SimpleProperty(this, propertyDescriptor, getSetter);
    } else if (propertyName.equals("date")) {
      PropertyDescriptor propertyDescriptor = createPropertyDescriptor(java.lang.String.class, propertyName, true, false);
      AbstractGetSet getSetter = new AbstractGetSet<java.lang.String>(propertyDescriptor) {
        @Override
        public java.lang.String getValue() {
          return itemPresentationModel.getDate();
        }
      };
      return new SimpleProperty(this, propertyDescriptor, getSetter);
    } else if (propertyName.equals("city")) {
      PropertyDescriptor propertyDescriptor = createPropertyDescriptor(java.lang.String.class, propertyName, true, false);
      AbstractGetSet getSetter = new AbstractGetSet<java.lang.String>(propertyDescriptor) {
        @Override
        public java.lang.String getValue() {
          return itemPresentationModel.getCity();
        }
      };
      return new SimpleProperty(this, propertyDescriptor, getSetter);
    }
    // Any name other than the three gives null, meaning this object has no property by that name.
    return null;
  }

  public DataSetProperty tryToCreateDataSetProperty(final String propertyName) {
    return null;
  }

  public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
    return null;
  }
}
