/*
 * Fetches a user's follow list or fan list from the "fandom/fans" endpoint and reports the outcome
 * to the attached listener as an integer event code. The ac argument picks both the list and the
 * code: "0" maps to the follow codes and "1" to the fan codes. The listener is checked only when
 * the response arrives, so a result that comes back while none is set is dropped.
 */
package com.evveno.vipiao.viewmodel;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.FansAndFollowModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class FansFollowVModel extends BaseVModel {

	public static final int GET_FOLLOW_LIST_DATA_SUCCESS = 1;/* 获取关注列表数据成功 */
	public static final int GET_FANS_LIST_DATA_SUCCESS = 2;/* 获取粉丝列表数据成功 */

	public static final int GET_FOLLOW_LIST_DATA_ERROR = -1;/* 获取关注列表数据失败 */
	public static final int GET_FANS_LIST_DATA_ERROR = -2;/* 获取粉丝列表数据失败 */

	public static final int USER_CHANGE_EVENT_ERR_TO_LOGIN = 3;

	public static final String GET_FANS_FOLLOW_LIST_DATA_URL = "fandom/fans";/* 获取粉丝和关注列表 */

	protected PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(this);

	@Override
	public PresentationModelChangeSupport getPresentationModelChangeSupport() {
		return changeSupport;
	}

	/**
	 * 功能：获取粉丝和关注列表数据
	 */
	public void getFansFollowListData(final String followeds_id, final int page, final int page_size, final String ac) {
		// Hashtable rejects null values, so followeds_id and ac must be non-null or put throws
		// NullPointerException; page numbers go out as decimal strings, e.g. page 2 becomes "2".
		Map<String, String> p = new Hashtable<String, String>();
		p.put("followeds_id", followeds_id);
		p.put("page", page + "");
		p.put("page_size", page_size + "");
		p.put("ac", ac);

		ApiClient.getInstance().get(GET_FANS_FOLLOW_LIST_DATA_URL, p, FansAndFollowModel.class,
				new NetWorkCallBack<FansAndFollowModel>() {

					@Override
					public void success(FansAndFollowModel model) {
						if (listener != null) {
							// An ac other than "0" or "1" still sends the request but fires no
							// event on either success or error.
							if ("0".equals(ac)) {//关注
								listener.resovleListenerEvent(GET_FOLLOW_LIST_DATA_SUCCESS, model);
							} else if ("1".equals(ac)) {//粉丝
								listener.resovleListenerEvent(GET_FANS_LIST_DATA_SUCCESS, model);
							}
						}

					}

					@Override
					public void flushTokenSucess() {
						// After a token refresh the identical request is sent again with the
						// captured arguments, and that request's callbacks decide which event
						// fires.
						getFansFollowListData(followeds_id, page, page_size, ac);
					}

					@Override
					public void error(ErrorModel errorModel) {
						if (listener != null) {
							if ("0".equals(ac)) {//关注
								// A blank server message is replaced by the fixed fallback text,
								// so the error payload is a String rather than the ErrorModel.
								listener.resovleListenerEvent(GET_FOLLOW_LIST_DATA_ERROR,
										TextHelper.defaultIfBlank(errorModel.getMessage(), "网络失败"));
							} else if ("1".equals(ac)) {//粉丝
								listener.resovleListenerEvent(GET_FANS_LIST_DATA_ERROR,
										TextHelper.defaultIfBlank(errorModel.getMessage(), "网络失败"));
							}
						}
					}
				});
	}
}
