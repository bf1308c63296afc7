/*
 * Makes the fields and actions of a PreSaleOrdersDetailsVModel reachable by name through the
 * RoboBinding presentation-model framework. The framework learns the available names from
 * propertyNames and eventMethods. It then asks tryToCreateProperty for one string name at a time
 * and tryToCreateFunction for one method descriptor at a time. Each answer is a small adapter that
 * forwards reads, writes and calls to the single wrapped model, which holds all the values. No
 * data-set properties and no property dependencies are declared, so every binding here is a plain
 * property or a function call.
 */
package com.evveno.vipiao.viewmodel;

import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.evveno.vipiao.model.OrderItem;
import com.evveno.vipiao.model.PreScaleDetailModel;
import com.evveno.vipiao.model.SingleOrderModel;
import com.evveno.vipiao.viewbinder.ViewBinderListener;

import java.util.Map;
import java.util.Set;

import org.robobinding.function.Function;
import org.robobinding.function.MethodDescriptor;
import org.robobinding.presentationmodel.AbstractPresentationModelObject;
import org.robobinding.property.AbstractGetSet;
import org.robobinding.property.DataSetProperty;
import org.robobinding.property.PropertyDescriptor;

/**
 * Adapts one model instance. The constructor hands that instance to
 * AbstractPresentationModelObject and also keeps a typed reference to it, which every adapter
 * below uses.
 */
public class PreSaleOrdersDetailsVModel$$PM extends AbstractPresentationModelObject {

	/**
	 * Every getter, setter and function built here reads from or calls into this one object. It is
	 * final and assigned only in the constructor, so all adapters created by this instance share
	 * the same target.
	 */
	final PreSaleOrdersDetailsVModel presentationModel;

	/**
	 * The same object goes to the superclass and to the local field. Keeping a typed copy lets the
	 * anonymous adapters call model-specific methods such as getOrders_title without casting.
	 */
	public PreSaleOrdersDetailsVModel$$PM(PreSaleOrdersDetailsVModel presentationModel) {
		super(presentationModel);
		this.presentationModel = presentationModel;
	}

	@Override
	public Set<String> propertyNames() {
		// The names here must be spelled exactly as in the equals tests in tryToCreateProperty,
		// because that is where each name is resolved. Checked one by one, each of the 44 names
		// has a matching branch there. A name added here without a branch would make
		// tryToCreateProperty return null for it.
		return Sets.newHashSet("address_description", "address_name", "address_phone", "amount", "listener", "model", 
				"order_address_description", "order_address_name", "order_address_phone", "order_address_visibility", "order_buy_limit", 
				"order_buy_limit_visibility", "order_coupons_visibility", "order_detail_remarks_visibility", "order_express_btn_visibility", "order_live_btn_visibility", 
				"order_pay_visibility", "order_remarks", "order_remarks_visibility", "order_select_discount", "order_select_discount_visibility", 
				"order_select_price", "order_user_personal_visibility", "orders_address_tv", "orders_code", "orders_date", 
				"orders_express_money", "orders_lbs_tv", "orders_number", "orders_price", "orders_select_number", 
				"orders_status", "orders_time", "orders_time_tv", "orders_time_visibility", "orders_title", 
				"orders_total_money", "payMoney", "pay_confirm_visibility", "seller_name", "sellingPrice", 
				"to_pre_sales_visibility", "user_personal", "user_phone");
	}

	@Override
	public Set<String> dataSetPropertyNames() {
		// Empty, so no list-style property is advertised. This matches tryToCreateDataSetProperty,
		// which returns null for every name.
		return Sets.newHashSet();
	}

	@Override
	public Set<MethodDescriptor> eventMethods() {
		// Twelve descriptors, each pairing a method name with its parameter classes.
		// tryToCreateFunction matches by equality against descriptors built the same way, so the
		// name and the parameter list must agree in both places. For example, "payByWeiXin" is
		// registered with String.class, and a descriptor with no parameters for that name would
		// match nothing.
		return Sets.newHashSet(
				createMethodDescriptor("updateDicountPrice"), 
				createMethodDescriptor("payByWeiXin", String.class), 
				createMethodDescriptor("toPreCard"), 
				createMethodDescriptor("telePhone"), 
				createMethodDescriptor("order_subtract"), 
				createMethodDescriptor("updateTicketView", PreScaleDetailModel.Data.PreScaleCouPon.class), 
				createMethodDescriptor("getOrders", String.class), 
				createMethodDescriptor("order_plus"), 
				createMethodDescriptor("payByAlpay", String.class), 
				createMethodDescriptor("orderItem"), 
				createMethodDescriptor("getCorrectOrdersPrice", OrderItem.class), 
				createMethodDescriptor("updateOrderView", OrderItem.class));
	}

