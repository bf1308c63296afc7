/*
 * Runs wallet operations against versioned API paths: paying-in, withdrawal, records, bank lookup,
 * identity binding, and setting or resetting the pay password. Each method builds a Hashtable of
 * parameters, calls ApiClient.getWithPath or postWithPath with UrlConstants.apiVersionV5, and
 * forwards the outcome to the listener inherited from BaseVModelNew. Results come as paired event
 * codes: a positive n with the parsed response on success, and -n with the ErrorModel on failure.
 * A token refresh is also reported as -n, with a null payload, and the request is not retried. If
 * no listener is set, results are dropped.
 */
package com.evveno.vipiao.viewmodel;

import android.content.Context;

import com.android.textutil.RsaUtils;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.BankTypeModel;
import com.evveno.vipiao.model.BaseModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.WalletModel;
import com.evveno.vipiao.model.WalletRecordsModel;
import com.evveno.vipiao.model.WithdrawModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

public class WalletVModel extends BaseVModelNew {

	/**
	 * These paths are relative; each request joins them with apiVersionV5. WITHDRAWAL_URL serves
	 * both getWithdrawInfo (GET) and withdrawApply (POST).
	 */
	public final static String SET_PAY_PWD_URL = "wallet/create";
	public final static String BANK_INFO_URL = "wallet/bank-info";
	public final static String WALLET_RECHARGE_URL = "wallet/add-recharge";
	public final static String WALLET_RECORDS_URL = "wallet/wallet-list";
	public final static String WITHDRAWAL_URL = "wallet/withdrawals";
	public final static String RESET_PAY_PWD_URL = "wallet/reset-pay-pwd";
	public final static String GET_WALLET_DATA_URL = "wallet/wallet";
	public final static String BIND_ID_CARD_URL = "wallet/real-name";

	/**
	 * Each success code n is paired with the failure code -n; for example, BIND_ID_CARD_SUCCESS 2
	 * pairs with BIND_ID_CARD_ERROR -2.
	 */
	public final static int GET_MY_WALLET_SUCCESS = 1;// 获取理财钱包数据成功
	public final static int GET_MY_WALLET_ERROR = -1;// 获取理财钱包数据失败
	public final static int BIND_ID_CARD_SUCCESS = 2;// 添加身份证成功
	public final static int BIND_ID_CARD_ERROR = -2;// 添加身份证失败
	public final static int SET_PAY_PWD_SUCCESS = 3;// 设置支付密码成功
	public final static int SET_PAY_PWD__ERROR = -3;// 设置支付密码失败
	public final static int WALLET_RECHARGE_SUCCESS = 4;// 理财钱包充值宝成功
	public final static int WALLET_RECHARGE_ERROR = -4;// 理财钱包充值宝失败
	public final static int WITHDRAWAL_PREPARE_SUCCESS = 5;// 获取理财钱包提现数据成功
	public final static int WITHDRAWAL_PREPARE_ERROR = -5;// 获取理财钱包提现数据失败
	public final static int WITHDRAWAL_SUCCESS = 6;// 理财钱包提现宝成功
	public final static int WITHDRAWAL_ERROR = -6;// 理财钱包提现宝失败
	public final static int BANK_INFO_SUCCESS = 7;// 获取银行信息成功
	public final static int BANK_INFO_ERROR = -7;// 获取银行信息失败
	public final static int WALLET_RECORDS_SUCCESS = 8;// 获取理财钱包交易记录成功
	public final static int WALLET_RECORDS_ERROR = -8;// 获取理财钱包交易记录失败
	public final static int RESET_PAY_PWD_SUCCESS = 9;// 重置支付密码成功
	public final static int RESET_PAY_PWD__ERROR = -9;// 重置支付密码失败

	private Context context;

	public WalletVModel(Context context) {
		this.context = context;
	}

	public void getMyWalletData() {
		// The map is empty, so no query parameters are sent.
		Hashtable<String, String> mapVar = new Hashtable<String, String>();
		ApiClient.getInstance().getWithPath(UrlConstants.apiVersionV5, GET_WALLET_DATA_URL, mapVar, WalletModel.class,
				new NetWorkCallBack<WalletModel>() {

					@Override
					public void success(WalletModel rs) {
						if (null != listener) {
							listener.resovleListenerEvent(GET_MY_WALLET_SUCCESS, rs);
						}
					}

					@Override
					public void flushTokenSucess() {
						if (null != listener) {
							listener.resovleListenerEvent(GET_MY_WALLET_ERROR, null);
						}
					}

					@Override
					public void error(ErrorModel error) {
						if (null != listener) {
							listener.resovleListenerEvent(GET_MY_WALLET_ERROR, error);
						}
					}
				});
	}

