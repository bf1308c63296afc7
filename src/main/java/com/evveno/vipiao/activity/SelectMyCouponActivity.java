/*
 * Shows the coupons handed over in the launching intent and lets the user pick one or choose to
 * use none. The coupon that was already chosen comes in too, and seeds both the adapter highlight
 * and the state of the "no coupon" row. Every call to finish in this class goes through the
 * overridden finish. That override returns currentCoupon, which may be null, with RESULT_OK. So
 * closing with the back row also returns the coupon that was current at that moment.
 */
package com.evveno.vipiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.NewSelectCouponAdapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.model.VouchersModel;
import com.evveno.widget.emptyview.EmptyLayout;

import java.util.List;

/**
 * 选择优惠券
 */
public class SelectMyCouponActivity extends SwipeBaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ImageView                                 titleBackBtn, iv_notuse_coupon_statue;

    private EmptyLayout                               emptyLayout;

    private RelativeLayout                            titleBackRl, rl_notuse_coupon;

    private ListView                                  listView;

    private NewSelectCouponAdapter 					adapter;
    private List<VouchersModel.BodyItem>              mCoupons;

    private VouchersModel.BodyItem                    currentCoupon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_select_coupon);
	// Both extras may be absent. A null currentCoupon means nothing is selected, and a null list
	// counts as having no coupons.
	currentCoupon = (VouchersModel.BodyItem) getIntent().getSerializableExtra("select_current_coupon");
	mCoupons = (List<com.evveno.vipiao.model.VouchersModel.BodyItem>) getIntent().getSerializableExtra("select_coupons");
	initView();
    }

    public void initView() {
	titleBackRl = (RelativeLayout) findViewById(R.id.common_title_back_rl);
	titleBackBtn = (ImageView) findViewById(R.id.common_title_back_btn);
	TextView title = (TextView) findViewById(R.id.common_title_center_tv);
	title.setText("选择优惠券");

	titleBackBtn.setVisibility(View.VISIBLE);

	titleBackRl.setOnClickListener(this);

	rl_notuse_coupon = (RelativeLayout)findViewById(R.id.rl_notuse_coupon);
	iv_notuse_coupon_statue = (ImageView)findViewById(R.id.iv_notuse_coupon_statue);
	rl_notuse_coupon.setOnClickListener(this);

	// empty layout
	emptyLayout = (EmptyLayout) findViewById(R.id.emptyLayout);
	emptyLayout.setEmptyViewRes(R.layout.no_voucher_layout);
	// empty layout - end

	// layout_notuse_coupon
	
	// 如果没有选择过，传过来的为null 所以这里判断
	
	if (currentCoupon == null) {
		iv_notuse_coupon_statue.setSelected(true);
	} else {
        iv_notuse_coupon_statue.setSelected(false);
	}
	
	// listview
	listView = (ListView) findViewById(R.id.pull_refresh_list);
	// With no coupons, both the "no coupon" row and the list are hidden and the empty view is
	// shown instead.
	if (mCoupons != null && mCoupons.size() > 0) {
	    rl_notuse_coupon.setVisibility(View.VISIBLE);
	    listView.setVisibility(View.VISIBLE);
	    
	} else {
		rl_notuse_coupon.setVisibility(View.GONE);
	    listView.setVisibility(View.GONE);
	    emptyLayout.showEmpty(); 
	}
	
	
	// The adapter is built and attached even when mCoupons is null or empty.
	adapter = new NewSelectCouponAdapter(this, mCoupons);
	adapter.setSelectedCoupon(currentCoupon);
	listView.setAdapter(adapter);
	listView.setOnItemClickListener(this);
    }


    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.common_title_back_rl:
	    finish();
	    break;
	case R.id.rl_notuse_coupon:
			iv_notuse_coupon_statue.setSelected(!iv_notuse_coupon_statue.isSelected());
			// currentCoupon is cleared before finish, so the result returned for this row is
			// always a null coupon.
			adapter.setSelectedCoupon(null);
			adapter.notifyDataSetChanged();
			currentCoupon = null;
		    finish(); // 选择不使用优惠券时　直接返回
	default:
	    break;
	}
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	// Only coupons whose isUsed() is true react to taps. Tapping the coupon that is already
	// current clears the selection and keeps the screen open. Tapping a different one makes it
	// current and closes the screen.
	if (mCoupons.get(position).isUsed()) {
	    if (mCoupons.get(position).getId().equals(currentCoupon == null ? "" : currentCoupon.getId())) {
		currentCoupon = null;
		adapter.setSelectedCoupon(null);
		adapter.notifyDataSetChanged();
	    } else {
		iv_notuse_coupon_statue.setSelected(false);
		currentCoupon = mCoupons.get(position);
		finish();
	    }
	}
    }


    /**
     * Writes the result on every finish, so whichever path closes the screen, the caller receives
     * the final currentCoupon.
     */
    @Override
    public void finish() {
	Intent intent = new Intent();
	intent.putExtra("select_current_coupon", currentCoupon);
	setResult(RESULT_OK, intent);
	super.finish();
    }

}
