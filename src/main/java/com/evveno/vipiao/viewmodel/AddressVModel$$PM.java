/*
 * Lets RoboBinding reach AddressVModel by name: three properties and four event methods are
 * declared, and the tryToCreate methods turn a requested name or method descriptor into a property
 * or function that forwards to the wrapped model. A request that matches no branch yields null,
 * and no data-set properties exist. The name sets and the branches must stay in step, since a
 * declared name with no branch yields null for its binding.
 */
package com.evveno.vipiao.viewmodel;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.evveno.vipiao.model.AddressModel;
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

public class AddressVModel$$PM extends
		AbstractPresentationModelObject {
	final AddressVModel presentationModel;

	public AddressVModel$$PM(AddressVModel presentationModel) {
		super(presentationModel);

		this.presentationModel = presentationModel;
	}

	public Set<String> propertyNames() {
		// propertyDependencies below is empty, so a change to one of these properties never
		// refreshes another.
		return Sets.newHashSet("emptyType",
				"listener", "model");
	}

	public Set<String> dataSetPropertyNames() {
		return Sets.newHashSet();
	}

	public Set<MethodDescriptor> eventMethods() {
		return Sets.newHashSet(
				this.createMethodDescriptor("changeDefaultAddress", String.class),
				this.createMethodDescriptor("deleteAddress", String.class),
				this.createMethodDescriptor("getSingleAddress", String.class),
				this.createMethodDescriptor("getAddress"));
	}

	
	public Map<String, Set<String>> propertyDependencies() {

		return Maps.newHashMap();
	}

	@Override
	public SimpleProperty tryToCreateProperty(String property_name) {
		SimpleProperty result = null;
		if (property_name.equals("listener")) {
			PropertyDescriptor property_descriptor = this
					.createPropertyDescriptor(ViewBinderListener.class,
							property_name, false, true);

			AbstractGetSet getset = new AbstractGetSet<ViewBinderListener>(
					property_descriptor) {
				@Override
				public void setValue(ViewBinderListener listener) {
					presentationModel.setListener(listener);
				}
			};

			result = new SimpleProperty(this, property_descriptor, getset);
		} else if (property_name.equals("emptyType")) {
			// Readable but not writable, so a view can show emptyType but never set it; the int
			// getter's value is boxed into an Integer.
			PropertyDescriptor property_descriptor = this
					.createPropertyDescriptor(Integer.class, property_name,
							true, false);

			AbstractGetSet getset = new AbstractGetSet<Integer>(
					property_descriptor) {
				@Override
				public Integer getValue() {
					return presentationModel.getEmptyType();
				}
			};

			result = new SimpleProperty(this, property_descriptor, getset);
		} else if (property_name.equals("model")) {
			// Both flags are true, so a view can read the address and write it back through
			// setModel, which announces the change.
			PropertyDescriptor property_descriptor = this
					.createPropertyDescriptor(AddressModel.class,
							property_name, true, true);

			AbstractGetSet getset = new AbstractGetSet<AddressModel>(
					property_descriptor) {
				@Override
				public AddressModel getValue() {
					return presentationModel.getModel();
				}
				@Override
				public void setValue(AddressModel model) {
					presentationModel.setModel(model);
				}
			};

			result = new SimpleProperty(this, property_descriptor, getset);
		}
		
		return result;
	}

	/**
	 * With no data-set properties declared, every request here returns null.
	 */
	@Override
	public DataSetProperty tryToCreateDataSetProperty(String s) {
		return null;
	}

	@Override
	public Function tryToCreateFunction(MethodDescriptor method_descriptor) {
		Function result = null;
		if (method_descriptor.equals(createMethodDescriptor(
				"changeDefaultAddress", String.class))) {
			// The first argument is cast to String to match the descriptor's single String
			// parameter; the function returns null because the model methods are void.
			result = new Function() {
				@Override
				public Object call(Object... params) {
					presentationModel.changeDefaultAddress((String) params[0]);

					return null;
				}
			};
		} else if (method_descriptor.equals(createMethodDescriptor(
				"deleteAddress", String.class))) {
			result = new Function() {
				@Override
				public Object call(Object... params) {
					presentationModel.deleteAddress((String) params[0]);

					return null;
				}
			};
		} else if (method_descriptor.equals(createMethodDescriptor(
				"getSingleAddress", String.class))) {
			result = new Function() {
				@Override
				public Object call(Object... params) {
					presentationModel.getSingleAddress((String) params[0]);

					return null;
				}
			};
		} else if (method_descriptor.equals(createMethodDescriptor("getAddress"))) {
			// The no-argument function ignores params entirely.
			result = new Function() {
				@Override
				public Object call(Object... params) {
					presentationModel.getAddress();

					return null;
				}
			};
		}
		
		return result;
	}

}
