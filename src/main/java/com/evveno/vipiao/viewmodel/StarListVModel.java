/*
 * Sends star requests (sign-in, paged detail lists, star lists, follow) to the v4 API through the
 * shared ApiClient singleton and reports each outcome to the inherited listener as an integer
 * event code plus a payload. A positive code marks success and the matching negative code marks
 * failure, so a caller tells results apart by code alone. For the three paged lists, the success
 * code carries null when the server returns no items. Each callback re-runs its own method with
 * the same captured arguments when flushTokenSucess fires, and each repeat builds a fresh
 * callback.
 */
package com.evveno.vipiao.viewmodel;

import android.content.Context;

import com.android.log.Log;
import com.android.textutil.TextHelper;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.BaseModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.StarAllModel;
import com.evveno.vipiao.model.StarFansLeaderModel;
import com.evveno.vipiao.model.StarFollowedModel;
import com.evveno.vipiao.model.StarFollowedSingleModel;
import com.evveno.vipiao.model.StarFuliModel;
import com.evveno.vipiao.model.StarSupportModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.robobinding.presentationmodel.PresentationModelChangeSupport;

public class StarListVModel extends BaseVModel {

	/**
	 * Filled only through their setters; the fetch methods below hand their models to the listener
	 * and don't write these fields.
	 */
	private List<StarSupportModel.BodyItem> listSupport;
	private List<StarFuliModel.BodyItem> listFuli;
	private List<StarFansLeaderModel.BodyItem> listFansLeader;

	public List<StarSupportModel.BodyItem> getListSupport() {
		return listSupport;
	}

	public void setListSupport(List<StarSupportModel.BodyItem> listSupport) {
		this.listSupport = listSupport;
	}

	public List<StarFuliModel.BodyItem> getListFuli() {
		return listFuli;
	}

	public void setListFuli(List<StarFuliModel.BodyItem> listFuli) {
		this.listFuli = listFuli;
	}

	public List<StarFansLeaderModel.BodyItem> getListFansLeader() {
		return listFansLeader;
	}

	public void setListFansLeader(List<StarFansLeaderModel.BodyItem> listFansLeader) {
		this.listFansLeader = listFansLeader;
	}

	private Context context;

	public StarListVModel(Context context) {
		this.context = context;
		// RoboBinding's change-support object is bound to this instance so that presentation-model
		// property changes can be announced. It is stored in the changeSupport field this class
		// inherits.
		changeSupport = new PresentationModelChangeSupport(this);
	}

	/**
	 * 明星签到
	 */
	public static final String STAR_SIGN_URL = "star/sign";
	/**
	 * Every event code in this class is distinct (10, 1 to 3, 7 to 9, 11 and their negatives), so
	 * one listener can tell all requests apart; keep new codes unique.
	 */
	public final static int STAR_SIGN_SUCCESS = 10;
	public final static int STAR_SIGN_ERROR = -10;

	/**
	 * star_id must be non-null, because Hashtable throws NullPointerException on a null value.
	 */
	public void starSign(final String star_id){
		Map<String, String> params = new Hashtable<>();
		params.put("star_id", star_id);
		ApiClient.getInstance().postWithPath(UrlConstants.apiVersionV4, STAR_SIGN_URL,params, BaseModel.class, new NetWorkCallBack<BaseModel>() {
			@Override
			public void success(BaseModel model) {
				String status_code = model.getStatus_code();
				if (listener == null) return;
				// Only a status code of exactly "200" counts as success. Any other code, e.g.
				// "500", goes out as STAR_SIGN_ERROR with an empty payload, while calls to error()
				// carry a message instead.
				if(status_code.equals("200")){
					listener.resovleListenerEvent(STAR_SIGN_SUCCESS, status_code);
				}else{
					listener.resovleListenerEvent(STAR_SIGN_ERROR, "");
				}

			}

			@Override
			public void flushTokenSucess() {
				// Re-issues the identical sign request with the captured star_id.
				starSign(star_id);
			}

			@Override
			public void error(ErrorModel model) {
				if(listener != null){
					// defaultIfBlank falls back to a fixed sign-failure text when the server
					// message is blank.
					listener.resovleListenerEvent(STAR_SIGN_ERROR, TextHelper.defaultIfBlank( model.getMessage(),"签到失败"));
				}
			}
		});
	}

