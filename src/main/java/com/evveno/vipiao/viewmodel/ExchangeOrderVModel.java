/*
 * Drives the exchange-order screen through ApiClient. getSingleAddress fetches the default
 * address, getSelectAddress fetches one by id, and exchangeOrder posts the exchange. Address
 * results are stored via setAddressModel, which after writing the field notifies bound views
 * through the RoboBinding aspect. Every outcome is also passed to the inherited listener with one
 * of the int codes declared here. In each callback, flushTokenSucess re-sends the same request
 * with the same arguments.
 */
package com.evveno.vipiao.viewmodel;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.model.AddressModel;
import com.evveno.vipiao.model.BaseModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.robobinding.annotation.PresentationModel;
import org.robobinding.aspects.PresentationModelAspect;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class ExchangeOrderVModel extends BaseVModel {

	public ExchangeOrderVModel() {
		super();
		// Gives the inherited changeSupport field an instance tied to this model.
		changeSupport = new PresentationModelChangeSupport(this);
	}

	public static final String EXCHANGE_ORDER_URL = "pmall/exchange";
	/**
	 * EXCHANGEORDER and EXCHANGE_ORDER_SUCCESS share the value 3, and exchangeOrder reports
	 * success with EXCHANGEORDER, so a listener testing either constant sees the same code.
	 */
	public static final int EXCHANGEORDER = 3;
	public static final int EXCHANGE_ORDER_SUCCESS = 3;
	public static final int EXCHANGE_ORDER_ERROR = -3;

	private static final String SINGLE_ADDRESS_PARAMS = "address/address";
	// 默认地址成功标志
	public static final int SINGLE_ADDRESS = 1;
	public static final int SINGLE_ADDRESS_ERROR = -1;

	/**
	 * Both address lookups post to the same path; they differ only in the parameters sent,
	 * is_default versus id.
	 */
	private static final String SELECT_ADDRESS_PARAMS = "address/address";
	// 手动选择地址成功标志
	public static final int SELECT_ADDRESS = 2;
	public static final int SELECT_ADDRESS_ERROR = -2;

	/**
	 * Assigning this public field directly skips the view notification that setAddressModel
	 * performs.
	 */
	public AddressModel addressModel;

	public AddressModel getAddressModel() {
		return addressModel;
	}

	public void setAddressModel(AddressModel addressModel) {
		// The finally block runs the change notification after the field is written, so bound
		// views read the new value.
		try {
			this.addressModel = addressModel;
		} finally {
			// notify bound views of the property change
			PresentationModelAspect.aspectOf()
					.ajc$after$org_robobinding_aspects_PresentationModelAspect$1$2690c225(this, setAddressModelJoinPoint);
		}
	}

	/**
	 * 获取默认地址
	 */
	public void getSingleAddress() {
		Map<String, String> params = new Hashtable<String, String>();
		// 1表示默认地址
		params.put("is_default", "1");
		ApiClient.getInstance().post(SINGLE_ADDRESS_PARAMS, params,
				AddressModel.class, new NetWorkCallBack<AddressModel>() {

					@Override
					public void success(AddressModel t) {
						// A response counts as an address only when data is present and its
						// address string is non-empty. Otherwise the listener gets SINGLE_ADDRESS
						// with null, and addressModel keeps its previous value.
						if (t.getData() != null
								&& !t.getData().getAddress().isEmpty()) {
							setAddressModel(t);
							if (listener != null) {
								listener.resovleListenerEvent(SINGLE_ADDRESS,
										t);
							}
						} else {
							if (listener != null) {
								listener.resovleListenerEvent(SINGLE_ADDRESS,
										null);
							}
						}
					}

					@Override
					public void flushTokenSucess() {
						// Re-sends the identical default-address request.
						getSingleAddress();
					}

					@Override
					public void error(ErrorModel info) {
						if (listener != null) {
							listener.resovleListenerEvent(SINGLE_ADDRESS_ERROR,
									null);
						}
					}
				});
	}

	/**
	 * 手动选择地址
	 */
	public void getSelectAddress(final String address_id) {
		Map<String, String> params = new Hashtable<String, String>();
		// A null id is sent as an empty string rather than being left out.
		params.put("id", address_id == null ? "" : address_id);
		ApiClient.getInstance().post(SELECT_ADDRESS_PARAMS, params,
				AddressModel.class, new NetWorkCallBack<AddressModel>() {

					@Override
					public void success(AddressModel t) {
						// Uses the same acceptance test as the default lookup; an empty result
						// reports SELECT_ADDRESS with null and leaves addressModel unchanged.
						if (t.getData() != null
								&& !t.getData().getAddress().isEmpty()) {
							setAddressModel(t);
							if (listener != null) {
								listener.resovleListenerEvent(SELECT_ADDRESS, t);
							}
						} else {
							if (listener != null) {
								listener.resovleListenerEvent(SELECT_ADDRESS,
										null);
							}
						}
					}

					@Override
					public void flushTokenSucess() {
						getSelectAddress(address_id);
					}

					@Override
					public void error(ErrorModel info) {
						if (listener != null) {
							listener.resovleListenerEvent(
									SELECT_ADDRESS_ERROR, null);
						}
					}
				});
	}

	public void exchangeOrder(final String comid, final String select_id) {
		Map<String, String> params = new Hashtable<String, String>();
		params.put("comid", comid == null ? "" : comid);
		// The quantity is fixed at one per exchange.
		params.put("num", 1 + "");
		// address_id is added only when select_id is non-blank, so a blank selection posts without
		// it.
		if (!TextHelper.isBlank(select_id)) {
			params.put("address_id", select_id);
		}
		ApiClient.getInstance().post(EXCHANGE_ORDER_URL, params,
				BaseModel.class, new NetWorkCallBack<BaseModel>() {

					@Override
					public void success(BaseModel t) {
						// Success carries a fixed message string, not data from the response.
						if (listener != null) {
							listener.resovleListenerEvent(EXCHANGEORDER,
									"兑换成功");
						}
					}

					@Override
					public void flushTokenSucess() {
						exchangeOrder(comid, select_id);
					}

					@Override
					public void error(ErrorModel info) {
						if (listener != null) {
							// Passes the server's message, or the built-in failure text when
							// TextHelper.orDefault gets none.
							listener.resovleListenerEvent(EXCHANGE_ORDER_ERROR,
									TextHelper.orDefault(info.getMessage(),
											"兑换失败"));
						}
					}
				});
	}
	
	static {
        // The static block builds the join point before any instance exists, so setAddressModel
        // always has one to pass to the aspect.
        initJoinPoints();
    }
    private static JoinPoint.StaticPart setAddressModelJoinPoint;
    private static void initJoinPoints() {
        Factory factory = new Factory(
                "ExchangeOrderVModel.java",
                ExchangeOrderVModel.class);
        // Describes setAddressModel's signature for the after advice that setAddressModel invokes.
        setAddressModelJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "setAddressModel", "com.evveno.vipiao.viewmodel.ExchangeOrderVModel", "com.evveno.vipiao.model.AddressModel", "addressModel", "", "void"), 62);
    }

}
