/*
 * Drives order creation: it holds the chosen delivery address and the ticket, sums over presale
 * coupon selections, and posts address, checkout and create-order requests through ApiClient. Each
 * request reports to the inherited listener with a paired code, positive on success and negative
 * on error. The address requests (2/-2 and 3/-3) also replace the stored AddressModel, which
 * hasAddress reads. Every request re-runs itself with its captured arguments after a token
 * refresh. The coupon helpers take the entry list from the caller and keep no state.
 */
package com.evveno.vipiao.viewmodel;

import android.content.Context;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.AddressModel;
import com.evveno.vipiao.model.CreateOrderModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.OrderMsgModel;
import com.evveno.vipiao.model.PresaleCouponsModel;
import com.evveno.vipiao.model.SingleOrderModel;
import com.evveno.vipiao.model.Ticket;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

/**
 * 订单创建的vmodel
 */
@PresentationModel
public class OrderCreateVModel extends BaseVModel {
	/**
	 * The context is kept for resolving the fallback error string in createOrder.
	 */
	public OrderCreateVModel(Context context) {
		changeSupport = new PresentationModelChangeSupport(this);
		this.context = context;
	}

	// 订单创建
	public final static String CREATE_ORDERS_PARAMS = "order/create2mq";
	public static final int CREATE_ORDERS_ERROR = -1;
	public static final int CREATE_ORDERS = 1;
	/**
	 * Must be assigned before isPresale is called, since that method dereferences it without a
	 * null check.
	 */
	public Ticket ticket;
	public SingleOrderModel model;

	// 收货地址
	public final static String SINGLE_ADDRESS_PARAMS = "address/address";
	public static final int SINGLE_ADDRESS_ERROR = -2;
	public static final int SINGLE_ADDRESS = 2;
	Context context;
	// 地址选择
	public static final String SELECT_ADDRESS_PARAMS = "address/address";
	public static final int SELECT_ADDRESS_ERROR = -3;
	public static final int SELECT_ADDRESS = 3;
	// 点击下单，获取新价格
	public static final String ORDER_CHECKOUT = "order/checkout";
	public static final int ORDER_CHECKOUT_ERRO = -4;
	public static final int ORDER_CHECKOUT_SUCCESS = 4;

	private AddressModel mAddressModel;

	/**
	 * 有无收货地址信息
	 */
	public boolean hasAddress() {
		// True only when a response has been stored and its address list holds at least one entry.
		return mAddressModel != null && mAddressModel.getData() != null && mAddressModel.getData().getAddress() != null
				&& !mAddressModel.getData().getAddress().isEmpty();
	}

	public AddressModel getAddressModel() {
		return mAddressModel;
	}

	public void setAddressModel(AddressModel addressModel) {
		this.mAddressModel = addressModel;
	}

	/**
	 * 获取选中的预售券的价钱
	 */
	public float getPresaleCouponsPrice(List<PresaleCouponsModel.PresaleCouponEntry> allPresaleCouponsEntries) {
		// Adds the prices of selected entries only; null or empty input gives 0. Example: selected
		// entries priced "10" and "5.5" plus one unselected entry give 15.5.
		float price = 0;
		if (allPresaleCouponsEntries != null && !allPresaleCouponsEntries.isEmpty()) {
			for (PresaleCouponsModel.PresaleCouponEntry presaleCouponsEntry : allPresaleCouponsEntries) {
				if (presaleCouponsEntry.isSelected()) {
					price += Float.valueOf(presaleCouponsEntry.getPrice());
				}
			}
		}
		return price;
	}

	/**
	 * 获取当前已经选择的预售券的数量
	 */
	public int getPresaleCouponsSelectedSize(List<PresaleCouponsModel.PresaleCouponEntry> allPresaleCouponsEntries) {
		// Counts selected entries, so two selected out of five gives 2, and a null list gives 0.
		int size = 0;
		if (allPresaleCouponsEntries != null && !allPresaleCouponsEntries.isEmpty()) {
			for (PresaleCouponsModel.PresaleCouponEntry presaleCouponsEntry : allPresaleCouponsEntries) {
				if (presaleCouponsEntry.isSelected()) {
					size++;
				}
			}
		}
		return size;
	}

