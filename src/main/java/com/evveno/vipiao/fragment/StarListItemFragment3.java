/*
 * Shows a fandom's posts in a vertical list that is paged by a time cursor rather than page
 * numbers. fandom_id and last_created_at go to FandomListVModel.getFandomList. On FANDOM_LIST, the
 * next cursor comes back as obj, and setPageData reads the posts from
 * mFandomListModel.getListPosts(), replaces or appends them, and stores the cursor. Refresh and
 * first load reset last_created_at to the empty string; setPageData checks it with
 * TextHelper.isBlank to choose between replacing and appending. Like taps go through
 * FandomBottomVModel.laudsFandom, and code 103 marks the matching post as lauded and raises its
 * count.
 */
package com.evveno.vipiao.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.activity.LoginNewActivity;
import com.evveno.vipiao.adapter.StarFansListAdapter;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.model.FansPostModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.FandomBottomVModel;
import com.evveno.vipiao.viewmodel.FandomListVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.loadmoreview.MyLoadMoreRecycleView;

import java.util.ArrayList;
import java.util.List;

public class StarListItemFragment3 extends BaseFragment implements View.OnClickListener, ViewBinderListener {

    /**
     * Request code used when a like tap needs login. onActivityResult matches it but takes no
     * action on success.
     */
    public static final int LOGIN_REQUEST_LIKE = 100;			

    private StarFansListAdapter starFansListAdapter;

    private StarListFragment parentFragment;

