/*
 * Loads the discovery page from a v5 API path and posts a check-in, keeping the latest page
 * response and a sign flag for later reads. getFindData stores the whole FindPageModel, which
 * getFindList and getFindBeanList then walk without risking null dereferences; both requests
 * refresh hasSign, which hasSign() reads. Results reach the listener as the FIND_* codes, and each
 * request is sent again after its token refresh succeeds.
 */
package com.evveno.vipiao.viewmodel;

import com.android.net.VolleyHelper;
import com.android.textutil.TextHelper;
import com.android.textutil.TokenStore;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.FindPageModel;
import com.evveno.vipiao.model.FindSignModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindVModel extends BaseVModelNew{
	public static final int FIND_REQUEST_SUCC = 1;
	public static final int FIND_REQUEST_FAIL = -1;
	public static final int FIND_SIGN_SUCC = 2;
	public static final int FIND_SIGN_FAIL = -2;
	private final String FIND_PAGE_URL = "findmodel/find";
	private final String FIND_SIGN_URL = "findmodel/customer-sign";
	FindPageModel findModel;
	/**
	 * Holds "1" or another server value after a response and "0" when none was given; it stays
	 * null until the first response, and hasSign() treats null as not signed.
	 */
	String hasSign;//1 签到了  0没签到

	/**
	 * Returns null when any link of data, find_list or its data is missing, so callers must check
	 * for null rather than an empty list.
	 */
	public List<FindPageModel.DataBeanX.FindListBean.DataBean> getFindBeanList(){
		if(findModel != null && findModel.getData() != null && findModel.getData().getFind_list() != null
				&& findModel.getData().getFind_list().getData() != null){
			return findModel.getData().getFind_list().getData();
		}
		return null;
	}

	public FindPageModel.DataBeanX.FindListBean getFindList(){
		if(findModel != null && findModel.getData() != null && findModel.getData().getFind_list() != null){
			return findModel.getData().getFind_list();
		}
		return null;
	}

	public void getFindData(final int page,final int page_size) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", page + "");
		params.put("page_size", page_size + "");
		ApiClient.getInstance().getWithPath(UrlConstants.apiVersionV5, FIND_PAGE_URL, params, FindPageModel.class, new NetWorkCallBack<FindPageModel>() {
					public void success(FindPageModel findModel) {
						if(listener != null) {
							FindVModel.this.findModel = findModel;
							// A missing data object or a blank sign_status falls back to "0"; for
							// example sign_status "1" makes hasSign() true. The model and flag are
							// stored only while a listener is attached.
							hasSign = findModel != null && findModel.getData() != null  && !TextHelper.isBlank(findModel.getData().getSign_status())
									?findModel.getData().getSign_status():"0";
							listener.resovleListenerEvent(FIND_REQUEST_SUCC, findModel);
						}
					}

					public void flushTokenSucess() {
						getFindData(page,page_size);
					}

					public void error(ErrorModel errorModel) {
						if(listener != null) {
							listener.resovleListenerEvent(FIND_REQUEST_FAIL, null);
						}

					}
				});
	}

	public boolean hasSign(){
		return "1".equals(hasSign);
	}
	public void userSign() {
		Map<String, String> params = new HashMap<String, String>();
		// The retry in flushTokenSucess calls userSign again, which rebuilds this map and reads
		// the token afresh.
		params.put("_vt", TokenStore.getInstance(VolleyHelper.mContext).getToken());
		ApiClient.getInstance().postWithPath(UrlConstants.apiVersionV5, FIND_SIGN_URL, params, FindSignModel.class, new NetWorkCallBack<FindSignModel>() {
					public void success(FindSignModel findModel) {
						if(listener != null) {
							hasSign = findModel != null && findModel.getData() != null  && !TextHelper.isBlank(findModel.getData().getSign_status())
									?findModel.getData().getSign_status():"0";
							// The sign response updates only hasSign; findModel keeps the last
							// page data.
							listener.resovleListenerEvent(FIND_SIGN_SUCC, findModel);
						}
					}

					public void flushTokenSucess() {
						userSign();
					}

					public void error(ErrorModel errorModel) {
						if(listener != null) {
							// Unlike the page failure, which reports null, the sign failure passes
							// the ErrorModel through.
							listener.resovleListenerEvent(FIND_SIGN_FAIL, errorModel);
						}

					}
				});
	}

}
