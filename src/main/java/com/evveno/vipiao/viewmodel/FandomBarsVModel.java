/*
 * Sends three fandom requests through the ApiClient singleton and reports each outcome to the
 * bound listener as an integer code plus a payload. Success codes are positive and error codes are
 * their negatives. Every request builds a string map of parameters and passes the response class
 * to parse into. Its callback's flushTokenSucess re-runs the same method with the same captured
 * arguments, so a token refresh leads to one fresh request. Each dispatch first checks that
 * listener is not null, so a result that arrives with no listener set is dropped.
 */
package com.evveno.vipiao.viewmodel;

import android.content.Context;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.model.BaseModel;
import com.evveno.vipiao.model.CommentMsgSignModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.FansBarsModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

/**
 * 朋友圈ViewModel
 */
@PresentationModel
public class FandomBarsVModel extends BaseVModel {

	public VipiaoApplication app;
	public Context context;

	public FandomBarsVModel(VipiaoApplication app, Context context) {

		this.app = app;
		this.context = context;

	}

	/**
	 * 获取朋友圈接口
	 */
	private static final String FANDOM_FOLLOW_LIST_PARAMS = "fandom/bars";

	/**
	 * 打开朋友圈接口
	 */
	private static final String OPTIONS_FANDOM_FOLLOW_LIST_PARAMS = "fandom/user-bars";
	
	/**
	 * 获取评论消息的红点和数字接口
	 */
	public static final String COMMENT_SIGN_URL = "fandom/user-comments";

	/**
	 * 获取朋友圈列表
	 */
	public final static int FANDOM_FOLLOW_LIST = 1;

	/**
	 * 获取朋友圈列表错误
	 */
	public final static int FANDOM_FOLLOW_LIST_ERRO = -1;

	/**
	 * 打开朋友圈
	 */
	public final static int OPTIONS_FANDOM_FOLLOW_LIST = 2;
	
	public final static int COMMENT_SIGN_SUCCESS = 3;

	/**
	 * 打开朋友圈错误
	 */
	public final static int OPTIONS_FANDOM_FOLLOW_LIST_ERRO = -2;
	
	public final static int COMMENT_SIGN_ERROR = -3;
	
	/**
	 * Uses this model as the source of change events and is handed out by
	 * getPresentationModelChangeSupport.
	 */
	protected PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(
			this);

	@Override
	public PresentationModelChangeSupport getPresentationModelChangeSupport() {
		return changeSupport;
	}

	public void getFandomFollowList(final String intent_bar_id) {
		// Hashtable rejects null values, so a null bar id is sent as an empty string instead.
		Map<String, String> params = new Hashtable<String, String>();
		params.put("performance_bar", intent_bar_id == null ? "" : intent_bar_id);
		ApiClient.getInstance().get(FANDOM_FOLLOW_LIST_PARAMS, params,
				FansBarsModel.class, new NetWorkCallBack<FansBarsModel>() {
					@Override
					public void success(FansBarsModel response) {
						// The payload is the parsed FansBarsModel.
						if (listener != null) {
							listener.resovleListenerEvent(FANDOM_FOLLOW_LIST,
									response);
						}
					}

					@Override
					public void flushTokenSucess() {
						// Repeats the call with the captured id; a later refresh would repeat it
						// again.
						getFandomFollowList(intent_bar_id);
					}

					@Override
					public void error(ErrorModel errorModel) {
						if (listener != null) {
							// The payload is the server message, or the fixed fallback text when
							// that message is blank.
							listener.resovleListenerEvent(
									FANDOM_FOLLOW_LIST_ERRO,
									TextHelper.isBlank(errorModel
											.getMessage()) ? "获取圈子失败"
											: errorModel.getMessage());
						}
					}
				});

	}
	
	/**
	 * 打开朋友圈
	 */
	public void optionsFandomList(final String user_id,final ArrayList<String> bars_id) {

		// HashMap accepts nulls, but user_id is still replaced by an empty string when null.
		Map<String, String> params = new HashMap<String, String>();

		params.put("user_id", user_id == null ? "" : user_id);

		// The ids become JSON text: for the list ["7","9"] the loop gives {"id":["7","9"]}, and an
		// empty list gives {"id":[]}. bars_id itself must be non-null because size() is called on
		// it.
		StringBuffer parmsId = new StringBuffer("{\"id\":[");

		for (int i = 0; i < bars_id.size(); i++) {

			parmsId.append("\"");
			parmsId.append(bars_id.get(i));
			parmsId.append("\"");

			// Adds a comma after each id except the last.
			if (i != bars_id.size() - 1) {
				parmsId.append(",");
			}
		}

		parmsId.append("]}");

		params.put(new String("bars_id"), parmsId.toString());

		ApiClient.getInstance().post(OPTIONS_FANDOM_FOLLOW_LIST_PARAMS, params,
				BaseModel.class, new NetWorkCallBack<BaseModel>() {
					@Override
					public void success(BaseModel response) {				
						if (listener != null) {
							// Success carries no payload, only the code.
							listener.resovleListenerEvent(
									OPTIONS_FANDOM_FOLLOW_LIST, null);
						}
					}

					@Override
					public void flushTokenSucess() {
						// Reuses the same list reference, so the retry encodes the list as it
						// stands at retry time.
						optionsFandomList(user_id,bars_id);
					}

					@Override
					public void error(ErrorModel errorModel) {
						if (listener != null) {
							listener.resovleListenerEvent(
									OPTIONS_FANDOM_FOLLOW_LIST_ERRO,
									TextHelper.isBlank(errorModel
											.getMessage()) ? "获取数据失败"
											: errorModel.getMessage());
						}
					}
				});
	}
	
	public void getCommentMsgSign(){
		
		Map<String, String> params = new Hashtable<String, String>();
		// The sign parameter is always the string "1".
		params.put("sign", "1");
		ApiClient.getInstance().get(
				COMMENT_SIGN_URL,
				params,
				CommentMsgSignModel.class,
				new NetWorkCallBack<CommentMsgSignModel>() {
					@Override
					public void success(CommentMsgSignModel resopnse) {
						if (listener != null) {
							// The payload is the comments value taken from the response's data
							// object, not the whole response.
							listener.resovleListenerEvent(
									COMMENT_SIGN_SUCCESS,
									resopnse.getData().getComments());
						}
					}

					// 刷新token成功后继续调用此方法请求
					@Override
					public void flushTokenSucess() {
						// 递归
						getCommentMsgSign();
					}

					@Override
					public void error(ErrorModel errorModel) {
						if (listener != null) {
							// Unlike the other two requests, the error carries a null payload and
							// drops the server message.
							listener.resovleListenerEvent(COMMENT_SIGN_ERROR,
									null);
						}
					}
				});
		
	}

}
