/*
 * Manages a user's addresses for bound views. Each request method posts to an address endpoint
 * through ApiClient, stores the returned AddressModel via setModel and fires a positive event
 * code; on failure it fires the matching negative code with the server message, falling back to a
 * fixed text. setModel hands the change to the RoboBinding aspect after assigning, so views bound
 * to "model" refresh whenever any request succeeds. A token refresh re-enters the same method with
 * the captured arguments.
 */
package com.evveno.vipiao.viewmodel;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.model.AddressModel;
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
public class AddressVModel extends BaseVModel {
	/**
	 * Each positive code marks a success and its negative the failure of the same call, e.g.
	 * DELETE_ADDRESS 3 pairs with DELETE_ADDRESS_ERROR -3.
	 */
	public static final int ADDRESS = 1;
	public static final int CHANGE_DEFAULT_ADDRESS = 2;
	public static final int DELETE_ADDRESS = 3;
	public static final int ADD_ADDRESS = 4;
	public static final int UPDATE_ADDRESS = 5;
	public static final int SINGLE_ADDRESS = 6;

	public static final int ADDRESS_ERROR = -1;
	public static final int CHANGE_DEFAULT_ADDRESS_ERROR = -2;
	public static final int DELETE_ADDRESS_ERROR = -3;
	public static final int ADD_ADDRESS_ERROR = -4;
	public static final int UPDATE_ADDRESS_ERROR = -5;
	public static final int SINGLE_ADDRESS_ERROR = -6;

	private static final String ADDRESS_PARAMS = "address/address";
	private static final String CHANGE_DEFAULT_ADDRESS_PARAMS = "address/change-default-address";
	private static final String DELETE_ADDRESS_PARAMS = "address/delete-address";
	private static final String ADD_ADDRESS_PARAMS = "address/add-address";
	private static final String UPDATE_ADDRESS_PARAMS = "address/update-address";
	/**
	 * Shares its path with ADDRESS_PARAMS; the two calls differ only in whether an id is posted.
	 */
	private static final String SINGLE_ADDRESS_PARAMS = "address/address";

	/**
	 * Built with this instance as source and returned by the override below, so the framework
	 * reads change notices from this object.
	 */
	protected PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(this);

	@Override
	public PresentationModelChangeSupport getPresentationModelChangeSupport() {
		return changeSupport;
	}

	private AddressModel model;

	public AddressModel getModel() {
		return model;
	}

	public void setModel(AddressModel value) {
		// The finally block runs the aspect's after-advice once the field holds the new value,
		// passing setModelJoinPoint, so views that re-read getModel see the new address.
		try {
			this.model = value;
		} finally {
			// 通知绑定的视图属性已改变
			PresentationModelAspect.aspectOf()
					.ajc$after$org_robobinding_aspects_PresentationModelAspect$1$2690c225(this, setModelJoinPoint);
		}
	}

	public void getAddress() {
		// The cast on null selects the Map overload of post; no parameters are sent.
		ApiClient.getInstance().post(ADDRESS_PARAMS, (Map<String, String>) null, AddressModel.class,
				new NetWorkCallBack<AddressModel>() {
					@Override
					public void success(AddressModel model) {
						// The model is stored before the listener runs, so the listener can read
						// it through getModel.
						setModel(model);
						if (null != listener) {
							listener.resovleListenerEvent(ADDRESS, null);
						}
					}

					@Override
					public void flushTokenSucess() {
						getAddress();
					}

					@Override
					public void error(ErrorModel model) {
						if (null != listener) {
							// The model here is the error response; its message is the payload,
							// with the fixed text given as the default.
							listener.resovleListenerEvent(ADDRESS_ERROR,
									TextHelper.defaultIfBlank(model.getMessage(), "获取地址失败"));
						}
					}
				});
	}

	public void getSingleAddress(final String address_id) {
		Map<String, String> map = new Hashtable<String, String>();
		// A null id is posted as an empty string, because Hashtable throws NullPointerException on
		// null values.
		map.put("id", address_id == null ? "" : address_id);

		ApiClient.getInstance().post(SINGLE_ADDRESS_PARAMS, map, AddressModel.class, new NetWorkCallBack<AddressModel>() {
			@Override
			public void success(AddressModel model) {
				setModel(model);
				if (null != listener) {
					listener.resovleListenerEvent(SINGLE_ADDRESS, null);
				}
			}

			@Override
			public void flushTokenSucess() {
				getSingleAddress(address_id);
			}

			@Override
			public void error(ErrorModel model) {
				if (null != listener) {
					listener.resovleListenerEvent(SINGLE_ADDRESS_ERROR,
							TextHelper.defaultIfBlank(model.getMessage(), "获取地址失败"));
				}
			}
		});
	}

