/*
 * Shows a star's Fuli list in a two-column grid, paged the same way as the support list. star_id
 * and pageNum go to StarListVModel.getFuliData on first load, load-more, refresh and retry.
 * Replies arrive in resovleListenerEvent as codes 2 and -2, and setPageData turns them into list
 * updates. Tapping an item opens its goods details when app.isLogining() is true. Otherwise the
 * tapped position is stored in a field and the login screen is opened for a result, and
 * onActivityResult opens the item at that position after LOGIN_SUCCESS.
 */
package com.evveno.vipiao.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.evveno.vipiao.R;
import com.evveno.vipiao.activity.LoginNewActivity;
import com.evveno.vipiao.adapter.StarFuliListAdapter;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.model.StarFuliModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.StarListVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.loadmoreview.MyLoadMoreRecycleView;

import java.util.ArrayList;
import java.util.List;

public class StarListItemFragment2 extends BaseFragment implements View.OnClickListener, ViewBinderListener {

    /**
     * Request code passed to the login screen and matched in onActivityResult.
     */
    public static final int LOGIN_REQUEST_DETAIL = 100;

    private StarFuliListAdapter starFuliListAdapter;

    private StarListFragment parentFragment;

    private View mView;
    private Context mContext;
    private StarListVModel starListVModel;//明星列表ViewModel类
    private List<StarFuliModel.BodyItem> data = new ArrayList<StarFuliModel.BodyItem>();
	 private String star_id = "";
    private MyLoadMoreRecycleView mRecyclerView;
    private EmptyLayout mEmptyLayout;
    private GridLayoutManager mLayoutManager;
    /**
     * Raised before each load-more request and lowered when that page fails or comes back empty.
     */
    private int pageNum = 1;//当前页码,从第一页开始
    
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
    public View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent view, so the layout root has no container to take layout
        // parameters from.
        mView = View.inflate(getActivity(), R.layout.star_fragment_listitem2, null);
		mEmptyLayout = (EmptyLayout) mView.findViewById(R.id.empty_layout);
		mEmptyLayout.setErrorOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mEmptyLayout.showLoading();
				pageNum = 1;
				// The retry always asks for page "1", so pageNum is reset first to stay in step.
				starListVModel.getFuliData(star_id,"1");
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
        starFuliListAdapter = new StarFuliListAdapter(getActivity(),app, data);
        // With this fragment as click listener, item taps arrive in onClick below.
        starFuliListAdapter.setClickListener(this);

