/*
 * Holds the view-model behind the activity list. getActiveData requests one page of recommended
 * items and reports the outcome through the listener inherited from BaseVModel, with result codes
 * 1 and -1 telling the listener which branch ran. notifyNet sends a display-count request and
 * passes no callback.
 */
package com.evveno.vipiao.viewmodel;

import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.ActiveItemModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class ActiveListVModel extends BaseVModel {
	public static final int GET_ACTIVE_DATA_SUCCESS = 1;
	public static final int GET_ACTIVE_DATA_ERROR = -1;

	public static final String GET_ACTIVE_DATA_URL = "find/recommended-items";

	public static final String NOTIFY_NET = "find/display-num";

	public ActiveListVModel() {
		changeSupport = new PresentationModelChangeSupport(this);
	}

	public void getActiveData(final int page, final int page_size) {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		// Paging values go as decimal strings, e.g. page 2 and page_size 10 are sent as "2" and
		// "10".
		hashmap.put("page", page + "");
		hashmap.put("page_size", page_size + "");
		ApiClient.getInstance().get(GET_ACTIVE_DATA_URL, hashmap, ActiveItemModel.class, new NetWorkCallBack<ActiveItemModel>() {
			@Override
			public void success(ActiveItemModel model) {
				if (null != listener) {
					listener.resovleListenerEvent(GET_ACTIVE_DATA_SUCCESS, model);
				}
			}
			@Override
			public void flushTokenSucess() {
				// Once the token is refreshed, the same page request is issued again with the
				// captured arguments.
				getActiveData(page, page_size);
			}
			@Override
			public void error(ErrorModel model) {
				if (null != listener) {
					listener.resovleListenerEvent(GET_ACTIVE_DATA_ERROR, null);
				}
			}
		});
	}

	public void notifyNet(String activity_id) {
		Map<String, String> params = new Hashtable<String, String>();
		params.put("activity_id", activity_id);
		// A null callback is passed, so nothing here learns whether the count request succeeded.
		ApiClient.getInstance().getWithPath(UrlConstants.clientPath, NOTIFY_NET, params, String.class, null);
	}
}
