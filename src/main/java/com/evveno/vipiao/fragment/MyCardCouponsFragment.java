/*
 * Hosts two child pages in a ViewPager, MyCouponsFragment at index 0 and MyPreScaleCardFragment at
 * index 1, with a RadioGroup acting as tabs and an underline indicator. Swipes and tab checks keep
 * each other in sync. onPageSelected checks the matching radio button, and onCheckedChanged logs
 * an analytics event and moves the pager. The pages are built in onActivityCreated, once the views
 * exist, and an "is_from_order" argument opens the pre-sale page first.
 */
package com.evveno.vipiao.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.CardConpousFragmentAdapter;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.widget.indicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @描述: 优惠券和预售券
 */
public class MyCardCouponsFragment extends BaseFragment implements ViewPager.OnPageChangeListener,
        RadioGroup.OnCheckedChangeListener {

    //优惠券和预售券列表index
    public static final int COUPONS_INDEX = 0;
    /**
     * These indices must match the order in which fragments are added to fragmentList in
     * onActivityCreated.
     */
    public static final int PRE_CARD_SCALE_INDEX = 1;
    private ViewPager mCardCouponsViewPager;
    private CardConpousFragmentAdapter mCardConpousAdapter;
    //总的数据源
    private List<Fragment> fragmentList;
    private RadioGroup mCardConpousRadioGroup;
    private UnderlinePageIndicator mCardCouponsIndicator;
    /**
     * Stays false unless the arguments set it.
     */
    public boolean isFromOrder = false;

    /**
     * Reused for every analytics event; it is cleared first so each event carries only the one
     * "My_card" attribute.
     */
    Map<String, String> map_ekv = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = View.inflate(getActivity(), R.layout.fragment_card_coupons, null);

        mCardCouponsViewPager = (ViewPager) view.findViewById(R.id.card_conpous_view_pager);
        mCardCouponsIndicator = (UnderlinePageIndicator) view.findViewById(R.id.card_conpous_indicator);
        mCardConpousRadioGroup = (RadioGroup) view.findViewById(R.id.card_conpous_radiogroup);

        mCardConpousRadioGroup.setOnCheckedChangeListener(this);

        mCardCouponsIndicator.setOnPageChangeListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentList = new ArrayList<>();

        Fragment mMyCouponseFragment = new MyCouponsFragment();
        Fragment mMyPreScaleCardFragment = new MyPreScaleCardFragment();

        fragmentList.add(mMyCouponseFragment);
        fragmentList.add(mMyPreScaleCardFragment);
        // The child fragment manager ties both pages to this fragment's lifecycle, and the pager
        // id goes to the adapter.
        mCardConpousAdapter = new CardConpousFragmentAdapter(getChildFragmentManager(), fragmentList, mCardCouponsViewPager.getId());
        mCardCouponsViewPager.setAdapter(mCardConpousAdapter);
        mCardCouponsIndicator.setViewPager(mCardCouponsViewPager);
        mCardCouponsIndicator.setScrollAnimation(true);
        //当在确认订单中点击使用预售券的时候跳转否则默认跳转
        if (getArguments() != null) {
            // A missing key reads as false.
            isFromOrder = getArguments().getBoolean("is_from_order");
        }
        // The smooth jump fires onPageSelected(1), which checks the pre-sale radio, and that in
        // turn logs an analytics event.
        if(isFromOrder)  mCardCouponsViewPager.setCurrentItem(PRE_CARD_SCALE_INDEX, true);
    }

    /**
     * onPageScrolled 当前页面，及位置偏移百分比，及单位在偏移
     *
     * @param position
     * @param positionOffset
     * @param positionOffsetPixels
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageSelected(int position) {

        // Positions other than 0 and 1 are ignored.
        switch (position) {
            case COUPONS_INDEX:
                // check() triggers onCheckedChanged, whose setCurrentItem targets the page already
                // shown, so ViewPager does not call onPageSelected again and the loop stops; a
                // swipe therefore also logs the analytics event.
                mCardConpousRadioGroup.check(R.id.coupons_radio_button);

                break;
            case PRE_CARD_SCALE_INDEX:
                mCardConpousRadioGroup.check(R.id.pre_scale_card_radio_button);
                break;

        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reached from a tap on a tab and also from onPageSelected after a swipe.
        switch (checkedId) {
            case R.id.coupons_radio_button:
                map_ekv.clear();
                map_ekv.put("My_card", "优惠券");
                // Umeng event "My_card", with the chosen tab's label as its attribute value.
                MobclickAgent.onEvent(getActivity(), "My_card", map_ekv);

                mCardCouponsViewPager.setCurrentItem(COUPONS_INDEX);
                break;
            case R.id.pre_scale_card_radio_button:

                map_ekv.clear();
                map_ekv.put("My_card", "预售券");
                MobclickAgent.onEvent(getActivity(), "My_card", map_ekv);

                mCardCouponsViewPager.setCurrentItem(PRE_CARD_SCALE_INDEX);
                break;
        }
    }
}
