/*
 * Shows a paged list of points records with pull-to-refresh and load-more, driven by a view model
 * that reports back through resovleListenerEvent. onCreate creates the view model and registers
 * this activity as its listener, binds the layout, then initView wires the refresh header, the
 * load-more listener and the error retry, and starts the first request. Each result first clears
 * both loading indicators; on success the string passed with the event goes to setData. setData
 * reads the rows from the view model, replaces or appends them depending on whether the page field
 * is blank, updates the adapter's hasMore flag, then stores that string as the cursor for the next
 * request.
 */
package com.evveno.vipiao.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.android.textutil.TextHelper;
import com.android.log.Log;
import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.MyJiFenDetailListRecyclerViewAdapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.model.MyJIFenDetailModel;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.MyJiFenDetailVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.loadmoreview.MyLoadMoreRecycleView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import java.util.List;

/**
 * 我的积分明细
 */
public class MyJiFenDetailActivity extends SwipeBaseFragmentActivity implements ViewBinderListener{


    /**
     * Sends the points requests and holds the rows of the latest response, which setData reads
     * back through getMyJiFenDetailModelList.
     */
    private MyJiFenDetailVModel vModel;//视图模型

    private PtrFrameLayout mSwipeRefreshLayout;
    private MyLoadMoreRecycleView mRecycleView;
    private LinearLayoutManager mLayoutManager;
    private MyJiFenDetailListRecyclerViewAdapter mMyJiFenDetailListRecyclerViewAdapter;
    private EmptyLayout mEmptyLayout;

