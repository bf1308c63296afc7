/*
 * Holds a registration form's bound user data and sends the registration request, reporting the
 * outcome to the inherited listener. Setting model or data stores the value, then calls
 * RoboBinding's PresentationModelAspect with a static join point that the static initializer
 * builds when the class loads. register copies its arguments into a parameter map and sends it to
 * the user/register endpoint through NetRequestManager. Each callback becomes a listener event:
 * REGISTER carries the raw string reply, and REGISTER_ERROR carries a message.
 */
package com.evveno.vipiao.viewmodel;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.UserDataModel;
import com.evveno.vipiao.utils.NetRequestManager;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.robobinding.annotation.PresentationModel;
import org.robobinding.aspects.PresentationModelAspect;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class RegisterVModel extends BaseVModel{
	
	public static final int REGISTER = 10;
	public static final int CAPTCHA = 11;  //验证码
	
	public static final int REGISTER_ERROR = -10;
	
	private static final String REGISTER_PARAMS = "user/register";
	
	// 供 RoboBinding 切面在 setter 执行后通知属性变化
	private static JoinPoint.StaticPart setModelJoinPoint = null;
	private static JoinPoint.StaticPart setDataJoinPoint = null;
	
	private UserDataModel model;
	
	private UserDataModel.BodyItem data;
	
	/**
	 * Returned by getPresentationModelChangeSupport; constructed around this instance.
	 */
	protected PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(this);

	static {
		// Runs once at class load, so both join points are non-null before any setter can pass
		// them to the aspect.
		initJoinPoints();
	}

	private static void initJoinPoints() {
		// Each static part records one setter's name, declaring type, parameter type and name, and
		// void return for the aspect to receive.
		Factory factory = new Factory("RegisterVModel.java", RegisterVModel.class);
		setModelJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setModel", "com.evveno.vipiao.viewmodel.RegisterVModel",
				"com.evveno.vipiao.model.UserDataModel", "model", "", "void"), 44);
		setDataJoinPoint = factory.makeSJP("method-execution",
				factory.makeMethodSig("1", "setData", "com.evveno.vipiao.viewmodel.RegisterVModel",
				"com.evveno.vipiao.model.UserDataModel$BodyItem", "data", "", "void"), 52);
	}

	@Override
	public PresentationModelChangeSupport getPresentationModelChangeSupport() {
		return changeSupport;
	}

	public UserDataModel getModel() {
		return model;
	}

	public void setModel(UserDataModel model) {
		// The aspect call sits in finally, so it runs after the assignment on every exit from the
		// method.
		try {
			this.model = model;
		} finally {
			PresentationModelAspect.aspectOf()
					.ajc$after$org_robobinding_aspects_PresentationModelAspect$1$2690c225(this, setModelJoinPoint);
		}
	}

	public UserDataModel.BodyItem getData() {
		return data;
	}

	public void setData(UserDataModel.BodyItem data) {
		try {
			this.data = data;
		} finally {
			PresentationModelAspect.aspectOf()
					.ajc$after$org_robobinding_aspects_PresentationModelAspect$1$2690c225(this, setDataJoinPoint);
		}
	}
	
	public void register(String user_name, String pass_word, String captcha) {
		Map<String, String> params = new Hashtable<>();
		// Hashtable throws NullPointerException on a null value, so each null argument is replaced
		// by an empty string before insertion.
		params.put("user_name", user_name == null ? "" : user_name);
		params.put("pass_word", pass_word == null ? "" : pass_word);
		// Constant value, the same on every call and not taken from any argument.
		params.put("register_source", "android");
		params.put("captcha", captcha == null ? "" : captcha);
		NetRequestManager.getInstance().request(REGISTER_PARAMS, params, String.class, new NetWorkCallBack<String>() {
			
			@Override
			public void success(String baseModel) {
				if (listener != null) {
					listener.resovleListenerEvent(REGISTER, baseModel);
				}
			}
			
			@Override
			public void flushTokenSucess() {
				if (listener != null) {
					listener.resovleListenerEvent(REGISTER_ERROR, "注册失败");
				}
			}
			
			@Override
			public void error(ErrorModel error) {
				if (listener != null) {
					// When the server's message is blank, the fixed failure message is sent
					// instead.
					listener.resovleListenerEvent(REGISTER_ERROR, TextHelper.defaultIfBlank(error.getMessage(), "注册失败"));
				}
			}
		});
	}
}
