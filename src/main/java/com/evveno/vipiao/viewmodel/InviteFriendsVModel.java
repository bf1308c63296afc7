/*
 * Fetches the invitation rule data and reports the outcome to the view's listener. The callback
 * turns success into GET_INVITATION_DATA_SUCCESS with the parsed InviteFriendsModel, and failure
 * into GET_INVITATION_DATA_ERROR with null. Nothing is stored on the model.
 */
package com.evveno.vipiao.viewmodel;

import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.InviteFriendsModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.HashMap;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class InviteFriendsVModel extends BaseVModel {

	public static final int GET_INVITATION_DATA_SUCCESS = 1;
	public static final int GET_INVITATION_DATA_ERROR = -1;
	public static final String GET_INVITATION_DATA_URL = "invitation/invitation-rule";

	public InviteFriendsVModel() {
		super();
		// Assigns the inherited changeSupport field, with this model as its source, since this
		// class does not declare its own.
		changeSupport = new PresentationModelChangeSupport(this);
	}

	/**
	 * 获取我的邀请方案数据
	 */
	public void getInvitationData() {

		// No parameters are put into this map.
		Map<String, String> _params = new HashMap<String, String>();
		ApiClient.getInstance().get(GET_INVITATION_DATA_URL, _params,
				InviteFriendsModel.class, new NetWorkCallBack<InviteFriendsModel>() {
					@Override
					public void success(InviteFriendsModel inviteData) {
						// Results are dropped when no listener has been set.
						if (listener != null) {
							listener.resovleListenerEvent(
									GET_INVITATION_DATA_SUCCESS, inviteData);
						}
					}

					@Override
					public void flushTokenSucess() {
						// Repeats the same request.
						getInvitationData();
					}

					@Override
					public void error(ErrorModel errorModel) {
						if (listener != null) {
							listener.resovleListenerEvent(
									GET_INVITATION_DATA_ERROR, null);
						}
					}
				});
	}

}
