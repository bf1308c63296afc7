/*
 * Adapts a FandomListVModel to RoboBinding's presentation-model interface. The name sets declare
 * what views may bind, and each tryToCreate method turns a bound name or method descriptor into a
 * wrapper that forwards reads, writes and calls to the model held in presentationModel. Names
 * outside those sets yield null. No dependencies or data-set properties are declared, so every
 * property here is a simple one.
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

public class FandomListVModel$$PM extends AbstractPresentationModelObject {

	/**
	 * Target of every accessor and function built below; assigned once in the constructor and also
	 * passed to the superclass.
	 */
	final FandomListVModel presentationModel;

	public FandomListVModel$$PM(FandomListVModel presentationModel) {
		super(presentationModel);
		this.presentationModel = presentationModel;
	}

	/**
	 * Must stay in step with tryToCreateProperty, which has one branch for each name listed here.
	 */
	public Set<String> propertyNames() {
		return Sets.newHashSet(new String[] {
				"listNotices", "listPosts", "listener"
		});
	}

	public Set<String> dataSetPropertyNames() {
		return Sets.newHashSet();
	}

	/**
	 * Descriptors match by name and parameter types, so these entries must equal the ones rebuilt
	 * in tryToCreateFunction for a call to resolve.
	 */
	public Set<MethodDescriptor> eventMethods() {
		return Sets.newHashSet(new MethodDescriptor[] {
				createMethodDescriptor("IsFlushNotice"),
				createMethodDescriptor("getHotFandomList", new Class[] {
					String.class
				})
		});
	}

	/**
	 * Empty map, so a change to one property refreshes no other.
	 */
	public Map<String, Set<String>> propertyDependencies() {
		return Maps.newHashMap();
	}

	public SimpleProperty tryToCreateProperty(String propertyName) {
		if (propertyName.equals("listPosts"))

		{
			PropertyDescriptor descriptor = createPropertyDescriptor(
					java.util.List.class, propertyName, true, true);

			AbstractGetSet accessor = new AbstractGetSet<List>(descriptor) {
				@Override
				public List getValue() {
					return presentationModel.getListPosts();
				}

				@Override
				public void setValue(java.util.List newPropertyValue) {
					presentationModel.setListPosts(newPropertyValue);
				}
			};

			return new SimpleProperty(this, descriptor, accessor);
		} else if (propertyName.equals("listNotices"))

		{
			PropertyDescriptor descriptor = createPropertyDescriptor(
					java.util.List.class, propertyName, true, true);

			AbstractGetSet accessor = new AbstractGetSet<List>(descriptor) {
				@Override
				public List getValue() {
					return presentationModel.getListNotices();
				}

				@Override
				public void setValue(java.util.List newPropertyValue) {
					presentationModel.setListNotices(newPropertyValue);
				}
			};

			return new SimpleProperty(this, descriptor, accessor);
		} else if (propertyName.equals("listener"))

		{
			// The flags are false, true here, where the list properties use true, true, and only
			// setValue is overridden, so views can hand a listener in but not read it back.
			PropertyDescriptor descriptor = createPropertyDescriptor(
					com.evveno.vipiao.viewbinder.ViewBinderListener.class,
					propertyName, false, true);

			AbstractGetSet accessor = new AbstractGetSet<ViewBinderListener>(
					descriptor) {
				@Override
				public void setValue(
						com.evveno.vipiao.viewbinder.ViewBinderListener newPropertyValue) {
					presentationModel.setListener(newPropertyValue);
				}
			};

			return new SimpleProperty(this, descriptor, accessor);
		} else {
			return null;
		}
	}

	public DataSetProperty tryToCreateDataSetProperty(final String name) {
		return null;
	}

	public Function tryToCreateFunction(final MethodDescriptor methodDescriptor) {
		// A fresh descriptor is built for each comparison and checked by equality, not identity.
		if (methodDescriptor.equals(createMethodDescriptor("IsFlushNotice"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					return presentationModel.IsFlushNotice();
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor(
				"getHotFandomList", new Class[] {
					String.class
				}))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					// The first argument is cast to String to match the single String parameter
					// declared in eventMethods; the method is void, so the function returns null.
					presentationModel.getHotFandomList(((String) (args[0])));
					return null;
				}
			};
		}
		return null;
	}
}
