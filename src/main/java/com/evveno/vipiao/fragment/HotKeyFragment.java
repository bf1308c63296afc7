/*
 * Shows hot search keys from HotKeyVModel with pull-to-refresh, and passes a clicked key to the
 * hosting activity's search when that activity implements Searchable. The view model is created in
 * onCreate, loaded once when the view is built and again on each pull.
 */
package com.evveno.vipiao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evveno.vipiao.R;
import com.evveno.vipiao.activity.Searchable;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.HotKeyVModel;
import com.evveno.widget.emptyview.EmptyLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

public class HotKeyFragment extends BaseFragment implements ViewBinderListener{

	private HotKeyVModel vmodel;
	public PtrFrameLayout mPtrFrameLayout;
	private EmptyLayout emptyLayout;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		vmodel = new HotKeyVModel();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflateAndBind(R.layout.fragment_hot_key, vmodel);

		vmodel.setListener(this);
		vmodel.refresh();

		emptyLayout = (EmptyLayout) root.findViewById(R.id.empty_layout);
		emptyLayout.setEmptyViewRes(R.layout.search_history_empty_layout);

		mPtrFrameLayout = (PtrFrameLayout) root.findViewById(R.id.id_swipe_ly);
		initPtrFrameLayout();
		return root;
	}

	/**
	 * 下拉刷新
	 */
	public void initPtrFrameLayout() {
		// The refresh header stays for at least 1000 ms even when loading ends sooner.
		mPtrFrameLayout.setLoadingMinTime(1000);
		mPtrFrameLayout.setEnabledNextPtrAtOnce(true);

		// header
		final VipiaoHeader header = new VipiaoHeader(getActivity());
		// -1 and -2 are the MATCH_PARENT and WRAP_CONTENT values: full width, with the height of
		// its content.
		header.setLayoutParams(new PtrFrameLayout.LayoutParams(
				-1, -2));
		header.setPtrFrameLayout(mPtrFrameLayout);
		mPtrFrameLayout.setHeaderView(header);
		mPtrFrameLayout.addPtrUIHandler(header);
		mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				vmodel.refresh();
			}

		});
		// The frame is handed to the view model, since this fragment itself never ends a refresh.
		vmodel.setPtrFrameLayout(mPtrFrameLayout);
	}

	@Override
	public void resovleListenerEvent(int action, Object obj) {
		switch (action) {
		case HotKeyVModel.ITEM_CLICK:
			// The clicked key arrives as obj and becomes the search text through toString.
			if (getActivity() instanceof Searchable) {
				((Searchable) getActivity()).search(obj.toString());
			}
			break;
		default:
			break;
		}
	}
}
