/*
 * Adapts OrdersDetailsVModel to RoboBinding's presentation-model contract, so layouts can bind to
 * its properties and events by name. The framework reads the declared property names and event
 * descriptors. It then calls tryToCreateProperty or tryToCreateFunction for each one. Each factory
 * matches the request against the same names and descriptors and returns a wrapper that forwards
 * to the wrapped model, or null for anything it does not know. The name sets, the descriptor set
 * and the if-chains must stay in step whenever a member is added or renamed.
 */
package com.evveno.vipiao.viewmodel;

import android.app.AlertDialog;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.presentationmodel.AbstractPresentationModelObject;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.SimpleProperty;

public class OrdersDetailsVModel$$PM extends AbstractPresentationModelObject {
	/**
	 * Every getter, setter and function below forwards to this one instance; no binding state is
	 * kept in this class.
	 */
	final OrdersDetailsVModel presentationModel;

	public OrdersDetailsVModel$$PM(OrdersDetailsVModel presentationModel) {
		super(presentationModel);
		this.presentationModel = presentationModel;
	}

	/**
	 * Each name here needs a matching branch in tryToCreateProperty, or creating that property
	 * yields null.
	 */
	public java.util.Set<String> propertyNames() {
		return Sets.newHashSet("listener", "model", "orders_code");
	}

	public java.util.Set<String> dataSetPropertyNames() {
		return Sets.newHashSet();
	}

	/**
	 * Descriptors compare by method name plus parameter types, so each entry needs an equal
	 * descriptor in tryToCreateFunction.
	 */
	public java.util.Set<MethodDescriptor> eventMethods() {
		return Sets.newHashSet(createMethodDescriptor("getOrders", String.class), createMethodDescriptor("dialogDis", AlertDialog.class), createMethodDescriptor("cancelOrders", String.class), createMethodDescriptor("showDialog"), createMethodDescriptor("orderItem"));
	}

	@Override
	public Map<String, Set<String>> propertyDependencies() {
		// Empty map, so a change to one property never triggers a refresh of another.
		return Maps.newHashMap();
	}

	public SimpleProperty tryToCreateProperty(String propertyName) {
		SimpleProperty simpleProperty = null;
		if (propertyName.equals("model")) {
			// Both flags are true, matching the getter and setter supplied below, so "model" can
			// be read and written by views.
			simpleProperty = new SimpleProperty(this, createPropertyDescriptor(com.evveno.vipiao.model.SingleOrderModel.class, propertyName, true, true), new AbstractGetSet<com.evveno.vipiao.model.SingleOrderModel>(createPropertyDescriptor(com.evveno.vipiao.model.SingleOrderModel.class, propertyName, true,
					true)) {
				public com.evveno.vipiao.model.SingleOrderModel getValue() {
					return presentationModel.getModel();
				}

				public void setValue(com.evveno.vipiao.model.SingleOrderModel newValue) {
					presentationModel.setModel(newValue);
				}
			});
		}

		else if (propertyName.equals("listener")) {
			// The false flag and the absence of getValue make "listener" write-only: views can
			// supply it but never read it back.
			simpleProperty = new SimpleProperty(this, createPropertyDescriptor(com.evveno.vipiao.viewbinder.ViewBinderListener.class, propertyName, false, true), new AbstractGetSet<com.evveno.vipiao.viewbinder.ViewBinderListener>(createPropertyDescriptor(
					com.evveno.vipiao.viewbinder.ViewBinderListener.class, propertyName, false, true)) {

				public void setValue(com.evveno.vipiao.viewbinder.ViewBinderListener newValue) {
					presentationModel.setListener(newValue);
				}
			});
		}

		else if (propertyName.equals("orders_code")) {
			// "orders_code" is the value showDialog later passes to cancelOrders, so binding it is
			// how a view chooses which order gets cancelled.
			simpleProperty = new SimpleProperty(this, createPropertyDescriptor(String.class, propertyName, true, true), new AbstractGetSet<String>(createPropertyDescriptor(String.class, propertyName, true, true)) {
				public String getValue() {
					return presentationModel.getOrders_code();
				}

				public void setValue(String newValue) {
					presentationModel.setOrders_code(newValue);
				}
			});
		}

		// Stays null for any name not matched above.
		return simpleProperty;
	}

	@Override
	public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
		DataSetProperty dataSetProperty = null;
		// Always null, because no data-set property names are declared.
		return dataSetProperty;
	}

	@Override
	public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
		Function function = null;
		// Each branch builds a fresh descriptor and compares with equals, so the name and
		// parameter types must match eventMethods exactly.
		if (methodDescriptor.equals(createMethodDescriptor("getOrders", String.class))) {
			function = new Function() {
				@Override
				public Object call(Object... args) {
					// args[0] is cast to the single String parameter declared in the matching
					// descriptor.
					presentationModel.getOrders((String) args[0]);
					return null;
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("dialogDis", AlertDialog.class))) {
			function = new Function() {
				@Override
				public Object call(Object... args) {
					// The dialog argument is handed straight on; dialogDis itself ignores null.
					presentationModel.dialogDis((AlertDialog) args[0]);
					return null;
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("cancelOrders", String.class))) {
			function = new Function() {
				@Override
				public Object call(Object... args) {
					presentationModel.cancelOrders((String) args[0]);
					return null;
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("showDialog"))) {
			function = new Function() {
				@Override
				public Object call(Object... args) {
					presentationModel.showDialog();
					return null;
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("orderItem"))) {
			function = new Function() {
				@Override
				public Object call(Object... args) {
					// Unlike the other functions, this one returns the model's result, the current
					// OrderItem or null.
					return presentationModel.orderItem();
				}
			};
		}
		// Null when the descriptor matches none of the five branches.
		return function;
	}

}
