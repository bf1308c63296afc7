/*
 * Shows a paged list of forum posts collected by one user, whose id arrives through
 * getCollectionForumsData. Requests go through ForumsCollectionVModel. Results come back through
 * resovleListenerEvent, along with follow, like and collection events, and that method patches the
 * adapter's list in place and refreshes it. Paging uses last_created_at as a cursor: blank means
 * the first page, otherwise it holds the created_at of the last item received. The EmptyLayout
 * switches between loading, error, empty and content states, and onCreateView must run before the
 * data methods because they use the adapter and views it creates.
 */
package com.evveno.vipiao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.log.Log;
import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.activity.FandomActivity;
import com.evveno.vipiao.activity.PersonalHomepageActivity;
import com.evveno.vipiao.adapter.FandomRecyclerViewAdapter;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.model.FansPostModel;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.FandomBottomVModel;
import com.evveno.vipiao.viewmodel.ForumsCollectionVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.loadmoreview.MyLoadMoreRecycleView;

import java.util.ArrayList;
import java.util.List;

/**
 * 帖子收藏
 */
public class ForumsCollectionFragment extends BaseFragment implements ViewBinderListener {

	private View mView;
	/**
	 * Volatile because the thread started in showDataError polls this field until onCreateView
	 * assigns it.
	 */
	private volatile EmptyLayout mEmptyLayout;

	private LinearLayoutManager mLayoutManager;
	private FandomRecyclerViewAdapter mMyForumsAndCollectionForumsAdapter;
	private MyLoadMoreRecycleView mRecyclerView;
	private String last_created_at = "";
	private String last_collection_time = "";
	private PersonalHomepageActivity personalHomepageActivity;
	private ForumsCollectionVModel mForumsCollectionVModel;
	private FandomBottomVModel fandomBottomVModel;

	private TextView look_forums;

	private String collection_id;

	/**
	 * Set when the empty-page button opens FandomActivity, so onResume reloads the homepage data
	 * once the user comes back.
	 */
	private boolean jump_flag = false;

	public static final int EMPTY_SLEEP_FINISH = 1;
	/**
	 * Bound to the looper of the thread constructing the fragment, normally the main thread, so
	 * the polling thread posts showError here instead of touching the view itself.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == EMPTY_SLEEP_FINISH) {
				mEmptyLayout.showError();
			}
		}

	};
	private TextView empty_forums_tv;
	/**
	 * Makes setEmpty run only on the first getCollectionForumsData call; later calls with another
	 * id keep the first wording.
	 */
	private boolean setEmptyFlag = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Both view models report back to this fragment through resovleListenerEvent;
		// fandomBottomVModel is also handed to the adapter.
		mForumsCollectionVModel = new ForumsCollectionVModel(getActivity());
		mForumsCollectionVModel.setListener(this);

