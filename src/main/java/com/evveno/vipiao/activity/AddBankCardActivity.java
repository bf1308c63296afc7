/*
 * Collects a bank card's number, holder name, ID type and number, check code, expiry month and
 * phone, then asks PuFaPayVModel for an SMS code and submits the binding through BankCardVModel.
 * Both view models report back through resovleListenerEvent, because setOnClickListener registers
 * the activity as their listener; initView must therefore create them first. onClick routes each
 * tap: the ID type comes from a popup list, and the expiry comes from a month-only date picker
 * whose positive button stores a compact expiry string. sureAdd sends the binding only after its
 * checks pass in order, a code has been requested and the agreement box is set.
 */
package com.evveno.vipiao.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.log.Log;
import com.android.net.VolleyHelper;
import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.MyLayoutManager.IntervalAddTagEditText;
import com.evveno.vipiao.adapter.MyLayoutManager.MyDatePickerDialog;
import com.evveno.vipiao.adapter.PopupAdapter;
import com.evveno.vipiao.base.BaseFragmentActivity;
import com.evveno.vipiao.model.bean.IdOfTypeBean;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.BankCardVModel;
import com.evveno.vipiao.viewmodel.PuFaPayVModel;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 添加银行卡 这里只使用 浦发的支付通道,<br>
 * 添加完成后，直接返回
 */
public class AddBankCardActivity extends BaseFragmentActivity implements View.OnClickListener, View.OnTouchListener, ViewBinderListener{
	
	private ImageView common_title_back_btn;
	private TextView common_title_center_tv;//标题
	private EditText bank_card_user_name_content;//持卡人姓名
	private TextView type_of_id;//证件类型
	private TextView id_type_popup;//证件类型
	private EditText document_num_content;//证件号
	private EditText calibration_code_content;//校验码
	private TextView term_of_validity_content;//有效期
	private EditText phone_number_content;//手机号码
	private EditText et_verification_code;
	private TextView verification_code_click;//获取验证码
	private TextView sure_pay;//确认支付
	
	private IntervalAddTagEditText pufa_card_num_content;//银行卡号
	private ImageView bottom_left;//底部你的同意银行协议，你勾选了。。。
	private TextView bottom_right_text;//底部你的勾选了。。
	
	private PopupWindow popupWindow;
	private PopupAdapter adapter;
	/**
	 * Fixed table of ID type codes and labels, filled by setPopupWindow. The popup rows follow the
	 * same order, so a clicked position indexes straight into this list.
	 */
	List<IdOfTypeBean> IdTypeList;
	
	/**
	 * Code of the chosen ID type that is sent with the binding request. It starts at "01", the
	 * first list entry, and changes only when a popup row is clicked.
	 */
	private String idType;

	private BankCardVModel bankCardVModel;
	public PuFaPayVModel puFaPayVModel;
	/**
	 * Set by showProcessDialog. Each branch of resovleListenerEvent dismisses it, which relies on
	 * a dialog having been shown for that request.
	 */
	protected ProgressDialog mDialog;
	
