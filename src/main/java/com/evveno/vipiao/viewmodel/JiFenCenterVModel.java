/*
 * Requests one page of JiFenCenterModel data. On success it passes the result to the listener
 * under GET_JIFEN_CENTER_SUCCESS; on failure it sends GET_JIFEN_CENTER_ERROR with an empty string.
 * Nothing is kept on the model, so each call stands alone.
 */
package com.evveno.vipiao.viewmodel;

import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.JiFenCenterModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class JiFenCenterVModel extends BaseVModel {

	public static final int GET_JIFEN_CENTER_ERROR = -1;
	public static final String GET_JIFEN_CENTER_URL = "pmall/home";
	public static final int GET_JIFEN_CENTER_SUCCESS = 1;

	public JiFenCenterVModel() {
		super();
		changeSupport = new PresentationModelChangeSupport(this);
	}

	/**
	 * page and page_size are final so the retry callback can reissue the identical request. Each
	 * is sent as its decimal string: page 2 and page_size 20 become "2" and "20".
	 */
	public void getJiFenCenterData(final int page, final int page_size) {
		// A Hashtable rejects null keys and values; both values here come from string
		// concatenation, so neither is null.
		final Map<String, String> _params = new Hashtable<String, String>();
		_params.put("page", page + "");
		_params.put("page_size", page_size + "");
		// Uses the path-aware variant, passing UrlConstants.apiVersionV4 alongside the relative
		// path.
		ApiClient.getInstance().getWithPath(UrlConstants.apiVersionV4,
				GET_JIFEN_CENTER_URL, _params, JiFenCenterModel.class,
				new NetWorkCallBack<JiFenCenterModel>() {

					@Override
					public void success(JiFenCenterModel jiFenCenterModel) {
						if (listener != null) {
							listener.resovleListenerEvent(
									GET_JIFEN_CENTER_SUCCESS, jiFenCenterModel);
						}
					}

					@Override
					public void flushTokenSucess() {
						getJiFenCenterData(page, page_size);

					}

					@Override
					public void error(ErrorModel errorModel) {
						// An empty string, not null, is passed as the error payload.
						if (listener != null) {
							listener.resovleListenerEvent(
									GET_JIFEN_CENTER_ERROR, "");
						}
					}
				});
	}
}
