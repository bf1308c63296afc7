/*
 * Sends two requests for an event screen without reporting back. notifyNet reports a display count
 * through ApiClient with no callback, and weiboRepeatMethod posts a share record through
 * mNetWorkUtils. Neither method stores any state.
 */
package com.evveno.vipiao.viewmodel;

import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.interfaceclass.OnWeiboRepeatListener;
import com.evveno.vipiao.model.BaseModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

public class ActiveVModel extends BaseVModelNew {
	public ActiveVModel() {

	}

	public static final String NOTIFY_NET = "find/display-num";
	public static final String WEIBO_ERPEAT_URL = "shareweibo/save-share";

	public void notifyNet(String activity_id) {
		Map<String, String> params = new Hashtable<String, String>();
		params.put("activity_id", activity_id);
		ApiClient.getInstance().getWithPath(UrlConstants.clientPath, NOTIFY_NET, params, String.class, null);
	}

	public void weiboRepeatMethod(final String eventId, final OnWeiboRepeatListener weiboRepeatListener) {
		Map<String, String> hashmap = new Hashtable<String, String>();
		// A null eventId is sent as an empty string, since a Hashtable cannot hold null values.
		hashmap.put("event_id", eventId == null ? "" : eventId);
		mNetWorkUtils.postWithPath(UrlConstants.apiVersionV5, WEIBO_ERPEAT_URL, hashmap, BaseModel.class, new NetWorkCallBack<BaseModel>() {
			@Override
			public void success(BaseModel model) {
			}

			@Override
			public void flushTokenSucess() {
				// weiboRepeatListener is only carried along to this retry; the success and error
				// bodies are empty.
				weiboRepeatMethod(eventId, weiboRepeatListener);
			}

			@Override
			public void error(ErrorModel model) {
			}
		});
	}
}
