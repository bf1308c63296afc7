/*
 * Serves a fixed list of fragments to a ViewPager. On construction it removes fragments the
 * FragmentManager still holds under the "android:switcher:<viewId>:<position>" tags that
 * FragmentPagerAdapter gives its pages. This lets the pager take the fragments from the list
 * instead of restored ones.
 */
package com.evveno.vipiao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * 发现页面Viewpager适配器
 */
public class FindPageFragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;

    /**
     * 发现页面Viewpager适配器的构造函数
     *
     * @param fm       Fragment管理器
     * @param list     碎片管理列表
     * @param ResId_ID 发现页面视图的id
     */
    public FindPageFragmentAdapter(FragmentManager fm, List<Fragment> list, int ResId_ID) {
        super(fm);
        this.list = list;
        // Runs after list is assigned, because the cleanup loop is bounded by list.size().
        initFragmentManager(fm, ResId_ID);
    }

    private void initFragmentManager(FragmentManager fragmentManager, int ResId_ID) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (int position = 0; position < list.size(); position++) {
            // Looks up one tag per list position; positions with no stored fragment are skipped.
            Fragment fragment = fragmentManager.findFragmentByTag(makeFragmentName(ResId_ID, position));
            if (fragment != null) {
                fragmentTransaction.detach(fragment);
                fragmentTransaction.remove(fragment);
            }
        }
        // commitAllowingStateLoss lets the removal run even after the host has saved its state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private String makeFragmentName(int ResId_ID, long id) {
        // For example, view id 100 and position 2 give "android:switcher:100:2".
        return "android:switcher:" + ResId_ID + ":" + id;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

}
