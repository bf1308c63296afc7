/*
 * Shows the system message screen. onCreate sets the shared title-plus-content layout, then
 * initView sets up the header and puts a MsgFragment in the content container. Tapping the back
 * icon calls finish, which reports RESULT_CANCELED to any caller.
 */
package com.evveno.vipiao.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.fragment.MsgFragment;

public class MsgActivity extends SwipeBaseFragmentActivity implements OnClickListener {
	MsgFragment mMsgFragment;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_title_content);
		initView();
	}
	@Override
	public void finish() {
		// The result has to be set before super.finish runs, so a caller that used
		// startActivityForResult receives a cancel.
		setResult(RESULT_CANCELED);
		super.finish();
	}

	private void initView(){
		ImageView left_icon=(ImageView)findViewById(R.id.left_icon);
		left_icon.setVisibility(View.VISIBLE);
		left_icon.setOnClickListener(this);
		TextView tv_center_common_title=(TextView)findViewById(R.id.tv_center_common_title);
		tv_center_common_title.setVisibility(View.VISIBLE);
		tv_center_common_title.setText("系统消息");
		mMsgFragment=new MsgFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.main_other_container, mMsgFragment).commit();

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
