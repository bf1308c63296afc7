/*
 * Lists the logged-in user's presale cards with pull-to-refresh and page-by-page loading through
 * MyPreScaleCardVModel, which reports success or failure to resovleListenerEvent. A page 1 result
 * builds a new adapter, and later pages are appended to the adapter's list. After each non-empty
 * page, updateFootView works out the page count from the pagination total and uses it to set the
 * footer and turn load-more on or off.
 */
package com.evveno.vipiao.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.log.Log;
import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.MyPreScaleCardAdapter;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.model.MyPreScaleCardModel;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.MyPreScaleCardVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.jazzlistview.RefreshListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class MyPreScaleCardFragment extends BaseFragment implements ViewBinderListener,RefreshListView.OnScrollBottomCallBack {

    /**
     * Kept from onAttach and used to inflate the footer views.
     */
    private Context                     mContext;
    private MyPreScaleCardVModel        mMyPreScaleCardVModel;
    public  View                        myPreView;
    private RefreshListView             mMyPreScaleCardListView;
    private MyPreScaleCardAdapter       mMyPreScaleCardAdapter;
    private PtrFrameLayout              mPreCardSwipeRefreshLayout;
    private EmptyLayout                 mEmptyLayout;
    /**
     * Current page: reset to 1 on refresh, raised by one on load-more, and lowered again if that
     * load fails.
     */
    private int     page = 1, page_size = 10;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before onCreateView binds the layout to it; the listener routes results to
        // resovleListenerEvent.
        mMyPreScaleCardVModel = new MyPreScaleCardVModel();
        mMyPreScaleCardVModel.setListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        myPreView = inflateAndBind(R.layout.fragment_pre_scale_card, mMyPreScaleCardVModel);
        initView();
        getPreCardData();
        mEmptyLayout.showLoading();
        mEmptyLayout.setEmptyOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击加载刷新
                mEmptyLayout.showLoading();
                getPreCardData();
            }
        });
        mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyLayout.showLoading();
                getPreCardData();
            }
        });
        return myPreView;
    }

    private void initView() {
        mMyPreScaleCardListView = (RefreshListView) myPreView.findViewById(R.id.my_pre_scale_card_list_view);
        mEmptyLayout = (EmptyLayout) myPreView.findViewById(R.id.empty_layout);
        mPreCardSwipeRefreshLayout = (PtrFrameLayout) myPreView.findViewById(R.id.my_pre_scale_card_swipe_ly);
        mPreCardSwipeRefreshLayout.setLoadingMinTime(1000);
        mPreCardSwipeRefreshLayout.setEnabledNextPtrAtOnce(true);
        VipiaoHeader header = new VipiaoHeader(getActivity());
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPtrFrameLayout(mPreCardSwipeRefreshLayout);
        mPreCardSwipeRefreshLayout.setHeaderView(header);
        mPreCardSwipeRefreshLayout.addPtrUIHandler(header);
        mPreCardSwipeRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                getPreCardData();
            }
        });
        mMyPreScaleCardListView.setOnScrollBottomCallBack(this);
        mEmptyLayout.setEmptyViewRes(R.layout.no_my_pre_sacle_card);
    }

    /**
     * 列表刷新
     */
    public void getPreCardData() {
        //如果用户已经登录，就获取他的预售卡
        if (app != null && app.getLoginUserId() != null) {
            // A refresh always asks for page 1; the footer and load-more state are set when the
            // answer arrives.
            page = 1;
            mMyPreScaleCardVModel.getMyPreScaleCardData(page,page_size);
        }
    }

    /**
     * 更多列表的数据请求
     */
    @Override
    public void upDragLoadMore() {
        if (app != null && app.getLoginUserId() != null) {
            // The page is advanced before the request; the error event steps it back.
            page = page + 1;
            mMyPreScaleCardVModel.getMyPreScaleCardData(page,page_size);
        }
    }

    @Override
    public void resovleListenerEvent(int eventCode, Object t) {
        switch (eventCode) {
            //请求数据失败
            case MyPreScaleCardVModel.GET_MY_PRE_SCALE_CARD_ERROR:
                mMyPreScaleCardListView.completeRefresh();
                mPreCardSwipeRefreshLayout.refreshComplete();
                // A failed later page keeps the shown list and only rolls the page back; only a
                // failure on page 1 shows the error view.
                if (page > 1) {
                    page = page - 1;
                } else {
                    mEmptyLayout.showError();
                }
                break;
            //请求数据成功
            case MyPreScaleCardVModel.GET_MY_PRE_SCALE_CARD_SUCCESS:
                MyPreScaleCardModel model = (MyPreScaleCardModel)t;
                // The payload must be a MyPreScaleCardModel whose data is not null.
                if(model!=null && model.getData().getPresale_coupons()!=null && model.getData().getPresale_coupons().size()>0){
                    if (page == 1) {
                        // A page 1 result replaces the adapter, so pages loaded earlier are
                        // dropped.
                        mMyPreScaleCardAdapter = new MyPreScaleCardAdapter(getActivity(),model.getData().getPresale_coupons());
                        mMyPreScaleCardListView.setAdapter(mMyPreScaleCardAdapter);
                    } else {
                        //追加下一页的数据
                        List<MyPreScaleCardModel.Data.PrescaleCoupons> moreList = mMyPreScaleCardAdapter.getPrescaleCouponsList();
                        moreList.addAll(model.getData().getPresale_coupons());
                        mMyPreScaleCardAdapter.setPrescaleCouponsList(moreList);
                        mMyPreScaleCardAdapter.notifyDataSetChanged();
                        Log.info("getMyPreScaleCardData", "moreList执行了---");
                    }
                    mEmptyLayout.hideAll();
                    updateFootView(model);
                }else{
                    // An empty page 1 shows the empty view. An empty later page goes to
                    // updateFootView(null), which gives maxpage 0, so the end footer is shown and
                    // load-more stops.
                    if(page == 1){
                        mEmptyLayout.showEmpty();
                    }else{
                        updateFootView(null);
                    }
                }
                mPreCardSwipeRefreshLayout.refreshComplete();
                break;
        }
    }

    /**
     * 刷新底部列表的样式
     */
    public void updateFootView(MyPreScaleCardModel model){

        // Page count is the total divided by page_size and rounded up, e.g. total 25 gives 25 / 10
        // = 2 plus 1 = 3 pages, and total 30 gives 3. A null model or a total of 0 leaves maxpage
        // at 0.
        int maxpage = 0;
        if(model != null){
            if(model.getData().getPagination().getTotal()%page_size==0){
                maxpage = model.getData().getPagination().getTotal()/page_size;
            }else{
                maxpage = model.getData().getPagination().getTotal()/page_size + 1;
            }
        }
        // Once the current page reaches the page count (e.g. page 3 of 3), the end footer replaces
        // the "more" footer and load-more is turned off; otherwise load-more stays on.
        if (maxpage <=page) {
            View root = LayoutInflater.from(mContext).inflate(R.layout.nothing_foot_view, null);
            mMyPreScaleCardListView.setFootView(root);
            mMyPreScaleCardListView.setCanLoad(false);
        } else {
            View root = LayoutInflater.from(mContext).inflate(R.layout.more_foot_view, null);
            mMyPreScaleCardListView.setFootView(root);
            mMyPreScaleCardListView.setCanLoad(true);
        }
    }
}