	// ************************************ 明星详情  ***********************************************
	public final static String GET_SUPPORT_DATA_URL = "star/support";
	/**
	 * Support, fuli and fansleader use codes 1, 2 and 3 with their negatives, so one listener can
	 * route all three detail lists.
	 */
	public final static int GET_SUPPORT_DATA_SUCCESS = 1;
	public final static int GET_SUPPORT_DATA_ERROR = -1;

	/**
	 * Requests one page of a star's support list with ten items per page (pn is fixed at "10").
	 * page is sent verbatim as p, so the caller formats it, e.g. "1" for the first page.
	 */
	public void getSupportData(final String star_id,final String page) {
		Map<String, String> mapPar = new Hashtable<String, String>();
		mapPar.put("star_id", star_id);
		mapPar.put("p", page);
		mapPar.put("pn", "10");
		ApiClient.getInstance().getWithPath(UrlConstants.apiVersionV4, GET_SUPPORT_DATA_URL, mapPar,
				StarSupportModel.class, new NetWorkCallBack<StarSupportModel>() {
					@Override
					public void success(StarSupportModel model) {
						List<StarSupportModel.BodyItem> list = model.getData();
						// A non-empty list delivers the whole model. A null or empty list still
						// fires GET_SUPPORT_DATA_SUCCESS, but with a null payload, so that case
						// differs from a failure, which uses GET_SUPPORT_DATA_ERROR.
						if (listener != null && list != null && list.size() > 0) {
							listener.resovleListenerEvent(GET_SUPPORT_DATA_SUCCESS, model);
						}else if (listener != null){
							listener.resovleListenerEvent(GET_SUPPORT_DATA_SUCCESS,null);
						}
					}

					@Override
					public void flushTokenSucess() {
						getSupportData(star_id,page);
					}

					@Override
					public void error(ErrorModel errorModel) {
						if (listener != null) {
							listener.resovleListenerEvent(GET_SUPPORT_DATA_ERROR,
									TextHelper.defaultIfBlank(errorModel.getMessage(), "获取应援列表数据失败"));
						}
					}
				});
	}
	public final static String GET_FULI_DATA_URL = "star/fuli";
	public final static int GET_FULI_DATA_SUCCESS = 2;
	public final static int GET_FULI_DATA_ERROR = -2;

	/**
	 * Same paging scheme as getSupportData against the fuli endpoint: p is the page, pn is fixed
	 * at 10, and an empty page is reported as GET_FULI_DATA_SUCCESS with null.
	 */
	public void getFuliData(final String star_id,final String page) {
		Map<String, String> mapPar = new Hashtable<String, String>();
		mapPar.put("star_id", star_id);
		mapPar.put("p", page);
		mapPar.put("pn", "10");
		ApiClient.getInstance().getWithPath(UrlConstants.apiVersionV4, GET_FULI_DATA_URL, mapPar,
				StarFuliModel.class, new NetWorkCallBack<StarFuliModel>() {
					@Override
					public void success(StarFuliModel model) {
						List<StarFuliModel.BodyItem> list = model.getData();
						if (listener != null && list != null && list.size() > 0) {
							listener.resovleListenerEvent(GET_FULI_DATA_SUCCESS, model);
						}else if (listener != null){
							listener.resovleListenerEvent(GET_FULI_DATA_SUCCESS,null);
						}
					}

					@Override
					public void flushTokenSucess() {
						getFuliData(star_id,page);
					}

					@Override
					public void error(ErrorModel errorModel) {
						if (listener != null) {
							listener.resovleListenerEvent(GET_FULI_DATA_ERROR,
									TextHelper.defaultIfBlank(errorModel.getMessage(), "获取福利列表数据失败"));
						}
					}
				});
	}
	public final static String GET_FANSLEADER_DATA_URL = "star/fansleader";
	public final static int GET_FANSLEADER_DATA_SUCCESS = 3;
	public final static int GET_FANSLEADER_DATA_ERROR = -3;