	public void bindIdCard(String realName, String idCard) {
		Map<String, String> params = new Hashtable<String, String>();
		// Hashtable.put throws on null, so realName and idCard must both be non-null, or the call
		// fails before any request is made.
		params.put("real_name", realName);
		params.put("id_card", idCard);
		ApiClient.getInstance().postWithPath(UrlConstants.apiVersionV5, BIND_ID_CARD_URL, params, BaseModel.class,
				new NetWorkCallBack<BaseModel>() {

					@Override
					public void success(BaseModel rs) {
						if (null != listener) {
							listener.resovleListenerEvent(BIND_ID_CARD_SUCCESS, rs);
						}
					}

					@Override
					public void flushTokenSucess() {
						if (null != listener) {
							listener.resovleListenerEvent(BIND_ID_CARD_ERROR, null);
						}
					}

					@Override
					public void error(ErrorModel error) {
						if (null != listener) {
							listener.resovleListenerEvent(BIND_ID_CARD_ERROR, error);
						}
					}
				});
	}

	public void setPayPassword(String password) {
		Map<String, String> mapVar = new Hashtable<String, String>();
		// The raw password is passed through RsaUtils.encrypt before it goes into the form, and
		// only the encrypted value is sent.
		mapVar.put("pay_pwd", RsaUtils.encrypt(password));
		ApiClient.getInstance().postWithPath(UrlConstants.apiVersionV5, SET_PAY_PWD_URL, mapVar, BaseModel.class,
				new NetWorkCallBack<BaseModel>() {

					@Override
					public void success(BaseModel rs) {
						if (null != listener) {
							listener.resovleListenerEvent(SET_PAY_PWD_SUCCESS, rs);
						}
					}

					@Override
					public void flushTokenSucess() {
						if (null != listener) {
							listener.resovleListenerEvent(SET_PAY_PWD__ERROR, null);
						}
					}

					@Override
					public void error(ErrorModel error) {
						if (null != listener) {
							listener.resovleListenerEvent(SET_PAY_PWD__ERROR, error);
						}
					}
				});
	}

	public void resetPayPassword(String payPwd, String telephoneNum, String authCode) {
		Map<String, String> mapVar = new Hashtable<String, String>();
		// The new pay password is encrypted just as in setPayPassword, while mobile and captcha
		// are sent as given. All three arguments must be non-null for Hashtable.
		mapVar.put("pay_pwd", RsaUtils.encrypt(payPwd));
		mapVar.put("mobile", telephoneNum);
		mapVar.put("captcha", authCode);
		ApiClient.getInstance().postWithPath(UrlConstants.apiVersionV5, RESET_PAY_PWD_URL, mapVar, BaseModel.class,
				new NetWorkCallBack<BaseModel>() {

					@Override
					public void success(BaseModel rs) {
						if (null != listener) {
							listener.resovleListenerEvent(RESET_PAY_PWD_SUCCESS, rs);
						}
					}

					@Override
					public void flushTokenSucess() {
						if (null != listener) {
							listener.resovleListenerEvent(RESET_PAY_PWD__ERROR, null);
						}
					}

					@Override
					public void error(ErrorModel error) {
						if (null != listener) {
							listener.resovleListenerEvent(RESET_PAY_PWD__ERROR, error);
						}
					}
				});
	}

	public void walletRecharge(String amount, String payType) {
		Map<String, String> mapVar = new Hashtable<String, String>();
		mapVar.put("amount", amount);
		// trade_type is always "android". amount and payType are passed through unchecked.
		mapVar.put("trade_type", "android");
		mapVar.put("pay_type", payType);
		// The response is parsed as a String, so the listener receives the raw body on
		// WALLET_RECHARGE_SUCCESS.
		ApiClient.getInstance().postWithPath(UrlConstants.apiVersionV5, WALLET_RECHARGE_URL, mapVar, String.class,
				new NetWorkCallBack<String>() {

					@Override
					public void success(String rs) {
						if (null != listener) {
							listener.resovleListenerEvent(WALLET_RECHARGE_SUCCESS, rs);
						}
					}

					@Override
					public void flushTokenSucess() {
						if (null != listener) {
							listener.resovleListenerEvent(WALLET_RECHARGE_ERROR, null);
						}
					}

					@Override
					public void error(ErrorModel error) {
						if (null != listener) {
							listener.resovleListenerEvent(WALLET_RECHARGE_ERROR, error);
						}
					}
				});
	}