	@Override
	public Map<String, Set<String>> propertyDependencies() {
		// An empty map declares that no property depends on another. Changing one property, for
		// example "model", is therefore not announced through this mapping as a change to
		// "orders_title" or any other derived text.
		return Maps.newHashMap();
	}

	@Override
	@SuppressWarnings("unchecked")
	public org.robobinding.property.SimpleProperty tryToCreateProperty(String propertyName) {
		// Calling equals on propertyName means a null name throws NullPointerException here
		// instead of reaching the final return null.
		if (propertyName.equals("orders_title")) {
			// The flags true, true mark "orders_title" as both readable and writable. That is why
			// both getValue and setValue are overridden below.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, "orders_title", true, true);
			// The anonymous AbstractGetSet reaches presentationModel through the enclosing
			// instance. Each read goes to the model at that moment, and no copy of the value is
			// kept in the adapter.
			AbstractGetSet getSet = new AbstractGetSet<String>(propertyDescriptor) {
	    		@Override
	    		public String getValue() {
	    			// Returns whatever the model currently holds, null included, without
	    			// conversion.
	    			return presentationModel.getOrders_title();
	    		}

	    		@Override
	    		public void setValue (String value) {
	    			// Writes straight into the model. Any notification that views should refresh
	    			// must come from the model or the framework, not from this adapter.
	    			presentationModel.setOrders_title(value);
	    		}
	    	};
	    	// The property is owned by this object, which is passed as the first argument, and
	    	// pairs the descriptor with the accessor just built.
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("order_pay_visibility")) {
			// Visibility values are typed Integer both in the descriptor and in the AbstractGetSet
			// type argument. The two types must match for the getter's result to fit the declared
			// property type.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, "order_pay_visibility", true, true);
			AbstractGetSet getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
	    		@Override
	    		public Integer getValue() {
	    			return presentationModel.getOrder_pay_visibility();
	    		}

	    		@Override
	    		public void setValue (Integer value) {
	    			presentationModel.setOrder_pay_visibility(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("orders_time_tv")) {
			// Follows the same String read/write pattern as "orders_title": a descriptor flagged
			// true, true, with the getter and setter forwarding to the model's matching accessors.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, "orders_time_tv", true, true);
			AbstractGetSet getSet = new AbstractGetSet<String>(propertyDescriptor) {
	    		@Override
	    		public String getValue() {
	    			return presentationModel.getOrders_time_tv();
	    		}

	    		@Override
	    		public void setValue (String value) {
	    			presentationModel.setOrders_time_tv(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("user_personal")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, "user_personal", true, true);
			AbstractGetSet getSet = new AbstractGetSet<String>(propertyDescriptor) {
	    		@Override
	    		public String getValue() {
	    			return presentationModel.getUser_personal();
	    		}

	    		@Override
	    		public void setValue (String value) {
	    			presentationModel.setUser_personal(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("orders_time")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, "orders_time", true, true);
			AbstractGetSet getSet = new AbstractGetSet<String>(propertyDescriptor) {
	    		@Override
	    		public String getValue() {
	    			return presentationModel.getOrders_time();
	    		}

	    		@Override
	    		public void setValue (String value) {
	    			presentationModel.setOrders_time(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("order_select_discount_visibility")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, "order_select_discount_visibility", true, true);
			AbstractGetSet getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
	    		@Override
	    		public Integer getValue() {
	    			return presentationModel.getOrder_select_discount_visibility();
	    		}

	    		@Override
	    		public void setValue (Integer value) {
	    			presentationModel.setOrder_select_discount_visibility(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("order_address_phone")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, "order_address_phone", true, true);
			AbstractGetSet getSet = new AbstractGetSet<String>(propertyDescriptor) {
	    		@Override
	    		public String getValue() {
	    			return presentationModel.getOrder_address_phone();
	    		}

	    		@Override
	    		public void setValue (String value) {
	    			presentationModel.setOrder_address_phone(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("sellingPrice")) {
			// Flagged readable but not writable, and only getValue is overridden. A write to
			// "sellingPrice" through the binding therefore never reaches the model; it falls to
			// AbstractGetSet's own setValue.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Float.class, "sellingPrice", true, false);
			AbstractGetSet getSet = new AbstractGetSet<Float>(propertyDescriptor) {
	    		@Override
	    		public Float getValue() {
	    			// Returns a Float. A primitive float from the model would be autoboxed here.
	    			return presentationModel.getSellingPrice();
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("amount")) {
			// Like "sellingPrice", "amount" is read-only: the flags are true, false and no setter
			// delegate exists.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Float.class, "amount", true, false);
			AbstractGetSet getSet = new AbstractGetSet<Float>(propertyDescriptor) {
	    		@Override
	    		public Float getValue() {
	    			return presentationModel.getAmount();
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("orders_code")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, "orders_code", true, true);
			AbstractGetSet getSet = new AbstractGetSet<String>(propertyDescriptor) {
	    		@Override
	    		public String getValue() {
	    			return presentationModel.getOrders_code();
	    		}

	    		@Override
	    		public void setValue (String value) {
	    			presentationModel.setOrders_code(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("order_select_price")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, "order_select_price", true, true);
			AbstractGetSet getSet = new AbstractGetSet<String>(propertyDescriptor) {
	    		@Override
	    		public String getValue() {
	    			return presentationModel.getOrder_select_price();
	    		}

	    		@Override
	    		public void setValue (String value) {
	    			presentationModel.setOrder_select_price(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("orders_number")) {
			// Typed CharSequence rather than String, so the model may hand out and accept any text
			// implementation, not only plain strings. The descriptor and the get/set type argument
			// both use CharSequence.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(CharSequence.class, "orders_number", true, true);
			AbstractGetSet getSet = new AbstractGetSet<CharSequence>(propertyDescriptor) {
	    		@Override
	    		public CharSequence getValue() {
	    			return presentationModel.getOrders_number();
	    		}

	    		@Override
	    		public void setValue (CharSequence value) {
	    			presentationModel.setOrders_number(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("orders_select_number")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, "orders_select_number", true, true);
			AbstractGetSet getSet = new AbstractGetSet<String>(propertyDescriptor) {
	    		@Override
	    		public String getValue() {
	    			return presentationModel.getOrders_select_number();
	    		}

	    		@Override
	    		public void setValue (String value) {
	    			presentationModel.setOrders_select_number(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("order_address_name")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, "order_address_name", true, true);
			AbstractGetSet getSet = new AbstractGetSet<String>(propertyDescriptor) {
	    		@Override
	    		public String getValue() {
	    			return presentationModel.getOrder_address_name();
	    		}

	    		@Override
	    		public void setValue (String value) {
	    			presentationModel.setOrder_address_name(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("order_coupons_visibility")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, "order_coupons_visibility", true, true);
			AbstractGetSet getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
	    		@Override
	    		public Integer getValue() {
	    			return presentationModel.getOrder_coupons_visibility();
	    		}

	    		@Override
	    		public void setValue (Integer value) {
	    			presentationModel.setOrder_coupons_visibility(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("seller_name")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, "seller_name", true, true);
			AbstractGetSet getSet = new AbstractGetSet<String>(propertyDescriptor) {
	    		@Override
	    		public String getValue() {
	    			return presentationModel.getSeller_name();
	    		}

	    		@Override
	    		public void setValue (String value) {
	    			presentationModel.setSeller_name(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("order_remarks_visibility")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, "order_remarks_visibility", true, true);
			AbstractGetSet getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
	    		@Override
	    		public Integer getValue() {
	    			return presentationModel.getOrder_remarks_visibility();
	    		}

	    		@Override
	    		public void setValue (Integer value) {
	    			presentationModel.setOrder_remarks_visibility(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("order_live_btn_visibility")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, "order_live_btn_visibility", true, true);
			AbstractGetSet getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
	    		@Override
	    		public Integer getValue() {
	    			return presentationModel.getOrder_live_btn_visibility();
	    		}

	    		@Override
	    		public void setValue (Integer value) {
	    			presentationModel.setOrder_live_btn_visibility(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("to_pre_sales_visibility")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, "to_pre_sales_visibility", true, true);
			AbstractGetSet getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
	    		@Override
	    		public Integer getValue() {
	    			return presentationModel.getTo_pre_sales_visibility();
	    		}

	    		@Override
	    		public void setValue (Integer value) {
	    			presentationModel.setTo_pre_sales_visibility(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("address_phone")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, "address_phone", true, true);
			AbstractGetSet getSet = new AbstractGetSet<String>(propertyDescriptor) {
	    		@Override
	    		public String getValue() {
	    			return presentationModel.getAddress_phone();
	    		}

	    		@Override
	    		public void setValue (String value) {
	    			presentationModel.setAddress_phone(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("user_phone")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, "user_phone", true, true);
			AbstractGetSet getSet = new AbstractGetSet<String>(propertyDescriptor) {
	    		@Override
	    		public String getValue() {
	    			return presentationModel.getUser_phone();
	    		}

	    		@Override
	    		public void setValue (String value) {
	    			presentationModel.setUser_phone(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("orders_lbs_tv")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, "orders_lbs_tv", true, true);
			AbstractGetSet getSet = new AbstractGetSet<String>(propertyDescriptor) {
	    		@Override
	    		public String getValue() {
	    			return presentationModel.getOrders_lbs_tv();
	    		}

	    		@Override
	    		public void setValue (String value) {
	    			presentationModel.setOrders_lbs_tv(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("orders_time_visibility")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, "orders_time_visibility", true, true);
			AbstractGetSet getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
	    		@Override
	    		public Integer getValue() {
	    			return presentationModel.getOrders_time_visibility();
	    		}

	    		@Override
	    		public void setValue (Integer value) {
	    			presentationModel.setOrders_time_visibility(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("order_address_description")) {
			// "order_address_description" uses CharSequence in the same way as "orders_number".
			// The setter accepts any CharSequence and passes it on unchanged.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(CharSequence.class, "order_address_description", true, true);
			AbstractGetSet getSet = new AbstractGetSet<CharSequence>(propertyDescriptor) {
	    		@Override
	    		public CharSequence getValue() {
	    			return presentationModel.getOrder_address_description();
	    		}

	    		@Override
	    		public void setValue (CharSequence value) {
	    			presentationModel.setOrder_address_description(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("orders_address_tv")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, "orders_address_tv", true, true);
			AbstractGetSet getSet = new AbstractGetSet<String>(propertyDescriptor) {
	    		@Override
	    		public String getValue() {
	    			return presentationModel.getOrders_address_tv();
	    		}

	    		@Override
	    		public void setValue (String value) {
	    			presentationModel.setOrders_address_tv(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("orders_total_money")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(CharSequence.class, "orders_total_money", true, true);
			AbstractGetSet getSet = new AbstractGetSet<CharSequence>(propertyDescriptor) {
	    		@Override
	    		public CharSequence getValue() {
	    			return presentationModel.getOrders_total_money();
	    		}

	    		@Override
	    		public void setValue (CharSequence value) {
	    			presentationModel.setOrders_total_money(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("model")) {
			// Exposes the whole SingleOrderModel object as one property. Setting it replaces the
			// model's reference. Because propertyDependencies is empty, no dependency declared
			// here ties the other properties to this change.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(SingleOrderModel.class, "model", true, true);
			AbstractGetSet getSet = new AbstractGetSet<SingleOrderModel>(propertyDescriptor) {
	    		@Override
	    		public SingleOrderModel getValue() {
	    			return presentationModel.getModel();
	    		}

	    		@Override
	    		public void setValue (SingleOrderModel value) {
	    			// The value is passed through as given, null included. No copy is made here.
	    			presentationModel.setModel(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("address_name")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, "address_name", true, true);
			AbstractGetSet getSet = new AbstractGetSet<String>(propertyDescriptor) {
	    		@Override
	    		public String getValue() {
	    			return presentationModel.getAddress_name();
	    		}

	    		@Override
	    		public void setValue (String value) {
	    			presentationModel.setAddress_name(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("listener")) {
			// Flagged not readable but writable, and only setValue is overridden. A
			// ViewBinderListener can be injected into the model through this property, but it
			// cannot be read back through it.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(ViewBinderListener.class, "listener", false, true);
			AbstractGetSet getSet = new AbstractGetSet<ViewBinderListener>(propertyDescriptor) {
	    		// The listener is handed to the model's setListener. This adapter keeps no
	    		// reference of its own.
	    		@Override
	    		public void setValue (ViewBinderListener value) {
	    			presentationModel.setListener(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("orders_price")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(CharSequence.class, "orders_price", true, true);
			AbstractGetSet getSet = new AbstractGetSet<CharSequence>(propertyDescriptor) {
	    		@Override
	    		public CharSequence getValue() {
	    			return presentationModel.getOrders_price();
	    		}

	    		@Override
	    		public void setValue (CharSequence value) {
	    			presentationModel.setOrders_price(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("order_remarks")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, "order_remarks", true, true);
			AbstractGetSet getSet = new AbstractGetSet<String>(propertyDescriptor) {
	    		@Override
	    		public String getValue() {
	    			return presentationModel.getOrder_remarks();
	    		}

	    		@Override
	    		public void setValue (String value) {
	    			presentationModel.setOrder_remarks(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("order_address_visibility")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, "order_address_visibility", true, true);
			AbstractGetSet getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
	    		@Override
	    		public Integer getValue() {
	    			return presentationModel.getOrder_address_visibility();
	    		}

	    		@Override
	    		public void setValue (Integer value) {
	    			presentationModel.setOrder_address_visibility(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("orders_date")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, "orders_date", true, true);
			AbstractGetSet getSet = new AbstractGetSet<String>(propertyDescriptor) {
	    		@Override
	    		public String getValue() {
	    			return presentationModel.getOrders_date();
	    		}

	    		@Override
	    		public void setValue (String value) {
	    			presentationModel.setOrders_date(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("order_select_discount")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(CharSequence.class, "order_select_discount", true, true);
			AbstractGetSet getSet = new AbstractGetSet<CharSequence>(propertyDescriptor) {
	    		@Override
	    		public CharSequence getValue() {
	    			return presentationModel.getOrder_select_discount();
	    		}

	    		@Override
	    		public void setValue (CharSequence value) {
	    			presentationModel.setOrder_select_discount(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("order_user_personal_visibility")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, "order_user_personal_visibility", true, true);
			AbstractGetSet getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
	    		@Override
	    		public Integer getValue() {
	    			return presentationModel.getOrder_user_personal_visibility();
	    		}

	    		@Override
	    		public void setValue (Integer value) {
	    			presentationModel.setOrder_user_personal_visibility(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("order_detail_remarks_visibility")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, "order_detail_remarks_visibility", true, true);
			AbstractGetSet getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
	    		@Override
	    		public Integer getValue() {
	    			return presentationModel.getOrder_detail_remarks_visibility();
	    		}

	    		@Override
	    		public void setValue (Integer value) {
	    			presentationModel.setOrder_detail_remarks_visibility(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("address_description")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(CharSequence.class, "address_description", true, true);
			AbstractGetSet getSet = new AbstractGetSet<CharSequence>(propertyDescriptor) {
	    		@Override
	    		public CharSequence getValue() {
	    			return presentationModel.getAddress_description();
	    		}

	    		@Override
	    		public void setValue (CharSequence value) {
	    			presentationModel.setAddress_description(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("order_buy_limit_visibility")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, "order_buy_limit_visibility", true, true);
			AbstractGetSet getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
	    		@Override
	    		public Integer getValue() {
	    			return presentationModel.getOrder_buy_limit_visibility();
	    		}

	    		@Override
	    		public void setValue (Integer value) {
	    			presentationModel.setOrder_buy_limit_visibility(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("order_express_btn_visibility")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, "order_express_btn_visibility", true, true);
			AbstractGetSet getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
	    		@Override
	    		public Integer getValue() {
	    			return presentationModel.getOrder_express_btn_visibility();
	    		}

	    		@Override
	    		public void setValue (Integer value) {
	    			presentationModel.setOrder_express_btn_visibility(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("payMoney")) {
			// "payMoney" is the third read-only Float property, after "sellingPrice" and "amount".
			// The same true, false flags apply, and only the getter forwards to the model.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Float.class, "payMoney", true, false);
			AbstractGetSet getSet = new AbstractGetSet<Float>(propertyDescriptor) {
	    		@Override
	    		public Float getValue() {
	    			return presentationModel.getPayMoney();
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("pay_confirm_visibility")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(Integer.class, "pay_confirm_visibility", true, true);
			AbstractGetSet getSet = new AbstractGetSet<Integer>(propertyDescriptor) {
	    		@Override
	    		public Integer getValue() {
	    			return presentationModel.getPay_confirm_visibility();
	    		}

	    		@Override
	    		public void setValue (Integer value) {
	    			presentationModel.setPay_confirm_visibility(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("orders_express_money")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(CharSequence.class, "orders_express_money", true, true);
			AbstractGetSet getSet = new AbstractGetSet<CharSequence>(propertyDescriptor) {
	    		@Override
	    		public CharSequence getValue() {
	    			return presentationModel.getOrders_express_money();
	    		}

	    		@Override
	    		public void setValue (CharSequence value) {
	    			presentationModel.setOrders_express_money(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("order_buy_limit")) {
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(CharSequence.class, "order_buy_limit", true, true);
			AbstractGetSet getSet = new AbstractGetSet<CharSequence>(propertyDescriptor) {
	    		@Override
	    		public CharSequence getValue() {
	    			return presentationModel.getOrder_buy_limit();
	    		}

	    		@Override
	    		public void setValue (CharSequence value) {
	    			presentationModel.setOrder_buy_limit(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		} else if (propertyName.equals("orders_status")) {
			// "orders_status" is the last name tested. It uses the same String read/write pattern
			// as the earlier text properties.
			PropertyDescriptor propertyDescriptor = createPropertyDescriptor(String.class, "orders_status", true, true);
			AbstractGetSet getSet = new AbstractGetSet<String>(propertyDescriptor) {
	    		@Override
	    		public String getValue() {
	    			return presentationModel.getOrders_status();
	    		}

	    		@Override
	    		public void setValue (String value) {
	    			presentationModel.setOrders_status(value);
	    		}
	    	};
	    	return new org.robobinding.property.SimpleProperty(this, propertyDescriptor, getSet);
		}
		// Reached when no branch matches. Because equals is case-sensitive, a name such as
		// "Orders_Title" also ends here and returns null.
		return null;
	}

	@Override
	public DataSetProperty tryToCreateDataSetProperty(String propertyName) {
		// Always null, which matches the empty set returned by dataSetPropertyNames.
		return null;
	}

	@Override
	public Function tryToCreateFunction(MethodDescriptor methodDescriptor) {
		// Builds a fresh descriptor for each candidate and compares it with equals, so at most
		// twelve comparisons run and the first match wins. Void model methods are wrapped so that
		// call returns null. orderItem and getCorrectOrdersPrice instead return the model's
		// result. Any arguments beyond the ones used are ignored.
		if (methodDescriptor.equals(createMethodDescriptor("updateDicountPrice"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					presentationModel.updateDicountPrice();
					// updateDicountPrice takes no arguments. The function returns null once the
					// model call completes.
					return null;
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("payByWeiXin", String.class))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					// args[0] is cast to String. An empty argument array throws
					// ArrayIndexOutOfBoundsException, and a non-String value throws
					// ClassCastException. A null argument passes the cast and reaches the model as
					// null.
					presentationModel.payByWeiXin((String)args[0]);
					return null;
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("toPreCard"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					presentationModel.toPreCard();
					return null;
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("telePhone"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					presentationModel.telePhone();
					return null;
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("order_subtract"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					presentationModel.order_subtract();
					return null;
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("updateTicketView", PreScaleDetailModel.Data.PreScaleCouPon.class))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					// The argument is cast to the nested PreScaleDetailModel.Data.PreScaleCouPon
					// type, which is the same class used in this method's descriptor in
					// eventMethods.
					presentationModel.updateTicketView((PreScaleDetailModel.Data.PreScaleCouPon)args[0]);
					return null;
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("getOrders", String.class))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					// getOrders is called only for its effect. Whatever it yields is not passed
					// on, and the function returns null.
					presentationModel.getOrders((String)args[0]);
					return null;
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("order_plus"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					presentationModel.order_plus();
					return null;
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("payByAlpay", String.class))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					// Follows the same single-String pattern as payByWeiXin: the first argument is
					// cast and forwarded, and null is returned.
					presentationModel.payByAlpay((String)args[0]);
					return null;
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("orderItem"))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					// One of the two functions that pass the model's result back to the caller. A
					// primitive result would be autoboxed to Object.
					return presentationModel.orderItem();
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("getCorrectOrdersPrice", OrderItem.class))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					// The OrderItem in args[0] is cast and forwarded, and the computed price the
					// model returns becomes the call's result unchanged.
					return presentationModel.getCorrectOrdersPrice((OrderItem)args[0]);
				}
			};
		} else if (methodDescriptor.equals(createMethodDescriptor("updateOrderView", OrderItem.class))) {
			return new Function() {
				@Override
				public Object call(Object... args) {
					// Takes one OrderItem, cast from the first argument. Like the other void
					// delegates, it returns null.
					presentationModel.updateOrderView((OrderItem)args[0]);
					return null;
				}
			};
		}

		// Reached when the descriptor matches none of the twelve, for example the right name with
		// different parameter classes, such as getOrders with no parameters.
		return null;
	}

}
