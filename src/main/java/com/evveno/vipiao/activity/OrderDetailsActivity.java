/*
 * Shows one order's details. onCreate reads order_id from the launching Intent, binds views, and
 * asks OrdersDetailsVModel to load the order. The view model reports back through
 * resovleListenerEvent, which fills the screen through updateOrderView or switches the EmptyLayout
 * to its error or empty state. A successful load also caches the order in mOrdersModel, which the
 * customer-service click reads, and seeds timeDateDisparity from the order's valid_span.
 * mTimeDateHandler then counts that value down once per second; when it runs out, the order is
 * marked status "2" locally and redrawn. Cancelling goes through the view model's dialog and ends
 * the activity on success.
 */
package com.evveno.vipiao.activity;

import android.content.Intent;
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
import android.widget.Toast;

import com.android.net.VolleyHelper;
import com.android.textutil.DateUtils;
import com.android.textutil.TextHelper;
import com.android.volley.toolbox.NetworkImageView;
import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.CommodityItemAdapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.im.sample.ImChatHelper;
import com.evveno.vipiao.model.GiftDataItem;
import com.evveno.vipiao.model.OrderDetailItem;
import com.evveno.vipiao.model.OrderItem;
import com.evveno.vipiao.model.SingleOrderModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.FeeFormatter;
import com.evveno.vipiao.utils.NumberUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.OrdersDetailsVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.gridlview.NoScrollListView;

import java.util.List;

/**
 * Serves as its own click listener for the title-bar icons and the refund link, and as the view
 * model's event listener.
 */
public class OrderDetailsActivity extends SwipeBaseFragmentActivity implements View.OnClickListener, ViewBinderListener {
    /* 支付成功 */
    public static final int PAY_SUCCESS_TYPE = 0;
    /* 支付失败 */
    public static final int PAY_FAIL_TYPE = 1;
    /* 支付取消 */
    public static final int PAY_CANCEL_TYPE = 2;
    /** 中间标题 **/
    TextView tv_center_common_title;
    /** 左右图标 **/
    ImageView left_icon, right_icon;
    /** 加载状态页面 **/
    public EmptyLayout mEmptyLayout;
    /**
     * Loads and cancels the order; every result comes back asynchronously as an event code passed
     * to resovleListenerEvent.
     */
    private OrdersDetailsVModel mOrdersViewModel;
    /**
     * Stays null until the first GET_SINGLE_ORDERS event with usable data; the chat branch of
     * onClick dereferences it.
     */
    private SingleOrderModel mOrdersModel;
    /**
     * Starts with a null list; updateOrderView replaces the list with the order's gift items.
     */
    private CommodityItemAdapter mCommodityItemAdapter;
    /** 传递进来的id **/
    private String order_id;
    /**
     * Kept INVISIBLE rather than GONE while unused, so it keeps its space; updateOrderView shows
     * it only when the order's refunded count is above zero.
     */
    private TextView tv_refund_record;
    /** 根布局 **/
    private RelativeLayout order_detail_msg_layout;
    /** 左边订单编号 **/
    private TextView tv_order_code;
    /** 左边下单时间 **/
    private TextView tv_order_create_time;
    /** 右边等待付款状态0 已付款1 交易关闭2 待商家确认3 待发货4 已退款5 **/
    private TextView tv_order_status;
    /** 姓名与电话 **/
    private TextView tv_address_mobile;
    /** 地址或证件号 **/
    private TextView tv_address_content;
    private ImageView image_arrow;
    /** 顶部布局1 **/
    private LinearLayout ll_commodity_package_title_layout;
    /** 顶部布局1的标题 **/
    private TextView tv_commodity_package_title;
    /** 网络图片 **/
    private NetworkImageView net_work_program_image;
    /** 节目相关 **/
    private TextView tv_program_title, tv_program_time, tv_program_address, tv_program_single_price, tv_program_service_price, tv_program_amount;
    /** 顶部布局2 **/
    private TextView tv_commodity_package_price;
    /** 顶部布局2的listview **/
    private NoScrollListView commodity_item_list_view;
    /** 底部商家相关信息 **/
    private TextView seller_name;
    /** 底部商家相关信息-订单数量 **/
    private TextView orders_number;
    /** 底部商家相关信息-订单价格 **/
    private TextView orders_price;
    /**
     * Shows the pre-sale amount as a deduction, prefixed with "- ".
     */
    private TextView orders_pre_sales_money;
    /** 底部商家相关信息-订单邮费 **/
    private TextView orders_express_money;
    /** 底部商家相关信息-订单优惠券 **/
    private TextView orders_coupons_price;
    /** 底部总计 **/
    private TextView orders_total_money;
    /** 底部布局 **/
    private RelativeLayout rl_pay_activite_preferential, rl_real_pay_money, order_bottom_rl, rl_commodity_package_price;
    /** 底部平摊活动费用 **/
    private TextView preferential_money;
    /** 底部实付款 **/
    private TextView real_pay_money;
    /**
     * Takes focus at the end of initView.
     */
    private ScrollView scroll_view;
    /** 商品套餐优惠后价格 **/
    private TextView tv_commodity_package_discount_price;
    /** 底部状态 **/
    private TextView tv_buy_state;

