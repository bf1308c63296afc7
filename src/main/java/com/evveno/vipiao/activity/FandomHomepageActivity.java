/*
 * Shows one fan group's homepage. The bar id from the launching intent drives a request through
 * FandomHomepageVModel, whose result comes back through resovleListenerEvent and is handed to a
 * FandomHomepageRecycleViewAdapter inside a pull-to-refresh list. EmptyLayout covers the loading,
 * error and empty states. Pull-to-refresh, load-more, retry taps and login changes all repeat the
 * same request for the same bar id. Like and collect events from the view models, and local
 * broadcasts about edited or deleted posts, change post items in place and redraw the adapter.
 */
package com.evveno.vipiao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.android.textutil.TextHelper;
import com.android.log.Log;
import com.evveno.vipiao.R;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.adapter.FandomHomepageRecycleViewAdapter;
import com.evveno.vipiao.base.DemoLoadMoreView;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.model.FansPostModel;
import com.evveno.vipiao.model.ShareModel;
import com.evveno.vipiao.model.UserDataModel;
import com.evveno.vipiao.model.bean.FandomHomePageBean;
import com.evveno.vipiao.utils.ShareUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.BaseVModel;
import com.evveno.vipiao.viewmodel.FandomBottomVModel;
import com.evveno.vipiao.viewmodel.FandomHomepageVModel;
import com.evveno.widget.emptyview.EmptyLayout;

import java.util.List;

import library.PullToRefreshRecyclerView;