	/**
	 * 获取当前选择的预售券的id，传递给服务器结算
	 */
	public List<String> getPresaleCouponsSelectedCodes(List<PresaleCouponsModel.PresaleCouponEntry> allPresaleCouponsEntries) {
		// Collects ids of selected entries in list order. The result is never null; it is empty
		// when nothing is selected.
		List<String> selectedIds = new ArrayList<String>();
		if (allPresaleCouponsEntries != null && !allPresaleCouponsEntries.isEmpty()) {
			for (PresaleCouponsModel.PresaleCouponEntry presaleCouponsEntry : allPresaleCouponsEntries) {
				if (presaleCouponsEntry.isSelected()) {
					selectedIds.add(presaleCouponsEntry.getId());
				}
			}
		}
		return selectedIds;
	}

	/**
	 * 是否有预售券
	 */
	public boolean isPresale() {
		if (ticket.isPresale()) {
			return true;
		}
		return false;
	}

	/**
	 * 选择地址
	 */
	public void getSelectAddress(final String address_id) {
		Map<String, String> params = new Hashtable<String, String>();
		// A null id is sent as an empty string.
		params.put("id", address_id == null ? "" : address_id);
		ApiClient.getInstance().post(SELECT_ADDRESS_PARAMS, params, AddressModel.class,
				new NetWorkCallBack<AddressModel>() {

					@Override
					public void success(final AddressModel data) {
						// The whole response is stored before the first address is extracted, so
						// hasAddress and the bound addressModel reflect it.
						setAddressModel(data);
						AddressModel.BodyItem address = null;
						if (data.getData() != null && data.getData().getAddress() != null
								&& !data.getData().getAddress().isEmpty()) {
							// Only the first address is reported; the payload is null when the
							// list is missing or empty.
							address = data.getData().getAddress().get(0);
						}

						if (listener != null) {
							listener.resovleListenerEvent(SELECT_ADDRESS, address);
						}

					}

					@Override
					public void flushTokenSucess() {
						getSelectAddress(address_id);
					}

					@Override
					public void error(ErrorModel error) {
						if (listener != null) {
							listener.resovleListenerEvent(SELECT_ADDRESS_ERROR, null);
						}
					}
				});
	}

	/**
	 * 获取收货地址
	 */
	public void getSingleAddress() {
		Map<String, String> params = new Hashtable<String, String>();
		// Asks the endpoint for the user's default address rather than a specific id.
		params.put("is_default", "1");
		ApiClient.getInstance().post(SINGLE_ADDRESS_PARAMS, params, AddressModel.class,
				new NetWorkCallBack<AddressModel>() {

					@Override
					public void success(final AddressModel data) {
						setAddressModel(data);
						AddressModel.BodyItem address = null;
						if (data.getData() != null && data.getData().getAddress() != null
								&& !data.getData().getAddress().isEmpty()) {
							address = data.getData().getAddress().get(0);
						}

						if (listener != null) {
							listener.resovleListenerEvent(SINGLE_ADDRESS, address);
						}
					}

					@Override
					public void flushTokenSucess() {
						getSingleAddress();
					}

					@Override
					public void error(ErrorModel error) {
						if (listener != null) {
							listener.resovleListenerEvent(SINGLE_ADDRESS_ERROR, null);
						}
					}

				});
	}

