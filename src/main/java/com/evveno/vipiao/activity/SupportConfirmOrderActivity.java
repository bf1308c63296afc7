/*
 * Shows a support order for confirmation and submits it. It reads the commodity id, quantity and
 * type from the launching intent. It then asks SupportConfirmOrderVModel for the order preview
 * and, only for type "1", asks OrderCreateVModel for a delivery address. Both view models report
 * back through resovleListenerEvent, which fills the product and price views, updates the address
 * block or closes the screen. Address changes made in other screens come back through
 * onActivityResult, which starts another address fetch whose result again arrives in
 * resovleListenerEvent. Submitting sends the id, quantity, remark and selected address id, then
 * passes the created order's result to ActivityNavigator.openPayStyle.
 */
package com.evveno.vipiao.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.textutil.TextHelper;
import com.android.net.VolleyHelper;
import com.android.volley.toolbox.ImageLoader;
import com.joooonho.SelectableRoundedImageView;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.model.AddressModel;
import com.evveno.vipiao.model.OrderInfoBean;
import com.evveno.vipiao.model.SupportCommodityBean;
import com.evveno.vipiao.model.SupportItemBean;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.NumberUtils;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.OrderCreateVModel;
import com.evveno.vipiao.viewmodel.SupportConfirmOrderVModel;
import com.evveno.widget.emptyview.EmptyLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * 应援确认订单
 */
public class SupportConfirmOrderActivity extends SwipeBaseFragmentActivity implements View.OnClickListener, ViewBinderListener {

    /**
     * Request code for the add-address screen; onActivityResult matches it to re-fetch the single
     * default address.
     */
    public static final int TO_ADD_ADDRESS_REQUEST_CODE = 1;// 添加地址

    /**
     * Request code for the address picker; onActivityResult matches it to read the returned
     * "address_id" extra.
     */
    public static final int SELECT_ADDRESS_REQUEST_CODE = 2;// 选择地址

    /**
     * Event attributes for the Umeng submit event; the map is reused and cleared before each
     * submit so older keys do not leak into the event.
     */
    Map<String, String> map_ekv = new HashMap<String, String>();

    private String support_commodity_id;//应援信息ID

    private String support_commodity_num;// 购买数量

    private String support_type;// 应援商品类型

    // title
    ImageView left_icon;

    TextView tv_center_common_title;

    private LinearLayout ll_express_address_layout;//快递信息

    private TextView com_bottom_left_tv1; // 底部左边提示文本

    private TextView com_bottom_right_tv; // 底部提交订单按钮

    private EmptyLayout empty_layout;

    // 快递信息
    private RelativeLayout express_address_info_item;//地址模块

    private RelativeLayout rl_address_content_btn;//选择收货地址的模块

    private TextView tv_address_mobile;//收货地址联系人

    private TextView tv_address_content;// 收货地址详细信息

    private TextView tv_add_address_btn;// 无收货地址时添加收货地址

    // 应援商品信息
    private SelectableRoundedImageView support_image;

    private TextView tv_support_title;// 应援商品标题

    private TextView tv_support_type_title;// 应援商品子类型的标题

    private TextView tv_support_price;// 应援商品子类型的价格

    private TextView tv_support_num;// 购买数量

    private TextView tv_express_price;// 快递费用

    private EditText edit_remark;// 订单备注

    /**
     * The address currently shown. It is set only by updateAddressView and stays null when no
     * address is loaded, so submit then sends an empty address id.
     */
    private AddressModel.BodyItem mAddressData;// 选择的收货地址

    private OrderCreateVModel mOrderCreateVModel;// 订单创建ViewModel

    private ProgressDialog progressDialog;

    private SupportConfirmOrderVModel vModel;// 应援确认订单的ViewModel

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both view models are created and given this listener before initView runs, because
        // initView calls loadData, which uses them at once.
        vModel = new SupportConfirmOrderVModel();
        vModel.setListener(this);
        
        mOrderCreateVModel = new OrderCreateVModel(this);
        mOrderCreateVModel.setListener(this);