	public void deleteAddress(final String address_id) {
		Map<String, String> map = new Hashtable<String, String>();
		map.put("id", address_id == null ? "" : address_id);

		ApiClient.getInstance().post(DELETE_ADDRESS_PARAMS, map, AddressModel.class, new NetWorkCallBack<AddressModel>() {
			@Override
			public void success(AddressModel model) {
				// Even a delete stores the returned AddressModel, so bound views show whatever
				// address data the server sends back.
				setModel(model);
				if (null != listener) {
					listener.resovleListenerEvent(DELETE_ADDRESS, null);
				}
			}

			@Override
			public void flushTokenSucess() {
				deleteAddress(address_id);
			}

			@Override
			public void error(ErrorModel model) {
				if (null != listener) {
					listener.resovleListenerEvent(DELETE_ADDRESS_ERROR,
							TextHelper.defaultIfBlank(model.getMessage(), "删除地址失败"));
				}
			}
		});
	}

	public void changeDefaultAddress(final String address_id) {
		Map<String, String> map = new Hashtable<String, String>();
		map.put("id", address_id == null ? "" : address_id);

		ApiClient.getInstance().post(CHANGE_DEFAULT_ADDRESS_PARAMS, map, AddressModel.class,
				new NetWorkCallBack<AddressModel>() {
					@Override
					public void success(AddressModel model) {
						setModel(model);
						if (null != listener) {
							listener.resovleListenerEvent(CHANGE_DEFAULT_ADDRESS, null);
						}
					}

					@Override
					public void flushTokenSucess() {
						changeDefaultAddress(address_id);
					}

					@Override
					public void error(ErrorModel model) {
						if (null != listener) {
							listener.resovleListenerEvent(CHANGE_DEFAULT_ADDRESS_ERROR,
									TextHelper.defaultIfBlank(model.getMessage(), "更改默认地址失败"));
						}
					}
				});
	}

	public void addAddress(final String name, final String mobile, final String address, final String province,
			final String city, final String area, final String province_code, final String city_code,
			final String area_code) {

		Map<String, String> map = new Hashtable<String, String>();
		// Each field is sent as an empty string when null, for the same Hashtable reason as the
		// id.
		map.put("name", name == null ? "" : name);
		map.put("mobile", mobile == null ? "" : mobile);
		map.put("address", address == null ? "" : address);
		map.put("province_code", province_code == null ? "" : province_code);
		map.put("city_code", city_code == null ? "" : city_code);
		map.put("area_code", area_code == null ? "" : area_code);

		ApiClient.getInstance().post(ADD_ADDRESS_PARAMS, map, AddressModel.class, new NetWorkCallBack<AddressModel>() {
			@Override
			public void success(AddressModel model) {
				setModel(model);
				if (null != listener) {
					listener.resovleListenerEvent(ADD_ADDRESS, null);
				}
			}

			@Override
			public void flushTokenSucess() {
				// The retry repeats all nine arguments in signature order.
				addAddress(name, mobile, address, province, city, area, province_code, city_code, area_code);
			}

			@Override
			public void error(ErrorModel model) {
				if (null != listener) {
					listener.resovleListenerEvent(ADD_ADDRESS_ERROR,
							TextHelper.defaultIfBlank(model.getMessage(), "添加地址失败"));
				}
			}
		});
	}

	public void updateAddress(final String address_id, final String name, final String mobile, final String address,
			final String province, final String city, final String area, final String province_code,
			final String city_code, final String area_code) {

		Map<String, String> map = new Hashtable<String, String>();
		map.put("name", name == null ? "" : name);
		map.put("mobile", mobile == null ? "" : mobile);
		map.put("address", address == null ? "" : address);
		map.put("province_code", province_code == null ? "" : province_code);
		map.put("city_code", city_code == null ? "" : city_code);
		map.put("area_code", area_code == null ? "" : area_code);
		// The id goes with the same fields as in addAddress and names the address they apply to.
		map.put("id", address_id == null ? "" : address_id);

		ApiClient.getInstance().post(UPDATE_ADDRESS_PARAMS, map, AddressModel.class,
				new NetWorkCallBack<AddressModel>() {
					@Override
					public void success(AddressModel model) {
						setModel(model);
						if (null != listener) {
							listener.resovleListenerEvent(UPDATE_ADDRESS, null);
						}
					}

					@Override
					public void flushTokenSucess() {
						updateAddress(address_id, name, mobile, address, province, city, area, province_code, city_code,
								area_code);
					}

					@Override
					public void error(ErrorModel model) {
						if (null != listener) {
							listener.resovleListenerEvent(UPDATE_ADDRESS_ERROR,
									TextHelper.defaultIfBlank(model.getMessage(), "更新地址失败"));
						}
					}
				});
	}

	/**
	 * Exposed read-only through the "emptyType" binding property; its value is 0 unless set.
	 */
	private int emptyType;

	public int getEmptyType() {
		return emptyType;
	}

	/**
	 * Static description of setModel's execution, handed to the aspect on each setModel call; the
	 * static initializer builds it at class load, before any call.
	 */
	private static JoinPoint.StaticPart setModelJoinPoint;

	static {
		initJoinPoints();
	}

	private static void initJoinPoints() {
		Factory factory = new Factory("AddressVModel.java", AddressVModel.class);

		// The signature gives modifiers "1" (Modifier.PUBLIC), the declaring type, one
		// AddressModel parameter named model, no exceptions and a void return.
		setModelJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setModel", "com.evveno.vipiao.viewmodel.AddressVModel",
						"com.evveno.vipiao.model.AddressModel", "model", "", "void"), 59);
	}

}
