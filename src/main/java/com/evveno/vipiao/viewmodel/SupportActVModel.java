/*
 * Loads one page of the support list through the inherited mNetWorkUtils and caches the response's
 * data block, which the two getters expose. The cache is replaced on each successful response, not
 * merged. The listener gets the full model with GET_SUPPORT_LIST_DATA_SUCCESS, or a message with
 * the error code.
 */
package com.evveno.vipiao.viewmodel;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.PaginationIntModel;
import com.evveno.vipiao.model.SupportItemBean;
import com.evveno.vipiao.model.SupportModel;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class SupportActVModel extends BaseVModelNew {
	
	/**
	 * Null until the first successful load, and both getters return null until then.
	 */
	private SupportModel.Data data;
	
	public List<SupportItemBean> getSupportItems(){
		return data == null ? null : data.getSupports();
	}
	
	public PaginationIntModel getPaginationIntModel(){
		return data == null ? null : data.getPagination();
	}
	
	public static final String GET_SUPPORT_LIST_DATA_URL = "support/list";
	public static final int GET_SUPPORT_LIST_DATA_SUCCESS = 1;
	public static final int GET_SUPPORT_LIST_DATA_ERROR = -1;

	/**
	 * page and page_size are sent as decimal strings, e.g. 2 and 20 become "2" and "20". When
	 * flushTokenSucess fires, the call repeats with the same values.
	 */
	public void getSupportListData(final int page,final int page_size) {
		Map<String, String> params = new Hashtable<String, String>();
		params.put("page", page + "");
		params.put("page_size", page_size + "");
		mNetWorkUtils.getWithPath(UrlConstants.apiVersionV4, GET_SUPPORT_LIST_DATA_URL, params,
				SupportModel.class, new NetWorkCallBack<SupportModel>() {
					@Override
					public void success(SupportModel model) {
						data = model.getData();
						if(listener != null){
							listener.resovleListenerEvent(GET_SUPPORT_LIST_DATA_SUCCESS, model);
						}
					}

					@Override
					public void flushTokenSucess() {
						getSupportListData(page,page_size);
					}

					@Override
					public void error(ErrorModel errorModel) {
						if (listener != null) {
							listener.resovleListenerEvent(GET_SUPPORT_LIST_DATA_ERROR,
									TextHelper.networkErrorIfBlank(errorModel.getMessage()));
						}
					}
				});
	}
}
