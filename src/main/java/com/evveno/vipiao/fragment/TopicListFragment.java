/*
 * Shows popular topics in a pull-to-refresh list that loads further pages as the user scrolls.
 * TopicVModel makes the page requests and answers through resovleListenerEvent. On success the
 * fragment reads the page from the view model and either replaces the adapter data (page 1) or
 * appends to it. curpage holds the page last requested: it is reset to 1 on refresh and advanced
 * before each load-more request. Whether more pages exist is worked out from the pagination total
 * and page_size.
 */
package com.evveno.vipiao.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.TopicListAdapter;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.model.TopicListModel;
import com.evveno.vipiao.utils.LogUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.TopicVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.loadmoreview.MyLoadMoreRecycleView;
import com.evveno.widget.recyclerview.NoAlphaItemAnimator;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import java.util.List;

public class TopicListFragment extends BaseFragment implements View.OnClickListener, ViewBinderListener {
    private View root;
    private MyLoadMoreRecycleView active_recycler_view;
    private PtrFrameLayout swipe_ly;

    private TopicListAdapter adapter;

    /**
     * 1-based number of the page last requested; a failed load-more steps it back.
     */
    int curpage = 1;
    /**
     * Items per page, used only to turn the pagination total into a page count.
     */
    private int page_size = 10;

    private EmptyLayout empty_layout;
    private TopicVModel vModel;
    Context mContext;
    //头部
    private ImageView btnBack;
    private TextView tv_center_common_title;
    private List<TopicListModel.DataBean.TopicListBean> topicList;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The context is kept as the Activity; onClick casts it back to close the screen.
        this.mContext = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_topic_layout, null);
        // The view model must exist before initView, which ends by calling loadData.
        vModel = new TopicVModel();
        vModel.setListener(this);
        initView();
        return root;
    }

    private void initView() {
        tv_center_common_title = (TextView) root.findViewById(R.id.tv_center_common_title);
        tv_center_common_title.setText("热门话题");
        tv_center_common_title.setVisibility(View.VISIBLE);
        btnBack = (ImageView) root.findViewById(R.id.left_icon);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(this);
        swipe_ly = (PtrFrameLayout) root.findViewById(R.id.swipe_ly);
        swipe_ly.setLoadingMinTime(1000);
        swipe_ly.setEnabledNextPtrAtOnce(true);
        VipiaoHeader vipiaoHeader = new VipiaoHeader(getContext());
        vipiaoHeader.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        vipiaoHeader.setPtrFrameLayout(swipe_ly);
        swipe_ly.setHeaderView(vipiaoHeader);
        swipe_ly.addPtrUIHandler(vipiaoHeader);
        swipe_ly.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });

        adapter = new TopicListAdapter(mContext);
        active_recycler_view = (MyLoadMoreRecycleView) root.findViewById(R.id.active_recycler_view);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        active_recycler_view.setItemAnimator(new NoAlphaItemAnimator());
        active_recycler_view.setLayoutManager(linearLayoutManager);
        active_recycler_view.setAdapter(adapter);
        active_recycler_view.setOnLoadMoreListener(linearLayoutManager, adapter, new MyLoadMoreRecycleView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                LogUtils.logDebug("是否还有更多：" + adapter.isHasMore());
                // The flag is set by updateFootView, so no request goes out once the last page has
                // loaded.
                if (adapter.isHasMore()) {
                    getMoreData();
                }
            }
        });

        empty_layout = (EmptyLayout) root.findViewById(R.id.empty_layout);
        empty_layout.showLoading();
        loadData();
    }

    private void loadData() {
        // Resetting to page 1 makes updateTopicList replace the list instead of appending to it.
        curpage = 1;
        vModel.getTopicList(curpage);
    }

    public void getMoreData() {
        // The page is advanced before the request; the failure branch undoes it.
        curpage++;
        vModel.getTopicList(curpage);
    }

    private void updateTopicList() {

        // An empty first page shows the empty view and returns before hideAll; an empty later page
        // only turns load-more off.
        if (topicList == null || topicList.isEmpty()) {
            if (curpage == 1) {
                adapter.setData(null);
                adapter.notifyDataSetChanged();
                empty_layout.showEmpty();
                return;
            } else {
                adapter.setHasMore(false);
            }
        } else {
            if (curpage == 1)
                adapter.setData(topicList);
            else {
                adapter.addData(topicList);
            }
            updateFootView();
        }
        adapter.notifyDataSetChanged();
        empty_layout.hideAll();
    }

    public void updateFootView() {
        // Page count is the total divided by page_size, rounded up: a total of 25 gives 25/10+1 =
        // 3 pages, and 20 gives 2. On page 3 of 3, 3 <= 3, so load-more turns off. With no
        // pagination data the count stays 0, which also turns it off.
        TopicListModel.DataBean.PaginationBean paginationBean = vModel.getTopicTotal();
        int total = 0;
        if (paginationBean != null) {
            total = paginationBean.getTotal() % page_size == 0 ? (paginationBean.getTotal() / page_size) : (paginationBean.getTotal() / page_size + 1);
        }
        if (total <= curpage) {
            adapter.setHasMore(false);
        } else {
            adapter.setHasMore(true);
        }
    }

    @Override
    public void resovleListenerEvent(int what, Object obj) {

        swipe_ly.refreshComplete();
        active_recycler_view.setIsLoadingMore(false);
        switch (what) {
            case TopicVModel.GET_TOPIC_LIST_SUCC:
                topicList = vModel.getTopicList();
                updateTopicList();
                break;
            case TopicVModel.GET_TOPIC_LIST_FAIL:
                // Undoing the increment makes the next scroll request the same page again; page 1
                // is never decremented. hideAll still removes the loading view after a failure.
                if (curpage > 1) {
                    curpage--;
                }
                empty_layout.hideAll();
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                ((Activity) mContext).finish();
                break;
            default:
                break;
        }
    }
}
