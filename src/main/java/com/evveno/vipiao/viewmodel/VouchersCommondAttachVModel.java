/*
 * Binds a general coupon by posting the given password to "coupon/password", and publishes the
 * result through java.util.Observable. Observers are notified with no argument on success, after
 * attachResult is set to the server message or "绑定成功". On error, they are notified with the
 * ErrorModel.
 */
package com.evveno.vipiao.viewmodel;

import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;
import java.util.Observable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定通用优惠券
 */
public class VouchersCommondAttachVModel extends Observable {
	private String attachResult;
	private final static String PARAMS = "coupon/password";

	public String getAttachResult() {
		return attachResult;
	}

	public void attach(final String password) {
		Map<String, String> params = new Hashtable<String, String>();
		// A null password is sent as an empty string, because Hashtable rejects null values.
		params.put("password", password==null?"":password);
		ApiClient.getInstance().post(PARAMS, params, String.class, new NetWorkCallBack<String>() {

					@Override
					public void success(String result) {
						attachResult = "绑定成功";
						try {
							JSONObject jsonObject = new JSONObject(result);
							attachResult = jsonObject.getString("message");
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						setChanged();
						notifyObservers();
					}

					@Override
					public void flushTokenSucess() {
						// The captured final password is reused, so the retry after a token
						// refresh resends the same value.
						attach(password);
					}

					@Override
					public void error(ErrorModel error) {
						setChanged();
						// attachResult is not touched here, so it still holds the previous call's
						// text; observers tell failure apart by the ErrorModel argument.
						notifyObservers(error);
					}
				});
	}

}
