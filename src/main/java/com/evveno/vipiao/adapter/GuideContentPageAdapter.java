/*
 * Supplies three guide pages to a ViewPager, each a GuideFragment given a background drawable id
 * under the "index" key. Fragments are created on the first getItem for their position and kept in
 * the public FragmentHolder, so later calls return the same instance. The constructor first
 * removes fragments the FragmentManager holds under the pager's switcher-style tags for positions
 * 0 to 2. That step reads the pager's id, so the ViewPager passed in must already have its id set.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.android.log.Log;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.fragment.GuideFragment;

/**
 * 引导页内容页面适配器
 */
public class GuideContentPageAdapter extends FragmentStatePagerAdapter {
    /**
     * Page count, also the bound of the cleanup loop in initFragmentManager.
     */
    private int pageNum = 3;
    private ViewPager viewPager;
    // 缓存各页Fragment的持有对象
    public FragmentHolder fragmentHolder = new FragmentHolder();
    /**
     * 播放器指针
     */
    private static final int VIEWPAGER_INDEX_ZERO = 0;
    private static final int VIEWPAGER_INDEX_ONE = 1;
    private static final int VIEWPAGER_INDEX_TWO = 2;

    /**
     * 播放器持有对象
     */
    public static class FragmentHolder {
        public GuideFragment firstGuide;
        public GuideFragment secondGuide;
        public GuideFragment thirdGuide;
    }

    /**
     * 引导页内容页面适配器构造函数
     *
     * @param context  上下文
     * @param fm       Fragment管理器
     * @param Viewpage 播放器
     */
    public GuideContentPageAdapter(Context context, FragmentManager fm, ViewPager Viewpage) {
        super(fm);
        this.viewPager = Viewpage;
        // viewPager is assigned before this call because the cleanup builds its tags from the
        // pager's id.
        initFragmentManager(fm);
    }

    /**
     * 获取Fragment持有对象
     *
     * @return FragmentHolder
     */
    public FragmentHolder getFragmentHolder() {
        return fragmentHolder;
    }


    private void initFragmentManager(FragmentManager fm) {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Checks tags for positions 0 to pageNum-1 under the pager's id.
        for (int i = 0; i < pageNum; i++) {
            Fragment fragment = fm.findFragmentByTag(makeFragmentName(viewPager.getId(), i));
            if (fragment != null) {
                fragmentTransaction.detach(fragment);
                fragmentTransaction.remove(fragment);
            }
        }
        // commitAllowingStateLoss lets the removal run even after the host has saved its state.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private String makeFragmentName(int ViewId, long index) {
        // For example, view id 7 and index 1 give "android:switcher:7:1".
        return "android:switcher:" + ViewId + ":" + index;
    }

    @Override
    public BaseFragment getItem(int position) {
        // A fresh Bundle is made on every call but is filled only when the slot for this position
        // is still empty.
        Bundle data = new Bundle();
        GuideFragment fragment = null;
        // Each case creates its fragment once with its own drawable id, then returns the cached
        // instance.
        switch (position) {
            case VIEWPAGER_INDEX_ZERO:
                if (this.fragmentHolder.firstGuide == null) {
                    data.putInt("index", R.drawable.guide_bg1);
                    this.fragmentHolder.firstGuide = GuideFragment.newInstance(data);
                }
                fragment = this.fragmentHolder.firstGuide;
                break;
            case VIEWPAGER_INDEX_ONE:
                if (this.fragmentHolder.secondGuide == null) {
                    data.putInt("index", R.drawable.guide_bg2);
                    this.fragmentHolder.secondGuide = GuideFragment.newInstance(data);
                }
                fragment = this.fragmentHolder.secondGuide;
                break;
            case VIEWPAGER_INDEX_TWO:
                if (this.fragmentHolder.thirdGuide == null) {
                    data.putInt("index", R.drawable.guide_bg3);
                    this.fragmentHolder.thirdGuide = GuideFragment.newInstance(data);
                }
                fragment = this.fragmentHolder.thirdGuide;
                break;
            // Positions outside 0 to 2 are only logged, and null is returned.
            default:
                Log.b("GuideContentPageAdapter", "GuideContentPageAdapter中初始化播放器ViewPager的Fragment的时候匹配出错");
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return pageNum;
    }

    /**
     * 返回当前页位置
     */
    @Override
    public int getItemPosition(Object object) {
        // Returns the pager's current index for whatever object is passed.
        return viewPager.getCurrentItem();
    }
}