public class FandomHomepageActivity extends SwipeBaseFragmentActivity implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, ViewBinderListener,
		PullToRefreshRecyclerView.PagingableListener {
	/**
	 * Wrapper that supplies swipe refresh and the load-more footer; mRecyclerView is its inner
	 * RecyclerView, which receives the adapter.
	 */
	private PullToRefreshRecyclerView activity_fandom_homepage_recycleview;
	private RecyclerView mRecyclerView;
	private FandomHomepageVModel fandomHomepageVModel;
	FandomBottomVModel fandomBottomVModel;
	private String bar_id;
	private BaseVModel mBaseVModel;
	private FandomHomepageRecycleViewAdapter adapter;
	/**
	 * Message code that ends the refresh and load-more animations and marks the adapter as not
	 * refreshing and having no more items.
	 */
	private static final int TWO_HIDEN_LAYOUT = 1;
	ImageButton fandom_homepage_tetile_back;
	ImageButton fandom_homepage_tetile_share;
	/**
	 * Raw "no" extra from the intent, passed unchanged to the adapter through setIsFandomFrgemnt.
	 */
	private String isFandomFrgment;
	/**
	 * Posts from the last successful response, taken from bean.getData().getPosts(), so editing an
	 * item here edits the object the bean holds; events 103, 105 and 106 search it by post id.
	 */
	private List<FansPostModel.BodyItem> fandomLists;
	/**
	 * Filled from the bar's id in the response, not from a post.
	 */
	private String post_id;
	FandomHomePageBean bean;
	private String title;
	UpdateListBroadcastReceiver updateListBroadcastReceiver;
	EmptyLayout empty_layout;
	/**
	 * Created without a Looper argument, so it binds to the thread constructing the activity and
	 * handleMessage runs there.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case TWO_HIDEN_LAYOUT:
				activity_fandom_homepage_recycleview.setOnRefreshComplete();
				activity_fandom_homepage_recycleview.setOnLoadMoreComplete();
				if (adapter != null) {
					adapter.setHasMore(false);
					adapter.setRefresh(false);
				}
				break;
			}
		};
	};
	/**
	 * Stays false until the first refresh or load-more; while false, every response builds a new
	 * adapter, afterwards responses reuse it.
	 */
	private boolean isFlush = false;
	/**
	 * Repeats the homepage request on any login or logout so per-user flags are reloaded; skipped
	 * when bar_id is null or blank, for example when the intent had no id.
	 */
	private VipiaoApplication.OnUserLoginListener userListener = new VipiaoApplication.OnUserLoginListener() {

		@Override
		public void onLoginOrLogout(UserDataModel.BodyItem newLogin) {
			if (!TextHelper.isBlank(bar_id))
				fandomHomepageVModel.getFandomHomepageDate(bar_id);
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBaseVModel = new BaseVModel();
		fandomHomepageVModel = new FandomHomepageVModel(this, app);
		Log.b("TAG", "fandomHomepageVModel = " + fandomHomepageVModel);
		fandomHomepageVModel.setListener(this);
		inflateAndBind(R.layout.activity_fandom_homepage, fandomHomepageVModel);
		fandomBottomVModel = new FandomBottomVModel(app, this);
		fandomBottomVModel.setListener(this);
		// Registered here and removed in onDestroy, since the anonymous listener keeps a reference
		// to this activity.
		app.registerOnUserLoginListener(userListener);
		initView();
		initData();
		setonclicklistener();
	}
	// 初始化控件
	private void initView() {
		fandom_homepage_tetile_back = (ImageButton) findViewById(R.id.fandom_homepage_tetile_back);
		fandom_homepage_tetile_share = (ImageButton) findViewById(R.id.fandom_homepage_tetile_share);
		activity_fandom_homepage_recycleview = (PullToRefreshRecyclerView) findViewById(R.id.activity_fandom_homepage_recycleview);
		empty_layout = (EmptyLayout) findViewById(R.id.empty_layout);
		mRecyclerView = activity_fandom_homepage_recycleview.getRecyclerView();
		// The loading view stays up until setData hides all overlays or the error callback
		// replaces it.
		empty_layout.showLoading();
	}

	// 数据的传入
	private void initData() {
		Intent intent = getIntent();
		// May be null when the extra is missing; the request below is still sent with it.
		bar_id = intent.getStringExtra("fans_bars_id");
		isFandomFrgment = intent.getStringExtra("no");
		Log.b("TAG", "isFandomFrgment ==" + isFandomFrgment);
		fandomHomepageVModel.getFandomHomepageDate(bar_id);
	}

	// 事件设置
	private void setonclicklistener() {
		fandom_homepage_tetile_back.setOnClickListener(this);
		fandom_homepage_tetile_share.setOnClickListener(this);
		activity_fandom_homepage_recycleview.setSwipeEnable(true);
		activity_fandom_homepage_recycleview
				.setLayoutManager(new LinearLayoutManager(this));
		activity_fandom_homepage_recycleview.setOnRefreshListener(this);
		DemoLoadMoreView loadMoreView = new DemoLoadMoreView(this,
				activity_fandom_homepage_recycleview.getRecyclerView());
		loadMoreView.setLoadmoreString("加载更多");
		loadMoreView.setLoadMorePadding(0);
		activity_fandom_homepage_recycleview.setPagingableListener(this);
		activity_fandom_homepage_recycleview.setLoadMoreFooter(loadMoreView);
		// Both the error view and the empty view retry with the same request after showing loading
		// again.
		empty_layout.setErrorOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				empty_layout.showLoading();
				fandomHomepageVModel.getFandomHomepageDate(bar_id);
			}
		});
		empty_layout.setEmptyOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				empty_layout.showLoading();
				fandomHomepageVModel.getFandomHomepageDate(bar_id);
			}
		});
	}

	// 处理ViewModel回调的事件
	@Override
	public void resovleListenerEvent(int what, Object data) {
		// Drops callbacks that arrive once the activity has started finishing.
		if (isFinishing())
			return;
		switch (what) {
		// A null bean leaves the loading view on screen; otherwise the post list is cached before
		// setData runs.
		case FandomHomepageVModel.GET_FANDOM_HOME_PAGE_DATA_SUCCESS:
			bean = (FandomHomePageBean) data;
			if (bean != null) {
				fandomLists = bean.getData().getPosts();// 获取数据集合
				setData(bean);// 将请求得到的一集合传入RecycleView
			}
			break;
		case FandomHomepageVModel.GET_FANDOM_PAGE_DATA_ERROR:
			empty_layout.showError();
			break;
		// The data carries a message string, shown as a short toast.
		case -103:
			Toast.makeText(this, (String) data, Toast.LENGTH_SHORT).show();
			break;
		// Data is a post id; the first matching post is marked liked and its like count goes up by
		// one, e.g. 4 becomes 5.
		case 103:
			for (FansPostModel.BodyItem item : fandomLists) {
				if (((String) data).equals(item.getId())) {
					Log.b("TAG", "设置前 = = bean.getData().getPosts() = = " + bean.getData().getPosts());
					item.setIs_lauds(1);
					item.setLauds(item.getLauds()+1);
					Log.b("TAG", "设置后 = = bean.getData().getPosts() = =" + bean.getData().getPosts());
					adapter.notifyDataSetChanged();
					break;
				}
			}
			break;
		// Marks only the first post with the given id as collected.
		case 105:
			for (FansPostModel.BodyItem item : fandomLists) {
				if (((String) data).equals(item.getId())) {
					item.setIs_collection(1);
					adapter.notifyDataSetChanged();
					break;
				}
			}
			break;
		// Clears the collected flag on every post whose id matches, redrawing once per match.
		case 106:
			for (int i = 0; i < fandomLists.size(); i++) {
				if (TextUtils.equals(fandomLists.get(i).getId(),
						(String) data)) {
					fandomLists.get(i).setIs_collection(0);
					adapter.notifyDataSetChanged();
				}
			}
			break;
		}

	}

	/**
	 * Title and post_id keep their previous values when the response leaves those fields null.
	 */
	private void setData(FandomHomePageBean bean) {
		if (isFinishing())
			return;
		if (bean.getData().getBar().getId() != null) {
			post_id = bean.getData().getBar().getId();
		}
		if (bean.getData().getBar().getName() != null) {
			title = bean.getData().getBar().getName();
		}
		// Any response before the first refresh, such as a reload after login, replaces the
		// adapter and layout manager; after onRefresh or onLoadMoreItems sets isFlush, later
		// responses reuse the adapter through setBean.
		if (!isFlush || adapter == null) {
			adapter = new FandomHomepageRecycleViewAdapter(app, this,
					fandomBottomVModel, mBaseVModel);
			adapter.setBean(bean);
			LinearLayoutManager layoutManager = new LinearLayoutManager(this);
			layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			mRecyclerView.setLayoutManager(layoutManager);
			adapter.setIsFandomFrgemnt(isFandomFrgment);
			mRecyclerView.setAdapter(adapter);
			// 以下代码用于模拟数据已加载完的情况，请用需求接口中返回的总是来判断，如总数/每页显示条数
			handler.sendEmptyMessageDelayed(TWO_HIDEN_LAYOUT, 1000);
		} else {
			// Turns off hasMore before handing over the new bean.
			adapter.setHasMore(false);
			adapter.setBean(bean);
			adapter.notifyDataSetChanged();
			// 以下代码用于模拟数据已加载完的情况，请用需求接口中返回的总是来判断，如总数/每页显示条数
			handler.sendEmptyMessageDelayed(TWO_HIDEN_LAYOUT, 1000);
		}
		// Removes the loading, error or empty overlay once data is in the list.
		empty_layout.hideAll();
	}

	@Override
	public void onRefresh() {
		isFlush = true;
		if (adapter != null)
			adapter.setRefresh(true);
		getMoreData();
	}

	@Override
	public void onLoadMoreItems() {
		isFlush = true;
		if (adapter != null)
			adapter.setRefresh(true);
		getMoreData();
	}

	/**
	 * Only a logged-in user triggers a request; otherwise the hide message is sent at once, so
	 * pulling while logged out just stops the spinner without fetching.
	 */
	private void getMoreData() {
		if (app != null && app.getLoginUserId() != null) {
			fandomHomepageVModel.getFandomHomepageDate(bar_id);
		} else {
			handler.sendEmptyMessage(TWO_HIDEN_LAYOUT);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fandom_homepage_tetile_back:
			finish();
			break;
		// The link and the share id both use bar_id, and share flag 3 is set on the model.
		case R.id.fandom_homepage_tetile_share:
			// Before the first response arrives, bean and title are null and the share text has an
			// empty title and description.
			String shareDescription = bean == null ? "" : bean.getData()
					.getBar().getDescription();
			String url = UrlConstants.mobileBaseUrl + "postDetail.html?bar_id="
					+ bar_id;
			String imageUrl = app.getDefaultIcon();
			ShareModel shareModel = new ShareModel("听说是一片【" + (title == null ? "" : title)
					+ "】的新大陆?", shareDescription, url, imageUrl);
			shareModel.setShare_flag(3);
			shareModel.setShare_id(bar_id);
			new ShareUtils(FandomHomepageActivity.this, shareModel).show();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Removes the login listener and the broadcast receiver so no callback reaches this
		// activity after it is destroyed.
		super.onDestroy();
		// 取消注册用户登录的回调监听
		app.unregisterOnUserLoginListener(userListener);
		unRegisterDeleteSuccessReceiver();
	}
	
	/**
	 * Acts only when the adapter exists, the bean has a post list and the intent carries a
	 * post_item; a missing is_delete_post extra is treated as an update.
	 */
	public class UpdateListBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (adapter != null && bean.getData().getPosts() != null
					&& intent.getSerializableExtra("post_item") != null) {
				boolean is_delete_post = intent.getBooleanExtra(
						"is_delete_post", false);
				FansPostModel.BodyItem item = (FansPostModel.BodyItem) intent
						.getSerializableExtra("post_item");
				updateDataList(is_delete_post, item);
			}
		}

	}

	/**
	 * Registers at most once, guarded by the null field, for "action_delete_success" through
	 * LocalBroadcastManager, so only broadcasts sent inside this app arrive.
	 */
	public void registerDeleteSuccessReceiver() {
		if (updateListBroadcastReceiver == null && this != null) {
			updateListBroadcastReceiver = new UpdateListBroadcastReceiver();
			IntentFilter intentFilter = new IntentFilter(
					"action_delete_success");
			LocalBroadcastManager.getInstance(this).registerReceiver(
					updateListBroadcastReceiver, intentFilter);
		}
	}

	/**
	 * Does nothing if never registered, and clears the field so a later register call can run
	 * again.
	 */
	private void unRegisterDeleteSuccessReceiver() {
		if (updateListBroadcastReceiver == null || this == null) {
			return;
		}
		LocalBroadcastManager.getInstance(this).unregisterReceiver(
				updateListBroadcastReceiver);
		updateListBroadcastReceiver = null;
	}
	
	/**
	 * Works on the adapter's own list and returns when it is null or empty.
	 */
	public void updateDataList(boolean is_delete_post, FansPostModel.BodyItem postitem) {
		List<FansPostModel.BodyItem> postItems = adapter.getData();
		if (postItems == null || postItems.isEmpty()) {
			return;
		}
		if (!is_delete_post) {
			// Update path: the matching post is swapped for the received one at the same index,
			// then the follow state is copied to every post by the same poster, so following
			// someone from one post shows them followed on all of their posts.
			for (int i = 0; i < postItems.size(); i++) {
				if (TextUtils.equals(postItems.get(i).getId(),
						postitem.getId())) {
					postItems.remove(postItems.get(i));
					postItems.add(i, postitem);
				}
			}
			for (int i = 0; i < postItems.size(); i++) {
				if (TextUtils.equals(postItems.get(i).getPoster(),
						postitem.getPoster())) {
					postItems
							.get(i)
							.getPoster_info()
							.setIs_followers(
									postitem.getPoster_info().getIs_followers());
				}
			}
			adapter.notifyDataSetChanged();
		} else {
			// Delete path: only the first match is removed, and the loop breaks at once because
			// continuing a for-each after removing from the list would throw
			// ConcurrentModificationException; the empty view appears when the last post goes.
			for (FansPostModel.BodyItem item : postItems) {
				if (TextUtils.equals(item.getId(), postitem.getId())) {
					postItems.remove(item);
					adapter.notifyDataSetChanged();
					if (adapter.getData() == null
							|| adapter.getData().isEmpty()) {
						empty_layout.showEmpty();
					}
					break;
				}
			}
		}
	}
}
