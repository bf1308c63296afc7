/*
 * Loads a delivery address and creates reserve or expedite orders, handing each server reply to
 * the inherited listener as a success or failure event code. The two address lookups share one
 * endpoint and differ only in their parameter, is_default or id. Both store the whole reply in
 * mAddressModel, which hasAddress inspects, and give the listener only the first address entry.
 * The order methods post through ApiClient.postWithPath with UrlConstants.apiVersionV5. Each
 * method re-sends itself with the same arguments when the client reports a refreshed token.
 */
package com.evveno.vipiao.viewmodel;

import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.AddressModel;
import com.evveno.vipiao.model.CreateReserveOrderModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

public class ReserveExpediteVModel extends BaseVModelNew{
	//去查询地址列表请求地址址，加参数
	public static final String SINGLE_ADDRESS_PARAMS = "address/address";//获取单个默认地址
	public static final String SELECT_ADDRESS_PARAMS = "address/address";
	public static final String CREATE_RESERVE_ORDER = "reserve/reserve-section";//创建预约订单
	public static final String CREATE_EXPEDITE_ORDER = "reserve/add-refuel";//创建加急订单
	
	/**
	 * Each failure code is the negation of its success code (1/-1, 2/-2, 3/-3), so the sign tells
	 * the listener which way a request went and the magnitude tells which request.
	 */
	public static final int REQUEST_ADDRESS_SUCC = 1;
	public static final int REQUEST_ADDRESS_FAIL = -1;
	public static final int REQUEST_CREATE_RESERVE_ORDER_SUCC = 2;
	public static final int REQUEST_CREATE_RESERVE_ORDER_FAIL = -2;
	public static final int REQUEST_CREATE_EXPEDITE_ORDER_SUCC = 3;
	public static final int REQUEST_CREATE_EXPEDITE_ORDER_FAIL = -3;
	
	/**
	 * Last reply from either address lookup; null until one succeeds.
	 */
	private AddressModel mAddressModel;

	public AddressModel getAddressModel() {
		return mAddressModel;
	}

	public void setAddressModel(AddressModel mAddressModel) {
		this.mAddressModel = mAddressModel;
	}
	
	public boolean hasAddress(){
		// True only when the reply, its data and its address list all exist and the list has at
		// least one entry; a reply with an empty list counts as having no address.
		return mAddressModel!=null&&mAddressModel.getData()!=null&&mAddressModel.getData().getAddress()!=null&&!mAddressModel.getData().getAddress().isEmpty();
	}

	/**
	 * 获取单个地址
	 */
	public void getSingleAddress() {
		Map<String, String> map = new Hashtable<>();
		map.put("is_default", "1");
		ApiClient.getInstance().post(SINGLE_ADDRESS_PARAMS, map, AddressModel.class, new NetWorkCallBack<AddressModel>() {

			@Override
			public void success(AddressModel model) {
				// Stored before the listener runs, so hasAddress and getAddressModel already
				// reflect this reply inside the listener.
				ReserveExpediteVModel.this.setAddressModel(model);
				AddressModel.BodyItem item = null;
				// A reply with three addresses yields the first one. An empty or missing list
				// yields null, which the listener still receives as a success event.
				if(model.getData()!=null&&model.getData().getAddress()!=null&&!model.getData().getAddress().isEmpty()){
					item = model.getData().getAddress().get(0);
				}
				if(listener!=null){
					listener.resovleListenerEvent(REQUEST_ADDRESS_SUCC, item);
				}
			}
			
			@Override
			public void flushTokenSucess() {
				// After a token refresh the same request is issued again; each refresh causes one
				// more call.
				getSingleAddress();
			}
			
			@Override
			public void error(ErrorModel model) {
				if(listener!=null){
					// The ErrorModel is not forwarded; failure events carry a null payload.
					listener.resovleListenerEvent(REQUEST_ADDRESS_FAIL, null);
				}
			}
		});
	}
	