    /**
     * Steps run in a fixed order: the listener is attached before the request is sent, and views
     * are bound before getOrderData, because the callback writes into those views.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detils);
        mOrdersViewModel = new OrdersDetailsVModel(this);
        mOrdersViewModel.setListener(this);
        initIntentData();
        initView();
        getOrderData();
    }


    /**
     * 初始化Intent数据
     */
    private void initIntentData() {
        // Without extras order_id stays null, and that null is what getOrders receives.
        Bundle b = getIntent().getExtras();
        if (null != b) {
            // An extras bundle without the key gives an empty id rather than null.
            order_id = b.getString("order_id", "");
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tv_center_common_title = (TextView) this.findViewById(R.id.tv_center_common_title);
        tv_center_common_title.setVisibility(View.VISIBLE);
        tv_center_common_title.setText("订单详情 ");
        left_icon = (ImageView) findViewById(R.id.left_icon);
        left_icon.setVisibility(View.VISIBLE);
        left_icon.setOnClickListener(this);
        right_icon = (ImageView) this.findViewById(R.id.right_icon_1);
        // Only the image is set here; the icon becomes visible only after a load that carries
        // order details.
        right_icon.setImageResource(R.drawable.icon_server_b);
        right_icon.setOnClickListener(this);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        tv_order_code = (TextView) findViewById(R.id.tv_order_code);
        order_detail_msg_layout = (RelativeLayout) findViewById(R.id.order_detail_msg_layout);
        tv_order_create_time = (TextView) findViewById(R.id.tv_order_create_time);
        tv_order_status = (TextView) findViewById(R.id.tv_order_status);
        tv_address_mobile = (TextView) findViewById(R.id.tv_address_mobile);
        tv_address_content = (TextView) findViewById(R.id.tv_address_content);
        image_arrow = (ImageView) findViewById(R.id.image_arrow);
        ll_commodity_package_title_layout = (LinearLayout) findViewById(R.id.ll_commodity_package_title_layout);
        tv_commodity_package_title = (TextView) findViewById(R.id.tv_commodity_package_title);
        net_work_program_image = (NetworkImageView) findViewById(R.id.net_work_program_image);
        tv_program_title = (TextView) findViewById(R.id.tv_program_title);
        tv_program_time = (TextView) findViewById(R.id.tv_program_time);
        tv_program_address = (TextView) findViewById(R.id.tv_program_address);
        tv_program_single_price = (TextView) findViewById(R.id.tv_program_single_price);
        tv_program_service_price = (TextView) findViewById(R.id.tv_program_service_price);
        tv_program_amount = (TextView) findViewById(R.id.tv_program_amount);
        tv_commodity_package_price = (TextView) findViewById(R.id.tv_commodity_package_price);
        commodity_item_list_view = (NoScrollListView) findViewById(R.id.commodity_item_list_view);
        seller_name = (TextView) findViewById(R.id.seller_name);
        orders_number = (TextView) findViewById(R.id.orders_number);
        orders_price = (TextView) findViewById(R.id.orders_price);
        orders_pre_sales_money = (TextView) findViewById(R.id.orders_pre_sales_money);
        orders_express_money = (TextView) findViewById(R.id.orders_express_money);
        orders_coupons_price = (TextView) findViewById(R.id.orders_coupons_price);
        orders_total_money = (TextView) findViewById(R.id.orders_total_money);
        rl_pay_activite_preferential = (RelativeLayout) findViewById(R.id.rl_pay_activite_preferential);
        preferential_money = (TextView) findViewById(R.id.preferential_money);
        rl_real_pay_money = (RelativeLayout) findViewById(R.id.rl_real_pay_money);
        real_pay_money = (TextView) findViewById(R.id.real_pay_money);
        order_bottom_rl = (RelativeLayout) findViewById(R.id.order_bottom_rl);
        rl_commodity_package_price = (RelativeLayout) findViewById(R.id.rl_commodity_package_price);
        tv_commodity_package_discount_price = (TextView) findViewById(R.id.tv_commodity_package_discount_price);
        tv_buy_state = (TextView) findViewById(R.id.tv_buy_state);
        scroll_view = (ScrollView) findViewById(R.id.scroll_view);
        tv_refund_record = (TextView) findViewById(R.id.tv_refund_record);
        // The refund link is hidden until an order with refunds is loaded.
        tv_refund_record.setVisibility(View.INVISIBLE);
        tv_refund_record.setOnClickListener(this);

        // The discount row, real-pay row and buy-state label start hidden, and nothing in this
        // class shows them again.
        rl_pay_activite_preferential.setVisibility(View.GONE);
        rl_real_pay_money.setVisibility(View.GONE);
        tv_buy_state.setVisibility(View.GONE);
        // The loading state stays up until the view model reports success, error or empty data.
        mEmptyLayout.showLoading();

        // The adapter also handles item clicks for the gift list.
        mCommodityItemAdapter = new CommodityItemAdapter(this, null);
        commodity_item_list_view.setAdapter(mCommodityItemAdapter);
        commodity_item_list_view.setOnItemClickListener(mCommodityItemAdapter);
        scroll_view.setFocusable(true);
        scroll_view.setFocusableInTouchMode(true);
        scroll_view.requestFocus();
    }

    /**
     * 获取数据
     */
    private void getOrderData() {
        // Returns at once; the outcome arrives later as GET_SINGLE_ORDERS or
        // GET_SINGLE_ORDERS_ERROR.
        mOrdersViewModel.getOrders(order_id);
    }

    /** 去支付 **/
    public void toPay(View view) {
        // Passes the loaded order's id to the payment screen, with the final argument fixed at 0.
        ActivityNavigator.openPayStyle(this, order_id, 0);
    }

    /** 取消订单 **/
    public void cancelPay(View view) {
        // Only opens the view model's confirmation; the result arrives later as CANCEL_ORDERS or
        // CANCEL_ORDERS_ERROR.
        this.mOrdersViewModel.showDialog();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 返回
            case R.id.left_icon: {
                finish();
                break;
            }
            case R.id.tv_refund_record: {
                // Hands the same order id on to the refund history screen.
                Intent intent = new Intent(this, RefundRecordsActivity.class);
                intent.putExtra("order_id", order_id);
                startActivity(intent);
                break;
            }
            // 客服
            case R.id.right_icon_1: {
                // When the IM kit is not available, the click does nothing. Otherwise the opening
                // chat text is built from the order code, program title and venue of the cached
                // order.
                if (ImChatHelper.getInstance().getIMKit() != null) {
                    ImChatHelper.getInstance().openChat(this,
                            "订单编号:" + mOrdersModel.getData().getOrder().getOrder_code() + "\n节目标题:"
                                    + mOrdersModel.getData().getOrder().getDetail().getProgram_title() + "\n场次地点:"
                                    + mOrdersModel.getData().getOrder().getDetail().getVenue_name());
                }
                break;
            }
        }
    }

