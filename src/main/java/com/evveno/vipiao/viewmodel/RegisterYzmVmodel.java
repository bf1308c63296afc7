/*
 * Sends a captcha check for a phone number and reports the result to the inherited listener as
 * REGISTER or REGISTER_ERROR. The constructor assigns the inherited changeSupport field, which
 * getPresentationModelChangeSupport then returns. The data field is a plain holder whose setter
 * fires no change notification.
 */
package com.evveno.vipiao.viewmodel;

import com.evveno.vipiao.model.BaseModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.utils.NetRequestManager;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

import org.robobinding.presentationmodel.PresentationModelChangeSupport;

public class RegisterYzmVmodel extends BaseVModel{
	public static final int REGISTER = 1;
	public static final int REGISTER_ERROR = -1;
	private BaseModel data;
	
	public BaseModel getData() {
		return data;
	}
	public void setData(BaseModel data) {
		this.data = data;
	}
	public RegisterYzmVmodel() {
		changeSupport = new PresentationModelChangeSupport(this);
	}

	@Override
	public PresentationModelChangeSupport getPresentationModelChangeSupport() {
		return changeSupport;
	}
	
	private static final String REGISTER_PARAMS = "user/check-captcha";
	
	public void check_Yzm(String phone, String mode, String captcha) {
		Map<String, String> params = new Hashtable<>();
		// A null phone or captcha becomes an empty string because Hashtable refuses null values.
		params.put("phone", phone == null ? "" : phone);
		params.put("mode", mode == null ? "0" : mode);  //非必选，默认'0'
		params.put("captcha", captcha == null ? "" : captcha);
		NetRequestManager.getInstance().request(REGISTER_PARAMS, params, BaseModel.class, new NetWorkCallBack<BaseModel>() {

			@Override
			public void success(BaseModel model) {
				if (listener != null) {
					listener.resovleListenerEvent(REGISTER, model);
				}
			}

			@Override
			public void flushTokenSucess() {
				if (listener != null) {
					listener.resovleListenerEvent(REGISTER_ERROR, "验证码失败");
				}
			}

			@Override
			public void error(ErrorModel error) {
				if (listener != null) {
					listener.resovleListenerEvent(REGISTER_ERROR, error);
				}
			}
		});

	}

}
