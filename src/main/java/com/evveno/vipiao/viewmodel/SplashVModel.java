/*
 * Loads the launch-page ad data, keeps its BannerJumpTypeModel for getData, and tells the listener
 * whether the load succeeded. A token-refresh callback is reported with the error code rather than
 * by sending the request again.
 */
package com.evveno.vipiao.viewmodel;

import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.AdModel;
import com.evveno.vipiao.model.BannerJumpTypeModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

public class SplashVModel extends BaseVModelNew {
	private static final String GET_AD_IMAGE_DATA = "app/launch"; // 启动页广告数据
	public static final int GET_AD_IMAGE_DATA_SUCCESS = 100;
	public static final int GET_AD_IMAGE_DATA_ERROR = -100;

	/**
	 * Null until getAdImageData succeeds; it is set before the success event, so the listener can
	 * read it through getData.
	 */
	private BannerJumpTypeModel data;
	
	public BannerJumpTypeModel getData(){
		return data;
	}

	public void getAdImageData() {
		mNetWorkUtils.getWithPath(UrlConstants.apiVersionV4, GET_AD_IMAGE_DATA, null, AdModel.class, new NetWorkCallBack<AdModel>() {
			@Override
			public void success(AdModel model) {
				data = model.getData();
				if (listener != null) {
					listener.resovleListenerEvent(GET_AD_IMAGE_DATA_SUCCESS, model);
				}
			}

			@Override
			public void flushTokenSucess() {
				// Sends GET_AD_IMAGE_DATA_ERROR with a null payload, the same as the error
				// callback.
				if (listener != null) {
					listener.resovleListenerEvent(GET_AD_IMAGE_DATA_ERROR, null);
				}
			}

			@Override
			public void error(ErrorModel model) {
				if (listener != null) {
					listener.resovleListenerEvent(GET_AD_IMAGE_DATA_ERROR, null);
				}
			}

		});
	}
}