    @Override
    public void resovleListenerEvent(int resovleListenerEventType, Object Obj) {
        switch (resovleListenerEventType) {
            // 获取数据失败
            case OrdersDetailsVModel.GET_SINGLE_ORDERS_ERROR: {
                mEmptyLayout.showError();
                break;
            }
            // 取消订单失败
            case OrdersDetailsVModel.CANCEL_ORDERS_ERROR: {
                Toast.makeText(this, "取消订单失败", Toast.LENGTH_LONG).show();
                break;
            }
            // 取消订单成功
            case OrdersDetailsVModel.CANCEL_ORDERS: {
                // finish() below sets RESULT_OK again, so the caller sees RESULT_OK whichever path
                // closes the screen.
                setResult(RESULT_OK, new Intent());
                finish();
                Toast.makeText(this, "取消订单成功", Toast.LENGTH_LONG).show();
                break;
            }
            // 正确获取数据
            case OrdersDetailsVModel.GET_SINGLE_ORDERS: {
                // The result is cached here so onClick can build the chat text later.
                mOrdersModel = mOrdersViewModel.getModel();
                if (null != mOrdersModel && null != mOrdersModel.getData()) {
                    if (null != mOrdersModel.getData().getOrder()) {
                        updateOrderView(mOrdersModel.getData().getOrder());
                        mEmptyLayout.hideAll();
                        // The customer service icon is shown only after a successful load with order
                        // details, so onClick can read the order data.
                        if (null != mOrdersModel.getData().getOrder().getDetail()) {
                            right_icon.setVisibility(View.VISIBLE);
                        }
                        // valid_span is in seconds and becomes milliseconds; for example, 90 gives
                        // 90000. The 1000L keeps the product in long arithmetic.
                        timeDateDisparity = mOrdersModel.getData().getOrder().getValid_span() * 1000L;
                        // Pending ticks are cleared in both branches, so a repeated load never
                        // runs two countdown chains at once.
                        if (timeDateDisparity <= 0) {
                            mTimeDateHandler.removeMessages(0);
                        } else {
                            mTimeDateHandler.removeMessages(0);
                            mTimeDateHandler.sendEmptyMessageDelayed(0, 1000);
                        }
                        break;
                    }
                }
                // Reached when the model, its data or its order is null.
                mEmptyLayout.showEmpty();
                break;
            }
        }
    }

