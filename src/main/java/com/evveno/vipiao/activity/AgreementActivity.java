/*
 * Shows one of two text screens, chosen by the int extra "pass_word_type". AGREEMENT_SECOND_TYPE
 * shows the problem text, and any other value shows the agreement text. The chosen title goes into
 * both the body heading and the bar title, and tapping the back bar closes the screen.
 */
package com.evveno.vipiao.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;

/**
 * 用户协议
 */
public class AgreementActivity extends SwipeBaseFragmentActivity implements
		OnClickListener {
	public static final int AGREEMENT_FIRST_TYPE = 0;
	public static final int AGREEMENT_SECOND_TYPE = 1;
	RelativeLayout titleBackRl;
	ImageView titleBackBtn;
	TextView contentText;
	TextView titleText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_agreement);
		// The caller must pass extras. If the key is missing, getInt returns 0, which is
		// AGREEMENT_FIRST_TYPE, so the agreement text is shown.
		initView(getIntent().getExtras().getInt("pass_word_type"));
	}

	private void initView(int type) {
		titleBackRl = (RelativeLayout) findViewById(R.id.common_title_back_rl);
		titleBackBtn = (ImageView) findViewById(R.id.common_title_back_btn);
		contentText = (TextView) findViewById(R.id.agreement_text);
		titleText = (TextView) findViewById(R.id.agreement_text_title);
		
		TextView tvTitle = (TextView) findViewById(R.id.common_title_center_tv);
		// This text is always replaced by one of the two branches below.
		tvTitle.setText("用户协议");

		titleBackBtn.setVisibility(View.VISIBLE);

		titleBackRl.setOnClickListener(this);

		if (type == AGREEMENT_SECOND_TYPE) {
			titleText.setText(getResources().getString(
					R.string.problem_content_title));
			contentText
					.setText(getResources().getString(R.string.problem_content));
			tvTitle.setText(getResources().getString(
					R.string.problem_content_title));
		} else {
			titleText.setText(getResources().getString(
					R.string.agreement_content_title));
			contentText.setText(getResources()
					.getString(R.string.agreement_content));
			tvTitle.setText(getResources().getString(
					R.string.agreement_content_title));
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Only the back bar registers this listener, so any click it receives closes the screen.
	 */
	@Override
	public void onClick(View arg0) {
		finish();
	}

}