        mLayoutManager = new GridLayoutManager(mRecyclerView.getContext(), 2 );
        // 最后一项占满整行,其余每项占一列
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // For example, with getItemCount() of 7, positions 0 to 5 fill three rows of two
                // and position 6 gets a row to itself.
                return position == starFuliListAdapter.getItemCount() - 1 ? 2 : 1;
            }
        });
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(starFuliListAdapter);
        mRecyclerView.setOnLoadMoreListener(mLayoutManager, starFuliListAdapter,
                new MyLoadMoreRecycleView.OnLoadMoreListener() {
                    @Override
                    public void loadMore() {
                        // Advances only while the last reply held at least 10 items, as decided in
                        // setPageData.
                        if (starFuliListAdapter.isHasMore()) {
                            pageNum++;
                            starListVModel.getFuliData(star_id,pageNum+"");
                        }
                    }   
                });
        starListVModel.getFuliData(star_id,pageNum+"");
        
    }

    /**
	 * 初次进入详情页面,获取福利信息时的数据设置
	 * @param isRefresh 是否为刷新
	 * */
    public void getPageData(boolean isRefresh) {
    	if(isAdded()){
			if (isRefresh) {
				pageNum = 1;
				starListVModel.getFuliData(star_id,pageNum+"");
			} else if (data.size() >= 1) {
				return;
			} else {
				pageNum = 1;
				starListVModel.getFuliData(star_id,pageNum+"");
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
	 * 设置即将显示的数据:返回数据为空时,不是第一页则回退页码,是第一页则显示empty界面,并设置没有更多数据;
	 * 返回数据不为空时,第一页先清空原数据再添加,返回数量小于10时表示已是最后一页
	 * @param result 接口返回的数据
	 * */
    public void setPageData(StarFuliModel result) {
    	List<StarFuliModel.BodyItem> documents=null;
		if (result != null) {
			if (result.getData() != null) {
				documents = result.getData();
			}
		}
		// An empty later page rolls pageNum back, for example from 3 to 2. An empty first page
		// shows the empty view. Both cases stop further loading.
		if (documents == null || documents.isEmpty()) {
			if (pageNum > 1) {
				pageNum--;
				starFuliListAdapter.notifyDataSetChanged();
			} else {
				mEmptyLayout.showEmpty();
			}
			starFuliListAdapter.setHasMore(false);
		} else {
			mEmptyLayout.hideAll();
			// Page 1 replaces the list; later pages append.
			if (pageNum == 1) {
				data.clear();
			}
			data.addAll(documents);
			// A reply of fewer than 10 items ends paging. A full reply of 10 keeps load-more
			// active.
			if (documents.size() < 10) {
				starFuliListAdapter.setHasMore(false);
			} else {
				starFuliListAdapter.setHasMore(true);
			}
			starFuliListAdapter.notifyDataSetChanged();
		}
    }
    /**
	 * 点击刷新或者加载更多时回调的观察者事件,根据情况显示对应的界面
	 * */
  	@Override
  	public void resovleListenerEvent(int way, Object obj) {
  		if (parentFragment != null) {
  			parentFragment.setRefreshComplete();
  		}
  		switch (way) {
  		// Error reply: obj is cast to String for the toast. A later page rolls back the counter,
  		// and page 1 shows the error view.
  		case -2:
  			if (mContext != null) {
  				Toast.makeText(mContext, (String) obj,
  						Toast.LENGTH_LONG).show();
  			}
  			mRecyclerView.setIsLoadingMore(false);
  			if (pageNum > 1) {
  				pageNum--;
  			} else {
  				mEmptyLayout.showError();
  			}
  			break;
  		// Success reply: a null obj is passed on as null, which setPageData treats as an empty
  		// page.
  		case 2:
  			mRecyclerView.setIsLoadingMore(false);
  			if(obj!=null){
				setPageData((StarFuliModel)obj);
			}else{
				setPageData(null);
			}
  			break;
  		}
  	}

    /**
     * position is written whenever an item is tapped. onActivityResult reads the
     * same field after a login, and it starts at 0.
     */
    int position;
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.content_parent_layout:
                if (app.isLogining()) {
                    // The view's tag is unboxed as an Integer, so each clickable item must carry
                    // its position as its tag.
                    position = (Integer)v.getTag();
                    if (position >= 0 && starFuliListAdapter.getData().get(position) != null) {
                        StarFuliModel.BodyItem bodyItem = starFuliListAdapter.getData().get(position);
                        ActivityNavigator.openGoodsDetails(getActivity(),bodyItem.getId());
                    }
                    
                } else {
                    // The position is saved before leaving for login, so onActivityResult can open
                    // the same item.
                    position = (Integer)v.getTag();
                    ActivityNavigator.openLoginNewForFragmentResult(StarListItemFragment2.this,getActivity(),LOGIN_REQUEST_DETAIL);
                }
                break;
        }
    }

    /**
	 * 登录页面返回后的回调,登录成功时打开之前点击的福利详情
	 * */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case LOGIN_REQUEST_DETAIL:
			// Other result codes leave the screen as it is.
			if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
				// The item opened is whatever the adapter holds at the stored index when the
				// result arrives.
				if (position >= 0 && starFuliListAdapter.getData().get(position) != null) {
					StarFuliModel.BodyItem bodyItem = starFuliListAdapter.getData().get(position);
					ActivityNavigator.openGoodsDetails(getActivity(),bodyItem.getId());
				}
			}
			break;
		default:
			break;
		}
	}
	
    
}
