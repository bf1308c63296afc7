/*
 * Binds a coupon by posting the stored account number and password to "coupon/bind-coupon", and
 * reports the outcome through java.util.Observable. On success, attachResult becomes the server's
 * "message", and observers are notified with no argument. On error, observers get the ErrorModel
 * and attachResult is left as it was. The setters must be called before attach, because attach
 * reads the fields at send time.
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
 *  用户绑定优惠券
 */
public class VouchersAttachVModel extends Observable {
	private String attachResult;

	private String account_number;
	private String pass_word;
	private final static String PARAMS = "coupon/bind-coupon";

	public String getAttachResult() {
		return attachResult;
	}

	public void attach() {
		Map<String, String> params = new Hashtable<String, String>();
		// Null fields are sent as empty strings, because Hashtable.put throws on a null value.
		params.put("account_number", account_number==null?"":account_number);
		params.put("pass_word", pass_word==null?"":pass_word);
		ApiClient.getInstance().post(PARAMS, params, String.class, new NetWorkCallBack<String>() {

					@Override
					public void success(String result) {
						// This default stays if the body is not JSON or has no "message" key,
						// since getString throws JSONException in that case.
						attachResult = "绑定成功";
						try {
							JSONObject jsonObject = new JSONObject(result);
							attachResult = jsonObject.getString("message");
						} catch (JSONException e) {
							e.printStackTrace();
						}

						// setChanged must come first, or notifyObservers delivers nothing.
						setChanged();
						notifyObservers();
					}

					@Override
					public void flushTokenSucess() {
						// After a token refresh, the whole request is sent again, reading
						// account_number and pass_word as they are at that moment.
						attach();
					}

					@Override
					public void error(ErrorModel error) {
						setChanged();
						notifyObservers(error);
					}
				});
	}

	public void setAccount_number(String account_number) {
		this.account_number = account_number;
	}

	public void setPass_word(String pass_word) {
		this.pass_word = pass_word;
	}

}
