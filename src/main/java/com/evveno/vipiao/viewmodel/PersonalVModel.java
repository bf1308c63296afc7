/*
 * Holds the personal profile fields bound to a view and reports view clicks to a
 * ViewBinderListener as integer event codes. It also sends profile requests through ApiClient. On
 * success, getUserData and update pass the raw response to setUser. uploadHeader instead calls
 * getUserData, so a header upload is followed by a profile fetch. setUser rebuilds the profile
 * JSON with the stored token, hands it to the application and reports the outcome. A token refresh
 * callback reruns the same request with the same arguments.
 */
package com.evveno.vipiao.viewmodel;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.net.FormImage;
import com.android.textutil.DateUtils;
import com.android.textutil.JsonUtils;
import com.android.textutil.TextHelper;
import com.android.textutil.TokenStore;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.model.BaseModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.UserDataModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.utils.AppPreferences;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;
import com.evveno.vipiao.viewbinder.ViewBinderListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.robobinding.annotation.PresentationModel;
import org.robobinding.aspects.PresentationModelMixin;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class PersonalVModel implements PresentationModelMixin {

	/**
	 * 头像
	 */
	private String header;

	/**
	 * 手机号
	 */
	private String mobile;
	/**
	 * 昵称
	 */
	private String nickName;
	/**
	 * 邮件
	 */
	private String email;
	/**
	 * 生日
	 */
	private String birthday;
	/**
	 * 性别
	 */
	private String sex;
	/**
	 * 签名
	 */
	private String sign;
	
	/**
	 * 开关
	 */
	private String is_perfect;
	/**
	 * 是否需要显示toast
	 */
	public boolean isNeedToast;

	/**
	 * May stay null; every notification below checks it first and is dropped when it is unset.
	 */
	private ViewBinderListener listener;
	/**
	 * Listener event codes are distinct ints from 1 to 10; SIGN_CLICK_EVENT is 9, out of numeric
	 * order.
	 */
	public static final int HEADER_CLICK_EVENT = 1;
	public static final int BIRTHDAT_CLICK_EVENT = 2;

	public static final int NAME_CLICK_EVENT = 3;
	public static final int EMAIL_CLICK_EVENT = 4;

	public static final int SEX_CLICK_EVENT = 5;

	public static final int SIGN_CLICK_EVENT = 9;

	public static final int USER_CHANGE_EVENT_OK = 6;

	public static final int USER_CHANGE_EVENT_ERR = 7;
	
	public static final int USER_CHANGE_EVENT_ERR_TO_LOGIN = 10;

	public static final int UPDATE_HEADER_EVENT = 8;
	private AppPreferences mSharePreUtils;
	private TokenStore mSharePreTokenUtils;
	
	VipiaoApplication app;
	
	/**
	 * Fetches the token and preference singletons from the application; app is kept for
	 * updateUserInfo in setUser.
	 */
	public PersonalVModel(VipiaoApplication app) {
		super();
		// Hands this instance to the mixin implementation before any field is assigned.
		PresentationModelMixin.Impl.aspectOf().ajc$before$org_robobinding_aspects_PresentationModelMixin$Impl$1$57e64514(this);
		// Starts true, so result events are reported unless a caller clears the flag.
		isNeedToast=true;
		this.app = app;
		mSharePreTokenUtils = TokenStore.getInstance(app);
		mSharePreUtils = AppPreferences.getInstance(app);
	}

	public void setListener(ViewBinderListener listener) {
		this.listener = listener;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getBirthday() {
		// A null or empty birthday gives "" without calling DateUtils. Otherwise the stored text
		// is reformatted on every read, while setBirthday stores it unchanged.
		return TextUtils.isEmpty(birthday)?"":DateUtils.formatDashDate(birthday);
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getHeader() {
		return header;
	}

	public void setHeader(String header) {
		this.header = header;
	}

	/**
	 * Header and birthday clicks send an empty Bundle; the other click handlers send the current
	 * field value, which may be null.
	 */
	public void headerOnClick() {
		if (listener != null) {
			listener.resovleListenerEvent(HEADER_CLICK_EVENT, new Bundle());
		}
	}

	public void birthdayOnClick() {
		if (listener != null) {
			listener.resovleListenerEvent(BIRTHDAT_CLICK_EVENT, new Bundle());
		}
	}

	public void nameOnClick() {
		if (listener != null) {
			listener.resovleListenerEvent(NAME_CLICK_EVENT, nickName);
		}
	}

	public void emailOnClick() {
		if (listener != null) {
			listener.resovleListenerEvent(EMAIL_CLICK_EVENT, email);
		}
	}
	
	public void signOnClick(){
		if (listener != null) {
			listener.resovleListenerEvent(SIGN_CLICK_EVENT, sign);
		}
	}

	public void sexOnClick() {
		if (listener != null) {
			listener.resovleListenerEvent(SEX_CLICK_EVENT, sex);
		}
	}

	public String getIs_perfect() {
		return is_perfect;
	}

	public void setIs_perfect(String is_perfect) {
		this.is_perfect = is_perfect;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	/**
	 * 上传头像
	 * 
	 * @param image
	 *            图片参数
	 */
	public void uploadHeader(final FormImage image) {
		List<FormImage> list = new ArrayList<FormImage>();
		list.add(image);
		ApiClient.getInstance().uploadDefault("user/header", list, null,
				BaseModel.class, new NetWorkCallBack<BaseModel>() {

					@Override
					public void success(BaseModel model) {
						// Starts a profile refresh, then reports UPDATE_HEADER_EVENT carrying the
						// same image object that was uploaded.
						getUserData();
						if (listener != null) {
							listener.resovleListenerEvent(UPDATE_HEADER_EVENT,
									image);
						}
					}

					@Override
					public void flushTokenSucess() {
						// Reruns the upload with the same image after the token refresh; no retry
						// count is kept.
						uploadHeader(image);
					}

					@Override
					public void error(ErrorModel model) {
						if (listener != null) {
							listener.resovleListenerEvent(USER_CHANGE_EVENT_ERR,
									TextHelper.defaultIfBlank(model.getMessage(), "更新失败"));
						}
					}

				});
	}

	/**
	 * 获取个人资料
	 */
	public void getUserData() {
		// Sends a null parameter map and asks for the body as a String so that setUser can parse
		// it.
		ApiClient.getInstance().post("user/user-data",
				(Map<String, String>) null, String.class,
				new NetWorkCallBack<String>() {

					@Override
					public void success(String model) {
						setUser(model);
					}

					@Override
					public void flushTokenSucess() {
						getUserData();
					}

					@Override
					public void error(ErrorModel model) {
						// Error reports here ignore isNeedToast and fall back to a default failure
						// text when the server message is blank.
						if (listener != null) {
							listener.resovleListenerEvent(USER_CHANGE_EVENT_ERR,
									TextHelper.defaultIfBlank(model.getMessage(), "更新失败"));
						}
					}
				});
	}

	/**
	 * 更新个人资料
	 * 
	 * @param param
	 *            参数
	 */
	public void update(final Map<String, String> param) {
		ApiClient.getInstance().post("user/update-user-data", param,
				String.class, new NetWorkCallBack<String>() {

					@Override
					public void success(String model) {
						setUser(model);
					}

					@Override
					public void flushTokenSucess() {
						update(param);
					}

					@Override
					public void error(ErrorModel model) {
						if (listener != null) {
							listener.resovleListenerEvent(USER_CHANGE_EVENT_ERR,
									TextHelper.defaultIfBlank(model.getMessage(), "更新失败"));
						}
					}

				});
	}

	/**
	 * Needs status_code, message and a data object holding a user entry. A missing key or non-JSON
	 * text throws JSONException and takes the error branch. It does not assign bound fields such
	 * as nickName.
	 */
	public void setUser(String user) {
		try {
			UserDataModel json = new UserDataModel();
			JSONObject data = new JSONObject(user);
			String status = data.getString("status_code");
			String message = data.getString("message");

			JSONObject userJson = data.getJSONObject("data");
			String str = userJson.getString("user");
			UserDataModel.BodyItem temp = JsonUtils.parseObject(str,
					UserDataModel.BodyItem.class);

			UserDataModel.Body dataItem = new UserDataModel.Body();
			dataItem.setUser(temp);

			// The token comes from TokenStore, not from the response.
			dataItem.setToken(mSharePreTokenUtils.getToken());

			json.setMessage(message);
			json.setStatus_code(status);
			json.setData(dataItem);

			// Serialised with fastjson and passed whole to the application.
			String json_string = JSON.toJSONString(json);
			com.android.log.Log.print("update_log", status);
			app.updateUserInfo(json_string);
			// A false isNeedToast suppresses exactly one OK or error report, then resets to true.
			// A caller that clears it before update gets no listener call for that response, but
			// does for the next.
			if(isNeedToast){
				if (listener != null) {
					listener.resovleListenerEvent(USER_CHANGE_EVENT_OK, null);
				}
			}else{
				isNeedToast= true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if(isNeedToast){
				if (listener != null) {
					listener.resovleListenerEvent(USER_CHANGE_EVENT_ERR, "更新失败");
				}	
			}else{
				isNeedToast= true;
			}
		}
	}

    public PresentationModelChangeSupport __changeSupport;

	/**
	 * Accessors the mixin implementation uses to store and read __changeSupport.
	 */
	public PresentationModelChangeSupport ajc$interFieldGet$org_robobinding_aspects_PresentationModelMixin$Impl$org_robobinding_aspects_PresentationModelMixin$__changeSupport() {
		return __changeSupport;
	}

	public void ajc$interFieldSet$org_robobinding_aspects_PresentationModelMixin$Impl$org_robobinding_aspects_PresentationModelMixin$__changeSupport(PresentationModelChangeSupport support) {
		__changeSupport = support;
	}

	@Override
	public PresentationModelChangeSupport getPresentationModelChangeSupport() {
		// Delegates to the mixin implementation, which reads the change support through the
		// accessor above.
		return PresentationModelMixin.Impl.ajc$interMethod$org_robobinding_aspects_PresentationModelMixin$Impl$org_robobinding_aspects_PresentationModelMixin$getPresentationModelChangeSupport(this);
	}
		
}
