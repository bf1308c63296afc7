/*
 * Shows a paged two-column grid of points-mall commodities with pull-to-refresh, load-more on
 * scroll and an empty/error layout. Every load goes through the view model, which answers through
 * resovleListenerEvent; that callback clears the loading indicators and then either rolls back the
 * page or passes the result to setData. The page field is shared state: a refresh resets it to 1,
 * load-more increments it before requesting, and setData and updateFootView read it to decide
 * whether to replace or append and whether more pages remain. Opening a commodity needs a login
 * first.
 */
package com.evveno.vipiao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.log.Log;
import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.JiFenCenterRecyclerViewAdapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.model.JiFenCenterModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.JiFenCenterVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.loadmoreview.MyLoadMoreRecycleView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class JiFenCenterActivity extends SwipeBaseFragmentActivity implements View.OnClickListener, ViewBinderListener {
    /**
     * Request code for the login started from an item tap; onActivityResult matches it to reopen
     * the chosen commodity.
     */
    public static final int LOGIN_REQUEST_JIFEN_DETAIL = 1;

    private JiFenCenterVModel vModel;
    /**
     * Page most recently requested, starting at 1; page_size is also used by updateFootView to
     * count pages.
     */
    private int page = 1;
    private int page_size = 8;
    private PtrFrameLayout mSwipeRefreshLayout;
    private MyLoadMoreRecycleView mRecycleView;
    private JiFenCenterRecyclerViewAdapter recyclerViewAdapter;
    private GridLayoutManager mLayoutManager;
    private EmptyLayout mEmptyLayout;
    private ImageView titleBackBtn;
    private RelativeLayout titleBackRl;

    /**
     * Commodity id tapped while logged out, kept so it can be opened after the login succeeds.
     */
    private String select_Commodity_id = "";
    private RefreshReciver mReciver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vModel = new JiFenCenterVModel();
        vModel.setListener(this);
        // The view model gets its listener before binding, so its callbacks reach
        // resovleListenerEvent.
        inflateAndBind(R.layout.activity_jifen_center, vModel);//绑定ViewModel
        initView();
        // Registered here and unregistered in onDestroy, so the receiver lives only as long as the
        // activity.
        registerRefreshReciver();
    }

    public void registerRefreshReciver() {
        mReciver = new RefreshReciver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("exchange_success");
        registerReceiver(mReciver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mReciver);
    }

    private void initView() {
        TextView center_title = (TextView) findViewById(R.id.tv_center_common_title);
        center_title.setVisibility(View.VISIBLE);//界面标题
        center_title.setText("积分商城");

        findViewById(R.id.left_icon).setVisibility(View.VISIBLE);
        findViewById(R.id.left_icon).setOnClickListener(this);
        findViewById(R.id.bottom_line).setVisibility(View.VISIBLE);

        mSwipeRefreshLayout = (PtrFrameLayout) findViewById(R.id.swipe_ly);
        mRecycleView = (MyLoadMoreRecycleView) findViewById(R.id.recycle_view);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        mSwipeRefreshLayout.setLoadingMinTime(1000);//刷新至少显示1秒
        mSwipeRefreshLayout.setEnabledNextPtrAtOnce(true);//刷新完成后可立即再次下拉

        final VipiaoHeader header = new VipiaoHeader(this);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPtrFrameLayout(mSwipeRefreshLayout);
        mSwipeRefreshLayout.setHeaderView(header);
        mSwipeRefreshLayout.addPtrUIHandler(header);
        mSwipeRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getJiFenCenterDataAct();
            }
        });
        mLayoutManager = new GridLayoutManager(mRecycleView.getContext(), 2);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The last adapter position spans both columns; every other item takes one of the
                // two.
                return position == recyclerViewAdapter.getItemCount() - 1 ? 2 : 1;
            }
        });
        recyclerViewAdapter = new JiFenCenterRecyclerViewAdapter(this);
        recyclerViewAdapter.setOnClickLister(listener);
        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleView.setAdapter(recyclerViewAdapter);
        //上拉加载方式
        mRecycleView.setOnLoadMoreListener(mLayoutManager, recyclerViewAdapter, new MyLoadMoreRecycleView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more requests only while the adapter reports more pages, as set by
                // updateFootView or by an empty later page in setData.
                if (recyclerViewAdapter.isHasMore()) {
                    getMoreData();
                }
            }
        });
        mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyLayout.showLoading();
                getJiFenCenterDataAct();
            }
        });
        // Initial load: shows the loading state and fetches page 1.
        mEmptyLayout.showLoading();
        getJiFenCenterDataAct();
    }

    public void getJiFenCenterDataAct() {
        // Any refresh restarts at page 1, so setData will replace the list rather than append to
        // it.
        page = 1;
        vModel.getJiFenCenterData(page, page_size);
    }

    public void getMoreData() {
        Log.d("JiFenCenterActivity", "加载更多执行了");
        // The page is advanced before the request; on failure resovleListenerEvent steps it back,
        // so the next load-more asks for the same page again.
        page++;
        vModel.getJiFenCenterData(page, page_size);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                if (!isFinishing())
                    finish();
                break;
        }
    }

    @Override
    public void resovleListenerEvent(int what, Object obj) {
        // Both the pull-to-refresh and the load-more indicators are cleared on every result,
        // success or error.
        mSwipeRefreshLayout.refreshComplete();
        mRecycleView.setIsLoadingMore(false);
        switch (what) {
            case JiFenCenterVModel.GET_JIFEN_CENTER_ERROR:
                // A failed later page only rolls back the counter and keeps the shown list; a
                // failed first page switches to the error layout, whose click retries from page 1.
                if (page > 1) {
                    page--;
                } else {
                    mEmptyLayout.showError();
                }
                break;
            case JiFenCenterVModel.GET_JIFEN_CENTER_SUCCESS:
                JiFenCenterModel model = (JiFenCenterModel) obj;
                setData(model);
                break;
        }
    }

    public void setData(JiFenCenterModel model) {
        // Null data or a null commodity list is treated the same as an empty list.
        List<JiFenCenterModel.Body.Commodity> list = null;
        if (model.getData() != null) {
            list = model.getData().getCommoditys();
        }
        if (list == null || list.isEmpty()) {
            // An empty first page clears the adapter and shows the empty view; an empty later page
            // just stops further loading.
            if (page == 1) {
                recyclerViewAdapter.setJiFenCenterGoodsList(null);
                mEmptyLayout.showEmpty();
            } else {
                recyclerViewAdapter.setHasMore(false);
                mEmptyLayout.hideAll();
            }
        } else {
            if (page == 1)
                recyclerViewAdapter.setJiFenCenterGoodsList(list);
            else {
                recyclerViewAdapter.addJiFenCenterGoodsList(list);
            }
            updateFootView(model);
            mEmptyLayout.hideAll();
        }
        recyclerViewAdapter.notifyDataSetChanged();
    }

    public void updateFootView(JiFenCenterModel model) {
        int pageCount = 0;
        if (model.getData() != null && model.getData().getPagination() != null) {
            // Rounds the total up to whole pages, e.g. total 17 with page_size 8: 17 % 8 is 1, so
            // 17 / 8 + 1 = 3 pages; total 16 gives exactly 2. Without pagination data pageCount
            // stays 0.
            pageCount = model.getData().getPagination().getTotal() % page_size == 0 ? model.getData().getPagination().getTotal() / page_size : (model.getData().getPagination().getTotal() / page_size + 1);
        }
        // More pages remain only while the current page is below pageCount; on page 3 of 3, or
        // when pageCount is 0, load-more is turned off.
        if (pageCount <= page)
            recyclerViewAdapter.setHasMore(false);
        else
            recyclerViewAdapter.setHasMore(true);
    }

    JiFenCenterRecyclerViewAdapter.ItemClickListener listener = new JiFenCenterRecyclerViewAdapter.ItemClickListener() {
        @Override
        public void click(String commodityId) {
            // The id is saved before the login check so onActivityResult can open it after a
            // successful login.
            select_Commodity_id = commodityId;
            if (app.isLogining()) {
                ActivityNavigator.openGoodsDetails(JiFenCenterActivity.this, commodityId);
            } else {
                ActivityNavigator.openLoginNewForResult(JiFenCenterActivity.this, LOGIN_REQUEST_JIFEN_DETAIL);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case LOGIN_REQUEST_JIFEN_DETAIL://积分中心登陆
                // Only LOGIN_SUCCESS from the login screen opens the saved commodity; any other
                // result leaves the grid as it is.
                if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
                    ActivityNavigator.openGoodsDetails(JiFenCenterActivity.this, select_Commodity_id);
                }
                break;
        }
    }

    public class RefreshReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads from page 1 whenever an exchange_success broadcast arrives.
            getJiFenCenterDataAct();
        }
    }
}
