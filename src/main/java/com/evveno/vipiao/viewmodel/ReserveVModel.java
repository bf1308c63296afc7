/*
 * Fetches, submits and closes a ticket reservation over the network, and relays each outcome to
 * the bound listener as an event code plus a payload. getReserveData stores the response's data in
 * mRootData, and the getters read from it. Until a fetch succeeds, the getters return null. Every
 * request replaces null arguments with "" before sending. Each callback that reports a refreshed
 * token reissues the same request with the same captured arguments.
 */
package com.evveno.vipiao.viewmodel;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.BaseModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.ProgramDataItemNew;
import com.evveno.vipiao.model.ReserveItemModel;
import com.evveno.vipiao.model.ReserveModel;
import com.evveno.vipiao.model.SceneDataItemNew;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

public class ReserveVModel extends BaseVModelNew {
	/**
	 * Payload of the last successful getReserveData, read by every getter below and overwritten on
	 * each later success.
	 */
	private ReserveModel.Data mRootData;

	public static final String GET_RESERVE_DATA_URL = "reserve/reserve-data"; // 预约详细信息
	/**
	 * The fetch uses ±1, submit ±100 and close ±101, so one listener can tell the three requests
	 * and their outcomes apart by code alone.
	 */
	public static final int GET_RESERVE_DATA_SUCCESS = 1;
	public static final int GET_RESERVE_DATA_ERROR = -1;

	public static final String SUBMIT_RESERVE_DATA_URL = "reserve/reserve-ticket"; //提交预约详细信息
	public static final int SUBMIT_RESERVE_DATA_SUCCESS = 100;
	public static final int SUBMIT_RESERVE_DATA_ERROR = -100;

	public static final String CLOSE_RESERVE_URL = "reserve/reserve-ticketc"; //关闭预约
	public static final int CLOSE_RESERVE_SUCCESS = 101;
	public static final int CLOSE_RESERVE_ERROR = -101;


	public ReserveItemModel getReserveItemModel() {
		return mRootData == null ? null : mRootData.getReserve();
	}

	public ProgramDataItemNew getProgramDataItemNew() {
		return mRootData == null ? null : mRootData.getProgram();
	}

	public SceneDataItemNew getSceneDataItemNew() {
		return mRootData == null ? null : mRootData.getScene();
	}

	public Map<String, String> getGuide_price() {
		return mRootData == null ? null : mRootData.getScene().getGuide_price();
	}

	public ReserveModel.Data getRootData() {
		return mRootData;
	}

	public void getReserveData(final String program_id, final String scene_id, final String reserve_id) {
		// Hashtable rejects null values with a NullPointerException, hence the "" substitution for
		// each argument; a null scene_id, for example, is sent as an empty scene_id parameter.
		Map<String, String> params = new Hashtable<>();
		params.put("program_id", (program_id == null) ? "" : program_id);
		params.put("scene_id", (scene_id == null) ? "" : scene_id);
		params.put("reserve_id", (reserve_id == null) ? "" : reserve_id);
		mNetWorkUtils.getWithPath(UrlConstants.apiVersionV5, GET_RESERVE_DATA_URL, params, ReserveModel.class, new NetWorkCallBack<ReserveModel>() {
			@Override
			public void success(ReserveModel model) {
				// Stored before the listener fires, so a listener can already call the getters
				// from inside the success event.
				mRootData = model.getData();
				if (listener != null) {
					listener.resovleListenerEvent(GET_RESERVE_DATA_SUCCESS, model);
				}
			}

			@Override
			public void flushTokenSucess() {
				// Reissues the fetch with the same three captured arguments once the token is
				// refreshed; the listener hears only from that new request's callbacks.
				getReserveData(program_id, scene_id, reserve_id);
			}

			@Override
			public void error(ErrorModel model) {
				if (listener != null) {
					// The listener receives the message, or "" when it is blank, not the ErrorModel
					// itself.
					listener.resovleListenerEvent(GET_RESERVE_DATA_ERROR, TextHelper.defaultIfBlank(model.getMessage(), ""));
				}
			}

		});
	}


