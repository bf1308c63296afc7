/*
 * Runs a two-step password reset on one screen, with the mode chosen by the int extra
 * "pass_word_type". In the first mode the user enters a phone number and a captcha code. The
 * captcha button sends a request through CaptchaVModel and starts a 60-second countdown on
 * mHandler. The confirm button checks both fields, opens this screen again in the second mode with
 * the phone and code, and finishes. In the second mode the new password is typed twice and sent
 * through ChangePwdVModel with the mobile and code from the extras. Both view models report to
 * resovleListenerEvent, which closes the progress dialog opened by showProcessDialog before each
 * request.
 */
package com.evveno.vipiao.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.net.VolleyHelper;
import com.android.textutil.PhoneHelper;
import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.CaptchaVModel;
import com.evveno.vipiao.viewmodel.ChangePwdVModel;

public class ChangePwdActivity extends SwipeBaseFragmentActivity implements OnClickListener, ViewBinderListener {
	public static final int CHANGE_PWD_FIRST_TYPE = 0;
	public static final int CHANGE_PWD_SECOND_TYPE = 1;
	/**
	 * Picks which mode initView and the confirm button use; onCreate overwrites it, and
	 * Bundle.getInt yields 0 (the first mode) when the extra is absent.
	 */
	private int mActivityType = CHANGE_PWD_FIRST_TYPE;
	private RelativeLayout passwd_base_bg;// 背景
	private TextView pwd_confirm, register_ver_tv;// 确认按钮 获取验证码按钮
	private ImageView titleBackBtn;// 返回上页图标
	private EditText firstEditText, secondEditText;// 手机号 验证码等 修改密码的第一个EDITTEXT
	private ImageView passwd_dele_btn1, passwd_dele_btn2, phone_dele_btn;// 清空按钮
	RelativeLayout titleBackRl;
	/**
	 * Read from the "captcha" extra only in the second mode and sent with the new password; stays
	 * empty in the first mode.
	 */
	String IntentVerificationCode="";
	public ChangePwdVModel mChangePwdViewModeler;
	public CaptchaVModel mCaptchaVModel;
	/**
	 * Phone number from the "change_pwd" extra; only changePassWord sends it.
	 */
	public String mMobile="";
	
