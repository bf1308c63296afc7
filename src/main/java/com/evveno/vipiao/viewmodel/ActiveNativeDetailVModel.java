/*
 * Loads one event's detail for a screen. getActiveNativeDetailData fetches it by event_id, keeps
 * the parsed response in rootData and then signals the listener, so getItemDetailData returns null
 * until a first request has succeeded. A failed request leaves any earlier rootData in place and
 * reports -1 with no payload.
 */
package com.evveno.vipiao.viewmodel;

import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.ActiveNativeDetailModel;
import com.evveno.vipiao.model.ActiveNativeItemModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.HashMap;
import java.util.Map;

public class ActiveNativeDetailVModel extends BaseVModelNew {
	public final String GET_ACTIVE_DETAIL_URL = "eventing/one-event";
	public static final int GET_ACTIVE_DETAIL_SUCCESS = 1;
	public static final int GET_ACTIVE_DETAIL_ERROR = -1;

	private ActiveNativeDetailModel rootData;

	public ActiveNativeDetailVModel() {

	}

	public ActiveNativeItemModel getItemDetailData() {
		return (rootData == null) ? null : rootData.getData();
	}

	public void getActiveNativeDetailData(final String event_id) {
		Map<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("event_id", event_id);
		mNetWorkUtils.getWithPath(UrlConstants.apiVersionV5, GET_ACTIVE_DETAIL_URL, hashmap, ActiveNativeDetailModel.class,
				new NetWorkCallBack<ActiveNativeDetailModel>() {
					@Override
					public void success(ActiveNativeDetailModel model) {
						// Stored before the listener runs, so a listener that calls
						// getItemDetailData sees the new data.
						rootData = model;
						if (null != listener) {
							listener.resovleListenerEvent(GET_ACTIVE_DETAIL_SUCCESS, model);
						}
					}

					@Override
					public void flushTokenSucess() {
						// Retries with the same event_id once the token has been refreshed.
						getActiveNativeDetailData(event_id);
					}

					@Override
					public void error(ErrorModel model) {
						if (null != listener) {
							listener.resovleListenerEvent(GET_ACTIVE_DETAIL_ERROR, null);
						}
					}
				});
	}
}
