/*
 * Runs the checkout screen for one order: it loads the order by its kind, shows the amount and a
 * countdown, and starts an Alipay or WeChat payment when a pay row is tapped. Three view models
 * report back through resovleListenerEvent, which fills the view or closes the screen. Alipay
 * results come through the Observer update call, and WeChat results come through a local
 * broadcast. Both paths end in paySuccess. The countdown handler, the back key and the leave
 * dialog all end in timeFinish, which either returns to the order list or just closes.
 */
package com.evveno.vipiao.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.textutil.AppUtils;
import com.android.textutil.DateUtils;
import com.android.textutil.TextHelper;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.OrderPayStyleListAdapter;
import com.evveno.vipiao.base.BaseFragmentActivity;
import com.evveno.vipiao.model.OrderItem;
import com.evveno.vipiao.model.PayTypeModel;
import com.evveno.vipiao.model.SingleOrderModel;
import com.evveno.vipiao.model.SupportOrderDetailModel;
import com.evveno.vipiao.model.SupportOrderItemBean;
import com.evveno.vipiao.model.VipOrderPayStyleModel;
import com.evveno.vipiao.utils.alipay.AlipayPayer;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.NumberUtils;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.utils.wxpayutils.WxPayManager;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.OrderPayStyleVModel;
import com.evveno.vipiao.viewmodel.OrdersDetailsVModel;
import com.evveno.vipiao.viewmodel.SupportOrderDetailVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.textview.CenterTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.json.JSONObject;

/**
 * 订单支付
 */
public class OrderPayStyleActivity extends BaseFragmentActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, ViewBinderListener, Observer {
    /**
     * These three values match the paid_result codes that WXPaidResultActivityReceiver handles as
     * success, failure and cancel.
     */
    public static final int PAY_SUCCESS_TYPE = 0;//支付成功
    public static final int PAY_FAIL_TYPE = 1;//支付失败
    public static final int PAY_CANCEL_TYPE = 2;//支付取消

    /**
     * The pay rows in display order. Each row's idt, not its position, picks the payment channel
     * in dealPay.
     */
    private List<PayTypeModel> payTypeModelList;
    private ListView pay_style_list_view;
    private TextView tv_order_alarm_clock_time;//倒计时时间
    /**
     * The row tapped last, set in onItemClick and read by dealPay.
     */
    private int currentPosition;

    TextView tv_center_common_title;
    ImageView left_icon;

    private AlipayPayer mALPayUtils;
    private TextView order_price, order_money_desc;
    private OrderPayStyleVModel mOrderPayStyleVModel;
    private OrdersDetailsVModel mOrdersViewModel;
    private SupportOrderDetailVModel mSupportOrderModel;
    private EmptyLayout empty_layout;
    private String order_id;
    /**
     * Read from the intent with 0 as the default. Any value other than 0, 1 or 2 starts no load
     * request, so the loading view stays up.
     */
    private int commodity_type;// 0票品订单, 1会员费用订单, 2应援订单
    /**
     * A progress dialog shown only while a WeChat prepay request runs. Every view-model callback
     * dismisses it.
     */
    private ProgressDialog dialog;
    private WXPaidResultActivityReceiver notifyUiReceiver;
    private WxPayManager mWXPayUtils;
    /**
     * One map reused for every analytics event. It is cleared before each put, so each event
     * carries a single key.
     */
    Map<String, String> map_ekv = new HashMap<>();


    /**
     * 进入支付倒计时
     */
    private long mCurremtTime = 1 * 1000;
    /**
     * Passed to the order list when leaving: 0 for ticket orders, 1 for support orders. Membership
     * orders keep 0 and never navigate.
     */
    private int order_type_id = 0;// 票品订单0

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //在启动Activity时完成动画效果
        overridePendingTransition(R.anim.common_slide_left_in, 0);
        // The view models must exist before inflateAndBind and loadData, because both use them and
        // each reports back to this activity as its listener.
        mOrderPayStyleVModel = new OrderPayStyleVModel();
        mOrderPayStyleVModel.setListener(this);

        mOrdersViewModel = new OrdersDetailsVModel(this);
        mOrdersViewModel.setListener(this);

