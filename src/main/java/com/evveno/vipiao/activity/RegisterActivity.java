/*
 * Runs the phone-number sign-up screen: it collects a mobile number, password and SMS code, checks
 * them locally, and hands them to two view models whose results come back through
 * resovleListenerEvent. Each network call first opens a cancelable progress dialog, and closing
 * that dialog cancels the Volley requests carrying the matching tag. A confirmed code send starts
 * a Handler-driven countdown that locks the number field until it runs out. Leaving by the
 * top-left button or Back goes to home navigation or just finishes, depending on the extras the
 * screen was started with.
 */
package com.evveno.vipiao.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.textutil.PhoneHelper;
import com.android.textutil.TextHelper;
import com.android.net.VolleyHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.CaptchaVModel;
import com.evveno.vipiao.viewmodel.RegisterVModel;

public class RegisterActivity extends SwipeBaseFragmentActivity implements
		View.OnClickListener, ViewBinderListener {

	ImageView bottom_left;
	EditText userNameEdit, passwordEdit, yzmEdit;
	TextView quick_login, RightBtn, leftBtn, register_ver_tv,
			bottom_right_text;
	public RegisterVModel mRegisterModeler;
	int mCurrentIndex = 60;
	public CaptchaVModel mCaptchaVModel;
	protected ProgressDialog mDialog;
	boolean isFromSplash = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both view models report back to this activity as their listener, so the listener must be
		// set before any register or send call is made.
		mRegisterModeler = new RegisterVModel();
		mRegisterModeler.setListener(this);

		mCaptchaVModel = new CaptchaVModel();
		mCaptchaVModel.setListener(this);

		// The register model is passed in when inflating and binding the layout, so the layout is
		// bound to that model rather than to the code model.
		inflateAndBind(R.layout.activity_register, mRegisterModeler);

		initView();
	}

	private void initView() {
		register_ver_tv = (TextView) findViewById(R.id.register_ver_tv);
		bottom_right_text = (TextView) findViewById(R.id.bottom_right_text);

		Spanned spanned = Html
				.fromHtml("我已阅读并同意<font color=#ffc719><b>悦享</b></font>用户协议");
		bottom_right_text.setText(spanned);
		bottom_right_text.setOnClickListener(this);

		quick_login = (TextView) findViewById(R.id.quick_login);
		bottom_left = (ImageView) findViewById(R.id.bottom_left);

		// The image acts as the agreement checkbox and starts ticked; registerUser refuses to
		// proceed while it is unticked.
		bottom_left.setSelected(true);

		leftBtn = (TextView) findViewById(R.id.top_left);
		RightBtn = (TextView) findViewById(R.id.top_right);

		userNameEdit = (EditText) findViewById(R.id.login_uersname_edit);
		passwordEdit = (EditText) findViewById(R.id.login_password_edit);
		yzmEdit = (EditText) findViewById(R.id.login_ver_edit);

		quick_login.setOnClickListener(this);
		leftBtn.setOnClickListener(this);
		RightBtn.setOnClickListener(this);
		bottom_left.setOnClickListener(this);
		register_ver_tv.setOnClickListener(this);

		// prefill with the last 11 digits of the device's phone number
		String userName = PhoneHelper.getPhoneNumber(this);
		if (!TextHelper.isBlank(userName) && userName.length() >= 11)
			userNameEdit.setText(userName.substring(userName.length() - 11,
					userName.length()));

		// The flag stays true when there are no extras or no "login_data" key; the quick-login
		// path below passes false to LoginActivity under this same key.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null)
			isFromSplash = bundle.getBoolean("login_data", true);

	}

	public void yzmDele(View view) {
		yzmEdit.setText("");
	}

	public void passwordDele(View view) {
		passwordEdit.setText("");
	}

	public void usernameDele(View view) {
		userNameEdit.setText("");
	}

	@Override
	protected void onResume() {
		super.onResumeFlag(true);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * From the default entry this finishes the screen and opens home navigation; when started with
	 * "login_data" set to false it only finishes, returning to the previous screen.
	 */
	private void toNextActivity() {
		if (isFromSplash) {
			finish();
			ActivityNavigator.openHomeNavigation(RegisterActivity.this);
		} else {
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_left:
			toNextActivity();
			break;
		case R.id.top_right:
			registerUser();
			break;
		case R.id.quick_login:
			Intent intent = new Intent(RegisterActivity.this,
					LoginActivity.class);
			Bundle bundle = new Bundle();
			bundle.putBoolean("login_data", false);
			intent.putExtras(bundle);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.bottom_left:
			// Flips the selected state, so each tap toggles the agreement check that registerUser
			// reads.
			bottom_left.setSelected(bottom_left.isSelected() ? false : true);
			break;
		case R.id.bottom_right_text:
			ActivityNavigator.openAgreement((Context) RegisterActivity.this, 0);
			break;
		case R.id.register_ver_tv:
			getYzm();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {

		// Back is consumed here so it follows the same exit route as the top-left button instead
		// of the default finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			toNextActivity();
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	/**
	 * Checks run in order (agreement, phone number, blank password, password format, blank code),
	 * and only the first failure shows a toast; the request is sent only when all of them pass.
	 */
	private void registerUser() {
		if (!bottom_left.isSelected()) {
			Toast.makeText(this, "请阅读用户协议", Toast.LENGTH_SHORT).show();
			return;
		}

		String userName = userNameEdit.getText().toString();
		String password = passwordEdit.getText().toString();
		String captcha = yzmEdit.getText().toString();
		if (TextHelper.isBlank(userName)
				|| !TextHelper.isPhoneNumber(userName)) {
			Toast.makeText(RegisterActivity.this, "请输入正确的手机号",
					Toast.LENGTH_SHORT).show();
		} else if (TextHelper.isBlank(password)) {
			Toast.makeText(RegisterActivity.this, "请输入账号密码",
					Toast.LENGTH_SHORT).show();
		} else if (!TextHelper.isBlank(password)
				&& !TextHelper.isValidPassword(password)) {
			Toast.makeText(
					RegisterActivity.this,
					getResources().getString(R.string.login_password_hint),
					Toast.LENGTH_SHORT).show();
		} else if (TextHelper.isBlank(captcha)) {
			Toast.makeText(RegisterActivity.this, "请发送验证码",
					Toast.LENGTH_SHORT).show();
		} else {
			// The tag 10 is what the dialog's cancel and dismiss listeners pass to cancelAll,
			// which ties this request to the dialog.
			showProcessDialog("正在注册中", 10);
			mRegisterModeler.register(userName, password, captcha);
		}
	}

	private void onRegisterSuccessfull(String sessionId) {
		app.onLoginSuccessful(sessionId);
		toNextActivity();
		Toast.makeText(this, "注册成功", Toast.LENGTH_LONG).show();
	}

	private void getYzm() {
		String mobile = userNameEdit.getText().toString();
		if (!TextHelper.isBlank(mobile) && TextHelper.isPhoneNumber(mobile)) {
			showProcessDialog("正在发送中", 11);
			// The mobile is checked with the same phone rules as registration before the code
			// request goes out under dialog tag 11.
			mCaptchaVModel.sendCaptcha(mobile, "0");
		} else {
			Toast.makeText(RegisterActivity.this, "请输入正确的手机号",
					Toast.LENGTH_SHORT).show();
		}
	}

	private void onRegisterError() {
		mDialog.dismiss();
		Toast.makeText(this, "注册失败", Toast.LENGTH_LONG).show();
	}

	/**
	 * mDialog always holds the most recent dialog, which the response handlers dismiss; closing it
	 * by Back or by dismiss() cancels queued requests carrying the same type tag.
	 */
	protected void showProcessDialog(String message, int type) {
		final int finalType = type;
		mDialog = ProgressDialog.show(this, null, message, true, true,
				new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface arg0) {
						VolleyHelper.getRequestQueue().cancelAll(finalType);
					}
				});

		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface arg0) {
				VolleyHelper.getRequestQueue().cancelAll(finalType);
			}
		});
	}

	@Override
	public void resovleListenerEvent(int action, Object object) {
		switch (action) {
		case RegisterVModel.REGISTER:
			// The dialog is dismissed before the success path runs, so its dismiss listener
			// cancels any remaining requests with tag 10.
			mDialog.dismiss();
			onRegisterSuccessfull((String) object);
			break;
		case RegisterVModel.REGISTER_ERROR:
			onRegisterError();
			break;
		// Shows the object delivered with action -100 as a long toast after closing the dialog.
		case -100:
			mDialog.dismiss();
			Toast.makeText(RegisterActivity.this, (String) object,
					Toast.LENGTH_LONG).show();
			break;
		case 100:
			mDialog.dismiss();
			// Removing any pending tick before sending a fresh one keeps a single countdown chain
			// running, even if this case fires again mid-count.
			mHandler.removeMessages(0);
			mHandler.sendEmptyMessage(0);
			Toast.makeText(RegisterActivity.this, R.string.captcha_success, Toast.LENGTH_SHORT)
					.show();
			break;
		default:
			break;
		}
	}

	/**
	 * Each tick shows the count and schedules the next a second later; starting at 60, it shows 60
	 * down to 1, and the tick after 1 restores 60, re-enables the controls and resets the label.
	 */
	public Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mCurrentIndex == 0) {
				mCurrentIndex = 60;
				register_ver_tv.setEnabled(true);
				findViewById(R.id.user_name_dele_btn).setEnabled(true);
				register_ver_tv.setText("获取验证码");
				userNameEdit.setEnabled(true);
				return;
			} else {
				findViewById(R.id.user_name_dele_btn).setEnabled(false);
				userNameEdit.setEnabled(false);
				// Clears queued ticks so only the one posted just below is pending.
				mHandler.removeMessages(0);

				mHandler.sendEmptyMessageDelayed(0, 1000);
				register_ver_tv.setText(mCurrentIndex + "");
				register_ver_tv.setEnabled(false);
				mCurrentIndex--;
			}
		};

	};

}
