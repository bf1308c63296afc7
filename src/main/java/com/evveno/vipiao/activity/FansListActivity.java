/*
 * Shows a paginated list of a user's followers, with pull to refresh, load more on scrolling to
 * the bottom, and a follow or unfollow button on each row. FansFollowVModel fetches pages of 10
 * with type "1", and FandomBottomVModel changes follow state; both report to resovleListenerEvent.
 * The page number and the flags mLoadingMore and mReloadPending work together so that a full
 * reload asked for during load more waits for that page's response. The footer switches between
 * "more" and "nothing" based on the pagination total.
 */
package com.evveno.vipiao.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.FansFollowAdapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.model.FansAndFollowModel;
import com.evveno.vipiao.model.PosterModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.FandomBottomVModel;
import com.evveno.vipiao.viewmodel.FansFollowVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.jazzlistview.RefreshListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class FansListActivity extends SwipeBaseFragmentActivity implements
	View.OnClickListener, ViewBinderListener,RefreshListView.OnScrollBottomCallBack{

	private String mIntentUserId ;
	
	private PtrFrameLayout mSwipeRefreshLayout;
	
	private RefreshListView mFansListView;
	
	private FandomBottomVModel mFandomBottomVModel ;
	
	/**
	 * Rows behind the adapter. Row views carry their position as a tag, which indexes this list
	 * for clicks and follow updates.
	 */
	private List<PosterModel> mCustomersModelList;
	
	private FansFollowVModel mFansFollowVModel;
	
	private FansFollowAdapter mAdapter;
	
	public EmptyLayout mEmptyLayout;
	
    RelativeLayout titleBackRl;
    
	ImageView titleBackBtn;
	
    /**
     * Set by pull to refresh. When it is true and an adapter exists, a first page is swapped into
     * that adapter instead of a new adapter being built.
     */
    public boolean isFlush;
	    
	private int page = 1;
	
	private int page_size = 10;
	
	/**
	 * True from a load-more request until its response is handled in finishLoadMore.
	 */
	private boolean mLoadingMore;
	
	/**
	 * Records a full reload that was deferred because a later page was still loading.
	 */
	private boolean mReloadPending;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mFansFollowVModel = new FansFollowVModel();
		mFansFollowVModel.setListener(this);

		mFandomBottomVModel = new FandomBottomVModel(app,this);
		mFandomBottomVModel.setListener(this);

		inflateAndBind(R.layout.activity_fans_follow_list, mFansFollowVModel);

		mIntentUserId = getIntent().getStringExtra(
				"fans_list_user_id");

		initView();
		
		// Runs after initView because the response handler uses the list view, empty layout and
		// refresh layout found there.
		getFansListData();
	}
	
	private void initView(){

		mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
		mEmptyLayout.setEmptyViewRes(R.layout.fans_empty_layout);
		// Tapping the error view or the empty view shows the spinner and starts a full reload from
		// page 1.
		mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mEmptyLayout.showLoading();
				getFansListData();
				
			}
		});
		
		mEmptyLayout.setEmptyOnClick(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mEmptyLayout.showLoading();
				getFansListData();
			}
		});
		mEmptyLayout.showLoading();
		
		mSwipeRefreshLayout = (PtrFrameLayout) findViewById(R.id.swipe_ly);
		

		// The refresh header stays for at least 1000 ms.
		mSwipeRefreshLayout.setLoadingMinTime(1000);
		mSwipeRefreshLayout.setEnabledNextPtrAtOnce(true);
		VipiaoHeader header = new VipiaoHeader(this);
		header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
		header.setPtrFrameLayout(mSwipeRefreshLayout);
		mSwipeRefreshLayout.setHeaderView(header);
		mSwipeRefreshLayout.addPtrUIHandler(header);
		// Pulling down sets isFlush and reloads from page 1, or defers the reload if a later page
		// is loading.
		mSwipeRefreshLayout.setPtrHandler(new PtrDefaultHandler(){
			@Override
			public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
				isFlush=true;
				getFansListData();
			}
			
			
		});
		titleBackRl = (RelativeLayout) findViewById(R.id.common_title_back_rl);
		titleBackBtn = (ImageView) findViewById(R.id.common_title_back_btn);
        TextView centerTv = (TextView) findViewById(R.id.common_title_center_tv);
        centerTv.setText("粉丝");
        titleBackBtn.setVisibility(View.VISIBLE);
        titleBackRl.setOnClickListener(this);
	    mFansListView = (RefreshListView) findViewById(R.id.list_view);
	    // Makes this activity receive upDragLoadMore when the list reaches its bottom.
	    mFansListView.setOnScrollBottomCallBack(this);
	   
	}
	
	public void getFansListData() {
		// Any full reload restarts at page 1, so the response replaces the list instead of
		// appending to it. A reload asked for while a later page is loading waits for that page.
		if (mLoadingMore) {
			mReloadPending = true;
			return;
		}
		page = 1;
		mFansFollowVModel.getFansFollowListData(mIntentUserId, page, page_size, "1");
	}
	@Override
	public void upDragLoadMore() {
		// Set before the page moves on, so any full reload requested until the response arrives is
		// deferred rather than resetting page mid-request.
		mLoadingMore = true;
		page ++;
		mFansFollowVModel.getFansFollowListData(mIntentUserId, page, page_size, "1");
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_back_rl:
			finish();
			break;
		case R.id.fandom_header:
			// The tag is the row position as an Integer, so this list must still match the
			// adapter's rows.
			ActivityNavigator.openPersonalHome(this,mCustomersModelList.get((Integer)(v.getTag())).getId());
			break;
		case R.id.fandom_follow:
			// A selected button means the user already follows this row, so it sends 0 to cancel;
			// otherwise it sends 1 to follow.
			if(v.isSelected()){
				mFandomBottomVModel.followAndCancelFandom(mCustomersModelList.get((Integer)(v.getTag())).getId(), 0);
			}else{
				mFandomBottomVModel.followAndCancelFandom(mCustomersModelList.get((Integer)(v.getTag())).getId(), 1);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void resovleListenerEvent(int typeCode, Object obj) {
		switch (typeCode) {
		case FansFollowVModel.GET_FANS_LIST_DATA_ERROR://失败
			// A failed later page keeps the loaded rows and goes back one page; a failed first
			// page shows the error view.
			mFansListView.completeRefresh();
			mSwipeRefreshLayout.refreshComplete();
			if (page > 1) {
				page--;
			} else {
				mEmptyLayout.showError();
			}
			// Called on both failure and success, so a deferred reload always runs once the later
			// page settles.
			finishLoadMore();
			break;
		case FansFollowVModel.GET_FANS_LIST_DATA_SUCCESS://获取全部粉丝列表	
			// Data counts as present only when every level of the response is non-null and the
			// customer list is non-empty.
			if(obj != null&&((FansAndFollowModel)obj).getData()!=null&&((FansAndFollowModel)obj).getData().getCustomers()!=null
					&&((FansAndFollowModel)obj).getData().getCustomers().size()>0){//有数据
				
				if (page == 1) {
						     	
					mCustomersModelList = ((FansAndFollowModel)obj).getData().getCustomers();
					
			    	if(isFlush&&mAdapter != null){
			    		mAdapter.setList(mCustomersModelList);
			    		mAdapter.notifyDataSetChanged();
			    	}else{
			    		mAdapter = new FansFollowAdapter(app, ((FansAndFollowModel)obj).getData().getCustomers(), this,this);
			    		mFansListView.setAdapter(mAdapter);
			    	}
				} else {

					// Appends onto the adapter's own list and points mCustomersModelList at it, so
					// follow updates change the rows being shown.
					List<PosterModel> _list = mAdapter.getList();
					
					_list.addAll(((FansAndFollowModel)obj).getData().getCustomers());
					mCustomersModelList = _list;
					mAdapter.setList(_list);
					mAdapter.notifyDataSetChanged();
				}
				
				
				mEmptyLayout.hideAll();
				
				updateFootView(((FansAndFollowModel)obj));

			} else {//无数据
				// An empty first page shows the empty view. An empty later page passes null, which
				// gives a page count of 0 and so the "nothing" footer.
				if (page == 1) {

					mEmptyLayout.showEmpty();
					
				} else {
					updateFootView(null);
				}
			}
			mSwipeRefreshLayout.refreshComplete();
			finishLoadMore();
			break;
		case 3:
			ActivityNavigator.openLoginNew(this);
			Toast.makeText(this, (String)obj, Toast.LENGTH_SHORT).show();
			break;
		// These codes only show obj as a short toast.
		case -102:
		case -101:
			Toast.makeText(this, (String)obj, Toast.LENGTH_SHORT).show();
			break;
		case 101:
			// Marks every row whose id equals obj as followed, with 1 here and 0 for code 102,
			// then refreshes the adapter.
			for (int i = 0; i < mCustomersModelList.size(); i++) {
				if (mCustomersModelList.get(i).getId().equals((String)obj)) {
					mCustomersModelList.get(i).setIs_followers(1);
					mAdapter.setList(mCustomersModelList);
					mAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 102:
			for (int i = 0; i < mCustomersModelList.size(); i++) {
				if (mCustomersModelList.get(i).getId().equals((String)obj)) {
					mCustomersModelList.get(i).setIs_followers(0);
					mAdapter.setList(mCustomersModelList);
					mAdapter.notifyDataSetChanged();
				}
			}
			break;
		default:
			break;
		}

	}
	
	/**
	 * Does nothing for full-reload responses, so only the end of a load more clears the flag and
	 * runs a pending reload.
	 */
	private void finishLoadMore() {
		if (!mLoadingMore) {
			return;
		}
		mLoadingMore = false;
		if (mReloadPending) {
			mReloadPending = false;
			getFansListData();
		}
	}
	
	public void updateFootView(FansAndFollowModel mfansModel){
		
		int total = 0;
		
		int pageCount = 0;
		
		if(mfansModel!=null){
			total = mfansModel.getData().getPagination().getTotal();
			// Ceiling division: a total of 25 with page_size 10 gives 25/10 = 2 plus 1 = 3 pages,
			// while a total of 20 gives exactly 2.
			pageCount = total%page_size==0?total/page_size:total/page_size+1;
		}
		
		// On page 3 of 3, or with a null model (page count 0), the "nothing" footer is shown and
		// further loading is disabled.
		if(pageCount <= page){//没有更多数据
			
			LayoutInflater layoutInflater = LayoutInflater.from(this);
			View nomore = layoutInflater.inflate(R.layout.nothing_foot_view, null);
			mFansListView.setFootView(nomore);
			mFansListView.setCanLoad(false);
		}else{//有更多数据
			View more = LayoutInflater.from(this).inflate(R.layout.more_foot_view, null);
			mFansListView.setFootView(more);
			mFansListView.setCanLoad(true);
			
		}
		
	}
	


}