	/**
	 * Posts every reservation field to SUBMIT_RESERVE_DATA_URL as a string, so values such as
	 * ticket_num or ticket_price must already be formatted by the caller; each null becomes "" as
	 * in getReserveData.
	 */
	public void submitReserveInfo(final String reserve_id,
								  final String pay_pwd, final String program_id,
								  final String scene_id, final String address_id, final String ticket_num,
								  final String ticket_fares, final String reserve_mode, final String mobile_num,
								  final String username, final String ticket_price, final String city_id) {

		Map<String, String> params = new Hashtable<>();
		params.put("reserve_id", (reserve_id == null) ? "" : reserve_id);
		params.put("pay_pwd", (pay_pwd == null) ? "" : pay_pwd);
		params.put("program_id", (program_id == null) ? "" : program_id);
		params.put("scene_id", (scene_id == null) ? "" : scene_id);
		params.put("address_id", (address_id == null) ? "" : address_id);
		params.put("ticket_num", (ticket_num == null) ? "" : ticket_num);
		params.put("ticket_fares", (ticket_fares == null) ? "" : ticket_fares);
		params.put("reserve_mode", (reserve_mode == null) ? "" : reserve_mode);
		params.put("mobile_num", (mobile_num == null) ? "" : mobile_num);
		params.put("username", (username == null) ? "" : username);
		params.put("ticket_price", (ticket_price == null) ? "" : ticket_price);
		params.put("city_id", (city_id == null) ? "" : city_id);

		mNetWorkUtils.postWithPath(UrlConstants.apiVersionV5, SUBMIT_RESERVE_DATA_URL, params, BaseModel.class, new NetWorkCallBack<BaseModel>() {
			@Override
			public void success(BaseModel model) {
				if (listener != null) {
					// Unlike the fetch, success passes only the server message, or "" when it is
					// blank, and nothing is stored in mRootData.
					listener.resovleListenerEvent(SUBMIT_RESERVE_DATA_SUCCESS, TextHelper.defaultIfBlank(model.getMessage(), ""));
				}
			}

			@Override
			public void flushTokenSucess() {
				// Retries with all twelve original arguments, in the same order as the method
				// signature.
				submitReserveInfo(reserve_id, pay_pwd, program_id, scene_id, address_id, ticket_num, ticket_fares, reserve_mode,
						mobile_num, username, ticket_price, city_id);
			}

			@Override
			public void error(ErrorModel model) {
				if (listener != null) {
					listener.resovleListenerEvent(SUBMIT_RESERVE_DATA_ERROR, TextHelper.defaultIfBlank(model.getMessage(), ""));
				}
			}

		});
	}

	/**
	 * Posts only reserve_id; mRootData is left as is, so the getters keep returning the previously
	 * fetched reservation.
	 */
	public void closeReserve(final String reserve_id) {
		Map<String, String> params = new Hashtable<>();
		params.put("reserve_id", (reserve_id == null) ? "" : reserve_id);
		mNetWorkUtils.postWithPath(UrlConstants.apiVersionV5, CLOSE_RESERVE_URL, params, BaseModel.class, new NetWorkCallBack<BaseModel>() {
			@Override
			public void success(BaseModel model) {
				if (listener != null) {
					listener.resovleListenerEvent(CLOSE_RESERVE_SUCCESS, TextHelper.defaultIfBlank(model.getMessage(), ""));
				}
			}

			@Override
			public void flushTokenSucess() {
				closeReserve(reserve_id);
			}

			@Override
			public void error(ErrorModel model) {
				if (listener != null) {
					listener.resovleListenerEvent(CLOSE_RESERVE_ERROR, TextHelper.defaultIfBlank(model.getMessage(), ""));
				}
			}
		});
	}
}
