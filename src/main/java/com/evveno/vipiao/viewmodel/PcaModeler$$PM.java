/*
 * Exposes PcaModeler to RoboBinding with one write-only property, "listener", and one no-argument
 * event, "getPcaData". The framework reads these declared names, then asks the two factories for
 * each one. A matching name or descriptor yields a wrapper that forwards to the wrapped model;
 * anything else yields null.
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

public class PcaModeler$$PM extends AbstractPresentationModelObject {
	final PcaModeler presentationModel;

	public PcaModeler$$PM(PcaModeler presentationModel) {
		super(presentationModel);
		this.presentationModel = presentationModel;
	}

	public java.util.Set<String> propertyNames() {
		// The only bindable property; tryToCreateProperty handles exactly this name.
		return Sets.newHashSet("listener");
	}

	public java.util.Set<String> dataSetPropertyNames() {
		return Sets.newHashSet();
	}

	public java.util.Set<MethodDescriptor> eventMethods() {
		// A no-argument descriptor, so a bound getPcaData call with parameters would not match it.
		return Sets.newHashSet(createMethodDescriptor("getPcaData"));
	}

	@Override
	public Map<String, Set<String>> propertyDependencies() {
		return Maps.newHashMap();
	}

	public SimpleProperty tryToCreateProperty(String propertyName) {
		SimpleProperty simpleProperty = null;
		if (propertyName.equals("listener")) {
			// Flagged not readable and given no getValue, so views can only set the listener.
			simpleProperty = new SimpleProperty(this, createPropertyDescriptor(com.evveno.vipiao.viewbinder.ViewBinderListener.class, propertyName, false, true), new AbstractGetSet<com.evveno.vipiao.viewbinder.ViewBinderListener>(createPropertyDescriptor(
					com.evveno.vipiao.viewbinder.ViewBinderListener.class, propertyName, false, true)) {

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
		// Always null, because no data-set properties are declared.
		return dataSetProperty;
	}

	@Override
	public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
		Function function = null;
		if (methodDescriptor.equals(createMethodDescriptor("getPcaData"))) {
			function = new Function() {
				@Override
				public Object call(Object... args) {
					// Only starts the request; the outcome reaches the listener later, so the call
					// returns null.
					presentationModel.getPcaData();
					return null;
				}
			};
		}
		// Null unless the descriptor equals the getPcaData one.
		return function;
	}

}