        // The layout must be set before initView, since every findViewById lookup depends on it.
        setContentView(R.layout.activity_support_confirm_order_layout);
        initIntent();
        initView();
    }

    /**
     * 初始化参数
     */
    public void initIntent() {
        // All three extras fall back to "" only when there is no intent; a missing extra on an
        // existing intent yields null instead.
        support_commodity_id = (getIntent() == null ? "" : getIntent().getStringExtra("support_commodity_id"));
        support_commodity_num = (getIntent() == null ? "" : getIntent().getStringExtra("support_commodity_num"));
        support_type = (getIntent() == null ? "" : getIntent().getStringExtra("support_type"));

        // The id and quantity are required by both the preview request and the submit request, so
        // blank values end the screen. The type may be blank and simply hides the express block.
        if (TextHelper.isBlank(support_commodity_id) || TextHelper.isBlank(support_commodity_num)) {
            ToastUtils.showShortToast(this, "数据有误");
            finish();
        }
    }

    /**
     * 初始化view
     */
    public void initView() {
        empty_layout = (EmptyLayout) findViewById(R.id.empty_layout);
        // One dialog is shared by the submit flow; it is shown on submit and dismissed by either
        // the success or the error callback.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在处理...");
        // title
        tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
        tv_center_common_title.setVisibility(View.VISIBLE);
        tv_center_common_title.setText("确认订单 ");

        left_icon = (ImageView) findViewById(R.id.left_icon);
        left_icon.setVisibility(View.VISIBLE);
        left_icon.setOnClickListener(this);

        // 底部
        com_bottom_left_tv1 = (TextView) findViewById(R.id.com_bottom_left_tv1);

        com_bottom_right_tv = (TextView) findViewById(R.id.com_bottom_right_tv);

        // 快递信息
        ll_express_address_layout = (LinearLayout) findViewById(R.id.ll_express_address_layout);
        express_address_info_item = (RelativeLayout) findViewById(R.id.express_address_info_item);
        rl_address_content_btn = (RelativeLayout) findViewById(R.id.rl_address_content_btn);
        tv_address_mobile = (TextView) findViewById(R.id.tv_address_mobile);
        tv_address_content = (TextView) findViewById(R.id.tv_address_content);
        tv_add_address_btn = (TextView) findViewById(R.id.tv_add_address_btn);

        // 应援商品信息
        support_image = (SelectableRoundedImageView) findViewById(R.id.support_image);
        tv_support_title = (TextView) findViewById(R.id.tv_support_title);
        tv_support_type_title = (TextView) findViewById(R.id.tv_support_type_title);
        tv_support_price = (TextView) findViewById(R.id.tv_support_price);
        tv_support_num = (TextView) findViewById(R.id.tv_support_num);
        tv_express_price = (TextView) findViewById(R.id.tv_express_price);
        edit_remark = (EditText) findViewById(R.id.edit_remark);

        // 按钮监听
        com_bottom_right_tv.setOnClickListener(this);

        tv_add_address_btn.setOnClickListener(this);
        rl_address_content_btn.setOnClickListener(this);

        //应援类型：1-快递
        ll_express_address_layout.setVisibility("1".equals(support_type) ? View.VISIBLE : View.GONE);

        // The loading state stays up until resovleListenerEvent receives event 1 and calls
        // hideAll.
        empty_layout.showLoading();
        loadData();
    }

    /**
     * 加载数据
     */
    public void loadData() {
        //应援类型：1-快递
        if ("1".equals(support_type)) {
            // The address request runs only for express type "1", matching the visibility of the
            // address layout; other types never receive address callbacks.
            mOrderCreateVModel.getSingleAddress();
        }
        // The preview is always requested; its answer arrives as event 1 on success or -1 on
        // failure.
        vModel.getSupportConfirmOrderData(support_commodity_id, support_commodity_num);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
            // Opens the address editor in add mode; both boolean flags are read by
            // UpdateOrAddressActivity, and a RESULT_OK return re-fetches the single address.
            case R.id.tv_add_address_btn: {//跳转到添加收货地址页面
                Intent intentAddress = new Intent(this, UpdateOrAddressActivity.class);
                Bundle bundle = new Bundle();
                // 是否添加收货地址
                bundle.putBoolean("is_add_address", true);
                bundle.putBoolean("is_add_address_order", true);
                intentAddress.putExtras(bundle);
                intentAddress.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intentAddress, TO_ADD_ADDRESS_REQUEST_CODE);
            }
            break;
            case R.id.rl_address_content_btn: {//选择收货地址

                Intent intent = new Intent(this, SelectAddressActivity.class);
                Bundle bundle = new Bundle();

                // The id passed to the picker is the first address in OrderCreateVModel's loaded
                // list, not mAddressData, so after a selection the preselected id can differ from
                // the one displayed. The null checks skip the extra when nothing was loaded.
                if (mOrderCreateVModel != null && mOrderCreateVModel.getAddressModel() != null && mOrderCreateVModel.getAddressModel().getData() != null && !mOrderCreateVModel.getAddressModel().getData().getAddress().isEmpty()) {
                    bundle.putString("address_id", mOrderCreateVModel.getAddressModel().getData().getAddress().get(0).getId());//收货地址
                }
                intent.putExtras(bundle);
                startActivityForResult(intent, SELECT_ADDRESS_REQUEST_CODE);

                break;
            }
            case R.id.com_bottom_right_tv: {//提交

                // The map is cleared so that the event carries only the "Isubmit" entry.
                map_ekv.clear();
                map_ekv.put("Isubmit", "应援订单页提交订单");
                MobclickAgent.onEvent(this, "Isubmit", map_ekv);

                String remark = (edit_remark.getText() == null ? "" : edit_remark.getText().toString());

                // Disabling the button and showing the dialog block a second submit while the
                // request is running. Only CREATE_SUPPORT_ORDER_ERROR enables it again; after
                // success the button stays disabled.
                com_bottom_right_tv.setEnabled(false);
                progressDialog.show();
                // 调用创建订单的业务
                vModel.createSupportOrder(support_commodity_id, support_commodity_num, remark, (mAddressData == null ? "" : mAddressData.getId()));
            }
            break;
        }
    }

    /**
     * Copies the preview from the view model into the views. Every value falls back to an empty
     * string when its bean is null, so a partial response still renders without throwing.
     */
    public void updateView() {
        if (vModel != null) {
            SupportCommodityBean supportCommodityBean = vModel.getSupportCommodityBean();
            SupportItemBean supportItemBean = vModel.getSupportItemBean();
            OrderInfoBean orderInfoBean = vModel.getOrderInfoBean();

            // 应援商品图片
            ImageLoader.ImageListener listener = ImageLoader.getImageListener(support_image, R.drawable.support_list_item_default, R.drawable.support_list_item_default);
            // With no item bean, an empty URL is requested and the listener shows the default
            // support drawable.
            VolleyHelper.getImageLoader().get((supportItemBean == null ? "" : supportItemBean.getPic()), listener);

            // 应援商品标题
            tv_support_title.setText((supportItemBean == null ? "" : supportItemBean.getTitle()));

            // 应援规格标题
            tv_support_type_title.setText((supportCommodityBean == null ? "" : supportCommodityBean.getTitle()));

            // 应援商品价格
            String selling_price = TextHelper.formatTwoDecimals(NumberUtils.toDouble((orderInfoBean == null ? "" : orderInfoBean.getSelling_price())));
            tv_support_price.setText(getResources().getString(R.string.format_price_style1, selling_price));

            // 购买数量
            tv_support_num.setText((orderInfoBean == null ? "" : "x" + orderInfoBean.getNum()));

            // 快递费
            String express_price = TextHelper.formatTwoDecimals(NumberUtils.toDouble((orderInfoBean == null ? "" : orderInfoBean.getExpress_price())));
            // The express fee is displayed for every support type, even when the address layout is
            // hidden.
            tv_express_price.setText(getResources().getString(R.string.format_price_style1, express_price));

            // 订单总金额
            String total_amount = TextHelper.formatTwoDecimals(NumberUtils.toDouble((orderInfoBean == null ? "" : orderInfoBean.getTotal_amount())));
            // The bottom-left text shows the server's total_amount; it is not computed from the
            // price, quantity and fee shown above.
            com_bottom_left_tv1.setText(getResources().getString(R.string.format_price_style1, total_amount));
        }
    }

    @Override
    public void resovleListenerEvent(int listener_app, Object object) {
        // Event codes come from both view models, so one switch handles the preview, the submit
        // and the address results.
        switch (listener_app) {
            case 1:// 订单数据加载成功
                updateView();
                empty_layout.hideAll();
                break;
            // A failed preview closes the screen, because nothing on it can be shown or submitted.
            case -1:
                ToastUtils.showShortToast(this, "数据有误");
                finish();
                break;
            case SupportConfirmOrderVModel.CREATE_SUPPORT_ORDER_ERROR:// 提交订单失败
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // Re-enabling the button lets the user retry; the object carries the error message
                // shown in the toast.
                com_bottom_right_tv.setEnabled(true);
                ToastUtils.showShortToast(this, (String) object);
                break;
            // Both the default-address fetch and the picked-address fetch deliver an
            // AddressModel.BodyItem, so they share one path.
            case OrderCreateVModel.SINGLE_ADDRESS:
            case OrderCreateVModel.SELECT_ADDRESS:// 获取收货地址成功
                AddressModel.BodyItem bodyItem = (AddressModel.BodyItem) object;
                updateAddressView(bodyItem);
                break;
            // Either address failure clears the selection, which hides the address block and shows
            // the add button.
            case OrderCreateVModel.SELECT_ADDRESS_ERROR:
            case OrderCreateVModel.SINGLE_ADDRESS_ERROR:// 没有收货地址
                updateAddressView(null);
                break;
            case SupportConfirmOrderVModel.CREATE_SUPPORT_ORDER_SUCCESS:// 订单创建成功
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The object is cast to String and passed on as the created order's value, with ""
                // used when it is null.
                ActivityNavigator.openPayStyle(this, (object == null ? "" : (String) object), 2);
                break;
        }
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only successful results are handled here; cancelled or failed results go to the
		// superclass, and successful ones do not.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case TO_ADD_ADDRESS_REQUEST_CODE:// 添加收获地址回调
				// 重新获取收货地址
				mOrderCreateVModel.getSingleAddress();
				break;
			case SELECT_ADDRESS_REQUEST_CODE:// 选择收获地址回调
				// The picker is expected to return data extras on RESULT_OK; getExtras is called
				// on data without a null check.
				Bundle bundle = data.getExtras();
				// A missing id becomes "", which is still sent to getSelectAddress.
				String address_id = bundle.getString("address_id", "");
				// 重新获取选择的收货地址
				mOrderCreateVModel.getSelectAddress(address_id);
				break;
			default:
				break;
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

    // 地址信息显示
    public void updateAddressView(AddressModel.BodyItem mAddressData) {
        // The parameter shadows the field, so the field is assigned first and then read through
        // this; passing null clears the selection.
        this.mAddressData = mAddressData;
        if (this.mAddressData != null) {
            // 快递信息
            express_address_info_item.setVisibility(View.VISIBLE);
            tv_add_address_btn.setVisibility(View.GONE);
            // 快递地址信息
            if (mAddressData.getProvince() != null && mAddressData.getCity() != null && mAddressData.getArea() != null) {
                // Only the full province/city/area case goes through concatSkipDuplicate; the
                // shorter cases below concatenate directly. If province is null, or city is null
                // while area is set, the detailed address shows alone.
                tv_address_content.setText(TextHelper.concatSkipDuplicate(mAddressData.getProvince().getName(), mAddressData.getCity().getName(), mAddressData.getArea().getName()) + mAddressData.getAddress());
            } else if (mAddressData.getProvince() != null && mAddressData.getCity() != null && mAddressData.getArea() == null) {
                // Without an area, the province and city names are joined with no separator, e.g.
                // province "A", city "B" and address "C" display as "ABC".
                tv_address_content.setText(mAddressData.getProvince().getName() + mAddressData.getCity().getName() + mAddressData.getAddress());
            } else if (mAddressData.getProvince() != null && mAddressData.getArea() == null && mAddressData.getCity() == null) {
                // Only the province is known here, so its name is prefixed directly to the
                // detailed address.
                tv_address_content.setText(mAddressData.getProvince().getName() + mAddressData.getAddress());
            } else {
                tv_address_content.setText(mAddressData.getAddress());
            }
            // The contact line is the name and mobile joined by a comma, e.g. "Li,138".
            tv_address_mobile.setText(mAddressData.getName() + "," + mAddressData.getMobile());
        } else {
            // With no address, the add button replaces the address block; its click starts the add
            // flow under request code 1.
            express_address_info_item.setVisibility(View.GONE);
            tv_add_address_btn.setVisibility(View.VISIBLE);
        }
    }
}
