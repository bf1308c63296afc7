/*
 * Holds the user's data and model for binding, and checks the stored login token against
 * "user/validate-token" by two routes: loginByTokenSplash goes through NetRequestManager.request,
 * and loginByToken goes through ApiClient.post. Both routes report to the inherited listener in
 * the same way: LOGIN with the raw response string on success, LOGIN with null after a token
 * refresh, or LOGIN_ERROR with the server's message. If no listener is set, the result is dropped.
 */
package com.evveno.vipiao.viewmodel;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.UserDataModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.utils.NetRequestManager;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

/**
 * 用户信息
 */
@PresentationModel
public class UserDataVModel extends BaseVModel {
	public static final int GET_USER_DATA = 1;// 获取用户信息
	public static final int LOGIN = 2;// 登陆
	public static final int LOGIN_ERROR = -2;// 登陆 错误

	private UserDataModel model;
	
	/** 用户基本信息 */
	private UserDataModel.BodyItem data;

	/** 用户基本信息 验证登陆接口 */
	private final static String LOGIN_TOKEN_PARAMS = "user/validate-token";

	public UserDataVModel() {
		// The change support is created with this object as its source, so property-change
		// notifications name this view model.
		changeSupport = new PresentationModelChangeSupport(this);
	}

	public UserDataModel getModel() {
		return model;
	}

	public void setModel(UserDataModel model) {
		this.model = model;
	}

	public UserDataModel.BodyItem getData() {
		return data;
	}

	public void setData(UserDataModel.BodyItem data) {
		this.data = data;
	}
	/**
	 * 用户基本信息 开机页面 获取
	 */
	public void loginByTokenSplash() {
		// No parameters are sent, and the response is kept as a raw String that is handed to the
		// listener unparsed.
		NetRequestManager.getInstance().request(LOGIN_TOKEN_PARAMS, null,
				String.class, new NetWorkCallBack<String>() {

					@Override
					public void success(String rs) {
						if (null != listener) {
							listener.resovleListenerEvent(LOGIN, rs);
						}
					}

					@Override
					public void flushTokenSucess() {
						if (null != listener) {
							listener.resovleListenerEvent(LOGIN, null);
						}
					}

					@Override
					public void error(ErrorModel error) {
						if (null != listener) {
							// If the error message is blank, the fixed text "登陆失败" is sent
							// instead, so the listener always receives some text.
							listener.resovleListenerEvent(LOGIN_ERROR,
									TextHelper.defaultIfBlank(
											error.getMessage(), "登陆失败"));
						}
					}
				});
	}

	/**
	 * 用户基本信息 APP登陆态 获取
	 */

	public void loginByToken() {
		// The null is cast to Map<String, String> to pick the map-taking post overload; no form
		// fields are sent.
		ApiClient.getInstance().post(LOGIN_TOKEN_PARAMS, (Map<String, String>) null, String.class,
				new NetWorkCallBack<String>() {

					@Override
					public void success(String rs) {
						if (null != listener) {
							listener.resovleListenerEvent(LOGIN, rs);
						}
					}

					@Override
					public void flushTokenSucess() {
						if (null != listener) {
							listener.resovleListenerEvent(LOGIN, null);
						}
					}

					@Override
					public void error(ErrorModel error) {
						if (null != listener) {
							listener.resovleListenerEvent(LOGIN_ERROR,
									TextHelper.defaultIfBlank(
											error.getMessage(), "登陆失败"));

						}
					}
				});

	}

}
