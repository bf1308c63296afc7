/*
 * Pages home-screen banners, building one BannerFragment per banner item. Built fragments are
 * cached in a SparseArray keyed by position, so repeated getItem calls return the same instance
 * until setData clears the cache.
 */
package com.evveno.vipiao.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import com.evveno.vipiao.fragment.BannerFragment;
import com.evveno.vipiao.model.BannerModel;

import java.util.List;

/**
 * 主页Banner图页面适配器
 */
public class BannerPageAdapter extends FragmentStatePagerAdapter {
    public void setData(List<BannerModel.BodyItem> data) {
        // Swapping the list clears fragCache so every position is rebuilt from the new items.
        this.data = data;
        fragCache.clear();
    }

    private List<BannerModel.BodyItem> data;
    /**
     * Position-to-fragment cache; entries live until the next setData.
     */
    private SparseArray<BannerFragment> fragCache;

    public BannerPageAdapter(FragmentManager fm) {
        super(fm);
        fragCache = new SparseArray<BannerFragment>();
    }

    @Override
    public Fragment getItem(int i) {
        // On a cache miss the fragment is built from data.get(i), so setData must have supplied a
        // list covering i.
        BannerFragment f = fragCache.get(i);
        if (f == null) {
            f = new BannerFragment();
            f.setBannerModel(data.get(i));
            fragCache.put(i, f);
        }
        return f;
    }

    @Override
    public int getCount() {
        // Shows zero pages until setData supplies a list.
        return data == null ? 0 : data.size();
    }
}