	private Context mCotnext;
	/**
	 * Created on the first expiry tap and reused after that.
	 */
	private MyDatePickerDialog datePickerDialog;
	/**
	 * Expiry as two-digit month followed by the last two year digits, sent to the binding call. It
	 * is set only by the date dialog's positive button. The on-screen label holds the same digits
	 * with a slash between them.
	 */
	private String yearAndmothStr;
	/**
	 * Set when a code request is sent and cleared if that request reports an error. sureAdd
	 * refuses to bind while it is false, so a typed code alone is not enough.
	 */
	private boolean issendvcode = false;
	private final static int COUNT_DOWN = 1;
	private int mCurrentIndex = 60;
	/**
	 * Ignores every message once the activity is finishing; onDestroy also clears its queue.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (isFinishing()) {
				return;
			}
			switch (msg.what) {
			case COUNT_DOWN:
				break;

			default:
				break;
			}
		}
	};
	/**
	 * Order style passed in by the caller, or -1 when absent. Together with order_id it decides
	 * whether a successful binding opens the pay screen or just returns.
	 */
	private int idt = -1;
	private String order_id;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_add_bank_card);
		idt = getIntent().getIntExtra("order_style_idt", -1);
		order_id = getIntent().getStringExtra("order_id");
		mCotnext = this;
		// Views and view models must exist before initData and setOnClickListener use them, hence
		// this order.
		initView();
		initData();
		setOnClickListener();
	}
	private void setOnClickListener() {
		common_title_back_btn.setOnClickListener(this);//返回
		verification_code_click.setOnClickListener(this);//验证码
		
		puFaPayVModel.setListener(this);
		bankCardVModel.setListener(this);//注册viewBinderListener
		
		id_type_popup.setOnClickListener(this);
		sure_pay.setOnClickListener(this);//确认支付
		bottom_left.setClickable(true);
		bottom_left.setOnClickListener(this);
		bottom_right_text.setClickable(true);
		bottom_right_text.setOnClickListener(this);
		term_of_validity_content.setClickable(true);
		term_of_validity_content.setOnClickListener(this);
	}
	private void initView() {
		common_title_back_btn = (ImageView)findViewById(R.id.common_title_back_btn);//返回
		common_title_center_tv = (TextView)findViewById(R.id.common_title_center_tv);//标题
		pufa_card_num_content = (IntervalAddTagEditText)findViewById(R.id.pufa_card_num_content);//银行卡号
		bank_card_user_name_content = (EditText)findViewById(R.id.bank_card_user_name_content);//持卡人姓名
		type_of_id = (TextView)findViewById(R.id.type_of_id);//证件类型
		id_type_popup = (TextView)findViewById(R.id.id_type_popup);//证件类型
		document_num_content = (EditText)findViewById(R.id.document_num_content);//证件号
		calibration_code_content = (EditText)findViewById(R.id.calibration_code_content);//校验码
		term_of_validity_content = (TextView)findViewById(R.id.term_of_validity_content);//有效期
		phone_number_content = (EditText)findViewById(R.id.phone_number_content);//手机号码
		et_verification_code = (EditText)findViewById(R.id.et_verification_code);//验证码
		verification_code_click = (TextView)findViewById(R.id.verification_code_click);//获取验证码
		sure_pay = (TextView)findViewById(R.id.sure_pay);//确认支付
		bottom_left = (ImageView)findViewById(R.id.bottom_left);//底部你的同意银行协议，你勾选了。。。
		bottom_right_text = (TextView)findViewById(R.id.bottom_right_text);//底部你的勾选了。。
		puFaPayVModel = new PuFaPayVModel();
		bankCardVModel = new BankCardVModel() ;
	}

	private void initData() {
		common_title_center_tv.setText("添加银行卡");
		setPopupWindow();
		bottom_right_text.setText(Html.fromHtml(("<font color=\"#969696\">已阅读并同意</font>"+"<font color=\"#FFC719\">"+"《上海浦东发展银行信用卡中心网关快捷支付业务客户服务协议》"+" </font>"+"<br>")));
	}

	/**
	 * 设置popupWindow
	 */
	private void setPopupWindow() {
		// Each code is the value sent as idType, and each label is what the popup and
		// id_type_popup show.
		IdTypeList = new ArrayList<IdOfTypeBean>();
		IdTypeList.add(new IdOfTypeBean("01","18位身份证"));
		IdTypeList.add(new IdOfTypeBean("02","15位身份证"));
		IdTypeList.add(new IdOfTypeBean("03","军官证、警官证"));
		IdTypeList.add(new IdOfTypeBean("04","台湾居民通行证"));
		IdTypeList.add(new IdOfTypeBean("05","港澳或台湾居民通行证号"));
		IdTypeList.add(new IdOfTypeBean("06","其他证件（特殊号）"));
		IdTypeList.add(new IdOfTypeBean("07","香港居民通行证"));
		IdTypeList.add(new IdOfTypeBean("08","澳门居民身份证"));
		IdTypeList.add(new IdOfTypeBean("09","护照"));
		IdTypeList.add(new IdOfTypeBean("99","OTHER"));
		
		// Matches the label set two lines below, so the shown type and the sent code agree before
		// any pick.
		idType= "01";//默认
		
		id_type_popup.setText(IdTypeList.get(0).getIdTypeContent());//默认
		
		View view = View.inflate(mCotnext, R.layout.id_of_type_popup, null);
		ListView id_of_type_popup_lv = (ListView) view.findViewById(R.id.id_of_type_popup_lv);
		adapter = new PopupAdapter(mCotnext, IdTypeList);
		id_of_type_popup_lv.setAdapter(adapter);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, false);
		popupWindow.setTouchable(true);
		// Fully transparent background; a PopupWindow needs a background drawable before outside
		// touches can dismiss it.
		ColorDrawable dw = new ColorDrawable(0x00ffffff);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);
		popupWindow.update();

		// 设置参数
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);

		// Restores the full window opacity that inflaterPopupLayout dimmed to 0.7 when it showed
		// the popup.
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {// 添加pop窗口关闭事件
					@Override
					public void onDismiss() {
						WindowManager.LayoutParams lp = getWindow().getAttributes();
						lp.alpha = 1.0f;
						getWindow().setAttributes(lp);
					}
				});
		id_of_type_popup_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reads the code and the label from the same row, so idType and the shown text
				// stay in step.
				idType= IdTypeList.get(position).getIdNumber();
				String idTypeContent= IdTypeList.get(position).getIdTypeContent();
				id_type_popup.setText(idTypeContent);
				popupWindow.dismiss();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_back_btn:
			finish();
			break;
		case R.id.term_of_validity_content://有效期
			getDatePickerDialog().show();
			// The day column is looked up by its platform id. It hides only the day, so year and
			// month remain.
			DatePicker datepicker = datePickerDialog.getDatePicker();
			if (datepicker != null) {
				// 隐藏日的选择，只保留年月
				int dayId = datepicker.getResources().getIdentifier("day", "id", "android");
				// A zero identifier means the platform has no view with that id, so nothing is
				// hidden and the day column stays.
				View dayView = dayId != 0 ? datepicker.findViewById(dayId) : null;
				if (dayView != null) {
					dayView.setVisibility(View.GONE);
				}
			}
			break;
		case R.id.id_type_popup://证件类型
			inflaterPopupLayout();
			break;
		case R.id.verification_code_click:
			getBankCardVerificationCode();
			break;
		case R.id.sure_pay:
			sureAdd();
			break;
		case R.id.bottom_left:
			// isClick starts true, so the agreement counts as accepted until the box is tapped.
			// Each tap flips it and swaps between the unchecked and checked drawables.
			bottom_left.setClickable(true);
			if (isClick) {
				bottom_left.setImageResource(R.drawable.login_rect);
				isClick=false;
			} else {
				bottom_left.setImageResource(R.drawable.login_seleted);
				isClick=true;
			}
			break;
		case R.id.bottom_right_text:
			// Opens the agreement text in the app's common web view.
			ActivityNavigator.openCommonWebView(AddBankCardActivity.this, "http://m1.tickets.example/protocol_spdb1.html", false);
			break;
		default:
			break;
		}
	}

	/**
	 * Agreement checkbox state that sureAdd reads; true means accepted.
	 */
	boolean isClick=true;

	/**
	 * 确认添加
	 */
	private void sureAdd() {
		// Checks run in screen order and stop at the first failure with a toast, so one tap
		// reports only one problem. The card is checked by length alone: a 14-character entry
		// fails, and 15 or more pass.
		String bankCardNumber = pufa_card_num_content.getText().toString();
		if (TextHelper.isBlank(bankCardNumber)||bankCardNumber.length()<15) {
			Toast.makeText(this, "您输入的银行卡号有误!", Toast.LENGTH_SHORT).show();
		}else{//卡号 OK
			String userName = bank_card_user_name_content.getText().toString();
			if(TextHelper.isBlank(userName)){//姓名不能为空
				Toast.makeText(this, "请填写姓名后再提交!", Toast.LENGTH_SHORT).show();
			}else{//姓名OK
				String CertificatesNum = document_num_content.getText().toString();
				if(TextHelper.isBlank(CertificatesNum)){//证件号不能为空
					Toast.makeText(this, "请填写证件号码!", Toast.LENGTH_SHORT).show();
				}else{//证件号码OK
					String calibrationCode = calibration_code_content.getText().toString();
					// The check code needs at least three characters.
					if(TextHelper.isBlank(calibrationCode)||calibrationCode.length()<3){//校验码为空或者长度不足
						Toast.makeText(this, "校检号有误", Toast.LENGTH_SHORT).show();
					}else{//验证号OK
						// Only checks that the label shows text. The value actually sent is
						// yearAndmothStr, which the same dialog click fills.
						String YearAndMonthOfExpire = term_of_validity_content.getText().toString();
						if(TextHelper.isBlank(YearAndMonthOfExpire)){//有效期不能为空
							Toast.makeText(this, "请选择有效期", Toast.LENGTH_SHORT).show();
						}else{//有效期OK
							String phoneNumber = phone_number_content.getText().toString();
							if(TextHelper.isBlank(phoneNumber)||!TextHelper.isPhoneNumber(phoneNumber)){//验证号码为空或者格式不正确
								Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
							}else{//手机号OK
								String verificationCode = et_verification_code.getText().toString();
								if(TextHelper.isBlank(verificationCode)){//验证码为空
									Toast.makeText(this, "请发送验证码", Toast.LENGTH_SHORT).show();
								}else{//验证码OK
									// Rejects a code that was typed without a request being sent;
									// issendvcode is reset when the request fails.
									if (!issendvcode) {//防止跳过了获取验证码***
										Toast.makeText(this, "请先获取动态验证码!", Toast.LENGTH_SHORT).show();
									}else {//已经获取OK
										if (!isClick) {
											Toast.makeText(this, "请确认已阅读银行服务协议!", Toast.LENGTH_SHORT).show();
										} else {//已经阅读协议
											// Type 10 tags this dialog. Cancelling or dismissing
											// it cancels queued Volley requests with that tag.
											showProcessDialog("正在绑定中.....", 10);
											//添加银行卡
											bankCardVModel.bindingBankCard(bankCardNumber,phoneNumber,userName,yearAndmothStr,calibrationCode,idType,CertificatesNum,verificationCode);
											Log.b("TAG", "--IdType 证件类型"+idType);
											Log.b("TAG", "``` isClick 是否已阅读银行协议 "+isClick);
											Log.b("TAG", "issendvcode + + - + + 是否点击获取验证码 "+issendvcode);
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}

	/**
	 * 显示popupWindow
	 */
	private void inflaterPopupLayout() {
		// Showing only when the popup is not already up avoids dimming twice; the popup's dismiss
		// listener undoes the dim.
		if (!popupWindow.isShowing()) {
			popupWindow.showAsDropDown(type_of_id, 0, 0);//0:x偏移量  0:y偏移量  设置popupWindow背景
			WindowManager.LayoutParams lp = getWindow().getAttributes();
			lp.alpha = 0.7f;
			getWindow().setAttributes(lp);
		}
	}
	
	/**
	 * 获取验证码
	 */
	private void getBankCardVerificationCode() {
		// Card and phone get the same checks as in sureAdd, so a code can be requested before the
		// other fields are filled.
		String bankCardNumber = pufa_card_num_content.getText().toString();
		if (TextHelper.isBlank(bankCardNumber)||bankCardNumber.length()<15) {
			Toast.makeText(this, "请输入正确的卡号", Toast.LENGTH_SHORT).show();
		}else{//卡号 OK
			String phoneNumber = phone_number_content.getText().toString();
			if(TextHelper.isBlank(phoneNumber)||!TextHelper.isPhoneNumber(phoneNumber)){//手机号码为空或者格式不正确
				Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			}else{//手机号ok
				// Tag 11 lets cancelling this dialog cancel the code request.
				showProcessDialog("正在发送中", 11);
				puFaPayVModel.getDynamicCode(1,bankCardNumber,phoneNumber);
				// Set as soon as the request is sent, before any reply arrives; an error reply
				// clears it again.
				issendvcode=true;//是否点击验证码
			}
		}
		
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch(v.getId()){
		case R.id.pufa_card_num_content://银行卡号
			if(event.getAction()== MotionEvent.ACTION_OUTSIDE)
			{
				pufa_card_num_content.setFocusable(false);//等于false
				Log.b("TAG", "pufa_card_num_content ------"+pufa_card_num_content);
			}
			else
			{
				pufa_card_num_content.setFocusable(true);
			}
			break;
		case R.id.bank_card_user_name_content:
			if(event.getAction()==MotionEvent.ACTION_OUTSIDE)
			{
				bank_card_user_name_content.setFocusable(false);//等于false
				Log.b("TAG", "pufa_card_num_content ------"+pufa_card_num_content);
			}
			else
			{
				bank_card_user_name_content.setFocusable(true);
			}
			break;
		case R.id.document_num_content:
			if(event.getAction()==MotionEvent.ACTION_OUTSIDE)
			{
				document_num_content.setFocusable(false);//等于false
			}
			else
			{
				document_num_content.setFocusable(true);
			}
			break;
		case R.id.calibration_code_content:
			if(event.getAction()==MotionEvent.ACTION_OUTSIDE)
			{
				calibration_code_content.setFocusable(false);//等于false
			}
			else
			{
				calibration_code_content.setFocusable(true);
			}
			break;
		case R.id.term_of_validity_content:
			if(event.getAction()==MotionEvent.ACTION_OUTSIDE)
			{
				term_of_validity_content.setFocusable(false);//等于false
			}
			else
			{
				term_of_validity_content.setFocusable(true);
			}
			break;
		case R.id.phone_number_content:
			if(event.getAction()==MotionEvent.ACTION_OUTSIDE)
			{
				phone_number_content.setFocusable(false);//等于false
			}
			else
			{
				phone_number_content.setFocusable(true);
			}
			break;
		case R.id.et_verification_code:
			if(event.getAction()==MotionEvent.ACTION_OUTSIDE)
			{
				et_verification_code.setFocusable(false);//等于false
			}
			else
			{
				et_verification_code.setFocusable(true);
			}
			break;
		}
		return true;
	}
	
	@Override
	public void resovleListenerEvent(int msgWhat, Object response) {
		// Handles results from both view models. Each branch dismisses mDialog, so a progress
		// dialog from showProcessDialog is expected to exist.
		switch (msgWhat) {
		case PuFaPayVModel.GET_DYNAMIC_CODE_SUCCESS://获取验证码成功
			mDialog.dismiss();
			// On success the response is the phone number the code was sent to.
			String phone = (String) response;
			// Removing before sending keeps at most one COUNT_DOWN message queued.
			mHandler.removeMessages(COUNT_DOWN);
			mHandler.sendEmptyMessage(COUNT_DOWN);
			Toast.makeText(this, "验证码已发送至"+phone+"手机号,请注意查收!", Toast.LENGTH_SHORT).show();
			break;
		case PuFaPayVModel.GET_DYNAMIC_CODE_ERROR://获取验证码失败
			issendvcode=false;
			mDialog.dismiss();
			Toast.makeText(this, "获取验证码失败", Toast.LENGTH_SHORT).show();
			break;
		case 1025://绑定成功
			mDialog.dismiss();
			Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
			// With both an order id and an order style, the pay screen opens for that order;
			// otherwise the caller receives RESULT_OK. In both cases this screen finishes.
			if (!TextHelper.isBlank(order_id) && idt != -1) {
				ActivityNavigator.openPuFaPay(AddBankCardActivity.this, idt, order_id);
			} else {
				setResult(RESULT_OK);
			} 
			finish();
			break;
		case 1026://绑定失败
			// On failure the response is error text, which is shown inside the toast.
			String errmsg = (String) response;
			mDialog.dismiss();
			Toast.makeText(this, "绑定不成功,"+errmsg+"!", Toast.LENGTH_SHORT).show();
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops pending handler messages so none are handled after destruction.
		mHandler.removeCallbacksAndMessages(null);
		
	}
	/**
	 * 获取有效期dialog
	 */
	private MyDatePickerDialog getDatePickerDialog() {
		// Built once, so later taps reopen it with the picker where it was last left.
		if (datePickerDialog == null) {
			Calendar c = Calendar.getInstance(Locale.CHINA);
			Date date = new Date();
			c.setTime(date);

			// Starts at the current year and zero-based month. No date listener is passed; the
			// positive button below does the work.
			datePickerDialog = new MyDatePickerDialog(AddBankCardActivity.this, null, c.get(Calendar.YEAR), c.get(Calendar.MONTH));
			datePickerDialog.getDatePicker().setCalendarViewShown(false);
			datePickerDialog.setButton(DialogInterface.BUTTON_POSITIVE, getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							DatePicker dp = datePickerDialog.getDatePicker();
							final int year = dp.getYear();
							int monthd=dp.getMonth();
							String mymonth;
							String myyear;
							// monthd is zero-based: 0 becomes "01", and 9 becomes "10" with no
							// padding.
							if((monthd+1)<10){
								mymonth="0"+(monthd+1);
							}else{
								mymonth=(monthd+1)+"";
							}
							// Keeps the last two digits of a four-digit year.
							myyear = String.valueOf(year).substring(2);
							term_of_validity_content.setText(mymonth + "/" +myyear);
							// Same month and year as the label, without the slash.
							yearAndmothStr=mymonth+myyear;
						}
					});
			// Cancel leaves any earlier expiry unchanged.
			datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(R.string.cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
		}
		return datePickerDialog;
	}
	/**
	 * Replaces mDialog with a new cancelable, indeterminate dialog. Both cancel and dismiss cancel
	 * all queued Volley requests tagged with type, so the dismiss in resovleListenerEvent also
	 * cancels anything still pending under that tag.
	 */
	protected void showProcessDialog(String message, final int type) {
		mDialog = ProgressDialog.show(this, null, message, true, true, new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						VolleyHelper.getRequestQueue().cancelAll(Integer.valueOf(type));
					}
				});
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						VolleyHelper.getRequestQueue().cancelAll(Integer.valueOf(type));
					}
				});
	}
}
