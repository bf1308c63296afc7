/*
 * Shows a star's support list as a paged vertical RecyclerView. The star_id argument and the
 * pageNum counter go to StarListVModel.getSupportData in four cases: for page 1 in setRecycleView,
 * for the next page when the load-more listener fires while the adapter reports more, and for page
 * 1 again on refresh or error retry. Replies come back through resovleListenerEvent. Code 1 passes
 * the model to setPageData, and code -1 shows the message and rolls pageNum back. Handling a reply
 * uses mRecyclerView and mEmptyLayout, which are only set in onCreateView.
 */
package com.evveno.vipiao.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.StarSupportListAdapter;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.model.StarSupportModel;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.StarListVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.loadmoreview.MyLoadMoreRecycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 明星列表
 */
public class StarListItemFragment1 extends BaseFragment implements ViewBinderListener {

	private StarSupportListAdapter starSupportListAdapter;
	private StarListFragment parentFragment;
	private View mView;
	private Context mContext;
	private StarListVModel starListVModel;//明星列表ViewModel类
	/**
	 * Passed to the adapter in setRecycleView. setPageData clears and fills this list, then
	 * notifies the adapter.
	 */
	private List<StarSupportModel.BodyItem> data = new ArrayList<StarSupportModel.BodyItem>();
	private String star_id = "";
	private MyLoadMoreRecycleView mRecyclerView;
	private EmptyLayout mEmptyLayout;
	private LinearLayoutManager mLayoutManager;
	/**
	 * Raised before a load-more request and lowered again when that page fails or comes back
	 * empty, so it ends on the last page that actually loaded. For example, after page 3 arrives a
	 * scroll asks for page 4, and an empty reply puts it back to 3.
	 */
	private int pageNum = 1;//当前页码,从第一页开始

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		if (null != context) {
			// Only a StarListFragment parent is kept. Otherwise parentFragment stays null and the
			// refresh-complete calls below are skipped.
			if (getParentFragment() instanceof StarListFragment) {
				parentFragment = (StarListFragment) getParentFragment();
			}
		}
	}

	/**
	 * fragment生命周期的方法
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		Bundle bundle = getArguments();
		if (bundle != null) {
			if (bundle.containsKey("star_id")) {
				star_id = bundle.getString("star_id");
			}
		}
		starListVModel = new StarListVModel(mContext);
		starListVModel.setListener(this);
	}
	/**
	 * fragment生命周期的方法
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.star_fragment_listitem1, container, false);
		mEmptyLayout = (EmptyLayout) mView.findViewById(R.id.empty_layout);
		mEmptyLayout.setErrorOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//当网络不可用,或者发生其他错误时的的操作,这里先获取第一页明星动态信息
				mEmptyLayout.showLoading();
				// The retry starts over from page 1, so pageNum is reset to match the literal "1"
				// sent.
				pageNum = 1;
				starListVModel.getSupportData(star_id,"1");
			}
		});
		mEmptyLayout.showLoading();
		setRecycleView();
		return mView;
	}

	/**
	 * fragment生命周期的方法
	 */
	@Override
	public void onStop() {
		super.onStop();
	}

	/**
	 * fragment生命周期的方法
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	/**
	 * fragment生命周期的方法
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	/**
	 * fragment生命周期的方法
	 */
	@Override
	public void onDetach() {
		super.onDetach();
	}
	/**
	 * 设置RecycleView,滑动时的监听处理,adapter的设置setLayoutManager等
	 */
	public void setRecycleView() {
		mRecyclerView = (MyLoadMoreRecycleView) mView
				.findViewById(R.id.id_stickynavlayout_innerscrollview);
		mLayoutManager = new LinearLayoutManager(
				mRecyclerView.getContext());
		starSupportListAdapter = new StarSupportListAdapter(getActivity(), data);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setAdapter(starSupportListAdapter);
		mRecyclerView.setOnLoadMoreListener(mLayoutManager,
				starSupportListAdapter, new MyLoadMoreRecycleView.OnLoadMoreListener() {
					@Override
					public void loadMore() {
						// hasMore is set by setPageData, so another page is asked for only after
						// the last reply held at least 10 items.
						if (starSupportListAdapter.isHasMore()) {
							pageNum++;
							starListVModel.getSupportData(star_id, pageNum + "");
						}
					}
				});
		// On a newly created fragment pageNum is still 1 here, so this loads the first page.
		starListVModel.getSupportData(star_id, pageNum + "");
	}
	/**
	 * 初次进入详情页面,获取明星动态信息时的数据设置
	 * @param isRefresh 是否为刷新
	 */
	public void getPageData(boolean isRefresh) {
		// If the fragment is not added, no request is made. A refresh in that state still ends the
		// parent's refresh and shows the failure toast.
		if (isAdded()) {
			if (isRefresh) {
				pageNum = 1;
				starListVModel.getSupportData(star_id, pageNum + "");
			} else {
				// A non-refresh call with items already loaded does nothing, so returning to the
				// tab keeps the current list.
				if (data.size() >= 1) {
					return;
				} else {
					pageNum = 1;
					starListVModel.getSupportData(star_id,
							pageNum + "");
				}
			}
		} else {
			if (isRefresh) {
				if (null != parentFragment) {
					parentFragment.setRefreshComplete();
					ToastUtils.showShortToast(getActivity(), "刷新数据失败");
				}
			}
		}
	}
	/**
	 * 设置即将显示的数据:返回数据为空时,不是第一页则回退页码,是第一页则显示empty界面,并设置没有更多数据;
	 * 返回数据不为空时,第一页先清空原数据再添加,返回数量小于10时表示已是最后一页
	 * @param result 接口返回的数据
	 * */
	public void setPageData(StarSupportModel result) {
		List<StarSupportModel.BodyItem> documents = null;
		if (result != null) {
			if (result.getData() != null) {
				documents = result.getData();
			}
		}
		// A null result, null data and an empty list are all handled the same way.
		if (documents == null || documents.isEmpty()) {
			// An empty later page rolls the counter back, for example from 4 to 3. An empty first
			// page shows the empty view instead.
			if (pageNum > 1) {
				pageNum--;
				starSupportListAdapter.notifyDataSetChanged();
			} else {
				mEmptyLayout.showEmpty();
			}
			starSupportListAdapter.setHasMore(false);
		} else {
			mEmptyLayout.hideAll();
			// Page 1 replaces the list; later pages append to it.
			if (pageNum == 1) {
				data.clear();
			}
			data.addAll(documents);
			// Fewer than 10 items marks the last page. A reply of 7 sets hasMore false, so
			// loadMore stops advancing.
			if (documents.size() < 10) {
				starSupportListAdapter.setHasMore(false);
			} else {
				starSupportListAdapter.setHasMore(true);
			}
			starSupportListAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 点击刷新或者加载更多时回调的观察者事件,根据情况显示对应的界面
	 * */
	@Override
	public void resovleListenerEvent(int way, Object obj) {
		// The parent's refresh is ended for every reply, success or error.
		if (parentFragment != null) {
			parentFragment.setRefreshComplete();
		}
		switch (way) {
			// Error reply: obj is cast to String for the toast.
			case -1:
				if (mContext != null) {
					Toast.makeText(mContext, (String) obj,
							Toast.LENGTH_LONG).show();
				}
				// Clears the loading flag so a later scroll can trigger loadMore again.
				mRecyclerView.setIsLoadingMore(false);
				// A failed later page only rolls back the counter. A failed first page shows the
				// error view, whose click handler retries page 1.
				if (pageNum > 1) {
					pageNum--;
				} else {
					mEmptyLayout.showError();
				}
				break;
			case 1:
				mRecyclerView.setIsLoadingMore(false);
				if(obj!=null){
					setPageData((StarSupportModel)obj);
				}else{
					setPageData(null);
				}
				break;
		}
	}
}
