/*
 * Runs the pre-sale order screen in one of two modes, chosen by the "add_orders" extra: creating
 * an order from a passed pre-sale card, or showing an existing order loaded by "order_id". In
 * create mode the confirm button checks the name and mobile and asks the view model to create the
 * order; the CREATE_ORDERS event then starts payment at once. In detail mode the button pays the
 * loaded order directly. The view model answers a pay request with a PAY_WEIXIN or PAY_ALPAY event
 * whose JSON is handed to WxPayManager or AlipayPayer. Results return through a local broadcast
 * receiver or the Observer update, and both end in paySuccess. A Handler counts down the order's
 * valid span once a second, and onDestroy removes the observer, the pending ticks and the
 * receiver.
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
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.net.VolleyHelper;
import com.android.textutil.AppUtils;
import com.android.textutil.DateUtils;
import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.im.sample.ImChatHelper;
import com.evveno.vipiao.model.OrderItem;
import com.evveno.vipiao.model.PreScaleDetailModel;
import com.evveno.vipiao.model.SingleOrderModel;
import com.evveno.vipiao.utils.alipay.AlipayPayer;
import com.evveno.vipiao.utils.wxpayutils.WxPayManager;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.PreSaleOrdersDetailsVModel;
import com.evveno.widget.emptyview.EmptyLayout;

import java.util.HashMap;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

public class PreSaleOrderDetailsActivity extends SwipeBaseFragmentActivity implements View.OnClickListener, ViewBinderListener, Observer {
    private Dialog mDialog;
    /**
     * Selects the payment path in payOrder. It starts true, is reset to true by initDataView, and
     * is overwritten from the loaded order's payment type by updatePayStatus.
     */
    private boolean isPayByZhifubao = true;
    private WxPayManager mWXPayUtils;
    private AlipayPayer mALPayUtils;
    PreSaleOrdersDetailsVModel mOrdersViewModel;
    /**
     * 传递过来的预售信息
     */
    private PreScaleDetailModel.Data.PreScaleCouPon preScaleInfo;
    /**
     * True means create-order mode and false means detail mode. It stays true when the intent has
     * no extras at all.
     */
    private boolean is_add_orders = true;
    /** 数据加载 */
    public EmptyLayout mEmptyLayout;

    private String order_id;
    TextView tv_center_common_title;
    ImageView left_icon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model and its listener must exist before inflateAndBind binds the layout to it.
        mOrdersViewModel = new PreSaleOrdersDetailsVModel(this);
        mOrdersViewModel.setListener(this);
        inflateAndBind(R.layout.activity_pre_sale_order_detils, mOrdersViewModel);
        // 注册广播接收
        registerPushReceiver();
        // initDataView must run before initView, because initView reads is_add_orders and
        // preScaleInfo to choose the title, the button text, the visible sections and whether the
        // button is enabled.
        initDataView();
        initView();
        initPay();
    }

    /**
     * 获取传递过来的参数
     */
    private void initDataView() {
        isPayByZhifubao = true;
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key falls back to create mode.
            is_add_orders = extras.getBoolean("add_orders", true);
            if (is_add_orders) {
                preScaleInfo = (PreScaleDetailModel.Data.PreScaleCouPon) extras.getSerializable("pre_scale_info");
                if (preScaleInfo == null) {
                    Toast.makeText(this, "数据有误", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // In create mode there is no order yet, so the countdown row is hidden.
                    mOrdersViewModel.setOrders_time_visibility(View.GONE);
                    mOrdersViewModel.updateTicketView(preScaleInfo);
                }
            } else {
                mOrdersViewModel.setOrders_time_visibility(View.VISIBLE);
                // A missing order_id becomes "" rather than null before the order request is made.
                order_id = extras.getString("order_id", "");
                getOrderData();
            }
        }
    }

    /**
     * 获取订单详情
     */
    private void getOrderData() {
        // The outcome arrives as GET_SINGLE_ORDERS or GET_SINGLE_ORDERS_ERROR in
        // resovleListenerEvent.
        mOrdersViewModel.getOrders(order_id);
    }

    private void initPay() {
        mALPayUtils = new AlipayPayer(this);
        // Only the AlipayPayer result is observed here. Results from the weixin path arrive
        // through WXPaidResultActivityReceiver instead.
        mALPayUtils.addObserver(this);
        mWXPayUtils = new WxPayManager();
    }

    public void toPreCard(View view) {
        Intent intent = new Intent(this, MyCardCouponsActivity.class);
        intent.setAction("to_my_card_action");
        intent.putExtra("is_from_order", true);
        startActivity(intent);
    }

    private void initView() {
        tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
        tv_center_common_title.setVisibility(View.VISIBLE);
        left_icon = (ImageView) findViewById(R.id.left_icon);
        left_icon.setVisibility(View.VISIBLE);
        left_icon.setOnClickListener(this);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        findViewById(R.id.pay_zhifubao).setOnClickListener(this);
        findViewById(R.id.pay_weixin).setOnClickListener(this);
        // Preselecting the zhifubao button keeps the UI in step with isPayByZhifubao, which starts
        // true.
        findViewById(R.id.pay_zhifubao).setSelected(true);
        updateViewShowStatus();
        findViewById(R.id.pay_confirm).setOnClickListener(this);
        if (is_add_orders) {
            tv_center_common_title.setText("订单确认");
            ((TextView) findViewById(R.id.pay_confirm)).setText("提交订单");
            // Remarks are capped at 50 characters; the remarks field is only read when an order is
            // created.
            TextHelper.limitInputLength(this, (EditText) findViewById(R.id.order_remarks_edit), 50);
        } else {
            tv_center_common_title.setText("订单详情");
            // Only detail mode waits for a network load, so only it shows the loading state. The
            // GET_SINGLE_ORDERS events later hide it or replace it.
            mEmptyLayout.showLoading();
            ((TextView) findViewById(R.id.pay_confirm)).setText("去支付");
        }
        
        // preScaleInfo is only set in create mode. An inventory of 0 disables the submit button
        // and greys its text; any other value enables it.
        if(preScaleInfo!= null) {
            if (preScaleInfo.getInventory() == 0) {
                findViewById(R.id.pay_confirm).setEnabled(false);
                ((TextView) findViewById(R.id.pay_confirm)).setTextColor(getResources().getColor(R.color.common_text_color));
            } else {
                findViewById(R.id.pay_confirm).setEnabled(true);
                ((TextView) findViewById(R.id.pay_confirm)).setTextColor(getResources().getColor(R.color.common_text_title_color));
            }
        }
    }

    /**
     * 是否显示订单下单的情况
     */
    private void updateViewShowStatus() {
        // Create mode shows the quantity selector and take-ticket sections, while detail mode
        // shows the personal and message sections instead.
        findViewById(R.id.order_selecter).setVisibility(is_add_orders ? View.VISIBLE : View.GONE);
        findViewById(R.id.order_virtual_take_ticket).setVisibility(is_add_orders ? View.VISIBLE : View.GONE);
        findViewById(R.id.order_virtual_user_personal).setVisibility(is_add_orders ? View.GONE : View.VISIBLE);
        findViewById(R.id.order_msg).setVisibility(is_add_orders ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.pay_confirm:
                // The same button either creates the order or pays the existing one, depending on
                // the mode.
                if (is_add_orders) {
                    // 确认提交订单，需验证订单信息
                    createOrder(v);
                } else {
                    payOrder();
                }
                break;
            case R.id.pay_zhifubao:
                findViewById(R.id.pay_weixin).setSelected(false);
                findViewById(R.id.pay_zhifubao).setSelected(true);
                isPayByZhifubao = true;
                break;
            case R.id.pay_weixin:
                findViewById(R.id.pay_weixin).setSelected(true);
                findViewById(R.id.pay_zhifubao).setSelected(false);
                isPayByZhifubao = false;
                break;
        }
    }

    private void createOrder(View v) {
        String remarks = ((EditText) findViewById(R.id.order_remarks_edit)).getText().toString();
        // Cancels any queued Volley requests tagged with the Integer 3 before a new order is
        // submitted.
        VolleyHelper.getRequestQueue().cancelAll(3);
        String personName = ((EditText) findViewById(R.id.order_personal_edit)).getText().toString();
        String mobile = ((EditText) findViewById(R.id.order_mobile_edit)).getText().toString();
        // The name is checked before the phone number, and only the first failure is reported.
        // When both pass, the dialog appears and the button is disabled so a second tap cannot
        // submit twice. The create request then carries the card code, "android", the name, the
        // mobile, the selected quantity and the remarks.
        if (TextHelper.isBlank(personName)) {
            Toast.makeText(this, "请填写姓名", Toast.LENGTH_SHORT).show();
        } else if (!TextHelper.isPhoneNumber(mobile)) {
            Toast.makeText(this, "请填写正確的手机号", Toast.LENGTH_SHORT).show();
        } else {
            showDialog();
            v.setEnabled(false);
            mOrdersViewModel.createSingleOrders(preScaleInfo.getCode(), "android", personName, mobile, mOrdersViewModel.getOrders_select_number(), remarks);
        }
    }

    private void showDialog() {

        // The dialog is cancelable, so Back closes it, but the empty cancel listener leaves the
        // request running.
        mDialog = ProgressDialog.show(this, null, "正在提交订单", true, true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface arg0) {
            }
        });

        // Touches outside the dialog do not close it; only Back or an explicit dismiss does.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

    }


    /**
     * 刷新支付方式。仅适用于，非第一次进入该页面，如果第一次进入，选中是 支付宝。
     */
    private void updatePayStatus(String payStatus) {
        // Only "0" selects zhifubao; any other value, including null, selects weixin. For example,
        // "1" selects weixin.
        isPayByZhifubao = TextUtils.equals("0", payStatus);
        
        if (isPayByZhifubao) {
            findViewById(R.id.pay_weixin).setSelected(false);
            findViewById(R.id.pay_zhifubao).setSelected(true);
            isPayByZhifubao = true;
        } else {
            findViewById(R.id.pay_weixin).setSelected(true);
            findViewById(R.id.pay_zhifubao).setSelected(false);
            isPayByZhifubao = false;
        }
    }

    private void payOrder() {
        // Does nothing when no order model is loaded. When getStatusCode is false, it shows the
        // server message instead of paying. Both pay calls reply with PAY_ALPAY or PAY_WEIXIN
        // events.
        if (null != mOrdersViewModel && null != mOrdersViewModel.getModel()) {
            if (mOrdersViewModel.getModel().getStatusCode()) {
                OrderItem orders = mOrdersViewModel.getModel().getData().getOrder();
                if (isPayByZhifubao) {
                    mOrdersViewModel.payByAlpay(orders.getOrder_code());
                } else {
                    mOrdersViewModel.payByWeiXin(orders.getOrder_code());
                }
            } else {
                Toast.makeText(this, mOrdersViewModel.getModel().getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void resovleListenerEvent(int eventCode, Object data) {
        switch (eventCode) {
            case PreSaleOrdersDetailsVModel.GET_SINGLE_ORDERS_ERROR:
                // 网络错误
                mEmptyLayout.showError();
                break;
            case PreSaleOrdersDetailsVModel.CREATE_ORDERS_ERROR:
                // The dialog is dismissed and the button re-enabled so the user can retry. data is
                // expected to be the error message String.
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                findViewById(R.id.pay_confirm).setEnabled(true);
                Toast.makeText(this, (String) data, Toast.LENGTH_SHORT).show();
                break;
            case PreSaleOrdersDetailsVModel.PAY_WEIXIN_ERROR:
                Toast.makeText(this, R.string.no_oreder_wx, Toast.LENGTH_SHORT).show();
                break;
            case PreSaleOrdersDetailsVModel.CONTACT_SERVICE: // 联系客服
                // Requires login and an initialized IM kit. Create mode opens a plain chat. Detail
                // mode opens a chat prefilled with the order code, title and city, but only when
                // the whole order chain is non-null.
                if (app.checkLoginStatusToLogin(this)) {
                    if (null != ImChatHelper.getInstance() && null != ImChatHelper.getInstance().getIMKit()) {
                        if (is_add_orders) {
                            ImChatHelper.getInstance().openChat(this);
                        } else {
                            final SingleOrderModel mCurrentOrderModel = mOrdersViewModel.getModel();
                            if (mCurrentOrderModel != null && mCurrentOrderModel.getData() != null && mCurrentOrderModel.getData().getOrder() != null && mCurrentOrderModel.getData().getOrder().getDetail_presale() != null) {
                                ImChatHelper.getInstance().openChat(this, "订单编号:" + mCurrentOrderModel.getData().getOrder().getOrder_code() + "\n节目标题:" + mCurrentOrderModel.getData().getOrder().getDetail_presale().getName() + "\n场次地点:" + mCurrentOrderModel.getData().getOrder().getDetail_presale().getCity());
                            }
                        }
                    }
                }
                break;
            case PreSaleOrdersDetailsVModel.GET_SINGLE_ORDERS:
                // 刷新订单详情数据
                SingleOrderModel mCurrentOrderModel = mOrdersViewModel.getModel();
                if (null == mCurrentOrderModel || null == mCurrentOrderModel.getData() || null == mCurrentOrderModel.getData().getOrder()) {
                    // 数据有误
                    mEmptyLayout.showEmpty();
                } else {
                    mEmptyLayout.hideAll();
                    OrderItem order = mCurrentOrderModel.getData().getOrder();
                    // 倒记时
                    timeDateDisparity = mCurrentOrderModel.getData().getOrder().getValid_span() * 1000L;
                    if (timeDateDisparity <= 0) {
                        // 倒记时结束
                        mTimeDateHandler.removeMessages(0);
                         mOrdersViewModel.setOrders_time("00:00");
                    } else {
                        mOrdersViewModel.setOrders_time(DateUtils.formatMinutesSeconds(timeDateDisparity));
                        mTimeDateHandler.removeMessages(0);
                        mTimeDateHandler.sendEmptyMessageDelayed(0, 1000L);
                    }
                    // 更新底部支付状态
                    if(null!=order.getPayment()){
                        // Restores the payment selection the order was last set to, replacing the
                        // default zhifubao choice.
                        updatePayStatus(order.getPayment().getType());
                    }

                }
                break;
            case PreSaleOrdersDetailsVModel.CREATE_ORDERS:
                // 调用支付
                if (mDialog != null) {
                    mDialog.dismiss();
                }
                // The button stays disabled after creation so the same order cannot be created
                // twice. payOrder then uses whatever order model the view model now holds.
                findViewById(R.id.pay_confirm).setEnabled(false);
                payOrder();
                break;
            case PreSaleOrdersDetailsVModel.PAY_WEIXIN:
                // 回调微信支付内容。
                String json = (String) data;
                try {
                    // The JSON must contain data.prepay with appid, partnerid, prepayid, noncestr,
                    // timestamp and sign. These are copied into camelCase keys for fillRequest. A
                    // missing key or malformed JSON lands in the catch and shows the no_oreder_wx
                    // toast.
                    JSONObject payData = new JSONObject(json).getJSONObject("data").getJSONObject("prepay");
                    // The request is sent only when the com.tencent.mm package is installed.
                    // Otherwise create mode jumps to HomeNavigationActivity with
                    // to_my_order_action, and detail mode only shows the toast.
                    boolean installed = AppUtils.hasPackageInstalled(PreSaleOrderDetailsActivity.this, "com.tencent.mm");
                    if (installed) {
                        HashMap<String, String> params = new HashMap<String, String>();
                        params.put("appId", payData.getString("appid"));
                        params.put("partnerId", payData.getString("partnerid"));
                        params.put("prepayId", payData.getString("prepayid"));
                        params.put("nonceStr", payData.getString("noncestr"));
                        params.put("timeStamp", payData.getString("timestamp"));
                        params.put("sign", payData.getString("sign"));
                        
                        mWXPayUtils.fillRequest(params);
                        mWXPayUtils.sendRequest();
                    } else {
                        Toast.makeText(this, R.string.no_installed_wx, Toast.LENGTH_SHORT).show();
                        if (is_add_orders) {
                            Intent intent = new Intent(this, HomeNavigationActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.setAction("to_my_order_action");
                            startActivity(intent);
                        }
                    }
                } catch (Exception e) {
                    Toast.makeText(this, R.string.no_oreder_wx, Toast.LENGTH_SHORT).show();
                }
                break;
            case PreSaleOrdersDetailsVModel.PAY_ALPAY:
                // 回调支付宝支付内容。
                String strAliPay = (String) data;
                String sign_str = null;
                try {
                    // data.sign_str is passed to pay2, and its result string later arrives in
                    // update(). Parse failures show the same no_oreder_wx toast.
                    sign_str = new JSONObject(strAliPay).getJSONObject("data").getString("sign_str");
                    mALPayUtils.pay2(sign_str);
                } catch (Exception e) {
                  Toast.makeText(this, R.string.no_oreder_wx, Toast.LENGTH_LONG).show();
                } 
                break;

        }
    }

    // 监听微信支付回调结果
    public class WXPaidResultActivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent && null != intent.getExtras()) {
                // A missing paid_result defaults to 1, the failure code. paySuccess receives true
                // only for 0, and any value outside 0, 1 and 2 shows no toast.
                int paid_result = intent.getExtras().getInt("paid_result", 1);
                try {
                    // 有时，延迟再通知刷新。
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                }
                paySuccess(paid_result == 0);
                switch (paid_result) {
                    case 0:
                        Toast.makeText(PreSaleOrderDetailsActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        break;
                    case 1:
                        Toast.makeText(PreSaleOrderDetailsActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        break;
                    case 2:
                        Toast.makeText(PreSaleOrderDetailsActivity.this, "支付取消", Toast.LENGTH_SHORT).show();
                        break;
                }
            }
        }
    }

    WXPaidResultActivityReceiver notifyUiReceiver;

    public void registerPushReceiver() {
        // The null check makes a second registration a no-op. Unregistering nulls the field, so
        // registering again stays possible.
        if (null == notifyUiReceiver) {
            notifyUiReceiver = new WXPaidResultActivityReceiver();
            IntentFilter intentFilter = new IntentFilter("action_update_paid");
            LocalBroadcastManager.getInstance(this).registerReceiver(notifyUiReceiver, intentFilter);
        }
    }

    private void unRegisterPushReceiver() {
        if (null != notifyUiReceiver) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(notifyUiReceiver);
            notifyUiReceiver = null;
        }
    }

    /**
     * Runs for failures as well as successes. Create mode always goes to HomeNavigationActivity
     * with to_my_order_action and CLEAR_TOP; order_id and pay_success are added only when a
     * non-blank order code is loaded. Detail mode finishes the screen and broadcasts
     * action_pay_success only when result is true.
     */
    public void paySuccess(boolean result) {
        if (is_add_orders) {
            Intent intent = new Intent(this, HomeNavigationActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction("to_my_order_action");
            if (null != mOrdersViewModel && null != mOrdersViewModel.getModel() && null != mOrdersViewModel.getModel().getData() && null != mOrdersViewModel.getModel().getData().getOrder() && !TextHelper.isBlank(mOrdersViewModel.getModel().getData().getOrder().getOrder_code())) {
                intent.putExtra("order_id", mOrdersViewModel.getModel().getData().getOrder().getOrder_code());
                intent.putExtra("pay_success", result);
            }
            startActivity(intent);
        } else {
            finish();
            if (result) {
                pushPaySuccessReceiver();
            }
        }
    }

    /**
     * Sends the order_id received from the intent. It is only reached in detail mode, where that
     * extra was read.
     */
    private void pushPaySuccessReceiver() {
        Intent intent = new Intent();
        intent.setAction("action_pay_success");
        intent.putExtra("order_id", order_id);
        intent.putExtra("pay_success", true);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void finish() {
        // Every exit, including the back icon and data errors, reports RESULT_OK to a caller that
        // started this screen for a result.
        setResult(RESULT_OK);
        super.finish();
    }

    /** 倒计时 */
    public static final long LIMIT_TIME = 905000L;
    // 不当前要调用系统时间。用减法。
    public long timeDateDisparity = 0L;
    /**
     * Each tick subtracts 1000 ms, redisplays the time and reschedules itself unless the activity
     * is finishing. On the first tick that finds the value at or below 0, it sets the order status
     * to "2" and refreshes the order view. For example, 2000 ms reaches 1000 on the first tick, 0
     * on the second, and the third tick sets the status. When the order first loads at or below 0,
     * no tick is scheduled at all.
     */
    private Handler mTimeDateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (timeDateDisparity <= 0) {
                    mTimeDateHandler.removeMessages(0);
                    mOrdersViewModel.getModel().getData().getOrder().setStatus("2");
                    mOrdersViewModel.updateOrderView(mOrdersViewModel.getModel().getData().getOrder());
                } else {
                    timeDateDisparity -= 1000L;
                    mOrdersViewModel.setOrders_time(DateUtils.formatMinutesSeconds(timeDateDisparity));
                    if (!isFinishing()) {
                        mTimeDateHandler.removeMessages(0);
                        mTimeDateHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These three cleanups undo the observer added in initPay, the countdown chain and the
        // registration made in onCreate.
        mALPayUtils.deleteObserver(this);
        mTimeDateHandler.removeMessages(0);
        unRegisterPushReceiver();
    }

    /**
     * These three values match the paid_result codes handled in WXPaidResultActivityReceiver.
     */
    public static final int PAY_SUCCESS_TYPE = 0;
    public static final int PAY_FAIL_TYPE = 1;
    public static final int PAY_CANCEL_TYPE = 2;

    @Override
    public void update(Observable observable, Object data) {
        // Only AlipayPayer is registered as an observable, so this check filters out any other
        // source.
        if (observable == mALPayUtils) {
            // 支付宝
            String alResult = (String) data;
            // Only "9000" counts as success. "8000" shows a pending toast, "6001" shows the cancel
            // toast, and any other code shows no toast.
            paySuccess(TextUtils.equals(alResult, "9000"));
            if (!TextUtils.equals(alResult, "9000")) {
                if (TextUtils.equals(alResult, "8000")) {
                    Toast.makeText(this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(alResult, "6001")) {
                    Toast.makeText(this, "支付取消", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
