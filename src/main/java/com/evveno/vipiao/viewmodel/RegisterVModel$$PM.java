/*
 * Exposes RegisterVModel's data, listener and model properties to RoboBinding. Each property name
 * maps to a descriptor and a getter/setter that forwards to the wrapped instance. The binder asks
 * propertyNames for what exists, then calls tryToCreateProperty once per name. Every read or write
 * on the returned SimpleProperty goes straight to RegisterVModel's accessors, so no value is
 * cached here. No data-set properties, event methods or dependencies are declared, so the three
 * members that supply them return empty sets, an empty map or null.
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

public class RegisterVModel$$PM extends AbstractPresentationModelObject {
	/**
	 * Target of every getter and setter built below; calls made through a SimpleProperty act on
	 * this instance.
	 */
	final RegisterVModel presentationModel;

	/** Wrapper Powered by Robobinding */
	public RegisterVModel$$PM(RegisterVModel p) {
		super(p);
		this.presentationModel = p;
	}

	@Override
	public Set<String> propertyNames() {
		// Must match the names tested in tryToCreateProperty; a name listed here without a branch
		// there yields a null property.
		return Sets.newHashSet("data", "listener", "model");
	}

	@Override
	public Set<String> dataSetPropertyNames() {
		return Sets.newHashSet();
	}

	@Override
	public Set<MethodDescriptor> eventMethods() {
		// Empty, which agrees with tryToCreateFunction returning null for every descriptor.
		return Sets.newHashSet();
	}

	@Override
	public Map<String, Set<String>> propertyDependencies() {
		return Maps.newHashMap();
	}

	@SuppressWarnings("unchecked")
	@Override
	public SimpleProperty tryToCreateProperty(String propertyName) {
		// Readable and writable: both flags are true, and the accessor overrides both getValue and
		// setValue.
		if (propertyName.equals("data")) {
			PropertyDescriptor propertyDescriptor = 
				createPropertyDescriptor(UserDataModel.BodyItem.class, propertyName, true, true);
			AbstractGetSet getterSetter = 
				new AbstractGetSet<UserDataModel.BodyItem>(propertyDescriptor) {
				@Override
				public UserDataModel.BodyItem getValue() {
					return presentationModel.getData();
				}

				@Override
				public void setValue(UserDataModel.BodyItem value) {
					presentationModel.setData(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor, getterSetter);
		}

		// Write-only: the descriptor's first flag is false and only setValue is overridden, so
		// views can push a listener in but not read it back.
		if (propertyName.equals("listener")) {
			PropertyDescriptor propertyDescriptor = 
				createPropertyDescriptor(ViewBinderListener.class, propertyName, false, true);
			AbstractGetSet getterSetter = 
				new AbstractGetSet<ViewBinderListener>(propertyDescriptor) {
				@Override
				public void setValue(ViewBinderListener value) {
					presentationModel.setListener(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor, getterSetter);
		}

		if (propertyName.equals("model")) {
			PropertyDescriptor propertyDescriptor = 
				createPropertyDescriptor(UserDataModel.class, propertyName, true, true);
			AbstractGetSet getterSetter = 
				new AbstractGetSet<UserDataModel>(propertyDescriptor) {
				@Override
				public UserDataModel getValue() {
					return presentationModel.getModel();
				}

				@Override
				public void setValue(UserDataModel value) {
					presentationModel.setModel(value);
				}
			};
			return new SimpleProperty(this, propertyDescriptor, getterSetter);
		}
		// Any other name falls through to null, including case variants such as "Data", because
		// String.equals is case-sensitive.
		return null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
		return null;
	}

	@Override
	public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
		return null;
	}
}
