/*
 * Exposes MemberExclusiveVModel to RoboBinding by name: when a view binds a property or event
 * name, this class returns a getter or setter wrapper, or a callable function, that forwards to
 * the wrapped model. propertyNames and eventMethods list what exists. tryToCreateProperty and
 * tryToCreateFunction build the matching object on request and return null for an unknown name, so
 * the listed names and the if-chains must agree exactly. No state is kept beyond the wrapped
 * model. Each read passes straight through to the model's getters, which read its most recent
 * fetched response.
 */
package com.evveno.vipiao.viewmodel;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.evveno.vipiao.model.Coustomer;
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

public class MemberExclusiveVModel$$PM  extends AbstractPresentationModelObject {
	/**
	 * Every forwarded read, write and call goes to this instance, which is also passed to the
	 * superclass.
	 */
	final MemberExclusiveVModel presentationModel;

	public MemberExclusiveVModel$$PM(MemberExclusiveVModel presentationModel) {
		super(presentationModel);
		this.presentationModel = presentationModel;
	}

	@Override
	public Set<String> propertyNames() {
		// These strings must match the names tested in tryToCreateProperty character for
		// character, including the spellings coustomer and vepPeriod, or a binding to that name
		// finds no property.
		return Sets.newHashSet("coustomer", "listener", "privilegeUrl", "protocolUrl", "vepPeriod", "vipCouponList", "vipPrivilegeList");
	}
	@Override
	public Set<String> dataSetPropertyNames() {
		// Empty, so no property is served as a data set; the list-valued names are served as plain
		// simple properties instead.
		return Sets.newHashSet();
	}
	@Override
	public Set<MethodDescriptor> eventMethods() {
		// Each descriptor pairs a method name with its parameter types, so createVipOrder and
		// receiveCoupon match only a binding that passes exactly one String argument.
		return Sets.<MethodDescriptor>newHashSet(createMethodDescriptor("getMemberExclusiveData"), createMethodDescriptor("createVipOrder", String.class), createMethodDescriptor("receiveCoupon", String.class));
	}
	@Override
	public Map<String, Set<String>> propertyDependencies() {
		// The map is empty, so a change to one property name marks no other name as changed.
		Map<String, Set<String>> propertyDependencies = Maps.newHashMap();
		return propertyDependencies;
	}
 

	@Override
	public SimpleProperty tryToCreateProperty(String propertyName) {
	
		if (propertyName.equals("privilegeUrl")) {
			// The flags are readable true and writable false, so only getValue is overridden;
			// before data arrives the read gives an empty string.
			PropertyDescriptor pd = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet gs = new AbstractGetSet<String>(pd) {
				@Override
				public String getValue() {
					return presentationModel.getPrivilegeUrl();
				}
			};
			return new SimpleProperty(this, pd, gs);
		}
		if (propertyName.equals("protocolUrl")) {
			PropertyDescriptor pd = createPropertyDescriptor(String.class, propertyName, true, false);
			AbstractGetSet gs = new AbstractGetSet<String>(pd) {
				@Override
				public String getValue() {
					return presentationModel.getProtocolUrl();
				}
			};
			return new SimpleProperty(this, pd, gs);
		}
		if (propertyName.equals("listener")) {
			// Write-only, so no getter is overridden; the view supplies the listener that the
			// model later calls with result codes.
			PropertyDescriptor pd= createPropertyDescriptor(ViewBinderListener.class, propertyName, false, true);
			AbstractGetSet gs = new AbstractGetSet<ViewBinderListener>(pd) {
				@Override
				public void setValue(ViewBinderListener newValue) {
					 presentationModel.setListener(newValue);
				}
			};
			return new SimpleProperty(this, pd, gs);
		}
		if (propertyName.equals("coustomer")) {
			PropertyDescriptor pd = createPropertyDescriptor(Coustomer.class, propertyName, true, false);
			AbstractGetSet gs = new AbstractGetSet<Coustomer>(pd) {
				@Override
				public Coustomer getValue() {
					return presentationModel.getCoustomer();
				}
			};
			return new SimpleProperty(this, pd, gs);
		}
		if (propertyName.equals("vipPrivilegeList")) {
			// The raw List class is the declared type, so element types are not checked at this
			// point.
			PropertyDescriptor pd = createPropertyDescriptor(List.class, propertyName, true, false);
			AbstractGetSet gs = new AbstractGetSet<List>(pd) {
				@Override
				public List getValue() {
					return presentationModel.getVipPrivilegeList();
				}
			};
			return new SimpleProperty(this, pd, gs);
		}
		if (propertyName.equals("vipCouponList")) {
			PropertyDescriptor pd = createPropertyDescriptor(List.class, propertyName, true, false);
			AbstractGetSet gs = new AbstractGetSet<List>(pd) {
				@Override
				public List getValue() {
					return presentationModel.getVipCouponList();
				}
			};
			return new SimpleProperty(this, pd, gs);
		}
		if (propertyName.equals("vepPeriod")) {
			// Despite its different spelling, this name reads the model's list of VipPeriod
			// entries.
			PropertyDescriptor pd = createPropertyDescriptor(List.class, propertyName, true, false);
			AbstractGetSet gs = new AbstractGetSet<List>(pd) {
				@Override
				public List getValue() {
					return presentationModel.getVepPeriod();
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
		// Descriptors are compared by value, so a newly built descriptor with the same name and
		// parameter types matches the requested one.
		if (methodDescriptor.equals(createMethodDescriptor("getMemberExclusiveData"))) {
			return new Function() {
				@Override
				public Object call(Object... arguments) {
					 presentationModel.getMemberExclusiveData();
					 // The model method is void and reports its outcome through the listener, so
					 // the function result is always null.
					 return null;
				}
			};
		}
		if (methodDescriptor.equals(createMethodDescriptor("createVipOrder", String.class))) {
			return new Function() {
				@Override
				public Object call(Object... arguments) {
					 // The first argument is cast to String, so a call with no arguments or a
					 // non-String argument throws here.
					 presentationModel.createVipOrder(((String) arguments[0]));
					 return null;
				}
			};
		}
		if (methodDescriptor.equals(createMethodDescriptor("receiveCoupon", String.class))) {
			return new Function() {
				@Override
				public Object call(Object... arguments) {
					 // The coupon category code in arguments[0] is passed through unchanged.
					 presentationModel.receiveCoupon(((String) arguments[0]));
					 return null;
				}
			};
		}
		return null;
	}	
}
