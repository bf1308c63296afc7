/*
 * Runs the card payment flow against the server. It requests a dynamic verification code, fetches
 * the user's bound cards for an order, and submits the payment, each as a POST through the
 * ApiClient singleton. Results go to the inherited listener as paired codes, positive on success
 * and negative on failure. Every request map turns null string arguments into empty strings
 * because Hashtable rejects null values. Each callback re-sends the same request after a token
 * refresh.
 */
package com.evveno.vipiao.viewmodel;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.model.BankCardModel;
import com.evveno.vipiao.model.BaseModel;
import com.evveno.vipiao.model.DynamicCodeModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.utils.ResultMessages;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class PuFaPayVModel extends BaseVModel {
	
	public static final String GET_DYNAMIC_CODE_URL = "pay/dynamic-code";
	public static final int GET_DYNAMIC_CODE_ERROR = -1;
	public static final int GET_DYNAMIC_CODE_SUCCESS = 1;
	
	public static final String GET_BANK_LIST_URL = "pay/fast-pays";
	public static final int GET_BANK_LIST_ERROR = -2;
	public static final int GET_BANK_LIST_SUCCESS = 2;
	
	//普发网关支付
	public static final String ORDER_PAY_URL = "pay/pay";
	public static final int ORDER_PAY_ERROR = -3;
	public static final int ORDER_PAY_SUCCESS = 3;
	
	
	public PuFaPayVModel() {
		// Assigns the change support field inherited from the base model, with this instance as
		// its source.
		changeSupport = new PresentationModelChangeSupport(this);
	}
	
	
	/**
	 *	获取动态验证码
	 * 
	 */
	public void getDynamicCode(final int type,final String card_no,final String tele_no){
		Map<String, String> requestParams = new Hashtable<String, String>();
		requestParams.put("card_no", card_no==null?"":card_no);
		requestParams.put("tele_no", tele_no==null?"":tele_no);
		// The int type is sent as decimal text; for example, 1 becomes "1".
		requestParams.put("type", type+"");

		ApiClient.getInstance().post(
				GET_DYNAMIC_CODE_URL, requestParams,
				DynamicCodeModel.class, new NetWorkCallBack<DynamicCodeModel>() {
					
					@Override
					public void success(DynamicCodeModel responseT) {
						if (listener != null) {
							// Only the phone number from the response data is passed on, not the
							// whole model.
							listener.resovleListenerEvent(GET_DYNAMIC_CODE_SUCCESS, responseT.getData().getTeleNo());
						}
					}
					
					@Override
					public void flushTokenSucess() {
						getDynamicCode(type,card_no,tele_no);
					}
					
					@Override
					public void error(ErrorModel error) {
						if (listener != null) {
							listener.resovleListenerEvent(GET_DYNAMIC_CODE_ERROR,
									TextHelper.defaultIfBlank(error.getMessage(), "获取验证码失败"));
						}
					}
				});
	}
	
	
	/**
	 * 获取用户绑卡列表
	 */
	public void getBankList(final String idt,final String order_no) {

		Map<String, String> requestParams = new Hashtable<String, String>();
		requestParams.put("idt", idt==null?"":idt);
		requestParams.put("order_no", order_no==null?"":order_no);

		ApiClient.getInstance().post(
				GET_BANK_LIST_URL, requestParams,
				BankCardModel.class, new NetWorkCallBack<BankCardModel>() {

					@Override
					public void success(BankCardModel responseT) {
						if (listener != null) {
							// The whole card model is forwarded to the listener.
							listener.resovleListenerEvent(GET_BANK_LIST_SUCCESS, responseT);
						}
					}

					@Override
					public void flushTokenSucess() {
						getBankList(idt, order_no);
					}

					@Override
					public void error(ErrorModel error) {
						if (listener != null) {
							listener.resovleListenerEvent(GET_BANK_LIST_ERROR,
									TextHelper.defaultIfBlank(error.getMessage(), "网络失败"));
						}
					}
				});
	}
	
	
	/**
	 * 普发网关支付
	 */
	public void orderPay(final String order_no,final String pay_amount, final int idt, final String verity_code, final String sign_id) {

		Map<String, String> requestParams = new Hashtable<String, String>();
		requestParams.put("order_no", order_no==null?"":order_no);
		requestParams.put("pay_amount", pay_amount==null?"":pay_amount);
		requestParams.put("verity_code", verity_code==null?"":verity_code);
		requestParams.put("sign_id", sign_id==null?"":sign_id);
		// idt is an int here but a String in getBankList; both reach the request as text, for
		// example 3 becomes "3".
		requestParams.put("idt", idt+"");

		ApiClient.getInstance().post(
				ORDER_PAY_URL, requestParams,
				BaseModel.class, new NetWorkCallBack<BaseModel>() {

					@Override
					public void success(BaseModel responseT) {
						if (listener != null) {
							// The success event carries a message string instead of the response:
							// the server message, resolved through ResultMessages.messageOrDefault
							// with the given success text.
							listener.resovleListenerEvent(ORDER_PAY_SUCCESS, ResultMessages.messageOrDefault(responseT.getMessage(),"支付成功"));
						}
					}

					@Override
					public void flushTokenSucess() {
						// The retry re-sends the same verification code and sign id captured from
						// the first call.
						orderPay(order_no, pay_amount, idt,verity_code, sign_id);
					}

					@Override
					public void error(ErrorModel error) {
						if (listener != null) {
							listener.resovleListenerEvent(ORDER_PAY_ERROR,
									TextHelper.defaultIfBlank(error.getMessage(), "支付失败"));
						}
					}
				});
	}
	
}
