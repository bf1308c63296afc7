/*
 * Backs a paged list of events. getActiveNativeData requests one page with a sort value, replaces
 * mData with that page and tells the listener which page arrived; the getters then read list,
 * pagination and style from the stored data. Each success overwrites mData, so the list and
 * pagination getters describe only the latest page, never an accumulation of pages.
 */
package com.evveno.vipiao.viewmodel;

import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.ActiveNativeDataModel;
import com.evveno.vipiao.model.ActiveNativeItemModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.PaginationIntModel;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.HashMap;
import java.util.List;

public class ActiveNativeVModel extends BaseVModelNew {
	public final String GET_ACTIVE_LIST_URL = "eventing/all-event";
	public static final int GET_ACTIVE_LIST_SUCCESS = 1;
	public static final int GET_ACTIVE_LIST_ERROR = -1;
	/**
	 * Latest page's data; null before the first success or when the response carries no data.
	 */
	private ActiveNativeDataModel.Data mData;
	private ActiveNativeDataModel.Data.Style mStyle;

	public ActiveNativeVModel() {

	}

	public List<ActiveNativeItemModel> getActiveNativeItemModels() {
		return (mData == null) ? null : mData.getList();
	}

	public PaginationIntModel getPaginationIntModel() {
		return (mData == null) ? null : mData.getPagination();
	}

	public ActiveNativeDataModel.Data.Style getStyle() {
		return mStyle;
	}

	public void getActiveNativeData(final int page, final int page_size, final int sort) {
		HashMap<String, String> hashmap = new HashMap<String, String>();
		hashmap.put("page", page + "");
		hashmap.put("page_size", page_size + "");
		hashmap.put("sort", sort + "");
		mNetWorkUtils.getWithPath(UrlConstants.apiVersionV5, GET_ACTIVE_LIST_URL, hashmap, ActiveNativeDataModel.class,
				new NetWorkCallBack<ActiveNativeDataModel>() {
					@Override
					public void success(ActiveNativeDataModel model) {
						mData = model.getData();
						// Later pages leave mStyle untouched, e.g. loading page 3 after page 1
						// keeps page 1's style even when page 3 carries its own.
						if (page == 1) {
							// 第一页保留
							mStyle = (mData == null) ? null : mData.getStyle();
						}

						if (null != listener) {
							// The page number is the payload, letting the listener tell a first
							// load from a later page.
							listener.resovleListenerEvent(GET_ACTIVE_LIST_SUCCESS, page);
						}
					}

					@Override
					public void flushTokenSucess() {
						getActiveNativeData(page, page_size, sort);
					}

					@Override
					public void error(ErrorModel model) {
						if (null != listener) {
							listener.resovleListenerEvent(GET_ACTIVE_LIST_ERROR, null);
						}
					}
				});
	}
}
