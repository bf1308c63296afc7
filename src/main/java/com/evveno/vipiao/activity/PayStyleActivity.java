/*
 * Runs the checkout screen for one order. It reads the order id and type from the launching
 * intent, asks PayStyleVModel for the pay methods, the amount and the remaining time, and fills
 * the list and a countdown from the reply that arrives in resovleListenerEvent. Tapping a method
 * starts Alipay (its result comes back through the Observer update callback), WeChat (its result
 * comes back as a local broadcast) or the in-app wallet (a password popup, with the result coming
 * back through the view model). Every result path ends in paySuccess, which logs analytics and
 * either returns a result to the caller or opens the order screen, while a one-second Handler tick
 * closes the screen through timeFinish once time runs out.
 */
package com.evveno.vipiao.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.textutil.AppUtils;
import com.android.textutil.DateUtils;
import com.android.textutil.RsaUtils;
import com.android.textutil.TextHelper;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.PayStyleListAdapter;
import com.evveno.vipiao.base.BaseFragmentActivity;
import com.evveno.vipiao.customview.PswInputView;
import com.evveno.vipiao.customview.PswInputView.InputCallBack;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.PayStyleInfo;
import com.evveno.vipiao.model.PayStyleModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.utils.alipay.AlipayPayer;
import com.evveno.vipiao.utils.wxpayutils.WxPayManager;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.PayStyleVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.textview.CenterTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

