/*
 * Fetches a support item's detail and its fan ranking as two independent GET requests through the
 * inherited mNetWorkUtils. Neither result is cached; each model goes straight to the listener.
 * Detail uses codes 1 and -1 and ranking uses 2 and -2, so one listener can serve both. Errors
 * carry the server message or TextHelper's network-error fallback.
 */
package com.evveno.vipiao.viewmodel;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.SupportDetailModel;
import com.evveno.vipiao.model.SupportRankModel;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

public class SupportDetailVModel extends BaseVModelNew {
	
	public static final String GET_SUPPORT_DETAIL_DATA_URL = "support/info";
	public static final int GET_SUPPORT_DETAIL_DATA_SUCCESS = 1;
	public static final int GET_SUPPORT_DETAIL_DATA_ERROR = -1;
	
	/**
	 * support_id must be non-null because Hashtable rejects null values. On flushTokenSucess the
	 * same id is requested again.
	 */
	public void getSupportDetailData(final String support_id){
		Map<String, String> params = new Hashtable<String, String>();
		params.put("support_id", support_id);
		mNetWorkUtils.getWithPath(UrlConstants.apiVersionV4, GET_SUPPORT_DETAIL_DATA_URL, params,
				SupportDetailModel.class, new NetWorkCallBack<SupportDetailModel>() {
					@Override
					public void success(SupportDetailModel model) {
						if(listener != null){
							listener.resovleListenerEvent(GET_SUPPORT_DETAIL_DATA_SUCCESS, model);
						}
					}

					@Override
					public void flushTokenSucess() {
						getSupportDetailData(support_id);
					}

					@Override
					public void error(ErrorModel errorModel) {
						if (listener != null) {
							listener.resovleListenerEvent(GET_SUPPORT_DETAIL_DATA_ERROR,
									TextHelper.networkErrorIfBlank(errorModel.getMessage()));
						}
					}
				});
	}
	
	public static final String GET_SUPPORT_DETAIL_RANK_URL = "support/top-fans";
	public static final int GET_SUPPORT_DETAIL_RANK_SUCCESS = 2;
	public static final int GET_SUPPORT_DETAIL_RANK_ERROR = -2;
	
	/**
	 * Pages through the ranking: page and page_size become decimal strings, e.g. page 1 with size
	 * 10 gives "1" and "10". On flushTokenSucess the same three values are re-sent.
	 */
	public void getSupportDetailRanks(final String support_id,final int page,final int page_size){
		Map<String, String> params = new Hashtable<String, String>();
		params.put("support_id", support_id);
		params.put("page",page + "");
		params.put("page_size", page_size + "");
		mNetWorkUtils.getWithPath(UrlConstants.apiVersionV4, GET_SUPPORT_DETAIL_RANK_URL, params,
				SupportRankModel.class, new NetWorkCallBack<SupportRankModel>() {
					@Override
					public void success(SupportRankModel model) {
						if(listener != null){
							listener.resovleListenerEvent(GET_SUPPORT_DETAIL_RANK_SUCCESS, model);
						}
					}

					@Override
					public void flushTokenSucess() {
						getSupportDetailRanks(support_id,page,page_size);
					}

					@Override
					public void error(ErrorModel errorModel) {
						if (listener != null) {
							listener.resovleListenerEvent(GET_SUPPORT_DETAIL_RANK_ERROR,
									TextHelper.networkErrorIfBlank(errorModel.getMessage()));
						}
					}
				});
	}
}
