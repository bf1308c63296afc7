/*
 * Shows one user's forum posts as a paged list with a like action on each post. PersonalHomeVModel
 * fetches pages by user id and a cursor (last_created_at), and FandomBottomVModel sends likes.
 * Both report back through resovleListenerEvent, which clears the load-more flag, tells the parent
 * activity that refreshing is done, and dispatches on the action code. setPageData flattens each
 * returned group's posts into forumsAll, marks the group boundaries and moves the cursor forward;
 * a blank cursor means the response is the first page.
 */
package com.evveno.vipiao.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.android.log.Log;
import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.activity.PersonalHomeActivity;
import com.evveno.vipiao.adapter.PersonalForumsAdapter;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.model.ForumItemBean;
import com.evveno.vipiao.model.PersonalForumsModel;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.FandomBottomVModel;
import com.evveno.vipiao.viewmodel.PersonalHomeVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.loadmoreview.MyLoadMoreRecycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 个人主页 贴吧的fragment
 * 
 * 
 */
public class PersonalForumsFragment extends BaseFragment implements OnClickListener,ViewBinderListener{
	private Context mContext;
	private View rootView;
	private PersonalForumsAdapter forumsAdapter;
	private LinearLayoutManager mLayoutManager;
	private MyLoadMoreRecycleView mRecyclerView;
	private List<ForumItemBean>  forumsAll = new ArrayList<ForumItemBean>();
	private PersonalHomeActivity parentActivity;
	private PersonalHomeVModel mPersonalHomeVModel;
	/**
	 * Read from the "intent_user_id" argument; it stays empty when the argument is absent.
	 */
	private String  mIntentUserId = "";
	
