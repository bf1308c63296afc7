/*
 * Shows a paged list of support entries with pull-to-refresh and load-more at the bottom. loadData
 * resets page to 1 and getMoreData advances it; both ask the view model for that page, and
 * resovleListenerEvent receives the result. On success setData reads the items from the view model
 * and replaces or appends them. updateFootView derives the page count from the reported total, and
 * that count decides whether load-more may fire again.
 */
package com.evveno.vipiao.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.SupportRecyAdapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.model.PaginationIntModel;
import com.evveno.vipiao.model.SupportItemBean;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.SupportActVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.loadmoreview.MyLoadMoreRecycleView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class SupportActivity extends SwipeBaseFragmentActivity implements View.OnClickListener, ViewBinderListener {

    private PtrFrameLayout mPtrFrameLayout;

    private MyLoadMoreRecycleView mRecycleView;
    private SupportRecyAdapter mRecyclerViewAdapter;

    private SupportActVModel vModel;

    private EmptyLayout mEmptyLayout;

    /**
     * Pages count from 1. page holds the page most recently requested, and steps back when a
     * later page fails to load.
     */
    private int page = 1, page_size = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support_layout);

        // The listener is set before initView because initView starts the first request.
        vModel = new SupportActVModel();
        vModel.setListener(this);
        initView();
    }

    public void initView() {
        ImageView left_icon = (ImageView) findViewById(R.id.left_icon);
        left_icon.setVisibility(View.VISIBLE);
        left_icon.setOnClickListener(this);

        TextView tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
        tv_center_common_title.setVisibility(View.VISIBLE);
        tv_center_common_title.setText("应援列表");

        mPtrFrameLayout = (PtrFrameLayout) findViewById(R.id.swipe_ly);
        mRecycleView = (MyLoadMoreRecycleView) findViewById(R.id.recycle_view);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);

        // The refresh header stays for at least 1000 ms even when data returns sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setEnabledNextPtrAtOnce(true);

        VipiaoHeader vipiaoHeader = new VipiaoHeader(this);
        vipiaoHeader.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        vipiaoHeader.setPtrFrameLayout(mPtrFrameLayout);
        mPtrFrameLayout.setHeaderView(vipiaoHeader);
        mPtrFrameLayout.addPtrUIHandler(vipiaoHeader);

        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });

        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mRecycleView.getContext());
        mRecyclerViewAdapter = new SupportRecyAdapter(this);
        mRecycleView.setLayoutManager(linearLayoutManager);
        mRecycleView.setAdapter(mRecyclerViewAdapter);

        // Load-more fires only while the adapter reports more pages, a flag set by setData and
        // updateFootView.
        mRecycleView.setOnLoadMoreListener(linearLayoutManager, mRecyclerViewAdapter, new MyLoadMoreRecycleView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if (mRecyclerViewAdapter.isHasMore()) {
                    getMoreData();
                }
            }
        });

        // 无数据时候空界面显示
        mEmptyLayout.setEmptyViewRes(R.layout.search_result_empty_layout);
        // Retry from the error view reloads from page 1.
        mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mEmptyLayout.showLoading();
                loadData();
            }
        });
        mEmptyLayout.showLoading();
        //第一次加载
        loadData();
    }

    public void loadData() {
        page = 1;
        vModel.getSupportListData(page, page_size);
    }

    /**
     * The page is advanced before the request, so the error handler steps it back.
     */
    public void getMoreData() {
        page++;
        vModel.getSupportListData(page, page_size);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                if (!isFinishing()) {
                    this.finish();
                }
                break;
        }
    }

    @Override
    public void resovleListenerEvent(int msgType, Object object) {
        // Both the pull and the load-more indicators stop for every message, success or failure.
        mPtrFrameLayout.refreshComplete();
        mRecycleView.setIsLoadingMore(false);
        switch (msgType) {
            case SupportActVModel.GET_SUPPORT_LIST_DATA_SUCCESS:
                setData();
                break;
            case SupportActVModel.GET_SUPPORT_LIST_DATA_ERROR:
                // Stepping back lets the next load-more ask for the same page again; page 1 is
                // never decremented.
                if (page > 1) {
                    page--;
                }
                mEmptyLayout.showError();
                break;
        }
    }

    public void setData() {
        List<SupportItemBean> lists = vModel.getSupportItems();
        // An empty first page clears the list and shows the empty view; an empty later page only
        // ends paging.
        if (lists == null || lists.isEmpty()) {
            if (page == 1) {
                mRecyclerViewAdapter.setList(null);
                mEmptyLayout.showEmpty();
            } else {
                mRecyclerViewAdapter.setHasMore(false);
                mEmptyLayout.hideAll();
            }
        } else {
            if (page == 1) {
                mRecyclerViewAdapter.setList(lists);
            } else {
                mRecyclerViewAdapter.addList(lists);
            }
            updateFootView();
            mEmptyLayout.hideAll();
        }
        mRecyclerViewAdapter.notifyDataSetChanged();
    }

    /**
     * Rounds the total up to whole pages; for example, total 25 with page_size 10 gives 25 % 10 =
     * 5, so 2 + 1 = 3 pages. On page 3, 3 <= 3 turns paging off. A null pagination gives 0 pages,
     * so paging stops.
     */
    public void updateFootView() {
        PaginationIntModel pagination = vModel.getPaginationIntModel();
        int totalPages = 0;
        if (pagination != null) {
            if (pagination.getTotal() % page_size == 0) {
                totalPages = pagination.getTotal() / page_size;
            } else {
                totalPages = pagination.getTotal() / page_size + 1;
            }
        }

        if (totalPages <= page) {
            mRecyclerViewAdapter.setHasMore(false);
        } else {
            mRecyclerViewAdapter.setHasMore(true);
        }
    }
}
