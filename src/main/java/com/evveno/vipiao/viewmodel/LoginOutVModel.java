/*
 * Logs the user out through a request and reports the outcome to the listener. Success sends
 * LOGIN_OUT_SUCCESS with null; any other outcome sends LOGIN_OUT_ERROR with a message. Every
 * callback does nothing when no listener is set.
 */
package com.evveno.vipiao.viewmodel;

import com.android.log.Log;
import com.android.textutil.TextHelper;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.utils.NetRequestManager;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class LoginOutVModel extends BaseVModel {

	public static final int LOGIN_OUT_SUCCESS = 1;
	public static final int LOGIN_OUT_ERROR = -1;
	private static final String LOGIN_OUT_PARAMS = "user/logout";

	/**
	 * Declared here and returned by the override below, so this model's own instance is what the
	 * binder receives.
	 */
	protected PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(
			this);

	@Override
	public PresentationModelChangeSupport getPresentationModelChangeSupport() {
		return changeSupport;
	}

	/**
	 * 退出登录
	 */
	public void loginOut() {
		// No parameters are passed, and the response is read as a plain String.
		NetRequestManager.getInstance().request(LOGIN_OUT_PARAMS, null,
				String.class, new NetWorkCallBack<String>() {
					@Override
					public void success(String s) {
						if (null != listener) {
							// Because this sits inside the null check, the response is logged only
							// when a listener is present.
							Log.print("register_log", s);
							listener.resovleListenerEvent(LOGIN_OUT_SUCCESS,
									null);
						}
					}

					@Override
					public void flushTokenSucess() {
						// The flushTokenSucess callback does not retry here; it reports failure
						// with the fixed fallback text.
						if (null != listener) {
							listener.resovleListenerEvent(LOGIN_OUT_ERROR,
									"退出登陆失败");
						}
					}

					@Override
					public void error(ErrorModel errorModel) {
						if (null != listener) {
							// Uses the server message when it is not blank, and otherwise the same
							// fixed fallback text as above.
							listener.resovleListenerEvent(LOGIN_OUT_ERROR,
									TextHelper.defaultIfBlank(
											errorModel.getMessage(), "退出登陆失败"));
						}
					}
				});
	}
}
