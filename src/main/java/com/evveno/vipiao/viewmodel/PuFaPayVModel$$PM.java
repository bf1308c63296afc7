/*
 * Adapts PuFaPayVModel to RoboBinding by name. It exposes one write-only property, "listener",
 * whose setter forwards to the wrapped model. It declares no event methods, data-set properties or
 * dependencies.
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

public class PuFaPayVModel$$PM extends AbstractPresentationModelObject {
	/**
	 * Every setter call is forwarded to this wrapped instance.
	 */
	final PuFaPayVModel presentationModel;

	public PuFaPayVModel$$PM(PuFaPayVModel presentationModel) {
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
		return Sets.newHashSet();
	}

	@Override
	public Map<String, Set<String>> propertyDependencies() {
		return Maps.newHashMap();
	}

	@Override
	public SimpleProperty tryToCreateProperty(String propertyName) {
		SimpleProperty simpleProperty = null;
		if (propertyName.equals("listener")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(
					ViewBinderListener.class, propertyName, false, true);
			AbstractGetSet property = new AbstractGetSet<ViewBinderListener>(
					descriptor) {
				@Override
				public void setValue(ViewBinderListener newValue) {
					presentationModel.setListener(newValue);
				}
			};
			simpleProperty = new SimpleProperty(this, descriptor, property);
		}
		// Null for any other name tells the binder that the property does not exist.
		return simpleProperty;
	}

	@Override
	public DataSetProperty tryToCreateDataSetProperty(String dataSetPropertyName) {
		return null;
	}

	@Override
	public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
		// No event methods are declared, so no function can resolve and every lookup returns null.
		return null;
	}

}
