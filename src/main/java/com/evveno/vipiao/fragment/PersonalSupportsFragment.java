/*
 * Shows a user's supports in a paged load-more list with a loading, empty and error overlay:
 * joined supports, or released ones when is_fans_leader is true. getPageData restarts at page 1,
 * and getMoreData asks for the next page when the recycler's load-more listener fires and the
 * adapter still reports more. Both go through PersonalHomeVModel, whose results come back in
 * resovleListenerEvent. That method shows the error or empty state, or hands a non-empty page to
 * setPageData. pageNum is shared by all of these and must match the page last requested.
 */
package com.evveno.vipiao.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.log.Log;
import com.evveno.vipiao.R;
import com.evveno.vipiao.activity.PersonalHomeActivity;
import com.evveno.vipiao.adapter.PersonalSupportListAdapter;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.model.PersonalSupportsModel;
import com.evveno.vipiao.model.SupportItemBean;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.PersonalHomeVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.loadmoreview.MyLoadMoreRecycleView;

import java.util.ArrayList;
import java.util.List;

public class PersonalSupportsFragment extends BaseFragment implements ViewBinderListener{
	
	private Context mContext;
	private View rootView;
	public EmptyLayout mEmptyLayout;
	public boolean isLoading=true;
	private PersonalSupportListAdapter supportListAdapter;
	private LinearLayoutManager mLayoutManager;

