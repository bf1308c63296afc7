/*
 * Looks up one support order by its code with a single GET through the inherited mNetWorkUtils. It
 * hands the model to the listener under code 1000, or the server message with -1000 on failure,
 * and caches nothing.
 */
package com.evveno.vipiao.viewmodel;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.SupportOrderDetailModel;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

public class SupportOrderDetailVModel extends BaseVModelNew {

	public static final String GET_SUPPORT_ORDER_DETAIL_DATA_URL = "support/order";
	public static final int GET_SUPPORT_ORDER_DETAIL_DATA_SUCCESS = 1000;
	public static final int GET_SUPPORT_ORDER_DETAIL_DATA_ERROR = -1000;
	
	/**
	 * support_order_code must be non-null for the Hashtable put, and on flushTokenSucess the same
	 * code is requested again. The path support/order is also the one order creation posts to;
	 * this request reads it with GET.
	 */
	public void getSupportOrderDetailData(final String support_order_code){
		Map<String, String> params = new Hashtable<String, String>();
		params.put("support_order_code", support_order_code);
		mNetWorkUtils.getWithPath(UrlConstants.apiVersionV4, GET_SUPPORT_ORDER_DETAIL_DATA_URL, params,
				SupportOrderDetailModel.class, new NetWorkCallBack<SupportOrderDetailModel>() {
					@Override
					public void success(SupportOrderDetailModel model) {
						if(listener != null){
							listener.resovleListenerEvent(GET_SUPPORT_ORDER_DETAIL_DATA_SUCCESS, model);
						}
					}

					@Override
					public void flushTokenSucess() {
						getSupportOrderDetailData(support_order_code);
					}

					@Override
					public void error(ErrorModel errorModel) {
						if (listener != null) {
							listener.resovleListenerEvent(GET_SUPPORT_ORDER_DETAIL_DATA_ERROR,
									TextHelper.networkErrorIfBlank(errorModel.getMessage()));
						}
					}
				});
	}
}