		fandomBottomVModel = new FandomBottomVModel(app, getActivity());
		fandomBottomVModel.setListener(this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mView = inflateAndBind(R.layout.person_fandom_list_fragment, mForumsCollectionVModel);
		mEmptyLayout = (EmptyLayout) mView.findViewById(R.id.empty_layout);
		// The empty view is replaced before look_forums and empty_forums_tv are looked up, since
		// both live inside that layout.
		mEmptyLayout.setEmptyViewRes(R.layout.collection_froums_empty_layout);
		look_forums = (TextView) mEmptyLayout.findViewById(R.id.look_forums);
		empty_forums_tv = (TextView) mEmptyLayout.findViewById(R.id.empty_forums_tv);
		look_forums.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getActivity(), FandomActivity.class);
				startActivity(intent);
				jump_flag = true;
			}
		});
		// Retry asks the hosting activity to reload its homepage data; personalHomepageActivity is
		// only set when onAttach saw a PersonalHomepageActivity.
		mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEmptyLayout.showLoading();
				personalHomepageActivity.getPersonalHomePageData();
			}
		});

		mEmptyLayout.showLoading();

		setRecycleView();
		return mView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (jump_flag) {
			Log.c("ForumsCollectionFragment", "帖子收藏刷新执行了");
			mEmptyLayout.showLoading();
			personalHomepageActivity.getPersonalHomePageData();
			jump_flag = false;
		}
	}

	/**
	 * If the error arrives before onCreateView, a thread sleeps in 200 ms steps until mEmptyLayout
	 * is set, then posts EMPTY_SLEEP_FINISH so showError runs through the handler.
	 */
	public void showDataError(){
		if (null != mEmptyLayout) {
			mEmptyLayout.showError();
		}else{
			Thread thread = new Thread(){
				@Override
				public void run() {
					super.run();
					while (mEmptyLayout == null) {
						SystemClock.sleep(200);
					}
					handler.sendEmptyMessage(EMPTY_SLEEP_FINISH);
				}
			};
			thread.start();
		}
	}
	/*
	 * 配置recycleview
	 */
	public void setRecycleView() {

		mRecyclerView = (MyLoadMoreRecycleView) mView.findViewById(R.id.id_stickynavlayout_innerscrollview);

		mLayoutManager = new LinearLayoutManager(mRecyclerView.getContext());
		mMyForumsAndCollectionForumsAdapter = new FandomRecyclerViewAdapter(
				getActivity(), app, mForumsCollectionVModel, fandomBottomVModel);
		mMyForumsAndCollectionForumsAdapter.setIsAddBarNameItem(true);

		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setAdapter(mMyForumsAndCollectionForumsAdapter);

		// Load-more only fetches when the adapter's hasMore flag, kept up to date by setData, is
		// true.
		mRecyclerView.setOnLoadMoreListener(mLayoutManager,
				mMyForumsAndCollectionForumsAdapter, new MyLoadMoreRecycleView.OnLoadMoreListener() {

					/**
					 * 加载更多数据
					 */

					@Override
					public void loadMore() {
						if (mMyForumsAndCollectionForumsAdapter.isHasMore()) {
							getMoreData();
						}
					}
				});
	}

	/**
	 * 空页面需要改变
	 */
	public void setEmpty() {
		// Only when the logged-in user owns this collection is the button to browse posts shown.
		if (app.getLoginUserId().equals(collection_id)) {
			look_forums.setVisibility(View.VISIBLE);
			empty_forums_tv.setText("您还没有收藏任何帖子哦");
		} else {
			look_forums.setVisibility(View.GONE);
			empty_forums_tv.setText("TA还没有收藏任何帖子哦");
		}
	}

	/**
	 * 获取收藏帖子数据
	 */
	public void getCollectionForumsData(String collection_id) {

		this.collection_id = collection_id;
		mMyForumsAndCollectionForumsAdapter.setOtherUserId(collection_id);
		if (setEmptyFlag) {
			setEmpty();
			setEmptyFlag = false;
		}
		// Both cursors are cleared so this request fetches the first page and setData replaces the
		// adapter data instead of appending to it.
		last_created_at = "";
		last_collection_time = "";
		mForumsCollectionVModel.getCollectionForumsData(this.collection_id,
				last_created_at);
	}

	/**
	 * 获取更多帖子信息
	 */
	public void getMoreData() {
		// Reuses collection_id and the cursor left by the previous setData, so
		// getCollectionForumsData must have run first.
		mForumsCollectionVModel.getCollectionForumsData(collection_id,
				last_created_at);
	}

	/**
	 * 与activity建立联系
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity != null && activity instanceof PersonalHomepageActivity) {
			this.personalHomepageActivity = (PersonalHomepageActivity) activity;
		}
	}

	@Override
	public void resovleListenerEvent(int action, Object obj) {
		// Every event ends any load-more or pull-to-refresh in progress, whatever the action.
		mRecyclerView.setIsLoadingMore(false);
		if (null != personalHomepageActivity) {
			personalHomepageActivity.setRefreshComplete();
		}

		// This is the adapter's own list, so the cases below change its items in place and then
		// notify.
		List<FansPostModel.BodyItem> list = mMyForumsAndCollectionForumsAdapter
				.getData();
		switch (action) {
		case ForumsCollectionVModel.GET_COLLECTION_FORUMS_DATA_SUCCESS:
			if (null == obj) {
				setData(null);
			} else {
				setData((FansPostModel.BodyItem) obj);
			}
			break;
		case 101:// 关注成功
			// The homepage follow count changes only on the logged-in user's own page; obj is the
			// poster's id and every post by that poster gets the new flag.
			if (collection_id.equals(app.getLoginUserId())) {
				if(null != personalHomepageActivity){
					personalHomepageActivity.getPersonalHomePageVModel().addFollowsNum();
				}
			}
			for (int i = 0; i < list.size(); i++) {
				if (TextUtils.equals(list.get(i).getPoster(), (String) obj)) {
					list.get(i).getPoster_info().setIs_followers(1);
					mMyForumsAndCollectionForumsAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 102:// 取消关注成功
			if (collection_id.equals(app.getLoginUserId())) {
				if(null != personalHomepageActivity){
					personalHomepageActivity.getPersonalHomePageVModel().deleteFollowsNum();
				}
			}
			for (int i = 0; i < list.size(); i++) {
				if (TextUtils.equals(list.get(i).getPoster(), (String) obj)) {
					list.get(i).getPoster_info().setIs_followers(0);
					mMyForumsAndCollectionForumsAdapter.notifyDataSetChanged();
				}
			}
			break;
		// Here obj is the post id and the count moves by one, e.g. 12 lauds become 13 on 103 and
		// 11 on 104.
		case 103:// 点赞成功
			for (int i = 0; i < list.size(); i++) {
				if (TextUtils.equals(list.get(i).getId(), (String) obj)) {
					list.get(i).setIs_lauds(1);
					list.get(i).setLauds(list.get(i).getLauds() + 1);
					mMyForumsAndCollectionForumsAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 104:// 取消点赞
			for (int i = 0; i < list.size(); i++) {
				if (TextUtils.equals(list.get(i).getId(), (String) obj)) {
					list.get(i).setIs_lauds(0);
					list.get(i).setLauds(list.get(i).getLauds() - 1);
					mMyForumsAndCollectionForumsAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 105:// 收藏成功
			for (int i = 0; i < list.size(); i++) {
				if (TextUtils.equals(list.get(i).getId(), (String) obj)) {
					list.get(i).setIs_collection(1);
					mMyForumsAndCollectionForumsAdapter.notifyDataSetChanged();
				}
			}
			break;
		case 106:// 取消收藏成功
			// The break stops at the first post with the matching id; on the owner's page it is
			// removed, on another user's page it stays and is only marked not collected.
			List<FansPostModel.BodyItem> removeList = new ArrayList<FansPostModel.BodyItem>();
			for (int i = 0; i < list.size(); i++) {
				if (TextUtils.equals(list.get(i).getId(), (String) obj)) {
					if (app.getLoginUserId().equals(collection_id)) {
						removeList.add(list.get(i));
					} else {
						list.get(i).setIs_collection(0);
						Log.c("collection", "removeList没有执行");
					}
					break;
				}
			}

			// 只有查看自己的收藏时才移除该帖子
			if (removeList.size() > 0) {
				Log.c("collection", "removeAll没有执行");
				list.removeAll(removeList);
			}
			// A removal can leave the list empty, e.g. when the only collected post was
			// uncollected, which switches to the empty page.
			if (list.isEmpty()) {
				mMyForumsAndCollectionForumsAdapter.setData(null);
				mMyForumsAndCollectionForumsAdapter.notifyDataSetChanged();
				mEmptyLayout.showEmpty();
			} else {
				mMyForumsAndCollectionForumsAdapter.setData(list);
				mMyForumsAndCollectionForumsAdapter.notifyDataSetChanged();
			}

			break;

		// For these actions obj is a message string, shown as a long toast.
		case -106:
		case -105:
		case -103:
		case -101:
			String data = (String) obj;
			Toast.makeText(getActivity(), data, Toast.LENGTH_LONG).show();
			break;
		case ForumsCollectionVModel.GET_COLLECTION_FORUMS_DATA_ERROR:
			mEmptyLayout.showError();
			break;
		}
	}

	/**
	 * 数据预处理,判断是否还有更多
	 * 
	 * @param item
	 */
	public void setData(FansPostModel.BodyItem item) {
		// The new page is read from the view model, while item only supplies the next cursor.
		List<FansPostModel.BodyItem> list = mForumsCollectionVModel
				.getListPosts();
		if (list != null && !list.isEmpty()) {// 有数据
			Log.a("ForumsCollectionFragment", list.size() + "");
			// last_created_at still holds the value from before this response, so blank means this
			// is the first page.
			if (!TextHelper.isBlank(last_created_at)) {
				// 不能是刚进来的时候
				Log.a("ForumsCollectionFragment", "add");
				mMyForumsAndCollectionForumsAdapter.addDatas(list);
			} else {
				Log.a("ForumsCollectionFragment", "set");
				mMyForumsAndCollectionForumsAdapter.setData(list);
			}
			// A first page with fewer than 10 posts ends paging, e.g. 7 posts give hasMore false
			// and 10 give true; later non-empty pages keep hasMore true until an empty page
			// arrives.
			if (TextHelper.isBlank(last_created_at) && list.size() < 10) {
				mMyForumsAndCollectionForumsAdapter.setHasMore(false);
			} else {
				mMyForumsAndCollectionForumsAdapter.setHasMore(true);
			}
			// A null item leaves both cursors unchanged, so the next load-more sends the same
			// cursor again.
			if (null != item) {
				last_created_at = item.getCreated_at();
				last_collection_time = item.getCollection_time();
			}

			Log.a("ForumsCollectionFragment", "last_created_at "
					+ last_created_at);
			Log.a("ForumsCollectionFragment", "last_collection_time "
					+ last_collection_time);
			Log.a("ForumsCollectionFragment", mMyForumsAndCollectionForumsAdapter.getData().size() + "");
			mMyForumsAndCollectionForumsAdapter.notifyDataSetChanged();
			mEmptyLayout.hideAll();
		} else {
			// An empty response on the first page shows the empty view; on a later page it only
			// stops further loading.
			if (TextHelper.isBlank(last_created_at)) {
				// 没有数据
				Log.a("ForumsCollectionFragment", "empty");
				mMyForumsAndCollectionForumsAdapter.setData(null);
				mMyForumsAndCollectionForumsAdapter.setHasMore(true);
				mMyForumsAndCollectionForumsAdapter.notifyDataSetChanged();
				mEmptyLayout.showEmpty();
			} else {
				// 没有更多了
				Log.a("ForumsCollectionFragment", "没有更多了");
				mMyForumsAndCollectionForumsAdapter.setHasMore(false);

			}
		}
	}
	
	/**
	 * With isRemove the post with model's id is dropped; otherwise that post is replaced by model
	 * and its follow flag is copied to every post by the same poster. Nothing happens when the
	 * adapter list is null or empty.
	 */
	public void updateDataList(boolean isRemove, FansPostModel.BodyItem model) {
		// 遍历，查找是否有相同id的数据
		List<FansPostModel.BodyItem> list = mMyForumsAndCollectionForumsAdapter
				.getData();
		if (list != null && !list.isEmpty()) {
			if (isRemove) {
				// 移除
				for (FansPostModel.BodyItem item : list) {
					if (TextUtils.equals(item.getId(), model.getId())) {
						// The break right after the removal keeps the for-each from going on over
						// the changed list.
						list.remove(item);
						mMyForumsAndCollectionForumsAdapter.notifyDataSetChanged();
						break;
					}
				}
				if (list.isEmpty()) {
					mMyForumsAndCollectionForumsAdapter.setData(null);
					mMyForumsAndCollectionForumsAdapter.notifyDataSetChanged();
					mEmptyLayout.showEmpty();
				}
			} else {
				// 替换
				for (int i = 0; i < list.size(); i++) {
					if (TextUtils.equals(list.get(i).getId(), model.getId())) {
						// Removing and then inserting at i keeps the replacement at the same
						// position.
						list.remove(list.get(i));
						list.add(i, model);
					}
				}
				for (int i = 0; i < list.size(); i++) {
					if (TextUtils.equals(list.get(i).getPoster(), model.getPoster())) {
						list.get(i).getPoster_info().setIs_followers(model.getPoster_info().getIs_followers());
					}
				}
				mMyForumsAndCollectionForumsAdapter.notifyDataSetChanged();
			}
		}
	}

}