	/**
	 * Same paging scheme again for the fansleader endpoint, with its own fallback error text and
	 * codes 3 and -3.
	 */
	public void getFansleaderData(final String star_id,final String page) {
		Map<String, String> mapPar = new Hashtable<String, String>();
		mapPar.put("star_id", star_id);
		mapPar.put("p", page);
		mapPar.put("pn", "10");
		ApiClient.getInstance().getWithPath(UrlConstants.apiVersionV4, GET_FANSLEADER_DATA_URL, mapPar,
				StarFansLeaderModel.class, new NetWorkCallBack<StarFansLeaderModel>() {
					@Override
					public void success(StarFansLeaderModel model) {
						List<StarFansLeaderModel.BodyItem> list = model.getData();
						if (listener != null && list != null && list.size() > 0) {
							listener.resovleListenerEvent(GET_FANSLEADER_DATA_SUCCESS, model);
						}else if (listener != null){
							listener.resovleListenerEvent(GET_FANSLEADER_DATA_SUCCESS,null);
						}
					}

					@Override
					public void flushTokenSucess() {
						getFansleaderData(star_id,page);
					}

					@Override
					public void error(ErrorModel errorModel) {
						if (listener != null) {
							listener.resovleListenerEvent(GET_FANSLEADER_DATA_ERROR,
									TextHelper.defaultIfBlank(errorModel.getMessage(), "获取后援团列表数据失败"));
						}
					}
				});
	}

	// ************************************ 明星详情 end  ***********************************************

	// ************************************ my star home  ***********************************************
	public final static String GET_ALL_STAR_DATA_URL = "star/starlist";
	public final static int GET_ALL_STAR_DATA_SUCCESS = 8;
	public final static int GET_ALL_STAR_DATA_ERROR = -8;

	/**
	 * Requests the full star list with no query parameters. Unlike the paged methods, the model is
	 * forwarded even if it holds no items, and a failure sends a null payload with no message.
	 */
	public void getAllStarData(){
		HashMap<String, String> mapPar = new HashMap<String, String>();
		ApiClient.getInstance().getWithPath(UrlConstants.apiVersionV4, GET_ALL_STAR_DATA_URL,
				mapPar, StarAllModel.class, new NetWorkCallBack<StarAllModel>() {
					@Override
					public void success(StarAllModel model) {
						if (listener != null ) {
							listener.resovleListenerEvent(GET_ALL_STAR_DATA_SUCCESS, model);
						}
					}
					@Override
					public void flushTokenSucess() {
						getAllStarData();
					}
					@Override
					public void error(ErrorModel errorModel) {
						if (listener != null) {
							listener.resovleListenerEvent(GET_ALL_STAR_DATA_ERROR, null);
						}
					}
				});
	}

	public static final String GET_FOLLOWED_STAR_DATA_URL = "star/followed-star";
	public final static int GET_FOLLOWED_STAR_DATA_SUCCESS = 9;
	public final static int GET_FOLLOWED_STAR_DATA_ERROR = -9;