	public void getWithdrawInfo() {
		Hashtable<String, String> mapVar = new Hashtable<String, String>();
		// This is a GET on the same path that withdrawApply POSTs to, and it reports
		// WITHDRAWAL_PREPARE codes instead of WITHDRAWAL codes.
		ApiClient.getInstance().getWithPath(UrlConstants.apiVersionV5, WITHDRAWAL_URL, mapVar, WithdrawModel.class,
				new NetWorkCallBack<WithdrawModel>() {

					@Override
					public void success(WithdrawModel rs) {
						if (null != listener) {
							listener.resovleListenerEvent(WITHDRAWAL_PREPARE_SUCCESS, rs);
						}
					}

					@Override
					public void flushTokenSucess() {
						if (null != listener) {
							listener.resovleListenerEvent(WITHDRAWAL_PREPARE_ERROR, null);
						}
					}

					@Override
					public void error(ErrorModel error) {
						if (null != listener) {
							listener.resovleListenerEvent(WITHDRAWAL_PREPARE_ERROR, error);
						}
					}
				});
	}

	public void getBankType(String idCard) {
		Map<String, String> params = new Hashtable<String, String>();
		// The ID card number is sent as a query parameter, and the reply is parsed into
		// BankTypeModel.
		params.put("id_card", idCard);
		ApiClient.getInstance().getWithPath(UrlConstants.apiVersionV5, BANK_INFO_URL, params, BankTypeModel.class,
				new NetWorkCallBack<BankTypeModel>() {

					@Override
					public void success(BankTypeModel rs) {
						if (null != listener) {
							listener.resovleListenerEvent(BANK_INFO_SUCCESS, rs);
						}
					}

					@Override
					public void flushTokenSucess() {
						if (null != listener) {
							listener.resovleListenerEvent(BANK_INFO_ERROR, null);
						}
					}

					@Override
					public void error(ErrorModel error) {
						if (null != listener) {
							listener.resovleListenerEvent(BANK_INFO_ERROR, error);
						}
					}
				});
	}

	public void withdrawApply(String realName, String bankNo, String amount, String password, String bankAddress) {
		Map<String, String> mapVar = new Hashtable<String, String>();
		mapVar.put("real_name", realName);
		mapVar.put("bank_num", bankNo);
		mapVar.put("bank_address", bankAddress);
		mapVar.put("amount", amount);
		// This password is sent as given: WithdrawApplyActivity has already passed it through
		// RsaUtils.encrypt. All five values must be non-null.
		mapVar.put("password", password);
		// This is a POST to the path getWithdrawInfo reads, and it reports WITHDRAWAL_SUCCESS or
		// WITHDRAWAL_ERROR.
		ApiClient.getInstance().postWithPath(UrlConstants.apiVersionV5, WITHDRAWAL_URL, mapVar, BaseModel.class,
				new NetWorkCallBack<BaseModel>() {

					@Override
					public void success(BaseModel rs) {
						if (null != listener) {
							listener.resovleListenerEvent(WITHDRAWAL_SUCCESS, rs);
						}
					}

					@Override
					public void flushTokenSucess() {
						if (null != listener) {
							listener.resovleListenerEvent(WITHDRAWAL_ERROR, null);
						}
					}

					@Override
					public void error(ErrorModel error) {
						if (null != listener) {
							listener.resovleListenerEvent(WITHDRAWAL_ERROR, error);
						}
					}
				});
	}

	public void getWalletRecords(String page, String pageSize) {
		Map<String, String> params = new Hashtable<String, String>();
		// page and pageSize are sent as the caller's strings, with no range check, and must be
		// non-null for Hashtable.
		params.put("page", page);
		params.put("page_size", pageSize);
		ApiClient.getInstance().getWithPath(UrlConstants.apiVersionV5, WALLET_RECORDS_URL, params,
				WalletRecordsModel.class, new NetWorkCallBack<WalletRecordsModel>() {

					@Override
					public void success(WalletRecordsModel rs) {
						if (null != listener) {
							listener.resovleListenerEvent(WALLET_RECORDS_SUCCESS, rs);
						}
					}

					@Override
					public void flushTokenSucess() {
						if (null != listener) {
							listener.resovleListenerEvent(WALLET_RECORDS_ERROR, null);
						}
					}

					@Override
					public void error(ErrorModel error) {
						if (null != listener) {
							listener.resovleListenerEvent(WALLET_RECORDS_ERROR, error);
						}
					}
				});
	}
}
