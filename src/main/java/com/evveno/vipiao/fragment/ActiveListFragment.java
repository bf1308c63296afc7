/*
 * Shows a paged list of activity entries that ActiveListVModel loads and reports back through
 * resovleListenerEvent. The first load, the empty and error retry taps, and pull-to-refresh all
 * reset to page 1, while scrolling to the bottom asks for the next page. The page counter is
 * shared between requests and responses: a page-1 success replaces the list, a later success
 * appends to it, and updateFootView then decides from the total count whether more loading is
 * allowed. Tapping a row logs an analytics event and, for "h5" entries that carry a link, opens a
 * web view and notifies the view model.
 */
package com.evveno.vipiao.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.log.Log;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.ActiveListAdapter;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.model.ActiveItemModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.ActiveListVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.jazzlistview.RefreshListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActiveListFragment extends BaseFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener, ViewBinderListener, RefreshListView.OnScrollBottomCallBack {

    private RefreshListView mActiveListView;
    private PtrFrameLayout mActiveSwipeRefreshLayout;
    private EmptyLayout mEmptyLayout;
    private ActiveListVModel mActiveVModel;
    private ActiveListAdapter mActiveAdapter;
    public View mActiveView;
    private List<ActiveItemModel.ActiveItemData.RecommendedData> mActiveDataList;
    private ImageView left_icon;
    TextView tv_center_common_title;
    /**
     * 1-based page of the last request; responses read it to decide between replacing and
     * appending, so it must not change while a request is pending.
     */
    private int page = 1;
    /**
     * Used both as the request size and as the divisor in updateFootView's page count.
     */
    private int page_size = 10;
    private Context context;
    /**
     * Reused for every click event and cleared before each one, so no key from an earlier tap is
     * sent again.
     */
    Map<String, String> map_ekv = new HashMap<String, String>();
    /**
     * Set by pull-to-refresh; while true, a page-1 success refreshes the existing adapter instead
     * of building a new one.
     */
    public boolean isFlush;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here, before onCreateView, because inflateAndBind binds the layout to this view
        // model; registering this fragment routes results to resovleListenerEvent.
        mActiveVModel = new ActiveListVModel();
        mActiveVModel.setListener(this);
        context = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initView must run before showLoading, because it is what looks up mEmptyLayout.
        mActiveView = inflateAndBind(R.layout.fragment_active_list, mActiveVModel);
        initView();
        getActiveListData();
        mEmptyLayout.showLoading();

        // Both the empty and the error view retry the same way: show loading and reload from page
        // 1.
        mEmptyLayout.setEmptyOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyLayout.showLoading();
                getActiveListData();
            }
        });

        mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyLayout.showLoading();
                getActiveListData();
            }
        });
        return mActiveView;
    }

    private void initView() {
        left_icon = (ImageView) mActiveView.findViewById(R.id.left_icon);
        left_icon.setVisibility(View.VISIBLE);
        left_icon.setOnClickListener(this);
        tv_center_common_title = (TextView) mActiveView.findViewById(R.id.tv_center_common_title);
        tv_center_common_title.setVisibility(View.VISIBLE);
        tv_center_common_title.setText("活动 ");

        mActiveListView = (RefreshListView) mActiveView.findViewById(R.id.active_list_view);
        mEmptyLayout = (EmptyLayout) mActiveView.findViewById(R.id.empty_layout);
        mActiveSwipeRefreshLayout = (PtrFrameLayout) mActiveView.findViewById(R.id.active_swipe_ly);

        // Keeps the refresh header visible for at least 1000 ms, even when the response is faster.
        mActiveSwipeRefreshLayout.setLoadingMinTime(1000);
        mActiveSwipeRefreshLayout.setEnabledNextPtrAtOnce(true);
        VipiaoHeader header = new VipiaoHeader(getActivity());
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPtrFrameLayout(mActiveSwipeRefreshLayout);
        mActiveSwipeRefreshLayout.setHeaderView(header);
        mActiveSwipeRefreshLayout.addPtrUIHandler(header);
        mActiveSwipeRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Marks the reload as a refresh so the page-1 result reuses the current adapter.
                isFlush = true;
                getActiveListData();

            }
        });
        mActiveListView.setOnScrollBottomCallBack(this);
        mActiveListView.setOnItemClickListener(this);
        // Layout that mEmptyLayout.showEmpty() displays when the first page has no entries.
        mEmptyLayout.setEmptyViewRes(R.layout.no_active_list_data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        map_ekv.clear();
        // Positions are 0-based but logged 1-based, so tapping position 0 records the value ending
        // in 1.
        map_ekv.put("Activity", "节目位置" + (position + 1) + "");
        MobclickAgent.onEvent(context, "Activity", map_ekv);
        // A position equal to the list size lies past the last data row; such taps are logged but
        // open nothing.
        if (position != mActiveDataList.size()) {
            // Only entries whose action is exactly "h5" are handled; null entries and any other
            // action are ignored.
            if (mActiveDataList.get(position) == null || mActiveDataList.get(position).getAction() == null || !"h5".equals(mActiveDataList.get(position).getAction())) {
                return;
            }

            if (mActiveDataList.get(position).getParams() != null && mActiveDataList.get(position).getParams().getLink_url() != null) {
                String h5Url = mActiveDataList.get(position).getParams()
                        .getLink_url();
                ActivityNavigator.openCommonWebView(context, h5Url, true);
                // The entry id is sent only when a link was actually opened.
                mActiveVModel.notifyNet(mActiveDataList.get(position).getId());
            }

        }
    }

    public void getActiveListData() {
        // Always restarts at page 1, so the result replaces rather than extends the list.
        page = 1;
        mActiveVModel.getActiveData(page, page_size);
    }

    @Override
    public void upDragLoadMore() {
        // Incremented before the request so that page equals the requested page when the response
        // arrives.
        ++page;
        mActiveVModel.getActiveData(page, page_size);

    }

    @Override
    public void resovleListenerEvent(int type, Object data) {
        // A response can arrive after the fragment has left its activity; it is dropped then,
        // since the views and getActivity() are needed below.
        if (getActivity() == null) {
            return;
        }
        switch (type) {
            case ActiveListVModel.GET_ACTIVE_DATA_ERROR:
                mActiveListView.completeRefresh();
                mActiveSwipeRefreshLayout.refreshComplete();
                // A failed later page rolls the counter back (a failure on page 3 returns it to 2,
                // so the next scroll asks for 3 again); only a failed first page shows the error
                // view.
                if (page > 1) {
                    --page;
                } else {
                    mEmptyLayout.showError();
                }
                break;
            case ActiveListVModel.GET_ACTIVE_DATA_SUCCESS:

                ActiveItemModel activeItem = null;
                // A success counts as data only when the recommended list is non-null and
                // non-empty.
                if (data != null && ((ActiveItemModel) data).getData().getRecommended() != null && ((ActiveItemModel) data).getData().getRecommended().size() > 0) {
                    if (page == 1) {

                        mActiveDataList = ((ActiveItemModel) data).getData().getRecommended();
                        if (isFlush && mActiveAdapter != null) {
                            mActiveAdapter.setActiveList(mActiveDataList);
                            mActiveAdapter.notifyDataSetChanged();
                        } else {
                            mActiveAdapter = new ActiveListAdapter(getActivity(), mActiveDataList);
                            mActiveListView.setAdapter(mActiveAdapter);
                        }

                    } else {
                        // Later pages are appended to the adapter's own list, and mActiveDataList
                        // is pointed at it so click positions keep matching the rows.
                        List<ActiveItemModel.ActiveItemData.RecommendedData> moreList = mActiveAdapter.getActiveList();
                        moreList.addAll(((ActiveItemModel) data).getData().getRecommended());
                        mActiveDataList = moreList;
                        mActiveAdapter.setActiveList(moreList);
                        mActiveAdapter.notifyDataSetChanged();
                        Log.print("ActiveFragment", "moreList执行了---");
                    }
                    mEmptyLayout.hideAll();
                    activeItem = ((ActiveItemModel) data);
                    updateFootView(activeItem);

                } else if (page == 1) {
                    mEmptyLayout.showEmpty();
                } else {
                    activeItem = null;
                    updateFootView(activeItem);
                }
                // Both success branches end the pull-to-refresh animation here.
                mActiveSwipeRefreshLayout.refreshComplete();
                break;
            default:
                break;
        }
    }

    /**
     * Computes the page count as the total divided by page_size, rounded up: a total of 25 gives 2
     * with remainder 5, so 3. On page 3, 3 <= 3 shows the no-more footer and disables loading; on
     * page 2 the more footer stays and loading is enabled.
     */
    public void updateFootView(ActiveItemModel activeItem) {
        int pageCount = 0;
        if (activeItem != null) {
            pageCount =
                    activeItem.getData().getPagination().getTotal() % page_size == 0 ?
                            (activeItem.getData().getPagination().getTotal() / page_size) :
                            (activeItem.getData().getPagination().getTotal() / page_size + 1);
        }
        if (pageCount <= page) {
            // A fresh footer view is inflated on every call and replaces the previous one.
            View nothingFootView = LayoutInflater.from(getActivity()).inflate(R.layout.nothing_foot_view, null);
            mActiveListView.setFootView(nothingFootView);
            mActiveListView.setCanLoad(false);
        } else {
            View moreFootView = LayoutInflater.from(getActivity()).inflate(R.layout.more_foot_view, null);
            mActiveListView.setFootView(moreFootView);
            mActiveListView.setCanLoad(true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon://返回
                // The back icon closes the hosting activity, not just this fragment.
                getActivity().finish();
                break;
            default:
                break;

        }
    }
}
