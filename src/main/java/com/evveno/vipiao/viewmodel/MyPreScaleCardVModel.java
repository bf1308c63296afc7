/*
 * Fetches one page of the user's presale coupons with a GET through the shared ApiClient. The
 * outcome goes to the inherited listener as a code plus payload: 1 with the parsed
 * MyPreScaleCardModel on success, or -1 with null on error. After a token refresh the same page is
 * requested again.
 */
package com.evveno.vipiao.viewmodel;

import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.MyPreScaleCardModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

/**
 * 我的优惠券的vmodel
 */
@PresentationModel
public class MyPreScaleCardVModel extends BaseVModel {
	// 查看我的优惠券
	public final static String GET_MY_PRE_SCALE_CARD = "coupon/presale-coupons";
	public static final int GET_MY_PRE_SCALE_CARD_ERROR = -1;
	public static final int GET_MY_PRE_SCALE_CARD_SUCCESS = 1;
	protected PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(this);

	@Override
	public PresentationModelChangeSupport getPresentationModelChangeSupport() {
		return this.changeSupport;
	}

	/**
	 * 查看我的优惠券
	 */
	public void getMyPreScaleCardData(final int page, final int page_size) {
		Map<String, String> params = new Hashtable<String, String>();
		// Both paging values are sent as decimal strings, e.g. page 2 and page_size 20 become "2"
		// and "20".
		params.put("page", page + "");
		params.put("page_size", page_size + "");
		ApiClient.getInstance().get(GET_MY_PRE_SCALE_CARD, params, MyPreScaleCardModel.class,
				new NetWorkCallBack<MyPreScaleCardModel>() {

					@Override
					public void success(MyPreScaleCardModel data) {
						if (listener != null) {
							listener.resovleListenerEvent(GET_MY_PRE_SCALE_CARD_SUCCESS, data);
						}
					}

					@Override
					public void flushTokenSucess() {
						// Repeats the request with the captured page and page_size, so the caller
						// sees only the final outcome.
						getMyPreScaleCardData(page, page_size);
					}

					@Override
					public void error(ErrorModel error) {
						if (listener != null) {
							// The ErrorModel is dropped and the payload is null, so listeners
							// cannot show a server message here.
							listener.resovleListenerEvent(GET_MY_PRE_SCALE_CARD_ERROR, null);
						}
					}

				});
	}
}
