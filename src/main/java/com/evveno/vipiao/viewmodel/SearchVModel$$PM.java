/*
 * Exposes SearchVModel to RoboBinding: it declares which property names and event methods can be
 * bound. When the framework asks for one, it builds a property or function object that forwards to
 * the wrapped model. Properties are matched by string name in tryToCreateProperty, and event
 * methods by descriptor equality in tryToCreateFunction. A name not handled there yields null. The
 * names listed in propertyNames and eventMethods must agree with those branches. Views see updates
 * through the change events the model fires on its own change support.
 */
package com.evveno.vipiao.viewmodel;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewbinding.ViewPagerPageChangeEvent;

import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.presentationmodel.AbstractPresentationModelObject;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;

public class SearchVModel$$PM extends AbstractPresentationModelObject {
	final SearchVModel presentationModel;

	public SearchVModel$$PM(SearchVModel pm) {
		super(pm);
		this.presentationModel = pm;
	}

	public Set<String> propertyNames() {
		return Sets.newHashSet("listener", "pagerIndex", "pagerRootVisibility", "resultRootVisibility",
				"searchKey");
	}

	/**
	 * No list-valued properties are bound, and tryToCreateDataSetProperty returns null for any
	 * name.
	 */
	public Set<String> dataSetPropertyNames() {
		return Sets.newHashSet(
		);
	}

	/**
	 * Each descriptor pairs a method name with its parameter types; tryToCreateFunction rebuilds
	 * the same descriptors to match against, so both places must use the same name and argument
	 * class.
	 */
	public Set<MethodDescriptor> eventMethods() {
		return Sets.newHashSet(
				createMethodDescriptor("pagerChange", ViewPagerPageChangeEvent.class),
				createMethodDescriptor("rgCheckChange", org.robobinding.widget.radiogroup.CheckedChangeEvent.class),
				createMethodDescriptor("back"),
				createMethodDescriptor("cancel")
		);
	}

	/**
	 * Empty map: no property is declared to change as a consequence of another one changing.
	 */
	public Map<String, Set<String>> propertyDependencies() {
		return Maps.newHashMap();
	}

	public SimpleProperty tryToCreateProperty(String name) {
		if (name.equals("pagerIndex")) {
			// The flags line up with the accessors supplied: pagerIndex has only getValue, so it
			// is readable and not writable.
			PropertyDescriptor descriptor = createPropertyDescriptor(Integer.class, name, true, false);
			AbstractGetSet getSet = new AbstractGetSet<Integer>(descriptor) {
				public Integer getValue() {
					return presentationModel.getPagerIndex();
				}
			};
			return new SimpleProperty(this, descriptor, getSet);
		} else if (name.equals("searchKey")) {
			// searchKey is both readable and writable, letting a two-way binding push typed text
			// into the model.
			PropertyDescriptor descriptor = createPropertyDescriptor(String.class, name, true, true);
			AbstractGetSet getSet = new AbstractGetSet<String>(descriptor) {
				public String getValue() {
					return presentationModel.getSearchKey();
				}

				public void setValue(String value) {
					presentationModel.setSearchKey(value);
				}
			};
			return new SimpleProperty(this, descriptor, getSet);
		} else if (name.equals("listener")) {
			// listener is write-only (false, true), matching the single setValue that hands the
			// view's listener to the model.
			PropertyDescriptor descriptor = createPropertyDescriptor(ViewBinderListener.class, name, false, true);
			AbstractGetSet getSet = new AbstractGetSet<ViewBinderListener>(descriptor) {
				public void setValue(ViewBinderListener value) {
					presentationModel.setListener(value);
				}
			};
			return new SimpleProperty(this, descriptor, getSet);
		} else if (name.equals("pagerRootVisibility")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(Integer.class, name, true, true);
			AbstractGetSet getSet = new AbstractGetSet<Integer>(descriptor) {
				public Integer getValue() {
					return presentationModel.getPagerRootVisibility();
				}

				public void setValue(Integer value) {
					presentationModel.setPagerRootVisibility(value);
				}
			};
			return new SimpleProperty(this, descriptor, getSet);
		} else if (name.equals("resultRootVisibility")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(Integer.class, name, true, true);
			AbstractGetSet getSet = new AbstractGetSet<Integer>(descriptor) {
				public Integer getValue() {
					return presentationModel.getResultRootVisibility();
				}

				public void setValue(Integer value) {
					presentationModel.setResultRootVisibility(value);
				}
			};
			return new SimpleProperty(this, descriptor, getSet);
		}
		// Any name other than the five in propertyNames falls through to null.
		return null;
	}

	public DataSetProperty tryToCreateDataSetProperty(String name) {
		return null;
	}

	public Function tryToCreateFunction(MethodDescriptor descriptor) {
		if (descriptor.equals(createMethodDescriptor("pagerChange", ViewPagerPageChangeEvent.class))) {
			return new Function() {

				public Object call(Object... args) {
					// The framework passes the event as the first argument, cast to the class
					// given in the matching descriptor.
					presentationModel.pagerChange((ViewPagerPageChangeEvent) args[0]);
					return null;
				}
			};
		} else if (descriptor.equals(createMethodDescriptor("rgCheckChange", org.robobinding.widget.radiogroup.CheckedChangeEvent.class))) {
			return new Function() {

				public Object call(Object... args) {
					presentationModel.rgCheckChange((org.robobinding.widget.radiogroup.CheckedChangeEvent) args[0]);
					return null;
				}
			};
		} else if (descriptor.equals(createMethodDescriptor("back"))) {
			return new Function() {

				public Object call(Object... args) {
					// back and cancel were described with no parameter types, so args is ignored.
					presentationModel.back();
					return null;
				}
			};
		} else if (descriptor.equals(createMethodDescriptor("cancel"))) {
			return new Function() {

				public Object call(Object... args) {
					presentationModel.cancel();
					return null;
				}
			};
		}
		return null;
	}
}
