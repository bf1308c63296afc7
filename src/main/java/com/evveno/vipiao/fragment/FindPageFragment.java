/*
 * Builds a two-tab page in which a ViewPager holds a group chart fragment and an active fragment,
 * and two TextView tabs mark the current page through their selected state. onCreateView binds the
 * views and wires the listeners, while the adapter is attached later in onActivityCreated. Tab
 * clicks move the pager, and page changes from swiping come back through onPageSelected to update
 * the tabs. Positions 0 and 1 follow the order of mFragmentList.
 */
package com.evveno.vipiao.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.FindPageFragmentAdapter;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.widget.indicator.UnderlinePageWithPaddingIndicator;

import java.util.ArrayList;
import java.util.List;

public class FindPageFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

	/**
	 * Match the insertion order in onActivityCreated, so each tab index equals the pager position
	 * of its fragment.
	 */
	public static final int GROUP_INDEX = 0;
	public static final int ACTIVATE_INDEX = 1;

	private ViewPager mFindPageViewPager;
	private UnderlinePageWithPaddingIndicator mFindPageIndicator;
	private LinearLayout mFindPageRadioGroup;
	private TextView groups_radio_button, active_radio_button;

	private List<Fragment> mFragmentList;
	private FindPageFragmentAdapter mFindPageAdapter;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = View.inflate(getActivity(), R.layout.fragment_find_page,
				null);
		mFindPageViewPager = (ViewPager) view
				.findViewById(R.id.find_page_view_pager);
		mFindPageIndicator = (UnderlinePageWithPaddingIndicator) view
				.findViewById(R.id.find_page_indicator);
		mFindPageRadioGroup = (LinearLayout) view
				.findViewById(R.id.find_page_radiogroup);
		groups_radio_button = (TextView) view
				.findViewById(R.id.groups_radio_button);
		active_radio_button = (TextView) view
				.findViewById(R.id.active_radio_button);

		// The first tab starts selected to match pager position 0.
		groups_radio_button.setSelected(true);
		active_radio_button.setSelected(false);

		groups_radio_button.setOnClickListener(this);
		active_radio_button.setOnClickListener(this);
		mFindPageViewPager.setCurrentItem(0);
		// Page-change callbacks come through the indicator, which is bound to the pager only in
		// onActivityCreated.
		mFindPageIndicator.setOnPageChangeListener(this);

		return view;
	}

	@Override
	public void onClick(View v) {
		// Each branch sets both tabs, so exactly one stays selected; the click also triggers
		// onPageSelected, which sets the same state again.
		switch (v.getId()) {
		case R.id.groups_radio_button:
			mFindPageViewPager.setCurrentItem(0);
			groups_radio_button.setSelected(true);
			active_radio_button.setSelected(false);
			break;
		case R.id.active_radio_button:
			mFindPageViewPager.setCurrentItem(1);
			groups_radio_button.setSelected(false);
			active_radio_button.setSelected(true);
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The list is rebuilt whenever onActivityCreated runs, and the adapter is created after
		// mFindPageViewPager already exists from onCreateView.
		mFragmentList = new ArrayList<Fragment>();
		mFragmentList.add(new GroupChartFragment());
		mFragmentList.add(new ActiveFragment());

		// The adapter uses the activity's support fragment manager and is also given the pager's
		// view id.
		mFindPageAdapter = new FindPageFragmentAdapter(getActivity()
				.getSupportFragmentManager(), mFragmentList,
				mFindPageViewPager.getId());

		mFindPageViewPager.setAdapter(mFindPageAdapter);
		mFindPageIndicator.setViewPager(mFindPageViewPager);
		mFindPageIndicator.setScrollAnimation(true);
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageSelected(int position) {
		// Positions other than 0 and 1 leave the tab selection unchanged.
		switch (position) {
		case GROUP_INDEX:
			groups_radio_button.setSelected(true);
			active_radio_button.setSelected(false);
			break;
		case ACTIVATE_INDEX:
			groups_radio_button.setSelected(false);
			active_radio_button.setSelected(true);
			break;
		default:
			break;
		}

	}

}
