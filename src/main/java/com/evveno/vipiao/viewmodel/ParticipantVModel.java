/*
 * Fetches one page of an event's participant list from the v5 API and caches the response body in
 * mData. Both getters read from that cache and return null until the first successful response.
 * Each result also goes to the listener: code 1 with the whole response model, or -1 with an error
 * message.
 */
package com.evveno.vipiao.viewmodel;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.PaginationIntModel;
import com.evveno.vipiao.model.ParticipantModel;
import com.evveno.vipiao.model.ParticipantModel.Data.ParitcipantItem;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class ParticipantVModel extends BaseVModelNew {

	public static final int GET_PARTICIPANT_LIST_DATA_SUCCESS = 1;// 获取参与人数列表信息成功
	public static final int GET_PARTICIPANT_LIST_DATA_ERROR = -1;// 获取参与人数列表信息失败
	private ParticipantModel.Data mData;
	public static final String GET_PARTICIPANT_LIST_DATA_URL = "eventing/user-list";

	
	public List<ParitcipantItem> getParitcipantItems(){
		return mData == null ? null : mData.getList();
	}
	
	public PaginationIntModel getPaginationIntModel(){
		return mData == null ? null : mData.getPagination();
	}
	
	/**
	 * 获取参加赛事人员数据
	 */
	public void getParticipantData(final String event_id, final int page, final int page_size) {
		Map<String, String> map = new Hashtable<String, String>();
		// Concatenating with "" turns a null event_id into the text "null" instead of putting a
		// null into the Hashtable, which would throw.
		map.put("event_id", event_id + "");
		map.put("page", page + "");
		map.put("page_size", page_size + "");

		mNetWorkUtils.getWithPath(UrlConstants.apiVersionV5, GET_PARTICIPANT_LIST_DATA_URL, map, ParticipantModel.class, new NetWorkCallBack<ParticipantModel>() {
			
			@Override
			public void success(ParticipantModel participantModel) {
				// Each success replaces mData, so the getters reflect only the most recently
				// loaded page, not the pages loaded so far.
				mData = participantModel.getData();
				if (listener != null) {
					listener.resovleListenerEvent(GET_PARTICIPANT_LIST_DATA_SUCCESS, participantModel);
				}
			}
			
			@Override
			public void flushTokenSucess() {
				getParticipantData(event_id, page, page_size);
			}
			
			@Override
			public void error(ErrorModel errorModel) {
				if (listener != null) {
					// A blank server message is replaced by TextHelper's default network-error
					// text.
					listener.resovleListenerEvent(GET_PARTICIPANT_LIST_DATA_ERROR, TextHelper.networkErrorIfBlank(errorModel.getMessage()));
				}
			}
		});
	}
}
