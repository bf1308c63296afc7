/*
 * Handles the cashier step of a payment. getPayStyle asks the v5 API which payment methods apply
 * to an order, and payByWeiXin, payByAlpay or payByWallet then request the payment itself. Each
 * reports through the inherited listener with its own code pair: 1/-1 for the method list,
 * 100/-100 for WeChat, 102/-102 for Alipay and 104/-104 for the wallet. After a token refresh,
 * each callback sends the same request again with the same arguments. On failure the WeChat and
 * Alipay paths send a null payload, while getPayStyle and payByWallet forward the ErrorModel.
 */
package com.evveno.vipiao.viewmodel;

import android.content.Context;

import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.BaseModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.PayStyleModel;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

public class PayStyleVModel extends BaseVModelNew {

	public static final String GET_PAY_STYLE_URL = "wallet/cashier";//获取支付方式Url
	public static final int GET_PAY_STYLE_URL_SUCCESS = 1;// 获取获取支付方式成功
	public static final int GET_PAY_STYLE_URL_ERROR = -1;// 获取支付方式失败
	private Context context;

	private static final String PAY_WEIXIN_PARAMS = "pay/wechat-pre-pay";
	private static final String PAY_WEIXIN_FOR_VIP_PARAMS = "vip/wechat-pre-pay";
	private static final String PAY_WEIXIN_FOR_SUPPORT_PARAMS = "support/wechat-pre-pay";
	public static final int PAY_WEIXIN_SUCCESS = 100;
	public static final int PAY_WEIXIN_ERROR = -100;

	private static final String PROGRAM_PAY_ALPAY_PARAMS = "pay/ali-pre-pay";
	private static final String PAY_ALPAY_PARAMS = "vip/ali-pre-pay";
	private static final String SUPPORT_PAY_ALPAY_PARAMS = "support/ali-pre-pay";
	public static final int PAY_ALPAY_ERROR = -102;
	public static final int PAY_ALPAY_SUCCESS = 102;
	
	public static final int PAY_WALLET_SUCCESS = 104;
	public static final int PAY_WALLET_ERROR = -104;
	private static final String PAY_WALLET_PARAMS = "wallet/pay-order";

	public PayStyleVModel(Context context) {
		this.context = context;
	}

	/**
	 * 异步获取支付方式
	 * @param order_code
	 * @param type
	 */
	public void getPayStyle(final String order_code, final String type) {
		Map<String, String> map = new Hashtable<String, String>();
		// These values go in unchecked, so both arguments must be non-null; Hashtable throws on a
		// null value.
		map.put("type", type);
		map.put("order_code", order_code);
		mNetWorkUtils.postWithPath(UrlConstants.apiVersionV5,GET_PAY_STYLE_URL, map, PayStyleModel.class, new NetWorkCallBack<PayStyleModel>() {

			@Override
			public void success(PayStyleModel payStyleModel) {
				if (listener != null) {
					listener.resovleListenerEvent(GET_PAY_STYLE_URL_SUCCESS, payStyleModel);
				}
			}

			@Override
			public void flushTokenSucess() {
				getPayStyle(order_code,type);
			}

			@Override
			public void error(ErrorModel errorModel) {
				if (listener != null) {
					// The whole ErrorModel is passed on, so the caller can read the server's
					// reason.
					listener.resovleListenerEvent(GET_PAY_STYLE_URL_ERROR, errorModel);
				}
			}
		});
	}
	
	/**
	 * 参赛购买、logo赞助、VIP期货购买中支付方式接口(支付宝)
	 * 
	 * @param order_id
	 */
	public void payByAlpay(final String order_id, final int commodity_type) {
		Map<String, String> map = new Hashtable<String, String>();
		String params = "";
		String baseUrl = null;
		// Case 3 uses the same endpoint as case 0 and adds type "3"; for example, id "A1" with
		// type 3 posts order_code=A1 and type=3 to "pay/ali-pre-pay". Only case 2 switches the
		// base URL to v4.
		switch (commodity_type) {
		case 0:
			params = PROGRAM_PAY_ALPAY_PARAMS;
			map.put("order_code", order_id == null ? "" : order_id);
			break;
		case 1:
			params = PAY_ALPAY_PARAMS;
			map.put("vip_period_order_id", order_id == null ? "" : order_id);
			break;
		case 2:
			params = SUPPORT_PAY_ALPAY_PARAMS;
			baseUrl = UrlConstants.apiVersionV4;
			map.put("support_order_code", order_id == null ? "" : order_id);
			break;
		case 3:
			params = PROGRAM_PAY_ALPAY_PARAMS;
			map.put("order_code", order_id == null ? "" : order_id);
			map.put("type", "3");
			break;
		default:
			break;
		}

		mNetWorkUtils.postWithPath(baseUrl, params, map, String.class, new NetWorkCallBack<String>() {

			@Override
			public void success(String result) {
				if (listener != null) {
					listener.resovleListenerEvent(PAY_ALPAY_SUCCESS, result);
				}
			}

			@Override
			public void flushTokenSucess() {
				// After a token refresh the request is rebuilt from the captured id and type, so
				// it reaches the same endpoint again.
				payByAlpay(order_id, commodity_type);
			}

			@Override
			public void error(ErrorModel errorModel) {
				if (listener != null) {
					listener.resovleListenerEvent(PAY_ALPAY_ERROR, null);
				}
			}
		});
	}
	
