/*
 * Shows the user's points exchange records in a paged list with pull-to-refresh and load-more, and
 * opens the points rule page when that view is clicked. Refresh, retry and load-more all request
 * pages from ExchangeRecordVModel, which reports back through resovleListenerEvent; that method
 * stops the refresh and load-more indicators and then passes the data to setData or handles the
 * error. The shared page counter links these steps: refresh and retry reset it to 1, load-more
 * increments it, and a failed later page rolls it back. setData uses it to decide whether to
 * replace or append rows.
 */
package com.evveno.vipiao.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.textutil.TextHelper;
import com.android.log.Log;
import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.ExchangeRecordAdapter;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.model.bean.ExchangeRecordBean;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.ExchangeRecordVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.loadmoreview.MyLoadMoreRecycleView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 订单模块积分fragment
 */
public class OrderJifenFragment extends BaseFragment implements View.OnClickListener, ViewBinderListener {


    private View rootView;
    private PtrFrameLayout mSwipeRefreshLayout;
    private MyLoadMoreRecycleView recycle_view;
    private ExchangeRecordAdapter exchangeRecordAdapter;
    private ExchangeRecordVModel exchangeRecordVModel;
    private Context mContext;
    private EmptyLayout empty_layout;
    /**
     * One-based page number; 1 makes setData replace the list, and anything larger makes it
     * append.
     */
    private int page = 1;
    /**
     * Also the threshold for hasMore: a response shorter than this means there is no next page.
     */
    private int page_size = 8;
    /**
     * Starts empty, so the first click on the rule view sets it to the default address.
     */
    private String rulerUrl = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        exchangeRecordVModel = new ExchangeRecordVModel();
        exchangeRecordVModel.setListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view model is created in onCreate, which runs before onCreateView, so binding gets a
        // non-null model.
        rootView = inflateAndBind(R.layout.fragment_order_jifen, exchangeRecordVModel);
        // Must run before initData and setOnListener, which use the views found here.
        initView(rootView);
        initData();
        setOnListener();

        return rootView;
    }

    private void setOnListener() {
        empty_layout.setErrorOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                empty_layout.showLoading();
                getExchangeRecordData();
            }
        });
    }

    private void initData() {
        getExchangeRecordData();
        empty_layout.showLoading();
        mSwipeRefreshLayout.setLoadingMinTime(1000);
        mSwipeRefreshLayout.setEnabledNextPtrAtOnce(true);
        VipiaoHeader refreshheader = new VipiaoHeader(mContext);
        PtrFrameLayout.LayoutParams p = new PtrFrameLayout.LayoutParams(
                PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT);
        refreshheader.setLayoutParams(p);
        refreshheader.setPtrFrameLayout(mSwipeRefreshLayout);
        mSwipeRefreshLayout.setHeaderView(refreshheader);
        mSwipeRefreshLayout.addPtrUIHandler(refreshheader);
        mSwipeRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getExchangeRecordData();
            }
        });

        LinearLayoutManager lm = new LinearLayoutManager(mContext);
        exchangeRecordAdapter = new ExchangeRecordAdapter(mContext);
        recycle_view.setLayoutManager(lm);
        recycle_view.setAdapter(exchangeRecordAdapter);
        recycle_view.setOnLoadMoreListener(lm, exchangeRecordAdapter, new MyLoadMoreRecycleView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Load-more fires only when the previous response was a full page, so the end of
                // the list does not trigger empty requests.
                if (exchangeRecordAdapter.isHasMore()) {
                    getMoreData();
                }
            }
        });



    }

    private void getExchangeRecordData() {
        // Resetting to page 1 makes the response replace the list rather than append to it.
        page = 1;
        exchangeRecordVModel.getOrderList(page, page_size);


    }

    public void getMoreData() {
        // Incremented before the request; if it fails, resovleListenerEvent decrements it so a
        // later load-more asks for the same page again.
        page++;
        exchangeRecordVModel.getOrderList(page, page_size);
    }


    private void initView(View rootView) {
        mSwipeRefreshLayout = (PtrFrameLayout) rootView.findViewById(R.id.ptr_order_jifen);

        recycle_view = (MyLoadMoreRecycleView) rootView.findViewById(R.id.recycle_view);
        empty_layout = (EmptyLayout) rootView.findViewById(R.id.empty_layout);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.integral_rule:
                if (TextHelper.isBlank(rulerUrl)) {
                    rulerUrl = "http://m.ticket.example/points_rule.html";//为空时用默认地址
                    Log.warn("ruler", "积分规则为空");
                }
                ActivityNavigator.openCommonWebView(mContext, rulerUrl, false);
                break;

        }
    }


    @Override
    public void resovleListenerEvent(int eventType, Object event) {
        // Both indicators are cleared for every event, whichever request caused it.
        mSwipeRefreshLayout.refreshComplete();
        recycle_view.setIsLoadingMore(false);
        switch (eventType) {
            case ExchangeRecordVModel.GET_EXCAHNGE_RECORD_SUCCESS:
                setData((ExchangeRecordBean) event);
                break;
            case ExchangeRecordVModel.GET_EXCAHNGE_RECORD_ERROR:
                // A failed later page keeps the rows already shown and only rolls back the
                // counter; a failed first page shows the error view, whose retry reloads from page
                // 1.
                if (page > 1) {
                    page--;
                } else {
                    empty_layout.showError();
                }
                break;
            default:
                break;
        }
    }

    private void setData(ExchangeRecordBean result) {
        List<ExchangeRecordBean.DataEntity.OrderEntity> orderList = null;
        if (result.getData() != null) {
            orderList = result.getData().getOrder();
        }
        if (orderList != null && orderList.size() > 0) {
            // With page_size 8, a page of 8 rows sets hasMore true and a page of 5 sets it false;
            // a last page of exactly 8 leads to one more request, whose empty result is handled
            // below.
            if (orderList.size() >= page_size) {
                exchangeRecordAdapter.setHasMore(true);
            } else {
                exchangeRecordAdapter.setHasMore(false);

            }
            if (page == 1) {
                exchangeRecordAdapter.setExchangeRecordList(orderList);
            } else {
                exchangeRecordAdapter.addExchangeRecordList(orderList);
            }
            exchangeRecordAdapter.notifyDataSetChanged();
            empty_layout.hideAll();
        } else {
            // An empty first page shows the empty view; an empty later page only stops further
            // load-more and keeps the existing rows.
            if (page == 1) {
                empty_layout.showEmpty();
            } else {
                exchangeRecordAdapter.setHasMore(false);
                empty_layout.hideAll();
            }


        }
    }


}
