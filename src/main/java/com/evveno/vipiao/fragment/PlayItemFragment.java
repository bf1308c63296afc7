/*
 * Shows one program category's play list as a pull-to-refresh, load-more list and reloads it when
 * the city or sort settings change. A request goes through PlayItemFragmentVModel.getPlayListData,
 * and the view model reports back through resovleListenerEvent, which hands success to setData.
 * The page, currentCityCode, sort and time fields are shared by every request path: loadData
 * always restarts at page 1 and getMoreData moves one page forward. setData reads page to decide
 * whether to replace or append rows, so page must be set before a request is sent.
 */
package com.evveno.vipiao.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evveno.vipiao.R;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.adapter.PlayListRecycleViewAdapter;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.model.PaginationIntModel;
import com.evveno.vipiao.model.ProgramCategoryModel;
import com.evveno.vipiao.model.ProgramDataItemNew;
import com.evveno.vipiao.store.PrefKeys;
import com.evveno.vipiao.utils.AppPreferences;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.PlayItemFragmentVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.loadmoreview.MyLoadMoreRecycleView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class PlayItemFragment extends BaseFragment implements ViewBinderListener {
    private PlayListRecycleViewAdapter mRecyclerViewAdapter;
    private PtrFrameLayout mPtrFrameLayout;
    private MyLoadMoreRecycleView mRecycleView;
    private EmptyLayout mEmptyLayout;
    private PlayItemFragmentVModel vModel;
    /**
     * Page of the latest request, 1-based; setData treats 1 as a fresh list and anything higher as
     * an appended page.
     */
    private int page = 1;
    private int page_size = 10;
    private ProgramCategoryModel item;
    /**
     * City code sent with every request, read from the value returned by getRedCount; kept so
     * later calls can tell whether the city has changed.
     */
    private String currentCityCode="0";
    /**
     * Sort and time filters sent with each request; flushDataBySelect can change them, and the
     * visibility and init paths put them back to the PrefKeys defaults.
     */
    private int sort = PrefKeys.spareIntTwo;
    private int time = PrefKeys.spareIntOne;
    /**
     * Set only after initView has found the views, so visibility callbacks that arrive earlier
     * never touch the still-null views.
     */
    private boolean isCreated = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only when the fragment is built and now visible, and either the stored city
        // differs from the saved one or sort/time differ from the PrefKeys defaults; it then
        // stores the new city and restores the default filters before loading.
        String cityCode = AppPreferences.getInstance(VipiaoApplication.getContext()).getRedCount();
        //当且仅当 城市或排序条件发生变化的时候再重新加载
        if (isCreated && isVisibleToUser && (!currentCityCode.equals(cityCode) || (sort != PrefKeys.spareIntTwo || time != PrefKeys.spareIntOne))) {
            currentCityCode = cityCode;
            sort = PrefKeys.spareIntTwo;
            time = PrefKeys.spareIntOne;
            mEmptyLayout.showLoading();
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops later setUserVisibleHint calls from reloading into views of a destroyed fragment.
        this.isCreated = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        vModel = new PlayItemFragmentVModel();
        vModel.setListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if(getArguments()!=null){
            // If the category argument is missing, item stays null and every later load shows the
            // error view.
            item = (ProgramCategoryModel) getArguments().getSerializable("play_type_info");
        }
        View view = View.inflate(getActivity(), R.layout.fragment_play_item_layout, null);
        // Takes the city as it stands at creation, so the first visibility check only reloads
        // after the city actually changes.
        currentCityCode = AppPreferences.getInstance(VipiaoApplication.getContext()).getRedCount();
        initView(view);
        return view;
    }
    public void initView(View view){
        mPtrFrameLayout = (PtrFrameLayout) view.findViewById(R.id.swipe_ly);
        mRecycleView = (MyLoadMoreRecycleView) view.findViewById(R.id.recycle_view);
        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        // Keeps the refresh header shown for at least 1000 ms, and lets a new pull start as soon
        // as the last one ends.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setEnabledNextPtrAtOnce(true);
        final VipiaoHeader header = new VipiaoHeader(getActivity());
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPtrFrameLayout(mPtrFrameLayout);
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Pull-to-refresh always reloads from page 1 with the current city and filters.
                loadData();
            }
        });


        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mRecycleView.getContext());
        mRecyclerViewAdapter = new PlayListRecycleViewAdapter(getActivity());
        mRecycleView.setLayoutManager(mLayoutManager);
        mRecycleView.setAdapter(mRecyclerViewAdapter);
        mRecycleView.setOnLoadMoreListener(mLayoutManager, mRecyclerViewAdapter, new MyLoadMoreRecycleView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // Only asks for the next page when updateFootView has marked more pages, which
                // stops requests past the last page.
                if (mRecyclerViewAdapter.isHasMore()) {
                    getMoreData();
                }
            }
        });
        mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error view retries the first page.
                mEmptyLayout.showLoading();
                loadData();
            }
        });
        isCreated = true;
        //视图首先显示 创建时的数据
        sort = PrefKeys.spareIntTwo;
        // The first load always uses the default filters, whatever earlier flushDataBySelect calls
        // set.
        time = PrefKeys.spareIntOne;
        mEmptyLayout.showLoading();
        loadData();
    }
    //通过切换城市来更新数据
    public void flushDataByCity(){
        String cityCode = AppPreferences.getInstance(VipiaoApplication.getContext()).getRedCount();
        // Reloads only when the stored city differs, so calling this again with the same city
        // sends no request.
        if(!currentCityCode.equals(cityCode)){
            currentCityCode = cityCode;
            mEmptyLayout.showLoading();
            loadData();
        }
    }
    //通过排序来更新数据
    public void flushDataBySelect(int sortType,int timeType){
        sort = sortType;
        time = timeType;
        mEmptyLayout.showLoading();
        loadData();
    }
    public void loadData(){
        // Without a category no request is sent and only the error view is shown.
        if (item == null) {
            mEmptyLayout.showError();
        } else {
            // Resets to page 1 before the request, so the response replaces the list in setData.
            page = 1;
            vModel.getPlayListData(currentCityCode, item.getId(), page, page_size,sort,time);
        }
    }
    public void getMoreData(){
        if (item == null) {
            mEmptyLayout.showError();
        } else {
            // Moves page forward before the request, so setData appends the response as that page.
            page = page + 1;
            vModel.getPlayListData(currentCityCode, item.getId(), page, page_size,sort,time);
        }
    }

    @Override
    public void resovleListenerEvent(int eventId, Object data) {
        // Ends both the pull-to-refresh and the load-more state first, so either spinner stops
        // whether the request failed or succeeded.
        mPtrFrameLayout.refreshComplete();
        mRecycleView.setIsLoadingMore(false);
        switch (eventId){
            case PlayItemFragmentVModel.GET_PLAY_LIST_DATA_ERROR:
                mEmptyLayout.showError();
                break;
            case PlayItemFragmentVModel.GET_PLAY_LIST_DATA_SUCCESS:
                setData();
                break;
        }
    }
    public void setData(){
        List<ProgramDataItemNew> programDataItemNews = vModel.getProgramDataItemNews();
        // An empty result on page 1 clears the list and shows the empty view; on a later page it
        // just stops further loading.
        if(programDataItemNews == null || programDataItemNews.isEmpty()){
            if(page==1){
                mRecyclerViewAdapter.setList(null);
                mEmptyLayout.showEmpty();
            }else{
                mRecyclerViewAdapter.setHasMore(false);
                mEmptyLayout.hideAll();
            }
        }else{
            // Page 1 replaces the rows, later pages append them, and then the foot state is worked
            // out from the total.
            if(page==1){
                mRecyclerViewAdapter.setList(programDataItemNews);
            }else{
                mRecyclerViewAdapter.addList(programDataItemNews);
            }
            updateFootView();
            mEmptyLayout.hideAll();
        }
        mRecyclerViewAdapter.notifyDataSetChanged();
    }
    public void updateFootView(){
        // Rounds the total item count up to whole pages: a total of 25 with page_size 10 gives
        // 25/10 + 1 = 3 pages, and 30 gives exactly 3.
        int total_page =0;
        PaginationIntModel paginationIntModel = vModel.getPaginationIntModel();
        if(paginationIntModel!=null){
            if(paginationIntModel.getTotal()%page_size==0){
                total_page = paginationIntModel.getTotal()/page_size;
            }else{
                total_page = paginationIntModel.getTotal()/page_size+1;
            }
        }
        // With no pagination model total_page stays 0, so loading stops. Otherwise, on page 3 of 3
        // loading stops, and on page 2 of 3 more can load.
        if(total_page<=page){//表示 到了最后一页
            mRecyclerViewAdapter.setHasMore(false);
        }else{
            mRecyclerViewAdapter.setHasMore(true);
        }
    }



}
