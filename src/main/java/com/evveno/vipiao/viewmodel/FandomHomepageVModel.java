/*
 * Fetches a bar's homepage data through ApiClient and passes the parsed FandomHomePageBean, or an
 * error code, to the bound listener. After a token refresh the callback repeats the request with
 * the same id.
 */
package com.evveno.vipiao.viewmodel;

import android.content.Context;

import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.bean.FandomHomePageBean;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class FandomHomepageVModel extends BaseVModel {

	private Context context;
	
	private VipiaoApplication app;

	public FandomHomepageVModel(Context context,VipiaoApplication app) {

		// Sets up change support with this model as the event source.
		changeSupport = new PresentationModelChangeSupport(this);

		this.context = context;
		
		this.app = app;
	}

	/**
	 * 朋友圈个人主页接口
	 */

	public static final String FANDOM_HOME_PAGE_DATA_URL = "fandom/bar";

	/**
	 * 获取朋友圈个人主页数据成功
	 */
	public static final int GET_FANDOM_HOME_PAGE_DATA_SUCCESS = 1;

	/**
	 * 获取朋友圈个人主页数据失败
	 */
	public static final int GET_FANDOM_PAGE_DATA_ERROR = -1;

	/**
	 * 获取朋友圈个人主页数据
	 */
	public void getFandomHomepageDate(final String back_id) {

		Map<String, String> params = new Hashtable<String, String>();
		// Hashtable throws NullPointerException on a null value, so back_id must be non-null;
		// other methods here replace null with an empty string.
		params.put("bar_id", back_id);
		ApiClient.getInstance().get(FANDOM_HOME_PAGE_DATA_URL, params,
				FandomHomePageBean.class,
				new NetWorkCallBack<FandomHomePageBean>() {
					@Override
					public void success(FandomHomePageBean response) {
						if (listener != null) {
							listener.resovleListenerEvent(
									GET_FANDOM_HOME_PAGE_DATA_SUCCESS, response);
						}
					}

					@Override
					public void flushTokenSucess() {
						// Repeats the request with the captured id.
						getFandomHomepageDate(back_id);
					}

					@Override
					public void error(ErrorModel errorModel) {
						if (listener != null) {
							// The payload is an empty string and the ErrorModel is not read, so no
							// server message reaches the listener.
							listener.resovleListenerEvent(GET_FANDOM_PAGE_DATA_ERROR,"");
						}
					}
				});
	}
}
