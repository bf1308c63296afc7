/*
 * Feeds a ViewPager from a caller-supplied fragment list, which setmFragments must fill before
 * getCount or getItem run. The constructor first removes any fragments left in the FragmentManager
 * under the first four page tags, so pages come from the list and not from restored instances.
 */
package com.evveno.vipiao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class StarListFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFragments ;

    public List<Fragment> getmFragments() {
        return mFragments;
    }

    public void setmFragments(List<Fragment> mFragments) {
        this.mFragments = mFragments;
    }

    public StarListFragmentPagerAdapter(FragmentManager fm, int containerId) {
        super(fm);
        initFragmentManager(fm, containerId);
    }

    private void initFragmentManager(FragmentManager fm, int containId) {
        FragmentTransaction ft = fm.beginTransaction();

        int MaxPageCount = 4;
        for (int i = 0; i < MaxPageCount; i++) {
            String tag = makeFragmentName(containId,i);
            Fragment fragment = fm.findFragmentByTag(tag);
            if (fragment == null) {
                continue;
            }

            ft.detach(fragment);
            ft.remove(fragment);
        }
        // Commits even if the FragmentManager's state has already been saved.
        ft.commitAllowingStateLoss();
    }

    /**
     * Builds the tag FragmentPagerAdapter gives each page it adds; container 7, page 2 gives
     * "android:switcher:7:2".
     */
    private String makeFragmentName(int viewId, long index) {
        return "android:switcher:" + viewId + ":" + index;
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
