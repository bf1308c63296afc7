/*
 * Lets the user enter a top-up amount, choose WeChat Pay or Alipay, and start the payment. The
 * recharge button checks the amount, shows a progress dialog and asks WalletVModel for payment
 * parameters. The reply comes back through resovleListenerEvent, which parses the JSON and hands
 * it to AlipayPayer or WxPayManager. Alipay outcomes arrive through the Observer update callback,
 * and WeChat outcomes through the local "action_update_paid" broadcast caught by the inner
 * receiver. On success, both paths send the global "com.evveno.vipiao.openwallet" broadcast and
 * close the page, and onDestroy releases the receiver and observer set up in onCreate.
 */
package com.evveno.vipiao.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.textutil.AppUtils;
import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.utils.alipay.AlipayPayer;
import com.evveno.vipiao.utils.wxpayutils.WxPayManager;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.WalletVModel;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

/**
 * @ClassName WalletRechargeActivity.java
 * @Description: 钱包充值页面
 */
public class WalletRechargeActivity extends SwipeBaseFragmentActivity implements View.OnClickListener, ViewBinderListener,Observer{

	/**
	 * View model that sends the recharge request; this activity is its listener, so results come
	 * back as codes in resovleListenerEvent.
	 */
	WalletVModel vModel;
	private WXPaidResultActivityReceiver	notifyUiReceiver;
	/**
	 * Values expected in the "paid_result" extra of the WeChat result broadcast and matched in
	 * WXPaidResultActivityReceiver.
	 */
	public static final int PAY_SUCCESS_TYPE = 0;//支付成功
	public static final int PAY_FAIL_TYPE = 1;//支付失败
	public static final int PAY_CANCEL_TYPE = 2;//取消支付

	private AlipayPayer mAlipayPayer;
	private Dialog mDialog;

	private TextView tv_center_common_title;

	//title和返回
	private ImageView left_icon;

	private EditText et_recharge_amount;

	//充值方式
	private ImageView iv_wechat_select;
	private ImageView iv_alipay_select;

	//充值方式布局
	private LinearLayout ll_wechat;
	private LinearLayout ll_alipay;

	//充值按钮
	private TextView tv_recharge;

	//充值模式  1是支付宝充值  2是微信支付
	private int rechargeType = 2;
	/**
	 * Set only in walletRecharge, just before the request goes out; its default of 2 matches the
	 * WeChat option selected in initView.
	 */
	private int requestRechargeType = 2;
	
