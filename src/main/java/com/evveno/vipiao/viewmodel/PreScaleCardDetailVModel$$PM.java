/*
 * Adapts PreScaleCardDetailVModel to the RoboBinding layer, which asks it for properties by name
 * and for event functions by method descriptor. The name sets given by propertyNames and
 * eventMethods must match the branches of tryToCreateProperty and tryToCreateFunction, because a
 * name without a branch gets null back. Each property wraps the model's getter and setter in an
 * AbstractGetSet, so reads and writes go straight to the model's fields. Each function forwards
 * the call to a model method and returns null. No data-set properties and no dependencies between
 * properties are declared.
 */
package com.evveno.vipiao.viewmodel;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.presentationmodel.AbstractPresentationModelObject;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.PropertyDescriptor;
import org.robobinding.property.SimpleProperty;

public class PreScaleCardDetailVModel$$PM extends AbstractPresentationModelObject {
	/**
	 * Every accessor and function built below reads and writes this one instance, the same object
	 * handed to the superclass.
	 */
	final PreScaleCardDetailVModel presentationModel;
	public PreScaleCardDetailVModel$$PM(PreScaleCardDetailVModel presentationModel) {
		super(presentationModel);
		this.presentationModel = presentationModel;
	}
	/**
	 * Eleven bindable names. Each spelling has to equal a branch in tryToCreateProperty, including
	 * the underscored ones that mirror the model's getPre_scale_card_* accessors.
	 */
	public Set<String> propertyNames() {
		return Sets.newHashSet("listener", 
				"preScaleInfo", 
				"pre_scale_card_city", 
				"pre_scale_card_count", 
				"pre_scale_card_desc", 
				"pre_scale_card_name", 
				"pre_scale_card_price", 
				"pre_scale_card_remark", 
				"pre_scale_card_time", 
				"pre_scale_card_url", 
				"textView");

	}
	/**
	 * Empty, which matches tryToCreateDataSetProperty always returning null.
	 */
	public Set<String> dataSetPropertyNames() {
		return Sets.newHashSet();

	}
	/**
	 * Eight event methods. A descriptor is a name plus parameter types, so
	 * getPreScaleCardDetailData is registered with String.class and the others take no arguments.
	 * The same descriptors are rebuilt in tryToCreateFunction and compared there with equals.
	 */
	public Set<MethodDescriptor> eventMethods() {
		return Sets.newHashSet(createMethodDescriptor("pre_scale_card_share"), 
				createMethodDescriptor("setView"), 
				createMethodDescriptor("buyPreScale"), 
				createMethodDescriptor("pre_scale_card_detail_back"), 
				createMethodDescriptor("getPreScaleCardDetailData", 
				String.class), 
				createMethodDescriptor("telePhone"), 
				createMethodDescriptor("toTelephone"), 
				createMethodDescriptor("toBuy"));
	}
	/**
	 * No dependencies are declared, so a change notice for one property never marks any other
	 * property as changed.
	 */
	public Map<String, Set<String>> propertyDependencies() {
		return Maps.newHashMap();
	}
	/**
	 * Checks the name against each branch in turn and returns a SimpleProperty for the first
	 * match, or null when nothing matches, for example for a misspelled name. Every descriptor
	 * here is writable; the two boolean arguments are readable, then writable.
	 */
	public SimpleProperty tryToCreateProperty(String propertyName) {
		SimpleProperty property = null;
		if(propertyName.equals("pre_scale_card_url")) {
			// A readable and writable String: getValue calls getPre_scale_card_url and setValue
			// calls setPre_scale_card_url. The six other String branches below follow the same
			// pattern with their own accessors.
			PropertyDescriptor descriptor = createPropertyDescriptor(java.lang.String.class, "pre_scale_card_url", true, true);
			AbstractGetSet<java.lang.String> getSet = new AbstractGetSet<java.lang.String>(descriptor) {
				public java.lang.String getValue() {
					return presentationModel.getPre_scale_card_url();
				}
				public void setValue(java.lang.String model){
					presentationModel.setPre_scale_card_url(model);
				}
			};
			property = new SimpleProperty(this, descriptor, getSet);
		} else if(propertyName.equals("pre_scale_card_desc")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(java.lang.String.class, "pre_scale_card_desc", true, true);
			AbstractGetSet<java.lang.String> getSet = new AbstractGetSet<java.lang.String>(descriptor) {
				public java.lang.String getValue() {
					return presentationModel.getPre_scale_card_desc();
				}
				public void setValue(java.lang.String model){
					presentationModel.setPre_scale_card_desc(model);
				}
			};
			property = new SimpleProperty(this, descriptor, getSet);
		} else if(propertyName.equals("pre_scale_card_price")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(java.lang.String.class, "pre_scale_card_price", true, true);
			AbstractGetSet<java.lang.String> getSet = new AbstractGetSet<java.lang.String>(descriptor) {
				public java.lang.String getValue() {
					return presentationModel.getPre_scale_card_price();
				}
				public void setValue(java.lang.String model){
					presentationModel.setPre_scale_card_price(model);
				}
			};
			property = new SimpleProperty(this, descriptor, getSet);
		} else if(propertyName.equals("pre_scale_card_name")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(java.lang.String.class, "pre_scale_card_name", true, true);
			AbstractGetSet<java.lang.String> getSet = new AbstractGetSet<java.lang.String>(descriptor) {
				public java.lang.String getValue() {
					return presentationModel.getPre_scale_card_name();
				}
				public void setValue(java.lang.String model){
					presentationModel.setPre_scale_card_name(model);
				}
			};
			property = new SimpleProperty(this, descriptor, getSet);
		} else if(propertyName.equals("preScaleInfo")) {
			// The whole coupon object is bindable as well. Setting it through this setter only
			// stores it; the String properties change only when setView runs.
			PropertyDescriptor descriptor = createPropertyDescriptor(com.evveno.vipiao.model.PreScaleDetailModel.Data.PreScaleCouPon.class, "preScaleInfo", true, true);
			AbstractGetSet<com.evveno.vipiao.model.PreScaleDetailModel.Data.PreScaleCouPon> getSet = new AbstractGetSet<com.evveno.vipiao.model.PreScaleDetailModel.Data.PreScaleCouPon>(descriptor) {
				public com.evveno.vipiao.model.PreScaleDetailModel.Data.PreScaleCouPon getValue() {
					return presentationModel.getPreScaleInfo();
				}
				public void setValue(com.evveno.vipiao.model.PreScaleDetailModel.Data.PreScaleCouPon model){
					presentationModel.setPreScaleInfo(model);
				}
			};
			property = new SimpleProperty(this, descriptor, getSet);
		} else if(propertyName.equals("listener")) {
			// Write-only: readable is false and the AbstractGetSet overrides only setValue. The
			// binding can hand the model its ViewBinderListener but can never read it back.
			PropertyDescriptor descriptor = createPropertyDescriptor(com.evveno.vipiao.viewbinder.ViewBinderListener.class, "listener", false, true);
			AbstractGetSet<com.evveno.vipiao.viewbinder.ViewBinderListener> getSet = new AbstractGetSet<com.evveno.vipiao.viewbinder.ViewBinderListener>(descriptor) {
				public void setValue(com.evveno.vipiao.viewbinder.ViewBinderListener model){
					presentationModel.setListener(model);
				}
			};
			property = new SimpleProperty(this, descriptor, getSet);
		} else if(propertyName.equals("pre_scale_card_time")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(java.lang.String.class, "pre_scale_card_time", true, true);
			AbstractGetSet<java.lang.String> getSet = new AbstractGetSet<java.lang.String>(descriptor) {
				public java.lang.String getValue() {
					return presentationModel.getPre_scale_card_time();
				}
				public void setValue(java.lang.String model){
					presentationModel.setPre_scale_card_time(model);
				}
			};
			property = new SimpleProperty(this, descriptor, getSet);
		} else if(propertyName.equals("pre_scale_card_count")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(java.lang.String.class, "pre_scale_card_count", true, true);
			AbstractGetSet<java.lang.String> getSet = new AbstractGetSet<java.lang.String>(descriptor) {
				public java.lang.String getValue() {
					return presentationModel.getPre_scale_card_count();
				}
				public void setValue(java.lang.String model){
					presentationModel.setPre_scale_card_count(model);
				}
			};
			property = new SimpleProperty(this, descriptor, getSet);
		} else if(propertyName.equals("pre_scale_card_city")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(java.lang.String.class, "pre_scale_card_city", true, true);
			AbstractGetSet<java.lang.String> getSet = new AbstractGetSet<java.lang.String>(descriptor) {
				public java.lang.String getValue() {
					return presentationModel.getPre_scale_card_city();
				}
				public void setValue(java.lang.String model){
					presentationModel.setPre_scale_card_city(model);
				}
			};
			property = new SimpleProperty(this, descriptor, getSet);
		} else if(propertyName.equals("pre_scale_card_remark")) {
			PropertyDescriptor descriptor = createPropertyDescriptor(java.lang.String.class, "pre_scale_card_remark", true, true);
			AbstractGetSet<java.lang.String> getSet = new AbstractGetSet<java.lang.String>(descriptor) {
				public java.lang.String getValue() {
					return presentationModel.getPre_scale_card_remark();
				}
				public void setValue(java.lang.String model){
					presentationModel.setPre_scale_card_remark(model);
				}
			};
			property = new SimpleProperty(this, descriptor, getSet);
		} else if(propertyName.equals("textView")) {
			// Also write-only. This is how the view supplies the TextView that setView enables or
			// disables, so it has to be bound before setView runs.
			PropertyDescriptor descriptor = createPropertyDescriptor(android.widget.TextView.class, "textView", false, true);
			AbstractGetSet<android.widget.TextView> getSet = new AbstractGetSet<android.widget.TextView>(descriptor) {
				public void setValue(android.widget.TextView model){
					presentationModel.setTextView(model);
				}
			};
			property = new SimpleProperty(this, descriptor, getSet);
		}
		// Null here tells the caller that the name is not a simple property of this model.
		return property;
	}
	/**
	 * Always null, consistent with the empty dataSetPropertyNames.
	 */
	public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
		return null;
	}
	/**
	 * Returns a Function for the first descriptor that equals one from eventMethods, otherwise
	 * null. Each Function returns null, since every model method it forwards to is void.
	 */
	public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
		Function function = null;
		// createMethodDescriptor is called afresh for each comparison, so an unmatched descriptor
		// is compared against all eight before null comes back.
		if (methodDescriptor.equals(createMethodDescriptor("pre_scale_card_share"))) {
			function = new Function() {
				public Object call(Object... parameterValues) {
					presentationModel.pre_scale_card_share();
					return null;
				}
			};
		}
		else if (methodDescriptor.equals(createMethodDescriptor("setView"))) {
			function = new Function() {
				public Object call(Object... parameterValues) {
					presentationModel.setView();
					return null;
				}
			};
		}
		else if (methodDescriptor.equals(createMethodDescriptor("buyPreScale"))) {
			function = new Function() {
				public Object call(Object... parameterValues) {
					presentationModel.buyPreScale();
					return null;
				}
			};
		}
		else if (methodDescriptor.equals(createMethodDescriptor("pre_scale_card_detail_back"))) {
			function = new Function() {
				public Object call(Object... parameterValues) {
					presentationModel.pre_scale_card_detail_back();
					return null;
				}
			};
		}
		else if (methodDescriptor.equals(createMethodDescriptor("getPreScaleCardDetailData", String.class))) {
			function = new Function() {
				public Object call(Object... parameterValues) {
					// The only function that reads parameterValues. The first value is cast to
					// String and passed on as the coupon code, and a non-String value raises
					// ClassCastException.
					presentationModel.getPreScaleCardDetailData((java.lang.String) parameterValues[0]);
					return null;
				}
			};
		}
		else if (methodDescriptor.equals(createMethodDescriptor("telePhone"))) {
			function = new Function() {
				public Object call(Object... parameterValues) {
					presentationModel.telePhone();
					return null;
				}
			};
		}
		else if (methodDescriptor.equals(createMethodDescriptor("toTelephone"))) {
			function = new Function() {
				public Object call(Object... parameterValues) {
					presentationModel.toTelephone();
					return null;
				}
			};
		}
		else if (methodDescriptor.equals(createMethodDescriptor("toBuy"))) {
			function = new Function() {
				public Object call(Object... parameterValues) {
					presentationModel.toBuy();
					return null;
				}
			};
		}
		return function;
	}
}
