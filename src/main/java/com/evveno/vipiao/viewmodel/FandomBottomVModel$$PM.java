/*
 * Adapts a FandomBottomVModel to the binding layer with only a write-only listener property and no
 * bindable actions. Property and function lookups follow the same name-matching scheme as the
 * other adapters. Every function lookup returns null, so the model's request methods are not
 * reachable through binding.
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

public class FandomBottomVModel$$PM extends AbstractPresentationModelObject {

	final FandomBottomVModel presentationModel;
	
	public FandomBottomVModel$$PM(FandomBottomVModel presentationModel) {
		super(presentationModel);
		this.presentationModel = presentationModel;
	}
	
	@Override
	public Set<String> propertyNames() {
		// Must match the name checked in tryToCreateProperty.
		return Sets.newHashSet("listener");
	}
	
	@Override
	public Set<String> dataSetPropertyNames() {
		return Sets.newHashSet();
	}
	
	@Override
	public Set<MethodDescriptor> eventMethods() {
		// An empty set, so no event methods are advertised for binding.
		return Sets.newHashSet(
		);
	}
	
	@Override
	public Map<String, Set<String>> propertyDependencies() {
		return Maps.newHashMap();
	}
	
	@Override
	public SimpleProperty tryToCreateProperty(String propertyName) {
		if (propertyName.equals("listener")) {
			// Only setValue is overridden, so the listener can be set but not read through this
			// property.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(ViewBinderListener.class, propertyName, false, true);
			AbstractGetSet getSet = new AbstractGetSet<ViewBinderListener>(propertyDescriptor) {
				@Override
				public void setValue(ViewBinderListener object) {
					presentationModel.setListener(object);
				}				
				
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		}
		// Returned for any name other than listener.
		return null;
	}
	
	@Override
	public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
		return null;
	}
	
	@Override
	public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
		// Returns null for every descriptor, consistent with the empty eventMethods set.
		return null;
	}
}
