/*
 * Drives an order-confirmation screen for one ticket. It reads a ticket id and quantity from the
 * launching intent, asks OrderCreateVModel for checkout data and a default address, and fills the
 * views as the view model calls back through resovleListenerEvent. The mDeliveryMode string ("0"
 * express, "1" site pickup, "2" e-ticket) is state shared by most methods: it decides which input
 * block shows, whether the express fee counts, and how the submit button is gated. Prices are
 * recomputed in a fixed chain: updatePrescaleCoupons, then updateCoupons picking a default coupon,
 * then updateCouponView, then setRealPrice. Submitting calls the view model's createOrder, and
 * MakeOrderReceiver acts on the local broadcasts that report the outcome while a success dialog
 * counts down.
 */
package com.evveno.vipiao.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.textutil.DateUtils;
import com.android.textutil.IdCardUtils;
import com.android.textutil.TextHelper;
import com.android.log.Log;
import com.android.net.VolleyHelper;
import com.android.volley.toolbox.NetworkImageView;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.CommodityItemAdapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.model.AddressModel;
import com.evveno.vipiao.model.CreateOrderModel;
import com.evveno.vipiao.model.PresaleCouponsModel;
import com.evveno.vipiao.model.Ticket;
import com.evveno.vipiao.model.VouchersModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.utils.FeeFormatter;
import com.evveno.vipiao.utils.NumberUtils;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.OrderCreateVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.gridlview.NoScrollListView;
import com.evveno.widget.textview.CenterTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 创建订单页面
 */
public class CreateOrderActivity extends SwipeBaseFragmentActivity implements View.OnClickListener, ViewBinderListener{

    /**
     * Request codes passed to startActivityForResult in onClick and matched again in
     * onActivityResult.
     */
    public static final int TO_ADD_ADDRESS_REQUEST_CODE = 1;
    public static final int SELECT_ADDRESS_REQUEST_CODE = 2;
    public static final int SELECT_COUPON_REQUEST_CODE = 3;

    private ScrollView scroll_view;
    /**
     * True only while the success dialog's countdown should keep running; the receiver and
     * onDestroy clear it, and the runnable then stops rescheduling itself.
     */
    private boolean dialog_time_flag;
    /**
     * Failure text taken from the order broadcast and shown by showFailDialog, which falls back to
     * a default message when this is blank.
     */
    private String msg1;
    /**
     * Shows a loading state from initView until the first successful checkout callback hides it.
     */
    public EmptyLayout mEmptyLayout ;

    private LinearLayout ll_express_address_layout,express_address_info_item,ll_add_address;
    private TextView tv_add_address_btn;
    private TextView tv_address_name_mobile,tv_address_content;
    private RelativeLayout order_create_local_address_item;

    private EditText create_order_personal_name_edit,create_order_mobile_edit,create_order_personal_number_edit;

    private LinearLayout ll_commodity_package_title_layout;
    private LinearLayout ll_commmodity_desc_layout;
    private TextView tv_commodity_package_title;
    private CommodityItemAdapter commodityItemAdapter;
    private NoScrollListView commodity_item_list_view;
    private NetworkImageView net_work_program_image;
    private TextView tv_program_title,tv_program_time,tv_program_address;
    private TextView tv_program_single_price,tv_program_service_price,tv_program_amount,tv_commodity_package_price,tv_commodity_package_discount_price,tv_coupons_status,tv_coupons_desc;
    private LinearLayout order_pre_sales;//预售券

    private LinearLayout order_coupons;
    private TextView tv_express_price;
    private TextView tv_buy_count,tv_buy_desc,tv_commity_price,tv_coupons_price,tv_pre_scale_price;
    private LinearLayout ll_count_desc_layout;

    private TextView tv_ticket_notice; 

    private TextView tv_postage_payself;
    private TextView tv_express_btn,tv_local_address_btn,tv_electronic_ticket_btn,tv_next_step_btn,tv_rule_money;
    TextView tv_center_common_title;
    ImageView left_icon;
    // 数据定义区-----------
    private OrderCreateVModel mOrderCreateVModel;
    /**
     * One map reused for every analytics event; each handler clears it before adding its single
     * entry, so no event carries leftovers from the previous one.
     */
    Map<String, String> map_ekv = new HashMap<String, String>();
    /**
     * Address last delivered by the view model, null when none exists; express submission requires
     * it to be non-null with a non-blank id.
     */
    private AddressModel.BodyItem mAddressData;
    /**
     * Order amount from the checkout data; it is both the base of the final total and the value
     * that coupon eligibility is measured against after presale deductions.
     */
    private double mCommityPrice = 0;// 票品金额
    /**
     * Counts toward the total only in express mode; every other mode sets it to 0, and choosing
     * express reloads it from the ticket.
     */
    private double mExpressPrice = 0;// 快递费用
    /**
     * Written only by updateCouponView, from the money amount of mCurrentCoupon or 0 when there is
     * none.
     */
    private double mVoucherCouponPrice = 0;// 抵扣券金额
    /**
     * Quantity from the intent; it is also the most presale coupons that may be selected at once.
     */
    private int mSelectNum = 1;// 票品个数
    /**
     * Empty string when no coupon applies; sent unchanged to createOrder.
     */
    private String couponId = "";// 优惠券ID
    /**
     * Stays empty until updateSelectAddress picks a mode; the watchers only re-evaluate the button
     * when it is "1" or "2".
     */
    private String mDeliveryMode = "";

    private Ticket mTicket;
    private String mShipDesc;

    /**
     * Full coupon list from checkout; each item's used flag is rewritten by updateCoupons, and the
     * whole list is handed to SelectMyCouponActivity.
     */
    private List<VouchersModel.BodyItem> mCoupons;
    /**
     * Coupon currently applied, either picked automatically by updateCoupons or returned from
     * SelectMyCouponActivity; null means none.
     */
    private VouchersModel.BodyItem mCurrentCoupon;

    /**
     * One row view is inflated per entry and tagged with its index, and the view model reads the
     * entries' selected flags to work out the presale deduction and the codes to submit.
     */
    private List<PresaleCouponsModel.PresaleCouponEntry> presaleCouponEntries;

