/*
 * Shows a ticket reservation screen for one program and scene. The user picks a ticket level and a
 * quantity, enters a budget, and then either submits a reservation through a bottom popup or moves
 * on to auto-grab settings. onCreate registers this activity as the ReserveVModel listener, reads
 * the intent, binds the views, builds the popup and then requests data. Results come back through
 * resovleListenerEvent as codes. On a successful load, guide_price is stored and then
 * updateActivityView fills the page and the level chips. The chosen level lives in the tag of
 * selectLevelTv, the quantity in mSelectTotalCount, and the budget in mBudgetPrice, which is
 * re-read from the input whenever the notice or auto-grab button is clicked.
 */
package com.evveno.vipiao.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.textutil.DateUtils;
import com.android.textutil.TextHelper;
import com.android.net.VolleyHelper;
import com.android.volley.toolbox.NetworkImageView;
import com.evveno.vipiao.R;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.customview.ListenerScrollView;
import com.evveno.vipiao.customview.ListenerScrollView.OnScrollListener;
import com.evveno.vipiao.customview.RoundNetImageView;
import com.evveno.vipiao.model.IntentReserveModel;
import com.evveno.vipiao.model.ProgramDataItemNew;
import com.evveno.vipiao.model.SceneDataItemNew;
import com.evveno.vipiao.utils.EditTextUtils;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.NumberUtils;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.ReserveVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.imageview.BlurImageView;
import com.evveno.widget.layout.FlowLayout;

import java.util.List;
import java.util.Map;

/** 预定页面 */
public class ReserveActivity extends SwipeBaseFragmentActivity implements OnClickListener, ViewBinderListener{

	/** 项目id*/
	private String mProgramId;
	/** 场次id*/
	private String mSceneId;
	/** 视图*/
	private View activityView;
	/** 标题*/
	private RelativeLayout com_title_layout;
	/** 标题中间*/
	private TextView tv_center_common_title;
	/** 顶部模糊*/
	private BlurImageView top_blur_image;
	/** 图片*/
	private RoundNetImageView program_image; 
	/** 标题*/
	private TextView program_title; 
	/** 场次时间*/
	private TextView tv_reserve_program_time;
	/** 场馆地点位置*/
	private TextView tv_reserve_program_location;
	/** 城市*/
	private TextView tv_city;
	/** 票档分类布局*/
	private FlowLayout ticket_level_flowlayout;
	/** 弹出*/
	private PopupWindow pop;
	/** 滑动布局*/
	private ListenerScrollView scroll_view;
	/** 弹出布局*/
	private LinearLayout pop_root;
	/** 价格*/
	private TextView tv_pop_price; 
	/** 数量*/
	private TextView tv_pop_count; 
	/** 票档价格*/
	private TextView tv_pop_level_price; 
	/** 标题*/
	private TextView tv_pop_program_title;
	/** 城市、时间*/
	private TextView tv_city_time;
	/** 姓名 手机号*/
	private EditText et_pop_name,et_pop_telephone;
	/** 加，减*/
	private ImageView icon_plus_btn,icon_subtract_btn;
	/** 总数*/
	private TextView tv_total_count;
	/** 通知按钮*/
	private TextView tv_notice_btn;
	/** 自动抢票按钮*/
	private LinearLayout ll_auto_grab_btn;
	/** 抢票服务*/
	private NetworkImageView iv_grab_icon;
	/** 抢票描述*/
	private TextView tv_grab_desc;
	/** 期待福利*/
	private NetworkImageView iv_benefit_icon;
	/** 福利描述*/
	private TextView tv_benefit_desc;
	/** 标题模糊条*/
	private BlurImageView bg_title_blur_image;
	/** 预算金额*/
	private EditText et_budget_money;
	/** 当前选中票档*/
	private TextView selectLevelTv;
	/** 数量*/
	private int mSelectTotalCount = 1;
	/** 预算金额*/
	private double mBudgetPrice;
	/** 进度条*/
	private ProgressDialog mProgressDialog;
	/** 预约界面变量*/
	private ReserveVModel mReserveVModel;
	/** 项目数据*/
	private ProgramDataItemNew mProgramDataItemNew;
	/** 场次数据*/
	private SceneDataItemNew mSceneDataItemNew;
	/** 官方建议*/
	private Map<String, String> guide_price;
	/** 空布局*/
	private EmptyLayout mEmptyLayout;
	
