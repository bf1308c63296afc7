/*
 * Loads one page of exchange records with a GET to the order-list path. The parsed
 * ExchangeRecordBean or an error message goes to the inherited listener, tagged with the success
 * or error code declared here. A flushTokenSucess callback repeats the same page request.
 */
package com.evveno.vipiao.viewmodel;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.bean.ExchangeRecordBean;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class ExchangeRecordVModel extends BaseVModel {

	public ExchangeRecordVModel() {
		super();
		changeSupport=new PresentationModelChangeSupport(this);

	}

	public static final String GET_EXCAHNGE_RECORD_URL = "pmall/order-list";
	public static final int GET_EXCAHNGE_RECORD_SUCCESS = 1;
	public static final int GET_EXCAHNGE_RECORD_ERROR = -1;

	/**下载记录
	 */
	public void getOrderList(final int page,final int page_size) {
		Map<String, String> params = new Hashtable<String, String>();
		// Page and page size are sent as decimal strings; page 2 with size 20 becomes "2" and
		// "20".
		params.put("page", page + "");
		params.put("page_size", page_size + "");
		ApiClient.getInstance().get(GET_EXCAHNGE_RECORD_URL, params,
				ExchangeRecordBean.class,
				new NetWorkCallBack<ExchangeRecordBean>() {

					@Override
					public void success(ExchangeRecordBean t) {
						if (listener != null) {
							listener.resovleListenerEvent(
									GET_EXCAHNGE_RECORD_SUCCESS, t);
						}
					}

					@Override
					public void flushTokenSucess() {
						getOrderList(page, page_size);
					}

					@Override
					public void error(ErrorModel info) {
						if (listener != null) {
							// Uses the built-in network-failure text when the server message is
							// blank.
							listener.resovleListenerEvent(
									GET_EXCAHNGE_RECORD_ERROR,
									TextHelper.defaultIfBlank(info.getMessage(),
											"网络失败"));
						}
					}
				});
	}
}
