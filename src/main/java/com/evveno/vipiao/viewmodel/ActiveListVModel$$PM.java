/*
 * Exposes ActiveListVModel to the RoboBinding framework by name: it reports one bindable property,
 * no data-set properties and one event method, and builds the matching property or function object
 * on request. Each tryToCreate method compares the requested name or descriptor and returns null
 * when nothing matches, so the sets reported above and the branches below must list the same
 * members. Properties and functions forward straight to the wrapped model held in
 * presentationModel.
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

public class ActiveListVModel$$PM extends
		AbstractPresentationModelObject {
	final ActiveListVModel presentationModel;

	public ActiveListVModel$$PM(ActiveListVModel presentationModel) {
		super(presentationModel);

		this.presentationModel = presentationModel;
	}

	public Set<String> propertyNames() {
		return Sets.newHashSet("listener");
	}

	public Set<String> dataSetPropertyNames() {
		return Sets.newHashSet();
	}

	public Set<MethodDescriptor> eventMethods() {
		return Sets.newHashSet(
				this.createMethodDescriptor("notifyNet", String.class));
	}

	
	public Map<String, Set<String>> propertyDependencies() {

		return Maps.newHashMap();
	}

	@Override
	public SimpleProperty tryToCreateProperty(String property_name) {
		SimpleProperty result = null;
		if (property_name.equals("listener")) {
			// The two flags mark the property as not readable and writable, so a layout can only
			// push a listener into the model, which is why the AbstractGetSet below overrides
			// setValue alone.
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
		}
		
		return result;
	}

	@Override
	public DataSetProperty tryToCreateDataSetProperty(String s) {
		return null;
	}

	@Override
	public Function tryToCreateFunction(final MethodDescriptor method_descriptor) {
		Function result = null;
		if (method_descriptor.equals(createMethodDescriptor("notifyNet",
				String.class))) {
			// params[0] is cast to String to match the descriptor's single String parameter, and
			// the call always yields null because notifyNet returns nothing.
			result = new Function() {
				@Override
				public Object call(Object... params) {
					presentationModel.notifyNet((String) params[0]);

					return null;
				}
			};
		}
		
		return result;
	}

}
