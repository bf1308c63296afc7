/*
 * Shows a two-column grid of items in pages, which ActiveNativeVModel fetches and keeps; after
 * each success, the fragment reads the items, style and pagination back from that view model.
 * Pull-to-refresh, the error retry and a sort toggle reload page 1, and load-more asks for the
 * next page only while the adapter's hasMore flag is set. Each response ends the refresh and
 * load-more states before it is handled. setData then replaces or appends the adapter data
 * according to the page counter, and updateFootView recomputes hasMore from the total item count.
 */
package com.evveno.vipiao.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.log.Log;
import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.ActiveNativeRVAdapter;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.model.ActiveNativeDataModel;
import com.evveno.vipiao.model.ActiveNativeItemModel;
import com.evveno.vipiao.model.PaginationIntModel;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.ActiveNativeVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.loadmoreview.MyLoadMoreRecycleView;
import com.evveno.widget.recyclerview.NoAlphaItemAnimator;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class ActiveNativeFragment extends BaseFragment implements View.OnClickListener, ViewBinderListener {
    private View mRootView;
    private PtrFrameLayout mPtrFrameLayout;
    private TextView mTvCenterCommonTitle;
    private MyLoadMoreRecycleView mRecyclerView;
    private ActiveNativeRVAdapter mRecycleViewAdapter;
    private GridLayoutManager mLayoutManager;
    private EmptyLayout mEmptyLayout;
    private ActiveNativeVModel mVModel;

    /**
     * 1-based page of the last request, read by setData to choose between replacing and appending.
     */
    private int page = 1;
    private int page_size = 10;
    /**
     * Sort order, 0 or 1, sent with every request and passed to the adapter for display.
     */
    private int sort = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mVModel = new ActiveNativeVModel();
        mVModel.setListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = View.inflate(getContext(), R.layout.fragment_native_active, null);
        initView();
        return mRootView;
    }

    public void initView() {
        mTvCenterCommonTitle = (TextView) mRootView.findViewById(R.id.tv_center_common_title);
        mTvCenterCommonTitle.setVisibility(View.VISIBLE);
        mTvCenterCommonTitle.setText("抽疯季");

        mPtrFrameLayout = (PtrFrameLayout) mRootView.findViewById(R.id.swipe_ly);
        // Keeps the refresh header visible for at least 1000 ms.
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setEnabledNextPtrAtOnce(true);

        VipiaoHeader header = new VipiaoHeader(getContext());
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPtrFrameLayout(mPtrFrameLayout);
        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh reloads from page 1 with the current sort.
                loadData();
            }
        });

        mRecyclerView = (MyLoadMoreRecycleView) mRootView.findViewById(R.id.active_recycler_view);
        mRecycleViewAdapter = new ActiveNativeRVAdapter(this);
        mLayoutManager = new GridLayoutManager(mRecyclerView.getContext(), 2);
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // The first and last positions take both columns and every other item takes one:
                // with 6 items, positions 0 and 5 are full width and positions 1 to 4 sit in
                // pairs.
                if (0 == position || mRecycleViewAdapter.getItemCount() - 1 == position) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        mRecyclerView.setItemAnimator(new NoAlphaItemAnimator());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mRecycleViewAdapter);
        mRecyclerView.setOnLoadMoreListener(mLayoutManager, mRecycleViewAdapter, new MyLoadMoreRecycleView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // A request is made only while the adapter reports more pages; that flag comes
                // from updateFootView or from an empty later page in setData.
                if (mRecycleViewAdapter.isHasMore()) {
                    getMoreData();
                }
            }
        });
        mEmptyLayout = (EmptyLayout) mRootView.findViewById(R.id.empty_layout);
        // Only the error view gets a retry handler here, and it reloads page 1.
        mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        // The first load starts as soon as the views are set up.
        mEmptyLayout.showLoading();
        loadData();
    }

    public void loadData() {
        page = 1;
        mVModel.getActiveNativeData(page, page_size, sort);
    }

    public void getMoreData() {
        // The counter advances before the request and is not rolled back when the request fails.
        page += 1;
        mVModel.getActiveNativeData(page, page_size, sort);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_iv_sort:
                // Flips between 0 and 1, rebinds only position 0 so the sort control shows the new
                // order, then reloads from page 1.
                sort = sort == 0 ? 1 : 0;
                mRecycleViewAdapter.setSort(sort);
                mRecycleViewAdapter.notifyItemChanged(0);
                loadData();
                break;
            default:
                break;
        }
    }

    @Override
    public void resovleListenerEvent(int type, Object data) {
        // Runs for every outcome, so neither the refresh animation nor the load-more state stays
        // active.
        mPtrFrameLayout.refreshComplete();
        mRecyclerView.setIsLoadingMore(false);

        switch (type) {
            case ActiveNativeVModel.GET_ACTIVE_LIST_ERROR:
                // An error on any page replaces the content with the error view.
                mEmptyLayout.showError();
                break;
            case ActiveNativeVModel.GET_ACTIVE_LIST_SUCCESS:
                int pageSize = (Integer) data;
                // The style is applied only when the Integer passed with the result equals 1.
                if (pageSize == 1) {
                    ActiveNativeDataModel.Data.Style mStyle = mVModel.getStyle();
                    try {
                        // A missing style or blank color falls back to white; Color.parseColor
                        // throws on an unrecognised color string, and the catch also falls back to
                        // white.
                        if (null != mStyle && !TextHelper.isBlank(mStyle.getEvent_style_color())) {
                            mRecyclerView.setBackgroundColor(Color.parseColor(mStyle.getEvent_style_color()));
                        } else {
                            mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
                        }
                    } catch (Exception e) {
                        mRecyclerView.setBackgroundColor(getResources().getColor(R.color.white));
                        Log.print("color_exception", "颜色转换异常");
                    }
                    mRecycleViewAdapter.setStyle(mVModel.getStyle());
                }
                setData();
                break;
            default:
                break;
        }
    }

    public void setData() {
        // Holds the items of the latest response, as kept by the view model.
        List<ActiveNativeItemModel> mList = mVModel.getActiveNativeItemModels();
        if (mList == null || mList.isEmpty()) {
            // An empty first page clears the adapter, shows the empty view and returns early, so
            // hideAll is skipped.
            if (page == 1) {
                mRecycleViewAdapter.setData(null);
                mRecycleViewAdapter.notifyDataSetChanged();
                mEmptyLayout.showEmpty();
                return;
            } else {
                // An empty later page keeps the current data and stops further loading.
                mRecycleViewAdapter.setHasMore(false);
            }
        } else {
            if (page == 1) {
                mRecycleViewAdapter.setData(mList);
            } else {
                mRecycleViewAdapter.addData(mList);
            }
            // hasMore is recomputed only when items arrived.
            updateFootView();
        }

        mRecycleViewAdapter.notifyDataSetChanged();
        mEmptyLayout.hideAll();
    }

    public void updateFootView() {
        PaginationIntModel model = mVModel.getPaginationIntModel();
        int pageCount = 0;
        // Without a pagination model, pageCount stays 0, so 0 <= page and hasMore becomes false.
        if (model != null) {
            // Rounds up: a total of 21 with a page size of 10 gives 2 with remainder 1, so 3
            // pages; a total of 20 gives exactly 2.
            pageCount =
                    model.getTotal() % page_size == 0 ?
                            (model.getTotal() / page_size) :
                            (model.getTotal() / page_size + 1);
        }
        // Once the current page reaches the page count (page 3 of 3), load-more is switched off.
        if (pageCount <= page) {
            mRecycleViewAdapter.setHasMore(false);
        } else {
            mRecycleViewAdapter.setHasMore(true);
        }
    }
}
