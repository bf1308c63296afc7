/*
 * Edits an existing ticket reservation. ReserveVModel loads the reservation with its program and
 * scene, and OrderCreateVModel looks up the user's address; both report back through
 * resovleListenerEvent, which fills the form once all three reservation models are present. The
 * per-ticket budget and the ticket count are kept in fields and multiplied into the shown total on
 * every change. On save, reserve mode "1" needs a delivery address and a pay-password popup before
 * resubmitting; any other mode sends a contact name and phone directly. Picking or adding an
 * address goes out through startActivityForResult and comes back through onActivityResult, which
 * triggers a fresh address lookup.
 */
package com.evveno.vipiao.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.textutil.DateUtils;
import com.android.textutil.RsaUtils;
import com.android.textutil.TextHelper;
import com.android.net.VolleyHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.customview.RoundNetImageView;
import com.evveno.vipiao.model.AddressModel;
import com.evveno.vipiao.model.AddressModel.BodyItem;
import com.evveno.vipiao.model.ProgramDataItemNew;
import com.evveno.vipiao.model.ReserveItemModel;
import com.evveno.vipiao.model.SceneDataItemNew;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.ComDialogUtils;
import com.evveno.vipiao.utils.ComDialogUtils.OnDialogClickListener;
import com.evveno.vipiao.utils.NumberUtils;
import com.evveno.vipiao.utils.PopUtils;
import com.evveno.vipiao.utils.PopUtils.OnPayPasswordListener;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.OrderCreateVModel;
import com.evveno.vipiao.viewmodel.ReserveVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.layout.FlowLayout;

import java.util.List;

/**
 * Serves as the click listener for every clickable view it binds and as the ViewBinderListener of
 * both view models, so each asynchronous result lands in resovleListenerEvent.
 */
public class EditReserveActivity extends SwipeBaseFragmentActivity implements OnClickListener, ViewBinderListener {

	/**
	 * Top-bar action whose label depends on the reserve mode; tapping it asks for confirmation
	 * before closing the reservation.
	 */
	private TextView right_text;
	
	/** 新增地址请求码 */
	public static final int TO_ADD_ADDRESS_REQUEST_CODE = 1;
	/** 选择地址请求码 */
	public static final int SELECT_ADDRESS_REQUEST_CODE = 2;
	
	private OrderCreateVModel mOrderCreateVModel;
	private ReserveVModel mReserveVModel;
	/**
	 * True when the latest address lookup returned an item; decides whether tapping the address
	 * row opens the selection screen or the add-address screen.
	 */
	private boolean hasAddress;
	

	private RoundNetImageView program_image;
	private TextView  program_title;
	private TextView tv_reserve_program_time;
	private TextView tv_reserve_program_location;
	private TextView tv_city;
	private LinearLayout ll_reserve_edit_name_phone;
	
	private FlowLayout ticket_level_flowlayout;
	private ImageView icon_plus_btn;
	private ImageView icon_subtract_btn;
	private TextView tv_total_count;
	private TextView tv_reserve_total_monty;
	
	private LinearLayout ll_reserve_address_info;
	private EditText et_budget_money;
	private EditText et_reserve_notice_name;
	private EditText et_reserve_notice_phone;
	private RelativeLayout rl_address_root;
	private TextView tv_name_phone;
	private TextView tv_address_loaction;
	private TextView tv_status_desc;
	private TextView tv_notice;
	private TextView tv_edit_budget_num_name;
	private TextView tv_bottom_left_name;
	private EmptyLayout mEmptyLayout;
	private ProgressDialog mProgressDialog;
	
