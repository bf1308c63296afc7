/*
 * Tells the binding layer that HomeViewModel exposes no properties, data sets, event methods or
 * dependencies. Each query returns an empty set or map, and each create call returns null. The
 * wrapped model is only handed to the superclass.
 */
package com.evveno.vipiao.viewmodel;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.presentationmodel.AbstractPresentationModelObject;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.SimpleProperty;

/**
 * Binding adapter for HomeViewModel. Its layout (activity_home) binds nothing, so nothing is
 * bindable: HomeActivity reads the model's data from code.
 */
public class HomeViewModel$$PM extends AbstractPresentationModelObject {

	public HomeViewModel$$PM(HomeViewModel presentationModel) {
		super(presentationModel);
	}

	@Override
	public Set<String> propertyNames() {
		return Sets.newHashSet();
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
		return Maps.newHashMap();
	}

	/**
	 * Returns null for every name, which matches the empty name sets above.
	 */
	@Override
	public SimpleProperty tryToCreateProperty(String propertyName) {
		return null;
	}

	@Override
	public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
		return null;
	}

	/**
	 * Returns null for every descriptor, since eventMethods declares none.
	 */
	@Override
	public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
		return null;
	}
}
