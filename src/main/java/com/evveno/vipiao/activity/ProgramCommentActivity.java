/*
 * Lists the comments for one program, whose id comes from the Intent, in pages of ten.
 * Pull-to-refresh reloads page 1, and scrolling to the end loads the next page while the adapter
 * reports more. ProgramCommentVModel fetches and deletes comments and reports back through
 * resovleListenerEvent, which clears both loading indicators and then routes to setData or to the
 * error and delete handling. The page field is shared state: loadData resets it to 1, getMoreData
 * increments it, and setData and updateFootView read it to choose between replace and append and
 * to decide whether more pages remain. Writing a comment needs a login; a successful login opens
 * the editor, and an OK result from the editor reloads the list.
 */
package com.evveno.vipiao.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.ProgramCommentAdapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.model.PaginationIntModel;
import com.evveno.vipiao.model.ProgramCommentItemBean;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.ComDialogUtils;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.ProgramCommentVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.loadmoreview.MyLoadMoreRecycleView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class ProgramCommentActivity extends SwipeBaseFragmentActivity
		implements View.OnClickListener, ViewBinderListener {

	/**
	 * Both constants are used as request codes with ActivityNavigator and are matched again in
	 * onActivityResult.
	 */
	public static final int LOGIN_RESULT_CODE = 101;
	public static final int TO_POST_PROGRAM_COMMENT_RESULT_CODE = 100;

	private ImageView left_icon;
	private TextView tv_center_common_title;
	private PtrFrameLayout mPtrFrameLayout;
	private MyLoadMoreRecycleView mRecycleView;
	private ProgramCommentAdapter mRecyclerViewAdapter;
	private ProgramCommentVModel mVModel;
	private EmptyLayout mEmptyLayout;
	private String program_id = "";
	/**
	 * The page number is one-based. page_size is sent with every request and is also the divisor
	 * for the page count in updateFootView.
	 */
	private int page = 1, page_size = 10;

	private TextView tv_empty_comment_btn;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before initView, because initView ends with loadData, which sends this id.
		program_id = getIntent().getStringExtra("program_id");
		setContentView(R.layout.activity_program_commont_layout);
		mVModel = new ProgramCommentVModel();
		// Registered before initView starts the first load, so its response reaches
		// resovleListenerEvent.
		mVModel.setListener(this);
		initView();
	}

	public void initView() {
		left_icon = (ImageView) findViewById(R.id.left_icon);
		left_icon.setVisibility(View.VISIBLE);
		left_icon.setOnClickListener(this);

		tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
		tv_center_common_title.setVisibility(View.VISIBLE);
		tv_center_common_title.setText("网友点评 ");

		mPtrFrameLayout = (PtrFrameLayout) findViewById(R.id.swipe_ly);

		// Keeps the refresh header visible for at least 1000 ms, even when data returns faster.
		mPtrFrameLayout.setLoadingMinTime(1000);
		mPtrFrameLayout.setEnabledNextPtrAtOnce(true);

		VipiaoHeader header = new VipiaoHeader(this);
		header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
		header.setPtrFrameLayout(mPtrFrameLayout);
		mPtrFrameLayout.setHeaderView(header);
		mPtrFrameLayout.addPtrUIHandler(header);
		// A pull-down always reloads from page 1.
		mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				loadData();
			}
		});
		mRecycleView = (MyLoadMoreRecycleView) findViewById(R.id.reacyle_view);

		final LinearLayoutManager manager = new LinearLayoutManager(
				mRecycleView.getContext());
		mRecyclerViewAdapter = new ProgramCommentAdapter(this);

		mRecycleView.setLayoutManager(manager);
		mRecycleView.setAdapter(mRecyclerViewAdapter);
		mRecycleView.setOnLoadMoreListener(manager, mRecyclerViewAdapter,
				new MyLoadMoreRecycleView.OnLoadMoreListener() {

					@Override
					public void loadMore() {
						// hasMore is maintained by updateFootView and setData, and it stops
						// requests past the last page.
						if (mRecyclerViewAdapter.isHasMore()) {
							getMoreData();
						}
					}
				});
		mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
		mEmptyLayout
				.setEmptyViewRes(R.layout.program_comment_empty_layout);
		// The button inside the empty view shares onClick with the write-comment button, so both
		// lead to the same login-or-post flow.
		tv_empty_comment_btn = (TextView) mEmptyLayout.getEmptyRoot()
				.findViewById(R.id.tv_empty_comment_btn);
		tv_empty_comment_btn.setOnClickListener(this);
		// After an error, a tap shows the loading view again and restarts from page 1.
		mEmptyLayout.setErrorOnClick(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mEmptyLayout.showLoading();
				loadData();

			}
		});
		mEmptyLayout.showLoading();

		loadData();
	}

	public void loadData() {
		// Resets the page before the request, so setData replaces the list instead of appending to
		// it.
		page = 1;
		mVModel.getProgramCommentsData(program_id, page, page_size);
	}

	public void getMoreData() {
		// Incremented before the request, so setData sees the new page number and appends.
		page++;
		mVModel.getProgramCommentsData(program_id, page, page_size);
	}

	@Override
	public void onClick(final View view) {
		switch (view.getId()) {
		case R.id.left_icon:
			if (!isFinishing()) {
				finish();
			}
			break;
		case R.id.tv_write_comment_btn:
		case R.id.tv_empty_comment_btn:
			if (app.isLogining()) {
				ActivityNavigator.openPostProgramComment(this, program_id,
						TO_POST_PROGRAM_COMMENT_RESULT_CODE);
			} else {
				ActivityNavigator.openLoginNewForResult(this, LOGIN_RESULT_CODE);
			}

			break;
		case R.id.iv_delete_btn:
			// The delete button's tag is cast to String and sent as the id of the comment to
			// delete, and only after the user confirms.
			ComDialogUtils.getInstance().showConfirmDialog(this,
					"确定要删除该评论吗？", new ComDialogUtils.OnDialogClickListener() {

						@Override
						public void onSureClick() {
							mVModel.deleteProgramComment((String) view
									.getTag(), program_id);
						}
					});
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case TO_POST_PROGRAM_COMMENT_RESULT_CODE:
			if (resultCode == Activity.RESULT_OK) {
				loadData();
			}
			break;
		case LOGIN_RESULT_CODE:
			// Successful login continues straight into the comment editor, using the same request
			// code as a direct tap.
			if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
				ActivityNavigator.openPostProgramComment(this, program_id,
						TO_POST_PROGRAM_COMMENT_RESULT_CODE);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void resovleListenerEvent(int eventype, Object data) {
		// Cleared for every event, whichever request produced it, so neither indicator stays
		// stuck.
		mPtrFrameLayout.refreshComplete();
		mRecycleView.setIsLoadingMore(false);
		switch (eventype) {
		case ProgramCommentVModel.GET_PROGRAM_COMMENT_LIST_DATA_SUCCESS:
			setData();
			break;
		case ProgramCommentVModel.GET_PROGRAM_COMMENT_LIST_DATA_ERROR:
			mEmptyLayout.showError();
			break;
		case ProgramCommentVModel.DELETE_PROGRAM_GOMMENT_SUCCESS:
			// After a deletion the list reloads from page 1 so that it reflects the server.
			loadData();
			ToastUtils.showShortToast("删除评论成功");
			break;
		case ProgramCommentVModel.DELETE_PROGRAM_GOMMENT_ERROR:
			ToastUtils.showShortToast((String) data);
			break;
		default:
			break;
		}
	}

	public void setData() {
		if (page == 1) {
			// The manager flag is refreshed only on a first-page load.
			mRecyclerViewAdapter.setIsMangaer(mVModel.getIsManager());
		}
		List<ProgramCommentItemBean> list = mVModel.getProgramCommentBeans();
		if (null != list && !list.isEmpty()) {
			if (page == 1) {
				mRecyclerViewAdapter.setList(list);
			} else {
				mRecyclerViewAdapter.addList(list);
			}
			updateFootView();
		} else {
			// An empty first page clears the adapter and shows the empty view. It then returns
			// early, so hideAll below never runs.
			if (page == 1) {
				mRecyclerViewAdapter.setList(null);
				mRecyclerViewAdapter.notifyDataSetChanged();
				mEmptyLayout.showEmpty();
				return;
			} else {
				// An empty later page just ends paging.
				mRecyclerViewAdapter.setHasMore(false);
			}

		}
		mRecyclerViewAdapter.notifyDataSetChanged();
		mEmptyLayout.hideAll();
	}

	/**
	 * Computes the page count as total divided by page_size, rounded up, and compares it with the
	 * current page. A total of 25 gives 25 % 10 = 5, so 2 + 1 = 3 pages, and on page 3 hasMore
	 * becomes false. A null pagination model leaves total at 0, so paging stops.
	 */
	public void updateFootView() {
		PaginationIntModel paginationIntModel = mVModel
				.getPaginationIntModel();
		int total = 0;
		if (null != paginationIntModel) {
			// 每页10条数据
			if (paginationIntModel.getTotal() % page_size == 0) {
				total = paginationIntModel.getTotal() / page_size;
			} else {
				total = paginationIntModel.getTotal() / page_size + 1;
			}
		}
		if (total <= page) {
			mRecyclerViewAdapter.setHasMore(false);
		} else {
			mRecyclerViewAdapter.setHasMore(true);
		}
	}
}
