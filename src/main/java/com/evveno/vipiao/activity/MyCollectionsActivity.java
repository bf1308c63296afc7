/*
 * Shows the user's collections. onCreate sets the shared title-plus-content layout, and initView
 * titles the header, wires the back icon and replaces the content container's contents with a new
 * MyCollectionFragment.
 */
package com.evveno.vipiao.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.fragment.MyCollectionFragment;

/**
 * 我的收藏
 */
public class MyCollectionsActivity extends SwipeBaseFragmentActivity implements OnClickListener {
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView, because initView looks up its views in this
		// layout.
		setContentView(R.layout.activity_common_title_content);
		initView();
	}

	
	private void initView(){
		ImageView left_icon=(ImageView)findViewById(R.id.left_icon);
		left_icon.setVisibility(View.VISIBLE);
		left_icon.setOnClickListener(this);
		TextView tv_center_common_title=(TextView)findViewById(R.id.tv_center_common_title);
		tv_center_common_title.setVisibility(View.VISIBLE);
		tv_center_common_title.setText("我的收藏");
		this.getSupportFragmentManager().beginTransaction().replace(R.id.main_other_container, new MyCollectionFragment()).commit();

	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		finish();
	}
}
