/*
 * Binds SelectFandomVModel to RoboBinding with one write-only listener property and one
 * no-argument event method, getFandomBarsData, which the view can trigger to start the fetch. Any
 * other property name, data-set name or method descriptor gets null.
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

public class SelectFandomVModel$$PM extends AbstractPresentationModelObject {
	final SelectFandomVModel presentationModel;

	public SelectFandomVModel$$PM(SelectFandomVModel pm) {
		super(pm);
		this.presentationModel = pm;
	}

	public Set<String> propertyNames() {
		return Sets.newHashSet("listener");
	}

	public Set<String> dataSetPropertyNames() {
		return Sets.newHashSet(
		);
	}

	public Set<MethodDescriptor> eventMethods() {
		return Sets.newHashSet(
				createMethodDescriptor("getFandomBarsData")
		);
	}

	public Map<String, Set<String>> propertyDependencies() {
		return Maps.newHashMap();
	}

	public SimpleProperty tryToCreateProperty(String name) {
		if (name.equals("listener")) {
			// Readable false, writable true, matching the lone setValue that passes the view's
			// listener into the model.
			PropertyDescriptor descriptor = createPropertyDescriptor(ViewBinderListener.class, name, false, true);
			AbstractGetSet getSet = new AbstractGetSet<ViewBinderListener>(descriptor) {
				public void setValue(ViewBinderListener value) {
					presentationModel.setListener(value);
				}
			};
			return new SimpleProperty(this, descriptor, getSet);
		}
		return null;
	}

	public DataSetProperty tryToCreateDataSetProperty(String name) {
		return null;
	}

	public Function tryToCreateFunction(MethodDescriptor descriptor) {
		// Matched by equality with a freshly built descriptor that has no parameter types, the
		// same as the one listed in eventMethods.
		if (descriptor.equals(createMethodDescriptor("getFandomBarsData"))) {
			return new Function() {

				public Object call(Object... args) {
					presentationModel.getFandomBarsData();
					return null;
				}
			};
		}
		return null;
	}
}
