/*
 * Supplies a ViewPager with a fixed list of fragments and returns them by index. Before any page
 * is built, the constructor looks in the FragmentManager for a fragment under the name
 * makeFragmentName builds for the given id and each list index. It detaches and removes any it
 * finds, so leftover fragments with those tags are dropped.
 */
package com.evveno.vipiao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class PersonFragmentPagerAdapter extends FragmentStatePagerAdapter {
	private List<Fragment> mFragments;

	public PersonFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments, int resId) {
		super(fm);
		mFragments = fragments;
		initFragmentManager(fm, resId);
	}

	// 初始化清空原有的Fragment
	private void initFragmentManager(FragmentManager fm, int resId) {
		FragmentTransaction mCurTransaction = fm.beginTransaction();
		for (int i = 0; i < mFragments.size(); i++) {
			String name = makeFragmentName(resId, i);
			Fragment fragment = fm.findFragmentByTag(name);
			if (fragment != null) {
				mCurTransaction.detach(fragment);
				mCurTransaction.remove(fragment);
			}
		}
		// commitAllowingStateLoss still commits after the host's state has been saved, where
		// commit would throw.
		mCurTransaction.commitAllowingStateLoss();
	}
	
	/**
	 * For example, viewId 7 and id 2 give android:switcher:7:2.
	 */
	private String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
	}

	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}
}
