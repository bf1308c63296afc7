/*
 * Shows the refund records of one order, taken from the "order_id" intent extra, in a list that
 * supports pull-to-refresh. The first load, pull-to-refresh and the retry taps on the error and
 * empty states all go through initData. MyOrdersVModel reports back through resovleListenerEvent
 * with code 4 for records and -4 for an error message. The EmptyLayout moves between loading,
 * empty, error and hidden, depending on the reply.
 */
package com.evveno.vipiao.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.RefundRecordListAdapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.im.sample.ImChatHelper;
import com.evveno.vipiao.model.RefundRecordModel;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.MyOrdersVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.loadmoreview.MyLoadMoreRecycleView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 *  退款记录列表
 */
public class RefundRecordsActivity extends SwipeBaseFragmentActivity implements View.OnClickListener, ViewBinderListener {

    private ImageView left_icon, right_icon;

    private TextView tv_center_common_title;

    private EmptyLayout mEmptyLayout;//错误提示layout

    private LinearLayoutManager mLayoutManager;

    private MyLoadMoreRecycleView mRecyclerView;

    private RefundRecordListAdapter adapter;

    private PtrFrameLayout mSwipeRefreshLayout;

    private MyOrdersVModel myOrdersViewModel;

    /**
     * Defaults to the first page.
     */
    private int page = 1;//显示第几页，默认为第一页
    private String order_code = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myOrdersViewModel = new MyOrdersVModel();
        myOrdersViewModel.setListener(this);
        setContentView(R.layout.activity_refund_records);
        // Only a present extra replaces the empty default. A blank order code later leads initData
        // to show the empty state without making a request.
        if(getIntent() != null && getIntent().hasExtra("order_id")){
            order_code = getIntent().getExtras().getString("order_id", "");
        }
        initView();
        initData();
    }

    private void initView() {
        left_icon = (ImageView) findViewById(R.id.left_icon);
        left_icon.setVisibility(View.VISIBLE);
        left_icon.setOnClickListener(this);
        //客服相关
        right_icon = (ImageView) findViewById(R.id.right_icon_1);
        right_icon.setImageResource(R.drawable.icon_server);
        right_icon.setVisibility(View.VISIBLE);
        right_icon.setOnClickListener(this);

        tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
        tv_center_common_title.setVisibility(View.VISIBLE);
        tv_center_common_title.setText("退款记录");

        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        // The error and empty retry taps both show loading and repeat the same request.
        mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyLayout.showLoading();
                initData();
            }
        });
        mEmptyLayout.setEmptyOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyLayout.showLoading();
                initData();
            }
        });
        mEmptyLayout.showLoading();
        //下拉刷新
        mSwipeRefreshLayout = (PtrFrameLayout) findViewById(R.id.swipe_ly);
        // Keeps the refresh header visible for at least 1000 ms, even when the reply is quicker.
        mSwipeRefreshLayout.setLoadingMinTime(1000);
        mSwipeRefreshLayout.setEnabledNextPtrAtOnce(true);
        final VipiaoHeader header = new VipiaoHeader(this);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPtrFrameLayout(mSwipeRefreshLayout);
        mSwipeRefreshLayout.setHeaderView(header);
        mSwipeRefreshLayout.addPtrUIHandler(header);
        // Pulling down sends the same request again. Each reply path calls refreshComplete to
        // close the header.
        mSwipeRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            public void onRefreshBegin(PtrFrameLayout frame) {
                initData();
            }
        });

        mRecyclerView = (MyLoadMoreRecycleView) findViewById(R.id.rv_refund_records);
        mLayoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        adapter = new RefundRecordListAdapter(this);

        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * No request is made for a blank order code. The empty layout is shown and any refresh is completed.
     */
    private void initData(){
        if(!TextHelper.isBlank(order_code)){
            myOrdersViewModel.getRefundRecords(order_code);
        }else{
            mSwipeRefreshLayout.refreshComplete();
            mEmptyLayout.showEmpty();
        }

    }

    /**
     * Other event codes are ignored.
     */
    @Override
    public void resovleListenerEvent(int resouseId, Object object) {
        switch (resouseId) {
            case 4:
                mSwipeRefreshLayout.refreshComplete();
                RefundRecordModel data=(RefundRecordModel)object ;
                // A null or empty record list shows the empty layout. It does not clear the
                // adapter, so any earlier rows stay behind it.
                if(data.getData()!=null && data.getData().size()>0){
                    mEmptyLayout.hideAll();
                    adapter.setList(data.getData());
                    adapter.notifyDataSetChanged();
                    // All records arrive in one reply, so further loading is turned off.
                    adapter.setHasMore(false);
                }else{
                    mEmptyLayout.showEmpty();
                }
                break;
            // On failure, the model's message is shown as a toast and the error layout offers a
            // retry.
            case -4:
                mSwipeRefreshLayout.refreshComplete();
                Toast.makeText(this, (String) object, Toast.LENGTH_LONG).show();
                mEmptyLayout.showError();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_icon:
                finish();
                break;
            case R.id.right_icon_1:
                // The service icon opens a chat only when ImChatHelper has an IM kit. Otherwise
                // the tap does nothing.
                if (ImChatHelper.getInstance().getIMKit() != null) {
                    ImChatHelper.getInstance().openChat(this);
                }
                break;
        }
    }
}
