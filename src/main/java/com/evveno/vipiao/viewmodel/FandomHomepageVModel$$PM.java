/*
 * Adapts a FandomHomepageVModel to the binding layer through names and method descriptors. It
 * offers a write-only listener property and one action, getFandomHomepageDate(String). Lookups
 * match on exact names or whole descriptors, and anything unmatched returns null.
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

public class FandomHomepageVModel$$PM extends AbstractPresentationModelObject {

	final FandomHomepageVModel presentationModel;
	
	public FandomHomepageVModel$$PM(FandomHomepageVModel presentationModel) {
		super(presentationModel);
		this.presentationModel = presentationModel;
	}
	
	@Override
	public Set<String> propertyNames() {
		// Must match the name compared in tryToCreateProperty.
		return Sets.newHashSet("listener");
	}
	
	@Override
	public Set<String> dataSetPropertyNames() {
		return Sets.newHashSet();
	}
	
	@Override
	public Set<MethodDescriptor> eventMethods() {
		// The descriptor's name and parameter type must match the one checked in
		// tryToCreateFunction, or binding finds no function.
		return Sets.newHashSet(
				createMethodDescriptor("getFandomHomepageDate", String.class)
		);
	}
	
	@Override
	public Map<String, Set<String>> propertyDependencies() {
		return Maps.newHashMap();
	}
	
	@Override
	public SimpleProperty tryToCreateProperty(String propertyName) {
		if (propertyName.equals("listener")) {
			// Only setValue is overridden, so the listener can be pushed in but not read back.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(ViewBinderListener.class, propertyName, false, true);
			AbstractGetSet getSet = new AbstractGetSet<ViewBinderListener>(propertyDescriptor) {
				@Override
				public void setValue(ViewBinderListener object) {
					presentationModel.setListener(object);
				}				
				
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		}
		return null;
	}
	
	@Override
	public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
		return null;
	}
	
	@Override
	public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
		// A descriptor with the same name and any other parameter list fails this check.
		if (methodDescriptor.equals(createMethodDescriptor("getFandomHomepageDate", String.class))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					// The first argument must be a String; anything else throws
					// ClassCastException.
					presentationModel.getFandomHomepageDate((String)args[0]);
					return null;
				}
			};
		}
		// Reached for every descriptor except the single one above.
		return null;
	}
}