    /**
     * Cursor for the next request: blank means the next result counts as the first page. It is
     * reset by getMyJiFenDetailDataAct and replaced in setData after each non-empty result.
     */
    private String page = "";//加载更多走接口所需参数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vModel = new MyJiFenDetailVModel(this);
        // The listener is registered before initView, because initView fires the first request.
        vModel.setListener(this);
        inflateAndBind(R.layout.activity_my_jifen_list, vModel);
        initView();
    }

    public void initView() {
        findViewById(R.id.fandom_homepage_tetile_share).setVisibility(View.GONE);
        mSwipeRefreshLayout = (PtrFrameLayout) findViewById(R.id.swipe_ly);
        mRecycleView=(MyLoadMoreRecycleView) findViewById(R.id.recycle_view);
        mEmptyLayout=(EmptyLayout) findViewById(R.id.empty_layout);

        // The refresh header stays in its loading state for at least 1000 ms, even when the
        // response comes back sooner.
        mSwipeRefreshLayout.setLoadingMinTime(1000);
        mSwipeRefreshLayout.setEnabledNextPtrAtOnce(true);
        final VipiaoHeader header = new VipiaoHeader(this);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPtrFrameLayout(mSwipeRefreshLayout);
        mSwipeRefreshLayout.setHeaderView(header);
        // The header is both the displayed view and a UI handler, so it also receives the frame's
        // pull and refresh state changes.
        mSwipeRefreshLayout.addPtrUIHandler(header);
        mSwipeRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                //这里去请求网络数据
                getMyJiFenDetailDataAct();

            }
        });
        mLayoutManager=new LinearLayoutManager(mRecycleView.getContext());
        mMyJiFenDetailListRecyclerViewAdapter=new MyJiFenDetailListRecyclerViewAdapter(this);
        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleView.setAdapter(mMyJiFenDetailListRecyclerViewAdapter);
        mRecycleView.setOnLoadMoreListener(mLayoutManager, mMyJiFenDetailListRecyclerViewAdapter, new MyLoadMoreRecycleView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // hasMore is set by setData; once a result ends the list, scrolling to the bottom
                // sends no further request.
                if(mMyJiFenDetailListRecyclerViewAdapter.isHasMore()){
                    getMoreData();
                }
            }
        });

        mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Retrying from the error view always starts over from the first page.
                mEmptyLayout.showLoading();
                getMyJiFenDetailDataAct();

            }
        });

        mEmptyLayout.showLoading();//显示加载动画
        getMyJiFenDetailDataAct();

    }





    public void title_back(View v){
        if(!isFinishing()){
            finish();}
    }

    public void getMyJiFenDetailDataAct() {

        // A blank cursor makes setData replace the list instead of appending, so a refresh
        // discards the rows already shown.
        page="";//加载首页page重置
        vModel.getMyJiFenDetailData(page);

    }

    public void getMoreData() {

        Log.d("MyJiFenDetailActivity", "加载更多执行了");
        // Reuses the cursor stored by the last non-empty result, so the next page follows the rows
        // already shown.
        vModel.getMyJiFenDetailData(page);

    }

    @Override
    public void resovleListenerEvent(int tag, Object data) {
        // Both indicators are cleared before the tag is checked, so a failed request leaves
        // neither the refresh header nor the load-more flag active.
        mRecycleView.setIsLoadingMore(false);
        mSwipeRefreshLayout.refreshComplete();
        switch (tag) {
            case MyJiFenDetailVModel.GET_MY_JIFEN_ERROR:
                // Both first-page and load-more failures show the error state, and its retry
                // starts again from page one.
                mEmptyLayout.showError();

                break;
            case MyJiFenDetailVModel.GET_MY_JIFEN_SUCCESS:
                // The success payload must be a String; it becomes the cursor for the following
                // request.
                setData((String) data);
                break;
        }
    }

    public void setJiFenTotal(String jifen_total){
        mMyJiFenDetailListRecyclerViewAdapter.setJiFenTotalNum(jifen_total);

    }
    public void  setJiFenRuler(String jifen_ruler){
        mMyJiFenDetailListRecyclerViewAdapter.setmJiFenRuler(jifen_ruler);
    }


    /**
     * The parameter shadows the field. this.page still holds the cursor of the request just
     * answered, so a blank value means this result is the first page.
     */
    public void setData(String page) {

        List<MyJIFenDetailModel.Body.JiFenDetail> jiFenDetailList=vModel.getMyJiFenDetailModelList();
        if(jiFenDetailList==null||jiFenDetailList.isEmpty()){//如果首页数据为空的话,就直接显示空

            if(TextHelper.isBlank(this.page)){
                Log.d("MyJiFenDetailActivity","empty");
                // An empty first page clears the adapter, so a refresh that returns nothing
                // removes any old rows.
                mMyJiFenDetailListRecyclerViewAdapter.setMyJiFenDataList(null);
                mMyJiFenDetailListRecyclerViewAdapter.setHasMore(false);
                mMyJiFenDetailListRecyclerViewAdapter.notifyDataSetChanged();
            }else{
                // An empty later page keeps the rows already shown and only stops further loading.
                mMyJiFenDetailListRecyclerViewAdapter.setHasMore(false);

            }

            // Hides the loading or error overlay so the list, even an empty one, is visible.
            mEmptyLayout.hideAll();


        }else{//有数据才走解析,解析成功后改变page参数

            if(!TextHelper.isBlank(this.page)){
                Log.d("MyJiFenDetailActivity","add");
                mMyJiFenDetailListRecyclerViewAdapter.addMyJiFenDataList(jiFenDetailList);
            }else{
                Log.d("MyJiFenDetailActivity","set");
                mMyJiFenDetailListRecyclerViewAdapter.setMyJiFenDataList(jiFenDetailList);
            }
            // A first page with fewer than 3 rows ends paging. For example, 2 rows set hasMore to
            // false. A first page of 3 rows, or any non-empty later page, sets it to true.
            if(TextHelper.isBlank(this.page)&&jiFenDetailList.size()<3){//如果是第一页并且数据小于3条
                mMyJiFenDetailListRecyclerViewAdapter.setHasMore(false);

            }else{
                mMyJiFenDetailListRecyclerViewAdapter.setHasMore(true);
            }
            // The cursor is updated only after the append-or-replace choice above, which depends
            // on the old value.
            this.page = page;
            Log.d("MyJiFenDetailActivity",this.page);
            mMyJiFenDetailListRecyclerViewAdapter.notifyDataSetChanged();

            // Tops up a short list. For example, a first page of 4 rows triggers an immediate
            // request with the new cursor. The overlay stays until a later result either reaches 6
            // rows or comes back empty.
            if(mMyJiFenDetailListRecyclerViewAdapter.getMyJiFenDetailModelList().size()<6){
                getMoreData();//列表数据不足6条时直接加载更多
            }else {
                mEmptyLayout.hideAll();
            }

        }


    }

}
