/*
 * Pages a fixed list of Fragments in a ViewPager. On construction it removes any fragments the
 * FragmentManager still holds under the pager's tags, so the pager builds its pages from this
 * list.
 */
package com.evveno.vipiao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class MyOrderFragmentAdapter extends FragmentPagerAdapter {

    private List<Fragment> list;

    public MyOrderFragmentAdapter(FragmentManager fm, List<Fragment> list, int layoutId) {
        super(fm);
        this.list = list;
        // list must be assigned before this call, because the cleanup loop walks list.size()
        // positions.
        initFragmentManager(fm, layoutId);
    }

    // Removes fragments still registered under the pager's tags for this container
    private void initFragmentManager(FragmentManager fm, int layoutId) {

        FragmentTransaction transaction = fm.beginTransaction();
        for (int i = 0; i < list.size(); i++) {
            // The tag format matches the one FragmentPagerAdapter uses by default with the
            // container id and item id; since item id defaults to position, positions 0 to size -
            // 1 are checked.
            final Fragment fragment = fm.findFragmentByTag(makeFragmentName(layoutId,i));
            if (fragment != null) {
                transaction.detach(fragment);
                transaction.remove(fragment);
            }
        }
        // The commit allows state loss so it does not throw when state was already saved, and like
        // any commit it runs later, not at once.
        transaction.commitAllowingStateLoss();
    }

    private String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public Fragment getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
