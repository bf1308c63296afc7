/*
 * Loads reservation data for one scene from a versioned endpoint through the inherited network
 * helper. The response is kept in mRootData and forwarded to the listener with code 1. On error,
 * code -1 carries a message string. A token refresh reissues the same request with the same scene
 * id.
 */
package com.evveno.vipiao.viewmodel;

import com.android.log.Log;
import com.android.textutil.TextHelper;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.NewReserveModel;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

/**
 * 预订页面
 */
public class NewReserveVModel extends BaseVModelNew {
	/**
	 * Holds the last successful response; it stays unchanged when a request fails.
	 */
	private NewReserveModel mRootData;
	public static final int REQUEST_GET_RESERVE_SUCC = 1;
	public static final int REQUEST_GET_RESERVE_FAIL = -1;
	private static final String GET_RESERVE_DATA_URL = "reserve/reserve-section";

	public void getReserveData(final String scene_id) {
		Map<String, String> params = new Hashtable<String, String>();
		// A blank or null scene_id is sent as an empty string rather than omitted.
		params.put("scene_id", TextHelper.isBlank(scene_id) ? "" : scene_id);
		Log.debug("myq", "scene_id" + scene_id);
		mNetWorkUtils.getWithPath(UrlConstants.apiVersionV5, GET_RESERVE_DATA_URL, params, NewReserveModel.class,
				new NetWorkCallBack<NewReserveModel>() {

					@Override
					public void success(NewReserveModel data) {
						mRootData = data;
						if (listener != null) {
							listener.resovleListenerEvent(REQUEST_GET_RESERVE_SUCC, data);
						}
					}

					@Override
					public void flushTokenSucess() {
						getReserveData(scene_id);
					}

					@Override
					public void error(ErrorModel error) {
						if (listener != null) {
							// Passes the server message, or a network-error text from TextHelper
							// when that message is blank.
							listener.resovleListenerEvent(REQUEST_GET_RESERVE_FAIL,
									TextHelper.networkErrorIfBlank(error.getMessage()));
						}
					}
				});
	}
}
