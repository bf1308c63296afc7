/*
 * Adapts a FandomBarsVModel to the binding layer through string names and method descriptors. The
 * layer sees one write-only property, listener, and two bindable actions:
 * getFandomFollowList(String) and getCommentMsgSign(). Each name or descriptor listed here must
 * match a branch below, or lookups for it return null.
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

public class FandomBarsVModel$$PM extends AbstractPresentationModelObject {

	/**
	 * Target of the listener setter and of both action functions built below.
	 */
	final FandomBarsVModel presentationModel;
	
	public FandomBarsVModel$$PM(FandomBarsVModel presentationModel) {
		super(presentationModel);
		this.presentationModel = presentationModel;
	}
	
	@Override
	public Set<String> propertyNames() {
		// Must stay in step with the name compared in tryToCreateProperty.
		return Sets.newHashSet("listener");
	}
	
	@Override
	public Set<String> dataSetPropertyNames() {
		return Sets.newHashSet();
	}
	
	@Override
	public Set<MethodDescriptor> eventMethods() {
		// A descriptor holds a name and parameter types, and tryToCreateFunction compares whole
		// descriptors. Changing a model method's signature therefore needs a matching change in
		// both places.
		return Sets.newHashSet(
				createMethodDescriptor("getFandomFollowList", String.class),createMethodDescriptor("getCommentMsgSign")
		);
	}
	
	@Override
	public Map<String, Set<String>> propertyDependencies() {
		return Maps.newHashMap();
	}
	
	@Override
	public SimpleProperty tryToCreateProperty(String propertyName) {
		if (propertyName.equals("listener")) {
			// Only setValue is overridden below, so binding can push a listener into the model but
			// reads nothing back through this property.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(ViewBinderListener.class, propertyName, false, true);
			AbstractGetSet getSet = new AbstractGetSet<ViewBinderListener>(propertyDescriptor) {
				@Override
				public void setValue(ViewBinderListener object) {
					presentationModel.setListener(object);
				}				
				
			};
			return new SimpleProperty(this, propertyDescriptor, getSet);
		}
		// Any other name yields null.
		return null;
	}
	
	@Override
	public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
		return null;
	}
	
	@Override
	public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
		// A descriptor with the same name but different parameter types does not match and falls
		// through.
		if (methodDescriptor.equals(createMethodDescriptor("getFandomFollowList", String.class))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					// A non-String first argument fails this cast with ClassCastException.
					presentationModel.getFandomFollowList((String)args[0]);
					// The model method is void, so the function always returns null.
					return null;
				}
			};
		}
		if (methodDescriptor.equals(createMethodDescriptor("getCommentMsgSign"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					presentationModel.getCommentMsgSign();
					return null;
				}
			};
		}
		// Reached for any descriptor other than the two above.
		return null;
	}
}