	/**
	 * 点击下单，获取新的数据
	 */
	public void getData(final String ticket_id, final String ticket_number) {
		Map<String, String> params = new Hashtable<String, String>();
		// Neither value is null-guarded, and Hashtable rejects null values with a
		// NullPointerException, so both must be non-null.
		params.put("ticket_id", ticket_id);
		params.put("ticket_number", ticket_number);
		ApiClient.getInstance().postWithPath(UrlConstants.apiVersionV4, ORDER_CHECKOUT, params, CreateOrderModel.class,
				new NetWorkCallBack<CreateOrderModel>() {

					@Override
					public void success(final CreateOrderModel data) {
						if (listener != null) {
							listener.resovleListenerEvent(ORDER_CHECKOUT_SUCCESS, data);
						}
					}

					@Override
					public void flushTokenSucess() {
						getData(ticket_id, ticket_number);
					}

					@Override
					public void error(ErrorModel error) {
						if (listener != null) {
							// Reports the server message, or the fixed fallback text when it has
							// none.
							listener.resovleListenerEvent(ORDER_CHECKOUT_ERRO, TextHelper.orDefault(error.getMessage(), "数据有误"));
						}
					}
				});
	}

	/**
	 * 创建订单
	 * 
	 * @param address_id
	 *            地址id
	 * @param number
	 *            数量
	 * @param ticket_id
	 *            票id
	 * @param coupon_id
	 *            折扣券id
	 * @param delivery_mode
	 *            快递方式
	 * @param customer_name
	 *            快递客户名称
	 * @param customer_mobile
	 *            快递客户电话
	 * @param identification
	 *            身份标识
	 * @param presale_coupon_ids
	 *            预售券id，以逗号分割后提交
	 */
	public void createOrder(final String abc,
			final String address_id, final String source, final String number, final String ticket_id, final String coupon_id,
			final String delivery_mode, final String customer_name, final String customer_mobile, final String identification,
			final List<String> presale_coupon_ids) {
		// Joins the ids with commas and no trailing comma, e.g. ["7","8","9"] becomes "7,8,9"; a
		// null or empty list gives "".
		StringBuffer presaleCouponIdStr = new StringBuffer("");
		if (presale_coupon_ids != null && !presale_coupon_ids.isEmpty()) {
			for (String presale_coupon_id : presale_coupon_ids) {
				presaleCouponIdStr.append(presale_coupon_id);
				if (presale_coupon_ids.indexOf(presale_coupon_id) != presale_coupon_ids.size()-1) {
					presaleCouponIdStr.append(",");
				}
			}
		}
		Map<String, String> params = new Hashtable<String, String>();
		params.put("address_id", address_id == null ? "" : address_id);
		params.put("source", source == null ? "" : source);
		params.put("ticket_number", number == null ? "" : number);
		params.put("ticket_id", ticket_id == null ? "" : ticket_id);
		params.put("coupon_id", coupon_id == null ? "" : coupon_id);
		params.put("delivery_mode", delivery_mode == null ? "" : delivery_mode);
		params.put("customer_name", customer_name == null ? "" : customer_name);
		params.put("customer_mobile", customer_mobile == null ? "" : customer_mobile);
		params.put("customer_identification", identification == null ? "" : identification);
		// With no presale ids this sends an empty string rather than omitting the key.
		params.put("presale_coupon_id", presaleCouponIdStr == null ? "" : presaleCouponIdStr.toString());
		// The abc key is sent only when it is non-blank; every other key is always present.
		if (!TextHelper.isBlank(abc)) {
			params.put("abc", abc);
		}
		ApiClient.getInstance().post(CREATE_ORDERS_PARAMS, params, OrderMsgModel.class,
				new NetWorkCallBack<OrderMsgModel>() {

					@Override
					public void success(OrderMsgModel data) {
						if (listener != null) {
							listener.resovleListenerEvent(CREATE_ORDERS, data);
						}
					}

					@Override
					public void flushTokenSucess() {
						// Resubmits with the same captured arguments, including the original
						// coupon id list.
						createOrder(abc,address_id, source, number, ticket_id, coupon_id, delivery_mode,
								customer_name, customer_mobile, identification, presale_coupon_ids);
					}

					@Override
					public void error(ErrorModel error) {
						if (listener != null) {
							// Uses the server message unless blank, else the no_order string
							// resource from the stored context.
							listener.resovleListenerEvent(CREATE_ORDERS_ERROR,
									TextHelper.defaultIfBlank(error.getMessage(), context.getResources().getString(R.string.no_order)));
						}
					}
				});
	}
}
