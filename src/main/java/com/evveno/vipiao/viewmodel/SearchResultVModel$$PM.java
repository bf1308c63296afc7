/*
 * Exposes SearchResultVModel to RoboBinding: "emptyType" can be read and written, "listener" can
 * only be written, and "search" is the one event, taking a String. The framework reads these
 * declarations, then asks the factories for each one. A matching name or descriptor yields a
 * wrapper that forwards to the wrapped model; anything else yields null.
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
import org.robobinding.property.SimpleProperty;

public class SearchResultVModel$$PM extends AbstractPresentationModelObject {
	final SearchResultVModel presentationModel;

	public SearchResultVModel$$PM(SearchResultVModel presentationModel) {
		super(presentationModel);
		this.presentationModel = presentationModel;
	}

	public java.util.Set<String> propertyNames() {
		// Each name here has a branch in tryToCreateProperty.
		return Sets.newHashSet("emptyType", "listener");
	}

	public java.util.Set<String> dataSetPropertyNames() {
		return Sets.newHashSet();
	}

	public java.util.Set<MethodDescriptor> eventMethods() {
		return Sets.newHashSet(createMethodDescriptor("search", String.class));
	}

	@Override
	public Map<String, Set<String>> propertyDependencies() {
		return Maps.newHashMap();
	}

	public SimpleProperty tryToCreateProperty(String propertyName) {
		SimpleProperty simpleProperty = null;
		if (propertyName.equals("emptyType")) {
			// The property is typed Integer while the model's getter and setter use int, so values
			// are boxed and unboxed across this wrapper.
			simpleProperty = new SimpleProperty(this, createPropertyDescriptor(Integer.class, propertyName, true, true), new AbstractGetSet<Integer>(createPropertyDescriptor(Integer.class, propertyName, true, true)) {
				public Integer getValue() {
					return presentationModel.getEmptyType();
				}

				public void setValue(Integer newValue) {
					// The model's setter fires the "emptyType" change, which refreshes bound
					// views.
					presentationModel.setEmptyType(newValue);
				}
			});
		}

		else if (propertyName.equals("listener")) {
			simpleProperty = new SimpleProperty(this, createPropertyDescriptor(com.evveno.vipiao.viewbinder.ViewBinderListener.class, propertyName, false, true), new AbstractGetSet<com.evveno.vipiao.viewbinder.ViewBinderListener>(createPropertyDescriptor(
					com.evveno.vipiao.viewbinder.ViewBinderListener.class, propertyName, false, true)) {

				// Write-only, like the listener in the other wrappers here.
				public void setValue(com.evveno.vipiao.viewbinder.ViewBinderListener newValue) {
					presentationModel.setListener(newValue);
				}
			});
		}

		return simpleProperty;
	}

	@Override
	public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
		DataSetProperty dataSetProperty = null;
		return dataSetProperty;
	}

	@Override
	public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
		Function function = null;
		if (methodDescriptor.equals(createMethodDescriptor("search", String.class))) {
			function = new Function() {
				@Override
				public Object call(Object... args) {
					// Starts the search; results reach the listener, so the call returns null.
					presentationModel.search((String) args[0]);
					return null;
				}
			};
		}
		// Null for any descriptor except search(String).
		return function;
	}

}
