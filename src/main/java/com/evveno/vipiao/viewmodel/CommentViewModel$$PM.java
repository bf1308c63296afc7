/*
 * Adapts CommentViewModel to the binding framework by naming which of its values can be bound and
 * building accessor objects for them on request. propertyNames reports commentList and listener,
 * while the data-set, event-method and dependency sets are empty. tryToCreateProperty turns each
 * of the two names into a SimpleProperty whose reads and writes go to the wrapped model held in
 * presentationModel.
 */
package com.evveno.vipiao.viewmodel;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.evveno.vipiao.viewbinder.ViewBinderListener;

import java.util.List;
import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.presentationmodel.AbstractPresentationModelObject;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;

public class CommentViewModel$$PM extends AbstractPresentationModelObject {
   final CommentViewModel presentationModel;

   public CommentViewModel$$PM(CommentViewModel presentationModel) {
      super(presentationModel);
      this.presentationModel = presentationModel;
   }

   public Set<String> propertyNames() {
      return Sets.newHashSet(new String[]{"commentList", "listener"});
   }

   public Set<String> dataSetPropertyNames() {
      return Sets.newHashSet(new String[0]);
   }

   public Set<MethodDescriptor> eventMethods() {
      return Sets.newHashSet();
   }

   public Map<String, Set<String>> propertyDependencies() {
      return Maps.newHashMap();
   }

   public SimpleProperty tryToCreateProperty(String propertyName) {
      if(propertyName.equals("listener")) {
         // For listener, only setValue is overridden, so binding a value hands it to the model's
         // setListener; the descriptor flags are passed as false, true.
         PropertyDescriptor descriptor = this.createPropertyDescriptor(ViewBinderListener.class, propertyName, false, true);
         AbstractGetSet property1 = new AbstractGetSet<ViewBinderListener>(descriptor) {
            public void setValue(ViewBinderListener newPropertyValue) {
               CommentViewModel$$PM.this.presentationModel.setListener(newPropertyValue);
            }
         };
         return new SimpleProperty(this, descriptor, property1);
      } else if(propertyName.equals("commentList")) {
         PropertyDescriptor descriptor = this.createPropertyDescriptor(List.class, propertyName, true, true);
         // commentList is typed as a raw List, and get and set go straight to getCommentList and
         // setCommentList, so the bound value is the model's current list reference.
         AbstractGetSet property = new AbstractGetSet<List>(descriptor) {
            public List getValue() {
               return CommentViewModel$$PM.this.presentationModel.getCommentList();
            }

            public void setValue(List newPropertyValue) {
               CommentViewModel$$PM.this.presentationModel.setCommentList(newPropertyValue);
            }
         };
         return new SimpleProperty(this, descriptor, property);
      } else {
         // Any other name, for example "foo", yields null.
         return null;
      }
   }

   /**
    * Always null, matching the empty dataSetPropertyNames and eventMethods sets above.
    */
   public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
      return null;
   }

   public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
      return null;
   }
}
