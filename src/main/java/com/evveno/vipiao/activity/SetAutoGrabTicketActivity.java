/*
 * Sets up an automatic ticket-grab reservation from an IntentReserveModel passed in the intent. It
 * shows the show details and a total of budget price times ticket count. OrderCreateVModel loads
 * the user's default address when the screen opens. Tapping the address row opens either an
 * address picker or an add-address screen for a result, and the address is reloaded when that
 * screen returns. The grab button needs an address id in mAddressData. It opens a pay-password
 * popup and sends the RSA-encrypted password with the reservation fields through ReserveVModel.
 * Both view models report to resovleListenerEvent, which updates the address view or handles the
 * outcome of the submission.
 */
package com.evveno.vipiao.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.textutil.RsaUtils;
import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.model.AddressModel;
import com.evveno.vipiao.model.IntentReserveModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.PopUtils;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.OrderCreateVModel;
import com.evveno.vipiao.viewmodel.ReserveVModel;

/**
 * 设置智能抢票
 * 
 */
public class SetAutoGrabTicketActivity extends SwipeBaseFragmentActivity implements View.OnClickListener,
		ViewBinderListener {
	
	private View activityView;
	private TextView tv_pop_price, tv_pop_count, tv_pop_level_price, tv_pop_program_title, tv_city_time, tv_reserve_total_monty,
					tv_name_phone;
	private LinearLayout ll_auto_grab_btn;
	private ProgressDialog mProgressDialog;
	private RelativeLayout rl_address_root;
	private TextView tv_address_loaction;
	
	private IntentReserveModel mIntentReserveModel;
	private OrderCreateVModel mOrderCreateVModel;
	private ReserveVModel mReserveVModel;
	
	private AddressModel.BodyItem mAddressData;

	private double mTotalPrice;

	public static final int SELECT_ADDRESS_REQUEST_CODE = 2;
	public static final int TO_ADD_ADDRESS_REQUEST_CODE = 1;
	
	private Handler mHandler = new Handler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set_auto_grab_ticket_layout);
		
		// A separate inflation of the same layout, used only as the view argument to the
		// pay-password popup.
		activityView = getLayoutInflater().inflate(R.layout.activity_set_auto_grab_ticket_layout , null);
		mOrderCreateVModel = new OrderCreateVModel(this);
		mOrderCreateVModel.setListener(this);
		mReserveVModel = new ReserveVModel();
		mReserveVModel.setListener(this);
		
		// finish() in initIntent does not stop onCreate. initView and the address request still
		// run, and setActivtyView guards against the null model.
		initIntent();
		initView();
		// The reply arrives as SINGLE_ADDRESS or SINGLE_ADDRESS_ERROR in resovleListenerEvent.
		mOrderCreateVModel.getSingleAddress();
	}

	public void initIntent() {
		if (getIntent() != null && getIntent().getSerializableExtra("auto_grab_ticket_info") != null) {
			mIntentReserveModel = (IntentReserveModel) getIntent().getSerializableExtra("auto_grab_ticket_info");
		} else {
			ToastUtils.showShortToast("数据有误");
			this.finish();
		}
	}

	public void initView() {
		
		ImageView left_icon = (ImageView) findViewById(R.id.left_icon);
		TextView tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
		
		left_icon.setVisibility(View.VISIBLE);
		tv_center_common_title.setVisibility(View.VISIBLE);
		tv_center_common_title.setText("智能抢票");
		left_icon.setOnClickListener(this);
		
		// The dialog cannot be cancelled by the user. Only dialogDis closes it, when the
		// submission result arrives.
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setMessage("正在提交...");
		mProgressDialog.setCanceledOnTouchOutside(false);
		mProgressDialog.setCancelable(false);
		
		tv_pop_price = (TextView) findViewById(R.id.tv_pop_price);
		tv_pop_count = (TextView) findViewById(R.id.tv_pop_count);
		tv_pop_level_price = (TextView) findViewById(R.id.tv_pop_level_price);
		tv_pop_program_title = (TextView) findViewById(R.id.tv_pop_program_title);
		tv_city_time = (TextView) findViewById(R.id.tv_city_time);
		tv_reserve_total_monty = (TextView) findViewById(R.id.tv_reserve_total_monty);
		ll_auto_grab_btn = (LinearLayout) findViewById(R.id.ll_auto_grab_btn);
		ll_auto_grab_btn.setOnClickListener(this);
		
		tv_name_phone = (TextView) findViewById(R.id.tv_name_phone);
		tv_address_loaction = (TextView) findViewById(R.id.tv_address_loaction);
		rl_address_root = (RelativeLayout) findViewById(R.id.rl_address_root);
		rl_address_root.setOnClickListener(this);
		
		setActivtyView();
	}
	
	public void setActivtyView() {
		if (mIntentReserveModel != null) {
			// The total is the per-ticket budget times the count. For example, a budget of 280
			// with 2 tickets gives 560, shown with the currency sign on the total line.
			mTotalPrice = mIntentReserveModel.getBudgetPrice() * mIntentReserveModel.getSelectCount();
			tv_pop_price.setText(TextHelper.formatDecimalSmart(mIntentReserveModel.getBudgetPrice()));
			tv_pop_count.setText("x" + mIntentReserveModel.getSelectCount());
			tv_pop_level_price.setText("票档¥" + mIntentReserveModel.getTicketLevel());
			tv_pop_program_title.setText(mIntentReserveModel.getProgramTitle());
			tv_city_time.setText(mIntentReserveModel.getCityName() + mIntentReserveModel.getTime());
			tv_reserve_total_monty.setText("¥" + TextHelper.formatDecimalSmart(mTotalPrice));
		}
	}
	
	public void updateAddressView(AddressModel.BodyItem addressData) {
		// Stored even when null. A null or blank-id address blocks the grab button in onClick.
		mAddressData = addressData;
		if (null == addressData) {
			tv_name_phone.setText("请填写收票地址");
			// Hiding the location line also switches the address row's tap from the picker to the
			// add-address screen.
			tv_address_loaction.setVisibility(View.GONE);
		} else {
			tv_address_loaction.setVisibility(View.VISIBLE);
			// Only when province, city and area are all present are repeated names skipped. Other
			// combinations, such as a missing province, show the detailed address alone.
			if (null != addressData.getProvince() && null != addressData.getCity() && null != addressData.getArea()) {
				tv_address_loaction.setText(TextHelper.concatSkipDuplicate(addressData.getProvince().getName(),
						addressData.getCity().getName(), addressData.getArea().getName())
						+ addressData.getAddress());
			} else if (null != addressData.getProvince() && null != addressData.getCity() && null == addressData.getArea()) {
				tv_address_loaction.setText(addressData.getProvince().getName() + addressData.getCity().getName() + addressData.getAddress());
			} else if (null != addressData.getProvince() && null == addressData.getArea() && null == addressData.getCity()) {
				tv_address_loaction.setText(addressData.getProvince().getName() + addressData.getAddress());
			} else {
				tv_address_loaction.setText(addressData.getAddress());
			}
			// The contact line is always name and mobile joined by a comma.
			tv_name_phone.setText(addressData.getName() + "," + addressData.getMobile());
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are handled here. Others go to the superclass.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case TO_ADD_ADDRESS_REQUEST_CODE:
				// After a new address is added, the default address is fetched again rather than
				// taken from the result.
				mOrderCreateVModel.getSingleAddress();
				break;
			case SELECT_ADDRESS_REQUEST_CODE:
				Bundle bundle = data.getExtras();
				// The picker's address_id extra falls back to "" when it is missing, and is passed
				// to getSelectAddress as is.
				String addressId = bundle.getString("address_id", "");
				mOrderCreateVModel.getSelectAddress(addressId);
				break;
			default:
				break;
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_icon:
			finish();
			break;
		case R.id.ll_auto_grab_btn:
			// The popup is not shown until an address with a non-blank id is loaded.
			if (null == mAddressData || TextHelper.isBlank(mAddressData.getId())) {
				ToastUtils.showShortToast("请添加地址");
				return;
			}
			PopUtils.showPayPasswordPop(SetAutoGrabTicketActivity.this, activityView, mTotalPrice, mHandler
					, new PopUtils.OnPayPasswordListener() {

						@Override
						public void onInputFinish(String payPassword) {
							mProgressDialog.show();
							// The count and the formatted budget are sent as strings. The address
							// id comes from mAddressData, which was checked before the popup
							// opened.
							mReserveVModel.submitReserveInfo(					// 发送加密的密码
									"", RsaUtils.encrypt(payPassword), mIntentReserveModel.getProgram_id(), mIntentReserveModel.getScene_id(),
									mAddressData.getId(), mIntentReserveModel.getSelectCount() + "", mIntentReserveModel.getTicketLevel(),
									"1", "", "", TextHelper.formatDecimalSmart(mIntentReserveModel.getBudgetPrice()), 
									mIntentReserveModel.getCity_id());
						}

						@Override
						public void onForgetPassword() {
							ActivityNavigator.openResetPaySms(SetAutoGrabTicketActivity.this);
						}
					});
			break;
		case R.id.rl_address_root:
			
			// A visible location line means an address is loaded, so the picker opens.
			if (tv_address_loaction.getVisibility() == View.VISIBLE) {	// 进入选择地址
				Intent intent = new Intent(SetAutoGrabTicketActivity.this, SelectAddressActivity.class);
				Bundle bundle = new Bundle();
	
				// When the loaded address model has entries, the id of its first one is passed to
				// the picker.
				if (mOrderCreateVModel != null && mOrderCreateVModel.getAddressModel() != null
						&& mOrderCreateVModel.getAddressModel().getData() != null
						&& !mOrderCreateVModel.getAddressModel().getData().getAddress().isEmpty()) {
					bundle.putString("address_id", mOrderCreateVModel.getAddressModel().getData().getAddress().get(0).getId());
				}
				intent.putExtras(bundle);
				startActivityForResult(intent, SELECT_ADDRESS_REQUEST_CODE);
			} else {	// 进入添加地址
				Intent intent = new Intent(SetAutoGrabTicketActivity.this, UpdateOrAddressActivity.class);
				Bundle bundle = new Bundle();
				bundle.putBoolean("is_add_address", true);
				bundle.putBoolean("is_add_address_order", true);
				intent.putExtras(bundle);
			    // SINGLE_TOP keeps an add-address screen already on top from being launched a
			    // second time.
			    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivityForResult(intent, TO_ADD_ADDRESS_REQUEST_CODE);
			}
			
			break;
		default:
			break;
		}
	}
	@Override
	public void resovleListenerEvent(int status, Object message) {
		switch (status) {
		case ReserveVModel.SUBMIT_RESERVE_DATA_ERROR:
			dialogDis(mProgressDialog);
			// Both submission outcomes close the progress dialog and show the returned message,
			// which is cast to String.
			ToastUtils.showShortToast((String)message);
			break;
		case ReserveVModel.SUBMIT_RESERVE_DATA_SUCCESS:
			dialogDis(mProgressDialog);
			ToastUtils.showShortToast((String)message);
			// 跳转到 我的订单
			ActivityNavigator.openMyOrderFromNavigation(this, "", false, 1);
			break;
		case OrderCreateVModel.SELECT_ADDRESS_ERROR:
		// A failed select and a failed default load are both treated as having no address.
		case OrderCreateVModel.SINGLE_ADDRESS_ERROR:
			// 表示没有地址，只显示新增地址的view就行了
			updateAddressView(null);
			break;
		case OrderCreateVModel.SINGLE_ADDRESS:
		case OrderCreateVModel.SELECT_ADDRESS:
			updateAddressView((AddressModel.BodyItem)message);
			break;
		default:
			break;
		}
	}
	/**
	 * Accepts any AlertDialog, which ProgressDialog extends. It dismisses only a dialog that is
	 * currently showing, and ignores null.
	 */
	public void dialogDis(AlertDialog t_Dialog) {

		if (t_Dialog != null && t_Dialog.isShowing()) {
			t_Dialog.dismiss();
		}
	}
}