	/**
	 * Starts at 1, is replaced by the reservation's ticket count on load, and cannot go below 1
	 * through the subtract button.
	 */
	private int mSelectTotalCount = 1;
	/**
	 * Currently highlighted fare label; its tag holds the fare string that is sent on save, so a
	 * null here blocks saving.
	 */
	private TextView selectLevelTv;
	private ProgramDataItemNew mProgramDataItemNew;
	private SceneDataItemNew mSceneDataItemNew;
	private ReserveItemModel mReserveItemModel;
	private String mProgramId;
	private String mSceneId;
	private String mReserveId;
	/** 预算价格 */
	private double mBudgetPrice;
	/** 总预算 */
	private double mTotalBudgetPrice;
	/**掩盖布局**/
	private View activityView;
	/** 选择的地址 **/
	private BodyItem mAddressData;
	/**是否是第一次进入获取地址**/
	private boolean isFirstGetAddress=true;
	/**
	 * Passed to the pay-password popup.
	 */
	private Handler mHandler=new Handler();
	/**
	 * Filled from the scene's city code at save time; if the scene has no city it keeps its
	 * previous value.
	 */
	private String city_id;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_reserve_layout);
		// A second, detached inflation of the same layout, used only as the view handed to the
		// pay-password popup.
		activityView = getLayoutInflater().inflate(R.layout.activity_edit_reserve_layout, null);
		mReserveVModel =new ReserveVModel();
		// Listeners are attached before getData runs so that no result arrives without a receiver.
		mReserveVModel.setListener(this);
		
		mOrderCreateVModel = new OrderCreateVModel(this);
		mOrderCreateVModel.setListener(this);
		// finish() in initIntent only schedules closing, so initView and getData still run
		// afterwards.
		initIntent();
		initView();
		getData();
	}

	/**
	 * Only reserve_id is required; program and scene ids may be null and are passed through to the
	 * requests as they are.
	 */
	public void initIntent() {
		if (getIntent() != null) {
			mProgramId=getIntent().getStringExtra("program_id");
			mSceneId=getIntent().getStringExtra("scene_id");
			mReserveId=getIntent().getStringExtra("reserve_id");
		}
		if(TextHelper.isBlank(mReserveId)){
			ToastUtils.showShortToast("数据有误");
			finish();
		}
	}
	
	public void initView() {
		// Non-cancelable, so the user cannot dismiss it while a request is pending; dialogDis
		// closes it when a submit or close result arrives.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("正在提交...");
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setCancelable(false);
		ImageView left_icon = (ImageView) findViewById(R.id.left_icon);
		right_text = (TextView) findViewById(R.id.right_text);
		TextView tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
		left_icon.setVisibility(View.VISIBLE);
		right_text.setVisibility(View.VISIBLE);
		tv_center_common_title.setVisibility(View.VISIBLE);
		tv_center_common_title.setText("编辑");

		left_icon.setOnClickListener(this);
		right_text.setOnClickListener(this);
		
		findViewById(R.id.ll_grab_status_desc_layout).setVisibility(View.VISIBLE);
		program_image=(RoundNetImageView) findViewById(R.id.program_image);
		program_title=(TextView) findViewById(R.id.program_title);
		tv_reserve_program_time=(TextView) findViewById(R.id.tv_reserve_program_time);
		tv_reserve_program_location=(TextView) findViewById(R.id.tv_reserve_program_location);
		tv_city=(TextView) findViewById(R.id.tv_city);
		ticket_level_flowlayout=(FlowLayout) findViewById(R.id.ticket_level_flowlayout);
		icon_plus_btn=(ImageView) findViewById(R.id.icon_plus_btn);
		icon_subtract_btn=(ImageView) findViewById(R.id.icon_subtract_btn);
		tv_total_count=(TextView) findViewById(R.id.tv_total_count);
		tv_reserve_total_monty=(TextView) findViewById(R.id.tv_reserve_total_monty);
		
		findViewById(R.id.tv_save_change_btn).setOnClickListener(this);
		tv_name_phone=(TextView) findViewById(R.id.tv_name_phone);
		tv_address_loaction=(TextView) findViewById(R.id.tv_address_loaction);
		rl_address_root=(RelativeLayout) findViewById(R.id.rl_address_root);
		et_reserve_notice_name=(EditText) findViewById(R.id.et_reserve_notice_name);
		et_reserve_notice_phone=(EditText) findViewById(R.id.et_reserve_notice_phone);
		ll_reserve_address_info=(LinearLayout) findViewById(R.id.ll_reserve_address_info);
		ll_reserve_edit_name_phone=(LinearLayout) findViewById(R.id.ll_reserve_edit_name_phone);
		tv_status_desc=(TextView) findViewById(R.id.tv_status_desc);
		tv_notice=(TextView) findViewById(R.id.tv_notice);
		tv_edit_budget_num_name=(TextView) findViewById(R.id.tv_edit_budget_num_name);
		tv_bottom_left_name=(TextView) findViewById(R.id.tv_bottom_left_name);
		
		rl_address_root.setOnClickListener(this);
		icon_plus_btn.setOnClickListener(this);
		icon_subtract_btn.setOnClickListener(this);
		et_budget_money=(EditText) findViewById(R.id.et_budget_money);
		
		et_budget_money.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if(et_budget_money.getText()!=null){
					mBudgetPrice=NumberUtils.toDouble(et_budget_money.getText().toString());
					updateTotalPrice();
				}
			}
		});
		
		mEmptyLayout=(EmptyLayout)findViewById(R.id.empty_layout);
		// Retrying reissues both the address and the reservation requests, not just the one that
		// failed.
		mEmptyLayout.setErrorOnClick(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mEmptyLayout.showLoading();
				getData();
			}
		});
		// The loading state stays until resovleListenerEvent handles the reservation result,
		// either hiding it or showing the error view.
		mEmptyLayout.showLoading();
	}
	
	/**
	 * Starts the default-address lookup and the reservation load; each reports separately through
	 * resovleListenerEvent.
	 */
	public void getData(){
		mOrderCreateVModel.getSingleAddress();
		mReserveVModel.getReserveData(mProgramId, mSceneId, mReserveId);
	}
	
	/**
	 * Requires the reservation, program and scene models to be non-null, which
	 * resovleListenerEvent checks before calling. Mode "1" gets booking labels and the address
	 * block; any other mode gets appointment labels and editable name and phone fields.
	 */
	public void updateActivityView(){
		program_image.setImageUrl(mProgramDataItemNew.getPortrait_id(), VolleyHelper.getImageLoader());
		program_title.setText(mProgramDataItemNew.getTitle());
		tv_reserve_program_time.setText(mSceneDataItemNew.getStart_time() == null ? "" : DateUtils.formatDotDateWeekTime(mSceneDataItemNew.getStart_time()));
		tv_reserve_program_location.setText(mSceneDataItemNew.getVenue() == null ? "" : mSceneDataItemNew.getVenue().getName());
		tv_city.setText(mSceneDataItemNew.getCity() == null ? "" : TextHelper.stripCitySuffix(mSceneDataItemNew.getCity().getName()) + "站");
		
		if("1".equals(mReserveItemModel.getReserve_mode())){
			tv_status_desc.setText("正在抢票中…");
			tv_notice.setText("温馨提示：添加多个场次或票价，可提高抢票成功的概率。");
			tv_edit_budget_num_name.setText("预定张数");
			tv_bottom_left_name.setText("预定金额：");
			right_text.setText("关闭预定");
		}else{
			tv_status_desc.setText("正在预约中…");
			tv_notice.setText("温馨提示：添加多个场次或票价，可提高预约成功的概率。");
			tv_edit_budget_num_name.setText("预约张数");
			tv_bottom_left_name.setText("预约金额：");
			right_text.setText("关闭预约");
		}
		
		// Runs before the budget is set so the fare labels exist and the stored fare is
		// preselected.
		updateTicketLevel();
		mBudgetPrice=NumberUtils.toDouble(mReserveItemModel.getTicket_price());
		// setText triggers the TextWatcher, which recomputes the total with the old count; the
		// count is loaded next, and the closing updateTotalPrice call corrects the total.
		et_budget_money.setText(TextHelper.formatDecimalSmart(mBudgetPrice));
		mSelectTotalCount=NumberUtils.toInteger(mReserveItemModel.getTicket_num());
		tv_total_count.setText(mSelectTotalCount+"");
		if("1".equals(mReserveItemModel.getReserve_mode())){
			ll_reserve_address_info.setVisibility(View.VISIBLE);
			ll_reserve_edit_name_phone.setVisibility(View.GONE);
			// Creates a stub carrying only the reservation's saved address id, so saving in mode
			// "1" passes the address check without a new lookup; the shown text comes from the
			// reservation itself.
			mAddressData=new BodyItem();
			mAddressData.setId(mReserveItemModel.getAddress_id());
			tv_address_loaction.setText(mReserveItemModel.getWholeAddress());
			tv_name_phone.setText(mReserveItemModel.getUsername()+","+mReserveItemModel.getMobile_num());
		}else{
			ll_reserve_address_info.setVisibility(View.GONE);
			ll_reserve_edit_name_phone.setVisibility(View.VISIBLE);
			et_reserve_notice_name.setText(mReserveItemModel.getUsername());
			et_reserve_notice_phone.setText(mReserveItemModel.getMobile_num());
		}
		updateTotalPrice();
	}
	
	/**
	 * Rebuilds one label per fare of the scene and preselects the label whose text equals the
	 * reservation's fare. If no label matches, selectLevelTv keeps its earlier value and the user
	 * must tap a fare. With duplicate fare strings, every match is drawn as selected, but only the
	 * last one is tracked.
	 */
	public void updateTicketLevel() {
		ticket_level_flowlayout.removeAllViews();
		if (mSceneDataItemNew != null && mSceneDataItemNew.getFares() != null && !mSceneDataItemNew.getFares().isEmpty()) {
			final List<String> levelList = mSceneDataItemNew.getFares();
			for (int i = 0; i < levelList.size(); i++) {
				View levelView = View.inflate(this, R.layout.label_reserve_level_item, null);
				final TextView tv_level = (TextView) levelView.findViewById(R.id.tv_level);
				tv_level.setText(levelList.get(i));

				if (levelList.get(i)!=null && levelList.get(i).equals(mReserveItemModel.getTicket_fares())) {
					tv_level.setSelected(true);
					selectLevelTv = tv_level;
					selectLevelTv.setTag(levelList.get(i));
				} else {
					tv_level.setSelected(false);
				}
				// Captured as a final copy so each listener reads its own fare from the list.
				final int position = i;
				tv_level.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Deselecting the previous label keeps a single visible selection.
						if (selectLevelTv != null) {
							selectLevelTv.setSelected(false);
						}
						tv_level.setSelected(true);
						selectLevelTv = tv_level;
						selectLevelTv.setTag(levelList.get(position));
					}
				});
				ticket_level_flowlayout.addView(levelView);
			}
		}
	}
	
	public void updateTotalPrice(){
		// Total is budget times count, for example 180 × 3 = 540, displayed with the currency sign
		// through formatDecimalSmart.
		mTotalBudgetPrice=mBudgetPrice*mSelectTotalCount;
		tv_reserve_total_monty.setText("￥" + TextHelper.formatDecimalSmart(mTotalBudgetPrice));
	}
	
	/**
	 * hasAddress is updated on every lookup, but the display and mAddressData change only after
	 * the user has tapped the address row. This keeps the initial default-address lookup from
	 * overwriting the reservation's saved address shown by updateActivityView.
	 */
	public void updateAddressView(BodyItem addressData){
		if(addressData!=null){
			hasAddress=true;
		}else {
			hasAddress=false;
		}
		if(!isFirstGetAddress){
			mAddressData=addressData;
			if (mAddressData != null) {
				tv_address_loaction.setVisibility(View.VISIBLE);
				// If the province is null, or the area is set while the city is null, the location
				// line shows the detailed address alone.
				if (mAddressData.getProvince() != null && mAddressData.getCity() != null && mAddressData.getArea() != null) {
					// With province, city and area all present, the three names are joined through
					// concatSkipDuplicate, and the street address is appended.
					tv_address_loaction.setText(TextHelper.concatSkipDuplicate(mAddressData.getProvince().getName(), mAddressData.getCity().getName(), mAddressData.getArea().getName()) + mAddressData.getAddress());
				} else if (mAddressData.getProvince() != null && mAddressData.getCity() != null && mAddressData.getArea() == null) {
					tv_address_loaction.setText(mAddressData.getProvince().getName() + mAddressData.getCity().getName() + mAddressData.getAddress());
				} else if (mAddressData.getProvince() != null && mAddressData.getArea() == null && mAddressData.getCity() == null) {
					tv_address_loaction.setText(mAddressData.getProvince().getName() + mAddressData.getAddress());
				} else {
					tv_address_loaction.setText(mAddressData.getAddress());
				}
				tv_name_phone.setText(mAddressData.getName()+","+mAddressData.getMobile());
			}else{
				// A null result also clears mAddressData, so a later save in mode "1" stops with
				// the add-address prompt.
				tv_name_phone.setText("请填写收票地址");
				tv_address_loaction.setVisibility(View.GONE);
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed results go to the superclass, and nothing is reloaded.
		if (RESULT_OK != resultCode) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		switch (requestCode) {
		case TO_ADD_ADDRESS_REQUEST_CODE:
			//新增地址后，重新获取地址
			mOrderCreateVModel.getSingleAddress();
			break;
		case SELECT_ADDRESS_REQUEST_CODE:
			// Falls back to an empty id when the returned extras lack address_id.
			String selectAddressId = data.getExtras().getString("address_id", "");
			mOrderCreateVModel.getSelectAddress(selectAddressId);
			break;

		default:
			break;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_icon:
			finish();
			break;
		case R.id.tv_save_change_btn:
			// Checks run in this order: reservation loaded, budget above zero, fare chosen, then
			// the mode-specific fields. The first failure shows a toast and stops.
			if(mSceneDataItemNew!=null && mSceneDataItemNew.getCity() != null){
				city_id=mSceneDataItemNew.getCity().getCode();
			}
			if(mReserveItemModel==null){
				ToastUtils.showShortToast("数据有误");
				return;
			}
			if(mBudgetPrice<=0){
				ToastUtils.showShortToast("请输入预算金额");
				return;
			}
			if(selectLevelTv==null || TextHelper.isBlank((String)selectLevelTv.getTag())){
				ToastUtils.showShortToast("请选择票档");
				return;
			}
			if("1".equals(mReserveItemModel.getReserve_mode())){
				if(mAddressData==null || TextHelper.isBlank(mAddressData.getId())){
					ToastUtils.showShortToast("请添加地址");
					return;
				}
				// The popup shows the total budget. The entered password is RSA-encrypted before
				// submitting with mode "1", the chosen address id, and empty contact name and
				// phone.
				PopUtils.showPayPasswordPop(this, activityView, mTotalBudgetPrice, mHandler, new OnPayPasswordListener() {
					
					@Override
					public void onInputFinish(String password) {
						mProgressDialog.show();
						mReserveVModel.submitReserveInfo(mReserveId,  RsaUtils.encrypt(password),mProgramId, mSceneId, mAddressData.getId(), mSelectTotalCount+"", (String)selectLevelTv.getTag(),"1","","",TextHelper.formatDecimalSmart(mBudgetPrice),city_id);
					}
					
					@Override
					public void onForgetPassword() {
						ActivityNavigator.openResetPaySms(EditReserveActivity.this);
					}
				});
			}else{
				if(et_reserve_notice_name == null || et_reserve_notice_name.getText() == null ||  TextHelper.isBlank(et_reserve_notice_name.getText().toString())){
					ToastUtils.showShortToast("请输入姓名");
					return;
				}
				if(et_reserve_notice_phone == null || et_reserve_notice_phone.getText() == null ||  TextHelper.isBlank(et_reserve_notice_phone.getText().toString()) || !TextHelper.isPhoneNumber(et_reserve_notice_phone.getText().toString())){
					ToastUtils.showShortToast("请输入正确的手机号");
					return;
				}
				String grab_to_notice_name=et_reserve_notice_name.getText().toString();
				String grab_to_notice_phone=et_reserve_notice_phone.getText().toString();
				mProgressDialog.show();
				// Non-address mode submits with an empty password and address id, mode "0", and
				// the typed phone and name.
				mReserveVModel.submitReserveInfo(mReserveId, "",mProgramId, mSceneId, "", mSelectTotalCount+"", (String)selectLevelTv.getTag(),"0",grab_to_notice_phone,grab_to_notice_name,TextHelper.formatDecimalSmart(mBudgetPrice),city_id);
			}
			break;
		case R.id.right_text:
			// The confirmation text follows the reserve mode and falls back to the appointment
			// wording when no reservation is loaded.
			String tipString=(mReserveItemModel!=null && "1".equals(mReserveItemModel.getReserve_mode()))?"确定要关闭预定吗？" :"确定要关闭预约吗？" ;
			ComDialogUtils.getInstance().showConfirmDialog(EditReserveActivity.this, tipString, new OnDialogClickListener() {
				
				@Override
				public void onSureClick() {
					mProgressDialog.show();
					mReserveVModel.closeReserve(mReserveId);
				}
			});
			break;
		case R.id.rl_address_root:
			// Any tap on the address row enables display updates from all later address lookups.
			isFirstGetAddress=false;
			if(hasAddress){
				Intent intent = new Intent(this, SelectAddressActivity.class);
				Bundle bundle = new Bundle();
				// Preselects the first address in the view model's last loaded list when that list
				// is non-empty; otherwise the bundle carries no address_id.
				if (mOrderCreateVModel != null && mOrderCreateVModel.getAddressModel() != null && mOrderCreateVModel.getAddressModel().getData() != null && !mOrderCreateVModel.getAddressModel().getData().getAddress().isEmpty()) {
				// 对 address_id 赋默认值，取第一项地址
				bundle.putString("address_id", mOrderCreateVModel.getAddressModel().getData().getAddress().get(0).getId());
				}
				intent.putExtras(bundle);
				startActivityForResult(intent, SELECT_ADDRESS_REQUEST_CODE);
			}else{
				Intent intent=new Intent(this,UpdateOrAddressActivity.class);
				Bundle bundle=new Bundle();
				bundle.putBoolean("is_add_address", true);
				bundle.putBoolean("is_add_address_order", true);
				intent.putExtras(bundle);
				// SINGLE_TOP reuses the add-address screen if it is already at the top of the
				// stack instead of stacking a new copy.
				intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);	
				startActivityForResult(intent, TO_ADD_ADDRESS_REQUEST_CODE);
			}
			break;
		case R.id.icon_plus_btn:
			mSelectTotalCount++;
			tv_total_count.setText(mSelectTotalCount+"");
			updateTotalPrice();
			break;
		case R.id.icon_subtract_btn:
			// The count does not drop below 1; a tap at 1 changes nothing.
			if(mSelectTotalCount>1){
				mSelectTotalCount--;
				tv_total_count.setText(mSelectTotalCount+"");
				updateTotalPrice();
			}
			break;
		default:
			break;
		}

	}
	
	@Override
	public void resovleListenerEvent(int what, Object object) {
		switch (what) {
		case ReserveVModel.SUBMIT_RESERVE_DATA_ERROR:
		case ReserveVModel.CLOSE_RESERVE_ERROR:
			dialogDis(mProgressDialog);
			ToastUtils.showShortToast((String) object);
			break;
		case ReserveVModel.SUBMIT_RESERVE_DATA_SUCCESS:
		case ReserveVModel.CLOSE_RESERVE_SUCCESS:
			dialogDis(mProgressDialog);
			ToastUtils.showShortToast((String) object);
			ActivityNavigator.openMyOrderFromNavigation(EditReserveActivity.this, "", false,1);
			break;
		// Reads the three models from ReserveVModel and shows the error view if any of them is
		// null, so updateActivityView never sees a missing model.
		case 1:
			mReserveItemModel=mReserveVModel.getReserveItemModel();
			mProgramDataItemNew=mReserveVModel.getProgramDataItemNew();
			mSceneDataItemNew=mReserveVModel.getSceneDataItemNew();
			if(mReserveItemModel!=null && mProgramDataItemNew!=null && mSceneDataItemNew!=null){
				updateActivityView();
				mEmptyLayout.hideAll();
			}else{
				mEmptyLayout.showError();
			}
			break;
		case -1:
			mEmptyLayout.showError();
			break;
		// A successful default lookup falls through to the shared handler for lookup by id; both
		// pass the returned item to updateAddressView.
		case OrderCreateVModel.SINGLE_ADDRESS:
			//有地址
		case OrderCreateVModel.SELECT_ADDRESS:
			//单独根据ID获取地址成功
			updateAddressView((AddressModel.BodyItem) object);
			break;
		// Both failure codes pass null, which clears hasAddress and, after the row has been
		// tapped, the shown address.
		case OrderCreateVModel.SINGLE_ADDRESS_ERROR:
			//无地址
		case OrderCreateVModel.SELECT_ADDRESS_ERROR:
			//单独根据ID获取地址失败
			updateAddressView(null);
			break;
		}

	}
	
	/**
	 * ProgressDialog is an AlertDialog subclass; this accepts null and dismisses only when the
	 * dialog is showing.
	 */
	public void dialogDis(AlertDialog dialog){
		if (null!=dialog && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

}
