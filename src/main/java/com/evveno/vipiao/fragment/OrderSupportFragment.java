/*
 * Shows the signed-in user's support orders in a pull-to-refresh list that pages in more rows as
 * the user scrolls. A refresh, a retry tap on the empty or error view, or a detail-screen result
 * calls getOrdersData, which resets page to 1. Scrolling to the end calls getMoreData, which
 * advances page. Both ask the shared MyOrdersVModel for a page, and the model answers through
 * resovleListenerEvent, which stops the spinners and switches the EmptyLayout between error, empty
 * and content. updateFootView then compares the current page with the total page count to decide
 * whether further loads are allowed.
 */
package com.evveno.vipiao.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.OrderSupportlListRecyclerViewAdapter;
import com.evveno.vipiao.store.RequestCodes;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.model.PaginationIntModel;
import com.evveno.vipiao.model.SupportOrderItemBean;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.MyOrdersVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.loadmoreview.MyLoadMoreRecycleView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class OrderSupportFragment extends BaseFragment implements
        View.OnClickListener, ViewBinderListener {

    private Context mContext;
    private View rootView;
    private PtrFrameLayout mSwipeRefreshLayout;
    private MyLoadMoreRecycleView mRecycleView;
    private OrderSupportlListRecyclerViewAdapter recyclerViewAdapter;
    private EmptyLayout mEmptyLayout;//空数据及断网提示
    private LinearLayoutManager mLayoutManager;
    private MyOrdersVModel myOrdersViewModel;
    PaySuccessBroadcastReceiver paySuccessBroadcastReceiver;
    /**
     * Page number of the latest request, starting at 1. A refresh resets it to 1, a load-more
     * raises it, and a failed request lowers it again.
     */
    private int page = 1;
    /**
     * Rows asked for per request. It is also the divisor that turns the server's total count into
     * a page count in updateFootView.
     */
    private int page_size = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        // The view model is created before onCreateView because initView already sends the first
        // request, and its answers come back to this fragment as listener.
        myOrdersViewModel = new MyOrdersVModel();
        myOrdersViewModel.setListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        unRegisterPaySuccessReceiver();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_order_support, null);
        this.initView(rootView);
        return rootView;
    }

    @SuppressWarnings("unchecked")
    private void initView(View view) {
        mSwipeRefreshLayout = (PtrFrameLayout) view.findViewById(R.id.ptr_order_support);
        mRecycleView = (MyLoadMoreRecycleView) view.findViewById(R.id.recycle_view);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);

        /**
         * 刷新设置
         */
        mSwipeRefreshLayout.setLoadingMinTime(1000);

        mSwipeRefreshLayout.setEnabledNextPtrAtOnce(true);
        // The custom header is both the visible header view and a UI handler, so it receives the
        // pull, refresh and complete callbacks.
        final VipiaoHeader header = new VipiaoHeader(mContext);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPtrFrameLayout(mSwipeRefreshLayout);
        mSwipeRefreshLayout.setHeaderView(header);
        mSwipeRefreshLayout.addPtrUIHandler(header);

        mSwipeRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull refresh reloads from page 1. The header keeps spinning until
                // resovleListenerEvent calls refreshComplete.
                getOrdersData();
            }
        });

        mLayoutManager = new LinearLayoutManager(mRecycleView.getContext());
        recyclerViewAdapter = new OrderSupportlListRecyclerViewAdapter(mContext);
        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleView.setAdapter(recyclerViewAdapter);
        mRecycleView.setOnLoadMoreListener(mLayoutManager, recyclerViewAdapter, new MyLoadMoreRecycleView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The adapter's hasMore flag, set by updateFootView, stops further requests once
                // the last page has arrived.
                if (recyclerViewAdapter.isHasMore()) {
                    getMoreData();
                }
            }
        });
        mEmptyLayout.setEmptyOnClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyLayout.showLoading();
                getOrdersData();
            }
        });
        mEmptyLayout.setErrorOnClick(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyLayout.showLoading();
                getOrdersData();
            }
        });
        // The first load starts as soon as the view is built, and the loading state stays until a
        // listener event replaces it.
        mEmptyLayout.showLoading();
        getOrdersData();

    }

    /**
     * 获取订单数据
     */
    public void getOrdersData() {
        // Requests go out only when the inherited app object holds a logged-in user id. Otherwise
        // nothing is requested and no listener event follows.
        if (app != null && app.getLoginUserId() != null) {
            page = 1;
            myOrdersViewModel.getSupportOrders(page, page_size);
        }
    }

    /**
     * 加载更多数据
     */
    public void getMoreData() {
        if (app != null && app.getLoginUserId() != null) {
            // page is advanced before the request; a failed load-more steps it back.
            page++;
            myOrdersViewModel.getSupportOrders(page, page_size);
        }
    }


    @SuppressWarnings("unchecked")
    @Override
    public void resovleListenerEvent(int eventCode, Object object) {
        // Answers can arrive after the fragment has left its activity. Returning early keeps the
        // handler away from views that no longer belong to a screen.
        if (getActivity() == null) {
            return;
        }
        switch (eventCode) {
            // Failure path. A failed load-more steps page back, so the next scroll asks for the
            // same page again: page 3 fails, page becomes 2, and the next scroll requests 3. Page
            // 1 is never lowered. Both spinners stop and the error view offers a retry.
            case -3:
                if (page > 1) {
                    page--;
                }
                mRecycleView.setIsLoadingMore(false);
                mSwipeRefreshLayout.refreshComplete();
                mEmptyLayout.showError();
                break;
            case 10:
                mSwipeRefreshLayout.refreshComplete();
                mRecycleView.setIsLoadingMore(false);
                mEmptyLayout.showEmpty();
                break;
            case 3:
                mSwipeRefreshLayout.refreshComplete();
                mRecycleView.setIsLoadingMore(false);
                mSwipeRefreshLayout.refreshComplete();
                // On success, the adapter's list is replaced by the model's support_order list. A
                // missing or empty list, or a false status code, clears the adapter and shows the
                // empty view instead.
                List<SupportOrderItemBean> supportList = myOrdersViewModel.getSupportModel().getData().getSupport_order();
                if (supportList == null || supportList.isEmpty() || myOrdersViewModel.getSupportModel().getStatusCode() == false) {
                    recyclerViewAdapter.setList(null);
                    recyclerViewAdapter.notifyDataSetChanged();
                    mEmptyLayout.showEmpty();
                } else {
                    recyclerViewAdapter.setList(supportList);
                    recyclerViewAdapter.notifyDataSetChanged();
                    // hasMore is recomputed only when rows arrived, so an empty response leaves
                    // the earlier flag as it was.
                    updateFootView();
                    mEmptyLayout.hideAll();
                }
                break;
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Coming back from an order detail screen with RESULT_OK reloads from page 1. Other
        // request codes get the default handling.
        if (requestCode == RequestCodes.REQUEST_ORDER_DETAILS) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    getOrdersData();
                    break;
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * Registers at most one pay-success receiver with the local broadcast manager, and only while
     * the fragment is attached to an activity.
     */
    public void registerPaySuccessReceiver() {
        if (paySuccessBroadcastReceiver == null && getActivity() != null) {
            paySuccessBroadcastReceiver = new PaySuccessBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter("action_pay_success");
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(paySuccessBroadcastReceiver, intentFilter);
        }
    }

    private void unRegisterPaySuccessReceiver() {
        if (paySuccessBroadcastReceiver != null && getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(paySuccessBroadcastReceiver);
            paySuccessBroadcastReceiver = null;
        }
    }

    public class PaySuccessBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

        }
    }

    /**
     * 更新脚部视图
     */
    public void updateFootView() {
        // Stays 0 when the response has no pagination. That makes pageSize <= page true, so
        // hasMore is turned off.
        int pageSize = 0;
        PaginationIntModel pagination = myOrdersViewModel.getSupportModel().getData().getPagination();
        if (pagination != null) {
            // Ceiling division of the total by page_size. A total of 25 gives 2 remainder 5, so 3
            // pages; a total of 20 gives exactly 2.
            pageSize = pagination.getTotal() % page_size == 0 ? pagination.getTotal() / page_size : pagination.getTotal() / page_size + 1;
        }
        // More pages remain only while the current page is below the page count. With 3 pages,
        // pages 1 and 2 allow a load-more and page 3 stops it.
        if (pageSize <= page) {
            recyclerViewAdapter.setHasMore(false);
        } else {
            recyclerViewAdapter.setHasMore(true);
        }
    }
}
