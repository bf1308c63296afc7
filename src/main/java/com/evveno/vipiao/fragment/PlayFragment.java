package com.evveno.vipiao.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.PlayItemFragmentAdapter;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.model.ProgramCategoryModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The shows tab: one PlayItemFragment per program category (the categories the app boot data
 * stored), under a tab strip. The page of the current program type id is selected.
 */
public class PlayFragment extends BaseFragment {

    private String currentProgramTypeId = "";
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private PlayItemFragmentAdapter mAdapter;
    private List<ProgramCategoryModel> categories;

    /** Sets the type id before the fragment is shown. */
    public void initCurrentProgramTypeId(String programTypeId) {
        currentProgramTypeId = programTypeId == null ? "" : programTypeId;
    }

    /** Sets the type id while the fragment is shown, and turns to its page. */
    public void setCurrentProgramTypeId(String programTypeId) {
        initCurrentProgramTypeId(programTypeId);
        selectCurrentType();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_play, container, false);
        mTabLayout = (TabLayout) view.findViewById(R.id.play_tab_layout);
        mViewPager = (ViewPager) view.findViewById(R.id.play_view_pager);
        mAdapter = new PlayItemFragmentAdapter(getChildFragmentManager(), new ArrayList<PlayItemFragment>());
        mViewPager.setAdapter(mAdapter);
        mTabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        mTabLayout.setupWithViewPager(mViewPager);
        loadCategories();
        return view;
    }

    private void loadCategories() {
        categories = mSharePreUtils.getProgramCategories();
        List<PlayItemFragment> fragments = new ArrayList<PlayItemFragment>();
        if (categories != null) {
            for (ProgramCategoryModel category : categories) {
                PlayItemFragment fragment = new PlayItemFragment();
                Bundle args = new Bundle();
                args.putSerializable("play_type_info", category);
                fragment.setArguments(args);
                fragments.add(fragment);
            }
        }
        mAdapter.setFragments(fragments);
        mAdapter.notifyDataSetChanged();
        selectCurrentType();
    }

    private void selectCurrentType() {
        if (mViewPager == null || categories == null) {
            return;
        }
        for (int i = 0; i < categories.size(); i++) {
            if (TextUtils.equals(categories.get(i).getId(), currentProgramTypeId)) {
                mViewPager.setCurrentItem(i, false);
                return;
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden || mAdapter == null) {
            return;
        }
        if (mAdapter.getCount() == 0) {
            // The categories arrive with the boot data, which may come after the first showing.
            loadCategories();
            return;
        }
        // The city may have changed on another tab meanwhile.
        Fragment current = mAdapter.getFragment(mViewPager.getCurrentItem());
        if (current instanceof PlayItemFragment && current.getView() != null) {
            ((PlayItemFragment) current).flushDataByCity();
        }
    }
}
