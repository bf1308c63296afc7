/*
 * Shows the details of one reservation order, chosen by the "reserve_id" intent extra. onCreate
 * wires MyOrdersVModel to this listener, reads the id, binds the views and starts the first
 * request. The view model answers through resovleListenerEvent, which keeps the first returned
 * order in mReserveItemModel. It then calls updateActivityView, which fills in the program, scene,
 * mode-specific wording and prices, and finally updateAddressView. EmptyLayout switches between
 * loading, empty and error states, and a tap on the empty or error view repeats the request. The
 * modify button passes the program, scene and order ids cached by the last update to the edit
 * screen, except when the order status is "3".
 */
package com.evveno.vipiao.activity;

import android.app.Activity;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.textutil.DateUtils;
import com.android.textutil.TextHelper;
import com.android.net.VolleyHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.customview.RoundNetImageView;
import com.evveno.vipiao.model.ProgramDataItemNew;
import com.evveno.vipiao.model.ReserveItemModel;
import com.evveno.vipiao.model.SceneDataItemNew;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.NumberUtils;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.MyOrdersVModel;
import com.evveno.widget.emptyview.EmptyLayout;

import java.util.List;

/**
 * 预定订单详情
 * 
 */

public class ReserveDetailActivity extends SwipeBaseFragmentActivity implements
		View.OnClickListener, ViewBinderListener {

	private TextView tv_center_common_title;
	private RoundNetImageView program_image;
	private TextView program_title, tv_reserve_program_time,
			tv_reserve_program_location, tv_city, tv_name_phone,
			tv_address_loaction, tv_level_price, tv_budget_money,
			tv_budget_num, tv_budget_total_money, tv_modify_reserve_btn;
	private LinearLayout ll_reserve_address_info, ll_reserve_name_phone;
	private TextView tv_status_desc, tv_notice, tv_bottom_detail_desc;
	private TextView tv_budget_num_name, tv_budget_total_money_name;/* 预计抢票张数、金额 */

	private EmptyLayout mEmptyLayout;

	/**
	 * Null until the first successful load; onClick checks it for null because the button can be
	 * tapped before any data arrives.
	 */
	private ReserveItemModel mReserveItemModel;
	/**
	 * Cached by updateActivityView so that onClick can pass the program uuid; stays null when the
	 * order carries no program.
	 */
	private ProgramDataItemNew mProgramDataItemNew;
	/**
	 * Cached by updateActivityView so that onClick can pass the scene uuid; stays null when the
	 * order carries no scene.
	 */
	private SceneDataItemNew mSceneDataItemNew;

	private MyOrdersVModel mMyOrdersVModel;

	private TextView tv_reserve_notice_name, tv_reserve_notice_phone;

	/**
	 * Set once by initIntent and sent as the filter in every request made by getData.
	 */
	private String reserveId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reserve_detail_layout);
		// The view model and its listener must exist before initView runs, because initView calls
		// getData straight away.
		mMyOrdersVModel = new MyOrdersVModel();
		mMyOrdersVModel.setListener(this);

		// Must run before initView so that reserveId is already set when the first request is
		// sent.
		initIntent();
		initView();
	}

	public void initIntent() {
		// Needs an intent with a non-blank reserve_id; without one the user sees a toast and the
		// activity is finished.
		if (getIntent() != null
				&& !TextHelper.isBlank(getIntent().getStringExtra("reserve_id"))) {
			reserveId = getIntent().getStringExtra("reserve_id");
		} else {
			ToastUtils.showShortToast("数据有误");
			finish();
		}
	}

	public void initView() {
		ImageView iv_back = (ImageView) findViewById(R.id.left_icon);
		TextView tv_right = (TextView) findViewById(R.id.right_text);

		tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
		iv_back.setVisibility(View.VISIBLE);
		tv_right.setVisibility(View.VISIBLE);
		tv_center_common_title.setVisibility(View.VISIBLE);

		tv_right.setText("抢票攻略");
		iv_back.setOnClickListener(this);
		tv_right.setOnClickListener(this);

		findViewById(R.id.ll_grab_status_desc_layout).setVisibility(
				View.VISIBLE);
		findViewById(R.id.address_progress_image).setVisibility(View.GONE);
		findViewById(R.id.iv_right_arrow).setVisibility(View.GONE);

		program_image = (RoundNetImageView) findViewById(R.id.program_image);
		program_title = (TextView) findViewById(R.id.program_title);
		tv_reserve_program_time = (TextView) findViewById(R.id.tv_reserve_program_time);
		tv_reserve_program_location = (TextView) findViewById(R.id.tv_reserve_program_location);
		tv_city = (TextView) findViewById(R.id.tv_city);
		tv_name_phone = (TextView) findViewById(R.id.tv_name_phone);
		tv_address_loaction = (TextView) findViewById(R.id.tv_address_loaction);
		/* 用户所选票档价格 */
		tv_level_price = (TextView) findViewById(R.id.tv_level_price);
		// The strike-through is set on the paint once at bind time, so the fare stays crossed out
		// after every later setText.
		tv_level_price.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG); /* 画删除线 */
		tv_budget_money = (TextView) findViewById(R.id.tv_budget_money);
		/* 预计抢票张数 */
		tv_budget_num = (TextView) findViewById(R.id.tv_budget_num);
		/* 预计抢票金额 */
		tv_budget_total_money = (TextView) findViewById(R.id.tv_budget_total_money);
		tv_modify_reserve_btn = (TextView) findViewById(R.id.tv_modify_reserve_btn);

		tv_reserve_notice_name = (TextView) findViewById(R.id.tv_reserve_notice_name);
		tv_reserve_notice_phone = (TextView) findViewById(R.id.tv_reserve_notice_phone);

		ll_reserve_address_info = (LinearLayout) findViewById(R.id.ll_reserve_address_info);
		ll_reserve_name_phone = (LinearLayout) findViewById(R.id.ll_reserve_name_phone);

		tv_status_desc = (TextView) findViewById(R.id.tv_status_desc);
		tv_notice = (TextView) findViewById(R.id.tv_notice);
		
		tv_bottom_detail_desc = (TextView) findViewById(R.id.tv_bottom_detail_desc);

		tv_budget_num_name = (TextView) findViewById(R.id.tv_budget_num_name);
		tv_budget_total_money_name = (TextView) findViewById(R.id.tv_budget_total_money_name);

		tv_modify_reserve_btn.setOnClickListener(this);

		mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
		// A tap on the empty view or the error view shows loading and resends the same request;
		// the result comes back through resovleListenerEvent.
		mEmptyLayout.setEmptyOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) { // 点击加载数据
				mEmptyLayout.showLoading();
				getData();
			}
		});
		mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) { // 点击加载数据
				mEmptyLayout.showLoading();
				getData();
			}
		});

		mEmptyLayout.showLoading();
		getData();
	}

	public void getData() {
		// Asks for page 1 with a page size of 10, filtered by reserveId; resovleListenerEvent uses
		// only the first item returned.
		mMyOrdersVModel.getReserveOrders(1, 10, reserveId);
	}

	/**
	 * 更新视图
	 */
	public void updateActivityView() {
		/* 获取节目和场次信息 */
		mProgramDataItemNew = mReserveItemModel.getProgram();
		// Requires mReserveItemModel to be non-null; its only caller here, event 30, checks that
		// before calling.
		mSceneDataItemNew = mReserveItemModel.getScene();

		/* 更新节目信息 */
		if (mProgramDataItemNew != null) {
			program_image.setImageUrl(mProgramDataItemNew.getPortrait_id(),
					VolleyHelper.getImageLoader());
			program_title.setText(mProgramDataItemNew.getTitle());
		}

		/* 更新场次信息 */
		if (mSceneDataItemNew != null) {
			// A null start time shows an empty string instead of being passed to the date
			// formatter.
			tv_reserve_program_time
					.setText(mSceneDataItemNew.getStart_time() == null ? ""
							: DateUtils.formatDotDateWeekTime(mSceneDataItemNew
									.getStart_time()));
			tv_reserve_program_location
					.setText(mSceneDataItemNew.getVenue() == null ? ""
							: mSceneDataItemNew.getVenue().getName());
			// The city name goes through TextHelper.stripCitySuffix and then gets "站" added; a
			// null city shows nothing.
			tv_city.setText(mSceneDataItemNew.getCity() == null ? ""
					: TextHelper.stripCitySuffix(mSceneDataItemNew.getCity()
							.getName()) + "站");
		}

		/* 更新页面标题、内容显示 */
		if ("1".equals(mReserveItemModel.getReserve_mode())) {
			/* 正在抢票 */
			tv_status_desc.setText("正在抢票中…");
			tv_notice.setText("温馨提示：添加多个场次或票价，可提高抢票成功的概率。");
			
			tv_bottom_detail_desc.setVisibility(View.GONE);

			tv_center_common_title.setText("查看预定");
			tv_budget_num_name.setText("预定张数");
			tv_budget_total_money_name.setText("预定金额");
			tv_modify_reserve_btn.setText("修改订单");
		} else {
			/* 预约中 */
			tv_status_desc.setText("正在预约中…");
			tv_notice.setText("温馨提示：添加多个场次或票价，可提高预约成功的概率。");
			
			tv_bottom_detail_desc.setVisibility(View.VISIBLE);

			tv_center_common_title.setText("查看预约");
			tv_budget_num_name.setText("预约张数");
			tv_budget_total_money_name.setText("预约金额");
			tv_modify_reserve_btn.setText("修改预约");
		}

		// Status "3" replaces the mode-specific button text with 已关闭 on a grey background, and
		// onClick ignores taps in this state. The else branch sets a white background again,
		// because the same view is reused on every reload.
		if ("3".equals(mReserveItemModel.getResserve_status())) {/* 已关闭 */
			tv_modify_reserve_btn.setText("已关闭");
			tv_modify_reserve_btn.setBackgroundColor(getResources().getColor(
					R.color.c_dcdcdc));
		} else {
			tv_modify_reserve_btn.setBackgroundColor(getResources().getColor(
					R.color.white));
		}

		tv_level_price
				.setText("¥ " + mReserveItemModel.getTicket_fares());
		tv_budget_money
				.setText("¥ "
						+ TextHelper.formatDecimalSmart(NumberUtils
								.toDouble(mReserveItemModel.getTicket_price())));
		tv_budget_num.setText(mReserveItemModel.getTicket_num() + "张");
		tv_budget_total_money.setText("¥ "
				+ TextHelper.formatDecimalSmart(NumberUtils
						.toDouble(mReserveItemModel.getCount_price())));

		// Runs last and branches on the same reserve_mode as above, so the address rows match the
		// wording just set.
		updateAddressView();
	}

	/**
	 * 更新地址显示
	 */
	public void updateAddressView() {
		// Mode "1" shows the full address, with name and mobile joined by a comma on one line. Any
		// other mode, including null, hides the address and shows name and phone on separate rows.
		if ("1".equals(mReserveItemModel.getReserve_mode())) {
			ll_reserve_address_info.setVisibility(View.VISIBLE);
			ll_reserve_name_phone.setVisibility(View.GONE);

			tv_address_loaction.setText(mReserveItemModel.getWholeAddress());
			tv_name_phone.setText(mReserveItemModel.getUsername() + ","
					+ mReserveItemModel.getMobile_num());
		} else {
			ll_reserve_address_info.setVisibility(View.GONE);
			ll_reserve_name_phone.setVisibility(View.VISIBLE);

			tv_reserve_notice_name.setText(mReserveItemModel.getUsername());
			tv_reserve_notice_phone.setText(mReserveItemModel.getMobile_num());
		}
	}

	@Override
	public void onClick(View view) {
		Activity context = ReserveDetailActivity.this;
		switch (view.getId()) {
		case R.id.left_icon:
			finish();
			break;
		case R.id.right_text:
			ActivityNavigator.openCommonWebViewByUrl(context,
					UrlConstants.reserveRuleUrl);
			break;
		case R.id.tv_modify_reserve_btn:/* 修改预约 */
			// A closed order skips navigation. If the model, program or scene is still null, the
			// edit screen gets an empty string for that id.
			if (mReserveItemModel != null && "3".equals(mReserveItemModel.getResserve_status())) {
				break;
			}
			/* 修改预约 到下一个界面 */
			ActivityNavigator.openEditReserve(
					context,
					mProgramDataItemNew == null ? "" : mProgramDataItemNew
							.getUuid(),
					mSceneDataItemNew == null ? "" : mSceneDataItemNew.getUuid(),
					mReserveItemModel == null ? "" : mReserveItemModel.getId());
			break;
		default:
			break;
		}

	}

	@Override
	public void resovleListenerEvent(int event_type, Object event_param) {
		switch (event_type) {
		// Event 30 carries the loaded list and -30 marks failure. A null or empty list, or a null
		// first item, shows the empty view; otherwise the view is filled first and the overlay is
		// hidden afterwards.
		case 30: {/* 显示数据 */
			List<ReserveItemModel> mReserveItemModels = mMyOrdersVModel
					.getReserveList();
			if (mReserveItemModels == null || mReserveItemModels.isEmpty()
					|| (mReserveItemModels.get(0) == null)) {
				mEmptyLayout.showEmpty();
				break;
			}
			mReserveItemModel = mReserveItemModels.get(0);
			updateActivityView();
			mEmptyLayout.hideAll();
			break;
		}
		case -30:/* 加载数据失败 */
			mEmptyLayout.showError();
			break;
		default:
			break;
		}
	}

}
