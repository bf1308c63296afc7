/*
 * Collects a real name and an ID card number and checks them. It then submits them through
 * PersonalVModel.update with is_real_name set to "1", showing a progress dialog until the model
 * answers in resovleListenerEvent. On success it returns the name and the number to the caller as
 * RESULT_OK extras and finishes. When started with open_wallet set to true, the button reads
 * "下一步", and the pay-password screen is opened after success.
 */
package com.evveno.vipiao.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.textutil.IdCardUtils;
import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.PersonalVModel;

import java.util.HashMap;

public class BindIdCardActivity extends SwipeBaseFragmentActivity implements
		OnClickListener, ViewBinderListener {
	private ImageView	left_icon;
	private TextView	tv_center_common_title;
	private EditText	et_user_name;
	private EditText	et_user_id_card;
	private TextView	tv_bind;
	private Dialog		mDialog;
	private PersonalVModel	vmodel;
	/**
	 * Comes from the "open_wallet" extra. It sets the button label and decides whether
	 * pay-password setup opens after a successful bind.
	 */
	private boolean	isToOpenWallet;

	public BindIdCardActivity()
	{
		isToOpenWallet = false;
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		vmodel = new PersonalVModel(app);
		// The listener is set so that the results of update come back to resovleListenerEvent.
		vmodel.setListener(this);
		setContentView(R.layout.activity_bind_idcard);
		// initIntent must run before initView, because initView reads isToOpenWallet to choose the
		// button label.
		initIntent();
		initView();
	}

	private void initIntent()
	{
		if (getIntent().hasExtra("open_wallet")) {
			isToOpenWallet = getIntent().getBooleanExtra("open_wallet", false);
		}
	}

	private void initView()
	{
		this.tv_center_common_title = ((TextView) findViewById(R.id.tv_center_common_title));
		this.tv_center_common_title.setVisibility(View.VISIBLE);
		this.tv_center_common_title.setText("绑定身份证");

		this.left_icon = ((ImageView) findViewById(R.id.left_icon));
		this.left_icon.setVisibility(View.VISIBLE);

		this.left_icon.setOnClickListener(this);
		this.et_user_name = ((EditText) findViewById(R.id.et_user_name));
		this.et_user_id_card = ((EditText) findViewById(R.id.et_user_id_card));
		this.tv_bind = ((TextView) findViewById(R.id.tv_bind));
		if (isToOpenWallet) {
			tv_bind.setText("下一步");
		} else {
			tv_bind.setText("绑定");
		}
		this.tv_bind.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.left_icon:
			finish();
			break;
		case R.id.tv_bind:
			checkInputInfo();
			break;
		default:
			break;
		}
	}

	/**
	 * The checks run in order: blank name, blank ID, then IdCardUtils.validateIdCard. A blank
	 * message from validateIdCard means the number is valid; any other message is shown. A thrown
	 * exception is treated as an invalid number. Only a pair that passes all checks opens the
	 * dialog and sends the request.
	 */
	private void checkInputInfo()
	{
		String username = this.et_user_name.getText().toString();
		String identityKey = this.et_user_id_card.getText().toString();
		if (TextHelper.isBlank(username)) {
			Toast.makeText(this, "请填写姓名", Toast.LENGTH_LONG).show();
		} else if (TextHelper.isBlank(identityKey)) {
			Toast.makeText(this, "请填写身份证号", Toast.LENGTH_LONG).show();
		} else {
			String msg;
			try {
				boolean validateFlag = false;
				msg = IdCardUtils.validateIdCard(identityKey);
				if (!TextHelper.isBlank(msg)) {
					Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
				} else {
					validateFlag = true;
				}
				if (!validateFlag) {
					return;
				}
			} catch (Exception e) {
				Toast.makeText(this, "请填写正确的身份证号", Toast.LENGTH_LONG).show();
				return;
			}
			showDialog();
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("id_card", identityKey);
			map.put("real_name", username);
			// 0代表没有实名认证过，1代表已经实名认证过
			map.put("is_real_name", "1");
			this.vmodel.update(map);
		}
	}

	private void showDialog()
	{
		// The dialog can be cancelled, but both listeners are empty. Cancelling or dismissing it
		// takes no action, and resovleListenerEvent still runs when the result arrives.
		this.mDialog = ProgressDialog.show(this, null, "正在绑定身份证",
				true, true,
				new DialogInterface.OnCancelListener() {

					@Override
					public void onCancel(DialogInterface dialog)
					{

					}

				});

		// Touches outside the dialog are ignored, so only the back key can cancel it.
		mDialog.setCanceledOnTouchOutside(false);

		mDialog.setOnDismissListener(new OnDismissListener() {

			@Override
			public void onDismiss(DialogInterface dialog)
			{

			}
		});
	}

	@Override
	public void resovleListenerEvent(int signal, Object resultBean)
	{
		// Dismissed for every signal, before the result is handled.
		if (this.mDialog != null) {
			this.mDialog.dismiss();
		}
		switch (signal) {
		case PersonalVModel.USER_CHANGE_EVENT_OK:
			/** 绑定成功 */
			if (isToOpenWallet) {
				// The pay-password screen is started, but the result below is still set and this
				// activity still finishes.
				ActivityNavigator.openSetPayPassword(this);
			}
			// The name and number are read back from the fields, so they match what was submitted
			// unless the user edited the fields while the request was running.
			Intent intent = new Intent();
			intent.putExtra("real_name", this.et_user_name.getText().toString());
			intent.putExtra("id_card", this.et_user_id_card.getText().toString());
			setResult(RESULT_OK, intent);
			finish();
			break;
		// A failure shows the text PersonalVModel sends. Any other signal only dismisses the dialog.
		case PersonalVModel.USER_CHANGE_EVENT_ERR:
			ToastUtils.showShortToast(this, (String) resultBean);
			break;
		}
	}

}
