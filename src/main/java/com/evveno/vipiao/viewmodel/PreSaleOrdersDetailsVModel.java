/*
 * Drives the presale-card purchase screens. Before an order exists, updateTicketView prices the
 * card, and the plus and minus actions recompute the total. Once the server returns an order,
 * updateOrderView copies it into the bound fields. Requests go through ApiClient and report to the
 * listener with positive codes on success and negative codes on error; each request re-sends
 * itself after a token refresh. Every setter fires a property change under its own field name,
 * which is how bound views learn of new values.
 */
package com.evveno.vipiao.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.activity.MyCardCouponsActivity;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.OnsiteItem;
import com.evveno.vipiao.model.OrderItem;
import com.evveno.vipiao.model.PreSaleDetailModel;
import com.evveno.vipiao.model.PreScaleDetailModel;
import com.evveno.vipiao.model.SingleOrderModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Locale;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

/**
 * Presentation model of the presale-card order: confirming a new order for a presale card (count,
 * buyer name and mobile) and showing, paying or refreshing an existing one. Results reach the
 * listener as event codes.
 */
@PresentationModel
public class PreSaleOrdersDetailsVModel extends BaseVModel {
	/**
	 * Event codes passed to the listener. CONTACT_SERVICE, GET_SINGLE_ORDERS, CREATE_ORDERS,
	 * GET_SINGLE_ORDERS_ERROR and PAY_WEIXIN_ERROR carry null. The two pay codes carry the
	 * server's reply string, and CREATE_ORDERS_ERROR carries a message.
	 */
	public static final int CONTACT_SERVICE = 1;
	public static final int GET_SINGLE_ORDERS = 2;
	public static final int CREATE_ORDERS = 3;
	public static final int PAY_WEIXIN = 4;
	public static final int PAY_ALPAY = 5;
	public static final int GET_SINGLE_ORDERS_ERROR = -2;
	public static final int CREATE_ORDERS_ERROR = -3;
	public static final int PAY_WEIXIN_ERROR = -4;

	private static final String GET_SINGLE_ORDERS_PARAMS = "order/order";
	private static final String CREATE_ORDERS_PARAMS = "order/presale-create";
	private static final String PAY_WEIXIN_PARAMS = "pay/wechat-pre-pay";
	private static final String PAY_ALPAY_PARAMS = "pay/ali-pre-pay";

	/**
	 * Used for string resources and, in toPreCard, to start the card activity.
	 */
	private Context context;
	/**
	 * The last order reply from getOrders or createSingleOrders; it stays null until one of them
	 * succeeds, and orderItem reads through it.
	 */
	private SingleOrderModel model;
	/**
	 * Set by updateTicketView; order_plus needs it for the inventory cap and does nothing while it
	 * is null.
	 */
	private PreScaleDetailModel.Data.PreScaleCouPon preScaleInfo;
	/**
	 * sellingPrice is the price of one card and amount is that price times the selected count.
	 * payMoney is the total shown: it comes from amount on a new order and from the server's
	 * amount on a loaded order.
	 */
	private float sellingPrice;
	private float amount;
	private float payMoney;

