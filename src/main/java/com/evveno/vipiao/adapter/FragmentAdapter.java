/*
 * Feeds a ViewPager from a list of fragments and a parallel list of titles, with the state pager
 * base class creating, saving and restoring the pages. Construction first removes fragments the
 * manager still holds under the pager-style tag for each index, so old instances do not stay
 * beside the new ones. A null or empty list gives no pages, and a null or empty title list gives
 * an empty title.
 */
package com.evveno.vipiao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class FragmentAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> mFragments;
    private List<String> mTitles;

    public List<Fragment> getFragments() {
        return mFragments;
    }

    public void setFragments(List<Fragment> mFragments) {
        this.mFragments = mFragments;
    }

    public List<String> getTitles() {
        return mTitles;
    }

    public void setTitles(List<String> mTitles) {
        this.mTitles = mTitles;
    }

    public FragmentAdapter(FragmentManager fm, List<Fragment> fragments,
                           List<String> titles, int viewpagerId) {
        super(fm);
        this.mFragments = fragments;
        this.mTitles = titles;
        initFragmentManager(fm, viewpagerId);
    }

    /**
     * Leaves both lists null, so the cleanup removes nothing and the adapter has no pages until
     * setFragments is called.
     */
    public FragmentAdapter(FragmentManager fm, int viewpagerId) {
        super(fm);
        initFragmentManager(fm, viewpagerId);
    }

    private void initFragmentManager(FragmentManager fm, int viewpagerId) {
        if(mFragments == null || mFragments.isEmpty()) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        for(int i = 0; i < mFragments.size(); i++){
            long itemId = i;
            // For example, pager id 5 and three fragments looks up tags ending in :5:0, :5:1 and
            // :5:2, and any fragment found is detached and removed in the one transaction.
            Fragment fragment = fm.findFragmentByTag(makeFragmentName(viewpagerId, itemId));
            if(fragment != null){
                ft.detach(fragment);
                ft.remove(fragment);
            }
        }
        ft.commitAllowingStateLoss();
    }

    private String makeFragmentName(int viewId, long index) {
        return "android:switcher:" + viewId + ":" + index;
    }

    @Override
    public Fragment getItem(int position) {
        if(mFragments == null || mFragments.isEmpty()) {
            return null;
        }
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments == null || mFragments.isEmpty() ? 0 : mFragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles == null || mTitles.isEmpty() ? "" : mTitles.get(position);
    }
}
