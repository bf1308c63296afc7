/*
 * Exposes MyForumsVModel to RoboBinding with a write-only listener property and a read-write
 * listPosts property, and no events or data-set properties. Lookups of any other name return null,
 * so the names in propertyNames must match the checks in tryToCreateProperty.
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

public class MyForumsVModel$$PM  extends AbstractPresentationModelObject {
	/**
	 * Every read and write is forwarded to this instance.
	 */
	final MyForumsVModel presentationModel;

	public MyForumsVModel$$PM(MyForumsVModel presentationModel) {
		super(presentationModel);
		this.presentationModel = presentationModel;
	}

	@Override
	public Set<String> propertyNames() {
		return Sets.newHashSet("listPosts", "listener");
	}
	@Override
	public Set<String> dataSetPropertyNames() {
		return Sets.newHashSet();
	}
	@Override
	public Set<MethodDescriptor> eventMethods() {
		// The set is empty, so no view event can be bound to a method here, and
		// tryToCreateFunction returns null to match.
		return Sets.<MethodDescriptor>newHashSet();
	}
	@Override
	public Map<String, Set<String>> propertyDependencies() {
		Map<String, Set<String>> propertyDependencies = Maps.newHashMap();
		return propertyDependencies;
	}
 

	@Override
	public SimpleProperty tryToCreateProperty(String propertyName) {
	
		if (propertyName.equals("listener")) {
			// Write-only, so the view can supply the listener but never read it back.
			PropertyDescriptor pd= createPropertyDescriptor(ViewBinderListener.class, propertyName, false, true);
			AbstractGetSet gs = new AbstractGetSet<ViewBinderListener>(pd) {
				@Override
				public void setValue(ViewBinderListener newValue) {
					 presentationModel.setListener(newValue);
				}
			};
			return new SimpleProperty(this, pd, gs);
		}
		if (propertyName.equals("listPosts")) {
			// Readable and writable, so both getValue and setValue are overridden.
			PropertyDescriptor pd = createPropertyDescriptor(List.class, propertyName, true, true);
			AbstractGetSet gs = new AbstractGetSet<List>(pd) {
				@Override
				public List getValue() {
					return presentationModel.getListPosts();
				}
				@Override
				public void setValue(List newValue) {
					 // A write replaces the model's list reference directly.
					 presentationModel.setListPosts(newValue);
				}
			};
			return new SimpleProperty(this, pd, gs);
		}
		// Null tells the caller that this object does not handle the name.
		return null;
	}

	@Override
	public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
		return null;
	}

	@Override
	public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
		return null;
	}	
}
