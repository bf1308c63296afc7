/*
 * Confirms the points exchange of one commodity, which arrives as the serializable "commonInfo"
 * extra. onCreate binds ExchangeOrderVModel with this activity as listener and fills the goods
 * section. Unless the postage type is "3", it also asks the view model for a single address. The
 * view model answers through resovleListenerEvent, which stores the AddressModel and fills the
 * receiver block; adding or choosing an address goes through startActivityForResult, and
 * onActivityResult fetches the address again. Submitting asks for confirmation, then exchange()
 * sends the commodity id with the first stored address id, or with null when no address is needed.
 */
package com.evveno.vipiao.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.textutil.TextHelper;
import com.android.log.Log;
import com.android.net.VolleyHelper;
import com.android.volley.toolbox.NetworkImageView;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.model.AddressModel;
import com.evveno.vipiao.model.bean.GoodsDetailBean;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.ComDialogUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.ExchangeOrderVModel;
import com.evveno.widget.emptyview.EmptyLayout;

import java.util.List;

public class ExchangeOrderActivity extends SwipeBaseFragmentActivity implements
		View.OnClickListener,ViewBinderListener {
	ImageView left_icon;
	TextView tv_center_common_title;
	private ExchangeOrderVModel exchangeOrderVModel;
	private AddressModel addressModel;
	private AddressModel.BodyItem addressData;
	private GoodsDetailBean.DataEntity.CommodityEntity commonInfo;
	private TextView goods_name_title;
	private TextView need_integral;
	private TextView buy_number_count;
	private TextView order_address_name;
	private TextView order_address_phone;
	private TextView order_address_description;
	private TextView add_address_tv;
	private TextView count_need_integral;
	private TextView sure_exchange;
	private NetworkImageView exchange_goods_pic;
	private ImageView pay_way_statement;
	private LinearLayout address_phone_name;
	private RelativeLayout goods_receipt_address;
	private EmptyLayout empty_layout;

	private Context mContext;
	/**
	 * True when the postage type uses the address section. initData sets it, and setData reads it
	 * to decide whether setData itself, rather than the address callback, hides the loading view.
	 */
	boolean isClient = true;
	/**
	 * Postage type copied from commonInfo in initData. It stays null when the extra is missing,
	 * and then the confirm button does nothing.
	 */
	private String payWay;
	/**
	 * Set only by showProcessDialog, which exchange() calls before sending the request; both
	 * exchange result branches dismiss it.
	 */
	protected ProgressDialog mDialog;
	/**
	 * Request codes that tell the add-address and select-address results apart in
	 * onActivityResult.
	 */
	public static final int TO_ADD_ADDRESS_REQUEST_CODE = 1;
	public static final int SELECT_ADDRESS_REQUEST_CODE = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		exchangeOrderVModel = new ExchangeOrderVModel();
		exchangeOrderVModel.setListener(this);
		inflateAndBind(R.layout.activity_exchange_order, exchangeOrderVModel);
		mContext = this;
		initView();
		initData();
		setListener();
	}

	private void initData() {
		// The loading view stays up until an address callback hides it, or setData does for type
		// "3". If commonInfo is null, nothing hides it.
		empty_layout.showLoading();
		commonInfo = (GoodsDetailBean.DataEntity.CommodityEntity) getIntent().getSerializableExtra(
				"commonInfo");
		if (commonInfo != null) {
			payWay = commonInfo.getPostage_type();
			// Types other than "3" show the address section and fetch an address; the result
			// arrives through resovleListenerEvent.
			if (!"3".equals(payWay)) {
				isClient = true;
				goods_receipt_address.setVisibility(View.VISIBLE);
				exchangeOrderVModel.getSingleAddress();
			} else if ("3".equals(payWay)) {
				isClient = false;
				goods_receipt_address.setVisibility(View.GONE);
			}
			// setData runs only after payWay and isClient are set, because it reads both.
			setData(commonInfo);
		}
	}

	private void initView() {
		tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
		tv_center_common_title.setVisibility(View.VISIBLE);
		tv_center_common_title.setText("兑换订单");
		left_icon = (ImageView) this.findViewById(R.id.left_icon);
		left_icon.setVisibility(View.VISIBLE);
		left_icon.setOnClickListener(this);

		exchange_goods_pic = (NetworkImageView) findViewById(R.id.exchange_goods_pic);
		goods_name_title = (TextView) findViewById(R.id.goods_name_title);
		need_integral = (TextView) findViewById(R.id.need_integral);
		buy_number_count = (TextView) findViewById(R.id.buy_number_count);
		pay_way_statement = (ImageView) findViewById(R.id.pay_way_statement);

		goods_receipt_address = (RelativeLayout) findViewById(R.id.goods_receipt_address);
		address_phone_name = (LinearLayout) findViewById(R.id.address_phone_name);
		order_address_name = (TextView) findViewById(R.id.order_address_name);
		order_address_phone = (TextView) findViewById(R.id.order_address_phone);
		order_address_description = (TextView) findViewById(R.id.order_address_description);
		add_address_tv = (TextView) findViewById(R.id.add_address_tv);
		count_need_integral = (TextView) findViewById(R.id.count_need_integral);
		sure_exchange = (TextView) findViewById(R.id.sure_exchange);

		empty_layout = (EmptyLayout) findViewById(R.id.empty_layout);
	}

	private void setListener() {
		empty_layout.setErrorOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				empty_layout.showLoading();
				exchangeOrderVModel.getSingleAddress();
			}
		});
		
		// Tapping the empty state only shows loading again and makes no request.
		empty_layout.setEmptyOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				empty_layout.showLoading();
			}
		});
		
		order_address_description.setOnClickListener(this);
		add_address_tv.setOnClickListener(this);
		sure_exchange.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_icon:
			finish();
			break;
		case R.id.add_address_tv:
			// 添加地址
			Intent toUpdateIntent = new Intent(mContext,
					UpdateOrAddressActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("is_add_address", true);
			bundle.putBoolean("is_add_address_order", true);
			toUpdateIntent.putExtras(bundle);
			toUpdateIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivityForResult(toUpdateIntent, TO_ADD_ADDRESS_REQUEST_CODE);
			break;
		case R.id.order_address_description:
			// 选择地址
			Intent selectAddressIntent = new Intent(this,
					SelectAddressActivity.class);
			Bundle selectAddressBundle = new Bundle();
			// Passes the first address of the view model's current AddressModel as "address_id".
			// With no address the bundle goes out empty.
			if (exchangeOrderVModel != null
					&& exchangeOrderVModel.getAddressModel() != null
					&& exchangeOrderVModel.getAddressModel().getData() != null
					&& !exchangeOrderVModel.getAddressModel().getData()
							.getAddress().isEmpty()) {
				selectAddressBundle
						.putString("address_id",
								exchangeOrderVModel.getAddressModel().getData()
										.getAddress().get(0).getId());
			}
			selectAddressIntent.putExtras(selectAddressBundle);
			startActivityForResult(selectAddressIntent,
					SELECT_ADDRESS_REQUEST_CODE);
			break;
		case R.id.sure_exchange:
			// 确认兑换商品
			if (TextHelper.isBlank(payWay)) {
				return;
			} else {
				ComDialogUtils.getInstance().showConfirmDialog(this,
						"确认兑换商品吗？", new ComDialogUtils.OnDialogClickListener() {
							@Override
							public void onSureClick() {
								exchange();
							}
						});
			}
			break;
		}
	}

	// 包邮或到付时需要收货地址，其他方式无需地址
	public void exchange() {
		// commodity_id stays null when commonInfo or its id is missing, and it is sent that way.
		String commodity_id = null;
		if (commonInfo != null && commonInfo.getCommodity_id() != null) {
			commodity_id = commonInfo.getCommodity_id();
		}
		String address_id = null;
		// The address comes from the addressModel field written by the last address callback, not
		// from the view model, and only the first entry is used.
		if (addressModel != null && addressModel.getData() != null
				&& addressModel.getData().getAddress() != null
				&& addressModel.getData().getAddress().size() > 0) {
			address_id = addressModel.getData().getAddress().get(0).getId();
		}
		// Types "1" and "2" need a non-blank address id, otherwise only a toast is shown. Any
		// other type submits with a null address. The dialog is shown before the request so that
		// the result branches can dismiss it.
		if ("1".equals(payWay) || "2".equals(payWay)) {
			if (address_id != null && !TextHelper.isBlank(address_id)) {
				Log.debug("payWay", "包邮 __ 到付 " + "有address_id" + payWay + address_id);
				showProcessDialog("订单提交中", 11);
				exchangeOrderVModel.exchangeOrder(commodity_id, address_id);
			} else {
				Toast.makeText(this, "请选择或添加收货人信息!", Toast.LENGTH_SHORT).show();
			}
		} else {
			showProcessDialog("订单提交中", 11);
			exchangeOrderVModel.exchangeOrder(commodity_id, null);
		}
	}

	@Override
	public void resovleListenerEvent(int type, Object object) {
		switch (type) {
		// When an address load fails, the section falls back to the add-address prompt and the
		// error view, whose retry calls getSingleAddress again.
		case ExchangeOrderVModel.SELECT_ADDRESS_ERROR:
		case ExchangeOrderVModel.SINGLE_ADDRESS_ERROR:
			goods_receipt_address.setVisibility(View.VISIBLE);
			add_address_tv.setVisibility(View.VISIBLE);
			address_phone_name.setVisibility(View.GONE);
			add_address_tv.setEnabled(true);
			empty_layout.showError();
			break;
		case ExchangeOrderVModel.SINGLE_ADDRESS:
		case ExchangeOrderVModel.SELECT_ADDRESS:
			goods_receipt_address.setVisibility(View.VISIBLE);
			// A null payload clears addressModel, so a later exchange() with type "1" or "2" asks
			// the user to add an address.
			if (object == null) {
				addressModel = null;
				add_address_tv.setVisibility(View.VISIBLE);
				address_phone_name.setVisibility(View.GONE);
				add_address_tv.setEnabled(true);
			} else {
				addressModel = (AddressModel) object;
				// A model with no entries leaves the views as they were. Only a non-empty list
				// swaps the prompt for the first entry's name, phone and address.
				if (addressModel != null && addressModel.getData() != null
						&& addressModel.getData().getAddress() != null
						&& addressModel.getData().getAddress().size() > 0) {
					address_phone_name.setVisibility(View.VISIBLE);
					add_address_tv.setEnabled(false);
					add_address_tv.setVisibility(View.GONE);
					addressData = addressModel.getData().getAddress().get(0);
					String name = addressModel.getData().getAddress().get(0)
							.getName();
					String phone_number = addressModel.getData().getAddress()
							.get(0).getMobile();
					Spanned address = null;
					// With province, city and area all present, TextHelper.concatSkipDuplicate
					// joins them before the street address. Without an area, province and city are
					// joined directly; with only a province, it is used alone. Any other mix, such
					// as a missing province, leaves address null and the view shows empty text.
					if (addressData.getProvince() != null
							&& addressData.getCity() != null
							&& addressData.getArea() != null) {
						address = getAddress(TextHelper.concatSkipDuplicate(
								addressData.getProvince().getName(), addressData
										.getCity().getName(), addressData
										.getArea().getName())
								+ addressData.getAddress());
					} else if (addressData.getProvince() != null
							&& addressData.getCity() != null
							&& addressData.getArea() == null) {
						address = getAddress(addressData.getProvince()
								.getName()
								+ addressData.getCity().getName()
								+ addressData.getAddress());
					} else if (addressData.getProvince() != null
							&& addressData.getArea() == null
							&& addressData.getCity() == null) {
						address = getAddress(addressData.getProvince()
								.getName() + addressData.getAddress());
					}
					order_address_name.setText(name);
					order_address_phone.setText(phone_number);
					order_address_description
							.setText(address == null ? "" : address);
					// The arrow needs its bounds set by hand because setCompoundDrawables, unlike
					// the WithIntrinsicBounds variant, does not size drawables.
					Drawable drawable = getResources().getDrawable(
							R.drawable.common_right_btn);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(),
							drawable.getMinimumHeight());
					order_address_description.setCompoundDrawables(null, null,
							drawable, null);
				}
			}
			// The loading or error view is hidden for both null and filled results.
			empty_layout.hideAll();
			break;
		case ExchangeOrderVModel.EXCHANGEORDER:
			// Dismissing also runs the dialog's dismiss listener, which cancels requests tagged
			// 11.
			mDialog.dismiss();
			Toast.makeText(this, (String) object, Toast.LENGTH_SHORT).show();
			// On success the goods detail screen is closed if it is still open, and an
			// "exchange_success" broadcast goes out. This screen is then replaced by the order
			// list opened through ActivityNavigator.
			if (GoodsDetailsActivity.instance != null
					&& !GoodsDetailsActivity.instance.isFinishing()) {
				GoodsDetailsActivity.instance.finish();
			}
			Intent intent = new Intent();
			intent.setAction("exchange_success");
			sendBroadcast(intent);
			if (!isFinishing()) {
				finish();
			}
			ActivityNavigator.openMyOrderFromNavigation(this,
					"", true, 2);
			break;
		case ExchangeOrderVModel.EXCHANGE_ORDER_ERROR:
			mDialog.dismiss();
			Toast.makeText(this, (String) object, Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * Builds the address text as HTML so that a default address, one whose is_default equals "1",
	 * can start with an inline icon. The img src holds the drawable's resource id as a decimal
	 * string. The ImageGetter parses it back with Integer.parseInt and sizes the drawable to its
	 * intrinsic size. Non-default addresses go through fromHtml without an image.
	 */
	private Spanned getAddress(String address) {
		Html.ImageGetter imageGetter = new Html.ImageGetter() {
			@Override
			public Drawable getDrawable(String source) {
				int id = Integer.parseInt(source);
				Drawable d = mContext.getResources().getDrawable(id);
				d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
				return d;
			}
		};
		if (addressData != null && addressData.getIs_default() != null
				&& TextUtils.equals(addressData.getIs_default(),
						"1")) {
			return Html.fromHtml("<img src=\"" + R.drawable.exchange_default_address_icon + "\">" + "  " + address,
					imageGetter, null);
		}
		return Html.fromHtml(address, imageGetter, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A newly added address triggers a fresh single-address fetch rather than reading the
		// returned intent.
		if (requestCode == TO_ADD_ADDRESS_REQUEST_CODE
				&& resultCode == RESULT_OK) {
			exchangeOrderVModel.getSingleAddress();
		}
		// Select results are handled here without calling super. Every other request code,
		// add-address included, is also passed to super. The chosen id is read from the
		// "address_id" extra and defaults to the empty string.
		if (requestCode == SELECT_ADDRESS_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				Bundle bundle = data.getExtras();
				String address_id = bundle.getString("address_id", "");
				exchangeOrderVModel.getSelectAddress(address_id);
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void setData(GoodsDetailBean.DataEntity.CommodityEntity commonInfo) {
		if (commonInfo != null) {
			List<String> picture = commonInfo.getImg();
			String image_url = "";
			// Only the first image URL is loaded. An empty list or an empty URL leaves the
			// NetworkImageView on its default image.
			if (picture != null && picture.size() > 0) {
				image_url = picture.get(0);
			}
			if (image_url != null && image_url.length() > 0) {
				exchange_goods_pic.setImageUrl(image_url,
						VolleyHelper.getImageLoader());
			}
			exchange_goods_pic
					.setErrorImageResId(R.drawable.ji_fen_goods_default_image);
			exchange_goods_pic
					.setDefaultImageResId(R.drawable.ji_fen_goods_default_image);

			String goods_name = commonInfo.getCommodity_title();
			goods_name_title.setText(goods_name);

			// Example: a point_real of "1500" turns the orange "6000" template into "1500",
			// followed by 积分 in grey.
			String price = commonInfo.getPoint_real();
			// "6000" is a placeholder replaced by the real points value
			String realPrice = "<font color=\"#FF7F02\">"
					+ "6000" + "</font>";
			realPrice = realPrice.replace("6000", price);
			String realPrice1 = "<font color=\"#969696\">"
					+ "积分" + "</font>";
			realPrice = realPrice + realPrice1;
			need_integral.setText(Html.fromHtml(realPrice));

			// The count is fixed at one item, and exchange() sends no quantity.
			String buy_number = "1";
			buy_number_count.setText(buy_number + "件");

			if (!"3".equals(payWay)) {
				if ("1".equals(payWay)) { // 包邮
					pay_way_statement.setVisibility(View.VISIBLE);
					pay_way_statement
							.setImageResource(R.drawable.free_shipping);
				} else if ("2".equals(payWay)) {
					pay_way_statement.setVisibility(View.VISIBLE);
					pay_way_statement.setImageResource(R.drawable.pay_in_meet);
				} else {
					pay_way_statement.setVisibility(View.GONE);
				}
			} else if ("3".equals(payWay)) {
				pay_way_statement.setVisibility(View.GONE);
			}

			// The same placeholder swap builds the total line, wrapped in 共需 … 积分 in dark grey, so
			// the total equals the unit points.
			String all_need_import_pay_real = "<font color=\"#FF7F02\">"
					+ "6000" + "</font>";
			String real_price = all_need_import_pay_real
					.replace("6000", price);
			String all_real_price = "<font color=\"#2E2E2E\">"
					+ "共需" + "</font>";
			String all_real_price2 = "<font color=\"#2E2E2E\">"
					+ "积分" + "</font>";
			real_price = all_real_price + real_price + all_real_price2;
			count_need_integral.setText(Html.fromHtml(real_price));
			
			// With no address request pending, nothing else would hide the loading view, so it is
			// hidden here.
			if (!isClient) {
				empty_layout.hideAll();
			}
		}
	}

	/**
	 * Shows a cancelable progress dialog; cancelling or dismissing it cancels Volley requests
	 * tagged with code. Touching outside does not cancel it.
	 */
	protected void showProcessDialog(String pressMsg, final int code) {
		mDialog = ProgressDialog.show(this, null, pressMsg, true, true,
				new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
						VolleyHelper.getRequestQueue().cancelAll(code);
					}
				});
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
				VolleyHelper.getRequestQueue().cancelAll(code);
			}
		});
	}

}