	/**
	 * 等待提示对话框
	 */
	protected ProgressDialog mDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mChangePwdViewModeler = new ChangePwdVModel();
		mChangePwdViewModeler.setListener(this);
		mCaptchaVModel = new CaptchaVModel();
		mCaptchaVModel.setListener(this);
		inflateAndBind(R.layout.activity_password, mChangePwdViewModeler);
		// getExtras() must return a bundle here, and the mode has to be read before initView sets
		// up the fields for it.
		mActivityType = getIntent().getExtras().getInt("pass_word_type");
		mMobile=getIntent().getExtras().getString("change_pwd");
		initView();
		
	}

	@Override
	protected void onResume() {
		super.onResumeFlag(true);
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Drops pending countdown ticks so the handler no longer touches this activity's views
		// after it is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void initView() {
		pwd_confirm = (TextView) findViewById(R.id.add_confirm);
		passwd_dele_btn1 = (ImageView) findViewById(R.id.passwd_dele_btn1);
		passwd_dele_btn2 = (ImageView) findViewById(R.id.passwd_dele_btn2);
		phone_dele_btn = (ImageView) findViewById(R.id.phone_dele_btn);
		firstEditText = (EditText) findViewById(R.id.login_uersname_edit);
		secondEditText = (EditText) findViewById(R.id.login_password_edit);
		passwd_base_bg = (RelativeLayout) findViewById(R.id.passwd_base_bg);
		titleBackRl = (RelativeLayout) findViewById(R.id.common_title_back_rl);
		titleBackRl.setOnClickListener(this);
		register_ver_tv = (TextView) findViewById(R.id.register_ver_tv);
		titleBackBtn = (ImageView) findViewById(R.id.common_title_back_btn);
		TextView centerTv = (TextView) findViewById(R.id.common_title_center_tv);
		if (mActivityType == CHANGE_PWD_FIRST_TYPE) {
			centerTv.setText("忘记密码");
			register_ver_tv.setVisibility(View.VISIBLE);
			firstEditText
					.setHint(getResources().getString(R.string.change_phone_number));// 请输入手机号
			secondEditText.setHint(getResources().getString(
					R.string.change_captcha));// 请输入验证码
			// The phone field is capped at 11 characters and the captcha field at 6.
			TextHelper.limitInputLength(ChangePwdActivity.this, firstEditText, 11);
			TextHelper.limitInputLength(ChangePwdActivity.this, secondEditText, 6);
			firstEditText.setInputType(InputType.TYPE_CLASS_PHONE);
			secondEditText.setInputType(InputType.TYPE_CLASS_PHONE);
			pwd_confirm
					.setText(getResources().getString(R.string.common_next));// 下一步
			String phoneStr = PhoneHelper
					.getPhoneNumber(ChangePwdActivity.this);
			// Keeps the last 11 characters of a longer number, so a 14-character value with a
			// country prefix becomes substring(3, 14).
			if (!TextHelper.isBlank(phoneStr) && phoneStr.length() >= 11){
				phoneStr =phoneStr.substring(phoneStr.length() - 11,
						phoneStr.length());
				firstEditText.setText(phoneStr);
			}
			passwd_dele_btn1.setVisibility(View.GONE);
			passwd_dele_btn2.setVisibility(View.GONE);
		} else {
			IntentVerificationCode=getIntent().getExtras().getString("captcha");
			centerTv.setText("修改密码");
			register_ver_tv.setVisibility(View.GONE);
			firstEditText
					.setHint(getResources().getString(
							R.string.passwd_password_new));// 新密码
			secondEditText.setHint(getResources().getString(
					R.string.passwd_password_confirm));// 确认密码
			// Both password fields allow up to 12 characters; the format is checked later by
			// TextHelper.isValidPassword.
			TextHelper.limitInputLength(ChangePwdActivity.this, firstEditText, 12);
			TextHelper.limitInputLength(ChangePwdActivity.this, secondEditText, 12);
			pwd_confirm.setText(getResources().getString(
					R.string.passwd_change));// 修改密码
			passwd_dele_btn1.setVisibility(View.GONE);
			passwd_dele_btn2.setVisibility(View.VISIBLE);
		}
		titleBackBtn.setVisibility(View.VISIBLE);

		passwd_base_bg.setOnClickListener(this);
		register_ver_tv.setOnClickListener(this);
		passwd_dele_btn1.setOnClickListener(this);
		passwd_dele_btn2.setOnClickListener(this);
		phone_dele_btn.setOnClickListener(this);
		pwd_confirm.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_back_rl:
			finish();
			break;
		case R.id.add_confirm: //确定 	
			if (mActivityType == CHANGE_PWD_FIRST_TYPE) {
				toNextActivity();
			} else {
				changePassWord();
			} 
			break;
		case R.id.phone_dele_btn: //清除手机号
			firstEditText.setText("");
			break;
		case R.id.register_ver_tv:  //发送验证码
			getYzm();
			break;
		// Either clear button empties the second field; the phone field has its own clear button.
		case R.id.passwd_dele_btn1: //清除第二个EDITTEXT
		case R.id.passwd_dele_btn2:
			secondEditText.setText("");
			break;
		}

	}

	/**
	 * 修改密码
	 */
	private void changePassWord() {
		String pwd1 = firstEditText.getText().toString();
		String pwd2 = secondEditText.getText().toString();
		// The checks run in the order blank, mismatch, then format, so only the first failing rule
		// shows a toast and no request is sent.
		if (TextHelper.isBlank(pwd1) || TextHelper.isBlank(pwd2)) {
			Toast.makeText(ChangePwdActivity.this, "请输入正确的密码", Toast.LENGTH_SHORT).show();
			return;
		}
		if (!pwd1.equals(pwd2)) {
			Toast.makeText(  ChangePwdActivity.this,
					getResources().getString(R.string.passwd_password_erro),
					Toast.LENGTH_SHORT).show();
			return;
		}
		if (!TextHelper.isValidPassword(pwd1)) {
			Toast.makeText(ChangePwdActivity.this,
					getResources().getString(R.string.login_password_hint),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Tag 1 ties this dialog to the password request: cancelling or dismissing it calls
		// cancelAll(1) on the Volley queue.
		showProcessDialog("正在修改密码", 1);
		// The first field is sent because it equals the second after the checks; the reply comes
		// back through resovleListenerEvent.
		mChangePwdViewModeler.changePwd(mMobile,
				firstEditText.getText().toString(),IntentVerificationCode);
	}

	private void onChangePwdError() {
		mDialog.dismiss();
		Toast.makeText(ChangePwdActivity.this,"修改密码失败", Toast.LENGTH_LONG).show();
		
	}

	private void onChangePwdSuccessful(String response) {

		// finish() only marks the activity to close, so the lines below still run: the response
		// goes to app.onLoginSuccessful before the home screen opens.
		finish();

		app.onLoginSuccessful(response);
		ActivityNavigator.openHomeNavigation(ChangePwdActivity.this);
		Toast.makeText(ChangePwdActivity.this, "修改密码成功", Toast.LENGTH_LONG).show();
	}

	/**
	 * 获取验证码
	 */
	private void getYzm() {
		String phone = firstEditText.getText().toString();
		// An invalid number stops here, before any dialog or request.
		if (TextHelper.isBlank(phone) || !TextHelper.isPhoneNumber(phone)) {
			Toast.makeText(ChangePwdActivity.this, "请输入正确的手机号",
					Toast.LENGTH_LONG).show();
			return;
		}
		showProcessDialog("正在发送中", 2);
		// Success arrives as action 100, which starts the countdown; the dialog uses tag 2.
		mCaptchaVModel.sendCaptcha(phone, "1");
	} 

	/**
	 * 判断是否可以进入下一页
	 */
	public void toNextActivity() {
		String phone = firstEditText.getText().toString();
		String code = secondEditText.getText().toString();

		if (TextHelper.isBlank(phone) || !TextHelper.isPhoneNumber(phone)) {
			Toast.makeText(ChangePwdActivity.this, "请输入正确的手机号",
					Toast.LENGTH_LONG).show();
			return;
		}
		if (TextHelper.isBlank(code)) {
			Toast.makeText(ChangePwdActivity.this, "请发送验证码",
					Toast.LENGTH_LONG).show();
			return;
		}
		// Finishing this instance removes the first step from the back stack once the second-mode
		// screen opens.
		ActivityNavigator.openChangePassword(ChangePwdActivity.this,
				CHANGE_PWD_SECOND_TYPE, phone, code);
		finish();
	}

	/**
	 * 进度条，取消或关闭时取消该标签的请求
	 */
	protected void showProcessDialog(String message, final int tag) {
		// The fifth argument makes the dialog cancelable; touching outside is turned off below, so
		// only Back cancels it.
		mDialog = ProgressDialog.show(this, null, message, true, true,
				new OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						VolleyHelper.getRequestQueue().cancelAll(tag);
					}
				});
		mDialog.setCanceledOnTouchOutside(false);
		// Dismiss also cancels tagged requests, so every way of closing the dialog runs
		// cancelAll(tag), including the dismiss in resovleListenerEvent after a reply.
		mDialog.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				VolleyHelper.getRequestQueue().cancelAll(tag);
			}
		});

	}

	@Override
	public void resovleListenerEvent(int action, Object o) {
		// Every branch calls mDialog.dismiss(), so it relies on showProcessDialog having run
		// before the request that raised the event.
		switch (action) {
		// Both failure actions show the String payload as the message.
		case -100: //失败，提示返回信息
			mDialog.dismiss();
			Toast.makeText(this,  (String) o,Toast.LENGTH_LONG).show();
			break;
		case ChangePwdVModel.CHANGE_ERROR: //失败，提示返回信息
			mDialog.dismiss();
			Toast.makeText(this,  (String) o,Toast.LENGTH_LONG).show();
			break;
		case ChangePwdVModel.CHANGE:  //修改密码
			mDialog.dismiss();
			onChangePwdSuccessful((String) o);
			break;
		case 100: //验证码发送成功
			 mDialog.dismiss();
		        // Removing queued ticks first keeps a single countdown chain, and sending 0 at
		        // once shows 60 right away.
		        mHandler.removeMessages(0);
		        mHandler.sendEmptyMessage(0);
		        Toast.makeText(this, R.string.captcha_success, Toast.LENGTH_SHORT).show();
			break;
		}
	}

	/**
	 * 60秒倒计时
	 */
	int mCurrentIndex = 60;
	/**
	 * While mCurrentIndex is above 0, each tick shows the number, locks the phone field, its clear
	 * button and the captcha button, queues the next tick 1000 ms later and decrements the
	 * counter. Starting at 60, the ticks show 60 down to 1 over 59 seconds. The tick at 60 seconds
	 * finds 0, unlocks everything, restores the button text and resets the counter to 60 for the
	 * next send.
	 */
	public Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (mCurrentIndex == 0) {
				 findViewById(R.id.phone_dele_btn).setEnabled(true);
		            firstEditText.setEnabled(true);
		            mCurrentIndex = 60;
		            register_ver_tv.setEnabled(true);
		            register_ver_tv.setText("获取验证码");
			} else {
				findViewById(R.id.phone_dele_btn).setEnabled(false);
	            firstEditText.setEnabled(false);
				// Clearing before rescheduling keeps at most one tick queued.
				mHandler.removeMessages(0);
				mHandler.sendEmptyMessageDelayed(0, 1000);
				register_ver_tv.setText(mCurrentIndex + "");
				register_ver_tv.setEnabled(false);
				mCurrentIndex--;
			}
		};
	};
}
