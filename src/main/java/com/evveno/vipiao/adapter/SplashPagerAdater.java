/*
 * Pages a caller-supplied list of SplashViewoFragment instances. It shows zero pages until the
 * list is set. The setter does not notify the pager.
 */
package com.evveno.vipiao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.evveno.vipiao.fragment.SplashViewoFragment;

import java.util.List;

public class SplashPagerAdater extends FragmentStatePagerAdapter {
    public void setSplashViewoFragmentList(List<SplashViewoFragment> splashViewoFragmentList) {
        this.splashViewoFragmentList = splashViewoFragmentList;
    }

    private List<SplashViewoFragment> splashViewoFragmentList;

    public SplashPagerAdater(FragmentManager fm) {
        super(fm);
    }

    /**
     * 得到指定位置的Fragment
     */
    @Override
    public Fragment getItem(int position) {
        // Returns the caller's fragment instance for the position; requires the list to be set.
        return splashViewoFragmentList.get(position);
    }

    /**
     * 得到Fragment的个数
     */
    @Override
    public int getCount() {
        // A null list gives zero pages, so the pager stays empty until the setter runs.
        return splashViewoFragmentList ==null?0: splashViewoFragmentList.size();
    }
}
