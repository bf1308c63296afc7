/*
 * Requests the fandom bars list through the ApiClient instance and reports the result to the
 * listener. On success the listener gets the parsed FansBarsModel, and on error it gets a null
 * payload. After a token refresh, the same request is sent again.
 */
package com.evveno.vipiao.viewmodel;

import android.content.Context;

import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.FansBarsModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class SelectFandomVModel extends BaseVModel {
	protected PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(this);

	@Override
	public PresentationModelChangeSupport getPresentationModelChangeSupport() {
		return changeSupport;
	}

	public static final String GET_FANDOM_BARS_DATA_URL = "fandom/bars";
	public static final int GET_FANDOM_BARS_DATA_SUCCESS = 1;
	public static final int GET_FANDOM_BARS_DATA_ERROR = -1;
	private Context context;

	public SelectFandomVModel(Context context) {
		this.context = context;
	}

	public void getFandomBarsData() {
		// No parameters are sent (null map), and the response is parsed as FansBarsModel.
		ApiClient.getInstance().get(GET_FANDOM_BARS_DATA_URL, null, FansBarsModel.class, new NetWorkCallBack<FansBarsModel>() {

			@Override
			public void success(FansBarsModel model) {
				if (listener != null) {
					listener.resovleListenerEvent(GET_FANDOM_BARS_DATA_SUCCESS, model);
				}
			}

			@Override
			public void flushTokenSucess() {
				// Re-runs the whole fetch; the listener is notified only by the new request's
				// callbacks.
				getFandomBarsData();
			}

			@Override
			public void error(ErrorModel model) {
				if (listener != null) {
					// The ErrorModel is dropped; the listener gets only the error code.
					listener.resovleListenerEvent(GET_FANDOM_BARS_DATA_ERROR, null);
				}
			}
		});
	}
}