	/**
	 * Same shape as getAllStarData for the followed-star endpoint: no parameters, the model is
	 * passed through unchecked, and the payload is null on error.
	 */
	public void getFollowedStarData(){
		HashMap<String, String> mapPar = new HashMap<String, String>();
		ApiClient.getInstance().getWithPath(UrlConstants.apiVersionV4, GET_FOLLOWED_STAR_DATA_URL,
				mapPar, StarFollowedModel.class, new NetWorkCallBack<StarFollowedModel>() {
					@Override
					public void success(StarFollowedModel model) {
						if (listener != null ) {
							listener.resovleListenerEvent(GET_FOLLOWED_STAR_DATA_SUCCESS, model);
						}
					}
					@Override
					public void flushTokenSucess() {
						getFollowedStarData();
					}
					@Override
					public void error(ErrorModel errorModel) {
						if (listener != null) {
							listener.resovleListenerEvent(GET_FOLLOWED_STAR_DATA_ERROR, null);
						}
					}
				});
	}


	public static final String GET_SINGLE_STAR_DATA_URL = "star/info";
	public final static int GET_SINGLE_STAR_DATA_SUCCESS = 11;
	public final static int GET_SINGLE_STAR_DATA_ERROR = -11;

	/**
	 * Builds its parameters in a HashMap, which, unlike Hashtable, accepts a null star_id at put.
	 */
	public void getSinglerFollowedStarData(final String star_id){
		HashMap<String, String> mapPar = new HashMap<String, String>();
		mapPar.put("star_id", star_id);
		ApiClient.getInstance().getWithPath(UrlConstants.apiVersionV4, GET_SINGLE_STAR_DATA_URL,
				mapPar, StarFollowedSingleModel.class, new NetWorkCallBack<StarFollowedSingleModel>() {
					@Override
					public void success(StarFollowedSingleModel model) {
						if (listener != null ) {
							listener.resovleListenerEvent(GET_SINGLE_STAR_DATA_SUCCESS, model);
						}
					}
					@Override
					public void flushTokenSucess() {
						getSinglerFollowedStarData(star_id);
					}
					@Override
					public void error(ErrorModel errorModel) {
						if (listener != null) {
							listener.resovleListenerEvent(GET_SINGLE_STAR_DATA_ERROR, null);
						}
					}
				});
	}




	public final static String POST_FOLLOWED_STAR_DATA_URL = "star/follow-star";
	public final static int POST_FOLLOWED_SUCCESS = 7;
	public final static int POST_FOLLOWED_ERROR = -7;
	/**
	 * Follows several stars in one POST by packing all ids into a single star_ids value. As in
	 * starSign, success requires status code "200".
	 */
	public void starFollow(final List<String> star_ids){
		Map<String, String> params = new Hashtable<>();
		// builds a JSON array of quoted ids, e.g. ["1","2"]
		StringBuffer sb = new StringBuffer("[");
		// A comma follows each id except the last: ids 7 and 12 yield ["7","12"], and an empty
		// list yields [].
		for (int i = 0; i < star_ids.size(); i++) {
			sb.append("\"");
			sb.append(star_ids.get(i));
			sb.append("\"");
			if (i != star_ids.size()-1) {
				sb.append(",");
			}
		}
		sb.append("]");
		params.put(new String("star_ids"), sb.toString());
		Log.debug("star_ids", sb.toString());
		ApiClient.getInstance().postWithPath(UrlConstants.apiVersionV4, POST_FOLLOWED_STAR_DATA_URL,params, BaseModel.class, new NetWorkCallBack<BaseModel>() {
			@Override
			public void success(BaseModel model) {
				String status_code = model.getStatus_code();
				if (listener == null) return;
				if(status_code.equals("200")){
					listener.resovleListenerEvent(POST_FOLLOWED_SUCCESS, status_code);
				}else{
					listener.resovleListenerEvent(POST_FOLLOWED_ERROR, "");
				}

			}

			@Override
			public void flushTokenSucess() {
				// Passes the same list reference again, so the packed string is rebuilt from the
				// list's contents at the time of the repeat.
				starFollow(star_ids);
			}

			@Override
			public void error(ErrorModel model) {
				if(listener != null){
					listener.resovleListenerEvent(POST_FOLLOWED_ERROR, TextHelper.defaultIfBlank( model.getMessage(),"关注明星失败"));
				}
			}
		});
	}
}
