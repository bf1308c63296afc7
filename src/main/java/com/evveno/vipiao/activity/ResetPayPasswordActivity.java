/*
 * Lets the user set a new payment password by entering it twice. The user id and captcha come from
 * the intent. A tap on confirm checks both entries, shows a progress dialog and calls
 * WalletVModel.resetPayPassword. The result comes back through resovleListenerEvent, which closes
 * the dialog. Event 9 returns RESULT_OK and finishes; event -9 shows the server message or a
 * fallback.
 */
package com.evveno.vipiao.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.WalletVModel;

/**
 * 设置支付密码
 * 
 */
public class ResetPayPasswordActivity extends SwipeBaseFragmentActivity implements
		View.OnClickListener, ViewBinderListener {
	private TextView tv_center_common_title;
	private ImageView left_icon;

	private EditText et_pay_password1, et_pay_password2;
	private TextView tv_sure;

	private Dialog mDialog;
	
	WalletVModel walletVModel;
	
	private String username, captcha;

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		
		// The view model and listener are set up before the UI, so a confirm tap always has a
		// model to call.
		walletVModel = new WalletVModel(this);
		walletVModel.setListener(this);

		setContentView(R.layout.activity_reset_pay_password);
		initView();
		initIntent();
	}
	
	private void initView() {
		tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
		tv_center_common_title.setVisibility(View.VISIBLE);
		tv_center_common_title.setText("设置支付密码");

		left_icon = (ImageView) findViewById(R.id.left_icon);
		left_icon.setVisibility(View.VISIBLE);
		left_icon.setOnClickListener(this);
		
		et_pay_password1 = (EditText) findViewById(R.id.et_pay_password1);
		et_pay_password2 = (EditText) findViewById(R.id.et_pay_password2);
		tv_sure = (TextView) findViewById(R.id.tv_sure);
		tv_sure.setOnClickListener(this);
	}
	
	private void initIntent() {
		// Both extras are read without checks and passed as they are to resetPayPassword.
		username = getIntent().getStringExtra("userId");
		captcha = getIntent().getStringExtra("captcha");
	}
	
	private void checkInputInfo() {
		String ps1 = et_pay_password1.getText().toString();
		String ps2 = et_pay_password2.getText().toString();
		// This check covers only blankness and a length of exactly 6 characters for each field.
		if (TextHelper.isBlank(ps1) || ps1.length() != 6) {
			Toast.makeText(this, "请填写6位数字密码", Toast.LENGTH_LONG).show();
		} else if (TextHelper.isBlank(ps2) || ps2.length() != 6) {
			Toast.makeText(this, "请填写6位数字密码", Toast.LENGTH_LONG).show();
		} else if (!ps1.equals(ps2)) {
			Toast.makeText(this, "密码不一致", Toast.LENGTH_LONG).show();
		} else {
			// The dialog is shown before the request so that resovleListenerEvent has something to
			// dismiss. The back key can cancel it, but its cancel listener is empty, so the
			// request keeps running.
			showDialog();
			walletVModel.resetPayPassword(ps1, username, captcha);
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.left_icon:
			finish();
			break;
		case R.id.tv_sure:
			checkInputInfo();
			break;
		default:
			break;
		}
	}
	
	private void showDialog() {
		mDialog = ProgressDialog.show(this, null, "正在设置密码", true, true,
				new DialogInterface.OnCancelListener() {
					public void onCancel(DialogInterface dialog) {
					}
				});
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface dialog) {
			}
		});
	}
	
	@Override
	public void resovleListenerEvent(int event_type, Object event_param) {
		// The dialog is dismissed for every event, success or failure.
		if (mDialog != null) {
			mDialog.dismiss();
		}
		switch (event_type) {
		case 9:
			ToastUtils.showShortToast(this, "支付密码修改成功");
			// RESULT_OK tells the calling screen that the password was set.
			setResult(RESULT_OK);
			finish();
			break;
		case -9:
			ErrorModel m = (ErrorModel) event_param;
			// A null error model falls back to a generic message.
			ToastUtils.showShortToast(this, m == null ? "密码设置出错" : m.getMessage());
			break;
		default:
			break;
		}
	}
	
}