public class PayStyleActivity extends BaseFragmentActivity implements OnClickListener, OnItemClickListener, ViewBinderListener,
		Observer {
	/**
	 * Sent to the server as a string with every request, and used to pick the analytics events,
	 * order_type_id and the way paySuccess leaves the screen; value 1 always returns an activity
	 * result instead of opening the order screen.
	 */
	private int commodity_type; // 0 ,购票 1, 会员 2 应援 3 预订专场
	private String order_id;// 订单号
	/**
	 * Filled only by updateView; the wallet branch of dealPay parses it with Double.valueOf, so
	 * that branch depends on the pay-style reply having arrived first.
	 */
	private String order_amount = "";// 订单总价

	private AlipayPayer mALPayUtils;// 支付宝工具
	private WxPayManager mWXPayUtils;// 微信工具
	private PswInputView psw_input;// 支付密码输入框
	private TextView tv_forget_password;
	private PopupWindow pop;// 输入密码弹出框

	private ListView pay_style_list_view;// 支付显示类型

	/**
	 * Index into payStyleInfoList of the last tapped row; dealPay reads the method id and the
	 * wallet balance from this row.
	 */
	private int currentPosition;// 记录点击支付类型位置偏移量
	/**
	 * Replaced wholesale in updateView by the server list, which is then handed to the adapter, so
	 * the adapter and this field share one list instance.
	 */
	private List<PayStyleInfo> payStyleInfoList = new ArrayList<PayStyleInfo>();// 支付方式列表数据
	private PayStyleListAdapter mPayStyleListAdapter;

	private ProgressDialog dialog;

	private TextView tv_pay_amount;// 实际支付
	private TextView order_price;
	private WXPaidResultActivityReceiver notifyUiReceiver;
	private boolean isFromH5;
	/** 倒计时时间 */
	private TextView tv_order_alarm_clock_time;
	private EmptyLayout empty_layout;
	/**
	 * Remaining time in milliseconds: startValidSpanTime sets it from seconds, and each handler
	 * tick subtracts 1000.
	 */
	private long mCurremtTime = 1000L;
	/**
	 * Derived in loadData and passed to openMyOrderFromNavigation by timeFinish and paySuccess.
	 */
	private int order_type_id = 0;// 跳转订单的类型id
	private PayStyleVModel mPayStyleVModel;
	private OpenWalletReceiver mBroadcastReceiver;
	/**
	 * A second inflation of the screen layout, separate from the content view, passed as the
	 * parent view to pop.showAtLocation.
	 */
	private View activityView;// 参与计算坐标的view
	/**
	 * When true, loadData forces order_type_id to 1 whatever commodity_type is.
	 */
	private boolean isExpediteBean = false;//是否唯票豆

	/** 启动计时器 */
	private void startValidSpanTime(long timeSpan) {
		// Converts the server span from seconds, e.g. 900 becomes 900000 ms. Zero or a negative
		// span ends the screen at once. Otherwise the label is shown immediately and the first
		// tick is queued one second later. Removing message 0 first keeps a single pending tick
		// when a reload calls this again.
		mCurremtTime = timeSpan * 1000;
		if (mCurremtTime <= 0) {
			if (mTimeDateHandler != null) {
				mTimeDateHandler.removeMessages(0);
			}
			timeFinish();
		} else {
			tv_order_alarm_clock_time.setText("倒计时" + DateUtils.formatMinutesSeconds(mCurremtTime));

			if (mTimeDateHandler != null) {
				mTimeDateHandler.removeMessages(0);
				mTimeDateHandler.sendEmptyMessageDelayed(0, 1000);
			}
		}
	}

	/**
	 * Each message 0 subtracts one second and queues the next tick. Trace from 2000 ms: the first
	 * tick shows 1000, the second shows 0, and the third sees 0 and calls timeFinish, so the
	 * screen closes one tick after zero appears. Ticks stop being queued once the activity is
	 * finishing.
	 */
	private Handler mTimeDateHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what != 0) {
				return;
			}

			if (mCurremtTime <= 0) {
				removeMessages(0);
				timeFinish();
			} else {
				mCurremtTime -= 1000;
				tv_order_alarm_clock_time.setText("倒计时" + DateUtils.formatMinutesSeconds(mCurremtTime));
				if (!isFinishing()) {
					removeMessages(0);
					mTimeDateHandler.sendEmptyMessageDelayed(0, 1000);
				}
			}
		};
	};
	/**
	 * Shared scratch map for analytics events; every event site clears it before putting its
	 * single key.
	 */
	Map<String, String> map_ekv = new HashMap<String, String>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The listener is set before loadData so the reply has a target. initView and
		// initPopWindow must run before the reply arrives, because updateView writes to views that
		// both of them create.
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.common_slide_left_in, 0);
		mPayStyleVModel = new PayStyleVModel(this);
		mPayStyleVModel.setListener(this);
		setContentView(R.layout.activity_pay_style);
		activityView = getLayoutInflater().inflate(R.layout.activity_pay_style, null);
		initIntent();
		initView();
		initPopWindow();
		initPayUtils();
		registerPushReceiver();
		registerWalletReceiver();
		loadData();
	}

	/**
	 * Registered with the system rather than LocalBroadcastManager. Any broadcast with this action
	 * re-runs loadData, which refreshes the methods, the wallet balance and the countdown.
	 */
	private void registerWalletReceiver() {
		mBroadcastReceiver = new OpenWalletReceiver();
		IntentFilter mIntentFilter = new IntentFilter();
		mIntentFilter.addAction("com.evveno.vipiao.openwallet");
		registerReceiver(mBroadcastReceiver, mIntentFilter);
	}

	@Override
	protected void onDestroy() {
		// Undoes each registration from onCreate. The handler is nulled after its queue is
		// cleared, and startValidSpanTime checks for null before using it.
		super.onDestroy();
		unRegisterPushReceiver();
		unregisterReceiver(mBroadcastReceiver);
		mALPayUtils.deleteObserver(this);
		if (mTimeDateHandler != null) {
			mTimeDateHandler.removeCallbacksAndMessages(null);
			mTimeDateHandler = null;
		}
	}

	public void initIntent() {
		// With no intent the screen toasts and leaves. Otherwise any missing extra falls back to
		// type 0 and false flags.
		if (getIntent() == null) {
			ToastUtils.showShortToast(this, "数据异常");
			timeFinish();
		} else {
			commodity_type = getIntent().getIntExtra("commodity_type", 0);
			order_id = getIntent().getStringExtra("order_id");
			isFromH5 = getIntent().getBooleanExtra("isFromH5", false);
			isExpediteBean = getIntent().getBooleanExtra("is_expedite_bean_order", false);
		}
	}

	TextView tv_center_common_title;
	ImageView left_icon;

	/** 初始化view */
	public void initView() {
		tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
		tv_center_common_title.setVisibility(View.VISIBLE);
		tv_center_common_title.setText("唯票收银台");
		left_icon = (ImageView) findViewById(R.id.left_icon);
		left_icon.setVisibility(View.VISIBLE);
		left_icon.setOnClickListener(this);
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在加载...");
		order_price = (TextView) findViewById(R.id.tv_order_amount);
		pay_style_list_view = (ListView) findViewById(R.id.pay_style_list_view);
		tv_order_alarm_clock_time = (TextView) findViewById(R.id.tv_time_limit);
		empty_layout = (EmptyLayout) findViewById(R.id.empty_layout);

		pay_style_list_view.setOnItemClickListener(this);
		// The loading state stays up until updateView calls hideAll, or until an error closes the
		// screen.
		empty_layout.showLoading();
		mPayStyleListAdapter = new PayStyleListAdapter(this, payStyleInfoList);
		pay_style_list_view.setAdapter(mPayStyleListAdapter);
	}

	/** 初始化pop */
	public void initPopWindow() {
		// A full-screen, focusable popup holding the six-digit-style password view. The
		// BitmapDrawable background lets touches outside it dismiss it.
		if (null == pop) {
			pop = new PopupWindow(this);
		}
		View contentView = getLayoutInflater().inflate(R.layout.pop_pay_password, null);

		pop.setWidth(LayoutParams.MATCH_PARENT);
		pop.setHeight(LayoutParams.MATCH_PARENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(contentView);

		contentView.findViewById(R.id.iv_close_pop).setOnClickListener(this);
		tv_pay_amount = (TextView) contentView.findViewById(R.id.tv_pay_amount);
		psw_input = (PswInputView) contentView.findViewById(R.id.psw_input);
		tv_forget_password = (TextView) contentView.findViewById(R.id.tv_forget_password);
		tv_forget_password.setOnClickListener(this);
		psw_input.setInputCallBack(new InputCallBack() {

			@Override
			public void onInputFinish(String result) {
				// Once the password is complete, the popup and keyboard close and the progress
				// dialog shows. The input is RSA-encrypted before it leaves the device. The reply
				// comes back as PAY_WALLET_SUCCESS or PAY_WALLET_ERROR.
				popDismiss();
				dialog.show();
				String encrypte = RsaUtils.encrypt(result);
				mPayStyleVModel.payByWallet(order_id, encrypte, "", commodity_type + "");
			}
		});
		pop.setFocusable(true);
		pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}

	public void popDismiss() {
		// Hides the keyboard before dismissing, so it does not stay open over the list.
		psw_input.hindSoftInput();
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
		}
	}

	/** 初始化支付工具 */
	private void initPayUtils() {
		mALPayUtils = new AlipayPayer(this);
		// Registers this activity as observer of the Alipay payer, so its result code reaches
		// update(); onDestroy removes the registration.
		mALPayUtils.addObserver(this);
		mWXPayUtils = new WxPayManager();
	}

	private void loadData() {
		/** 订单所属类型 0 票品 1 会员 2 0元特惠 3 应援 */
		switch (commodity_type) {
		case 0:
			order_type_id = 0;
			break;
		case 2:
			order_type_id = 3;
			break;
		case 3:
			order_type_id = 1;
			break;
		}

		if (isExpediteBean) {
			order_type_id = 1;// 会员类型
		}

		mPayStyleVModel.getPayStyle(order_id, commodity_type + "");
	}

	@Override
	public void onClick(View v) {
		// The back arrow goes through the same leave-confirmation dialog as the hardware back key.
		switch (v.getId()) {
		case R.id.left_icon:
			showFinishActivityDialog();
			break;
		case R.id.tv_forget_password:
			popDismiss();
			ActivityNavigator.openResetPaySms(this);
			break;
		case R.id.iv_close_pop:
			popDismiss();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Marks only the tapped row as selected and logs a per-type event. It then pays at once,
		// so a single tap both selects and starts payment.
		currentPosition = position;
		for (int i = 0; i < payStyleInfoList.size(); i++) {
			payStyleInfoList.get(i).isSelected = false;
		}
		payStyleInfoList.get(position).isSelected = true;
		mPayStyleListAdapter.notifyDataSetChanged();
		switch (commodity_type) {
		case 0:
			map_ekv.clear();
			map_ekv.put("Tpay", "票品详情页支付(支付宝/微信)");
			MobclickAgent.onEvent(this, "Tpay", map_ekv);
			break;
		case 1:
			map_ekv.clear();
			map_ekv.put("Mpay", "会员付费(支付宝/微信)");
			MobclickAgent.onEvent(this, "Mpay", map_ekv);
			break;
		case 2:
			map_ekv.clear();
			map_ekv.put("Ipay", "应援订单页支付(支付宝/微信)");
			MobclickAgent.onEvent(this, "Ipay", map_ekv);
			break;
		case 3:
			map_ekv.clear();
			map_ekv.put("Rpay", "预订专场订单页支付(支付宝/微信)");
			MobclickAgent.onEvent(this, "Ipay", map_ekv);
			break;
		}
		dealPay();
	}

	/** 根据选中的支付方式发起支付 */
	public void dealPay() {
		// Dispatches on the row's idt: "0" Alipay, "1" WeChat with the progress dialog, "6"
		// wallet, and any other id does nothing. In the wallet case, a missing user or an
		// is_wallet flag other than "1" opens the wallet screen. Otherwise the balance is compared
		// with the amount: a balance of 50 against 88 shows the recharge dialog, while 100 against
		// 88 opens the password popup.
		String idt = payStyleInfoList.get(currentPosition).getIdt();
		if (idt.equals("0")) {
			map_ekv.clear();
			map_ekv.put("Cashier", "支付宝");
			MobclickAgent.onEvent(this, "Cashier", map_ekv);
			mPayStyleVModel.payByAlpay(order_id, commodity_type);
		} else if (idt.equals("1")) {
			map_ekv.clear();
			map_ekv.put("Cashier", "微信");
			MobclickAgent.onEvent(this, "Cashier", map_ekv);
			dialog.show();
			mPayStyleVModel.payByWeiXin(order_id, commodity_type);
		} else if (idt.equals("6")) {
			map_ekv.clear();
			map_ekv.put("Cashier", "钱包");
			MobclickAgent.onEvent(this, "Cashier", map_ekv);
			if (app.getUserData() == null || !"1".equals(app.getUserData().getIs_wallet())) {
				ActivityNavigator.openMyWallet(this);
			} else {
				if (Double.valueOf(payStyleInfoList.get(currentPosition).getBalance()) < Double.valueOf(order_amount)) {
					showWalletRechargeDialog();
				} else {
					pop.showAtLocation(activityView, Gravity.FILL, 0, 0);
					psw_input.clearResult();
					showSoftInput();
				}
			}
		}
	}

	private Handler mHandler = new Handler();

	/**
	 * Waits 200 ms so the popup is on screen before the keyboard is requested for the password
	 * view.
	 */
	private void showSoftInput() {
		mHandler.postDelayed(new Runnable() {
			public void run() {
				psw_input.showSoftInput();
			}
		}, 200);
	}

	@Override
	public void resovleListenerEvent(int updateId, Object obj) {
		switch (updateId) {
		// The response must contain data.prepay with all six fields. A missing field lands in the
		// catch, which closes the progress dialog and shows a toast.
		case PayStyleVModel.PAY_WEIXIN_SUCCESS:// 微信
			String weixin_str = (String) obj;
			try {
				JSONObject mJSONObject = new JSONObject(weixin_str);
				JSONObject mJsong = mJSONObject.getJSONObject("data").getJSONObject("prepay");
				// Without the WeChat package installed, no request is sent; the screen toasts and
				// leaves through timeFinish.
				if (AppUtils.hasPackageInstalled(this, "com.tencent.mm")) {
					HashMap<String, String> weiXinPayOrderMap = new HashMap<String, String>();
					weiXinPayOrderMap.put("appId", mJsong.getString("appid"));
					weiXinPayOrderMap.put("partnerId", mJsong.getString("partnerid"));
					weiXinPayOrderMap.put("prepayId", mJsong.getString("prepayid"));
					weiXinPayOrderMap.put("nonceStr", mJsong.getString("noncestr"));
					weiXinPayOrderMap.put("timeStamp", mJsong.getString("timestamp"));
					weiXinPayOrderMap.put("sign", mJsong.getString("sign"));
					mWXPayUtils.fillRequest(weiXinPayOrderMap);
					mWXPayUtils.sendRequest();
				} else {
					Toast.makeText(this, R.string.no_installed_wx, Toast.LENGTH_LONG).show();
					timeFinish();
				}
			} catch (Exception e) {
				dialogDis(dialog);
				Toast.makeText(this, R.string.no_oreder_wx, Toast.LENGTH_LONG).show();
			}
			break;
		case PayStyleVModel.PAY_ALPAY_SUCCESS:// 支付支付宝
			// Only the signed order string is passed to pay2; the outcome arrives later through
			// update(). A parse failure just toasts and leaves the screen open.
			String alipay_str = (String) obj;

			try {
				JSONObject mjson = new JSONObject(alipay_str);
				String sign = mjson.getJSONObject("data").getString("sign_str");
				mALPayUtils.pay2(sign);
			} catch (Exception e) {
				Toast.makeText(this, R.string.no_oreder_wx, Toast.LENGTH_LONG).show();
			}
			break;
		case PayStyleVModel.PAY_WALLET_SUCCESS:// 钱包支付成功
			// The progress dialog shown before payByWallet is closed first, then the result flows
			// into paySuccess.
			dialogDis(dialog);
			paySuccess(true);
			ToastUtils.showShortToast(PayStyleActivity.this, "支付成功");
			break;

		case PayStyleVModel.PAY_WALLET_ERROR:// 钱包支付失败
			dialogDis(dialog);
			paySuccess(false);
			ErrorModel mErrorModel1 = (ErrorModel) obj;
			ToastUtils.showShortToast(this, (mErrorModel1 == null) ? "支付失败" : mErrorModel1.getMessage());
			break;
		case PayStyleVModel.GET_PAY_STYLE_URL_ERROR: // 支付方式有误
			// A failed pay-style load closes the screen, using the server message when there is
			// one.
			ErrorModel mErrorModel = (ErrorModel) obj;
			ToastUtils.showShortToast(this, (mErrorModel == null) ? "支付方式有误,页面关闭" : mErrorModel.getMessage());
			timeFinish();
			break;
		case PayStyleVModel.GET_PAY_STYLE_URL_SUCCESS: // 加载页面数据
			PayStyleModel mPayStyleModel = (PayStyleModel) obj;
			updateView(mPayStyleModel);
			break;
		}
	}

	/** 页面更新 */
	public void updateView(PayStyleModel mPayStyleModel) {
		// Takes the method list, the amount and the span from the reply's data. The formatted
		// amount is shown on both the page and the password popup and kept for the wallet
		// comparison. valid_span is read as seconds, and a non-numeric value throws from
		// Long.parseLong.
		payStyleInfoList.clear();
		payStyleInfoList = mPayStyleModel.getData().getPay_type();

		mPayStyleListAdapter.setPayStyleItemList(payStyleInfoList);
		mPayStyleListAdapter.notifyDataSetChanged();
		order_amount = TextHelper.formatTwoDecimals(Double.valueOf(mPayStyleModel.getData().getAmount()));
		order_price.setText(getString(R.string.format_price_style1, order_amount));
		tv_pay_amount.setText("¥ " + order_amount);

		long tempSpan = Long.parseLong(mPayStyleModel.getData().getValid_span());
		startValidSpanTime(tempSpan);
		empty_layout.hideAll();
	}

	/** 默认选中第一个支付方式 */
	private void initDefaultPayStyle() {
		// Calls get(0) directly, so it needs a non-empty list.
		currentPosition = 0;
		for (int i = 0; i < payStyleInfoList.size(); i++) {
			payStyleInfoList.get(i).isSelected = false;
		}
		payStyleInfoList.get(0).isSelected = true;
		mPayStyleListAdapter.notifyDataSetChanged();
	}

	public void timeFinish() {
		// For every type but 1, the order screen is opened with a false result before this screen
		// finishes. The isFinishing check avoids calling finish twice.
		if (commodity_type != 1) {
			ActivityNavigator.openMyOrderFromNavigation(this, order_id, false, order_type_id);
		}
		if (!isFinishing()) {
			finish();
		}
	}

	/****************************************** 微信支付成功后跳转 *********************************************/
	/** 注册接收微信成功失败更新UI广播 */
	public void registerPushReceiver() {
		// The null check prevents a second registration, and the LocalBroadcastManager scope means
		// only broadcasts from inside the app arrive.
		if (notifyUiReceiver == null) {
			notifyUiReceiver = new WXPaidResultActivityReceiver();
			IntentFilter mFilter = new IntentFilter("action_update_paid");
			LocalBroadcastManager.getInstance(this).registerReceiver(notifyUiReceiver, mFilter);
		}
	}

	private void unRegisterPushReceiver() {
		if (notifyUiReceiver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(notifyUiReceiver);
			notifyUiReceiver = null;
		}
	}

	public class WXPaidResultActivityReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null && intent.getExtras() != null) {
				// A missing paid_result defaults to 1, which equals PAY_FAIL_TYPE, so an empty
				// result counts as a failure. Only 0 counts as success, and values outside 0 to 2
				// show no toast.
				int paidResult = intent.getExtras().getInt("paid_result", 1);

				try {
					Thread.sleep(500);
				} catch (InterruptedException e) {
				}
				paySuccess(paidResult == PAY_SUCCESS_TYPE);
				switch (paidResult) {
				case PAY_SUCCESS_TYPE:
					Toast.makeText(PayStyleActivity.this, "支付成功", Toast.LENGTH_LONG).show();
					break;
				case PAY_FAIL_TYPE:
					Toast.makeText(PayStyleActivity.this, "支付失败", Toast.LENGTH_LONG).show();
					break;
				case PAY_CANCEL_TYPE:
					Toast.makeText(PayStyleActivity.this, "支付取消", Toast.LENGTH_LONG).show();
					break;
				}
			}
		}
	}

	/****************************************** End 微信支付成功后跳转 *********************************************/

	/****************************************** 支付宝相关 *********************************************/

	@Override
	public void update(Observable observable, Object data) {
		// Only the Alipay payer is handled. Only "9000" counts as success. Every other code still
		// calls paySuccess(false), and of these only "8000" and "6001" show a toast.
		if (observable == mALPayUtils) {
			final String resultCode = (String) data;
			paySuccess(TextUtils.equals(resultCode, "9000"));
			if (!TextUtils.equals(resultCode, "9000")) {

				// 判断resultStatus 为非"9000"则代表可能支付失败
				// "8000"代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
				if (TextUtils.equals(resultCode, "8000")) {
					Toast.makeText(PayStyleActivity.this, "支付结果确认中", Toast.LENGTH_LONG).show();
				} else {

					if (TextUtils.equals(resultCode, "6001")) {
						Toast.makeText(PayStyleActivity.this, "支付取消", Toast.LENGTH_LONG).show();
					}
				}
			}
		}
	}

	/****************************************** End 支付宝相关 *********************************************/

	public static final int PAY_SUCCESS_TYPE = 0;
	public static final int PAY_FAIL_TYPE = 1;
	public static final int PAY_CANCEL_TYPE = 2;

	public void paySuccess(boolean isSuccess) {

		// Success events are logged only for types 0 to 2. Type 1 always returns RESULT_OK with a
		// pay_result extra and finishes. Type 2 opened from H5 maps the outcome to RESULT_OK or
		// RESULT_CANCELED. Every other case opens the order screen and leaves this activity
		// running.
		if (isSuccess) {
			switch (commodity_type) {
			case 0:
				map_ekv.clear();
				map_ekv.put("Tpaysuc", "票品支付成功");
				MobclickAgent.onEvent(this, "Tpaysuc", map_ekv);
				break;
			case 1:
				map_ekv.clear();
				map_ekv.put("Mpaysuc", "会员付费支付成功");
				MobclickAgent.onEvent(this, "Mpaysuc", map_ekv);
				break;
			case 2:
				map_ekv.clear();
				map_ekv.put("Ipaysuc", "应援支付成功");
				MobclickAgent.onEvent(this, "Ipaysuc", map_ekv);
				break;
			}
		}

		if (commodity_type == 1) {
			Intent intent = new Intent();
			intent.putExtra("pay_result", isSuccess);
			setResult(Activity.RESULT_OK, intent);
			finish();
		} else {
			if (commodity_type == 2 && isFromH5) {
				setResult((isSuccess ? RESULT_OK : RESULT_CANCELED));
				finish();
			} else
				ActivityNavigator.openMyOrderFromNavigation(this, order_id, isSuccess, order_type_id);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// The back key is consumed here, so it only opens the leave-confirmation dialog and never
		// closes the screen by itself.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showFinishActivityDialog();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	public void showFinishActivityDialog() {
		// Only "leave" calls timeFinish; the other two controls just close the dialog. The
		// 15-minute notice is hidden for type 1.
		AlertDialog dialog = new AlertDialog.Builder(this, R.style.DialogNoActionBar).create();
		View dialogView = View.inflate(this, R.layout.pufa_pay_dialog, null);
		LinearLayout ll_left_btn = (LinearLayout) dialogView.findViewById(R.id.ll_left_btn);
		LinearLayout ll_right_btn = (LinearLayout) dialogView.findViewById(R.id.ll_right_btn);
		ImageView finish_click = (ImageView) dialogView.findViewById(R.id.finish_click);
		ImageView heard_icon = (ImageView) dialogView.findViewById(R.id.heard_icon);
		TextView text1 = (TextView) dialogView.findViewById(R.id.text1);
		CenterTextView text2 = (CenterTextView) dialogView.findViewById(R.id.text2);
		TextView tv_right = (TextView) dialogView.findViewById(R.id.tv_right);
		TextView tv_left = (TextView) dialogView.findViewById(R.id.tv_left);
		heard_icon.setImageResource(R.drawable.finish_order_pay_style_confirm_image);
		text1.setText("确认要离开收银台?");
		text2.setText("下单后15分钟内未支付成功，订单将被取消，请尽快支付");
		if (commodity_type == 1) {
			text2.setVisibility(View.GONE);
		} else {
			text2.setVisibility(View.VISIBLE);
		}
		tv_left.setText("继续支付");
		tv_right.setText("确定离开");
		ll_left_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogDis(dialog);
			}
		});
		ll_right_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogDis(dialog);
				timeFinish();
			}
		});
		finish_click.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogDis(dialog);
			}
		});
		dialog.setView(dialogView, 0, 0, 0, 0);
		dialog.show();
	}

	public void showWalletRechargeDialog() {
		// Shown when the wallet balance is below the amount. "Recharge" opens the recharge screen;
		// a later reload through the wallet broadcast can refresh the balance.
		AlertDialog dialog = new AlertDialog.Builder(this, R.style.DialogNoActionBar).create();
		View dialogView = View.inflate(this, R.layout.wallet_alert_dialog, null);
		TextView tv_cancel = (TextView) dialogView.findViewById(R.id.tv_cancel);
		TextView tv_recharge = (TextView) dialogView.findViewById(R.id.tv_recharge);

		tv_cancel.setText("取消");
		tv_recharge.setText("去充值");

		tv_cancel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogDis(dialog);
			}
		});

		tv_recharge.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialogDis(dialog);
				ActivityNavigator.openWalletRecharge(PayStyleActivity.this);
			}
		});
		dialog.setView(dialogView, 0, 0, 0, 0);
		dialog.show();
	}

	/**
	 * Takes an AlertDialog, which the ProgressDialog field also is, so it closes both the progress
	 * dialog and the local dialogs.
	 */
	public void dialogDis(AlertDialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Any matching broadcast reloads the whole page through loadData.
	 */
	private class OpenWalletReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			loadData();
		}
	}

}
