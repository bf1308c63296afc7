package com.evveno.vipiao.viewmodel;

import android.app.AlertDialog;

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

/*
 * GENERATED CODE, DO NOT EDIT
 */
public class FandomManagerVModel$$PM extends AbstractPresentationModelObject {
	
	final FandomManagerVModel presentationModel;
	
	public FandomManagerVModel$$PM(final FandomManagerVModel presentationModel) {
		super(presentationModel);
		this.presentationModel = presentationModel;
	}
	
	public Set<String> propertyNames() {
		return Sets.newHashSet("listener", "netAction");
	}
	
	public Set<String> dataSetPropertyNames() {
		return Sets.newHashSet();
	}
	
	public Set<MethodDescriptor> eventMethods() {
		return Sets.newHashSet(createMethodDescriptor("showHotNotifyDialog"), createMethodDescriptor("dialogDis", AlertDialog.class));
	}
	
	public Map<String, Set<String>> propertyDependencies() {
		Map<String, Set<String>> dependencies = Maps.newHashMap();
		return dependencies;
	}
	
	public SimpleProperty tryToCreateProperty(final String propertyName) {
		if (propertyName.equals("netAction")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(android.view.View.class, propertyName, false, true);
			AbstractGetSet<android.view.View> getSet = new AbstractGetSet<android.view.View>(descriptor) {
				@Override
				public void setValue(android.view.View value) {
					presentationModel.setNetAction(value);
				}
			}; 
			return new SimpleProperty(this, descriptor, getSet);
		}
		if (propertyName.equals("listener")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(com.evveno.vipiao.viewbinder.ViewBinderListener.class, propertyName, false, true);
			AbstractGetSet<com.evveno.vipiao.viewbinder.ViewBinderListener> getSet = new AbstractGetSet<com.evveno.vipiao.viewbinder.ViewBinderListener>(descriptor) {
				@Override
				public void setValue(com.evveno.vipiao.viewbinder.ViewBinderListener value) {
					presentationModel.setListener(value);
				}
			}; 
			return new SimpleProperty(this, descriptor, getSet);
	}
		return null;
	}
	
	public DataSetProperty tryToCreateDataSetProperty(final String propertyName) {
		return null;
	}
	
	public Function tryToCreateFunction(final MethodDescriptor methodDescriptor) {
		if (methodDescriptor.equals(createMethodDescriptor("showHotNotifyDialog"))) {
		return new Function() {
			@Override
			public Object call(Object... args) {
				presentationModel.showHotNotifyDialog();
				return null;
			}
		};
		}
		if (methodDescriptor.equals(createMethodDescriptor("dialogDis", AlertDialog.class))) {		
			return new Function() {
				@Override
				public Object call(Object... args) {
					presentationModel.dialogDis((AlertDialog)args[0]);
				return null;
			}
		};
		}
		return null;
	}
}
