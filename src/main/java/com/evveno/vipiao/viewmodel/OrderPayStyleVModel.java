/*
 * Requests payment data from the server for three kinds of order and reports each outcome to the
 * shared listener as an integer code plus a payload. The two pay methods use commodity_type to
 * choose an endpoint path, an optional base URL and the order-id key, then post.
 * getVipPayStyleData fetches the VIP order instead. Every callback repeats the same call with the
 * same arguments when the network layer reports a refreshed token, and drops the result when no
 * listener is set.
 */
package com.evveno.vipiao.viewmodel;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.VipOrderPayStyleModel;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class OrderPayStyleVModel extends BaseVModel {

	//参赛购买、logo赞助、VIP期货购买中支付方式接口
	private static final String PAY_WEIXIN_PARAMS = "pay/wechat-pre-pay";
	private static final String PAY_WEIXIN_FOR_VIP_PARAMS = "vip/wechat-pre-pay";
	private static final String PAY_WEIXIN_FOR_SUPPORT_PARAMS = "support/wechat-pre-pay";
	private static final String PROGRAM_PAY_ALPAY_PARAMS = "pay/ali-pre-pay";
	private static final String PAY_ALPAY_PARAMS = "vip/ali-pre-pay";
	private static final String SUPPORT_PAY_ALPAY_PARAMS = "support/ali-pre-pay";
	
	
	private static final String GET_VIP_ORDER_URL = "vip/order";
	/**
	 * Codes come in pairs, positive for success and negative for failure: 101 for the VIP order
	 * fetch, 100 for WeChat and 102 for Alipay.
	 */
	public static final int GET_VIP_PAY_STYLE_DATA_SUCCESS = 101;// 获取VIP合约购买支付方式成功
	public static final int GET_VIP_PAY_STYLE_DATA_ERROR = -101;// 获取获取VIP合约购买支付方式失败
	public static final int PAY_WEIXIN = 100;
	public static final int PAY_WEIXIN_ERROR = -100;
	public static final int PAY_ALPAY_ERROR = -102;
	public static final int PAY_ALPAY_SUCCESS = 102;
	
	
    public OrderPayStyleVModel() {
        changeSupport = new PresentationModelChangeSupport(this);
    }
    
    /**
	 * 参赛购买、logo赞助、VIP期货购买中支付方式接口
	 * @param order_id
	 * @param commodity_type 0是普通订单，1是VIP订单，2是赞助订单
	 */
	public void payByWeiXin(final String order_id, final int commodity_type){
		String params = null;
		String baseUrl = null;
		Map<String, String> map = new Hashtable<String, String>();
		
		// For example, commodity_type 1 posts to "vip/wechat-pre-pay" with key
		// vip_period_order_id. Only case 2 sets a base URL (v4); the others leave it null for
		// postWithPath to handle. Any other value leaves params null and sends only trade_type.
		switch (commodity_type) {
		case 0:
			params = PAY_WEIXIN_PARAMS;
			// Hashtable throws NullPointerException on a null value, so a null id is sent as an
			// empty string.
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
		default:
			break;
		}
		// This is added after the switch, so it is sent for every commodity_type, including
		// unknown ones.
		map.put("trade_type", "android");
		
		mNetWorkUtils.postWithPath(baseUrl, params, map, String.class, new NetWorkCallBack<String>() {

			@Override
			public void success(String result) {
				if (listener != null) {
					listener.resovleListenerEvent(PAY_WEIXIN, result);
				}
			}

			@Override
			public void flushTokenSucess() {
				// After a token refresh the whole request is rebuilt and re-posted with the
				// captured arguments.
				payByWeiXin(order_id,commodity_type);
			}

			@Override
			public void error(ErrorModel model) {
				if (listener != null) {
					// On failure the listener gets a null payload; the ErrorModel is not passed
					// on.
					listener.resovleListenerEvent(PAY_WEIXIN_ERROR, null);
				}
			}
		});
	}
	
	/**
	 * 参赛购买、logo赞助、VIP期货购买中支付方式接口(支付宝)
	 * @param order_id
	 */
	public void payByAlpay(final String order_id, final int commodity_type){
		Map<String, String> map = new Hashtable<String, String>();
		String params = "";
		String baseUrl = null;
		// The mapping is the same as in payByWeiXin, but no trade_type is sent, and an unknown
		// type leaves params as "" rather than null.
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
				payByAlpay(order_id,commodity_type);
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
	 * 获取VIP合约购买支付方式
	 */
	public void getVipPayStyleData(final String vip_period_order_id) {
		Map<String, String> map = new Hashtable<String, String>();
		// A null id becomes "" so that the Hashtable accepts it.
		map.put("vip_period_order_id", vip_period_order_id == null ? "" : vip_period_order_id);

		mNetWorkUtils.get(GET_VIP_ORDER_URL, map, VipOrderPayStyleModel.class, new NetWorkCallBack<VipOrderPayStyleModel>() {
			
			@Override
			public void success(VipOrderPayStyleModel model) {
				if (listener != null) {
					listener.resovleListenerEvent(GET_VIP_PAY_STYLE_DATA_SUCCESS, model);
				}
			}
			
			@Override
			public void flushTokenSucess() {
				getVipPayStyleData(vip_period_order_id);
			}
			
			@Override
			public void error(ErrorModel model) {
				if (listener != null) {
					// The listener gets the server message, or "数据异常" when that message is blank.
					listener.resovleListenerEvent(GET_VIP_PAY_STYLE_DATA_ERROR, TextHelper.defaultIfBlank(model.getMessage(), "数据异常"));
				}
			}
		});
	}
}