	private WxPayManager mWxPayManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		vModel = new WalletVModel(this);
		vModel.setListener(this);
		setContentView(R.layout.activity_wallet_recharge);
		initView();
		initPayUtils();
		// Registered here and unregistered in onDestroy; the null guard in registerPushReceiver
		// keeps repeated calls to a single registration.
		registerPushReceiver();
	}

	private void initPayUtils(){
		mAlipayPayer = new AlipayPayer(this);
		// Subscribing routes AlipayPayer results to update(); onDestroy removes this observer
		// again.
		mAlipayPayer.addObserver(this);

		mWxPayManager = new WxPayManager();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unRegisterPushReceiver();
		mAlipayPayer.deleteObserver(this);
	}
	/**
	* @Title: initView
	* @Description: 页面view初始化
	 */
	private void initView() {
		tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
		tv_center_common_title.setVisibility(View.VISIBLE);
		tv_center_common_title.setText("充值");
		left_icon = (ImageView) findViewById(R.id.left_icon);
		left_icon.setVisibility(View.VISIBLE);
		left_icon.setOnClickListener(this);

		et_recharge_amount = (EditText) findViewById(R.id.et_recharge_amount);
		// Returning null keeps the typed text unchanged. Typing "0" or "." into an empty field
		// inserts "0." instead. Once the field holds "12.34", typing after the dot is rejected,
		// because ".34" has length 3 and dend is past the dot. Typing before the dot is still
		// allowed.
		et_recharge_amount.setFilters(new InputFilter[]{new InputFilter() {
			@Override
			public CharSequence filter(CharSequence source, int start, int end,
					android.text.Spanned dest, int dstart, int dend) {
				//如果第一个数为0时，第二个字符则变为小数点
				if(source.equals("0") && dest.toString().length()==0) {
					return "0.";
				}
				//如果第一个为小数点，第二个数为小数点，则变为“0.”
				if(source.equals(".") && dest.toString().length()==0) {
					return "0.";
				}
				//只允许两位小数
				if(dest.toString().contains(".")) {
					int index = dest.toString().indexOf(".");
					if(dend > index && dest.toString().substring(index).length()==3){
						return "";
					}
				}
				return null;
			}
		}});


		
		
		
		
		//充值方式选择
		iv_alipay_select = (ImageView) findViewById(R.id.iv_alipay_select);
		iv_wechat_select = (ImageView) findViewById(R.id.iv_wechat_select);

		// Must run after both selection images are looked up, because setRechargeType changes
		// their drawables.
		setRechargeType(2);

		ll_wechat = (LinearLayout) findViewById(R.id.ll_wechat);
		ll_alipay = (LinearLayout) findViewById(R.id.ll_alipay);

		ll_wechat.setOnClickListener(this);
		ll_alipay.setOnClickListener(this);

		tv_recharge = (TextView) findViewById(R.id.tv_recharge);
		tv_recharge.setOnClickListener(this);

	}

	/**
	* @Title: setRechargeType
	* @Description: 设置充值方式， 微信或支付宝
	 */
	private void setRechargeType(int type){
		// Any type other than 2 falls through to Alipay (1), so only these two values are ever
		// stored.
		if(type == 2){
			rechargeType = 2;
			iv_wechat_select.setImageResource(R.drawable.check_select_logo);
			iv_alipay_select.setImageResource(R.drawable.check_unselect_logo);
		}else{
			rechargeType = 1;
			iv_wechat_select.setImageResource(R.drawable.check_unselect_logo);
			iv_alipay_select.setImageResource(R.drawable.check_select_logo);
		}
	}

	
	/**
	 * @Title: onClick
	 * @Description: 点击监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_icon:
			finish();
			break;

			//切换支付方式 微信支付
		case R.id.ll_wechat:
			setRechargeType(2);
			break;
			//切换支付方式 支付宝支付
		case R.id.ll_alipay:
			setRechargeType(1);
			break;

		case R.id.tv_recharge:
			walletRecharge();
			break;

		default:
			break;
		}
	}

	/**
	* @Title: walletRecharge
	* @Description: 钱包充值 金额校验
	 */
	private void walletRecharge(){
		String amount = et_recharge_amount.getText().toString();
		// Blank text is rejected before parsing; the amount is sent as the raw field text, and the
		// type as the string "1" or "2".
		if(TextHelper.isBlank(amount)){
			ToastUtils.showShortToast(this,"请输入充值金额");
		}else if(Float.parseFloat(amount)<=0){
			ToastUtils.showShortToast(this,"充值金额必须大于0");
		}else{
			//充值参数请求
			showDialog();
			// Snapshot the chosen method so the reply is parsed by the method the request was made
			// for, even if the user switches options meanwhile.
			requestRechargeType = rechargeType;
			vModel.walletRecharge(amount, rechargeType+"");
		}
	}
	
	@Override
	public void resovleListenerEvent(int resultCode, Object obj) {
		// The progress dialog is closed before any result code is handled, including codes this
		// switch ignores.
		dialogDis();
		ErrorModel error = null;
		switch (resultCode) {
		
		//请求支付信息错误
		case -4:
			error = (ErrorModel) obj;
			// A null ErrorModel falls back to a generic prompt about the amount.
			if(error == null){
				ToastUtils.showShortToast(this, "请输入正确充值金额");
			}else{
				ToastUtils.showShortToast(this, error.getMessage());
			}
			break;
			
		//请求充值值成功, 调用微信或支付宝支付
		case 4:
			// The response is read using the method selected when the request was sent.
			if(requestRechargeType == 1){
				// Expects a body shaped like {"data":{"sign_str":...}}; the signed string goes to
				// pay2, and any cast or JSON failure shows the no_oreder_wx toast.
				String alipaydata = (String) obj;
				try {
					JSONObject alipayObject = new JSONObject(alipaydata);
					alipayObject = alipayObject.getJSONObject("data");
					String result = alipayObject.getString("sign_str");
					//调用支付宝
					mAlipayPayer.pay2(result);
				} catch (Exception e) {
					Toast.makeText(WalletRechargeActivity.this,R.string.no_oreder_wx,Toast.LENGTH_LONG).show();
				}
			}else if(requestRechargeType == 2){
				String wxdata = (String) obj;
				try {
					// Expects data.prepay to hold appid, partnerid, prepayid, noncestr, timestamp
					// and sign; a missing key throws and ends in the no_oreder_wx toast below.
					JSONObject jsonObject = new JSONObject(wxdata);
					jsonObject = jsonObject.getJSONObject("data");
					jsonObject = jsonObject.getJSONObject("prepay");
					// The WeChat client package must be installed before the request is built;
					// otherwise only the no_installed_wx toast is shown.
					if(AppUtils.hasPackageInstalled(WalletRechargeActivity.this,"com.tencent.mm")){
						//调用微信
						HashMap<String,String> wxParams = new HashMap<String,String>();
						wxParams.put("appId",jsonObject.getString("appid"));
						wxParams.put("partnerId",jsonObject.getString("partnerid"));
						wxParams.put("prepayId",jsonObject.getString("prepayid"));
						wxParams.put("nonceStr",jsonObject.getString("noncestr"));
						wxParams.put("timeStamp",jsonObject.getString("timestamp"));
						wxParams.put("sign",jsonObject.getString("sign"));
						// The snake-case JSON fields are copied under camel-case keys, then
						// fillRequest must run before sendRequest.
						mWxPayManager.fillRequest(wxParams);
						mWxPayManager.sendRequest();
					}else{
						Toast.makeText(WalletRechargeActivity.this,R.string.no_installed_wx,Toast.LENGTH_LONG).show();
					}
				} catch (Exception e) {
					Toast.makeText(WalletRechargeActivity.this,R.string.no_oreder_wx,Toast.LENGTH_LONG).show();
				}
			}
			break;

		default:
			
			break;
		}
	};

	/**
	 * 显示进度条
	 */
	private void showDialog() {

		// The fifth argument makes the dialog cancelable with the back key;
		// setCanceledOnTouchOutside below stops outside taps from closing it. Both listeners are
		// empty.
		mDialog = ProgressDialog.show(WalletRechargeActivity.this, null, "正在充值", true, true,
				new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
					}
				});
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
			}
		});
	}



	/**
	 * Does nothing when no dialog was created or it is already hidden.
	 */
	public void dialogDis() {
		if (mDialog != null && mDialog.isShowing()) {
			mDialog.dismiss();
		}

	}

	@Override
	public void update(Observable o, Object arg) {
		// Reacts only to the payer this activity created; arg is the result status string.
		if(o == mAlipayPayer){
			String resultCode = (String) arg;
			// "9000" takes the success path: broadcast to open the wallet, then close. "8000"
			// shows a pending notice, "6001" shows nothing, and any other code shows the toast in
			// the last branch.
			if (TextUtils.equals(resultCode, "9000")) {
				Intent intent = new Intent();
				intent.setAction("com.evveno.vipiao.openwallet");
				sendBroadcast(intent);
				finish();
			} else {
				// 判断resultStatus 为非“9000”则代表可能支付失败
				// “8000”代表支付结果确认中
				if (TextUtils.equals(resultCode, "8000")) {
					Toast.makeText(this, "支付结果确认中", Toast.LENGTH_LONG).show();
				} else if(TextUtils.equals(resultCode, "6001")){
					//支付取消
				} else {
					// 其他值判断为支付失败
					Toast.makeText(this, "支付取消", Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	 /**
	 * 注册广播.
	 */
	public void registerPushReceiver() {
		// Creating the receiver only when null keeps repeated calls from registering it twice.
		if (notifyUiReceiver == null) {
			notifyUiReceiver = new WXPaidResultActivityReceiver();
			IntentFilter filter = new IntentFilter("action_update_paid");
			// LocalBroadcastManager delivers only broadcasts sent through it inside this app,
			// unlike the global sendBroadcast used for the wallet notification.
			LocalBroadcastManager.getInstance(this).registerReceiver(notifyUiReceiver, filter);
		}
	}

	/**
	 * 取消注册
	 *
	 */
	private void unRegisterPushReceiver() {
		// Clearing the field lets a later registerPushReceiver call build and register a fresh
		// receiver.
		if (notifyUiReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(notifyUiReceiver);
			notifyUiReceiver = null;
		}
	}

	/**
	 * 微信支付回调
	 */
	public class WXPaidResultActivityReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				Bundle bundle = intent.getExtras();
				if (bundle != null) {
					// A broadcast without the extra defaults to 1, which is PAY_FAIL_TYPE.
					int resultType =  bundle.getInt("paid_result", 1);
					try {
						// Waits 500 ms before acting on the result; an interrupt just skips the
						// rest of the wait.
						Thread.sleep(500);
					} catch (InterruptedException e) {

					}
					switch (resultType) {
					// Success mirrors the Alipay "9000" path: notify the wallet page and close
					// this one.
					case PAY_SUCCESS_TYPE:
						Toast.makeText(WalletRechargeActivity.this, "支付成功",Toast.LENGTH_LONG).show();
						Intent intentwx = new Intent();
						intentwx.setAction("com.evveno.vipiao.openwallet");
						sendBroadcast(intentwx);
						WalletRechargeActivity.this.finish();
						break;
					case PAY_FAIL_TYPE:
						Toast.makeText(WalletRechargeActivity.this, "支付失败",Toast.LENGTH_LONG).show();
						break;
					case PAY_CANCEL_TYPE:
						Toast.makeText(WalletRechargeActivity.this, "支付取消",Toast.LENGTH_LONG).show();
						break;
					default:
						break;
					}
				}
			}
		}
	}
	

	
}
