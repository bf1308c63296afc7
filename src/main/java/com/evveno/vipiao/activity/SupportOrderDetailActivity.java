/*
 * Shows the details of one support order whose id arrives as the "order_id" intent extra. onCreate
 * creates the view model, reads the id, binds the views and starts the request while the empty
 * layout shows loading. The view model answers through resovleListenerEvent, which shows an error
 * or empty state, or fills the screen via updateOrderView and starts a once-per-second payment
 * countdown on mTimeDateHandler. The callback and the handler share timeDateDisparity and
 * mOrderItemBean; when the countdown runs out, the handler marks the cached order as closed
 * (status "2") and redraws it. The bottom pay button opens the payment flow for the same order id.
 */
package com.evveno.vipiao.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.textutil.DateUtils;
import com.android.textutil.TextHelper;
import com.android.net.VolleyHelper;
import com.android.volley.toolbox.ImageLoader;
import com.joooonho.SelectableRoundedImageView;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.model.SupportCommodityBean;
import com.evveno.vipiao.model.SupportItemBean;
import com.evveno.vipiao.model.SupportOrderDetailModel;
import com.evveno.vipiao.model.SupportOrderItemBean;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.NumberUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.SupportOrderDetailVModel;
import com.evveno.widget.emptyview.EmptyLayout;

