/*
 * Shows the user's wallet records as a paged list of ten items, with pull-to-refresh, load-more at
 * the list bottom and an empty or error layout whose tap retries from page 1. Requests go through
 * WalletVModel, which calls back into resovleListenerEvent with flag 8 for a result or -8 for a
 * failure. The shared page counter decides whether a result replaces the list or is appended to
 * it. updateFootView then turns the reported total into a page count to pick the footer and to
 * allow or stop further loading.
 */
package com.evveno.vipiao.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.MyWalletRecordsAdapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.model.WalletRecordModel;
import com.evveno.vipiao.model.WalletRecordsModel;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.WalletVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.jazzlistview.RefreshListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包记录
 */
public class MyWalletRecordsActivity extends SwipeBaseFragmentActivity implements View.OnClickListener, ViewBinderListener, RefreshListView.OnScrollBottomCallBack {

    private ImageView left_icon;
    private TextView tv_center_common_title;

    private WalletVModel walletVModel;

    private RefreshListView mListView;
    /**
     * Rows shown by the adapter; after each result this field points at the same list that was
     * handed to listAdapter.setData.
     */
    private List<WalletRecordModel> list = new ArrayList<WalletRecordModel>();
    private MyWalletRecordsAdapter listAdapter;

    private EmptyLayout mEmptyLayout;
    private PtrFrameLayout mSwipeRefreshLayout;

    /**
     * Page last requested, 1-based; upDragLoadMore raises it before asking, and a failed later
     * page lowers it again so the next bottom scroll asks for the same page.
     */
    private int page = 1;
    private int page_size = 10;
    public boolean isFlush;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model and its listener are set up before initView and initData, because
        // initData sends the first request and its result arrives in resovleListenerEvent.
        walletVModel = new WalletVModel(this);
        walletVModel.setListener(this);
        setContentView(R.layout.activity_my_fans);
        initView();
        initData();

    }

    private void initView() {
        //头部
        left_icon = (ImageView) findViewById(R.id.left_icon);
        left_icon.setVisibility(View.VISIBLE);
        left_icon.setOnClickListener(this);
        tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
        tv_center_common_title.setVisibility(View.VISIBLE);
        tv_center_common_title.setText("钱包记录");


        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);

        mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mEmptyLayout.showLoading();
                initData();
            }
        });

        mEmptyLayout.setEmptyOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mEmptyLayout.showLoading();
                initData();
            }
        });

        // The loading view stays until the first result hides it or swaps it for the empty or
        // error view.
        mEmptyLayout.showLoading();

        mSwipeRefreshLayout = (PtrFrameLayout) findViewById(R.id.swipe_ly);
        // The refresh header stays shown for at least 1000 ms.
        mSwipeRefreshLayout.setLoadingMinTime(1000);
        mSwipeRefreshLayout.setEnabledNextPtrAtOnce(true);
        VipiaoHeader header = new VipiaoHeader(this);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPtrFrameLayout(mSwipeRefreshLayout);

        mSwipeRefreshLayout.setHeaderView(header);
        mSwipeRefreshLayout.addPtrUIHandler(header);

        mSwipeRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                isFlush = true;
                initData();
            }
        });

        mListView = (RefreshListView) findViewById(R.id.list_view);
        mListView.setOnScrollBottomCallBack(this);
        listAdapter = new MyWalletRecordsAdapter(this);
        mListView.setAdapter(listAdapter);


    }

    private void initData() {
        // Resetting page to 1 makes resovleListenerEvent replace the list rather than append to
        // it.
        page = 1;
        walletVModel.getWalletRecords(page + "", page_size + "");
    }

    @Override
    public void resovleListenerEvent(int typeFlag, Object model) {

        switch (typeFlag) {

            // Flag -8 stops both the list's and the pull-to-refresh indicators before handling the
            // error, so no spinner keeps running.
            case -8:
                mListView.completeRefresh();
                mSwipeRefreshLayout.refreshComplete();
                if (page > 1) {
                    page--;
                } else {
                    mEmptyLayout.showError();
                }
                break;
            case 8:

                // A result counts only when it has data and at least one wallet record; otherwise
                // page 1 shows the empty view and a later page only marks the end of the list.
                if (model != null
                        && ((WalletRecordsModel) model).getData() != null
                        && ((WalletRecordsModel) model).getData().getWallet()
                        .size() > 0) {
                    if (page == 1) {
                        //刷新 或加载第一页
                        list.clear();
                        list = ((WalletRecordsModel) model).getData().getWallet();
                        listAdapter.setData(list);
                        listAdapter.notifyDataSetChanged();

                    } else {
                        //加载更多
                        List<WalletRecordModel> moreList =((WalletRecordsModel) model).getData().getWallet();
                        // The adapter's current list is extended in place and reused as the field,
                        // so an appended page follows the earlier rows.
                        List<WalletRecordModel> list = listAdapter.getData();
                        list.addAll(moreList);
                        this.list = list;
                        listAdapter.setData(list);
                        listAdapter.notifyDataSetChanged();
                    }
                    mEmptyLayout.hideAll();

                    updateFootView(((WalletRecordsModel) model));
                } else {
                    if (page == 1) {
                        mEmptyLayout.showEmpty();
                    } else {
                        // With no model the page count stays 0, so the "nothing more" footer goes
                        // up and loading is switched off; page keeps its raised value.
                        updateFootView(null);
                    }
                }

                // The pull-to-refresh header is completed in both branches.
                mSwipeRefreshLayout.refreshComplete();
                break;
        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                this.finish();
                break;

            default:
                break;
        }

    }

    /**
     * 上拉加载更多
     */
    @Override
    public void upDragLoadMore() {

        // The counter moves before the request, so a failure under -8 has to step it back.
        page++;
        walletVModel.getWalletRecords(page + "", page_size + "");
    }

    /**
     * 根据总条数设置foot布局，并决定是否还能加载更多
     */
    public void updateFootView(WalletRecordsModel model) {
        View footView = null;
        int totalPage = 0;
        if (model != null) {

            // Pages are the total divided by page_size, rounded up: a total of 25 gives 25 / 10 +
            // 1 = 3 pages, a total of 20 gives exactly 2.
            int total = model.getData().getPagination().getTotal();
            if (total % page_size == 0) {
                totalPage = total / page_size;
            } else {
                totalPage = total / page_size + 1;
            }
        }

        // Once the current page reaches the last one, the "nothing more" footer replaces the
        // "more" footer and setCanLoad(false) is set; for example page 3 of 3 ends loading, while
        // page 2 of 3 keeps it on.
        if (totalPage <= page) {
            // 没有更多
            footView = LayoutInflater.from(this).inflate(
                    R.layout.nothing_foot_view, null);
            mListView.setFootView(footView);
            mListView.setCanLoad(false);
        } else {
            // 有更多
            footView = LayoutInflater.from(this).inflate(
                    R.layout.more_foot_view, null);
            mListView.setFootView(footView);
            mListView.setCanLoad(true);
        }

    }
}
