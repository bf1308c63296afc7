/*
 * Pages through a fixed list of fragments, one per position. Before paging starts, the constructor
 * removes any fragments the manager still holds under the pager's tags for these positions. The
 * pager then adds the instances from getItem instead of reattaching old ones.
 */
package com.evveno.vipiao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * 卡券适配器
 */
public class CardConpousFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> list;

    public CardConpousFragmentAdapter(FragmentManager fragmentManager, List<Fragment> list, int containerId) {
        super(fragmentManager);
        this.list = list;
        initFragmentManager(fragmentManager, containerId);
    }

    private void initFragmentManager(FragmentManager fragmentManager, int containerId) {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        for (int i = 0; i < list.size(); i++) {
            // The tag must match the pager's own naming, which joins the container id and the item
            // id; the default item id is the position.
            Fragment fragment = fragmentManager.findFragmentByTag(makeFragmentName(containerId, i));
            if (fragment != null) {
                fragmentTransaction.detach(fragment);
                fragmentTransaction.remove(fragment);
            }
        }
        // Committed allowing state loss, so it can run even after the host has saved its state.
        fragmentTransaction.commitAllowingStateLoss();

    }

    //与FragmentPagerAdapter生成的tag格式一致,getItemId返回的是position
    private String makeFragmentName(int viewId, long position) {
        // With container id 7 and position 2 this gives the same tag the pager would have used for
        // that page.
        return "android:switcher:" + viewId + ":" + position;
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
