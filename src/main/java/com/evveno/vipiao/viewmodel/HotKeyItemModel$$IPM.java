/*
 * Exposes HotKeyItemModel to item-view binding as a single String property, hotKey, read through
 * the model's getHotKey. It declares no data sets, event methods or dependencies, and the create
 * calls return null for any other name. The model reference is kept so the property's getter can
 * read the current word each time the view asks.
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

/**
 * Item-view adapter for HotKeyItemModel: one read-only property, "hotKey".
 */
public class HotKeyItemModel$$IPM extends AbstractItemPresentationModelObject {
  final HotKeyItemModel itemPresentationModel;

  public HotKeyItemModel$$IPM(HotKeyItemModel itemPresentationModel) {
    super(itemPresentationModel);
    this.itemPresentationModel = itemPresentationModel;
  }

  public Set<String> propertyNames() {
    return Sets.newHashSet("hotKey");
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
    if (propertyName.equals("hotKey")) {
      // The two flags mark the property readable and not writable. Only getValue is overridden, so
      // each read calls into the item model and no value is cached here.
      PropertyDescriptor propertyDescriptor = createPropertyDescriptor(java.lang.String.class, propertyName, true, false);
      AbstractGetSet getSetter = new AbstractGetSet<java.lang.String>(propertyDescriptor) {
        @Override
        public java.lang.String getValue() {
          return itemPresentationModel.getHotKey();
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
    return null;
  }
}
