/*
 * Exposes a CommentMessageVModel to binding as one write-only property, listener, and two
 * zero-argument event methods: one fetches the comment data and the other the unread sign.
 * tryToCreateProperty and tryToCreateFunction match the same names that propertyNames and
 * eventMethods list, and return null for anything else.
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

public class CommentMessageVModel$$PM  extends AbstractPresentationModelObject {
   /**
    * The listener setter and both functions delegate to this object.
    */
   final CommentMessageVModel presentationModel;
   
   public CommentMessageVModel$$PM(CommentMessageVModel presentationModel) {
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
      // Neither descriptor lists parameter types, so each describes a method that takes no
      // arguments.
      return Sets.newHashSet(
            createMethodDescriptor("getCommentMsgSign"),
            createMethodDescriptor("getCommentMsgData")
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
         // The readable flag is false, so only setValue is supplied and the listener cannot be
         // read back through binding.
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
      // The incoming descriptor is compared with one built exactly as in eventMethods.
      if (methodDescriptor.equals(createMethodDescriptor("getCommentMsgSign"))){
         return new Function() {
            @Override
            public Object call(Object... args) {
               // Any call arguments are ignored. The result arrives later through the listener, so
               // the function returns null.
               presentationModel.getCommentMsgSign();
               return null;
            }
         };
      }
      if (methodDescriptor.equals(createMethodDescriptor("getCommentMsgData"))){
         return new Function() {
            @Override
            public Object call(Object... args) {
               presentationModel.getCommentMsgData();
               return null;
            }
         };
      }
      // Any descriptor not listed in eventMethods gets no function.
      return null;
   }
   

}
