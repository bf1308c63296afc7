/*
 * Exposes a CommodityPackageVModel to binding as a write-only listener property and one event
 * method, getCommodityPackageData, which takes a single String. The framework looks up the method
 * through eventMethods and builds the callable in tryToCreateFunction. Any other name or
 * descriptor yields null.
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

public class CommodityPackageVModel$$PM  extends AbstractPresentationModelObject {
   final CommodityPackageVModel presentationModel;
   
   public CommodityPackageVModel$$PM(CommodityPackageVModel presentationModel) {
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
      // String.class is part of the descriptor, so the match in tryToCreateFunction requires
      // exactly one String parameter.
      return Sets.newHashSet(
            createMethodDescriptor("getCommodityPackageData", String.class)
               );
   }

   @Override
   public Map<String, Set<String>> propertyDependencies() {
      
      return Maps.newHashMap();
   }

   @Override
   public SimpleProperty tryToCreateProperty(String propertyName) {
      SimpleProperty p = null;
      if (propertyName.equals("listener")){
         // The readable flag is false, so only setValue is overridden and the listener can be set
         // but not read back.
         PropertyDescriptor descriptor = createPropertyDescriptor(ViewBinderListener.class, propertyName, false, true);
         AbstractGetSet getSet = new AbstractGetSet<ViewBinderListener>(descriptor) {
           
            @Override
            public void setValue(ViewBinderListener newValue) {
               presentationModel.setListener(newValue);
            }
         };
         p = new SimpleProperty(this, descriptor, getSet);
      }
      return p;
   }

   @Override
   public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
      return null;
   }

   @Override
   public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
      // Matches only a descriptor built with the same name and the single String parameter used in
      // eventMethods.
      if (methodDescriptor.equals(createMethodDescriptor("getCommodityPackageData", String.class))){
         return new Function() {
            @Override
            public Object call(Object... args) {
               // args[0] must exist and be a String; otherwise this throws an
               // ArrayIndexOutOfBoundsException or a ClassCastException. The data arrives later
               // through the listener, so the function returns null.
               presentationModel.getCommodityPackageData((String) args[0]);
               return null;
            }
         };
      }
      // Any other descriptor gets no function.
      return null;
   }
   

}
