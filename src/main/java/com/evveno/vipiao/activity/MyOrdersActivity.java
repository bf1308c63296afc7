/*
 * Hosts a single MyOrdersFragment under the common title bar and passes it the payment result and
 * order id from the launching intent.
 */
package com.evveno.vipiao.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.fragment.MyOrdersFragment;

/**
 * 我的订单合并Page Activity
 */
public class MyOrdersActivity extends SwipeBaseFragmentActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_title_content);
        initView();
    }

    private void  initView(){

        ImageView left_icon = (ImageView) findViewById(R.id.left_icon);
        left_icon.setVisibility(View.VISIBLE);
        left_icon.setOnClickListener(this);
        TextView tv_center = (TextView) findViewById(R.id.tv_center_common_title);
        tv_center.setVisibility(View.VISIBLE);
        tv_center.setText("我的订单");
        MyOrdersFragment fragment = new MyOrdersFragment();
        Bundle bundle = new Bundle();
        // Defaults to false when the launcher sent no payment flag.
        bundle.putBoolean("pay_success",getIntent().getBooleanExtra("pay_success",false));//是否支付成功
        bundle.putString("order_id",getIntent().getStringExtra("order_id"));//订单id
        fragment.setArguments(bundle);
        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace leaves only this fragment in the container.
        fragmentManager.beginTransaction().replace(R.id.main_other_container, fragment).commit();

    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        // The back icon is the only view given this listener, so any click closes the screen.
        finish();
    }
}
