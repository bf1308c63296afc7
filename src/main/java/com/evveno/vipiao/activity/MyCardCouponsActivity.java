/*
 * Shows the user's card coupons in a MyCardCouponsFragment, under a header with a back icon and a
 * "兑换卡券" text button. The is_from_order flag from the launching intent is copied into the
 * fragment's arguments. The text button records an analytics event and opens
 * AddCommondCouponsActivity for a result under RequestCodes.ADD_COUPON_REQUEST.
 */
package com.evveno.vipiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.store.RequestCodes;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.fragment.MyCardCouponsFragment;

import java.util.HashMap;
import java.util.Map;

public class MyCardCouponsActivity extends SwipeBaseFragmentActivity implements OnClickListener{
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_common_title_content);
		initView();
	}
	TextView tv_center_common_title;
	ImageView left_icon;
	private TextView right_text;
	private void initView(){
		tv_center_common_title=(TextView)findViewById(R.id.tv_center_common_title);
		tv_center_common_title.setVisibility(View.VISIBLE);
		tv_center_common_title.setText("我的卡券 ");
		left_icon=(ImageView)findViewById(R.id.left_icon);
		left_icon.setVisibility(View.VISIBLE);
		left_icon.setOnClickListener(this);
		right_text=(TextView)findViewById(R.id.right_text);
		right_text.setVisibility(View.VISIBLE);
		right_text.setText("兑换卡券");
		right_text.setTextSize(14);
		right_text.setTextColor(getResources().getColor(R.color.c_444444));
		right_text.setOnClickListener(this);
		MyCardCouponsFragment f=new MyCardCouponsFragment();
		Bundle bundle=new Bundle();
		// A missing extra defaults to false, so the fragment always receives a value for
		// is_from_order.
		bundle.putBoolean("is_from_order", getIntent().getBooleanExtra("is_from_order", false));
		f.setArguments(bundle);
		this.getSupportFragmentManager().beginTransaction().replace(R.id.main_other_container, f).commit();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * One attribute map is reused for every event and cleared before each one, so only the current
	 * attribute is sent.
	 */
	Map<String,String> map_ekv=new HashMap<String, String>();
	@Override
	public void onClick(View v) {
		// The back icon and right_text both use this listener, so the view id selects the action.
		switch (v.getId()) {
		case R.id.left_icon:
			finish();
			break;
		case R.id.right_text:
			map_ekv.clear();
			map_ekv.put("My_card", "添加口令优惠券");
			MobclickAgent.onEvent(this, "My_card",map_ekv);
			Intent intent=new Intent(this,AddCommondCouponsActivity.class);
			// SINGLE_TOP stops a second copy from stacking when the add screen is already on top.
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivityForResult(intent, RequestCodes.ADD_COUPON_REQUEST);
			break;
		default:
			break;
		}
	}
}