	private String orders_title;
	private String orders_code;
	private String orders_date;
	private String orders_status;
	private String orders_time;
	private String orders_time_tv;
	private String orders_address_tv;
	private String orders_lbs_tv;
	/**
	 * The selected count, held as text and starting at "1". It is parsed with parseCount each time
	 * it is read, so a non-numeric value counts as zero.
	 */
	private String orders_select_number = "1";
	private String order_select_price;
	private String order_remarks;
	private String order_address_name;
	private String order_address_phone;
	private String address_name;
	private String address_phone;
	private String seller_name;
	private String user_personal;
	private String user_phone;
	private CharSequence orders_number;
	private CharSequence orders_price;
	private CharSequence orders_express_money;
	private CharSequence orders_total_money;
	private CharSequence order_buy_limit;
	private CharSequence order_select_discount;
	private CharSequence order_address_description;
	private CharSequence address_description;
	/**
	 * These starting visibilities hold until a method below changes them; updateOrderView is the
	 * only method that switches the pay bar and the confirm button.
	 */
	private Integer order_pay_visibility = View.VISIBLE;
	private Integer order_address_visibility = View.GONE;
	private Integer order_buy_limit_visibility = View.VISIBLE;
	private Integer order_coupons_visibility = View.GONE;
	private Integer order_detail_remarks_visibility = View.GONE;
	private Integer order_express_btn_visibility = View.GONE;
	private Integer order_live_btn_visibility = View.GONE;
	private Integer order_remarks_visibility = View.VISIBLE;
	private Integer order_select_discount_visibility = View.GONE;
	private Integer order_user_personal_visibility = View.VISIBLE;
	private Integer orders_time_visibility = View.VISIBLE;
	private Integer pay_confirm_visibility = View.VISIBLE;
	private Integer to_pre_sales_visibility = View.GONE;

	public PreSaleOrdersDetailsVModel(Context context) {
		super();
		this.changeSupport = new PresentationModelChangeSupport(this);
		this.context = context;
	}

	public SingleOrderModel getModel() {
		return model;
	}

	public void setModel(SingleOrderModel model) {
		this.model = model;
	}

	public Float getSellingPrice() {
		return sellingPrice;
	}

	/**
	 * Exposed as the amount and payMoney properties, whose change events updateDicountPrice and
	 * updateOrderView fire by hand.
	 */
	public Float getAmount() {
		return amount;
	}

	public Float getPayMoney() {
		return payMoney;
	}

	/**
	 * The order inside the last reply, or null when there is no reply or its data is missing.
	 */
	public Object orderItem() {
		return (model == null || model.getData() == null) ? null : model.getData().getOrder();
	}

	/**
	 * Shows the presale card being bought and prices one card.
	 */
	public void updateTicketView(PreScaleDetailModel.Data.PreScaleCouPon coupon) {
		// A null coupon leaves every field unchanged.
		if (coupon == null) {
			return;
		}
		preScaleInfo = coupon;
		// Example: price "25.5" with inventory 3 gives a unit price of ¥25.50, a limit line of
		// 剩余3张 and a count of "1"; updateDicountPrice then sets the total to ¥25.50.
		sellingPrice = parseMoney(coupon.getPrice());
		setOrders_title(coupon.getName());
		setOrders_date(coupon.getTime());
		setOrders_lbs_tv(coupon.getCity());
		setOrders_price(formatMoney(sellingPrice));
		setOrder_buy_limit("剩余" + coupon.getInventory() + "张");
		setOrder_buy_limit_visibility(View.VISIBLE);
		setOrder_remarks(coupon.getRemarks());
		// Starting at "0" when sold out keeps the total at ¥0.00. order_plus cannot go past an
		// inventory of 0, and order_subtract ignores counts below 2.
		setOrders_select_number(coupon.getInventory() > 0 ? "1" : "0");
		updateDicountPrice();
	}

	/** Price of the selected count. */
	public void updateDicountPrice() {
		// Call this after any change to the count or the unit price, because the setters alone do
		// not reprice. Example: 25.5 × 2 = 51.0, so both the selected price and the total become
		// ¥51.00.
		int number = parseCount(orders_select_number);
		amount = sellingPrice * number;
		payMoney = amount;
		setOrder_select_price(formatMoney(amount).toString());
		setOrders_total_money(formatMoney(payMoney));
		// amount and payMoney have no setters, so their changes are announced here.
		changeSupport.firePropertyChange("amount");
		changeSupport.firePropertyChange("payMoney");
	}

	/** One card more, up to the inventory. */
	public void order_plus() {
		int number = parseCount(orders_select_number);
		// With inventory 3 the count goes 1 → 2 → 3, and further taps do nothing.
		if (preScaleInfo != null && number < preScaleInfo.getInventory()) {
			setOrders_select_number(String.valueOf(number + 1));
			updateDicountPrice();
		}
	}

