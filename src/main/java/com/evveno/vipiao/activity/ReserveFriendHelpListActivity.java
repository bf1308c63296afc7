/*
 * Shows a paged list of the friends who helped with a reservation, chosen by the "reserve_code"
 * intent extra. The first load and every pull-to-refresh go through initData, which resets
 * currIndex to page 1. Scrolling to the end calls getMoreData, but only while the adapter reports
 * more data. Each response comes back through resovleListenerEvent, which stops both loading
 * indicators. updateViews then either replaces the list (page 1) or appends to it, and
 * updateFootView works out from the view model's total whether another page exists.
 */
package com.evveno.vipiao.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.ReserveFriendHelpListAdapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.model.FriendHelpModel;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.ReserveFriendHelpListVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.loadmoreview.MyLoadMoreRecycleView;
import com.evveno.widget.recyclerview.NoAlphaItemAnimator;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 已助力好友列表
 *
 */
public class ReserveFriendHelpListActivity extends SwipeBaseFragmentActivity implements View.OnClickListener, ViewBinderListener {
    private Context mContext;

    private ImageView iv_back;
    private TextView tv_title;
    private MyLoadMoreRecycleView recycler_view;
    private EmptyLayout empty_layout;
    private FriendHelpModel model;
    private PtrFrameLayout swipe_ly;

    private ReserveFriendHelpListVModel vModel;
    private ReserveFriendHelpListAdapter adapter;
    /**
     * The number of rows per page; it is sent to the server as a string and also used in the page
     * count in updateFootView.
     */
    private final int page_size = 10;
    /**
     * The 1-based page of the last request. getMoreData raises it before requesting, and a failed
     * later page lowers it again.
     */
    private int currIndex = 1;
    private String reserve_code;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserve_friendhelp_list);
        mContext = this;
        vModel = new ReserveFriendHelpListVModel();
        vModel.setListener(this);
        reserve_code = getIntent().getStringExtra("reserve_code");
        initViews();
    }

    // 初始化视图
    private void initViews() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("已助力好友");

        // 初始化刷新控件
        swipe_ly = (PtrFrameLayout) findViewById(R.id.swipe_ly);
        // Keeps the refresh animation visible for at least 1000 ms, even when the response is
        // faster.
        swipe_ly.setLoadingMinTime(1000);
        swipe_ly.setEnabledNextPtrAtOnce(true);

        // 初始化下拉刷新的header
        final VipiaoHeader header = new VipiaoHeader(mContext);
        PtrFrameLayout.LayoutParams mLp = new PtrFrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        header.setLayoutParams(mLp);
        // The header is both the header view and a UI handler, so it follows the pull and refresh
        // states of swipe_ly.
        header.setPtrFrameLayout(swipe_ly);

        swipe_ly.setHeaderView(header);
        swipe_ly.addPtrUIHandler(header);

        swipe_ly.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData();
            }
        });

        adapter = new ReserveFriendHelpListAdapter(mContext);

        // 初始化RecyclerView
        recycler_view = (MyLoadMoreRecycleView) findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        NoAlphaItemAnimator entryItemAnimation = new NoAlphaItemAnimator();
        recycler_view.setItemAnimator(entryItemAnimation);
        recycler_view.setLayoutManager(layoutManager);

        recycler_view.setAdapter(adapter);

        // The adapter's hasMore flag, set by updateFootView, gates load-more so that the end of
        // the list does not send extra requests.
        recycler_view.setOnLoadMoreListener(layoutManager, adapter, new MyLoadMoreRecycleView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if (adapter.isHasMore()) {
                    getMoreData();
                }
            }
        });

        empty_layout = (EmptyLayout) findViewById(R.id.empty_layout);
        // Uses a friend-help specific layout for the empty state instead of the default one.
        empty_layout.setEmptyViewRes(R.layout.empty_friendhelp_layout);
        empty_layout.showLoading();

        initData();
    }

    // 初始化数据
    private void initData() {
        if (vModel != null) {
            // Resetting to page 1 makes updateViews replace the list with setData rather than
            // append to it.
            currIndex = 1;
            vModel.getFriendHelpList(reserve_code, String.valueOf(currIndex), String.valueOf(page_size));
        }
    }

    // 加载更多数据
    public void getMoreData() {
        // The page is raised before the request, so updateViews and the failure rollback see the
        // page being fetched.
        currIndex++;
        vModel.getFriendHelpList(reserve_code, String.valueOf(currIndex), String.valueOf(page_size));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void resovleListenerEvent(int event_type, Object event_param) {
        // Both indicators are stopped for every event, including failure, so neither keeps
        // spinning.
        swipe_ly.refreshComplete();
        recycler_view.setIsLoadingMore(false);
        switch (event_type) {
            case ReserveFriendHelpListVModel.REQUEST_FRIENDHELP_LIST_FAIL:
                // If a later page fails, currIndex goes back so the next load-more asks for the
                // same page again, and the rows already shown stay. If page 1 fails, the error
                // view is shown.
                if (currIndex > 1) {
                    currIndex--;
                } else {
                    empty_layout.showError();
                }
                break;
            case ReserveFriendHelpListVModel.REQUEST_FRIENDHELP_LIST_SUCC:    // 获取好友助力列表成功
                model = (FriendHelpModel) event_param;
                updateViews();
                break;
        }
    }

    // 更新UI
    private void updateViews() {
        if (model != null && model.getData() != null) {
            FriendHelpModel.DataBean data = model.getData();
            List<FriendHelpModel.DataBean.ListBean> list = data == null ? null : data.getList();
            if (list != null && !list.isEmpty()) {
                // Page 1 also hands the adapter the summary values: people count, refuel number
                // turned into a string, and help probability. Later pages only append rows.
                if (currIndex == 1) {
                    adapter.setData(list, data.getPeople_num(), data.getRefuel_number() + "", data.getHelp_probability());
                } else {
                    adapter.addData(list);
                }
                empty_layout.hideAll();
                updateFootView();
            } else if (currIndex == 1) {
                empty_layout.showEmpty();
            } else {
                adapter.setHasMore(false);
                empty_layout.hideAll();
            }
        } else {
            empty_layout.showEmpty();
        }
    }

    public void updateFootView() {
        int total = vModel.getTotal();
        // Rounds the page count up. For example, a total of 25 gives 2 full pages plus 1, so 3
        // pages, and hasMore turns false once currIndex reaches 3. A total of 0 gives 0 pages.
        int allPage = total % page_size == 0 ? total / page_size : total / page_size + 1;
        if (allPage <= currIndex) {
            adapter.setHasMore(false);
        } else {
            adapter.setHasMore(true);
        }
    }
}
