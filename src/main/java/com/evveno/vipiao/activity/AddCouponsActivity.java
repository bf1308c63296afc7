/*
 * Lets the user attach a coupon by entering an account number and a password. On confirm,
 * non-blank input goes to a VouchersAttachVModel, which this activity watches as an Observer. The
 * model's notification comes back through update. An ErrorModel payload shows its message; any
 * other payload shows the attach result, reports RESULT_OK and closes the screen.
 */
package com.evveno.vipiao.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.viewmodel.VouchersAttachVModel;

import java.util.Observable;
import java.util.Observer;

public class AddCouponsActivity extends SwipeBaseFragmentActivity implements OnClickListener, Observer {

	ImageView left_icon;
	TextView tv_center_common_title;
	private EditText coupons;
	private EditText password;
	/**
	 * Created in initView, which also registers this activity as its observer, so attach results
	 * arrive in update.
	 */
	private VouchersAttachVModel vouchersAttachPresentationModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_coupons);
		initView();
	}

	private void initView() {
		tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
		tv_center_common_title.setVisibility(View.VISIBLE);
		tv_center_common_title.setText("添加账号优惠券");

		left_icon = (ImageView) findViewById(R.id.left_icon);
		left_icon.setVisibility(View.VISIBLE);

		left_icon.setOnClickListener(this);

		coupons = (EditText) findViewById(R.id.login_uersname_edit);
		password = (EditText) findViewById(R.id.login_password_edit);
		findViewById(R.id.add_confirm).setOnClickListener(this);

		vouchersAttachPresentationModel = new VouchersAttachVModel();
		vouchersAttachPresentationModel.addObserver(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_icon:
			finish();
			break;
		case R.id.add_confirm:
			// Both fields must be non-blank. Only then are their values set on the model, and the
			// setters run before attach() is called.
			if (TextHelper.isBlank(coupons.getText().toString())
					|| TextHelper.isBlank(password.getText().toString())) {
				Toast.makeText(this, "请填写正确的账号和密码", Toast.LENGTH_SHORT).show();
			} else {
				vouchersAttachPresentationModel.setAccount_number(coupons
						.getText().toString());
				vouchersAttachPresentationModel.setPass_word(password.getText()
						.toString());
				vouchersAttachPresentationModel.attach();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void update(Observable observable, Object data) {
		// Notifications from any other Observable are ignored.
		if (observable == vouchersAttachPresentationModel) {

			if (data instanceof ErrorModel) {
				Toast.makeText(this, ((ErrorModel) data).getMessage(),
						Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this,
						vouchersAttachPresentationModel.getAttachResult(),
						Toast.LENGTH_SHORT).show();
				// The caller sees RESULT_OK only on this non-error path; an error leaves the
				// screen open for another try.
				setResult(RESULT_OK);
				finish();
			}
		}

	}
}