	/**
	 * 参赛购买、logo赞助、VIP期货购买中支付方式接口
	 * 
	 * @param order_id
	 * @param commodity_type
	 *            0是普通订单，1是VIP订单，2是赞助订单，3是带type=3的普通订单
	 */
	public void payByWeiXin(final String order_id, final int commodity_type) {
		String params = null;
		String baseUrl = null;
		Map<String, String> map = new Hashtable<String, String>();

		// The mapping matches payByAlpay, including the extra type "3" in case 3, with one
		// difference: trade_type "android" is added after the switch for every type.
		switch (commodity_type) {
		case 0:
			params = PAY_WEIXIN_PARAMS;
			map.put("order_code", order_id == null ? "" : order_id);
			break;
		case 1:
			params = PAY_WEIXIN_FOR_VIP_PARAMS;
			map.put("vip_period_order_id", order_id == null ? "" : order_id);
			break;
		case 2:
			params = PAY_WEIXIN_FOR_SUPPORT_PARAMS;
			baseUrl = UrlConstants.apiVersionV4;
			map.put("support_order_code", order_id == null ? "" : order_id);
			break;
		case 3:
			params = PAY_WEIXIN_PARAMS;
			map.put("order_code", order_id == null ? "" : order_id);
			map.put("type", "3");
			break;
		default:
			break;
		}
		map.put("trade_type", "android");

		mNetWorkUtils.postWithPath(baseUrl, params, map, String.class, new NetWorkCallBack<String>() {

			@Override
			public void success(String result) {
				if (listener != null) {
					listener.resovleListenerEvent(PAY_WEIXIN_SUCCESS, result);
				}
			}

			@Override
			public void flushTokenSucess() {
				// The WeChat request is repeated with the original arguments after a token
				// refresh.
				payByWeiXin(order_id, commodity_type);
			}

			@Override
			public void error(ErrorModel errorModel) {
				if (listener != null) {
					listener.resovleListenerEvent(PAY_WEIXIN_ERROR, null);
				}
			}
		});
	}
	
	/**
	 * 余额支付
	 * @param order_code
	 * @param pay_pwd
	 * @param remark
	 * @param type
	 */
	public void payByWallet(final String order_code,
			final String pay_pwd,final String remark,final String type) {
		Map<String, String> map = new Hashtable<String, String>();
		// All four values are put without null checks, so each argument must be non-null or the
		// Hashtable throws.
		map.put("order_code", order_code);
		map.put("pay_pwd", pay_pwd);
		map.put("remark", remark);
		map.put("type", type);

		// The wallet response is parsed as a BaseModel, and the success code 104 carries it
		// unchanged to the listener.
		mNetWorkUtils.postWithPath(UrlConstants.apiVersionV5, PAY_WALLET_PARAMS, map,
				BaseModel.class, new NetWorkCallBack<BaseModel>() {

					@Override
					public void success(BaseModel result) {
						if (listener != null) {
							listener.resovleListenerEvent(PAY_WALLET_SUCCESS, result);
						}
					}

					@Override
					public void flushTokenSucess() {
						// The retry sends the same password and remark again, so they are kept in
						// the callback until it finishes.
						payByWallet(order_code, pay_pwd,remark,type);
					}

					@Override
					public void error(ErrorModel errorModel) {
						if (listener != null) {
							// The wallet error carries the ErrorModel, which lets the caller show
							// why the balance payment failed.
							listener.resovleListenerEvent(PAY_WALLET_ERROR, errorModel);
						}
					}
				});
	}
}