	/** One card less, down to one. */
	public void order_subtract() {
		int number = parseCount(orders_select_number);
		// At "1", or at a count that parses to 0, the tap is ignored.
		if (number > 1) {
			setOrders_select_number(String.valueOf(number - 1));
			updateDicountPrice();
		}
	}

	public void telePhone() {
		if (listener != null) {
			listener.resovleListenerEvent(CONTACT_SERVICE, null);
		}
	}

	public void toPreCard() {
		// The action and the is_from_order extra tell the card list that the visit starts from an
		// order.
		Intent intent = new Intent(context, MyCardCouponsActivity.class);
		intent.setAction("to_my_card_action");
		intent.putExtra("is_from_order", true);
		context.startActivity(intent);
	}

	/**
	 * Amount the order costs: the amount paid, else the amount before discounts.
	 */
	public Object getCorrectOrdersPrice(OrderItem order) {
		if (order == null) {
			return "";
		}
		// A blank amount falls back to amount_active. Example: amount "" with amount_active "80"
		// gives ¥80.00, and a price that cannot be parsed gives ¥0.00.
		String price = TextHelper.isBlank(order.getAmount()) ? order.getAmount_active() : order.getAmount();
		return formatMoney(parseMoney(price));
	}

	/**
	 * Shows a loaded order: code, state, card, count, contacts and amount; the pay bar only while unpaid.
	 */
	public void updateOrderView(OrderItem order) {
		// A null order leaves the view unchanged.
		if (order == null) {
			return;
		}
		setOrders_code(order.getOrder_code());
		setOrders_status(statusText(order.getStatus()));
		setOrders_date(order.getCreated_at());
		// The card title, city, time and count come from the presale detail; without it those
		// fields keep their earlier values.
		PreSaleDetailModel presale = order.getDetail_presale();
		if (presale != null) {
			setOrders_title(presale.getName());
			setOrders_lbs_tv(presale.getCity());
			setOrders_time_tv(presale.getTime());
			setOrders_select_number(presale.getNumber());
			setOrders_number(context.getString(R.string.format_number, presale.getNumber()));
			setOrders_price(formatMoney(parseMoney(presale.getPrice())));
		}
		OnsiteItem onsite = order.getOnsite();
		// The buyer's name and mobile fill both the user fields and the address fields.
		if (onsite != null) {
			setUser_personal(onsite.getCustomer_name());
			setUser_phone(onsite.getCustomer_mobile());
			setAddress_name(onsite.getCustomer_name());
			setAddress_phone(onsite.getCustomer_mobile());
		}
		// The total here is the server's amount for the order, not the unit price times the count,
		// and amount is left unchanged.
		payMoney = parseMoney(order.getAmount());
		setOrders_total_money(formatMoney(payMoney));
		setOrder_remarks(order.getRemarks());
		setOrder_detail_remarks_visibility(TextHelper.isBlank(order.getRemarks()) ? View.GONE : View.VISIBLE);
		// Only status "0" counts as unpaid; any other value hides both the pay bar and the confirm
		// button.
		boolean unpaid = "0".equals(order.getStatus());
		setOrder_pay_visibility(unpaid ? View.VISIBLE : View.GONE);
		setPay_confirm_visibility(unpaid ? View.VISIBLE : View.GONE);
		changeSupport.firePropertyChange("payMoney");
	}