    private String ticket_id;// 票品ID
    /**
     * Progress dialog shown while an order request is in flight; dismissed on either create-order
     * callback or in onDestroy.
     */
    private Dialog mDialog;
    private AlertDialog mSuccessDialog;
    private AlertDialog mFailDialog;
    /**
     * Registered in onCreate and unregistered in onDestroy; the null check in both methods keeps
     * registration single.
     */
    MakeOrderReceiver makeOrderReceiver ;
    /**
     * Coupons eligible at the current price; rebuilt on every updateCoupons call, and its
     * emptiness drives the status label.
     */
    List<VouchersModel.BodyItem> usedList;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The view model and its listener exist before the views are bound and initData starts
        // requests, because every callback writes straight into these views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_create);
        mOrderCreateVModel = new OrderCreateVModel(CreateOrderActivity.this);
        mOrderCreateVModel.setListener(this);
        initView();
        registerPushReceiver();
        initData();
    }

    /**
     * Binds every view and wires clicks; both delivery blocks start hidden and stay so until
     * updateSelectStatus shows one of them.
     */
    private void initView(){
        tv_center_common_title = (TextView)findViewById(R.id.tv_center_common_title);
        tv_center_common_title.setVisibility(View.VISIBLE);
        tv_center_common_title.setText("订单确认 ");
        left_icon = (ImageView)findViewById(R.id.left_icon);
        left_icon.setVisibility(View.VISIBLE);
        left_icon.setOnClickListener(CreateOrderActivity.this);
        
        mEmptyLayout = (EmptyLayout)findViewById(R.id.empty_layout);
        tv_rule_money = (TextView)findViewById(R.id.tv_rule_money);
        tv_next_step_btn = (TextView)findViewById(R.id.tv_next_step_btn);

        tv_express_btn = (TextView)findViewById(R.id.tv_express_btn);
        tv_local_address_btn = (TextView)findViewById(R.id.tv_local_address_btn);
        tv_electronic_ticket_btn = (TextView)findViewById(R.id.tv_electronic_ticket_btn);
        
        express_address_info_item = (LinearLayout)findViewById(R.id.express_address_info_item);
        ll_add_address = (LinearLayout)findViewById(R.id.ll_add_address);
        tv_add_address_btn = (TextView)findViewById(R.id.tv_add_address_btn);
        ll_express_address_layout = (LinearLayout)findViewById(R.id.ll_express_address_layout);//有无地址布局
        order_create_local_address_item = (RelativeLayout)findViewById(R.id.order_create_local_address_item);
        tv_address_name_mobile = (TextView)findViewById(R.id.tv_address_name_mobile);
        tv_address_content = (TextView)findViewById(R.id.tv_address_content);

        //取票
        create_order_personal_name_edit = (EditText)findViewById(R.id.create_order_personal_name_edit);
        create_order_mobile_edit = (EditText)findViewById(R.id.create_order_mobile_edit);
        create_order_personal_number_edit = (EditText)findViewById(R.id.create_order_personal_number_edit);
        setTextChangeListener();


        ll_commodity_package_title_layout = (LinearLayout)findViewById(R.id.ll_commodity_package_title_layout);
        tv_commodity_package_title = (TextView)findViewById(R.id.tv_commodity_package_title);
        net_work_program_image = (NetworkImageView)findViewById(R.id.net_work_program_image);
        tv_program_title = (TextView)findViewById(R.id.tv_program_title);
        tv_program_time = (TextView)findViewById(R.id.tv_program_time);
        tv_program_address = (TextView)findViewById(R.id.tv_program_address);
        tv_program_single_price = (TextView)findViewById(R.id.tv_program_single_price);
        tv_program_service_price = (TextView)findViewById(R.id.tv_program_service_price);
        tv_program_amount = (TextView)findViewById(R.id.tv_program_amount);
        tv_commodity_package_price = (TextView)findViewById(R.id.tv_commodity_package_price);
        commodity_item_list_view = (NoScrollListView)findViewById(R.id.commodity_item_list_view);

        order_pre_sales = (LinearLayout)findViewById(R.id.order_pre_sales);

        //优惠券
        tv_coupons_status = (TextView)findViewById(R.id.tv_coupons_status);
        tv_coupons_desc = (TextView)findViewById(R.id.tv_coupons_desc);
        tv_express_price = (TextView)findViewById(R.id.tv_express_price);

        tv_commodity_package_discount_price = (TextView)findViewById(R.id.tv_commodity_package_discount_price);
        ll_commmodity_desc_layout = (LinearLayout)findViewById(R.id.ll_commmodity_desc_layout);

        order_pre_sales = (LinearLayout)findViewById(R.id.order_pre_sales);
        order_coupons = (LinearLayout)findViewById(R.id.order_coupons);

        scroll_view = (ScrollView)findViewById(R.id.scroll_view);
        tv_buy_count = (TextView)findViewById(R.id.tv_buy_count);
        tv_buy_desc = (TextView)findViewById(R.id.tv_buy_desc);
        tv_commity_price = (TextView)findViewById(R.id.tv_commity_price);
        tv_coupons_price = (TextView)findViewById(R.id.tv_coupons_price);
        tv_pre_scale_price = (TextView)findViewById(R.id.tv_pre_scale_price);
        ll_count_desc_layout = (LinearLayout)findViewById(R.id.ll_count_desc_layout);

        tv_ticket_notice = (TextView)findViewById(R.id.tv_ticket_notice);

        tv_postage_payself = (TextView)findViewById(R.id.tv_postage_payself);

        tv_next_step_btn.setOnClickListener(this);
        tv_express_btn.setOnClickListener(this);
        tv_local_address_btn.setOnClickListener(this);
        tv_electronic_ticket_btn.setOnClickListener(this);

        ll_add_address.setOnClickListener(this);
        express_address_info_item.setOnClickListener(this);

        order_coupons.setOnClickListener(this);

        // Hidden here so that nothing of either delivery mode shows before the checkout data
        // arrives.
        ll_express_address_layout.setVisibility(View.GONE);
        order_create_local_address_item.setVisibility(View.GONE);

        // The adapter starts with no list and is filled by updateTicketInfoView; it also serves as
        // the list's item click listener.
        commodityItemAdapter = new CommodityItemAdapter(this, null);
        commodity_item_list_view.setAdapter(commodityItemAdapter);
        commodity_item_list_view.setOnItemClickListener(commodityItemAdapter);
        mEmptyLayout.showLoading();
        ll_count_desc_layout.setVisibility(View.VISIBLE);
        // Focus is requested on the scroll view so that the initial focus sits there rather than
        // on one of the edit fields.
        scroll_view.setFocusable(true);  
        scroll_view.setFocusableInTouchMode(true);  
        scroll_view.requestFocus(); 
    }

    /**
     * The name field shares one watcher, while phone and ID each get a focus-loss check that
     * always runs plus a live check that only runs at full length.
     */
    private void setTextChangeListener() {
        create_order_personal_name_edit.addTextChangedListener(textWatcherListener);
        create_order_mobile_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // An invalid number disables the next step in every mode. A valid one
                    // re-evaluates the button only in site and e-ticket modes, because express
                    // mode does not use these fields for its button state.
                    if (!TextHelper.isPhoneNumber(create_order_mobile_edit.getText().toString())) {
                        tv_next_step_btn.setEnabled(false);
                        create_order_mobile_edit.setTextColor(getResources().getColor(R.color.c_ff5646));
                        ToastUtils.showShortToast(CreateOrderActivity.this, "请填写正确的手机号");
                    } else {
                        create_order_mobile_edit.setTextColor(getResources().getColor(R.color.c_111111));
                        if ("1".equals(mDeliveryMode) || "2".equals(mDeliveryMode)) {
                            updateNextStepBtnStatus();
                        }
                    }
                }
            }
        });

        create_order_mobile_edit.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                // The phone number is only validated live once it reaches 11 characters, and only
                // in site and e-ticket modes. A shorter number is checked when the field loses
                // focus.
                if (("1".equals(mDeliveryMode) || "2".equals(mDeliveryMode)) && create_order_mobile_edit.getText().length() == 11) {
                    if (!TextHelper.isPhoneNumber(create_order_mobile_edit.getText().toString())) {
                        tv_next_step_btn.setEnabled(false);
                        create_order_mobile_edit.setTextColor(getResources().getColor(R.color.c_ff5646));
                    } else {
                        create_order_mobile_edit.setTextColor(getResources().getColor(R.color.c_111111));
                        updateNextStepBtnStatus();
                    }
                }
            }
        });

        // Unlike the phone check, the button is re-evaluated here in site and e-ticket modes
        // whether or not the ID is valid; updateNextStepBtnStatus validates again, so an invalid
        // ID still leaves it disabled.
        create_order_personal_number_edit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (!IdCardUtils.isValidIdCard(create_order_personal_number_edit.getText().toString())) {
                        tv_next_step_btn.setEnabled(false);
                        create_order_personal_number_edit.setTextColor(getResources().getColor(R.color.c_ff5646));
                        ToastUtils.showShortToast(CreateOrderActivity.this, "请填写正确的二代身份证号");
                    }else{
                        create_order_personal_number_edit.setTextColor(getResources().getColor(R.color.c_111111));
                    }
                    if ("1".equals(mDeliveryMode) || "2".equals(mDeliveryMode)) {
                        updateNextStepBtnStatus();
                    }
                }
            }
        });

        create_order_personal_number_edit.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
                // The ID card is validated live only at 18 characters in site and e-ticket modes.
                // Shorter input is judged on focus loss.
                if (("1".equals(mDeliveryMode) || "2".equals(mDeliveryMode)) && create_order_personal_number_edit.getText().length() == 18) {
                    if (!IdCardUtils.isValidIdCard(create_order_personal_number_edit.getText().toString())) {
                        tv_next_step_btn.setEnabled(false);
                        create_order_personal_number_edit.setTextColor(getResources().getColor(R.color.c_ff5646));
                    } else {
                        create_order_personal_number_edit.setTextColor(getResources().getColor(R.color.c_111111));
                        updateNextStepBtnStatus();
                    }

                }
            }
        });
    }

    /**
     * Enables the next step only when the name is non-empty and the phone and ID card both pass
     * validation. The callers invoke it only in site and e-ticket modes.
     */
    private void updateNextStepBtnStatus() {
        // Each field is tested for length before validation; for example a valid name and ID with
        // a phone of 10 digits leaves the button disabled.
        if (create_order_personal_name_edit.getText().length() > 0
                && create_order_mobile_edit.getText().length() > 0 && TextHelper.isPhoneNumber(create_order_mobile_edit.getText().toString())
                && create_order_personal_number_edit.getText().length() > 0 
                && IdCardUtils.isValidIdCard(create_order_personal_number_edit.getText().toString())) {
            tv_next_step_btn.setEnabled(true);
        } else {
            tv_next_step_btn.setEnabled(false);
        }
    }

    /**
     * Watcher for the name field: any edit in site or e-ticket mode re-evaluates the button, so
     * clearing the name disables it immediately.
     */
    TextWatcher textWatcherListener = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
            if ("1".equals(mDeliveryMode) || "2".equals(mDeliveryMode)) {
                updateNextStepBtnStatus();
            }
        }
    };

    private void initData(){
        // select_num defaults to 0 when absent, so a missing quantity fails the check below just
        // like a blank ticket id, and the page closes before any request is made.
        ticket_id = getIntent().getStringExtra("ticket_id");
        mSelectNum = getIntent().getIntExtra("select_num", 0);
        if(TextHelper.isBlank(ticket_id) || mSelectNum <=0){
            Toast.makeText(this, "数据有误", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        getCreateOrderData();
    }
    private void getCreateOrderData(){
        // Both requests start back to back; each result arrives separately through
        // resovleListenerEvent as checkout or address events.
        mOrderCreateVModel.getData(ticket_id, mSelectNum+"");
        mOrderCreateVModel.getSingleAddress();
    }
    
    /**
     * 更新界面数据
     */
    public void updateActivityView(CreateOrderModel createOrder) {

        // When getData is null the fields keep their earlier values; on a first load mTicket is
        // still null, so the page closes below.
        if (createOrder.getData() != null) {
            mTicket = createOrder.getData().getTicket();
            presaleCouponEntries = createOrder.getData().getPresale_coupons();
            mCoupons = createOrder.getData().getCoupon();
            mCommityPrice = NumberUtils.toDouble(createOrder.getData().getAmount());
            mShipDesc = createOrder.getData().getShip_desc();
        }

        if (mTicket == null ) {
            Toast.makeText(this, "数据有误", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // The express fee is taken from the ticket before updateSelectStatus. The delivery mode
        // chosen there decides whether it is zeroed.
        mExpressPrice = mTicket.getExpress_price();

        // Only the commodity amount is shown here; coupon, presale and final amounts follow from
        // updatePrescaleCoupons.
        tv_commity_price.setText(getString(R.string.format_price_style1, TextHelper.formatTwoDecimals(mCommityPrice)));
        updateSelectStatus(mTicket.getExpress_mode(),mTicket.getSite_mode(),mTicket.getElectronic_mode());
        // Example: a ticket with an express fee of 10 but only site mode enabled ends up in mode
        // "1", so the fee is reset to 0 before anything is displayed.
        if (!"0".equals(mDeliveryMode)) {
            mExpressPrice = 0;
        }
        // Order matters: the ticket view and fee come first, and updatePrescaleCoupons ends by
        // recomputing coupons and the payable total.
        updateTicketInfoView();
        updateExpressPrice();
        updatePrescaleCoupons();
    }

    //更新邮费
    public void updateExpressPrice(){
        // The pay-on-delivery note changes only when freight_collect is non-blank: "1" shows it
        // and any other value hides it, while a blank value leaves its visibility as it was.
        tv_express_price.setText(getString(R.string.format_price_style1, TextHelper.formatTwoDecimals(mExpressPrice)));
        if(mTicket != null && !TextHelper.isBlank(mTicket.getFreight_collect())){
            tv_postage_payself.setVisibility("1".equals(mTicket.getFreight_collect()) ? View.VISIBLE:View.GONE);
        }
    }

    /** 
     * 更新选择状态
     * @param express_mode 快递配送
     * @param site_mode 现场取票
     * @param electronic_mode 电子票
     */
    public void updateSelectStatus(String express_mode,String site_mode,String electronic_mode){
        // Each mode button is enabled only when its flag equals "1"; TextUtils.equals treats a
        // null flag as not enabled.
        tv_express_btn.setEnabled(TextUtils.equals(express_mode, "1"));
        tv_local_address_btn.setEnabled(TextUtils.equals(site_mode, "1"));
        tv_electronic_ticket_btn.setEnabled(TextUtils.equals(electronic_mode, "1"));

        // Preselection priority is express, then site, then electronic. Only express sets the
        // submit button here, from address presence and non-zero inventory; the other modes leave
        // it until the pickup fields change.
        if(TextUtils.equals(express_mode, "1")){//快递
            updateSelectAddress("express");
            tv_next_step_btn.setEnabled(mOrderCreateVModel.hasAddress() && mTicket !=null && mTicket.getInventory()!= 0);
        }else if(TextUtils.equals(site_mode, "1")){//当面
            updateSelectAddress("site"); 
        }else if(TextUtils.equals(electronic_mode, "1")){//电子票
            updateSelectAddress("electronic"); 
        }
        // When the ticket enables no mode at all, express is forced on and selected, so the page
        // always ends with a delivery mode.
        if(!TextUtils.equals(express_mode, "1") 
        		&& !TextUtils.equals(site_mode, "1") 
        		&& !TextUtils.equals(electronic_mode, "1")){//快递
            tv_express_btn.setEnabled(true);
            updateSelectAddress("express"); 
            tv_next_step_btn.setEnabled(mOrderCreateVModel.hasAddress() && mTicket !=null && mTicket.getInventory()!= 0);
        }

    }
    /** 
     * 更新配送方式
     * @param type
     */
    private void updateSelectAddress(String type){
        // The three checks are independent; an unrecognised type changes no selection or mode but
        // still rewrites the shipping description below.
        if("express".equals(type)){
            tv_express_btn.setSelected(true);
            tv_local_address_btn.setSelected(false);
            tv_electronic_ticket_btn.setSelected(false);
            ll_express_address_layout.setVisibility(View.VISIBLE);
            order_create_local_address_item.setVisibility(View.GONE);
            mDeliveryMode = "0";
        }
        if("site".equals(type)){
            tv_express_btn.setSelected(false);
            tv_local_address_btn.setSelected(true);
            tv_electronic_ticket_btn.setSelected(false);
            tv_ticket_notice.setText(getResources().getString(R.string.order_edit_address_notice));
            ll_express_address_layout.setVisibility(View.GONE);
            order_create_local_address_item.setVisibility(View.VISIBLE);
            mDeliveryMode = "1";
        }
        if("electronic".equals(type)){
            tv_express_btn.setSelected(false);
            tv_local_address_btn.setSelected(false);
            tv_electronic_ticket_btn.setSelected(true);
            tv_ticket_notice.setText(getResources().getString(R.string.order_edit_address_electronic_notice));
            ll_express_address_layout.setVisibility(View.GONE);
            order_create_local_address_item.setVisibility(View.VISIBLE);
            mDeliveryMode = "2";
        }
        // In site mode the description is cut at its last full-width comma; for example "A，B，C"
        // shows as "A，B", and text without that comma shows whole.
        int index = -1;
        if(!TextHelper.isBlank(mDeliveryMode) && mDeliveryMode.equals("1")){//取票描述
            if(mShipDesc != null && !TextHelper.isBlank(mShipDesc)){
                index = mShipDesc.lastIndexOf("，");
            }
            tv_buy_desc.setText(mShipDesc == null ?"" :(index == -1?mShipDesc:mShipDesc.substring(0, index)));
        }else{
            tv_buy_desc.setText(mShipDesc == null ?"" :mShipDesc);
        }
    }

    /** 
     * 更新地址信息
     * @param selectAddress
     */
    public void updateAddressView(AddressModel.BodyItem selectAddress){
        // Stored even when null; a null address swaps the address card for the add-address entry.
        mAddressData = selectAddress;
        if(selectAddress != null){
            express_address_info_item.setVisibility(View.VISIBLE);
            ll_add_address.setVisibility(View.GONE);
            // The full province/city/area address is joined with concatSkipDuplicate. Shorter
            // combinations are plainly concatenated. If the province is missing, the detailed
            // address shows alone.
            if(selectAddress.getProvince() != null && selectAddress.getCity() != null && selectAddress.getArea() != null){
                tv_address_content.setText(TextHelper.concatSkipDuplicate(selectAddress.getProvince().getName(), selectAddress.getCity().getName(), selectAddress.getArea().getName())+selectAddress.getAddress());
            }else if(selectAddress.getProvince() != null && selectAddress.getCity() != null && selectAddress.getArea() == null){
                tv_address_content.setText(selectAddress.getProvince().getName() + selectAddress.getCity().getName()+selectAddress.getAddress());
            }else if(selectAddress.getProvince() != null  && selectAddress.getArea() == null && selectAddress.getCity() == null){
                tv_address_content.setText(selectAddress.getProvince().getName()+selectAddress.getAddress());
            }else{
                tv_address_content.setText(selectAddress.getAddress());
            }
            // Name and mobile are joined with a plain ASCII comma.
            tv_address_name_mobile.setText(selectAddress.getName()+","+selectAddress.getMobile());
        }else{ 
            express_address_info_item.setVisibility(View.GONE);
            ll_add_address.setVisibility(View.VISIBLE);
        }
    }

    /** 
     * 更新票品信息
     */
    public void updateTicketInfoView(){
        // A gift flag of "1" shows the package title, its description and the gift list together;
        // any other value hides all three.
        if("1".equals(mTicket.getHas_gift())){
            ll_commodity_package_title_layout.setVisibility(View.VISIBLE);
            ll_commmodity_desc_layout.setVisibility(View.VISIBLE);
            commodity_item_list_view.setVisibility(View.VISIBLE);
        }else{
            ll_commodity_package_title_layout.setVisibility(View.GONE);
            ll_commmodity_desc_layout.setVisibility(View.GONE);
            commodity_item_list_view.setVisibility(View.GONE);
        }
        tv_commodity_package_title.setText(mTicket.getSet_title());//多档消费
        net_work_program_image.setDefaultImageResId(R.drawable.list_default_play);
        net_work_program_image.setErrorImageResId(R.drawable.list_default_play);
        net_work_program_image.setImageUrl(mTicket.getProgram().getPortrait_id(), VolleyHelper.getImageLoader());
        tv_program_title.setText(mTicket.getProgram().getTitle());//界面标题
        tv_program_time.setText(mTicket == null?"":DateUtils.formatDotDateWeekTime(mTicket.getScene().getStart_time()));//演出时间
        // Shown as venue name, a vertical bar, then the area name and the ticket description
        // separated by a space.
        tv_program_address.setText(mTicket.getScene().getVenue().getName()+" | "+mTicket.getArea().getName()+" "+mTicket.getDescription());//演出地址
        tv_program_single_price.setText(getString(R.string.format_price_style1, TextHelper.formatTwoDecimals(NumberUtils.toDouble(mTicket.getTicket_show_price()))));//单价
        // A blank fee detail from FeeFormatter hides the service-charge line entirely.
        String feeDetailServiceCharge = FeeFormatter.formatFeeDetail("1".equals(mTicket.getHas_gift()), mTicket.getTicket_price(), mTicket.getTicket_show_price());
        if(TextHelper.isBlank(feeDetailServiceCharge)){
            tv_program_service_price.setVisibility(View.GONE);
        }else{
            tv_program_service_price.setVisibility(View.VISIBLE);
            tv_program_service_price.setText(feeDetailServiceCharge);//手续费
        }
        // The selling price is formatted as returned by the ticket, not passed through
        // formatTwoDecimals like the other prices.
        String selling_price = getString(R.string.format_price_style1, mTicket.getSelling_price());
        tv_commodity_package_price.setText(selling_price);//套票金额
        
        // A blank, "0.00" or "0" discount shows the no-discount text; any other value, for example
        // "12.5", is parsed and shown to two decimals inside the discount text.
        if(TextHelper.isBlank(mTicket.getSet_discount()) || "0.00".equals(mTicket.getSet_discount()) || "0".equals(mTicket.getSet_discount())){
            tv_commodity_package_discount_price.setText("(无优惠)");//套票优惠金额
        }else{
            String set_discount = getString(R.string.format_price_style1, TextHelper.formatTwoDecimals(NumberUtils.toDouble(mTicket.getSet_discount())));
            tv_commodity_package_discount_price.setText("(已优惠"+set_discount+")");//套票优惠金额
        }
        tv_buy_count.setText("购买数量："+mSelectNum + "件");
        // Same site-mode trimming as updateSelectAddress, repeated here because this method can
        // run after the mode was chosen.
        tv_buy_desc.setVisibility(TextHelper.isBlank(mShipDesc)?View.GONE:View.VISIBLE);
        int index = -1;
        if(!TextHelper.isBlank(mDeliveryMode) && mDeliveryMode.equals("1")){//取票描述
            if(mShipDesc != null && !TextHelper.isBlank(mShipDesc)){
                index = mShipDesc.lastIndexOf("，");
            }
            tv_buy_desc.setText(mShipDesc == null ?"" :(index == -1?mShipDesc:mShipDesc.substring(0, index)));
        }else{
            tv_buy_desc.setText(mShipDesc == null ?"" :mShipDesc);
        }
        // Gift items go to the adapter and the list is redrawn.
        commodityItemAdapter.setList(mTicket.getGift());
        commodityItemAdapter.notifyDataSetChanged();
    }

    /** 
     * 预售券
     */
    public void updatePrescaleCoupons(){
        // With entries present, one row is inflated per entry into the container; the first
        // mSelectNum entries start selected, for example with 3 entries and a quantity of 2,
        // indexes 0 and 1.
        if(presaleCouponEntries == null || presaleCouponEntries.isEmpty()){
            order_pre_sales.setVisibility(View.GONE);
        }else{
            order_pre_sales.setVisibility(View.VISIBLE);
            LinearLayout order_pre_sales = (LinearLayout)findViewById(R.id.order_pre_sales);
            for (int i = 0; i < presaleCouponEntries.size(); i++) {
                if(i+1 <= mSelectNum){
                    presaleCouponEntries.get(i).setIsSelected(true);
                }
                
                View view = LayoutInflater.from(this).inflate(R.layout.order_pre_sales_voucher_item, null);
                view.setOnClickListener(this);
                TextView order_pre_sales_price = (TextView) view.findViewById(R.id.order_pre_sales_price);
                order_pre_sales_price.setText(getString(R.string.format_selecter_order_price,presaleCouponEntries.get(i).getPrice()));//预售金额
                TextView order_use_limit = (TextView) view.findViewById(R.id.order_use_limit);
                order_use_limit.setText(presaleCouponEntries.get(i).getName());//预售券名称
                if(presaleCouponEntries.get(i).isSelected()){
                    view.setSelected(true);
                }
                // The index tag is how onClick finds the entry behind a tapped row and how
                // refreshPresaleCoupons finds the row again through findViewWithTag.
                view.setTag(i);
                order_pre_sales.addView(view);
            }
        }
        // Coupons are always recomputed afterwards, since their eligibility depends on the price
        // left after presale deductions.
        updateCoupons();
    }
    
    /** 
     * 优惠券
     */
    public void updateCoupons(){
        // Every call rebuilds the eligible lists and resets mCurrentCoupon, so a coupon picked by
        // hand is replaced by the automatic choice whenever this runs.
        usedList = new ArrayList<VouchersModel.BodyItem>();
        List<VouchersModel.BodyItem> specialList = new ArrayList<VouchersModel.BodyItem>();//专享券
        List<VouchersModel.BodyItem> normalList = new ArrayList<VouchersModel.BodyItem>();//通用券
        
        mCurrentCoupon = null;

        if(mCoupons == null || mCoupons.isEmpty()){
            updateCouponView();
            return;
        }else{
            for (int i = 0; i < mCoupons.size(); i++) {
                Log.c("list_log", "getPriceByProgramPrescale "+getPriceByProgramPrescale());
                Log.c("list_log", "mCoupons.get(i).getLimit_amount "+mCoupons.get(i).getLimit_amount());
                // A coupon is usable only when the price after presale coupons is at least its
                // limit and strictly above its value. Example: price 200 with limit 100 and value
                // 50 is usable; price 50 with value 50 is not.
                if(getPriceByProgramPrescale() < NumberUtils.toInteger(mCoupons.get(i).getLimit_amount()) || getPriceByProgramPrescale() <= NumberUtils.toInteger(mCoupons.get(i).getMoney_amount())){
                    mCoupons.get(i).setUsed(false);
                }else{
                    mCoupons.get(i).setUsed(true);
                    usedList.add(mCoupons.get(i));//可用的券
                }
            }
            
            Log.c("list_log", "usedList "+usedList.toString());
            for (int i = 0; i < usedList.size(); i++) {
                // A blank program id marks a general coupon; any program id marks a
                // program-specific one.
                if(TextHelper.isBlank(usedList.get(i).getProgram_id())){//通用券
                    normalList.add(usedList.get(i));
                }else{
                    specialList.add(usedList.get(i));//专享券
                }
            }
            
            Log.c("list_log", "specialList "+specialList.toString());
            Log.c("list_log", "normalList "+normalList.toString());
            
            // A program-specific coupon wins even if a general one is worth more: with a specific
            // coupon of 20 and a general one of 50, the 20 is chosen.
            if(specialList != null && !specialList.isEmpty()){//专享券
                Collections.sort(specialList, new Comparator<VouchersModel.BodyItem>() {
                    @Override
                    public int compare(VouchersModel.BodyItem lhs, VouchersModel.BodyItem rhs) {
                        int x1 = NumberUtils.toInteger(lhs.getMoney_amount());
                        int x2 = NumberUtils.toInteger(rhs.getMoney_amount());  
                        // Subtracting left from right sorts by money amount in descending order,
                        // so index 0 holds the highest value.
                        return x2 - x1;//降序
                    }
                });
                mCurrentCoupon = specialList.get(0);
            }
            if(mCurrentCoupon == null){//通用券
                if(normalList != null && !normalList.isEmpty()){
                    Collections.sort(normalList, new Comparator<VouchersModel.BodyItem>() {
                        @Override
                        public int compare(VouchersModel.BodyItem lhs, VouchersModel.BodyItem rhs) {
                            int x1 = NumberUtils.toInteger(lhs.getMoney_amount());
                            int x2 = NumberUtils.toInteger(rhs.getMoney_amount());  
                            return x2 - x1;//降序
                        }
                    });
                    mCurrentCoupon = normalList.get(0);
                }
            }
            Log.c("list_log", "mCurrentCoupon " + (mCurrentCoupon == null?"mCurrentCoupon为空":mCurrentCoupon.toString()));
            updateCouponView();
        }
    }
    
    /** 更新优惠券显示 */
    public void updateCouponView() {
        // The status label reflects usedList only, not whether a coupon is applied.
        if (usedList == null || usedList.isEmpty()) {
            tv_coupons_status.setEnabled(false);
            tv_coupons_status.setText("无可用");
        } else {
            tv_coupons_status.setEnabled(true);
            tv_coupons_status.setText("有可用");
        }
        
        // With no coupon, both the submitted coupon id and the deduction are cleared before the
        // total is recomputed.
        if(mCurrentCoupon == null){
            tv_coupons_desc.setTextColor(getResources().getColor(R.color.coupons_status_color));
            couponId = "";
            mVoucherCouponPrice = 0;
            tv_coupons_desc.setText("未选用");
        }else{
            tv_coupons_desc.setTextColor(getResources().getColor(R.color.c_FF753F));
            couponId = mCurrentCoupon.getId();
            mVoucherCouponPrice = NumberUtils.toDouble(mCurrentCoupon.getMoney_amount());
            // Reads as the amount followed by yuan and either the general or the program-specific
            // label, decided by whether the program id is blank.
            tv_coupons_desc.setText(mCurrentCoupon.getMoney_amount() + "元" + ((TextHelper.isBlank(mCurrentCoupon.getProgram_id()) ? "通用券" : "专享券")));
        }
        
        setRealPrice();
    }
    
    /** 更新预售券显示*/
    public void refreshPresaleCoupons(){
        // Syncs each existing row's selected state from its entry, then recomputes coupons so the
        // eligibility, the deduction and the total follow the new selection.
        if(presaleCouponEntries == null || presaleCouponEntries.isEmpty()){
            updateCoupons();
        }else{
            LinearLayout order_pre_sales = (LinearLayout)findViewById(R.id.order_pre_sales);
            for (int i = 0; i < presaleCouponEntries.size(); i++) {
                // findViewWithTag matches the Integer index set in updatePrescaleCoupons through
                // equals.
                View view = order_pre_sales.findViewWithTag(i);
                view.setSelected(presaleCouponEntries.get(i).isSelected());
            }
            updateCoupons();
        }

    }
    
    //获取预售券|优惠券使用后金额
    public double getPriceByProgramPrescale(){
        // Price used only for coupon eligibility: the commodity amount minus the selected presale
        // deduction, without the express fee.
        return mCommityPrice - mOrderCreateVModel.getPresaleCouponsPrice(presaleCouponEntries);
    }
    
    //实付
    private double totalPrice;
    /**
     * Total is commodity plus express minus coupon minus presale; for example 300 + 10 − 20 − 50
     * gives 240.
     */
    public void setRealPrice() {
        tv_coupons_price.setText("-"+getString(R.string.format_price_style1, TextHelper.formatTwoDecimals(mVoucherCouponPrice)));
        tv_pre_scale_price.setText("-"+getString(R.string.format_price_style1, TextHelper.formatTwoDecimals(mOrderCreateVModel.getPresaleCouponsPrice(presaleCouponEntries))));
        
        totalPrice = mCommityPrice + mExpressPrice - mVoucherCouponPrice - mOrderCreateVModel.getPresaleCouponsPrice(presaleCouponEntries);
        tv_rule_money.setText(getString(R.string.format_price_style1, TextHelper.formatTwoDecimals(totalPrice)));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results go to super untouched; OK results reload the address through
        // the view model or apply the returned coupon.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
        case TO_ADD_ADDRESS_REQUEST_CODE:// 新增地址
            // After adding an address the default one is fetched again; it arrives as a
            // SINGLE_ADDRESS event.
            mOrderCreateVModel.getSingleAddress();
            break;
        case SELECT_ADDRESS_REQUEST_CODE: //选择地址
            Bundle bundle = data.getExtras();
            String id = bundle.getString("address_id", "");
            // The chosen address is fetched by id and arrives as a SELECT_ADDRESS event; an empty
            // id is passed through when the extra is missing.
            mOrderCreateVModel.getSelectAddress(id);
            break;
        case SELECT_COUPON_REQUEST_CODE:// 选择优惠券
            // The returned coupon is applied directly without re-running eligibility; a null
            // result clears the coupon in updateCouponView.
            mCurrentCoupon = (VouchersModel.BodyItem) data.getSerializableExtra("select_current_coupon");
            Log.c("list_log", "Intent_mCurrentCoupon " + (mCurrentCoupon == null ? "mCurrentCoupon为空" : mCurrentCoupon.toString()));
            updateCouponView();
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.left_icon:
            finish();
            break;

        case R.id.tv_next_step_btn://下一步
            // Two analytics events are sent before submission, each with its own single-entry map.
            map_ekv.clear();
            map_ekv.put("Tsubmit", "票品详情页提交订单");
            MobclickAgent.onEvent(this, "Tsubmit", map_ekv);
            map_ekv.clear();
            map_ekv.put("CreateOrder", "提交订单");
            MobclickAgent.onEvent(this, "CreateOrder", map_ekv);
            createOrder();
            break;
        case R.id.order_coupons:
            map_ekv.clear();
            map_ekv.put("CreateOrder", "优惠券选择");
            MobclickAgent.onEvent(this, "CreateOrder", map_ekv);
            Intent mIntent = new Intent(this, SelectMyCouponActivity.class);
            // The whole coupon list and the current pick are passed so the chooser can show and
            // preselect them.
            mIntent.putExtra("select_coupons", (Serializable) mCoupons);
            mIntent.putExtra("select_current_coupon", mCurrentCoupon);
            startActivityForResult(mIntent, SELECT_COUPON_REQUEST_CODE);
            break;
        case R.id.ll_add_address://新增地址               
            Intent ad_a_intent = new Intent(this, UpdateOrAddressActivity.class);
            Bundle ad_bundle = new Bundle();
            ad_bundle.putBoolean("is_add_address", true);
            ad_bundle.putBoolean("is_add_address_order", true);
            ad_a_intent.putExtras(ad_bundle);
            // SINGLE_TOP keeps a second copy of the address editor from stacking if it is already
            // on top.
            ad_a_intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivityForResult(ad_a_intent,TO_ADD_ADDRESS_REQUEST_CODE);
            break;

        case R.id.express_address_info_item://选择地址
            Intent intent = new Intent(this, SelectAddressActivity.class);
            Bundle s_bundle = new Bundle();
            // The first address in the view model's address model, if loaded and non-empty, is
            // passed so the chooser can mark it.
            if (mOrderCreateVModel != null 
                    && mOrderCreateVModel.getAddressModel() != null 
                    && mOrderCreateVModel.getAddressModel().getData() != null
                    && !mOrderCreateVModel.getAddressModel().getData().getAddress().isEmpty()) {
                s_bundle.putString("address_id", mOrderCreateVModel.getAddressModel().getData().getAddress().get(0).getId());
            }
            intent.putExtras(s_bundle);
            startActivityForResult(intent, SELECT_ADDRESS_REQUEST_CODE);
            break;

        case R.id.tv_express_btn:
            map_ekv.clear();
            map_ekv.put("CreateOrder", "快递配送");
            MobclickAgent.onEvent(this, "CreateOrder", map_ekv);
            updateSelectAddress("express"); 
            // Express mode gates submission on address and inventory, restores the ticket's fee,
            // and redraws fee and total.
            tv_next_step_btn.setEnabled(mOrderCreateVModel.hasAddress() && mTicket !=null && mTicket.getInventory()!= 0);
            mExpressPrice = mTicket.getExpress_price();
            updateExpressPrice();
            setRealPrice();
            break;
        case R.id.tv_local_address_btn:
            map_ekv.clear();
            map_ekv.put("CreateOrder", "现场取票");
            MobclickAgent.onEvent(this, "CreateOrder", map_ekv);
            updateSelectAddress("site"); 
            // Site mode here checks only that the three fields are non-empty; full phone and ID
            // validation happens in the watchers and in createOrder.
            tv_next_step_btn.setEnabled(create_order_personal_name_edit.getText().length() > 0 
                    && create_order_mobile_edit.getText().length() > 0
                    && create_order_personal_number_edit.getText().length() > 0
                    );
            mExpressPrice = 0;
            updateExpressPrice();
            setRealPrice();
            break;
        case R.id.tv_electronic_ticket_btn:
            map_ekv.clear();
            map_ekv.put("CreateOrder", "电子票");
            MobclickAgent.onEvent(this, "CreateOrder", map_ekv);
            updateSelectAddress("electronic"); 
            // E-ticket mode uses the full validation at once.
            updateNextStepBtnStatus();
            mExpressPrice = 0;
            updateExpressPrice();
            setRealPrice();
            break;
        case R.id.order_pre_sales_item_root:
            // Once the number of selected presale coupons equals the quantity, tapping an
            // unselected row only shows a toast; deselecting stays allowed. Example: quantity 1
            // with one selected, tapping another row is refused.
            if (mOrderCreateVModel.getPresaleCouponsSelectedSize(presaleCouponEntries) == mSelectNum && !v.isSelected()) {
                Toast.makeText(this, "一张票只能使用一张预售券", Toast.LENGTH_LONG).show();
            } else {
                int i = (Integer) v.getTag();
                // The entry's flag is flipped from the row's current selected state, and the
                // refresh redraws the rows and prices from the entries.
                presaleCouponEntries.get(i).setIsSelected(v.isSelected()?false:true);
                refreshPresaleCoupons();
            }
            break;
        }
    }

    /**
     * 创建订单
     */
    private void createOrder() {

        // Requests tagged with the create-order URL are cancelled before a new one is queued.
        VolleyHelper.getRequestQueue().cancelAll(ApiClient.getInstance().buildUrl(null, "order/create2mq"));
        // Express mode sends the address id and empty pickup fields; the other modes send an empty
        // address id with name, mobile and ID. In both cases the button is disabled and a progress
        // dialog shown before the request.
        if ("0".equals(mDeliveryMode)) {// 快递配送
            if(mAddressData == null || TextHelper.isBlank(mAddressData.getId())){
                // 添加收货地址
                Toast.makeText(this, "请添加收货地址", Toast.LENGTH_LONG).show();
            }else{
                tv_next_step_btn.setEnabled(false);
                showDialog();
                mOrderCreateVModel.createOrder(mTicket.getAbc(),mAddressData.getId(),"android",mSelectNum + "", mTicket.getUuid(), couponId, mDeliveryMode,"","","",mOrderCreateVModel.getPresaleCouponsSelectedCodes(presaleCouponEntries));
            }
        } else {
            String real_name = create_order_personal_name_edit.getText().toString();
            String mobile = create_order_mobile_edit.getText().toString();
            String id_card = create_order_personal_number_edit.getText().toString();
            if (TextHelper.isBlank(real_name)) {
                Toast.makeText(this, "请填写姓名", Toast.LENGTH_LONG).show();
            } else if (!TextHelper.isPhoneNumber(mobile)) {
                Toast.makeText(this, "请填写正确的手机号", Toast.LENGTH_LONG).show();
            } else {
                // validateIdCard returns an error message or a blank result; a blank result lets
                // submission continue, and an exception is treated as an invalid ID.
                String error = null;
                try {
                    error = IdCardUtils.validateIdCard(id_card);
                    if (!TextHelper.isBlank(error)) {
                        Toast.makeText(this, error, Toast.LENGTH_LONG).show();
                        tv_next_step_btn.setEnabled(false);
                        return;
                    }
                    tv_next_step_btn.setEnabled(true);
                } catch (Exception e) {
                    Toast.makeText(this, "请填写正确的身份证号", Toast.LENGTH_LONG).show();
                    create_order_personal_number_edit.setTextColor(getResources().getColor(
                            R.color.c_ff5646));
                    return;
                }
                tv_next_step_btn.setEnabled(false);
                showDialog();
                mOrderCreateVModel.createOrder(mTicket.getAbc(),"","android",mSelectNum + "", mTicket.getUuid(), couponId, mDeliveryMode,real_name,mobile,id_card,mOrderCreateVModel.getPresaleCouponsSelectedCodes(presaleCouponEntries));
            }
        }
    }

    /**
     * The progress dialog can be cancelled with back but not by touching outside; its cancel and
     * dismiss listeners do nothing, so cancelling does not stop the request.
     */
    private void showDialog() {
        // 创建proDialog
        mDialog = ProgressDialog.show(this, null, "正在提交订单", true, true, new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
            }
        });
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface dialog) {
            }
        });
    }

    /**
     * Shows the countdown dialog and schedules the first tick one second later; the label starts
     * at 15 seconds, and the runnable decrements the shared time field from there.
     */
    private void showSuccessDialog() {
        try {
            mSuccessDialog = new android.app.AlertDialog.Builder(CreateOrderActivity.this,R.style.DialogNoActionBar).create();
            View view = View.inflate(CreateOrderActivity.this, R.layout.dialog_deal_order_layout, null);
            dialog_tv_time = (TextView) view.findViewById(R.id.tv_time);
            dialog_tv_time.setText("15秒");
            mSuccessDialog.setView(view, 0, 0, 0, 0);
            mSuccessDialog.setCanceledOnTouchOutside(false);
            Window window = mSuccessDialog.getWindow();
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.dialog_styles);
            mSuccessDialog.show();
            // The flag must be set before the first tick runs, or the runnable would stop at once.
            dialog_time_flag = true;
            handler.postDelayed(runnable, 1000);
        } catch (Exception e) {
            Log.c("Hui-Application", "------------mSuccessDialog Exception----------" + e.getMessage().toString());
            e.printStackTrace();
        }

    }

    /**
     * Any open success dialog is closed first; dismissing the failure dialog in any way finishes
     * the page.
     */
    private void showFailDialog() {
        if (mSuccessDialog != null) {
            mSuccessDialog.dismiss();
        }
        mFailDialog = new android.app.AlertDialog.Builder(CreateOrderActivity.this,R.style.DialogNoActionBar).create();
        mFailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!CreateOrderActivity.this.isFinishing()) {
                    CreateOrderActivity.this.finish();
                }
            }
        });

        View view = View.inflate(CreateOrderActivity.this, R.layout.activity_grab_ticket_dialog, null);
        CenterTextView text2 = (CenterTextView) view.findViewById(R.id.text2);
        text2.setText(TextHelper.isBlank(msg1) ? "抢票失败" : msg1);
        view.findViewById(R.id.click_tv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // The button sends a global broadcast with the ticket_select_action action before
                // closing the page.
                intent.setAction("ticket_select_action");
                sendBroadcast(intent);
                if (!CreateOrderActivity.this.isFinishing()) {
                    CreateOrderActivity.this.finish();
                }
            }
        });
        mFailDialog.setView(view, 0, 0, 0, 0);
        mFailDialog.setCanceledOnTouchOutside(false);
        Window window = mFailDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialog_styles);
        mFailDialog.show();
    }


    /**
     * Dispatches view model events; address events also set the submit button before the address
     * card is redrawn.
     */
    @Override
    public void resovleListenerEvent(int event_code, Object obj) {
        switch (event_code) {
        case OrderCreateVModel.ORDER_CHECKOUT_SUCCESS:// 数据获取成功
            updateActivityView((CreateOrderModel)obj);
            mEmptyLayout.hideAll();
            break;
        case OrderCreateVModel.SINGLE_ADDRESS:
        case OrderCreateVModel.SELECT_ADDRESS:// 地址获取成功
            // Because && binds tighter than ||, the button is enabled when the express block is
            // hidden, or else when the ticket is loaded, inventory is non-zero and an address
            // arrived.
            tv_next_step_btn.setEnabled(ll_express_address_layout.getVisibility() == View.GONE || mTicket !=null && mTicket.getInventory()!= 0 && obj !=null);
            updateAddressView((AddressModel.BodyItem) obj);
            break;
        case OrderCreateVModel.SELECT_ADDRESS_ERROR:
        case OrderCreateVModel.SINGLE_ADDRESS_ERROR:// 无地址
            // Without an address, submission stays possible only when the express block is hidden.
            tv_next_step_btn.setEnabled(ll_express_address_layout.getVisibility() == View.GONE);
            updateAddressView(null);
            break;
        case OrderCreateVModel.CREATE_ORDERS_ERROR:// 下单失败
            // The progress dialog is dismissed only while the activity is alive; the button is
            // then re-enabled so the user can retry.
            if(isValidContext()){
            	if (mDialog != null && mDialog.isShowing()) {
            		mDialog.dismiss();
            	}
            }
            tv_next_step_btn.setEnabled(true);
            Toast.makeText(this, (String)obj, Toast.LENGTH_LONG).show();
            break;
        case OrderCreateVModel.CREATE_ORDERS:// 下单成功
            if(isValidContext()){
            	if (mDialog != null && mDialog.isShowing()) {
            		mDialog.dismiss();
            	}
            }
            // Submission stays disabled after success; the final result comes later through
            // MakeOrderReceiver.
            findViewById(R.id.tv_next_step_btn).setEnabled(false);
            showSuccessDialog();
            break; 
        case OrderCreateVModel.ORDER_CHECKOUT_ERRO:// 数据错误，关闭页面
            // Checkout failure reports RESULT_OK to the caller before closing.
            ToastUtils.showShortToast(this, (String) obj);
            setResult(RESULT_OK);
            finish();
            break;  
        }
    }

    /**
     * isDestroyed exists only from API 17, which this annotation marks.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
	private boolean isValidContext(){
    	return !isDestroyed() && !isFinishing();
    }	
    
    private TextView dialog_tv_time;
    /**
     * Seconds left on the success countdown, decremented once per tick.
     */
    private int time = 15;
    private Handler handler = new Handler();
    /**
     * Each tick decrements time and updates the label. Starting from 15, the 14th tick reaches 1
     * while the flag is still set, so about 14 seconds after the dialog opens the order list
     * starts and this page finishes; a cleared flag stops the ticks instead.
     */
    private Runnable runnable = new Runnable() {

        @Override
        public void run() {
            Log.c("Hui-Application", "------------runnable----------");
            time--;
            if (dialog_tv_time != null) {
                dialog_tv_time.setText(new StringBuilder(String.valueOf(time)).append("秒").toString());
            }
            if (dialog_time_flag && time == 1) {
                if (handler != null) {
                    handler.removeCallbacks(runnable); // 停止Timer
                }
                Intent intent = new Intent(CreateOrderActivity.this, MyOrderActivity.class);
                startActivity(intent);
                if (!CreateOrderActivity.this.isFinishing()) {
                    CreateOrderActivity.this.finish();
                }
            } else if (dialog_time_flag) {
                handler.postDelayed(this, 1000);
            } else {
                if (handler != null) {
                    handler.removeCallbacks(runnable); // 停止Timer
                }
            }

        }

    };

    /*
     * 注册广播事件
     */
    public void registerPushReceiver() {
        // Registration goes through LocalBroadcastManager, so only broadcasts sent through the
        // same local manager with action_make_order reach the receiver.
        if (makeOrderReceiver == null) {
            makeOrderReceiver = new MakeOrderReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("action_make_order");
            LocalBroadcastManager.getInstance(this).registerReceiver(makeOrderReceiver, filter);
        }
    }

    /*
     * 注销广播事件
     */
    private void unRegisterPushReceiver() {
        if (makeOrderReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(makeOrderReceiver);
            makeOrderReceiver = null;
        }
    }
    
    @Override
    public void finish() {
        // Only delegates to the superclass.
        super.finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag and all handler callbacks keeps a pending tick from opening the order
        // list after destruction; the open dialogs are dismissed and the receiver is unregistered
        // as well.
        dialog_time_flag = false;
        if (handler != null) {
            handler.removeCallbacks(runnable); // 停止Timer
            handler.removeCallbacksAndMessages(null);
        }
        if (mSuccessDialog != null) {
            mSuccessDialog.dismiss();
        }
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
        if (mFailDialog != null && mFailDialog.isShowing()) {
            mFailDialog.dismiss();
        }
        unRegisterPushReceiver();
    }
    /*
     * 订单提交成功或者失败页面广播
     */
    public class MakeOrderReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.c("Hui-Application", "------------onMessage----------onReceive");
            // Every broadcast with extras first clears the countdown flag. Extras are then checked
            // in order: close_deal_order only dismisses the success dialog, is_notify closes the
            // page, order_is_success_flag opens payment with the order id and closes, and anything
            // else shows the failure dialog with order_fail_msg.
            if (intent != null && intent.getExtras() != null) {
                dialog_time_flag = false;
                if (intent.getExtras().getBoolean("close_deal_order")) {
                    if (mSuccessDialog != null) {
                        mSuccessDialog.dismiss();
                    }
                    return;
                }
                if (intent.getExtras().getBoolean("is_notify")) {
                    if (!CreateOrderActivity.this.isFinishing()) {
                        CreateOrderActivity.this.finish();
                    }
                    return;
                }
                if (intent.getExtras().getBoolean("order_is_success_flag")) {
                    Intent intent3 = new Intent(CreateOrderActivity.this, PayStyleActivity.class);
                    intent3.putExtra("order_id", intent.getExtras().getString("order_id"));
                    startActivity(intent3);
                    if (!CreateOrderActivity.this.isFinishing()) {
                        CreateOrderActivity.this.finish();
                    }
                } else {
                    msg1 = intent.getExtras().getString("order_fail_msg");
                    showFailDialog();
                }

            }
        }
    }
}
