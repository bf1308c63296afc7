/*
 * Shows the user's orders as four fragment pages in a ViewPager, with a radio group and an
 * underline indicator kept in step with the pager. onCreate runs initIntent first, because the
 * starting index it reads decides both which page opens and whether the reserve page receives the
 * payment arguments. initView must finish before initData, which attaches the adapter to the pager
 * and indicator that initView looked up. Checking a radio button moves the pager, and selecting a
 * page checks the matching button, using the same index order as fragmentList.
 */
package com.evveno.vipiao.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.MyOrderFragmentAdapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.fragment.OrderJifenFragment;
import com.evveno.vipiao.fragment.OrderReserveFragment;
import com.evveno.vipiao.fragment.OrderSupportFragment;
import com.evveno.vipiao.fragment.OrderTicketFragment;
import com.evveno.widget.indicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单
 */
public class MyOrderActivity extends SwipeBaseFragmentActivity implements ViewPager.OnPageChangeListener,View.OnClickListener,RadioGroup.OnCheckedChangeListener{


    /**
     * Index of the starting page: 0 ticket, 1 reserve, 2 points, 3 support. This is the insertion
     * order of fragmentList and the mapping used by both listeners.
     */
    private int currentItem = 0;//初始显示的订单页 默认0

    private List<Fragment> fragmentList;
    private MyOrderFragmentAdapter fragmentAdapter;


    private ImageView left_icon;
    private TextView tv_center_common_title;
    private ViewPager viewpager;
    private UnderlinePageIndicator indicator_order;
    private RadioGroup radioGroup;
    private RadioButton radio_ticket;
    private RadioButton radio_reserve;
    private RadioButton radio_support;
    private RadioButton radio_jifen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        initIntent();
        initView();
        initData();
    }

    private void initIntent(){
        if(getIntent().hasExtra("order_type_id")){
            // Used as given. ViewPager.setCurrentItem clamps an out-of-range index to the first or
            // last page.
            currentItem = getIntent().getIntExtra("order_type_id",0);//用于跳转到相应的订单
        }
    }

    private void initView() {
        left_icon = (ImageView) findViewById(R.id.left_icon);
        left_icon.setVisibility(View.VISIBLE);
        left_icon.setOnClickListener(this);

        tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
        tv_center_common_title.setVisibility(View.VISIBLE);
        tv_center_common_title.setText("我的订单");



        radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
        radioGroup.setOnCheckedChangeListener(this);
        radio_ticket = (RadioButton) findViewById(R.id.radio_ticket);
        radio_support = (RadioButton) findViewById(R.id.radio_support);
        radio_jifen = (RadioButton) findViewById(R.id.radio_jifen);
        radio_reserve = (RadioButton) findViewById(R.id.radio_reserve);

        indicator_order = (UnderlinePageIndicator) findViewById(R.id.indicator_order);
        // onPageSelected is reached through the indicator's listener; no page listener is set on
        // the pager directly.
        indicator_order.setOnPageChangeListener(this);
        viewpager = (ViewPager) findViewById(R.id.viewpager_order);
    }

    private void initData() {
        fragmentList = new ArrayList<Fragment>();
        // Carries the payment result and order id from the launching intent. Without the extras,
        // these default to false and null.
        Bundle bundle = new Bundle();
        bundle.putBoolean("pay_success",getIntent().getBooleanExtra("pay_success",false));//是否支付成功
        bundle.putString("order_id",getIntent().getStringExtra("order_id"));//订单id
        OrderTicketFragment orderTicket = new OrderTicketFragment();
        orderTicket.setArguments(bundle);
        fragmentList.add(orderTicket);




        // When the reserve page is the starting page, it shares the same Bundle instance as the
        // ticket page. Otherwise it starts with no arguments.
        if(currentItem == 1){
            OrderReserveFragment frag = new OrderReserveFragment();
            frag.setArguments(bundle);
            fragmentList.add(frag);
        }else{
            fragmentList.add(new OrderReserveFragment());
        }
        // The order of these adds fixes the page indexes that both listeners rely on.
        fragmentList.add(new OrderJifenFragment());
        fragmentList.add(new OrderSupportFragment());

        fragmentAdapter = new MyOrderFragmentAdapter(getSupportFragmentManager(), fragmentList, viewpager.getId());
        viewpager.setAdapter(fragmentAdapter);
        indicator_order.setViewPager(viewpager);
        indicator_order.setScrollAnimation(true);
        // Called after the adapter is attached, so the index refers to an existing page.
        viewpager.setCurrentItem(currentItem);


    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Inverse of onPageSelected. When a swipe checks a button, this listener sets the pager to
        // the page it is already on.
        switch (checkedId){
            case R.id.radio_ticket:
                viewpager.setCurrentItem(0);
                break;
            case R.id.radio_reserve:
                viewpager.setCurrentItem(1);
                break;
            case R.id.radio_jifen:
                viewpager.setCurrentItem(2);
                break;
            case R.id.radio_support:
                viewpager.setCurrentItem(3);
                break;
            default:
                break;
        }
    }

    /**
     * Required by OnPageChangeListener; scroll progress is not used.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        switch (position){
            case 0:
                radioGroup.check(R.id.radio_ticket);
                break;
            case 1:
                radioGroup.check(R.id.radio_reserve);
                break;
            case 2:
                radioGroup.check(R.id.radio_jifen);
                break;
            case 3:
                radioGroup.check(R.id.radio_support);
                break;
            default:
                break;
        }
    }

    /**
     * Required by OnPageChangeListener; scroll state is not used.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
    }

}
