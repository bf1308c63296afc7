/*
 * Lists the accounts the logged-in user follows, in pages of page_size rows. onCreate creates a
 * MyFansFollowsVModel with this activity as its listener, builds the views and requests page 1
 * through initData. Replies come back through resovleListenerEvent, which reads page to decide
 * whether to replace the rows, append them or undo a failed page step. upDragLoadMore runs when
 * the list is scrolled to the bottom, and updateFootView then decides whether further pages may
 * load.
 */
package com.evveno.vipiao.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.MyFansFollowsListAdapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.model.FansFollowsModel;
import com.evveno.vipiao.model.PersonalInfoBean;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.MyFansFollowsVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.jazzlistview.RefreshListView;
import com.evveno.widget.jazzlistview.RefreshListView.OnScrollBottomCallBack;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 */
public class MyFollowsActivity extends SwipeBaseFragmentActivity implements
		OnClickListener, ViewBinderListener, OnScrollBottomCallBack {
	private MyFansFollowsVModel vModel;
	private TextView tv_center_common_title;
	private ImageView left_icon;
	private List<PersonalInfoBean> list=new ArrayList<PersonalInfoBean>();
	private RefreshListView mFollowListView;
	private PtrFrameLayout mSwipeRefreshLayout;
	private EmptyLayout mEmptyLayout;
	public boolean isFlush;
	private int page=1;
	private int page_size =10;
	private MyFansFollowsListAdapter listAdapter;
	private String mIntentUserId;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The view model must exist before initView, because the adapter created there receives
		// it.
		vModel = new MyFansFollowsVModel(app, this);
		vModel.setListener(this);
		setContentView(R.layout.activity_my_follows);
		// Every page request on this screen is made for this id.
		mIntentUserId=app.getLoginUserId();
		initView();
		initData();
	}

	private void initView() {
		left_icon = (ImageView) findViewById(R.id.left_icon);
		left_icon.setVisibility(View.VISIBLE);
		left_icon.setOnClickListener(this);
		tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
		tv_center_common_title.setVisibility(View.VISIBLE);
		tv_center_common_title.setText("我的关注");

		mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
		// The error and empty views both retry with a fresh page-1 load, and they show the loading
		// state first so the layout does not look stuck.
		mEmptyLayout.setErrorOnClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mEmptyLayout.showLoading();
				initData();
			}
		});
		mEmptyLayout.setEmptyOnClick(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mEmptyLayout.showLoading();
				initData();
			}
		});

		// The loading view stays until the first reply switches it to content, empty or error.
		mEmptyLayout.showLoading();

		mSwipeRefreshLayout = (PtrFrameLayout) findViewById(R.id.swipe_ly);
		// 刷新状态最短持续时间
		mSwipeRefreshLayout.setLoadingMinTime(1000);
		mSwipeRefreshLayout.setEnabledNextPtrAtOnce(true);

		VipiaoHeader header = new VipiaoHeader(this);
		header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
		header.setPtrFrameLayout(mSwipeRefreshLayout);
		mSwipeRefreshLayout.setHeaderView(header);
		mSwipeRefreshLayout.addPtrUIHandler(header);

		// A pull-down goes through initData, so it always reloads from page 1 and replaces the
		// current rows.
		mSwipeRefreshLayout.setPtrHandler(new PtrDefaultHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				isFlush = true;
				initData();
			}

		});

		mFollowListView = (RefreshListView) findViewById(R.id.list_view);
		mFollowListView.setOnScrollBottomCallBack(this);
		listAdapter=new MyFansFollowsListAdapter(this, vModel);
		mFollowListView.setAdapter(listAdapter);
		mFollowListView.setOnItemClickListener(listAdapter);
	}
	
	private void initData() {
		page=1;
		// The "0" argument is what separates this request from MyFansActivity, which sends "1".
		// page is reset first so the reply counts as a refresh.
		vModel.getFansFollows(mIntentUserId, "0", new StringBuilder().append(page).toString(), new StringBuilder().append(page_size).toString());
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_icon:
			finish();
			break;
		}
	}

	@Override
	public void resovleListenerEvent(int what, Object data) {
		switch (what) {
		case MyFansFollowsVModel.GET_FANS_FOLLOWS_DATA_ERROR:
			mFollowListView.completeRefresh();
			mSwipeRefreshLayout.refreshComplete();
			// Undoes the increment made by upDragLoadMore, so failing on page 3 returns page to 2
			// and the next scroll retries page 3.
			if (page > 1) {
				page--;
			} else {
				mEmptyLayout.showError();
			}
			break;
		case MyFansFollowsVModel.POST_FOLLOWS_DATA_ERROR:
			ToastUtils.showShortToast(this, data.toString());
			break;
		case MyFansFollowsVModel.GET_FANS_FOLLOWS_DATA_SUCCESS:
			Log.e("data", String.valueOf(data)+"aaaaaaa");
			// A reply counts as content only if both data and its inner data are present and at
			// least one customer is listed. Anything else goes to the empty or footer branch.
			if (data!=null&&((FansFollowsModel)data).getData()!=null&&((FansFollowsModel)data).getData().getCustomers().size()>0) {
				//page=1为刷新
				if (page==1) {
					list.clear();
					list=((FansFollowsModel)data).getData().getCustomers();
					Log.e("data", data.toString()+"qqqqqq");
					listAdapter.setData(list);
					listAdapter.notifyDataSetChanged();
				}else {//上拉加载
					List<PersonalInfoBean> li =((FansFollowsModel)data).getData().getCustomers();
					// Appending to the adapter's list and pointing list at it keeps both holding
					// the same rows across pages.
					List<PersonalInfoBean> adapterList = listAdapter.getData();
					adapterList.addAll(li);
					list = adapterList;
					listAdapter.setData(list);
					Log.e("data", data.toString()+"bbbbbbb");
					listAdapter.notifyDataSetChanged();
				}
				mEmptyLayout.hideAll();
				updateFootView((FansFollowsModel) data);
			} else{
				if (page==1) {
					mEmptyLayout.showEmpty();
				}else {
					Log.e("data", String.valueOf(data)+"cccccccc");
					// An empty later page passes null, which leaves pages at 0 and shows the
					// nothing footer.
					updateFootView(null);
				}
			}
			mSwipeRefreshLayout.refreshComplete();
			break;
		case MyFansFollowsVModel.POST_FOLLOWS_DATA_SUCCESS:
			// Flips the follow flag of every row matching the returned id, "0" to "1" or "1" to
			// "0", and refreshes the list after each match.
			for (int i = 0; i < list.size(); i++) {
				if (TextUtils.equals(list.get(i).getId(), (String) data)) {
					if (list.get(i).getFollow().equals("0")) {
						list.get(i).setFollow("1");
					}else {
						if (list.get(i).getFollow().equals("1")) {
							list.get(i).setFollow("0");
						}
					}
					listAdapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}
	@Override
	public void upDragLoadMore() {
		// page is raised before the request so the reply is treated as an append; a failure lowers
		// it again.
		page++;
		vModel.getFansFollows(mIntentUserId, "0", new StringBuilder().append(page).toString(), new StringBuilder().append(page_size).toString());
	}
	
	/**
	 * Total pages is the total rounded up: 30 rows at 10 per page gives exactly 3, while 31 gives
	 * 3 + 1 = 4. Once page reaches that count the nothing footer replaces the more footer and
	 * setCanLoad(false) stops further scroll loads.
	 */
	public void updateFootView(FansFollowsModel list) {
		int pages = 0;// 总页数
		if (list != null) {
			if (list.getData().getPagination().getTotal() % page_size == 0) {
				pages = list.getData().getPagination().getTotal() / page_size;
			} else {
				pages = list.getData().getPagination().getTotal() / page_size + 1;
			}
		}
		if (pages <= page) {
			View footView = LayoutInflater.from(this).inflate(
					R.layout.nothing_foot_view, null);
			mFollowListView.setFootView(footView);
			mFollowListView.setCanLoad(false);
		} else {
			View footView = LayoutInflater.from(this).inflate(
					R.layout.more_foot_view, null);
			mFollowListView.setFootView(footView);
			mFollowListView.setCanLoad(true);
		}
	}
}
