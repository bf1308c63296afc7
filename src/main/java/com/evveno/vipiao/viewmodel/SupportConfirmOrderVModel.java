/*
 * Serves a support-commodity checkout through the inherited mNetWorkUtils.
 * getSupportConfirmOrderData posts the commodity and quantity, then caches the returned data
 * block, whose commodity, support and order-info parts the getters expose. createSupportOrder
 * posts the order and hands back its order code. createSupportOrder doesn't read the cache, so the
 * two calls don't depend on each other. Each reports to the listener with an event code and
 * payload, and on flushTokenSucess re-sends its own arguments.
 */
package com.evveno.vipiao.viewmodel;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.OrderInfoBean;
import com.evveno.vipiao.model.SupportCommodityBean;
import com.evveno.vipiao.model.SupportConfirmOrderModel;
import com.evveno.vipiao.model.SupportItemBean;
import com.evveno.vipiao.model.SupportOrderDetailModel;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

public class SupportConfirmOrderVModel extends BaseVModelNew{

	/**
	 * Replaced by each successful checkout response. The three getters return null before that, or
	 * when the response has no data.
	 */
	private SupportConfirmOrderModel.Data data;
	
	public SupportCommodityBean getSupportCommodityBean(){
		return data == null ? null : data.getSupport_commodity();
	}
	
	public SupportItemBean getSupportItemBean(){
		return data == null ? null : data.getSupport();
	}
	
	public OrderInfoBean getOrderInfoBean(){
		return data == null ? null : data.getOrder_info();
	}
	
	public static final String GET_SUPPORT_CONFIRM_ORDER_DATA_URL = "support/checkout";
	public static final int GET_SUPPORT_CONFIRM_ORDER_DATA_SUCCESS = 1;
	public static final int GET_SUPPORT_CONFIRM_ORDER_DATA_ERROR = -1;

	/**
	 * A null support_commodity_id is sent as "" because Hashtable rejects null values. num has no
	 * such guard and must be non-null.
	 */
	public void getSupportConfirmOrderData(final String support_commodity_id,final String num) {
		Map<String, String> params = new Hashtable<String, String>();
		params.put("support_commodity_id",support_commodity_id == null ? "" : support_commodity_id);
		params.put("num",num);
		mNetWorkUtils.postWithPath(UrlConstants.apiVersionV4, GET_SUPPORT_CONFIRM_ORDER_DATA_URL, params,
				SupportConfirmOrderModel.class, new NetWorkCallBack<SupportConfirmOrderModel>() {
					@Override
					public void success(SupportConfirmOrderModel model) {
						data = model.getData();
						if(listener != null){
							listener.resovleListenerEvent(GET_SUPPORT_CONFIRM_ORDER_DATA_SUCCESS, model);
						}
					}

					@Override
					public void flushTokenSucess() {
						getSupportConfirmOrderData(support_commodity_id,num);
					}

					@Override
					public void error(ErrorModel errorModel) {
						if (listener != null) {
							listener.resovleListenerEvent(GET_SUPPORT_CONFIRM_ORDER_DATA_ERROR,
									TextHelper.networkErrorIfBlank(errorModel.getMessage()));
						}
					}
				});
	}
	
	public static final String CREATE_SUPPORT_ORDER_URL = "support/order";
	/**
	 * Codes 200 and -200 keep order creation apart from the checkout codes 1 and -1 on the same
	 * listener.
	 */
	public static final int CREATE_SUPPORT_ORDER_SUCCESS = 200;
	public static final int CREATE_SUPPORT_ORDER_ERROR = -200;
	
	/**
	 * Only customer_remark is null-guarded (sent as ""). support_commodity_id, num and address_id
	 * must be non-null for the Hashtable puts to succeed.
	 */
	public void createSupportOrder(final String support_commodity_id,final String num,final String customer_remark,final String address_id){
		Map<String, String> params = new Hashtable<String, String>();
		params.put("support_commodity_id",support_commodity_id);
		params.put("num",num);
		params.put("customer_remark",customer_remark == null ? "" : customer_remark);
		params.put("address_id",address_id);
		mNetWorkUtils.postWithPath(UrlConstants.apiVersionV4, CREATE_SUPPORT_ORDER_URL, params,
				SupportOrderDetailModel.class, new NetWorkCallBack<SupportOrderDetailModel>() {
					@Override
					public void success(SupportOrderDetailModel model) {
						if (listener != null) {
							// The payload is only the order code string, or "" when the response
							// carries no data, rather than the model.
							listener.resovleListenerEvent(CREATE_SUPPORT_ORDER_SUCCESS,model.getData() == null ? "" : model.getData().getSupport_order_code());
						}
					}

					@Override
					public void flushTokenSucess() {
						createSupportOrder(support_commodity_id,num,customer_remark,address_id);
					}

					@Override
					public void error(ErrorModel errorModel) {
						if (listener != null) {
							listener.resovleListenerEvent(CREATE_SUPPORT_ORDER_ERROR,
									TextHelper.networkErrorIfBlank(errorModel.getMessage()));
						}
					}
				});
	}
	
	
	
}