        mSupportOrderModel = new SupportOrderDetailVModel();
        mSupportOrderModel.setListener(this);

        inflateAndBind(R.layout.activity_order_pay_style, mOrderPayStyleVModel);
        // initIntent must run before loadData, which branches on commodity_type and sends
        // order_id. initView must run before initPayStyleListData, which sets the adapter on the
        // list view.
        initIntent();
        initView();
        initPayStyleListData();
        initPayUtils();
        // The WeChat result receiver is registered before any payment can start, so a result
        // broadcast is not missed.
        registerPushReceiver();
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Picks the request for the order kind. Each request's answer comes back in
        // resovleListenerEvent under its own success or error code.
        switch (commodity_type) {
            case 0://票品订单
                order_type_id = 0;
                mOrdersViewModel.getOrders(order_id);
                break;
            case 1://会员费用
                mOrderPayStyleVModel.getVipPayStyleData(order_id);
                break;
            case 2://应援订单
                order_type_id = 1;
                mSupportOrderModel.getSupportOrderDetailData(order_id);
                break;
        }
    }

    /**
     * 支付成功
     */
    public void paySuccess(boolean payType) {

        // The analytics event is sent only on success. Navigation below runs for both outcomes.
        if (payType) {//支付成功埋点
            switch (commodity_type) {
                case 0://票品订单
                    map_ekv.clear();
                    map_ekv.put("Tpaysuc", "票品支付成功");
                    MobclickAgent.onEvent(this, "Tpaysuc", map_ekv);
                    break;
                case 1://会员费用
                    map_ekv.clear();
                    map_ekv.put("Mpaysuc", "会员付费支付成功");
                    MobclickAgent.onEvent(this, "Mpaysuc", map_ekv);
                    break;
                case 2://应援订单
                    map_ekv.clear();
                    map_ekv.put("Ipaysuc", "应援支付成功");
                    MobclickAgent.onEvent(this, "Ipaysuc", map_ekv);
                    break;
            }
        }

        // Membership payments return to the caller with RESULT_OK and a pay_result flag and close.
        // Other orders open the order list with the outcome and stay open.
        if (commodity_type == 1) {//会员费用订单
            Intent intent = new Intent();
            intent.putExtra("pay_result", payType);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            //跳转到订单列表页
            ActivityNavigator.openMyOrderFromNavigation(this, order_id, payType, order_type_id);
        }
    }

    /**
     * 倒计时结束,则直接跳转到无请求当前订单的订单列表
     */
    public void timeFinish() {
        // Membership orders have no order list to return to, so they only close.
        if (commodity_type != 1) {//会员费用订单-取消时不用跳转页面
            ActivityNavigator.openMyOrderFromNavigation(this, order_id, false, order_type_id);
        }
        // The isFinishing check stops a second finish when the countdown, the leave dialog or a
        // failed load call this one after another.
        if (!isFinishing()) {
            finish();
        }
    }

    @Override
    public void resovleListenerEvent(int what, Object obj) {
        // Any callback ends the WeChat wait, so the progress dialog is dismissed before the event
        // is handled.
        if(dialog != null){
            dialog.dismiss();
        }
        switch (what) {
            case OrderPayStyleVModel.PAY_WEIXIN:
                // obj is the raw JSON reply. data.prepay must hold appid, partnerid, prepayid,
                // noncestr, timestamp and sign. A missing key or bad JSON lands in the catch and
                // shows a toast, and the screen stays open.
                try {
                    String orderId = (String) obj;
                    JSONObject json = new JSONObject(orderId);
                    JSONObject data = json.getJSONObject("data");
                    JSONObject prepay = data.getJSONObject("prepay");
                    // WeChat must be installed to take the request. Without it the user is told
                    // and the screen is left through timeFinish.
                    if (AppUtils.hasPackageInstalled(OrderPayStyleActivity.this, "com.tencent.mm")) {
                        HashMap<String, String> reqData = new HashMap<String, String>();
                        reqData.put("appId", prepay.getString("appid"));
                        reqData.put("partnerId", prepay.getString("partnerid"));
                        reqData.put("prepayId", prepay.getString("prepayid"));
                        reqData.put("nonceStr", prepay.getString("noncestr"));
                        reqData.put("timeStamp", prepay.getString("timestamp"));
                        reqData.put("sign", prepay.getString("sign"));
                        // The prepay fields are copied under the key names that WxPayManager
                        // expects. The result comes back later as the action_update_paid
                        // broadcast.
                        mWXPayUtils.fillRequest(reqData);
                        mWXPayUtils.sendRequest();

                    } else {
                        Toast.makeText(this, R.string.no_installed_wx, Toast.LENGTH_LONG).show();
                        timeFinish();
                    }

                } catch (Exception e) {
                    Toast.makeText(this, R.string.no_oreder_wx, Toast.LENGTH_LONG).show();
                }

                break;
            case OrderPayStyleVModel.PAY_ALPAY_SUCCESS://支付宝签名返回
                // The reply's data.sign_str is the signed order string handed to AlipayPayer. Its
                // result comes back through update.
                try {
                    String payOrderId = (String) obj;
                    JSONObject json = new JSONObject(payOrderId);
                    JSONObject data = json.getJSONObject("data");
                    String sign_str = data.getString("sign_str");
                    mALPayUtils.pay2(sign_str);

                } catch (Exception e) {
                    Toast.makeText(this, R.string.no_oreder_wx, Toast.LENGTH_LONG).show();
                }

                break;
            case OrdersDetailsVModel.GET_SINGLE_ORDERS://请求订单数据成功返回
                SingleOrderModel mSingleOrderModel = mOrdersViewModel.getModel();
                // Each of model, data and order must be present. A missing link is treated like a
                // load error and leaves the screen.
                if (mSingleOrderModel != null
                        && mSingleOrderModel.getData() != null && mSingleOrderModel.getData().getOrder() != null) {//成功
                    OrderItem orderItem = mSingleOrderModel.getData().getOrder();
                    //订单金额
                    updateView(orderItem.getValid_span(), orderItem.getAmount(), "订单金额");
                } else {
                    timeFinish();
                }
                break;
            case OrdersDetailsVModel.GET_SINGLE_ORDERS_ERROR:
                timeFinish();
                break;
            case OrderPayStyleVModel.GET_VIP_PAY_STYLE_DATA_SUCCESS://请求会员费用成功
                // Here obj is the parsed model itself, not JSON text. The description of the VIP
                // period replaces the fixed amount label.
                VipOrderPayStyleModel mVipOrderStyleModel = (VipOrderPayStyleModel) obj;
                VipOrderPayStyleModel.Body mBody = mVipOrderStyleModel.getData();
                if (mBody != null && mBody.getVip_period() != null) {//成功
                    updateView(mBody.getValid_span(), mBody.getAmount(), mBody.getVip_period().getDescription());
                } else {
                    // Membership orders close directly. This matches timeFinish, which does not
                    // navigate for this kind.
                    finish();
                }

                break;
            case OrderPayStyleVModel.GET_VIP_PAY_STYLE_DATA_ERROR:
                timeFinish();
                break;
            case SupportOrderDetailVModel.GET_SUPPORT_ORDER_DETAIL_DATA_SUCCESS://应援订单成功返回
                SupportOrderDetailModel mSupportOrderDetailModel = (SupportOrderDetailModel) obj;
                // A null data body counts as a failed load and leaves the screen.
                if (mSupportOrderDetailModel.getData() == null) {
                    timeFinish();
                } else {//订单金额
                    SupportOrderItemBean mSupportOrderItemBean = mSupportOrderDetailModel.getData();
                    updateView(mSupportOrderItemBean.getValid_span(), mSupportOrderItemBean.getAmount(), "订单金额");
                }
                break;
            case SupportOrderDetailVModel.GET_SUPPORT_ORDER_DETAIL_DATA_ERROR:
                timeFinish();
                break;
        }
    }

    /**
     * 获取订单参数
     */
    public void initIntent() {
        // With no intent, commodity_type stays 0 and order_id stays null.
        if (getIntent() == null) {
            ToastUtils.showShortToast(this, "数据异常");
            timeFinish();
        } else {
            //0票品订单, 1会员费用订单, 2应援订单
            commodity_type = getIntent().getIntExtra("commodity_type", 0);
            //订单id
            order_id = getIntent().getStringExtra("order_id");
        }
    }

    /**
     * 初始化控件
     */
    public void initView() {
        tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
        tv_center_common_title.setVisibility(View.VISIBLE);
        tv_center_common_title.setText("唯票收银台");
        left_icon = (ImageView) findViewById(R.id.left_icon);
        left_icon.setVisibility(View.VISIBLE);
        left_icon.setOnClickListener(this);
        dialog = new ProgressDialog(this);
        dialog.setMessage("正在加载...");
        order_price = (TextView) findViewById(R.id.order_price);
        pay_style_list_view = (ListView) findViewById(R.id.pay_style_list_view);
        tv_order_alarm_clock_time = (TextView) findViewById(R.id.tv_order_alarm_clock_time);
        empty_layout = (EmptyLayout) findViewById(R.id.empty_layout);
        order_money_desc = (TextView) findViewById(R.id.order_money_desc);
        pay_style_list_view.setOnItemClickListener(this);
        empty_layout.showLoading();
    }

    /**
     * 加载支付方式
     */
    public void initPayStyleListData() {
        // Two fixed rows: Alipay with idt 0 first, then WeChat with idt 1.
        payTypeModelList = new ArrayList<>();
        PayTypeModel payTypeModel = new PayTypeModel();
        payTypeModel.setIdt(0);
        payTypeModel.setActive(null);
        payTypeModel.setPayname("支付宝支付");
        payTypeModel.setDescrip("推荐安装支付宝客户端的用户使用");
        PayTypeModel payTypeModel1 = new PayTypeModel();
        payTypeModel1.setIdt(1);
        payTypeModel.setActive(null);
        payTypeModel1.setPayname("微信支付");
        payTypeModel1.setDescrip("推荐已安装微信的用户使用");
        payTypeModelList.add(payTypeModel);
        payTypeModelList.add(payTypeModel1);
        pay_style_list_view.setAdapter(new OrderPayStyleListAdapter(this, payTypeModelList));
    }

    /**
     * 初始化支付参数
     */

    private void initPayUtils() {
        // The activity observes the Alipay helper so that update receives its result status.
        // onDestroy removes the observer.
        mALPayUtils = new AlipayPayer(this);
        mALPayUtils.addObserver(this);
        mWXPayUtils = new WxPayManager();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clean-up order: the receiver is unregistered, the observer is removed, and pending ticks
        // are dropped. Setting the handler to null then stops startValidSpanTime from posting new
        // ticks.
        unRegisterPushReceiver();
        mALPayUtils.deleteObserver(this);
        if (mTimeDateHandler != null) {
            mTimeDateHandler.removeCallbacksAndMessages(null);
            mTimeDateHandler = null;
        }
    }

    @Override
    public void finish() {
        // The exit slide is applied here so that every path that calls finish animates the same
        // way.
        super.finish();
        //在结束Activity时完成动画效果
        overridePendingTransition(0, R.anim.common_slide_right_out);
    }

    /**
     * 更新订单金额信息,开始订单倒计时
     *
     * @param valid_span 订单过期剩余时间
     * @param amount     订单应付金额
     */
    public void updateView(long valid_span, String amount, String order_money_desc_text) {
        order_price.setText(getString(R.string.format_price_style1, TextHelper.formatDecimalSmart(NumberUtils.toDouble(amount))));//订单金额
        order_money_desc.setText(order_money_desc_text);//描述
        startValidSpanTime(valid_span);
        // Hiding the empty layout uncovers the content, which stayed behind the loading view shown
        // in initView.
        empty_layout.hideAll();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is stored before dealPay, which reads it to find the row's idt.
        currentPosition = position;

        switch (commodity_type) {
            case 0://票品订单
                map_ekv.clear();
                map_ekv.put("Tpay", "票品详情页支付(支付宝/微信)");
                MobclickAgent.onEvent(this, "Tpay", map_ekv);
                break;
            case 1://会员费用
                map_ekv.clear();
                map_ekv.put("Mpay", "会员付费(支付宝/微信)");
                MobclickAgent.onEvent(this, "Mpay", map_ekv);
                break;
            case 2://应援订单
                map_ekv.clear();
                map_ekv.put("Ipay", "应援订单页支付(支付宝/微信)");
                MobclickAgent.onEvent(this, "Ipay", map_ekv);
                break;
        }//支付按钮埋点

        dealPay();
    }

    /**
     * 处理具体的支付方式
     */
    public void dealPay() {
        // The channel comes from the row's idt. Only WeChat shows the progress dialog, because its
        // prepay reply is parsed here before the WeChat app opens.
        int payIndex = payTypeModelList.get(currentPosition).getIdt();
        if (payIndex == 0) {// 支付宝支付
            mOrderPayStyleVModel.payByAlpay(order_id, commodity_type);
        } else if (payIndex == 1) {// 微信支付
            dialog.show();
            mOrderPayStyleVModel.payByWeiXin(order_id, commodity_type);
        }
    }

    private void startValidSpanTime(long valid_span) {
        // valid_span is in seconds. For example, 900 becomes 900000 ms. A value of zero or less
        // skips the countdown and leaves the screen at once.
        mCurremtTime = valid_span * 1000;
        if (mCurremtTime <= 0) {
            if (mTimeDateHandler != null) {
                mTimeDateHandler.removeMessages(0);
            }
            timeFinish();
            return;
        }
        // The first label is drawn here. The handler then updates it once a second.
        tv_order_alarm_clock_time.setText("倒计时" + DateUtils.formatMinutesSeconds(mCurremtTime));
        // Clears a pending tick first, so a second updateView restarts the countdown instead of
        // running two chains at double speed. After onDestroy the handler is gone and no tick starts.
        if (mTimeDateHandler != null) {
            mTimeDateHandler.removeMessages(0);
            mTimeDateHandler.sendEmptyMessageDelayed(0, 1000);
        }
    }

    /**
     * 倒计时计时器
     */
    private Handler mTimeDateHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:

                    // Each tick takes 1000 ms off and redraws the label. With 900000 ms, the 900th
                    // tick reaches 0 and the next tick calls timeFinish, about 901 seconds after
                    // the start.
                    if (mCurremtTime <= 0) {
                        removeMessages(0);
                        timeFinish();
                        return;
                    } else {
                        mCurremtTime -= 1000;
                        tv_order_alarm_clock_time.setText("倒计时" + DateUtils.formatMinutesSeconds(mCurremtTime));
                        // Once the activity is finishing, no further tick is posted, so the chain
                        // stops.
                        if (isFinishing()) {
                            return;
                        }
                        // Only one pending tick is kept, so the countdown never runs faster than
                        // once a second.
                        removeMessages(0);
                        mTimeDateHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon://返回按钮
                showFinishActivityDialog();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed by returning true, and the leave dialog is shown instead of
        // closing.
        boolean result = true;
        //点击退出按钮时
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showFinishActivityDialog();
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * 放弃支付,结束页面的提示
     */
    public void showFinishActivityDialog() {
        // This local dialog hides the progress dialog field of the same name inside this method
        // and its listeners.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.DialogNoActionBar).create();
        View view = View.inflate(this, R.layout.pufa_pay_dialog, null);
        LinearLayout ll_left_btn = (LinearLayout) view.findViewById(R.id.ll_left_btn);
        LinearLayout ll_right_btn = (LinearLayout) view.findViewById(R.id.ll_right_btn);
        ImageView finish_click = (ImageView) view.findViewById(R.id.finish_click);
        ImageView iv = (ImageView) view.findViewById(R.id.heard_icon);
        TextView text1 = (TextView) view.findViewById(R.id.text1);
        CenterTextView text2 = (CenterTextView) view.findViewById(R.id.text2);
        TextView tv_right = (TextView) view.findViewById(R.id.tv_right);
        TextView tv_left = (TextView) view.findViewById(R.id.tv_left);
        iv.setImageResource(R.drawable.finish_order_pay_style_confirm_image);
        text1.setText("确认要离开收银台?");
        text2.setText("下单后15分钟内未支付成功，订单将被取消，请尽快支付");
        // The fifteen-minute warning applies only to orders that are not membership orders, so
        // membership orders hide it.
        if (commodity_type == 1) {//会员费用订单-取消时不用跳转页面
            text2.setVisibility(View.GONE);
        } else {
            text2.setVisibility(View.VISIBLE);
        }
        tv_left.setText("继续支付");
        tv_right.setText("确定离开");
        ll_left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Continue paying only dismisses the dialog, and the countdown keeps running.
                dialogDis(dialog);
            }
        });
        ll_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转无请求当前订单的订单列表
                dialogDis(dialog);
                // Leaving goes through timeFinish, so non-membership orders land on the order list
                // marked as unpaid.
                timeFinish();
            }
        });
        finish_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDis(dialog);
            }
        });
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
    }

    /**
     * 显示提示对话框,任意按钮都只关闭对话框
     */
    public void showDialog() {
        // Reuses the same layout without setting any text, so the labels are the layout's own.
        // Every button only dismisses.
        final AlertDialog dialog = new AlertDialog.Builder(this, R.style.DialogNoActionBar).create();
        View view = View.inflate(this, R.layout.pufa_pay_dialog, null);
        LinearLayout ll_left_btn = (LinearLayout) view.findViewById(R.id.ll_left_btn);
        LinearLayout ll_right_btn = (LinearLayout) view.findViewById(R.id.ll_right_btn);
        ImageView finish_click = (ImageView) view.findViewById(R.id.finish_click);
        CenterTextView text2 = (CenterTextView) view.findViewById(R.id.text2);
        ll_left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDis(dialog);
            }
        });
        ll_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDis(dialog);
            }
        });
        finish_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogDis(dialog);
            }
        });
        dialog.setView(view, 0, 0, 0, 0);
        dialog.show();
    }


    /**
     * 取消Dialog的显示
     *
     * @param dialog
     */
    public void dialogDis(AlertDialog dialog) {
        // The isShowing check lets repeated taps or a close after the window is gone do nothing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    //注册微信支付结果广播
    public void registerPushReceiver() {
        // The null check prevents a second registration. unRegisterPushReceiver clears the field
        // so that registering again is possible.
        if (notifyUiReceiver == null) {
            notifyUiReceiver = new WXPaidResultActivityReceiver();
            IntentFilter filter = new IntentFilter(
                    "action_update_paid");
            LocalBroadcastManager.getInstance(this).registerReceiver(notifyUiReceiver,
                    filter);
        }
    }

    //注销消息接收
    private void unRegisterPushReceiver() {
        if (notifyUiReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(notifyUiReceiver);
            notifyUiReceiver = null;
        }
    }

    /**
     * 微信支付结果回调广播类
     */
    public class WXPaidResultActivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getExtras() == null) {
                return;
            }
            // A missing paid_result defaults to 1 and is treated as a failure.
            int paidResult = intent.getExtras().getInt("paid_result", 1);
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
            }
            // Any code other than 0 counts as not paid. Codes outside 0, 1 and 2 show no toast.
            paySuccess(paidResult == 0);

            switch (paidResult) {
                case 0:
                    Toast.makeText(OrderPayStyleActivity.this, "支付成功", Toast.LENGTH_LONG).show();
                    break;
                case 1:
                    Toast.makeText(OrderPayStyleActivity.this, "支付失败", Toast.LENGTH_LONG).show();
                    break;
                case 2:
                    Toast.makeText(OrderPayStyleActivity.this, "支付取消", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    @Override
    public void update(Observable observable, Object data) {
        // Reacts only to the Alipay helper. data is its result status string.
        if (observable == mALPayUtils) {
            String resultStatus = (String) data;

            //9000 为成功
            paySuccess(TextUtils.equals(resultStatus, "9000"));

            // 判断resultStatus 为非"9000"则代表可能支付失败
            if (!TextUtils.equals(resultStatus, "9000")) {
                // "8000" 代表支付结果还在等待确认
                if (TextUtils.equals(resultStatus, "8000")) {
                    Toast.makeText(this, "支付结果确认中", Toast.LENGTH_LONG).show();

                } else if (!TextUtils.equals(resultStatus, "6001")) {
                    // "6001" 不提示,其他值提示支付取消
                    Toast.makeText(this, "支付取消", Toast.LENGTH_LONG).show();
                }
            }
        }
    }
}
