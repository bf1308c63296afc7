/*
 * Fetches the user's coupon list with a GET to "coupon/coupons", keeps it in data, and notifies
 * Observable observers when the request finishes.
 */
package com.evveno.vipiao.viewmodel;

import com.android.volley.VolleyError;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.VouchersModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Observable;

public class VouchersFetchVModel extends Observable {

	/**
	 * The list starts out empty, so getData never returns null before the first load. A successful
	 * load replaces the list rather than appending to it.
	 */
	private List<VouchersModel.BodyItem> data = new ArrayList<VouchersModel.BodyItem>();

	public List<VouchersModel.BodyItem> getData() {
		return data;
	}

	private final static String PARAMS = "coupon/coupons";

	public void loadData() {
		ApiClient.getInstance().get(PARAMS, (Map<String, String>) null, VouchersModel.class, new NetWorkCallBack<VouchersModel>() {

					@Override
					public void success(VouchersModel rs) {
						if (rs.getData() != null && rs.getData().getCoupon() != null) {
							// If the response has no body or no coupon list, the previous list is
							// kept, but observers are still notified below.
							data = rs.getData().getCoupon();
						}
						setChanged();
						notifyObservers();
					}

					@Override
					public void flushTokenSucess() {
						// After a token refresh, the load is sent again.
						loadData();
					}

					@Override
					public void error(ErrorModel error) {
						setChanged();
						// Observers receive a new empty VolleyError, not the ErrorModel, so the
						// error details are not passed on and the argument only marks failure.
						notifyObservers(new VolleyError());
					}
				});
	}

}