	private PersonalHomeActivity parentActivity;
	private PersonalHomeVModel mPersonalHomeVModel;
	private MyLoadMoreRecycleView mRecyclerView;
	
	
	private String mIntentUserId="";
	public boolean is_fans_leader=false;
	/**
	 * Set when getPageData runs before onCreate has built the view model, so the request is
	 * replayed once it exists.
	 */
	private boolean loadOnCreate = false;
	private int pageNum = 1;
	private int pageSize = 10;
	/**
	 * Flattened rows from every loaded page, handed to the adapter; it is cleared only when a
	 * non-empty first page arrives.
	 */
	private List<SupportItemBean> supportList=new ArrayList<SupportItemBean>();
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if(activity != null && activity instanceof PersonalHomeActivity){
			parentActivity = (PersonalHomeActivity) activity;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		mPersonalHomeVModel = new PersonalHomeVModel(mContext);
		mPersonalHomeVModel.setListener(this);
		if (getArguments() != null && getArguments().containsKey("intent_user_id")) {
			mIntentUserId = getArguments().getString("intent_user_id");
        }
		// The profile can arrive before the pager creates this page; its load then starts here.
		if (loadOnCreate) {
			getPageData();
		}
	}
	
	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView=View.inflate(mContext, R.layout.personal_fragment_supports, null);
		mEmptyLayout = (EmptyLayout) rootView.findViewById(R.id.empty_layout);
		mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEmptyLayout.showLoading();
				isLoading=true;
				// Retry goes through the parent activity's getPageData rather than this fragment's
				// own.
				parentActivity.getPageData();
			}
		});
		mEmptyLayout.showLoading();
		isLoading=true;
		setRecycleView();
		return rootView;
	}
	
	public void setRecycleView(){
		mRecyclerView=(MyLoadMoreRecycleView) rootView.findViewById(R.id.id_stickynavlayout_innerscrollview);
		mLayoutManager = new LinearLayoutManager(mRecyclerView.getContext());
		supportListAdapter = new PersonalSupportListAdapter(getActivity());
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setAdapter(supportListAdapter);
		mRecyclerView.setOnLoadMoreListener(mLayoutManager,supportListAdapter,new MyLoadMoreRecycleView.OnLoadMoreListener() {
			@Override
			public void loadMore() {
				// hasMore is set after each response, so a short or empty page stops further
				// requests.
				if (supportListAdapter.isHasMore()) {
					getMoreData();
				}
			}
		});
	}
	
	public void getPageData(){
		pageNum = 1;//重置pageNum
		// A null view model means onCreate has not run yet.
		if (mPersonalHomeVModel == null) {
			loadOnCreate = true;
			return;
		}
		// Both lists take the same user id and paging arguments as strings.
		if(!is_fans_leader){
			mPersonalHomeVModel.getJoinedSupportList(mIntentUserId,pageNum+"",pageSize+"");
		}else{
			mPersonalHomeVModel.getReleaseSupportList(mIntentUserId,pageNum+"",pageSize+"");
		}
	}
	public void getMoreData(){
		if(!is_fans_leader){
			// The pre-increment advances the page before the request is sent. If that page later
			// comes back empty, the number is stepped back.
			mPersonalHomeVModel.getJoinedSupportList(mIntentUserId,++pageNum +"",pageSize+"");
		}else{
			mPersonalHomeVModel.getReleaseSupportList(mIntentUserId,++pageNum+"",pageSize+"");
		}
	}
	private void setPageData(PersonalSupportsModel model){
		List<PersonalSupportsModel.PersonalSupportItem> supportItems = model.getData().getSupports();
		Log.b("support---------look", "supportItems------" + supportItems.toString());
		if(supportItems!=null&&supportItems.size()>0){
			mEmptyLayout.hideAll();
			if (pageNum == 1) {//如果是第一页数据，则清空数据集合
				supportList.clear();
			}
			for (PersonalSupportsModel.PersonalSupportItem model2 : supportItems) {
				// The first support of each date group is marked with the group's date flag, so
				// the adapter can tell where a date starts. For example, groups of 3 and 2
				// supports add 5 rows, with rows 0 and 3 marked.
				model2.getSupports().get(0).hasDateFlag=true;
				model2.getSupports().get(0).dateFlag=model2.getDate_flag();
				supportList.addAll(model2.getSupports());
			}
			supportListAdapter.setList(supportList);
			supportListAdapter.notifyDataSetChanged();
			// Compares the number of date groups with pageSize, not the number of flattened rows.
			// For example, 10 groups keep loading on, while 7 groups stop it.
			if (supportItems.size()<pageSize) {
				supportListAdapter.setHasMore(false);//没有更多数据
			}else{
				supportListAdapter.setHasMore(true);//有更多数据
			}
		}else{
			// On an empty later page, the page number is stepped back. On an empty first page, the
			// empty view is shown.
			if (pageNum > 1) {
				pageNum--;
				supportListAdapter.notifyDataSetChanged();
			}else{
				mEmptyLayout.showEmpty();
			}
			supportListAdapter.setHasMore(false);//没有更多数据
		}
	}
	
	@Override
	public void resovleListenerEvent(int data, Object obj) {
		// The parent's refresh indicator is ended on every callback, whether it is a success or an
		// error.
		if (parentActivity!=null) {
			parentActivity.setRefreshComplete();
		}
		switch (data) {
		//请求出错
		case PersonalHomeVModel.GET_JOINED_SUPPORTS_DATA_ERROR:
		case PersonalHomeVModel.GET_RELEASE_SUPPORTS_DATA_ERROR:
			mEmptyLayout.showError();
			isLoading=false;
			break;
		//请求返回数据
		case PersonalHomeVModel.GET_RELEASE_SUPPORTS_DATA_SUCCESS:
		case PersonalHomeVModel.GET_JOINED_SUPPORTS_DATA_SUCCESS:
			PersonalSupportsModel searchBean=(PersonalSupportsModel)obj;
			// On an empty result after page 1, pageNum is stepped back. For example, an empty page
			// 3 returns pageNum to 2, so the next load-more asks for page 3 again. Loading more is
			// also stopped. An empty first page shows the empty view.
			if (searchBean.getData().getSupports() == null || 
					searchBean.getData().getSupports().size() <= 0) {
				//没有数据
				isLoading=false;
				if (pageNum > 1) {
					pageNum--;
					supportListAdapter.setHasMore(false);//没有更多数据
				}else{
					mEmptyLayout.showEmpty();
				}
				return;
			}
			//联网成功，并有数据
			mEmptyLayout.hideAll();
			isLoading=false;
			// Reached only with a non-empty page, which is appended, or replaces the list when it
			// is page 1.
			setPageData(searchBean);
			break;
		default:
			break;
		}
	}
}