	/**
	 * The order matters here: the listener is set before getData so that load results reach this
	 * activity, and initPopWindow must run before any submit because it creates mProgressDialog.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_reserve_layout);
		// This is a second, separate inflation of the layout; it is used only as the anchor view
		// passed to pop.showAtLocation.
		activityView = getLayoutInflater().inflate(R.layout.activity_reserve_layout, null);
		mReserveVModel = new ReserveVModel();
		mReserveVModel.setListener(this);
		initIntent();
		initView();
		initPopWindow();
		getData();
	}
	
	public void initIntent() {
		Intent intent = getIntent();
		// Both extras must be non-blank, otherwise the screen shows a toast and finishes. finish()
		// does not return, so the remaining onCreate steps still run with both ids left null.
		if(intent != null && !TextHelper.isBlank(intent.getStringExtra("program_id")) && !TextHelper.isBlank(intent.getStringExtra("scene_id"))){
			mProgramId = intent.getStringExtra("program_id");
			mSceneId = intent.getStringExtra("scene_id");
		}else{
			ToastUtils.showShortToast("数据有误");
			finish();
		}
	}

	/**
	 * Binds the title bar, the program header, the quantity and grab controls, the budget input
	 * and the empty layout, and leaves the page in the loading state until a result arrives.
	 */
	@SuppressWarnings("deprecation")
	public void initView() {
		
		com_title_layout = (RelativeLayout) findViewById(R.id.com_title_layout);
		com_title_layout.setBackgroundResource(R.drawable.pic_gradient_nav_gradient);//渐变
		findViewById(R.id.bottom_line).setVisibility(View.GONE);
		ImageView leftIcon = (ImageView)findViewById(R.id.left_icon);
		TextView right_text = (TextView)findViewById(R.id.right_text);
		tv_center_common_title = (TextView)findViewById(R.id.tv_center_common_title);
		leftIcon.setImageResource(R.drawable.personal_back);//返回图标
		leftIcon.setVisibility(View.VISIBLE);
		right_text.setVisibility(View.VISIBLE);
		tv_center_common_title.setVisibility(View.VISIBLE);

		tv_center_common_title.setTextColor(getResources().getColor(R.color.white));
		right_text.setTextColor(getResources().getColor(R.color.white));
		tv_center_common_title.setText("智能抢票");
		right_text.setText("抢票攻略");
		leftIcon.setOnClickListener(this);
		right_text.setOnClickListener(this);
		
		top_blur_image = (BlurImageView) findViewById(R.id.top_blur_image);
		program_image = (RoundNetImageView) findViewById(R.id.program_image);
		program_title = (TextView) findViewById(R.id.program_title);
		tv_reserve_program_time = (TextView) findViewById(R.id.tv_reserve_program_time);
		tv_reserve_program_location = (TextView) findViewById(R.id.tv_reserve_program_location);
		tv_city = (TextView) findViewById(R.id.tv_city);
		// The level chips are added to this layout later by updateTicketLevel, once scene data has
		// loaded.
		ticket_level_flowlayout = (FlowLayout) findViewById(R.id.ticket_level_flowlayout);
		
		/** 加，减*/
		icon_plus_btn = (ImageView) findViewById(R.id.icon_plus_btn);
		icon_subtract_btn = (ImageView) findViewById(R.id.icon_subtract_btn);
		/** 总数*/
		tv_total_count = (TextView) findViewById(R.id.tv_total_count);
		/** 通知按钮*/
		tv_notice_btn = (TextView) findViewById(R.id.tv_notice_btn);
		/** 自动抢票按钮*/
		ll_auto_grab_btn = (LinearLayout) findViewById(R.id.ll_auto_grab_btn);
		/** 抢票服务*/
		iv_grab_icon = (NetworkImageView) findViewById(R.id.iv_grab_icon);
		/** 抢票描述*/
		tv_grab_desc = (TextView) findViewById(R.id.tv_grab_desc);
		/** 期待福利*/
		iv_benefit_icon = (NetworkImageView) findViewById(R.id.iv_benefit_icon);
		/** 福利描述*/
		tv_benefit_desc = (TextView) findViewById(R.id.tv_benefit_desc);
		/** 标题模糊条*/
		bg_title_blur_image = (BlurImageView) findViewById(R.id.bg_title_blur_image);
		
		ll_auto_grab_btn.setOnClickListener(this);
		tv_notice_btn.setOnClickListener(this);
		icon_plus_btn.setOnClickListener(this);
		icon_subtract_btn.setOnClickListener(this);
		
		/** 预算金额*/
		et_budget_money = (EditText) findViewById(R.id.et_budget_money);
		//设置hint大小
		EditTextUtils.setSizedHint(et_budget_money, getResources().getDimensionPixelSize(R.dimen.ds15_v2), "请输入您的预算票价");
		EditTextUtils.setDecimalFilter(et_budget_money);
		/** 滑动布局*/
		scroll_view = (ListenerScrollView) findViewById(R.id.scroll_view);
		scroll_view.setOnScrollListener(new OnScrollListener() {
			@Override
			public void scroll(int l, int scrollY, int oldL, int oldT) {
				// The threshold is in scroll pixels. For example, scrollY 51 swaps the title to
				// the program name and shows the blur strip, while 50 or less restores the default
				// title. Before data has loaded, the default title is kept either way.
				if(scrollY>50){
					tv_center_common_title.setText(mProgramDataItemNew == null ? "智能抢票" : mProgramDataItemNew.getTitle());
					bg_title_blur_image.setVisibility(View.VISIBLE);
				}else{
					tv_center_common_title.setText("智能抢票");
					bg_title_blur_image.setVisibility(View.INVISIBLE);
				}
			}
		});
		
		mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
		// Retry shows loading again and repeats the same request with the ids read from the
		// intent.
		mEmptyLayout.setErrorOnClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mEmptyLayout.showLoading();
				getData();
			}
		});
		// Loading stays visible until resovleListenerEvent either hides the layout on success or
		// shows the error on failure.
		mEmptyLayout.showLoading();
	}
	
	@SuppressWarnings("deprecation")
	public void initPopWindow() {
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("正在提交...");
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setCancelable(false);
		// An existing popup is reused, and only its content view is replaced.
		if(pop == null)
			pop = new PopupWindow(this);
		View view = getLayoutInflater().inflate(R.layout.pop_ticket_reserve, null);
		pop.setWidth(LayoutParams.FILL_PARENT); 
		pop.setHeight(LayoutParams.WRAP_CONTENT);
		// A background drawable is set so that the focusable, outside-touchable popup can be
		// dismissed by touches outside it.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setContentView(view);
		// Taps on pop_parent close the popup. pop_root also routes to onClick but matches no case,
		// so taps on the panel itself do nothing.
		view.findViewById(R.id.pop_parent).setOnClickListener(this);
		view.findViewById(R.id.iv_close_pop_btn).setOnClickListener(this);
		view.findViewById(R.id.tv_pop_submit).setOnClickListener(this);
		pop_root = (LinearLayout) view.findViewById(R.id.pop_root);
		pop_root.setOnClickListener(this);
		
		/** 价格*/
		tv_pop_price = (TextView) view.findViewById(R.id.tv_pop_price); 
		/** 数量*/
		tv_pop_count = (TextView) view.findViewById(R.id.tv_pop_count); 
		/** 票档价格*/
		tv_pop_level_price = (TextView) view.findViewById(R.id.tv_pop_level_price); 
		/** 标题*/
		tv_pop_program_title = (TextView) view.findViewById(R.id.tv_pop_program_title);
		/** 城市 时间*/
		tv_city_time = (TextView) view.findViewById(R.id.tv_city_time);
		/** 姓名*/
		et_pop_name = (EditText) view.findViewById(R.id.et_pop_name);
		/** 手机号*/
		et_pop_telephone = (EditText) view.findViewById(R.id.et_pop_telephone);
	}
	
	/**
	 * Shown when the user has no wallet. The left button and the close icon only dismiss it, while
	 * the right button dismisses it and opens the wallet page.
	 */
	public void showDialog(){
		// The dialog is declared final so that the three click listeners below can capture it.
		final AlertDialog mAlertDialog = new AlertDialog.Builder(this, R.style.DialogNoActionBar).create();
		View view = View.inflate(this, R.layout.reserve_no_wallet_dialog,null);
		LinearLayout ll_left_btn = (LinearLayout) view.findViewById(R.id.ll_left_btn);
		LinearLayout ll_right_btn = (LinearLayout) view.findViewById(R.id.ll_right_btn);
		ImageView finish_click = (ImageView) view.findViewById(R.id.finish_click);
		ll_left_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogDis(mAlertDialog);
			}
		});
		finish_click.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogDis(mAlertDialog);
			}
		});
		ll_right_btn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogDis(mAlertDialog);
				ActivityNavigator.openMyWallet(ReserveActivity.this);
			}
		});
		mAlertDialog.setView(view, 0,0, 0, 0);
		mAlertDialog.show();
	}
	
	/**
	 * Clears the entry animation that onClick starts on pop_root before showing the popup.
	 */
	public void popDismiss(){
		if(pop != null && pop.isShowing())
			pop.dismiss();
		if(pop_root != null)
			pop_root.clearAnimation();
	}
	
	public void dialogDis(AlertDialog dialog){
		if(dialog != null && dialog.isShowing())
			dialog.dismiss();
	}
	
	@Override
	public void onClick(View v) {
		// One handler serves the title buttons, the grab and notice buttons, the quantity buttons
		// and the popup controls.
		switch (v.getId()) {
		case R.id.left_icon:
			finish();
			break;
			
		case R.id.right_text:
			ActivityNavigator.openCommonWebViewByUrl(ReserveActivity.this, UrlConstants.reserveRuleUrl);
			break;
			
		case R.id.tv_notice_btn://预约购票
			// The budget is re-read on every click, so the value the popup and submit use is the
			// one present when this button was pressed.
			if(et_budget_money != null && et_budget_money.getText() != null)
				mBudgetPrice = NumberUtils.toDouble(et_budget_money.getText().toString());
			if(mBudgetPrice <= 0){
				ToastUtils.showShortToast("请输入预算金额");
				return;
			}
			// The level tag is set only by updateTicketLevel, so this check fails until scene
			// fares have loaded.
			if(selectLevelTv == null || TextHelper.isBlank((String)selectLevelTv.getTag())){
				ToastUtils.showShortToast("请选择票档");
				return;
			}
			setPopData();
			// The slide-in animation is started on the content before the popup is shown at the
			// bottom.
			pop_root.startAnimation(AnimationUtils.loadAnimation(this, R.anim.pop_activity_translate_in)); 
			pop.showAtLocation(activityView, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.ll_auto_grab_btn://自动抢票
			// The wallet check comes first: a missing user, or an is_wallet value other than "1",
			// opens the wallet dialog before any budget or level validation.
			if(app.getUserData() == null || !"1".equals(app.getUserData().getIs_wallet())){
				showDialog();
				return;
			}
			if(et_budget_money != null && et_budget_money.getText() != null)
				mBudgetPrice = NumberUtils.toDouble(et_budget_money.getText().toString());
			if(mBudgetPrice <= 0){
				ToastUtils.showShortToast("请输入预算金额");
				return;
			}
			if(selectLevelTv == null || TextHelper.isBlank((String)selectLevelTv.getTag())){
				ToastUtils.showShortToast("请选择票档");
				return;
			}
			// Collects ids, quantity, title, city, time, level and budget for the auto-grab
			// settings screen, with empty strings where program or city data is absent.
			IntentReserveModel model = new IntentReserveModel();
			model.setProgram_id(mProgramId);
			model.setScene_id(mSceneId);
			model.setSelectCount(mSelectTotalCount);
			model.setProgramTitle(mProgramDataItemNew == null ? "" : mProgramDataItemNew.getTitle());
			if(mSceneDataItemNew != null){
				// The city name gets two trailing spaces, matching the city-and-time text built in
				// setPopData.
				String cityName = mSceneDataItemNew.getCity() == null ? "" : (TextHelper.stripCitySuffix(mSceneDataItemNew.getCity().getName()) + "  ");
				String formatTime = DateUtils.formatDotWeekTime(mSceneDataItemNew.getStart_time());
				model.setCity_id(mSceneDataItemNew.getCity() == null ? "" : mSceneDataItemNew.getCity().getCode());
				model.setCityName(cityName);
				model.setTime(formatTime);
			}
			model.setTicketLevel((String)selectLevelTv.getTag());
			model.setBudgetPrice(mBudgetPrice);
			
			ActivityNavigator.openAutoGrabTicketSettings(ReserveActivity.this, model);
			break;
		case R.id.pop_parent:
		case R.id.iv_close_pop_btn://关闭
			popDismiss();
			break;
		case R.id.tv_pop_submit://提交
			String name = "";
			String phone = "";
			String cityCode = "";
			// The name must be non-blank, and the phone number must be non-blank and also pass
			// TextHelper.isPhoneNumber before anything is sent.
			if(et_pop_name == null || et_pop_name.getText() == null || TextHelper.isBlank(et_pop_name.getText().toString())){
				ToastUtils.showShortToast("请输入姓名");
				return;
			}
			if(et_pop_telephone == null || et_pop_telephone.getText() == null || TextHelper.isBlank(et_pop_telephone.getText().toString()) || !TextHelper.isPhoneNumber(et_pop_telephone.getText().toString())){
				ToastUtils.showShortToast("请输入正确的手机号");
				return;
			}
			name = et_pop_name.getText().toString();
			phone = et_pop_telephone.getText().toString();
			if(mSceneDataItemNew != null && mSceneDataItemNew.getCity() != null){
				cityCode = mSceneDataItemNew.getCity().getCode();
			}
			// The progress dialog stays up until either SUBMIT result code arrives in
			// resovleListenerEvent.
			mProgressDialog.show();
			
			// The count goes as a string and the level as the chip tag. The budget is formatted by
			// formatDecimalSmart, and the empty strings and "0" are passed as fixed values. The
			// budget used is the one captured by the last notice click.
			mReserveVModel.submitReserveInfo("", "", mProgramId, mSceneId, "", 
				mSelectTotalCount + "", (String)selectLevelTv.getTag(), "0", phone, name, TextHelper.formatDecimalSmart(mBudgetPrice), cityCode);
			break;
		case R.id.icon_plus_btn://加
			// There is no upper limit on the quantity, and the new count is shown at once.
			mSelectTotalCount++;
			tv_total_count.setText(mSelectTotalCount + "");
			break;
		case R.id.icon_subtract_btn://减
			// The quantity never drops below 1. For example, pressing minus at 2 gives 1, and
			// pressing it again at 1 changes nothing.
			if(mSelectTotalCount > 1){
				mSelectTotalCount--;
				tv_total_count.setText(mSelectTotalCount + "");
			}
			break;
		
		}
	}
	
	public void getData(){
		// Used for the first load and by the error retry. The result arrives asynchronously
		// through resovleListenerEvent.
		mReserveVModel.getReserveData(mProgramId, mSceneId, "");
	}
	
	/**
	 * Each block is skipped when its data is null, which leaves whatever the view showed before.
	 */
	public void updateActivityView(){
		mProgramDataItemNew = mReserveVModel.getProgramDataItemNew();
		mSceneDataItemNew = mReserveVModel.getSceneDataItemNew();
		if(mProgramDataItemNew != null){
			// The same portrait URL feeds the top blur, the title blur strip and the round program
			// image.
			top_blur_image.setImageUrl(mProgramDataItemNew.getPortrait_id(), VolleyHelper.getImageLoader());
			bg_title_blur_image.setImageUrl(mProgramDataItemNew.getPortrait_id(), VolleyHelper.getImageLoader());
			program_image.setImageUrl(mProgramDataItemNew.getPortrait_id(), VolleyHelper.getImageLoader());
			program_title.setText(mProgramDataItemNew.getTitle());
		}
		if(mSceneDataItemNew != null){
			tv_reserve_program_time.setText(mSceneDataItemNew.getStart_time() == null ? "" : DateUtils.formatDotDateWeekTime(mSceneDataItemNew.getStart_time()));
			tv_reserve_program_location.setText(mSceneDataItemNew.getVenue() == null ? "" : mSceneDataItemNew.getVenue().getName());
			// For example, a city name becomes the stripped name followed by "站".
			tv_city.setText(mSceneDataItemNew.getCity() == null ? "" : TextHelper.stripCitySuffix(mSceneDataItemNew.getCity().getName()) + "站");
		}
		// The two notice texts and images come from the root response data.
		if(mReserveVModel.getRootData() != null){
			iv_grab_icon.setImageUrl(mReserveVModel.getRootData().getNotic1_img(), VolleyHelper.getImageLoader());
			tv_grab_desc.setText(mReserveVModel.getRootData().getNotic1());
			iv_benefit_icon.setImageUrl(mReserveVModel.getRootData().getNotic2_img(), VolleyHelper.getImageLoader());
			tv_benefit_desc.setText(mReserveVModel.getRootData().getNotic2());
		}
		updateTicketLevel();
	}
	
	/**
	 * Rebuilds the level chips from the scene fares, clearing old chips first so a reload does not
	 * duplicate them. The first level is preselected and its guide price is applied.
	 */
	public void updateTicketLevel(){
		ticket_level_flowlayout.removeAllViews();
		if(mSceneDataItemNew == null || mSceneDataItemNew.getFares() == null || mSceneDataItemNew.getFares().isEmpty())
			return;
		final List<String> levelList = mSceneDataItemNew.getFares();
		for(int i = 0 ; i < levelList.size(); i++){
			View view = View.inflate(this, R.layout.label_reserve_level_item, null);
			final TextView tv_level = (TextView) view.findViewById(R.id.tv_level);
			tv_level.setText(levelList.get(i));
			if(i == 0){
				tv_level.setSelected(true);
				selectLevelTv = tv_level;
				// The tag holds the level string, which validation, the popup price and submission
				// read back.
				selectLevelTv.setTag(levelList.get(i));
				setGuide_price(levelList.get(i));
			}else{
				tv_level.setSelected(false);
			}
			// The index is copied to a final local so the click listener can look up its own
			// level.
			final int position = i;
			tv_level.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Deselects the previous chip so that only one chip is selected at a time.
					if(selectLevelTv != null)
						selectLevelTv.setSelected(false);
					tv_level.setSelected(true);
					selectLevelTv = tv_level;
					selectLevelTv.setTag(levelList.get(position));
					setGuide_price(levelList.get(position));
				}
			});
			ticket_level_flowlayout.addView(view);
		}
	}
	
	/**
	 * Looks up the suggested price for the level string in guide_price. If one exists, the budget
	 * hint becomes "官方建议" followed by the price; otherwise it shows the default prompt. Nothing
	 * changes when the map is null or empty.
	 */
	private void setGuide_price(String ticketTag){
		if(guide_price == null || guide_price.size() <= 0)
			return;
		String guide_pricee = guide_price.get(ticketTag);
		if(!TextHelper.isBlank(guide_pricee))
			EditTextUtils.setSizedHint(et_budget_money, getResources().getDimensionPixelSize(R.dimen.ds15_v2), "官方建议" + guide_pricee);
		else
			EditTextUtils.setSizedHint(et_budget_money, getResources().getDimensionPixelSize(R.dimen.ds15_v2), "请输入您的预算票价");
	}
	
	/**
	 * Fills the popup summary from the current budget, quantity, level tag and scene. It relies on
	 * selectLevelTv being non-null, which the notice case checks before calling it.
	 */
	public void setPopData(){
		tv_pop_price.setText(TextHelper.formatDecimalSmart(mBudgetPrice));
		tv_pop_count.setText("x" + mSelectTotalCount);
		tv_pop_level_price.setText("票档¥" + selectLevelTv.getTag());
		tv_pop_program_title.setText(mProgramDataItemNew == null ? "" : mProgramDataItemNew.getTitle());
		if(mSceneDataItemNew != null){
			String cityName = mSceneDataItemNew.getCity() == null ? "" : (TextHelper.stripCitySuffix(mSceneDataItemNew.getCity().getName()) + "  ");
			String formatTime = DateUtils.formatDotWeekTime(mSceneDataItemNew.getStart_time());
			tv_city_time.setText(cityName + formatTime);
		}
		// Name and phone are prefilled from the user's nick_name and user_name, and the user can
		// still edit them before submitting.
		if(app.getUserData() != null){
			et_pop_name.setText(app.getUserData().getNick_name());
			et_pop_telephone.setText(app.getUserData().getUser_name());
		}
	}

	@Override
	public void resovleListenerEvent(int code, Object value) {
		switch (code) {
		case ReserveVModel.GET_RESERVE_DATA_SUCCESS:
			// guide_price is stored before updateActivityView so that the preselected first level
			// can show its suggested price in the hint.
			guide_price = mReserveVModel.getGuide_price();
			updateActivityView();
			mEmptyLayout.hideAll();
			break;
		case ReserveVModel.GET_RESERVE_DATA_ERROR:
			mEmptyLayout.showError();
			break;
		case ReserveVModel.SUBMIT_RESERVE_DATA_ERROR:
			dialogDis(mProgressDialog);
			// The value is cast to String and shown as the toast message.
			ToastUtils.showShortToast((String)value);
			break;
		case ReserveVModel.SUBMIT_RESERVE_DATA_SUCCESS:
			// On success the progress dialog and the popup are closed before the order page opens.
			dialogDis(mProgressDialog);
			popDismiss();
			ToastUtils.showShortToast((String)value);
			ActivityNavigator.openMyOrderFromNavigation(ReserveActivity.this, "", false, 1);
			break;

		}
	}

}