	/**
	 * 获取所选地址
	 */
	public void getSelectAddress(String address_id) {
		Map<String, String> map = new Hashtable<>();
		// A null id becomes an empty string because Hashtable rejects null values.
		map.put("id", address_id==null?"":address_id);
		ApiClient.getInstance().post(SELECT_ADDRESS_PARAMS, map, AddressModel.class, new NetWorkCallBack<AddressModel>() {

			@Override
			public void success(AddressModel model) {
				ReserveExpediteVModel.this.setAddressModel(model);
				AddressModel.BodyItem item = null;
				if(model.getData()!=null&&model.getData().getAddress()!=null&&!model.getData().getAddress().isEmpty()){
					item = model.getData().getAddress().get(0);
				}
				if(listener!=null){
					listener.resovleListenerEvent(REQUEST_ADDRESS_SUCC, item);
				}
			}
			
			@Override
			public void flushTokenSucess() {
				getSelectAddress(address_id);
			}

			@Override
			public void error(ErrorModel model) {
				if(listener!=null){
					listener.resovleListenerEvent(REQUEST_ADDRESS_FAIL, null);
				}
			}
		});
	}
	
	/**
	 * 创建预约订单
	 */
	public void createReserveOrder(String scene_id,String priceLevel,String  ticket_num,String address_id,String close_reserve, String refuel_num) {
		Map<String, String> map = new Hashtable<>();
		// No null substitution here, and Hashtable.put throws NullPointerException on a null
		// value, so every argument must be non-null when this is called.
		map.put("scene_id", scene_id);
		map.put("price",priceLevel);//价格档
		map.put("ticket_number", ticket_num);//张数
		map.put("address_id", address_id);//地址id
		map.put("close_reserve", close_reserve);
		map.put("refuel_number", refuel_num);//加急数
		ApiClient.getInstance().postWithPath(UrlConstants.apiVersionV5, CREATE_RESERVE_ORDER, map, CreateReserveOrderModel.class, new NetWorkCallBack<CreateReserveOrderModel>() {

			@Override
			public void success(CreateReserveOrderModel model) {
				if(listener!=null){
					listener.resovleListenerEvent(REQUEST_CREATE_RESERVE_ORDER_SUCC, model);
				}
			}
			
			@Override
			public void flushTokenSucess() {
				// The retry reuses the captured arguments, so the map is rebuilt from identical
				// values.
				createReserveOrder(scene_id, priceLevel, ticket_num, address_id, close_reserve, refuel_num);
			}

			@Override
			public void error(ErrorModel model) {
				if(listener!=null){
					listener.resovleListenerEvent(REQUEST_CREATE_RESERVE_ORDER_FAIL, null);
				}
			}
		});
	}
	
	/**
	 * 创建加急订单
	 */
	public void createExpediteOrder(String reserve_code,String refuel_num) {
		Map<String, String> map = new Hashtable<>();
		// Same non-null requirement as createReserveOrder, since both values go straight into a
		// Hashtable.
		map.put("reserve_code",reserve_code);
		map.put("refuel_number",refuel_num);
		ApiClient.getInstance().postWithPath(UrlConstants.apiVersionV5, CREATE_EXPEDITE_ORDER, map, CreateReserveOrderModel.class, new NetWorkCallBack<CreateReserveOrderModel>() {

			@Override
			public void success(CreateReserveOrderModel model) {
				if(listener!=null){
					listener.resovleListenerEvent(REQUEST_CREATE_EXPEDITE_ORDER_SUCC, model);
				}
			}
			
			@Override
			public void flushTokenSucess() {
				createExpediteOrder(reserve_code, refuel_num);
			}

			@Override
			public void error(ErrorModel model) {
				if(listener!=null){
					listener.resovleListenerEvent(REQUEST_CREATE_EXPEDITE_ORDER_FAIL, null);
				}
			}
		});
	}
}
