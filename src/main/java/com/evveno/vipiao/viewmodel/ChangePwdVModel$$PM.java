/*
 * Exposes a ChangePwdVModel to the binding framework as three named properties: data, model and
 * listener. The framework reads the names from propertyNames, then calls tryToCreateProperty for
 * each name, which wraps the matching getter and setter of the wrapped model in a SimpleProperty.
 * The model has no data-set properties, event methods or property dependencies, so those lookups
 * return empty sets, an empty map or null.
 */
package com.evveno.vipiao.viewmodel;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.evveno.vipiao.model.UserDataModel;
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

public class ChangePwdVModel$$PM  extends AbstractPresentationModelObject {
   /**
    * Every property accessor below reads from and writes to this object, which is the same one
    * handed to the superclass.
    */
   final ChangePwdVModel presentationModel;
   
   public ChangePwdVModel$$PM(ChangePwdVModel presentationModel) {
      super(presentationModel);
      this.presentationModel = presentationModel;
   }

   @Override
   public Set<String> propertyNames() {
      // Each call builds a fresh mutable set. These names must match the branches in
      // tryToCreateProperty, or a listed name would yield null.
      return Sets.newHashSet("data", "listener", "model");
   }

   @Override
   public Set<String> dataSetPropertyNames() {
      return Sets.newHashSet();
   }

   @Override
   public Set<MethodDescriptor> eventMethods() {
      return Sets.newHashSet();
   }

   @Override
   public Map<String, Set<String>> propertyDependencies() {
      
      // The map is empty, so a change to one property never marks another as changed.
      return Maps.newHashMap();
   }

   @Override
   public SimpleProperty tryToCreateProperty(String propertyName) {
      // This stays null for any name other than the three handled below, which tells the caller
      // that no such property exists.
      SimpleProperty p = null;
      if (propertyName.equals("data")){
         // Both flags are true, so the property is readable and writable, and getValue and
         // setValue both delegate to the model.
         PropertyDescriptor descriptor = createPropertyDescriptor(UserDataModel.BodyItem.class, propertyName, true, true);
         AbstractGetSet getSet = new AbstractGetSet<UserDataModel.BodyItem>(descriptor) {
            @Override
            public UserDataModel.BodyItem getValue() {
               
               return presentationModel.getData();
            }
            @Override
            public void setValue(UserDataModel.BodyItem newValue) {
               presentationModel.setData(newValue);
            }
         };
         p = new SimpleProperty(this, descriptor, getSet);
      }else if (propertyName.equals("listener")){
         // The readable flag is false, so only setValue is overridden: the listener can be
         // assigned through binding but not read back.
         PropertyDescriptor descriptor = createPropertyDescriptor(ViewBinderListener.class, propertyName, false, true);
         AbstractGetSet getSet = new AbstractGetSet<ViewBinderListener>(descriptor) {
           
            @Override
            public void setValue(ViewBinderListener newValue) {
               presentationModel.setListener(newValue);
            }
         };
         p = new SimpleProperty(this, descriptor, getSet);
      }else if (propertyName.equals("model")){
         PropertyDescriptor descriptor = createPropertyDescriptor(UserDataModel.class, propertyName, true, true);
         AbstractGetSet getSet = new AbstractGetSet<UserDataModel>(descriptor) {
            @Override
            public UserDataModel getValue() {
               
               return presentationModel.getModel();
            }
            @Override
            public void setValue(UserDataModel newValue) {
               presentationModel.setModel(newValue);
            }
         };
         p = new SimpleProperty(this, descriptor, getSet);
      }
      return p;
   }

   @Override
   public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
      // No list-valued properties are declared, so every name yields null.
      return null;
   }

   @Override
   public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
      // No event methods are declared, so every descriptor yields null.
      return null;
   }
   

}
