/*
 * Supplies a ViewPager with exactly two fragment pages, taken in the order they were registered
 * through addFragment.
 */
package com.evveno.vipiao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.evveno.vipiao.base.BaseFragment;

import java.util.ArrayList;

public class SearchPageAadapter extends FragmentStatePagerAdapter {
	private static final int PAGE_COUNT = 2;
	private ArrayList<BaseFragment> fragments;

	public SearchPageAadapter(FragmentManager fm) {
		super(fm);
		fragments = new ArrayList<BaseFragment>();
	}

	public void addFragment(BaseFragment fragment) {
		this.fragments.add(fragment);
	}

	@Override
	public Fragment getItem(int i) {

		// Indexes outside 0 to 1 return null; both fragments must be added before the pager asks
		// for a page, and any further fragment is never shown.
		if (i >= 0 && i < PAGE_COUNT) {
			return (Fragment) fragments.get(i);
		}

		return null;
	}

	@Override
	public int getCount() {
		return PAGE_COUNT;
	}

}