    /**
     * 更新view
     */
    public void updateOrderView(OrderItem orders) {
        // Expects refunded to be a decimal integer string; Integer.parseInt throws
        // NumberFormatException for null or non-numeric text.
        if (Integer.parseInt(orders.getRefunded()) > 0) {
            tv_refund_record.setVisibility(View.VISIBLE);
        } else {
            tv_refund_record.setVisibility(View.INVISIBLE);
        }
        // Passes the order code on to the view model.
        mOrdersViewModel.setOrders_code(orders.getOrder_code());
        // Read here but only used further down, when the package section is filled.
        List<GiftDataItem> gift = orders.getGift();
        tv_order_code.setText("订单编号：" + orders.getOrder_code());
        tv_order_create_time.setText("下单时间：" + DateUtils.formatDotDateTime(orders.getCreated_at()));

        // Only status "0" shows the bottom bar (order_bottom_rl). Statuses "0" and "3" use colour
        // c_f0684b, and the others use c_b1a090. An unknown status clears the text and leaves the
        // background from the previous call.
        if (TextUtils.equals(orders.getStatus(), "0")) {// 等待付款
            order_bottom_rl.setVisibility(View.VISIBLE);
            tv_order_status.setText("等待付款");
            order_detail_msg_layout.setBackgroundColor(getResources().getColor(R.color.c_f0684b));
        } else if (TextUtils.equals(orders.getStatus(), "1")) {// 已付款
            order_bottom_rl.setVisibility(View.GONE);
            tv_order_status.setText("已付款");
            order_detail_msg_layout.setBackgroundColor(getResources().getColor(R.color.c_b1a090));
        } else if (TextUtils.equals(orders.getStatus(), "2")) {// 交易关闭
            order_bottom_rl.setVisibility(View.GONE);
            tv_order_status.setText("交易关闭");
            order_detail_msg_layout.setBackgroundColor(getResources().getColor(R.color.c_b1a090));
        } else if (TextUtils.equals(orders.getStatus(), "3")) {// 待商家确认
            order_bottom_rl.setVisibility(View.GONE);
            tv_order_status.setText("待商家确认");
            order_detail_msg_layout.setBackgroundColor(getResources().getColor(R.color.c_f0684b));
        } else if (TextUtils.equals(orders.getStatus(), "4")) {// 待发货
            order_bottom_rl.setVisibility(View.GONE);
            tv_order_status.setText("待发货");
            order_detail_msg_layout.setBackgroundColor(getResources().getColor(R.color.c_b1a090));
        } else if (TextUtils.equals(orders.getStatus(), "5")) {// 已退款
            order_bottom_rl.setVisibility(View.GONE);
            tv_order_status.setText("已退款");
            order_detail_msg_layout.setBackgroundColor(getResources().getColor(R.color.c_b1a090));
        } else {
            tv_order_status.setText("");
            order_bottom_rl.setVisibility(View.GONE);
        }

        // 如果是物流
        if ("0".equals(orders.getDelivery_mode())) {
            Drawable drawable = getResources().getDrawable(R.drawable.order_address_icon);
            // setCompoundDrawables draws using the drawable's own bounds, so they must be set
            // first or the icon will not show.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_address_content.setCompoundDrawables(drawable, null, null, null);

            if (orders.getExpress() == null) {
                tv_address_mobile.setText("");
                tv_address_content.setText("");
                // The program section and the bottom price rows are still filled in below.
            } else {
                String str;
                // The city is left out when it equals the province. With province "A", city "A",
                // area "B" and address "C" the line reads "ABC"; with city "D" it reads "ADBC". A
                // null province throws here.
                if (orders.getExpress().getCustomer_province().equals(orders.getExpress().getCustomer_city())) {
                    str = orders.getExpress().getCustomer_province() + orders.getExpress().getCustomer_area();
                } else {
                    str = orders.getExpress().getCustomer_province() + orders.getExpress().getCustomer_city() + orders.getExpress().getCustomer_area();
                }
                // 显示订单地址信息
                tv_address_content.setText(str + orders.getExpress().getCustomer_address());
                // 显示名字与电话
                tv_address_mobile.setText(orders.getExpress().getCustomer_name() + "," + orders.getExpress().getCustomer_mobile());
            }

        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.identify_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_address_content.setCompoundDrawables(drawable, null, null, null);
            // 现场取票人信息
            tv_address_mobile.setText(orders.getOnsite() == null ? "" : orders.getOnsite().getCustomer_name() + "," + orders.getOnsite().getCustomer_mobile());
            tv_address_content.setText(orders.getOnsite() == null ? "" : orders.getOnsite().getCustomer_identification());
        }
        // Without order details, the program section keeps whatever it showed before.
        if (orders.getDetail() != null) {
            OrderDetailItem detail = orders.getDetail();
            // Only has_gift "1" shows the package title, the gift list and the package price row.
            if ("1".equals(orders.getDetail().getHas_gift())) {
                this.ll_commodity_package_title_layout.setVisibility(View.VISIBLE);
                this.commodity_item_list_view.setVisibility(View.VISIBLE);
                this.rl_commodity_package_price.setVisibility(View.VISIBLE);
                this.tv_commodity_package_title.setText(orders.getDetail().getSet_title());
                String selling_price = getString(R.string.format_price_style1, TextHelper.formatTwoDecimals(NumberUtils.toDouble(orders.getDetail().getSelling_price())));
                String set_discount_price = getString(R.string.format_price_style1, TextHelper.formatTwoDecimals(NumberUtils.toDouble(orders.getDetail().getSet_discount())));
                this.tv_commodity_package_price.setText(selling_price);
                // Only blank, "0.00" and "0" count as "no discount"; any other text, such as
                // "0.0", shows the formatted discount instead.
                if (TextHelper.isBlank(orders.getDetail().getSet_discount()) || "0.00".equals(orders.getDetail().getSet_discount()) || "0".equals(orders.getDetail().getSet_discount())) {
                    this.tv_commodity_package_discount_price.setText("(无优惠)");
                } else {
                    this.tv_commodity_package_discount_price.setText("(已优惠" + set_discount_price + ")");
                }

            } else {
                this.ll_commodity_package_title_layout.setVisibility(View.GONE);
                this.commodity_item_list_view.setVisibility(View.GONE);
                this.rl_commodity_package_price.setVisibility(View.GONE);
            }

            // 节目相关信息
            this.net_work_program_image.setImageUrl(orders.getDetail().getProgram_portrait_id(), VolleyHelper.getImageLoader());
            this.net_work_program_image.setDefaultImageResId(R.drawable.list_default_play);
            this.net_work_program_image.setErrorImageResId(R.drawable.list_default_play);
            this.tv_program_title.setText(orders.getDetail().getProgram_title());
            // 节目时间
            this.tv_program_time.setText(DateUtils.formatDotDateWeekTime(orders.getDetail().getStart_time()));
            this.tv_program_address.setText(orders.getDetail().getVenue_name() + " | " + orders.getDetail().getArea_name() + " " + orders.getDetail().getTicket_description());
            this.tv_program_single_price.setText(getString(R.string.format_price_style1, TextHelper.formatTwoDecimals(NumberUtils.toDouble(orders.getDetail().getTicket_show_price()))));
            // The gift list is refreshed even when has_gift is not "1"; the list view is simply
            // hidden then.
            mCommodityItemAdapter.setList(gift);
            mCommodityItemAdapter.notifyDataSetChanged();

            // FeeFormatter gets the gift flag, the ticket price and the shown ticket price. A
            // blank result hides the service-fee line, and anything else is shown as given.
            String express_price =FeeFormatter.formatFeeDetail("1".equals(detail.getHas_gift()),
                    detail.getTicket_price(),detail.getTicket_show_price());
            if (TextHelper.isBlank(express_price)) {
                this.tv_program_service_price.setVisibility(View.GONE);
            } else {
                this.tv_program_service_price.setVisibility(View.VISIBLE);
                this.tv_program_service_price.setText(express_price);
            }
        }
        // 底部
        if (orders.getDetail() != null) {
            // With no seller, the seller name is cleared.
            this.seller_name.setText(orders.getDetail().getSeller() == null ? "" : orders.getDetail().getSeller().getCompany_ab());
            this.orders_number.setText(getString(R.string.format_order_number, orders.getDetail().getNumber()));
            this.orders_price.setText(getString(R.string.format_price_style1, TextHelper.formatTwoDecimals(NumberUtils.toDouble(orders.getDetail().getSelling_price()))));
            this.orders_total_money.setText(getString(R.string.format_price_style1, TextHelper.formatTwoDecimals(NumberUtils.toDouble(orders.getAmount()))));
            this.orders_pre_sales_money.setText("- " + getString(R.string.format_price_style1, TextHelper.formatTwoDecimals(orders.getPresale_amount())));
            this.orders_express_money.setText("+ " + getString(R.string.format_price_style1, TextHelper.formatTwoDecimals(NumberUtils.toDouble(orders.getExpress() == null ? "" : orders.getExpress().getExpress_price()))));
            this.orders_coupons_price.setText("- " + getString(R.string.format_price_style1, TextHelper.formatTwoDecimals(NumberUtils.toDouble(orders.getCoupon_amount()))));
        }

    }

    /**
     * Every exit reports RESULT_OK, including the back icon, and replaces any result set earlier.
     */
    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }

    /** ***********定时更新时间****************************************************** */
    /** 时间差 **/
    public long timeDateDisparity = 0;
    /** 时间消息 **/
    private Handler mTimeDateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 0) {
                // When the time is used up, the order is marked status "2" in the cached model
                // only and redrawn, which hides the bottom bar and shows the closed status.
                // Nothing further is scheduled.
                if (timeDateDisparity <= 0) {
                    mTimeDateHandler.removeMessages(0);
                    // 如果为0，代表订单失效
                    mOrdersViewModel.getModel().getData().getOrder().setStatus("2");
                    updateOrderView(mOrdersViewModel.getModel().getData().getOrder());
                } else {
                    // Starting from 3000, ticks leave 2000, 1000 and then 0; the fourth tick
                    // expires the order, about four seconds after the load.
                    timeDateDisparity -= 1000;
                    // A finishing activity schedules no more ticks.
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
        // Drops any pending tick so the handler does not redraw views after the activity is
        // destroyed.
        mTimeDateHandler.removeMessages(0);
    }
}
