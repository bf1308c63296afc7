/*
 * Redeems a voucher from a typed code: the confirm button passes non-blank text to
 * VouchersCommondAttachVModel, which this activity observes. In update, an ErrorModel payload
 * counts as failure; its message is shown and the screen stays open. Any other notification shows
 * the model's attach result, sets RESULT_OK and finishes.
 */
package com.evveno.vipiao.activity;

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
import com.evveno.vipiao.viewmodel.VouchersCommondAttachVModel;

import java.util.Observable;
import java.util.Observer;

/**
 * 兑换卡券
 */
public class AddCommondCouponsActivity extends SwipeBaseFragmentActivity implements View.OnClickListener, Observer {

	private EditText coupons;
	TextView tv_center_common_title;
	ImageView left_icon;
	/**
	 * Observed by this activity from initView onward, so its notifications reach update.
	 */
	private VouchersCommondAttachVModel vouchersAttachPresentationModel;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_commond_coupons);

		initView();

	}

	private void initView() {

		tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
		tv_center_common_title.setVisibility(View.VISIBLE);
		tv_center_common_title.setText("兑换卡券");
		left_icon = (ImageView) findViewById(R.id.left_icon);
		left_icon.setVisibility(View.VISIBLE);
		left_icon.setOnClickListener(this);

		coupons = (EditText) findViewById(R.id.login_uersname_edit);
		findViewById(R.id.add_confirm).setOnClickListener(this);

		vouchersAttachPresentationModel = new VouchersCommondAttachVModel();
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
			// Blank input is rejected here without calling the model.
			if (TextHelper.isBlank(coupons.getText().toString())) {
				Toast.makeText(this, "请填写正确的口令", Toast.LENGTH_SHORT).show();
			} else {
				vouchersAttachPresentationModel.attach(coupons.getText().toString());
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
				ErrorModel errorInfo = (ErrorModel) data;
				Toast.makeText(this, errorInfo.getMessage(), Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(this, vouchersAttachPresentationModel.getAttachResult(), Toast.LENGTH_SHORT).show();
			setResult(RESULT_OK);
			finish();
		}
	}

}
