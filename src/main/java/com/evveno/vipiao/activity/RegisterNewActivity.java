/*
 * Verifies a phone number by SMS code, either to register or to recover a password, chosen by the
 * `login_register` extra stored in `page_type`. Tapping for a code first asks `mCaptchaVModel` for
 * a picture captcha. If an image comes back, it is shown in `picZyDialog` and must be checked
 * before the SMS is sent; if none comes back, the SMS is sent at once. A sent SMS starts a
 * 60-second countdown driven by `mHandler`. Submitting sends the phone and code to
 * `mRegisterYzmVmodel`, and on status 200 the change-password page opens. Both view models report
 * back through `resovleListenerEvent` with integer event codes, and `mDialog` is the single
 * progress dialog those events close.
 */
package com.evveno.vipiao.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.log.Log;
import com.android.net.VolleyHelper;
import com.android.textutil.TextHelper;
import com.joooonho.SelectableRoundedImageView;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.model.BaseModel;
import com.evveno.vipiao.model.CaptchaModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.ComDialogUtils;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.CaptchaVModel;
import com.evveno.vipiao.viewmodel.RegisterYzmVmodel;

import java.util.HashMap;
import java.util.Map;

public class RegisterNewActivity extends SwipeBaseFragmentActivity
		implements View.OnClickListener, ViewBinderListener{

	/**
	 * The mode is sent to the server as text, so `TYPE_REGISTER` goes out as "0" and
	 * `TYPE_FORGET_PW` as "1" through `page_type + ""`.
	 */
	public static final int TYPE_REGISTER = 0;
	public static final int TYPE_FORGET_PW = 1;

	private TextView tv_login, tv_captcha, tv_protocol_tip;
	public RegisterYzmVmodel mRegisterYzmVmodel;
	private EditText et_login_yzm;
	private EditText et_login_username;
	private EditText et_picture_yzm;
	private RelativeLayout rl_get_password;
	public CaptchaVModel mCaptchaVModel;
	private SelectableRoundedImageView iv_picture_yzm;
	protected ProgressDialog mDialog;
	private ImageView iv_close;
	private ImageView iv_username_delete;
	private ImageView iv_pic_yzm_agin;
	private Button picture_yzm_confirm_btn;
	private Button picture_yzm_back_btn;

	private AlertDialog picZyDialog;
	private View picZyView;
	
	/**
	 * One map is reused for every analytics event, so it is cleared before each put and each event
	 * carries exactly one entry.
	 */
	Map<String, String > map_ekv = new HashMap<String, String>();


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRegisterYzmVmodel = new RegisterYzmVmodel();
		mRegisterYzmVmodel.setListener(this);
		mCaptchaVModel = new CaptchaVModel();
		mCaptchaVModel.setListener(this);
		setContentView(R.layout.activity_register_new);
		// The starting intent must carry extras, because `getExtras()` returns null when there are
		// none. A missing `login_register` key reads as 0, which is register mode.
		page_type = getIntent().getExtras().getInt("login_register");
		// Other pages can close this screen by broadcasting `action_finish_login_pages`. The
		// receiver is unregistered in `onDestroy`.
		registerReceiver();
		initView();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (mDialog != null) {
			// `hide()` keeps the dialog and does not fire its dismiss listener, so requests tagged
			// by it are not cancelled when the screen resumes.
			mDialog.hide();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mDialog != null && mDialog.isShowing()) {
			// Dismissing fires the listener set in `showProcessDialog`, which cancels the pending
			// Volley requests for that tag.
			mDialog.dismiss();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing all messages stops the countdown from touching views after the activity is
		// destroyed.
		mHandler.removeCallbacksAndMessages(null);
		if (picZyDialog != null) {
			picZyDialog.dismiss();
			picZyDialog = null;
		}
		// `receiver` is set by its field initializer and registered in `onCreate`, so it is
		// non-null here.
		if (receiver != null) 
			unregisterReceiver(receiver);
	}

	public void registerReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_finish_login_pages");
		registerReceiver(receiver, filter);
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("action_finish_login_pages")) {
				RegisterNewActivity.this.finish();
			}
		}
	};

	/**
	 * Set to its default at construction and overwritten from the intent in `onCreate` before
	 * `initView` reads it.
	 */
	public int page_type = TYPE_REGISTER;
	private void initView() {
		initDialog();
		iv_close = (ImageView) findViewById(R.id.iv_close);
		iv_close.setOnClickListener(this);
		iv_username_delete = (ImageView) findViewById(R.id.iv_username_delete);
		iv_username_delete.setOnClickListener(this);
		et_login_username = (EditText) findViewById(R.id.et_login_username);
		et_login_username.setHint(R.string.change_phone_number);
		// The layout's password field serves as the SMS code input and accepts digits only.
		et_login_yzm = (EditText) findViewById(R.id.et_login_password);
		et_login_yzm.setHint(R.string.change_captcha);
		et_login_yzm.setInputType(InputType.TYPE_CLASS_NUMBER);
		setListener();
		tv_captcha = (TextView) findViewById(R.id.tv_captcha);
		tv_captcha.setVisibility(View.VISIBLE);
		tv_captcha.setText(R.string.get_captcha);
		tv_captcha.setOnClickListener(this);
		rl_get_password = (RelativeLayout) findViewById(R.id.rl_get_password);
		rl_get_password.setVisibility(View.GONE);
		tv_login = (TextView) findViewById(R.id.tv_login);
		tv_login.setOnClickListener(this);
		tv_protocol_tip = (TextView) findViewById(R.id.tv_protocol_tip);
		// The protocol text is built in both modes but only shown in register mode.
		Spanned text = Html.fromHtml("轻触上面的\"注册\"按钮,<br>即表示你同意<font color=#ffbd1d><b>《示例用户协议》</b></font>");
		if (page_type == TYPE_FORGET_PW) {
			tv_login.setText(R.string.find_passwd);
			tv_protocol_tip.setVisibility(View.GONE);
		} else {
			tv_login.setText(R.string.login_register);
			tv_protocol_tip.setText(text);
			tv_protocol_tip.setVisibility(View.VISIBLE);
		}
		tv_protocol_tip.setOnClickListener(this);
	}

	public void initDialog() {
		// The picture-captcha dialog is built once and reused, so each new captcha only swaps the
		// bitmap in `iv_picture_yzm`.
		picZyDialog = new AlertDialog.Builder(this, R.style.DialogNoActionBar).create();
		picZyView = View.inflate(this, R.layout.picture_yzm_dialog, null);
		iv_picture_yzm = (SelectableRoundedImageView) picZyView.findViewById(R.id.iv_picture_yzm);
		et_picture_yzm = (EditText) picZyView.findViewById(R.id.et_picture_yzm);
		iv_pic_yzm_agin = (ImageView) picZyView.findViewById(R.id.iv_pic_yzm_agin);
		iv_pic_yzm_agin.setOnClickListener(this);
		picture_yzm_confirm_btn = (Button) picZyView.findViewById(R.id.picture_yzm_confirm_btn);
		picture_yzm_confirm_btn.setOnClickListener(this);
		picture_yzm_back_btn = (Button) picZyView.findViewById(R.id.picture_yzm_back_btn);
		picture_yzm_back_btn.setOnClickListener(this);

		picZyDialog.setView(picZyView, 0, 0, 0, 0);

		// Clearing the typed picture code on every dismiss means a later captcha never starts with
		// an old answer.
		picZyDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				if (et_picture_yzm != null) {
					et_picture_yzm.setText("");
				}
			}
		});
	}

	private void setListener() {
		et_login_username.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Both watchers apply the same rule: the submit button is styled active and
				// enabled only while both fields are non-empty. For example, with a phone number
				// typed and an empty code, it stays disabled and gray.
				if (et_login_username.getText().length() > 0 && et_login_yzm.getText().length() > 0) {
					tv_login.setBackgroundResource(R.drawable.shape_fde323_r5);
					tv_login.setTextColor(getResources().getColor(R.color.c_262626));
					tv_login.setEnabled(true);
				} else {
					tv_login.setBackgroundResource(R.drawable.shape_fdf8d9_r5);
					tv_login.setTextColor(getResources().getColor(R.color.c_787878));
					tv_login.setEnabled(false);
				}
			}
		});
		et_login_yzm.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (et_login_username.getText().length() > 0 && et_login_yzm.getText().length() > 0) {
					tv_login.setBackgroundResource(R.drawable.shape_fde323_r5);
					tv_login.setTextColor(getResources().getColor(R.color.c_262626));
					tv_login.setEnabled(true);
				} else {
					tv_login.setBackgroundResource(R.drawable.shape_fdf8d9_r5);
					tv_login.setTextColor(getResources().getColor(R.color.c_787878));
					tv_login.setEnabled(false);
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close:
			closeActivity();
			break;
		case R.id.tv_protocol_tip:
			// 协议
			ActivityNavigator.openCommonWebView(this,
					UrlConstants.mobileBaseUrl + "protocol.html", false);
			break;
		// The code button and the refresh icon in the dialog share one path. Each logs analytics
		// by mode, then asks for a fresh picture captcha.
		case R.id.tv_captcha:
		case R.id.iv_pic_yzm_agin:
			if (page_type == TYPE_REGISTER) {
				map_ekv.clear();
				map_ekv.put("Lcode", "注册流程获取验证码");
				MobclickAgent.onEvent(RegisterNewActivity.this, "Lcode", map_ekv);
				//注册登录页面	
				map_ekv.clear();
				map_ekv.put("LoginAndReg","立即注册-获取验证码");
				MobclickAgent.onEvent(RegisterNewActivity.this, "LoginAndReg", map_ekv);
			}else{
				map_ekv.clear();
				map_ekv.put("Fcode", "找回密码获取验证码");
				MobclickAgent.onEvent(RegisterNewActivity.this, "Fcode", map_ekv);
				//注册登录页面
				map_ekv.clear();
				map_ekv.put("LoginAndReg","忘记密码-获取验证码");
				MobclickAgent.onEvent(RegisterNewActivity.this, "LoginAndReg", map_ekv);
			}
			getPictureYzm(page_type + "");
			break;
		case R.id.iv_username_delete:
			et_login_username.setText("");
			break;
		// The analytics event names depend on the mode; the verification call itself is the same
		// in both modes.
		case R.id.tv_login:
			//友盟统计
			if (page_type == TYPE_REGISTER) {
				map_ekv.clear();
				map_ekv.put("Lsubmit", "注册流程提交验证码");
				MobclickAgent.onEvent(RegisterNewActivity.this, "Lsubmit", map_ekv);
				//注册登录页面
				map_ekv.clear();
				map_ekv.put("LoginAndReg","立即注册-确定");
				MobclickAgent.onEvent(RegisterNewActivity.this, "LoginAndReg", map_ekv);
			}else{
				map_ekv.clear();
				map_ekv.put("Ffindword", "找回密码找回密码");
				MobclickAgent.onEvent(RegisterNewActivity.this, "Ffindword", map_ekv);
				//注册登录页面
				map_ekv.clear();
				map_ekv.put("LoginAndReg","忘记密码-确定");
				MobclickAgent.onEvent(RegisterNewActivity.this, "LoginAndReg", map_ekv);
			}
			
			registerUser(page_type + "");
			break;
		case R.id.picture_yzm_confirm_btn:
			// The phone number is re-read here because the field can change between fetching the
			// picture captcha and confirming it.
			String phoneNumber = et_login_username.getText().toString();
			if (!TextHelper.isBlank(phoneNumber)
					&& TextHelper.isPhoneNumber(phoneNumber)) {
				String yzm = et_picture_yzm.getText().toString();
				if (TextHelper.isBlank(yzm)) {
					Toast.makeText(this, "请输入图片验证码", Toast.LENGTH_SHORT).show();
				} else {
					// Tag 11 marks picture and SMS captcha requests, so cancelling this dialog
					// cancels them.
					showProcessDialog("正在发送中", 11);
					mCaptchaVModel
							.checkPictureYam(phoneNumber, yzm, page_type + "");
				}
			} else {
				Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.picture_yzm_back_btn:
			picZyDialogDismiss();
			break;
		}
	}

	@Override
	public void resovleListenerEvent(int event, Object obj) {
		switch (event) {
		case 100:// 验证码请求成功
			mDialog.dismiss();

			// 发送成功,修改TextView的属性
			mHandler.removeMessages(0);
			mHandler.sendEmptyMessage(0);

			Toast.makeText(this, R.string.captcha_success, Toast.LENGTH_SHORT)
					.show();
			break;
		case -100:// 出错
			mDialog.dismiss();
			onCaptchaError((ErrorModel) obj);

			break;
		// On success, the code is verified and navigation happens in `onRegisterSuccess`.
		case RegisterYzmVmodel.REGISTER:// 验证成功
			mDialog.dismiss();
			onRegisterSuccess((BaseModel) obj);
			break;

		case RegisterYzmVmodel.REGISTER_ERROR:// 验证出错
			mDialog.dismiss();

			BaseModel baseModel = null;
			// A non-`BaseModel` payload is replaced by an empty model, so `onRegisterError` still
			// gets an object to read.
			if (obj instanceof BaseModel) {
				baseModel = (BaseModel) obj;
			} else {
				baseModel = new BaseModel();
			}

			onRegisterError(baseModel);
			break;
		case 102:// 获取图片验证码
			CaptchaModel model = (CaptchaModel) obj;
			if (model.getData() != null
					&& !TextHelper.isBlank(model.getData().getCaptcha())) {
				// The progress dialog closes only when an image is shown. In the else branch it
				// stays up until the SMS result (100 or -100) dismisses it.
				mDialog.dismiss();
				if (picZyDialog != null) {
					Bitmap bitmap = mCaptchaVModel.stringtoBitmap(model
							.getData().getCaptcha());
					iv_picture_yzm.setImageBitmap(bitmap);
					picZyDialog.show();
				}
			} else {
				// No picture captcha was returned, so the SMS is requested directly, reusing the
				// still-showing progress dialog.
				getYzm(page_type+"", false);
			}
			break;
		case -102:// 获取图片验证码失败
			mDialog.dismiss();
			ToastUtils.showShortToast((String) obj);
			break;
		case 101:// 校验图片验证码
			// The picture passed. The dialog shown by the confirm button stays up while the SMS
			// request runs, which is why `getYzm` is called with `false`.
			picZyDialogDismiss();
			getYzm(page_type+"", false);
			break;
		case -101:// 图片验证码验证失败
			mDialog.dismiss();
			ToastUtils.showShortToast((String) obj);
			break;
		}
	}

	/**
	 * Sends the SMS code after checking the phone format. Both callers pass `showDialog` false
	 * because a progress dialog is already showing.
	 */
	private void getYzm(String register, boolean showDialog) {
		String phoneNumber = et_login_username.getText().toString();
		if (!TextHelper.isBlank(phoneNumber)
				&& TextHelper.isPhoneNumber(phoneNumber)) {
			if (showDialog) {
				showProcessDialog("正在发送中", 11);
			}
			mCaptchaVModel.sendCaptcha(phoneNumber, register);
		} else {
			Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 获取图片验证码
	 * 
	 * @param register
	 */
	private void getPictureYzm(String register) {
		String phoneNumber = et_login_username.getText().toString();
		if (!TextHelper.isBlank(phoneNumber)
				&& TextHelper.isPhoneNumber(phoneNumber)) {
			showProcessDialog("正在发送中", 11);
			mCaptchaVModel.getPictureYzm(phoneNumber, register);
		} else {
			Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 关闭图片验证码弹框
	 */
	public void picZyDialogDismiss() {

		if (picZyDialog != null) {
			picZyDialog.dismiss();
		}

	}

	/**
	 * Each message is one countdown tick. Starting from 60, the ticks display 60 down to 1, each
	 * disabling the code button and the phone field and scheduling the next tick 1000 ms later.
	 * The tick after "1" finds 0, resets to 60 and re-enables the controls, about 60 seconds after
	 * the first.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mCurrentIndex == 0) {
				mCurrentIndex = 60;

				tv_captcha.setEnabled(true);
				// The delete icon is looked up again on each tick and only touched if the layout
				// contains it.
				if (findViewById(R.id.iv_username_delete) != null) {
					findViewById(R.id.iv_username_delete).setEnabled(true);
				}
				tv_captcha.setText("获取验证码");
				et_login_username.setEnabled(true);
			} else {
				if (findViewById(R.id.iv_username_delete) != null) {
					findViewById(R.id.iv_username_delete).setEnabled(false);
				}
				et_login_username.setEnabled(false);

				mHandler.removeMessages(0);
				mHandler.sendEmptyMessageDelayed(0, 1000);
				tv_captcha.setText(String.valueOf(mCurrentIndex));
				tv_captcha.setEnabled(false);
				mCurrentIndex--;
			}
		}
	};

	/**
	 * Counts the seconds left; it is read and changed only by `mHandler`, on the main thread.
	 */
	int mCurrentIndex = 60;

	/**
	 * 验证
	 * 
	 * @param register
	 */
	private void registerUser(String register) {
		String phoneNumber = et_login_username.getText().toString();
		String yzm = et_login_yzm.getText().toString();
		// 只记录验证码长度, 不记录内容
		Log.d("getUserData", String.valueOf(yzm.length()));
		if (!TextHelper.isBlank(phoneNumber)
				&& TextHelper.isPhoneNumber(phoneNumber)) {
			if (TextHelper.isBlank(yzm)) {
				Toast.makeText(this, "请发送验证码", Toast.LENGTH_SHORT).show();
			} else {
				// Tag 10 marks verification requests, so cancelling this dialog cancels
				// `check_Yzm`.
				showProcessDialog("正在验证中", 10);
				mRegisterYzmVmodel.check_Yzm(phoneNumber, register, yzm);
			}
		} else {
			Toast.makeText(this, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * The two status codes turn into dialogs. For "1006", confirming just closes this screen. For
	 * "1007", confirming opens this screen again in register mode and closes the current one. Any
	 * other status shows the server message.
	 */
	private void onCaptchaError(ErrorModel errorModel) {
		Log.i("response", errorModel.getMessage() + "======" + errorModel.getStatus_code());
		if (errorModel.getStatus_code().equals("1006")) {
			// 已经注册过——登录
			ComDialogUtils.getInstance().showConfirmDialog(this, "该手机号已经注册过,是否直接登录?", new ComDialogUtils.OnDialogClickListener() {
				
				@Override
				public void onSureClick() {
					closeActivity();					
				}
			});
		} else if (errorModel.getStatus_code().equals("1007")) {
			// 未注册——注册
			ComDialogUtils.getInstance().showConfirmDialog(this, "该手机号还未注册,是否进行注册?", new ComDialogUtils.OnDialogClickListener() {
				
				@Override
				public void onSureClick() {
					ActivityNavigator.openRegisterNew(RegisterNewActivity.this, 0);
					closeActivity();
				}
			});
		} else {
			Toast.makeText(this, errorModel.getMessage(), Toast.LENGTH_LONG)
					.show();
		}

	}

	/**
	 * Only status "200" moves on, passing the phone, the SMS code and 0 or 1 for register or
	 * recovery. Any other status on this callback does nothing.
	 */
	private void onRegisterSuccess(BaseModel baseModel) {
		Log.i("response", baseModel.getMessage() + "------"
				+ baseModel.getStatus_code());
		if (baseModel.getStatus_code().equals("200")) {
			if (page_type == TYPE_REGISTER) {
				// 注册 -》设置密码
				ActivityNavigator.openChangePW(RegisterNewActivity.this,
						et_login_username.getText().toString(),
						et_login_yzm.getText().toString(), 0);
			} else {

				// 找回密码 -》改密码
				ActivityNavigator.openChangePW(RegisterNewActivity.this,
						et_login_username.getText().toString(),
						et_login_yzm.getText().toString(), 1);
			}
		}
	}

	/**
	 * Shows the server message if it has one, otherwise a generic wrong-phone-or-code toast.
	 */
	private void onRegisterError(BaseModel baseModel) {
		Log.i("response", baseModel.getMessage() + "------"
				+ baseModel.getStatus_code());
		if (!TextHelper.isBlank(baseModel.getMessage())) {
			Toast.makeText(this, baseModel.getMessage(), Toast.LENGTH_SHORT)
					.show();
		} else {
			Toast.makeText(this, "手机号或验证码有误", Toast.LENGTH_SHORT).show();
		}
	}

	private void closeActivity() {
		this.finish();
	}

	/**
	 * Each call creates a new dialog and overwrites `mDialog`. The back key can cancel it, but
	 * touches outside cannot. Both cancel and dismiss cancel every Volley request tagged with
	 * `type`, so the dismiss after a response also runs `cancelAll` for that tag.
	 */
	protected void showProcessDialog(String message, final int type) {
		mDialog = ProgressDialog.show(this, null, message,
				true, true, new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						VolleyHelper.getRequestQueue().cancelAll(type);
					}
				});
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog) {
				VolleyHelper.getRequestQueue().cancelAll(type);
			}
		});
	}
}
