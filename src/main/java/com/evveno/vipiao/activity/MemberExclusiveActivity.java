/*
 * Shows the membership screen and lets the user buy a membership period. It asks
 * MemberExclusiveVModel for member data, and when the view model reports back through
 * resovleListenerEvent it fills in the user header, the membership status, the privilege grid, the
 * coupon list and a bottom popup of purchase periods. Picking a period updates the prices in the
 * popup, and the popup's open button creates a VIP order; a successful order starts
 * PayStyleActivity for a result. A successful payment reloads the data, and once that reload
 * succeeds the user data is refreshed by token; if the screen was opened for a result, it then
 * returns RESULT_OK. The selected period and its text view are shared state between updateView,
 * the period click handlers and the order button.
 */
package com.evveno.vipiao.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.log.Log;
import com.android.net.VolleyHelper;
import com.android.textutil.DateUtils;
import com.android.textutil.TextHelper;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.MemberCouponAdapter;
import com.evveno.vipiao.adapter.MemberPermissionAdapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.model.Coustomer;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.VipPeriod;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.DialogUtils;
import com.evveno.vipiao.utils.NumberUtils;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.MemberExclusiveVModel;
import com.evveno.vipiao.viewmodel.UserDataVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.gridlview.NoScrollGridView;
import com.evveno.widget.gridlview.NoScrollListView;
import com.evveno.widget.imageview.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MemberExclusiveActivity extends SwipeBaseFragmentActivity implements OnClickListener, ViewBinderListener {

	ImageView left_icon;
	TextView tv_center_common_title;
	private LinearLayout pop_function_root;
	/**
	 * Reused as the attribute map for analytics events; it is cleared before each event so keys
	 * from an earlier event are not sent again.
	 */
	Map<String, String> map_ekv = new HashMap<String, String>();

	private ProgressDialog mProgressDialog;
	private View activityView;
	private TextView tv_open_click; // 会员开通按钮

	private EmptyLayout mEmptyLayout;
	private NoScrollGridView mGridView;
	private NoScrollListView mListView;

	private CircleImageView image_view_header;
	private TextView tv_nick_name;
	private ImageView iv_member_icon;
	private TextView tv_validity_time;
	private TextView tv_validity_status;
	private TextView tv_member_status;
	private RelativeLayout rl_member_coupon_layout;
	/**
	 * Stays null until updateView receives a non-empty period list; the popup's open button checks
	 * for null before it creates an order.
	 */
	private VipPeriod currentVipPeriod;
	private TextView currentMonthView;

	private MemberPermissionAdapter mPermissionAdapter;
	private MemberCouponAdapter mMemberCouponAdapter;

	private MemberExclusiveVModel mVModel;
	public UserDataVModel mUserDataViewModeler;
	/**
	 * Taken from the launching intent's "isForResult" extra; when true, the LOGIN event sets
	 * RESULT_OK and finishes the screen.
	 */
	private boolean isForResult = false;
	/**
	 * Set only after a successful payment result, so that the next successful data load also calls
	 * loginByToken.
	 */
	private boolean isFromPay = false;
	public static final int PAY_REQUEST_CODE = 1;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case PAY_REQUEST_CODE:
				if (data != null && data.getBooleanExtra("pay_result", false)) {
					isFromPay = true;
					// isFromPay is set before the reload so that the success event handler sees it
					// and refreshes the user data.
					getData();
					ToastUtils.showShortToast(MemberExclusiveActivity.this, "您已成功购买会员");
				} else {
					ToastUtils.showShortToast(MemberExclusiveActivity.this, "购买会员失败，请重试");
				}
				break;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_exclusive_layout);

		activityView = getLayoutInflater().inflate(R.layout.activity_member_exclusive_layout, null);
		mVModel = new MemberExclusiveVModel();
		mVModel.setListener(this);
		mUserDataViewModeler = new UserDataVModel();
		mUserDataViewModeler.setListener(this);

		initIntent();
		initView();
		initPopWindow();
		getData();
	}

	private void initIntent() {
		if (getIntent() != null) {
			isForResult = getIntent().getBooleanExtra("isForResult", false);
		}
	}

	public void initView() {
		// The dialog cannot be cancelled, so the user cannot dismiss it while an order is being
		// created; both order events dismiss it.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("正在处理...");
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setCancelable(false);

		tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
		tv_center_common_title.setVisibility(View.VISIBLE);
		tv_center_common_title.setText("会员专享 ");
		left_icon = (ImageView) findViewById(R.id.left_icon);
		left_icon.setVisibility(View.VISIBLE);
		left_icon.setOnClickListener(this);

		tv_open_click = (TextView) findViewById(R.id.tv_open_click);
		mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
		mGridView = (NoScrollGridView) findViewById(R.id.grid_view);
		mListView = (NoScrollListView) findViewById(R.id.list_view);

		image_view_header = (CircleImageView) findViewById(R.id.image_view_header);
		tv_nick_name = (TextView) findViewById(R.id.tv_nick_name);
		iv_member_icon = (ImageView) findViewById(R.id.iv_member_icon);
		tv_validity_time = (TextView) findViewById(R.id.tv_validity_time);
		tv_member_status = (TextView) findViewById(R.id.tv_member_status);
		findViewById(R.id.tv_member_permission_desc_click).setOnClickListener(this);
		tv_validity_status = (TextView) findViewById(R.id.tv_validity_status);
		rl_member_coupon_layout = (RelativeLayout) findViewById(R.id.rl_member_coupon_layout);

		tv_open_click.setOnClickListener(this);

		mPermissionAdapter = new MemberPermissionAdapter(this);
		mGridView.setAdapter(mPermissionAdapter);
		mGridView.setOnItemClickListener(mPermissionAdapter);

		mMemberCouponAdapter = new MemberCouponAdapter(this, mVModel);
		mListView.setAdapter(mMemberCouponAdapter);

		// The error view's retry runs the same load as onCreate.
		mEmptyLayout.setErrorOnClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getData();
			}
		});

		// The loading state stays until a data event calls showError or hideAll.
		mEmptyLayout.showLoading();
	}

	private PopupWindow pop;

	/**
	 * An existing PopupWindow is reused, but the content is inflated again each time and every
	 * popup view field is rebound to the new views. The background drawable, together with the
	 * focusable and outside-touchable settings, lets a tap outside the popup close it.
	 */
	public void initPopWindow() {
		if (pop == null) {
			pop = new PopupWindow(this);
		}
		View contentView = getLayoutInflater().inflate(R.layout.pop_member_layout, null);
		pop_function_root = (LinearLayout) contentView.findViewById(R.id.pop_function_root);

		pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(contentView);
		contentView.findViewById(R.id.iv_close_btn).setOnClickListener(this);
		tv_old_money = (TextView) contentView.findViewById(R.id.tv_old_money);
		// Strikes through the original price so it reads as the pre-discount amount.
		tv_old_money.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		tv_old_money.getPaint().setAntiAlias(true);
		tv_account = (TextView) contentView.findViewById(R.id.tv_account);
		tv_real_money = (TextView) contentView.findViewById(R.id.tv_real_money);
		ll_member_month = (LinearLayout) contentView.findViewById(R.id.ll_member_month);
		contentView.findViewById(R.id.tv_pop_open_click).setOnClickListener(this);
		contentView.findViewById(R.id.tv_pop_member_agreement_click).setOnClickListener(this);
	}

	private TextView tv_old_money;
	private TextView tv_account;
	private TextView tv_real_money;
	private LinearLayout ll_member_month;

	/**
	 * Leaves the window alone if it is not showing, and clears the slide-in animation started when
	 * the popup opened.
	 */
	public void popDismiss() {
		if (pop != null && pop.isShowing()) {
			pop.dismiss();
		}
		if (pop_function_root != null) {
			pop_function_root.clearAnimation();
		}
	}

	public void getData() {
		mVModel.getMemberExclusiveData();
	}

	/**
	 * Every customer field falls back to "" when the customer is null, so the screen still renders
	 * and the event handler then shows the error layout. When is_vip is "1", the user is an active
	 * member: light icon, expiry date and a "续费" button. When it is "2", the icon is gray and the
	 * expiry and validity-status views are shown. Any other value, including a null customer,
	 * hides the icon and the dates.
	 */
	public void updateView() {
		Coustomer customer = mVModel.getCoustomer();
		int imageResID = R.drawable.main_side_bar_head;
		ImageListener listener = ImageLoader.getImageListener(image_view_header, imageResID, imageResID);
		// 获取ImageLoader对象,然后调用get方法,将url、listener对象传入即可
		ImageLoader imageLoader = VolleyHelper.getImageLoader();

		String headUrl = (customer == null ? "" : ((customer.getHeader() == null ? "" : customer.getHeader())));
		imageLoader.get(headUrl, listener);
		tv_nick_name.setText(customer == null ? "" : customer.getNick_name());
		tv_account.setText(customer == null ? "" : customer.getUser_name());

		if ("1".equals((customer == null ? "" : customer.getIs_vip()))) {
			tv_member_status.setBackgroundResource(R.drawable.shape_ffffff_style2);
			tv_member_status.setTextColor(getResources().getColor(R.color.c_E35455));
			tv_member_status.setText("乐演会员");
			iv_member_icon.setVisibility(View.VISIBLE);
			tv_validity_time.setVisibility(View.VISIBLE);
			tv_validity_status.setVisibility(View.INVISIBLE);
			iv_member_icon.setImageResource(R.drawable.member_status_icon_light);
			tv_validity_time.setText("有效期至：" + DateUtils.formatDotDateOnly((customer == null ? "" : customer.getVip_expires())));
			tv_open_click.setText("续费");
		} else if ("2".equals((customer == null ? "" : customer.getIs_vip()))) {
			tv_member_status.setBackgroundResource(R.drawable.shape_ffffff_style3);
			tv_member_status.setTextColor(getResources().getColor(R.color.c_9A9A9A));
			tv_member_status.setText("乐演会员");
			iv_member_icon.setVisibility(View.VISIBLE);
			tv_validity_time.setVisibility(View.VISIBLE);
			tv_validity_status.setVisibility(View.VISIBLE);
			iv_member_icon.setImageResource(R.drawable.member_status_icon_gray);
			tv_validity_time.setText("有效期至：" + DateUtils.formatDotDateOnly((customer == null ? "" : customer.getVip_expires())));
			tv_open_click.setText("开通");
		} else {
			tv_member_status.setBackgroundResource(R.drawable.shape_ffffff_style1);
			tv_member_status.setTextColor(getResources().getColor(R.color.c_666666));
			tv_member_status.setText("未开通会员");
			iv_member_icon.setVisibility(View.INVISIBLE);
			tv_validity_time.setVisibility(View.INVISIBLE);
			tv_validity_status.setVisibility(View.INVISIBLE);
			tv_open_click.setText("开通");
		}

		mPermissionAdapter.setData(mVModel.getVipPrivilegeList());
		mPermissionAdapter.setPrivilegeUrl(mVModel.getPrivilegeUrl());
		mPermissionAdapter.notifyDataSetChanged();

		// The coupon adapter is given the membership flag; the coupon section is hidden when the
		// list is null or empty.
		mMemberCouponAdapter.setIs_vip((customer == null ? "" : customer.getIs_vip()));
		if (mVModel.getVipCouponList() != null && !mVModel.getVipCouponList().isEmpty()) {
			rl_member_coupon_layout.setVisibility(View.VISIBLE);
			mMemberCouponAdapter.setDatas(mVModel.getVipCouponList());
			mMemberCouponAdapter.notifyDataSetChanged();
		} else {
			rl_member_coupon_layout.setVisibility(View.GONE);
		}
		// 周期处理
		final List<VipPeriod> vipPeriods = mVModel.getVepPeriod();
		if (ll_member_month != null) {
			// Old period buttons are removed so that a repeat load, such as the one after a
			// payment, does not duplicate them.
			ll_member_month.removeAllViews();
		}
		if (vipPeriods != null && !vipPeriods.isEmpty()) {
			for (int i = 0; i < vipPeriods.size(); i++) {
				// At most four periods are shown (indices 0 to 3); with six periods, only the
				// first four get buttons.
				if (i > 3) {
					break;
				}
				View view = View.inflate(this, R.layout.item_member_month_layout, null);
				final TextView tv_month = (TextView) view.findViewById(R.id.tv_month);
				tv_month.setText(vipPeriods.get(i).getPeriod_month());
				// The index is stored as a tag so that the click handler can look up its period in
				// vipPeriods.
				tv_month.setTag(i);
				// The first period is preselected and its prices are drawn at once, so
				// currentVipPeriod is non-null whenever any period exists.
				if (i == 0) {
					tv_month.setSelected(true);
					currentMonthView = tv_month;
					currentVipPeriod = vipPeriods.get(i);
					updateMoneyView();
				}

				tv_month.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Deselects the previous button before selecting this one; tapping the
						// already selected button deselects it and then selects it again.
						currentMonthView.setSelected(false);
						tv_month.setSelected(true);

						currentMonthView = tv_month;
						currentVipPeriod = vipPeriods.get((Integer) tv_month.getTag());
						updateMoneyView();
					}
				});
				ll_member_month.addView(view);
			}
		}
	}

	/**
	 * Requires currentVipPeriod to be non-null; it is only called right after that field is set.
	 * The selling price is parsed to a double, formatted to two decimals and inserted into
	 * format_price_style1. The original price is shown only when is_discount is "1".
	 */
	public void updateMoneyView() {
		tv_real_money.setText(getString(R.string.format_price_style1, TextHelper.formatTwoDecimals(NumberUtils.toDouble(currentVipPeriod.getSelling_price()))));
		if ("1".equals(currentVipPeriod.getIs_discount())) {
			tv_old_money.setVisibility(View.VISIBLE);
			tv_old_money.setText(getString(R.string.format_price_style1, TextHelper.formatTwoDecimals(NumberUtils.toDouble(currentVipPeriod.getOrgin_price()))));
		} else {
			tv_old_money.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_icon:
			if (!isFinishing()) {
				finish();
			}
			break;
		case R.id.tv_member_permission_desc_click: // 会员特权说明
		case R.id.tv_pop_member_agreement_click: // 会员协议点击
			ActivityNavigator.openCommonWebView(this, mVModel.getProtocolUrl(), false);
			break;
		case R.id.tv_open_click:// 会员开通
			map_ekv.clear();
			map_ekv.put("Mopen", "会员开通");
			MobclickAgent.onEvent(MemberExclusiveActivity.this, "Mopen", map_ekv);
			pop_function_root.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_activity_translate_in));
			pop.showAtLocation(activityView, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.iv_close_btn:
			popDismiss();
			break;
		case R.id.tv_pop_open_click:
			map_ekv.clear();
			map_ekv.put("Mfastopen", "会员立即开通");
			MobclickAgent.onEvent(MemberExclusiveActivity.this, "Mfastopen", map_ekv);
			if (currentVipPeriod == null) {
				ToastUtils.showShortToast(this, "请选择会员商品");
				return;
			}
			popDismiss();
			// The main button is disabled so that a second tap cannot start a second order; both
			// order events enable it again.
			tv_open_click.setEnabled(false);
			if (mProgressDialog != null) {
				mProgressDialog.show();
			}
			mVModel.createVipOrder(currentVipPeriod.getId());
			break;
		}
	}

	@Override
	public void resovleListenerEvent(int type, Object data) {
		switch (type) {
		case MemberExclusiveVModel.GET_MEMBER_EXCLUSIVE_DATA_ERROR: // 会员数据获取失败
			mEmptyLayout.showError();
			break;
		case MemberExclusiveVModel.RECEIVE_COUPON__ERROR: // 领取失败
			ToastUtils.showShortToast(this, TextHelper.isBlank(((ErrorModel) data).getMessage()) ? "领取失败" : ((ErrorModel) data).getMessage());
			break;
		// The view is filled before the customer check, and a null customer then replaces the
		// screen with the error layout.
		case MemberExclusiveVModel.GET_MEMBER_EXCLUSIVE_DATA_SUCCESS: { // 会员数据获取成功
			updateView();
			if (mVModel.getCoustomer() == null) {
				mEmptyLayout.showError();
			} else {
				mEmptyLayout.hideAll();
			}
			if (isFromPay) {
				mUserDataViewModeler.loginByToken();
			}
		}
			break;
		case UserDataVModel.LOGIN: // 用户数据刷新成功
			String cuntomerInfo = (String) data;
			if (!TextHelper.isBlank(cuntomerInfo)) {
				app.onLoginSuccessful(cuntomerInfo);
			}
			if (isForResult) {
				setResult(RESULT_OK);
				finish();
			}
			break;
		case MemberExclusiveVModel.RECEIVE_COUPON_SUCCESS: { // 领取成功

			// Marks only the first coupon whose category code matches the returned code as taken
			// ("1") and refreshes the list.
			for (int i = 0; i < mVModel.getVipCouponList().size(); i++) {
				if (TextUtils.equals(mVModel.getVipCouponList().get(i).getCoupon_category_code(), ((String) data))) {
					Log.debug("coupon_code", (String) data + "-------");
					mVModel.getVipCouponList().get(i).setCustomer_get("1");
					mMemberCouponAdapter.notifyDataSetChanged();
					break;
				}
			}
		}
			break;
		case MemberExclusiveVModel.CREATE_VIP_ORDER_ERROR: // 创建会员订单失败
			tv_open_click.setEnabled(true);
			DialogUtils.dismiss(mProgressDialog);
			ToastUtils.showShortToast(MemberExclusiveActivity.this, (String) data);
			break;
		// The order id goes to PayStyleActivity with commodity_type 1, and its result comes back
		// in onActivityResult under PAY_REQUEST_CODE.
		case MemberExclusiveVModel.CREATE_VIP_ORDER_SUCCESS: { // 创建会员订单成功
			DialogUtils.dismiss(mProgressDialog);
			Intent intent = new Intent(MemberExclusiveActivity.this, PayStyleActivity.class);
			intent.putExtra("order_id", (String) data);
			intent.putExtra("commodity_type", 1);
			startActivityForResult(intent, PAY_REQUEST_CODE);
			tv_open_click.setEnabled(true);
		}
			break;
		default:
			break;
		}
	}
}