	public void getOrders(final String orderCode) {
		// Hashtable throws on null values, so a null code is sent as an empty string.
		final Map<String, String> params = new Hashtable<String, String>();
		params.put("code", orderCode == null ? "" : orderCode);
		ApiClient.getInstance().post(GET_SINGLE_ORDERS_PARAMS, params, SingleOrderModel.class, new NetWorkCallBack<SingleOrderModel>() {
			@Override
			public void success(SingleOrderModel t) {
				setModel(t);
				// A reply without data is still stored as the model but does not touch the view;
				// the listener is told in both cases.
				if (t.getData() != null) {
					updateOrderView(t.getData().getOrder());
				}
				if (listener != null) {
					listener.resovleListenerEvent(GET_SINGLE_ORDERS, null);
				}
			}

			@Override
			public void flushTokenSucess() {
				// After a token refresh the same request is sent again with the same code; the
				// other request methods re-send themselves the same way.
				getOrders(orderCode);
			}

			@Override
			public void error(ErrorModel error) {
				if (listener != null) {
					listener.resovleListenerEvent(GET_SINGLE_ORDERS_ERROR, null);
				}
			}
		});
	}

	/**
	 * Creates the order for number cards of the presale code; the created order is kept as the
	 * model, so paying can read its code.
	 */
	public void createSingleOrders(final String code, final String source, final String name, final String mobile, final String number, final String remarks) {
		// Every null argument is replaced with an empty string because Hashtable rejects null
		// values.
		final Map<String, String> params = new Hashtable<String, String>();
		params.put("code", code == null ? "" : code);
		params.put("source", source == null ? "" : source);
		params.put("customer_name", name == null ? "" : name);
		params.put("customer_mobile", mobile == null ? "" : mobile);
		params.put("number", number == null ? "" : number);
		params.put("remarks", remarks == null ? "" : remarks);
		ApiClient.getInstance().post(CREATE_ORDERS_PARAMS, params, SingleOrderModel.class, new NetWorkCallBack<SingleOrderModel>() {
			@Override
			public void success(SingleOrderModel t) {
				// The reply is stored before the listener is notified, so the listener can read
				// the new order's code through getModel when it starts payment.
				setModel(t);
				if (t.getData() != null) {
					updateOrderView(t.getData().getOrder());
				}
				if (listener != null) {
					listener.resovleListenerEvent(CREATE_ORDERS, null);
				}
			}

			@Override
			public void flushTokenSucess() {
				createSingleOrders(code, source, name, mobile, number, remarks);
			}

			@Override
			public void error(ErrorModel error) {
				if (listener != null) {
					listener.resovleListenerEvent(CREATE_ORDERS_ERROR, TextHelper.defaultIfBlank(error.getMessage(), "提交订单失败"));
				}
			}
		});
	}

	/** Asks for the WeChat prepay data of the order; the listener gets the raw reply. */
	public void payByWeiXin(final String orderCode) {
		Map<String, String> params = new Hashtable<String, String>();
		params.put("order_code", orderCode == null ? "" : orderCode);
		params.put("trade_type", "android");
		ApiClient.getInstance().post(PAY_WEIXIN_PARAMS, params, String.class, new NetWorkCallBack<String>() {
			@Override
			public void success(String result) {
				if (listener != null) {
					// The reply string reaches the listener unparsed; this class keeps no payment
					// state.
					listener.resovleListenerEvent(PAY_WEIXIN, result);
				}
			}

			@Override
			public void flushTokenSucess() {
				payByWeiXin(orderCode);
			}

			@Override
			public void error(ErrorModel error) {
				if (listener != null) {
					listener.resovleListenerEvent(PAY_WEIXIN_ERROR, null);
				}
			}
		});
	}

	/** Asks for the signed Alipay order string; the listener gets the raw reply. */
	public void payByAlpay(final String orderCode) {
		Map<String, String> params = new Hashtable<String, String>();
		params.put("order_code", orderCode == null ? "" : orderCode);
		ApiClient.getInstance().post(PAY_ALPAY_PARAMS, params, String.class, new NetWorkCallBack<String>() {
			@Override
			public void success(String result) {
				if (listener != null) {
					listener.resovleListenerEvent(PAY_ALPAY, result);
				}
			}

			@Override
			public void flushTokenSucess() {
				payByAlpay(orderCode);
			}

			@Override
			public void error(ErrorModel error) {
				if (listener != null) {
					listener.resovleListenerEvent(CREATE_ORDERS_ERROR, TextHelper.defaultIfBlank(error.getMessage(), "支付失败"));
				}
			}
		});
	}