	/**
	 * Paging cursor: the created_at of the last post shown. When it is blank, the next response
	 * replaces the list instead of appending to it.
	 */
	private String last_created_at = ""; // 分页单独处理
	public EmptyLayout mEmptyLayout;
	private  FandomBottomVModel fandomBottomVModel;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity != null && activity instanceof PersonalHomeActivity) {
			parentActivity = (PersonalHomeActivity) activity;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = getActivity();
		// Both view models report to this fragment, so every result from either one arrives in
		// resovleListenerEvent.
		mPersonalHomeVModel = new PersonalHomeVModel(mContext);
		mPersonalHomeVModel.setListener(this);
		
		fandomBottomVModel = new  FandomBottomVModel(app,getActivity());
		fandomBottomVModel.setListener(this);
		if (getArguments() != null) {
			if (getArguments().containsKey(
					"intent_user_id")) {
				mIntentUserId = getArguments().getString(
						"intent_user_id");
			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = View.inflate(mContext, R.layout.personal_fragment_forums, null);
		
		mEmptyLayout = (EmptyLayout) rootView.findViewById(R.id.empty_layout);
		mEmptyLayout.setErrorOnClick(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Retrying from the error view starts again at the first page, because getPageData
				// clears the cursor.
				mEmptyLayout.showLoading();
				getPageData();
			}
		});
		mEmptyLayout.showLoading();
		setRecycleView();
		
		getPageData();
	
		return rootView;
	}

	
	
	public void setRecycleView() {
		mRecyclerView = (MyLoadMoreRecycleView) rootView.findViewById(R.id.id_stickynavlayout_innerscrollview);
		// 创建布局管理
		mLayoutManager = new LinearLayoutManager(mRecyclerView.getContext());
		forumsAdapter = new PersonalForumsAdapter(getActivity());
		forumsAdapter.setClickListener(this);
		
		// 设置布局管理器
		mRecyclerView.setLayoutManager(mLayoutManager);
		
		// 设置Adapter
		mRecyclerView.setAdapter(forumsAdapter);

		mRecyclerView.setOnLoadMoreListener(mLayoutManager, forumsAdapter,new MyLoadMoreRecycleView.OnLoadMoreListener() {
			@Override
			public void loadMore() {
				// hasMore becomes false only after a request with a non-blank cursor returns no
				// groups, which stops further paging.
				if (forumsAdapter.isHasMore()) {
					Log.i("PersonalForumsFragment", "loadMore");
					getMoreData();
				}
			}
		});
		
		

	}
	
	
	/**
	 * 获取首页面数据
	 */
	public void getPageData() {
		// Clearing the cursor makes setPageData treat the reply as a first page and clear
		// forumsAll.
		last_created_at = "";
		mPersonalHomeVModel.getUserFourmList(mIntentUserId, last_created_at);
	}
	/**
	 * 获取更多数据
	 */
	public void getMoreData() {
		mPersonalHomeVModel.getUserFourmList(mIntentUserId, last_created_at);
	}
	/**
	 * Merges one response into forumsAll. It appends when the cursor is set and replaces the list
	 * otherwise, then advances the cursor. An empty response means either "no posts" or "end of
	 * list", depending on the cursor.
	 */
	private void setPageData(PersonalForumsModel mmodel) {

		// 先处理数据
		List<PersonalForumsModel.PersonalForumItem> before = mmodel.getData();
		if (before != null && before.size() > 0) {
			// A non-blank cursor means this reply continues the list, so the new posts are
			// collected and appended.
			if (!TextHelper.isBlank(last_created_at)) {
				Log.i("PersonalForumsFragment",before.size()+"---a---");
				List<ForumItemBean> forumsAdd = new ArrayList<ForumItemBean>();
				for (PersonalForumsModel.PersonalForumItem item : before) {
					 List<ForumItemBean> forums = item.getPosts();
					 // Flags the first and last post of each group, so the adapter can draw group
					 // edges. A group holding one post gets both flags.
					 forums.get(0).isFirstFlag = true;
					 forums.get(forums.size()-1).isLastFlag = true;
					 forumsAdd.addAll(forums);
				}
				
				forumsAll.addAll(forumsAdd);
				forumsAdapter.setList(forumsAll);
				}else{
					Log.i("PersonalForumsFragment",before.size()+"---v---");
					// First page: earlier posts are dropped before the new groups are added.
					forumsAll.clear();
					for (PersonalForumsModel.PersonalForumItem item : before) {
						 List<ForumItemBean> forums = item.getPosts();
						 forums.get(0).isFirstFlag = true;
						 forums.get(forums.size()-1).isLastFlag = true;
						 forumsAll.addAll(forums);
					}
					
					forumsAdapter.setList(forumsAll);
				}
			
			forumsAdapter.setHasMore(true);
			// The cursor moves to the created_at of the last post overall, which is the value the
			// next getMoreData sends.
			last_created_at = forumsAll.get(forumsAll.size() - 1).getCreated_at();
			forumsAdapter.notifyDataSetChanged();
			mEmptyLayout.hideAll();
			// A short list is topped up right away. For example, a first page of 3 posts triggers
			// another request, and this repeats until the list holds 6 or more posts or an empty
			// reply sets hasMore to false.
			if (forumsAdapter.getList().size() <= 5) {
				mPersonalHomeVModel.getUserFourmList(mIntentUserId, last_created_at);
			}
		} else {
			// Nothing came back for the first page: the list is cleared and the empty view is
			// shown.
			if (TextHelper.isBlank(last_created_at)) {
				Log.i("PersonalForumsFragment","empty");
				forumsAdapter.setList(null);
				forumsAdapter.setHasMore(true);
				forumsAdapter.notifyDataSetChanged();
				mEmptyLayout.showEmpty();
			} else {
				Log.i("PersonalForumsFragment","没有更多了");
				// Later pages ran out, so only paging is stopped and the posts already shown stay.
				forumsAdapter.setHasMore(false);
			}
		}
	}
	
	
	@Override
	public void resovleListenerEvent(int action, Object data) { // 接收listener的回调
		// This runs for every action, including like results, so the load-more state is reset
		// either way.
		mRecyclerView.setIsLoadingMore(false);
		if(parentActivity!=null){
			parentActivity.setRefreshComplete();
		}
		switch (action) {
		case PersonalHomeVModel.GET_USER_POSTS_DATA_SUCCESS:
			mEmptyLayout.hideAll();
			setPageData((PersonalForumsModel) data);
			break;
		// Action 103 carries a post id. Each matching post is marked as liked and its like count
		// goes up by one locally, without reloading.
		case 103:
			String id = (String) data;
			for (int i = 0; i < forumsAll.size(); i++) {
				if (TextUtils.equals(forumsAll.get(i).getId(), id)) {
					forumsAll.get(i).setIs_lauds(1);
					forumsAll.get(i).setLauds(forumsAll.get(i).getLauds() + 1);
					forumsAdapter.notifyDataSetChanged();
				}
			}
			break;
		case PersonalHomeVModel.GET_USER_POSTS_DATA_ERROR:
			mEmptyLayout.showError();
			break;
		}
	}
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_like: {
			// The view's tag holds the adapter position, which is used as an index into the
			// adapter's list.
			int position = (int) v.getTag();
			Log.i("position", position+"");
			ForumItemBean forumItemBean = forumsAdapter.getList().get(position);
			// is_lauds of 1 marks a post this user has already liked; only otherwise is a like
			// request sent, with the post's bar, id and created_at.
			if(forumItemBean.getIs_lauds() == 1){
				ToastUtils.showShortToast(mContext, "已经点过赞了");
			}else{
				fandomBottomVModel.laudsFandom(forumItemBean.getBar(), forumItemBean.getId(), forumItemBean.getCreated_at(), 1);
			}
		}
			break;
		}
	}

}