public class SupportOrderDetailActivity extends SwipeBaseFragmentActivity
        implements View.OnClickListener, ViewBinderListener {


    /**
     * Its listener is this activity, so request results come back through resovleListenerEvent.
     */
    private SupportOrderDetailVModel mSupportOrderViewModel;

    /**
     * 订单id
     */
    private String order_id;

    TextView tv_center_common_title;
    ImageView left_icon;
    /** 底部显示支付的 */
    private TextView tv_bottom_pay_confirm;

    public EmptyLayout mEmptyLayout;
    private RelativeLayout order_detail_msg_layout;
    private TextView tv_order_code;
    private TextView tv_order_create_time;
    private TextView tv_order_status;

    /** 收货地址信息 */
    private LinearLayout order_detail_user_info_item;
    private TextView tv_address_mobile;
    private TextView tv_address_content;

    private SelectableRoundedImageView support_image;
    private TextView tv_support_title;
    private TextView tv_support_type_title;
    private TextView tv_support_price;
    private TextView tv_support_num;

    private TextView orders_number;
    private TextView orders_price;
    private TextView orders_express_money;
    private TextView orders_total_money;
    private TextView tv_remark_content;
    private ScrollView scroll_view;

    /** 快递信息 */
    private RelativeLayout rl_express_info_layout;
    private TextView tv_express_info;

    /**
     * Last loaded order, kept so the countdown handler can change its status and redraw it without
     * a new request.
     */
    private SupportOrderItemBean mOrderItemBean;

    // 支付倒计时
    public long timeDateDisparity = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_order_detils);
        mSupportOrderViewModel = new SupportOrderDetailVModel();
        // Set the listener before loadData runs, because the result of the request is delivered to
        // it.
        mSupportOrderViewModel.setListener(this);

        // initIntent must run before loadData so that order_id is set, and initView must run
        // before it so that updateOrderView finds its views bound.
        initIntent();
        initView();
        loadData();
    }

    private void initIntent() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, order_id stays null and null is what loadData passes on; with extras but
        // no key it becomes "".
        if (bundle != null) {
            order_id = bundle.getString("order_id", "");
        }
    }

    private void initView() {
        tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
        tv_center_common_title.setVisibility(View.VISIBLE);
        tv_center_common_title.setText("订单详情 ");
        left_icon = (ImageView) findViewById(R.id.left_icon);
        left_icon.setVisibility(View.VISIBLE);
        left_icon.setOnClickListener(this);

        tv_bottom_pay_confirm = (TextView) findViewById(R.id.tv_bottom_pay_confirm);
        tv_bottom_pay_confirm.setOnClickListener(this);

        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        order_detail_msg_layout = (RelativeLayout) findViewById(R.id.order_detail_msg_layout);
        tv_order_code = (TextView) findViewById(R.id.tv_order_code);
        tv_order_create_time = (TextView) findViewById(R.id.tv_order_create_time);
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);
        order_detail_user_info_item = (LinearLayout) findViewById(R.id.order_detail_user_info_item);
		tv_address_mobile = (TextView) findViewById(R.id.tv_address_mobile);
		tv_address_content = (TextView) findViewById(R.id.tv_address_content);

        support_image = (SelectableRoundedImageView) findViewById(R.id.support_image);
        tv_support_title = (TextView) findViewById(R.id.tv_support_title);
        tv_support_type_title = (TextView) findViewById(R.id.tv_support_type_title);
        tv_support_price = (TextView) findViewById(R.id.tv_support_price);
        tv_support_num = (TextView) findViewById(R.id.tv_support_num);
        orders_number = (TextView) findViewById(R.id.orders_number);
        orders_price = (TextView) findViewById(R.id.orders_price);
        orders_express_money = (TextView) findViewById(R.id.orders_express_money);
        orders_total_money = (TextView) findViewById(R.id.orders_total_money);
        tv_remark_content = (TextView) findViewById(R.id.tv_remark_content);
        scroll_view = (ScrollView) findViewById(R.id.scroll_view);
        rl_express_info_layout = (RelativeLayout) findViewById(R.id.rl_express_info_layout);
        tv_express_info = (TextView) findViewById(R.id.tv_express_info);

        // These layout rows are always hidden on this screen, whatever the order data.
        findViewById(R.id.ll_seller_name).setVisibility(View.GONE);
        findViewById(R.id.ll_seller_credentials).setVisibility(View.GONE);
        findViewById(R.id.rl_orders_pre_sales).setVisibility(View.GONE);
        findViewById(R.id.rl_orders_coupons).setVisibility(View.GONE);
        findViewById(R.id.rl_pay_activite_preferential).setVisibility(View.GONE);
        findViewById(R.id.rl_real_pay_money).setVisibility(View.GONE);

        // Loading stays visible until resovleListenerEvent calls showError, showEmpty or hideAll.
        mEmptyLayout.showLoading();
        scroll_view.setFocusable(true);
        scroll_view.setFocusableInTouchMode(true);
        scroll_view.requestFocus();
    }


    private void loadData() {
        mSupportOrderViewModel.getSupportOrderDetailData(order_id);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.tv_bottom_pay_confirm:
                ActivityNavigator.openPayStyle(this, order_id, 2);
                break;
            default:
                break;
        }
    }

    @Override
    public void resovleListenerEvent(int event_code, Object event_value) {
        switch (event_code) {
            case SupportOrderDetailVModel.GET_SUPPORT_ORDER_DETAIL_DATA_ERROR:
                mEmptyLayout.showError();
                break;
            case SupportOrderDetailVModel.GET_SUPPORT_ORDER_DETAIL_DATA_SUCCESS:
                //订单详情数据响应
                SupportOrderDetailModel detailModel = (SupportOrderDetailModel) event_value;
                // A missing model or missing data shows the empty state and returns before any
                // countdown is started.
                if (detailModel == null || detailModel.getData() == null) {
                    mEmptyLayout.showEmpty();
                    return;
                }
                mOrderItemBean = detailModel.getData();
                updateOrderView(mOrderItemBean);
                mEmptyLayout.hideAll();
                // valid_span is in seconds and becomes milliseconds; for example, 900 gives
                // 900000, which is 900 ticks of 1000 ms.
                timeDateDisparity = mOrderItemBean.getValid_span() * 1000L;
                // Both branches first drop any pending tick, so reloading the data never leaves
                // two countdown chains running; a span of zero or less starts no countdown.
                if (timeDateDisparity <= 0) {
                    mTimeDateHandler.removeMessages(0);
                } else {
                    mTimeDateHandler.removeMessages(0);
                    mTimeDateHandler.sendEmptyMessageDelayed(0, 1000);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Called both on the first load and by the countdown handler, so each view it touches is set
     * again on every call.
     */
    public void updateOrderView(SupportOrderItemBean itemBean) {
        SupportItemBean support = itemBean.getSupport();
        SupportCommodityBean commodity = itemBean.getCommodity();

        tv_order_code.setText("订单编号：" + itemBean.getSupport_order_code());
        tv_order_create_time.setText("下单时间：" + DateUtils.formatDotDateTime(itemBean.getCreated_at()));
        tv_order_status.setText(itemBean.getStatus_desc());

        // Status "0" shows the pay button with its own header colour, "1" and "2" share a colour,
        // and "3" uses another; any other value leaves the background and the button as they were.
        if (TextUtils.equals(itemBean.getStatus(), "0")) {
            order_detail_msg_layout.setBackgroundColor(getResources().getColor(R.color.c_f0684b));
            tv_bottom_pay_confirm.setVisibility(View.VISIBLE);
        } else if (TextUtils.equals(itemBean.getStatus(), "1")) {
            tv_bottom_pay_confirm.setVisibility(View.GONE);
            order_detail_msg_layout.setBackgroundColor(getResources().getColor(R.color.c_b1a090));
        } else if (TextUtils.equals(itemBean.getStatus(), "2")) {
            order_detail_msg_layout.setBackgroundColor(getResources().getColor(R.color.c_b1a090));
            tv_bottom_pay_confirm.setVisibility(View.GONE);
        } else if (TextUtils.equals(itemBean.getStatus(), "3")) {
            order_detail_msg_layout.setBackgroundColor(getResources().getColor(R.color.c_f29a4b));
            tv_bottom_pay_confirm.setVisibility(View.GONE);
        }

        //support_type 为 1 时显示收货地址和快递信息
        if (itemBean.getSupport() != null && "1".equals(itemBean.getSupport().getSupport_type())) {
            order_detail_user_info_item.setVisibility(View.VISIBLE);
            rl_express_info_layout.setVisibility(TextHelper.isBlank(itemBean.getExpress_code()) ? View.GONE : View.VISIBLE);
            Drawable imgDrawable = getResources().getDrawable(R.drawable.order_address_icon);
            // setCompoundDrawables draws a drawable within its bounds, so the bounds are set to
            // its minimum size first or the icon would not appear.
            imgDrawable.setBounds(0, 0, imgDrawable.getMinimumWidth(), imgDrawable.getMinimumHeight());
            tv_address_content.setCompoundDrawables(imgDrawable, null, null, null);
            tv_address_content.setText(itemBean.getConsignee_address());
            tv_address_mobile.setText(itemBean.getConsignee_name() + "," + itemBean.getConsignee_mobile());
            tv_express_info.setText(itemBean.getExpress_type() + "," + itemBean.getExpress_code());
        } else {
            rl_express_info_layout.setVisibility(View.GONE);
            order_detail_user_info_item.setVisibility(View.GONE);
        }

        ImageLoader.ImageListener listenerIcon = ImageLoader.getImageListener(support_image, R.drawable.support_list_item_default, R.drawable.support_list_item_default);
        // With no support object an empty URL is requested, and the default item drawable serves
        // as both the placeholder and the error image.
        VolleyHelper.getImageLoader().get(support == null ? "" : support.getPic(), listenerIcon);

        tv_support_title.setText(support == null ? "" : support.getTitle());
        tv_support_type_title.setText(commodity == null ? "" : commodity.getTitle());
        // A null price is turned into "" before parsing, and the parsed value is formatted to two
        // decimals for the price format string.
        final String price = TextHelper.formatTwoDecimals(NumberUtils.toDouble(itemBean.getPrice() == null ? "" : itemBean.getPrice()));
        tv_support_price.setText(getResources().getString(R.string.format_price_style1, price));
        tv_support_num.setText("x" + itemBean.getNum());


        orders_number.setText(getString(R.string.format_order_number, itemBean.getNum()));
        orders_price.setText(getString(R.string.format_price_style1, TextHelper.formatTwoDecimals(NumberUtils.toDouble(itemBean.getPrice()))));
        orders_total_money.setText(getString(R.string.format_price_style1, TextHelper.formatTwoDecimals(NumberUtils.toDouble(itemBean.getAmount()))));
        final String expressPrice = TextHelper.formatTwoDecimals(NumberUtils.toDouble(itemBean.getExpress_price() == null ? "" : itemBean.getExpress_price()));
        // Shipping is shown with a leading "+ " as a charge added to the price.
        orders_express_money.setText("+ " + getString(R.string.format_price_style1, expressPrice));

        // A blank customer remark is shown as "无".
        tv_remark_content.setText(TextHelper.isBlank(itemBean.getCustomer_remark()) ? "无" : itemBean.getCustomer_remark());
    }

    @Override
    public void finish() {
        // The result is always RESULT_OK, whether the user leaves through the back icon or in any
        // other way, so the caller cannot tell from it whether payment happened.
        setResult(RESULT_OK);
        super.finish();
    }

    /************************************** 支付倒计时 *****************************************/

    private Handler mTimeDateHandler = new Handler() {
        // Each message with what 0 is one tick: it subtracts 1000 ms and schedules the next tick,
        // and the order is closed only on the tick that finds the value at or below zero. With
        // valid_span 2 the value goes 2000 → 1000 at 1 s and 1000 → 0 at 2 s, and the order closes
        // at 3 s.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (timeDateDisparity <= 0) {
                    mTimeDateHandler.removeMessages(0);
                    if (mOrderItemBean != null) {
                        // Only the cached bean and the view change here; nothing in this method
                        // sends the new status anywhere.
                        mOrderItemBean.setStatus("2");
                        mOrderItemBean.setStatus_desc("交易关闭");
                        updateOrderView(mOrderItemBean);
                    }
                } else {
                    timeDateDisparity -= 1000;
                    // No further tick is scheduled once the activity is finishing, so the
                    // countdown stops as it closes.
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
        // Drops any pending tick so the handler does not run against a destroyed activity.
        mTimeDateHandler.removeMessages(0);
    }
}
