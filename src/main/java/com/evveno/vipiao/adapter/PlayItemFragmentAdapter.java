/*
 * Supplies a ViewPager with a ready-made list of PlayItemFragment pages. The state-saving pager
 * adapter can destroy fragments that are off screen and restore their state later. Each page's tab
 * title comes from the ProgramCategoryModel stored under "play_type_info" in that fragment's
 * arguments.
 */
package com.evveno.vipiao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.evveno.vipiao.fragment.PlayItemFragment;
import com.evveno.vipiao.model.ProgramCategoryModel;

import java.util.List;

public class PlayItemFragmentAdapter extends FragmentStatePagerAdapter {

    private List<PlayItemFragment> fragments;

    public void setFragments(List<PlayItemFragment> fragments) {
        this.fragments = fragments;
    }

    public PlayItemFragmentAdapter(FragmentManager fragmentManager,List<PlayItemFragment> fragments){
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        // Returns null when the list is null or empty. Otherwise the index must be within range.
        return fragments != null && !fragments.isEmpty() ? fragments.get(i):null;
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    /**
     * Reads the fragment straight from the list, without going through the pager.
     */
    public Fragment getFragment(int position){
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Requires every fragment's arguments to hold a ProgramCategoryModel under this key.
        return ((ProgramCategoryModel)fragments.get(position).getArguments().get("play_type_info")).getTitle();
    }

}
