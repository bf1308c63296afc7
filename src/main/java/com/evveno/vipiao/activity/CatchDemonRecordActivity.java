/*
 * Shows the logged-in user's catch record list in a paged RecyclerView that loads more on scroll,
 * with a loading, error or empty overlay on top. onCreate creates a CatchDemonRecordListVModel and
 * registers this activity as its listener. initView then wires the views and asks for page 1.
 * Every request, first or next page, goes through vModel.getDemonRecordList using the shared page
 * counter and page_size. The reply comes back through resovleListenerEvent, which shows the error
 * view, shows the empty view, or hands the view model's today and history lists to the adapter.
 * updateFootView then compares page with the page count derived from the pagination total to
 * decide whether load-more keeps firing.
 */
package com.evveno.vipiao.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.CatchRecordListAdapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.model.DemonRecordListModel;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.CatchDemonRecordListVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.loadmoreview.MyLoadMoreRecycleView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**发现 - 我要抓妖 - 抓妖记录页
 */
public class CatchDemonRecordActivity extends SwipeBaseFragmentActivity implements View.OnClickListener,ViewBinderListener{

    private EmptyLayout empty_layout;
    private FrameLayout fl_back;
    private PtrFrameLayout swipe_ly;
    private MyLoadMoreRecycleView reacyle_view;
    CatchRecordListAdapter adapter;
    /**
     * updateFootView also uses page_size to turn the pagination total into a page count, so it has
     * to match the size sent with each request.
     */
    private int page_size = 10;//默认每页 10 条数据

    /**
     * Current page, counted from 1. loadData resets it, getMoreData advances it, and a failed
     * later page rolls it back.
     */
    private int page;

    private CatchDemonRecordListVModel vModel;
    private DemonRecordListModel recordData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_catchdemon_record_layout);
        vModel = new CatchDemonRecordListVModel();
        vModel.setListener(this);
        initView();
    }

    private void initView(){
        //返回按钮
        fl_back = (FrameLayout) findViewById(R.id.fl_back);
        fl_back.setOnClickListener(this);
        //刷新控件
        swipe_ly = (PtrFrameLayout) findViewById(R.id.swipe_ly);
        //列表控件
        reacyle_view = (MyLoadMoreRecycleView) findViewById(R.id.reacyle_view);
        LinearLayoutManager llm = new LinearLayoutManager(reacyle_view.getContext());
        adapter = new CatchRecordListAdapter(this);
        reacyle_view.setLayoutManager(llm);
        reacyle_view.setAdapter(adapter);
        // The listener only fetches when the adapter still reports more data, which updateFootView
        // sets after each successful page.
        reacyle_view.setOnLoadMoreListener(llm, adapter, new MyLoadMoreRecycleView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if(adapter.isHasMore()){
                    getMoreData();
                }
            }
        });
        //空布局
        empty_layout = (EmptyLayout) findViewById(R.id.empty_layout);
        empty_layout.setEmptyViewRes(R.layout.catch_record_empty_layout);
        empty_layout.getEmptyRoot().setBackgroundColor(getResources().getColor(R.color.common_grey_2));
        // The loading view stays until the first reply reaches resovleListenerEvent.
        empty_layout.showLoading();

        loadData();
    }


    public void loadData(){
        page = 1;
        vModel.getDemonRecordList(app.getLoginUserId(), page, page_size);
    }

    public void getMoreData(){
        // The counter is advanced before the request, so a failure has to undo it in
        // resovleListenerEvent.
        page++;
        vModel.getDemonRecordList(app.getLoginUserId(), page, page_size);
    }

    @Override
    public void resovleListenerEvent(int status_code, Object data) {
        // Cleared first on every reply, success or failure, so the list can trigger another load
        // afterwards.
        reacyle_view.setIsLoadingMore(false);
        switch (status_code) {
            case -1:{
                // Only later pages are rolled back, so page never drops below 1 and the next
                // scroll retries the same page.
                if(page > 1){
                    page--;
                }
                empty_layout.showError();
                break;
            }
            case 1 : {
                empty_layout.hideAll();
                recordData = (DemonRecordListModel) data;
                // The adapter is only touched when the reply holds at least one prize; otherwise
                // the list is hidden and the empty view is shown.
                if(recordData != null && recordData.getData() != null && recordData.getData().getPrize_list().size() > 0){
                    reacyle_view.setVisibility(View.VISIBLE);
                    updateRecordList();
                }else{
                    reacyle_view.setVisibility(View.GONE);
                    empty_layout.showEmpty();
                }
                break;
            }
        }
    }

    private void updateRecordList(){
        // With no data, page 1 clears the adapter and shows the empty view and returns early,
        // while a later page only stops further loading.
        if(recordData == null || recordData.getData() == null || recordData.getData().getPrize_list().size() <= 0){
            if(page == 1) {
                adapter.setData(null, null);
                adapter.notifyDataSetChanged();
                empty_layout.showEmpty();
                return;
            }else{
                adapter.setHasMore(false);
            }
        }else{
            // The adapter takes its lists from the view model rather than from recordData itself.
            adapter.setData(vModel.getTodayRecordList(),vModel.getHistoryRecordList());
            updateFootView();
        }
        adapter.notifyDataSetChanged();
        empty_layout.hideAll();
    }

    //更新是否还有更多数据
    public void updateFootView(){
        int totalPage = 0;
        DemonRecordListModel.DataBean.PaginationBean pBean = vModel.getPagination();
        if(pBean != null){
            int total = pBean.getTotal();
            // Ceiling division: a total of 25 with page_size 10 gives 25/10 + 1 = 3 pages, and a
            // total of 20 gives exactly 2.
            totalPage = (total%page_size == 0) ? (total/page_size) : (total/page_size + 1);
        }
        // Without pagination totalPage stays 0, so loading stops; on page 3 of 3 hasMore becomes
        // false as well.
        if(totalPage <= page){
            adapter.setHasMore(false);
        }else{
            adapter.setHasMore(true);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly and consumes the key, so the superclass never sees
        // it.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fl_back:
                finish();
                break;
        }
    }
}
