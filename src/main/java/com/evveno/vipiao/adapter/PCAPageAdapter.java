/*
 * Supplies a pager with three pages. Each page is a PCAFragment built from a PCAVModel numbered by
 * its index from 0 to 2. Fragments are created once per position and then reused from a cache.
 */
package com.evveno.vipiao.adapter;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.util.SparseArray;

import com.evveno.vipiao.fragment.PCAFragment;
import com.evveno.vipiao.viewmodel.PCAVModel;

import java.util.ArrayList;
import java.util.List;

public class PCAPageAdapter extends FragmentStatePagerAdapter {
	private int PAGE_COUNT = 3;
	/**
	 * Cached fragments get the listener only when first created, so setPcaListener must be called
	 * before any page is requested. Each page's model is passed as a serializable "pca_model"
	 * argument.
	 */
	private SparseArray<PCAFragment> fragCache = new SparseArray();
	private List<PCAVModel> models = new ArrayList();
	private PCAFragment.PCAListener pcaListener;
	public void setPcaListener(PCAFragment.PCAListener pcaListener) {
        this.pcaListener = pcaListener;
    }

	public PCAPageAdapter(FragmentManager fm) {
		super(fm);
		for (int i = 0; i < PAGE_COUNT; i++) {
			models.add(new PCAVModel(i));
		}
	}

	@Override
	public PCAFragment getItem(int position) {
		
		PCAFragment frag = fragCache.get(position);
		if (frag == null) {
			frag = new PCAFragment();
			Bundle b = new Bundle();
			b.putSerializable("pca_model", models.get(position));
			frag.setArguments(b);
			frag.setPCAListener(pcaListener);
			fragCache.put(position, frag);
		}
    	return frag;
	}
	
	public List<PCAVModel> getModels() {
		return models;
	}

	@Override
	public int getCount() {
		return models == null ? 0 : models.size();
	}
}