    private View mView;
    private Context mContext;
    private FandomListVModel mFandomListModel;
    private FandomBottomVModel fandomBottomVModel;
    private List<FansPostModel.BodyItem> data = new ArrayList<FansPostModel.BodyItem>();
	 private String star_id = "";
	 private String fandom_id = "";
	 /**
	  * Paging cursor: it is updated by setPageData after each non-empty reply and reset before any
	  * first-page request.
	  */
	 private String last_created_at = "";
    private MyLoadMoreRecycleView mRecyclerView;
    private EmptyLayout mEmptyLayout;
    private LinearLayoutManager mLayoutManager;
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (null != context) {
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
            // Both keys must be present. If either is missing, star_id and fandom_id both keep
            // their initial values.
            if (bundle.containsKey("star_id") && bundle.containsKey("fandom_id")) {
                star_id = bundle.getString("star_id");
                fandom_id = bundle.getString("fandom_id");
            }
        }
        mFandomListModel = new FandomListVModel(app,getActivity());
    	mFandomListModel.setListener(this);
    	fandomBottomVModel = new FandomBottomVModel(app,getActivity());
    	// Both view models report back to this fragment, so resovleListenerEvent receives list
    	// replies and like results alike.
    	fandomBottomVModel.setListener(this);
    }
    /**
	 * fragment生命周期的方法
	 */
    @Override
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        mView = View.inflate(getActivity(), R.layout.star_fragment_listitem3, null);
		mEmptyLayout = (EmptyLayout) mView.findViewById(R.id.empty_layout);
		mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEmptyLayout.showLoading();
				// The retry resends the cursor last stored, so it repeats the request that failed
				// rather than forcing page one.
				mFandomListModel.getFandomList(fandom_id,last_created_at);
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
	 * 设置RecycleView,滑动时的监听处理,adapter的设置setLayoutManager等
	 */
    public void setRecycleView() {
        mRecyclerView = (MyLoadMoreRecycleView) mView.findViewById(R.id.id_stickynavlayout_innerscrollview);
        mLayoutManager = new LinearLayoutManager(
				mRecyclerView.getContext());
        // The adapter also receives fandomBottomVModel, and its clicks come to this fragment's
        // onClick.
        starFansListAdapter = new StarFansListAdapter(getActivity(),app, data,fandomBottomVModel);
        starFansListAdapter.setClickListener(this);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(starFansListAdapter);
        mRecyclerView.setOnLoadMoreListener(mLayoutManager, starFansListAdapter,
                new MyLoadMoreRecycleView.OnLoadMoreListener() {
                    @Override
                    public void loadMore() {
                        if (starFansListAdapter.isHasMore()) {
                            // There is no page counter here; the cursor from the last non-empty
                            // reply selects the next page.
                            mFandomListModel.getFandomList(fandom_id,last_created_at);
                        }
                    }
                });
        // Reset first, so setPageData treats the reply as a first load and replaces the list.
        last_created_at = "";
        mFandomListModel.getFandomList(fandom_id,last_created_at);
    }
    /**
	 * 初次进入详情页面,获取明星粉丝团信息时的数据设置
	 * @param isRefresh 是否为刷新
	 * */
    public void getPageData(boolean isRefresh) {
    	if(isAdded()){
    		if (isRefresh) {
    			last_created_at = "";
    			mFandomListModel.getFandomList(fandom_id,last_created_at);
    		} else {
    			if (starFansListAdapter != null) {
    				if (starFansListAdapter.getData() != null && starFansListAdapter.getData().size() >= 1) {
    					// Posts are already shown, so only the loading or empty overlay is hidden.
    					mEmptyLayout.hideAll();
    					return;
    				} else {
    					last_created_at = "";
    					mFandomListModel.getFandomList(fandom_id,last_created_at);
    				}
    			}else{
    				// This branch runs if no adapter exists yet. It builds one, attaches it with a
    				// load-more listener, and then loads the first page.
    				starFansListAdapter = new StarFansListAdapter(getActivity(),app, data,fandomBottomVModel);
    				mRecyclerView.setLayoutManager(mLayoutManager);
    				mRecyclerView.setAdapter(starFansListAdapter);
    				mRecyclerView.setOnLoadMoreListener(mLayoutManager, starFansListAdapter,
    						new MyLoadMoreRecycleView.OnLoadMoreListener() {
    					@Override
    					public void loadMore() {
    						if (starFansListAdapter.isHasMore()) {
    							mFandomListModel.getFandomList(fandom_id,last_created_at);
    						}
    					}
    				});
    				last_created_at = "";
    				mFandomListModel.getFandomList(fandom_id,last_created_at);
    			}
    		}
    	}else{
    		if(isRefresh){
    			if(parentFragment!=null){
					parentFragment.setRefreshComplete();
					ToastUtils.showShortToast(getActivity(), "刷新数据失败");
    			}
    		}
    	}
    }

    /**
	 * 设置即将显示的数据:返回数据为空时,若是第一次加载则清空列表并显示empty界面,否则设置没有更多数据;
	 * 返回数据不为空时,第一次加载替换数据,否则追加数据,并记录下一次加载所用的时间
	 * @param lastCreatedAt 下一次加载所用的时间
	 * */
    public void setPageData(String lastCreatedAt) {
    	// Posts are read from the view model; the argument is only the cursor for the next
    	// request.
    	List<FansPostModel.BodyItem> posts = mFandomListModel.getListPosts();
      	if (posts == null || posts.isEmpty()) {
      		// An empty first load clears the adapter and shows the empty view.
      		if(TextHelper.isBlank(last_created_at)){
      			starFansListAdapter.setData(null);
          		starFansListAdapter.setHasMore(true);
      			starFansListAdapter.notifyDataSetChanged();
      			mEmptyLayout.showEmpty();
      		}else{
      			// An empty later load stops load-more, and the cursor keeps its old value.
      			starFansListAdapter.setHasMore(false);
      		}
      	} else {
      		if(TextHelper.isBlank(last_created_at)){
      			starFansListAdapter.setData(posts);
      		}else{
      			starFansListAdapter.addDatas(posts);
      		}
      		starFansListAdapter.notifyDataSetChanged();
      		starFansListAdapter.setHasMore(true);
      		mEmptyLayout.hideAll();
      		// The cursor advances only after a non-empty reply, so failed or empty loads leave it
      		// unchanged.
      		last_created_at = lastCreatedAt;
      		//已有数据不多于5条时继续加载下一页
      		if(starFansListAdapter.getData().size()<=5){
      			mFandomListModel.getFandomList(fandom_id,last_created_at);
      		}
      	}
    }
    /**
	 * 点击刷新、加载更多或点赞时回调的观察者事件,根据情况显示对应的界面
	 * */
  	@Override
  	public void resovleListenerEvent(int way, Object obj) {
  		// The loading flag is cleared for every event, including like results.
  		mRecyclerView.setIsLoadingMore(false);
  		switch (way) {
  		case FandomListVModel.FANDOM_LIST_ERRO:
  			if (parentFragment != null) {
  				parentFragment.setRefreshComplete();
  			}
  			if (mContext != null) {
  				Toast.makeText(mContext, (String) obj,Toast.LENGTH_LONG).show();
  			}
  			// No page is rolled back here. The error view is shown whatever the list already
  			// holds.
  			mEmptyLayout.showError();
  			break;
  		case FandomListVModel.FANDOM_LIST:
  			if (parentFragment != null) {
  				parentFragment.setRefreshComplete();
  			}
  			// On success, obj is the cursor string for the next request.
  			setPageData((String)obj);
  			break;
    	case 103:
    		//点赞成功，更新界面
            for(int i=0;i<starFansListAdapter.getData().size();i++){
            	if(TextUtils.equals(starFansListAdapter.getData().get(i).getId(), (String)obj)){
            		starFansListAdapter.getData().get(i).setIs_lauds(1);
            		starFansListAdapter.getData().get(i).setLauds(starFansListAdapter.getData().get(i).getLauds()+1);
            		starFansListAdapter.notifyDataSetChanged();
            	}
            }
  			break;
  		}
  	}

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_like:
                if (app.isLogining()) {
                	// The view's tag is unboxed as an Integer index into the adapter's data.
                	int position = (Integer)v.getTag();
                	//当前item是否已点赞
                	FansPostModel.BodyItem bodyItem = starFansListAdapter.getData().get(position);
                	// A post already marked with is_lauds of 1 only shows a toast, and no like
                	// request is sent.
                	if(bodyItem.getIs_lauds()==1){
                		ToastUtils.showShortToast(mContext, "已经点过赞了");
                		return;
                	}
                	fandomBottomVModel.laudsFandom(bodyItem.getBar(),bodyItem.getId(),bodyItem.getCreated_at(),1);
                } else {
                    // When not logged in, only the login screen is opened. The tapped post is not
                    // recorded, so nothing is retried after login.
                    ActivityNavigator.openLoginNewForFragmentResult(this,getActivity(),LOGIN_REQUEST_LIKE);
                }
                break;
        }
    }

    /**
	 * 登录页面返回后的回调,目前登录成功后不做处理
	 * */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case LOGIN_REQUEST_LIKE:
            	if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
            	}
                break;
        }
    }

}