	/**
	 * Maps "0", "1" and "2" to awaiting payment, paid and cancelled. Any other code is shown as it
	 * is, and null becomes an empty string.
	 */
	private static String statusText(String status) {
		if ("0".equals(status)) return "待支付";
		if ("1".equals(status)) return "已支付";
		if ("2".equals(status)) return "已取消";
		return status == null ? "" : status;
	}

	/**
	 * Blank or unparseable text becomes 0. Surrounding spaces are trimmed first, so " 12.5 " gives
	 * 12.5.
	 */
	private static float parseMoney(String value) {
		try {
			return TextHelper.isBlank(value) ? 0f : Float.parseFloat(value.trim());
		} catch (NumberFormatException e) {
			return 0f;
		}
	}

	/**
	 * Works like parseMoney but for whole numbers: "2.0" and "abc" both give 0.
	 */
	private static int parseCount(String value) {
		try {
			return TextHelper.isBlank(value) ? 0 : Integer.parseInt(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Locale.US keeps the decimal point a dot whatever the device locale; 51f gives ¥51.00 and
	 * 25.5f gives ¥25.50.
	 */
	private static CharSequence formatMoney(float value) {
		return "¥" + String.format(Locale.US, "%.2f", value);
	}

	public String getOrders_title() {
		return orders_title;
	}

	public void setOrders_title(String orders_title) {
		this.orders_title = orders_title;
		// The name passed to firePropertyChange must match the getter's property name, or bound
		// views will not refresh; every setter below follows this rule.
		changeSupport.firePropertyChange("orders_title");
	}

	public String getOrders_code() {
		return orders_code;
	}

	public void setOrders_code(String orders_code) {
		this.orders_code = orders_code;
		changeSupport.firePropertyChange("orders_code");
	}

	public String getOrders_date() {
		return orders_date;
	}

	public void setOrders_date(String orders_date) {
		this.orders_date = orders_date;
		changeSupport.firePropertyChange("orders_date");
	}

	public String getOrders_status() {
		return orders_status;
	}

	public void setOrders_status(String orders_status) {
		this.orders_status = orders_status;
		changeSupport.firePropertyChange("orders_status");
	}

	public String getOrders_time() {
		return orders_time;
	}

	public void setOrders_time(String orders_time) {
		this.orders_time = orders_time;
		changeSupport.firePropertyChange("orders_time");
	}

	public String getOrders_time_tv() {
		return orders_time_tv;
	}

	public void setOrders_time_tv(String orders_time_tv) {
		this.orders_time_tv = orders_time_tv;
		changeSupport.firePropertyChange("orders_time_tv");
	}

	public String getOrders_address_tv() {
		return orders_address_tv;
	}

	public void setOrders_address_tv(String orders_address_tv) {
		this.orders_address_tv = orders_address_tv;
		changeSupport.firePropertyChange("orders_address_tv");
	}

	public String getOrders_lbs_tv() {
		return orders_lbs_tv;
	}

	public void setOrders_lbs_tv(String orders_lbs_tv) {
		this.orders_lbs_tv = orders_lbs_tv;
		changeSupport.firePropertyChange("orders_lbs_tv");
	}

	public String getOrders_select_number() {
		return orders_select_number;
	}

	/**
	 * Setting the count does not reprice it, so updateDicountPrice has to follow, as it does in
	 * order_plus and order_subtract.
	 */
	public void setOrders_select_number(String orders_select_number) {
		this.orders_select_number = orders_select_number;
		changeSupport.firePropertyChange("orders_select_number");
	}

	public String getOrder_select_price() {
		return order_select_price;
	}

	public void setOrder_select_price(String order_select_price) {
		this.order_select_price = order_select_price;
		changeSupport.firePropertyChange("order_select_price");
	}

	public String getOrder_remarks() {
		return order_remarks;
	}

	public void setOrder_remarks(String order_remarks) {
		// Filled from the coupon by updateTicketView and from the loaded order by updateOrderView.
		this.order_remarks = order_remarks;
		changeSupport.firePropertyChange("order_remarks");
	}

	public String getOrder_address_name() {
		return order_address_name;
	}

	public void setOrder_address_name(String order_address_name) {
		this.order_address_name = order_address_name;
		changeSupport.firePropertyChange("order_address_name");
	}

	public String getOrder_address_phone() {
		return order_address_phone;
	}

	public void setOrder_address_phone(String order_address_phone) {
		this.order_address_phone = order_address_phone;
		changeSupport.firePropertyChange("order_address_phone");
	}

	public String getAddress_name() {
		return address_name;
	}

	public void setAddress_name(String address_name) {
		this.address_name = address_name;
		changeSupport.firePropertyChange("address_name");
	}

	public String getAddress_phone() {
		return address_phone;
	}

	public void setAddress_phone(String address_phone) {
		this.address_phone = address_phone;
		changeSupport.firePropertyChange("address_phone");
	}

	public String getSeller_name() {
		return seller_name;
	}

	public void setSeller_name(String seller_name) {
		this.seller_name = seller_name;
		changeSupport.firePropertyChange("seller_name");
	}

	public String getUser_personal() {
		return user_personal;
	}

	public void setUser_personal(String user_personal) {
		this.user_personal = user_personal;
		changeSupport.firePropertyChange("user_personal");
	}

	public String getUser_phone() {
		return user_phone;
	}

	public void setUser_phone(String user_phone) {
		this.user_phone = user_phone;
		changeSupport.firePropertyChange("user_phone");
	}

	public CharSequence getOrders_number() {
		return orders_number;
	}

	public void setOrders_number(CharSequence orders_number) {
		this.orders_number = orders_number;
		changeSupport.firePropertyChange("orders_number");
	}

	public CharSequence getOrders_price() {
		return orders_price;
	}

	public void setOrders_price(CharSequence orders_price) {
		this.orders_price = orders_price;
		changeSupport.firePropertyChange("orders_price");
	}

	public CharSequence getOrders_express_money() {
		return orders_express_money;
	}

	public void setOrders_express_money(CharSequence orders_express_money) {
		this.orders_express_money = orders_express_money;
		changeSupport.firePropertyChange("orders_express_money");
	}

	public CharSequence getOrders_total_money() {
		return orders_total_money;
	}

	/**
	 * Written by both updateDicountPrice and updateOrderView, so whichever of the two runs last
	 * decides the total that is shown.
	 */
	public void setOrders_total_money(CharSequence orders_total_money) {
		this.orders_total_money = orders_total_money;
		changeSupport.firePropertyChange("orders_total_money");
	}

	public CharSequence getOrder_buy_limit() {
		return order_buy_limit;
	}

	public void setOrder_buy_limit(CharSequence order_buy_limit) {
		// Holds the remaining-inventory line set by updateTicketView.
		this.order_buy_limit = order_buy_limit;
		changeSupport.firePropertyChange("order_buy_limit");
	}

	public CharSequence getOrder_select_discount() {
		return order_select_discount;
	}

	public void setOrder_select_discount(CharSequence order_select_discount) {
		this.order_select_discount = order_select_discount;
		changeSupport.firePropertyChange("order_select_discount");
	}

	public CharSequence getOrder_address_description() {
		return order_address_description;
	}

	public void setOrder_address_description(CharSequence order_address_description) {
		this.order_address_description = order_address_description;
		changeSupport.firePropertyChange("order_address_description");
	}

	public CharSequence getAddress_description() {
		return address_description;
	}

	public void setAddress_description(CharSequence address_description) {
		this.address_description = address_description;
		changeSupport.firePropertyChange("address_description");
	}

	public Integer getOrder_pay_visibility() {
		return order_pay_visibility;
	}

	public void setOrder_pay_visibility(Integer order_pay_visibility) {
		// Switched together with pay_confirm_visibility by updateOrderView, according to whether
		// the order is paid.
		this.order_pay_visibility = order_pay_visibility;
		changeSupport.firePropertyChange("order_pay_visibility");
	}

	public Integer getOrder_address_visibility() {
		return order_address_visibility;
	}

	public void setOrder_address_visibility(Integer order_address_visibility) {
		this.order_address_visibility = order_address_visibility;
		changeSupport.firePropertyChange("order_address_visibility");
	}

	public Integer getOrder_buy_limit_visibility() {
		return order_buy_limit_visibility;
	}

	public void setOrder_buy_limit_visibility(Integer order_buy_limit_visibility) {
		this.order_buy_limit_visibility = order_buy_limit_visibility;
		changeSupport.firePropertyChange("order_buy_limit_visibility");
	}

	public Integer getOrder_coupons_visibility() {
		return order_coupons_visibility;
	}

	public void setOrder_coupons_visibility(Integer order_coupons_visibility) {
		this.order_coupons_visibility = order_coupons_visibility;
		changeSupport.firePropertyChange("order_coupons_visibility");
	}

	public Integer getOrder_detail_remarks_visibility() {
		return order_detail_remarks_visibility;
	}

	public void setOrder_detail_remarks_visibility(Integer order_detail_remarks_visibility) {
		// Shown only when the loaded order has non-blank remarks.
		this.order_detail_remarks_visibility = order_detail_remarks_visibility;
		changeSupport.firePropertyChange("order_detail_remarks_visibility");
	}

	public Integer getOrder_express_btn_visibility() {
		return order_express_btn_visibility;
	}

	public void setOrder_express_btn_visibility(Integer order_express_btn_visibility) {
		this.order_express_btn_visibility = order_express_btn_visibility;
		changeSupport.firePropertyChange("order_express_btn_visibility");
	}

	public Integer getOrder_live_btn_visibility() {
		return order_live_btn_visibility;
	}

	public void setOrder_live_btn_visibility(Integer order_live_btn_visibility) {
		this.order_live_btn_visibility = order_live_btn_visibility;
		changeSupport.firePropertyChange("order_live_btn_visibility");
	}

	public Integer getOrder_remarks_visibility() {
		return order_remarks_visibility;
	}

	public void setOrder_remarks_visibility(Integer order_remarks_visibility) {
		this.order_remarks_visibility = order_remarks_visibility;
		changeSupport.firePropertyChange("order_remarks_visibility");
	}

	public Integer getOrder_select_discount_visibility() {
		return order_select_discount_visibility;
	}

	public void setOrder_select_discount_visibility(Integer order_select_discount_visibility) {
		this.order_select_discount_visibility = order_select_discount_visibility;
		changeSupport.firePropertyChange("order_select_discount_visibility");
	}

	public Integer getOrder_user_personal_visibility() {
		return order_user_personal_visibility;
	}

	public void setOrder_user_personal_visibility(Integer order_user_personal_visibility) {
		this.order_user_personal_visibility = order_user_personal_visibility;
		changeSupport.firePropertyChange("order_user_personal_visibility");
	}

	public Integer getOrders_time_visibility() {
		return orders_time_visibility;
	}

	public void setOrders_time_visibility(Integer orders_time_visibility) {
		this.orders_time_visibility = orders_time_visibility;
		changeSupport.firePropertyChange("orders_time_visibility");
	}

	public Integer getPay_confirm_visibility() {
		return pay_confirm_visibility;
	}

	public void setPay_confirm_visibility(Integer pay_confirm_visibility) {
		this.pay_confirm_visibility = pay_confirm_visibility;
		changeSupport.firePropertyChange("pay_confirm_visibility");
	}

	public Integer getTo_pre_sales_visibility() {
		return to_pre_sales_visibility;
	}

	public void setTo_pre_sales_visibility(Integer to_pre_sales_visibility) {
		this.to_pre_sales_visibility = to_pre_sales_visibility;
		changeSupport.firePropertyChange("to_pre_sales_visibility");
	}
}
