/*
 * Shows StarPageFragment under a title bar reading "爱豆", with a back icon that closes the
 * activity.
 */
package com.evveno.vipiao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.fragment.StarPageFragment;

public class StarPageActivity extends SwipeBaseFragmentActivity implements
		View.OnClickListener {

	ImageView left_icon;
	TextView tv_center_common_title;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_star_page);
		initView();
	}

	private void initView() {
		tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
		tv_center_common_title.setVisibility(View.VISIBLE);
		tv_center_common_title.setText("爱豆");
		left_icon = (ImageView) findViewById(R.id.left_icon);
		left_icon.setVisibility(View.VISIBLE);
		left_icon.setOnClickListener(this);
		// Loads the fragment into main_other_container on every onCreate. replace swaps out
		// whatever fragment is already there, so only one instance is shown.
		getSupportFragmentManager().beginTransaction().replace(R.id.main_other_container, new StarPageFragment()).commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		// Only left_icon registers this listener, so any click here means back.
		finish();
	}

}
