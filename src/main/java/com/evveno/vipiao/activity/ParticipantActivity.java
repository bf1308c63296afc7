/*
 * Shows a paged list of participants for one event. The event id comes from the launching intent.
 * Pull-to-refresh and the recycler's load-more callback both request pages through
 * ParticipantVModel, which reports back through resovleListenerEvent. Every request and the result
 * handler share the page field, so setData and updateFootView read it to decide whether a result
 * replaces or extends the list. EmptyLayout shows the loading, empty and error states, and its
 * error view retries from page one.
 */
package com.evveno.vipiao.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.ParticipantAdapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.model.PaginationIntModel;
import com.evveno.vipiao.model.ParticipantModel;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.ParticipantVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.loadmoreview.MyLoadMoreRecycleView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import java.util.List;

/**
 * 活动参与人列表
 */
public class ParticipantActivity extends SwipeBaseFragmentActivity implements View.OnClickListener,ViewBinderListener {

    private ImageView left_icon;
    private TextView tv_center_common_title;
    private PtrFrameLayout mPtrFrameLayout;
    private MyLoadMoreRecycleView mRecycleView;
    private ParticipantAdapter mRecyclerViewAdapter;
    private EmptyLayout mEmptyLayout;
    private ParticipantVModel vModel;
    /**
     * Current page, counting from 1. loadData resets it and getMoreData advances it.
     */
    private int page = 1;
    /**
     * Items per request; also the divisor when working out the page count from the reported total.
     */
    private int page_size = 10;
    private String mEventId = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_participant_layout);
        vModel = new ParticipantVModel();
        vModel.setListener(this);
        initIntent();
        initView();
    }

    public void initIntent(){
        if(getIntent() != null){
            mEventId = getIntent().getStringExtra("event_id");
        }
        // A missing or blank extra closes the screen, since every request needs the event id.
        if(TextHelper.isBlank(mEventId)){
            ToastUtils.showShortToast("数据有误");
            this.finish();
        }
    }

    public void initView() {
        left_icon = (ImageView) findViewById(R.id.left_icon);
        left_icon.setVisibility(View.VISIBLE);
        left_icon.setOnClickListener(this);
        tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
        tv_center_common_title.setVisibility(View.VISIBLE);
        tv_center_common_title.setText("参与人");
        mPtrFrameLayout = (PtrFrameLayout) findViewById(R.id.swipe_ly);
        // Keeps the refresh header visible for at least 1000 ms, even when the reply comes back
        // sooner.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setEnabledNextPtrAtOnce(true);
        VipiaoHeader mVipiaoHeader = new VipiaoHeader(this);
        mVipiaoHeader.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        mVipiaoHeader.setPtrFrameLayout(mPtrFrameLayout);
        mPtrFrameLayout.setHeaderView(mVipiaoHeader);
        mPtrFrameLayout.addPtrUIHandler(mVipiaoHeader);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });
        mRecycleView = (MyLoadMoreRecycleView) findViewById(R.id.reacyle_view);
        final LinearLayoutManager manager = new LinearLayoutManager(mRecycleView.getContext());
        mRecyclerViewAdapter =  new ParticipantAdapter();
        mRecycleView.setLayoutManager(manager);
        mRecycleView.setAdapter(mRecyclerViewAdapter);

        mRecycleView.setOnLoadMoreListener(manager, mRecyclerViewAdapter,
                new MyLoadMoreRecycleView.OnLoadMoreListener() {
                    @Override
                    public void loadMore() {
                        // Load-more only fires while the adapter still has more pages, as set by
                        // updateFootView or by an empty later page.
                        if(mRecyclerViewAdapter.isHasMore())
                            getMoreData();
                    }
                });
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        // Tapping the error view shows the loading state again and restarts from page one.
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

    public void loadData(){
        page = 1;
        vModel.getParticipantData(mEventId,page,page_size);
    }

    public void getMoreData(){
        // The page is incremented before the request, so the result handler treats the reply as a
        // later page and appends it.
        page++;
        vModel.getParticipantData(mEventId,page,page_size);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_icon:
                if (!isFinishing())
                    this.finish();
                break;
        }
    }

    @Override
    public void resovleListenerEvent(int type, Object value) {
        // Both spinners stop first, on success and on error alike, so neither stays active after
        // any reply.
        mPtrFrameLayout.refreshComplete();
        mRecycleView.setIsLoadingMore(false);
        switch (type){
            case ParticipantVModel.GET_PARTICIPANT_LIST_DATA_SUCCESS:
                setData();
                break;
            case ParticipantVModel.GET_PARTICIPANT_LIST_DATA_ERROR:
                mEmptyLayout.showError();
                break;
        }
    }

    public void setData(){
        List<ParticipantModel.Data.ParitcipantItem> items = vModel.getParitcipantItems();
        // An empty first page clears the list and shows the empty view, then returns early so
        // hideAll does not hide it. An empty later page only stops further loading.
        if(items == null || items.isEmpty()){
            if(page==1){
                mRecyclerViewAdapter.setList(null);
                mRecyclerViewAdapter.notifyDataSetChanged();
                mEmptyLayout.showEmpty();
                return;
            }else{
                mRecyclerViewAdapter.setHasMore(false);
            }
        }else{
            // Page one replaces the list and later pages append to it, then the footer state is
            // recomputed from the pagination total.
            if(page==1){
                mRecyclerViewAdapter.setList(items);
            }else{
                mRecyclerViewAdapter.addList(items);
            }
            updateFootView();
        }
        mRecyclerViewAdapter.notifyDataSetChanged();
        mEmptyLayout.hideAll();
    }

    /**
     *设置加载页脚显示
     */
    public void updateFootView(){
        PaginationIntModel pagination = vModel.getPaginationIntModel();
        // Stays 0 when no pagination came back, which makes the check below mark the list as
        // complete.
        int totalPages = 0;
        if (pagination != null) {
            // Ceiling division: a total of 25 with 10 per page gives 25 / 10 + 1 = 3 pages, while
            // a total of 20 gives exactly 2.
            if (pagination.getTotal() % page_size == 0) {
                totalPages = pagination.getTotal() / page_size;
            } else {
                totalPages = pagination.getTotal() / page_size + 1;
            }
        }
        // Once the current page reaches the last page, load-more is switched off. For example,
        // page 3 of 3 sets hasMore to false, while page 2 of 3 keeps it true.
        if (totalPages <= page) {
            mRecyclerViewAdapter.setHasMore(false);
        } else {
            mRecyclerViewAdapter.setHasMore(true);
        }
    }
}
