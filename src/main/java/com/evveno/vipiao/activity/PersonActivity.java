/*
 * Shows a personal-profile screen: the shared title-plus-content layout gets a visible title and
 * back icon, and a PersonalFragment is placed into its content container.
 */
package com.evveno.vipiao.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.fragment.PersonalFragment;

public class PersonActivity extends SwipeBaseFragmentActivity implements View.OnClickListener {

	TextView tv_center_common_title;
	ImageView left_icon;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_title_content);
		initView();
	}

	/**
	 * The title and back icon start hidden in the shared layout, so they are made visible here.
	 * The fragment is added with replace() on every onCreate, so a recreated activity swaps in a
	 * fresh PersonalFragment rather than stacking a second one.
	 */
	private void initView() {
		tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
		tv_center_common_title.setVisibility(View.VISIBLE);
		tv_center_common_title.setText("个人资料 ");
		left_icon = (ImageView) findViewById(R.id.left_icon);
		left_icon.setVisibility(View.VISIBLE);
		left_icon.setOnClickListener(this);
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.main_other_container, new PersonalFragment()).commit();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Only the back icon is given this listener, so any click simply closes the screen.
	 */
	@Override
	public void onClick(View view) {
		finish();
	}

}
