/*
 * Lists the user's exchange orders in pages of eight, loaded through ExchangeRecordVModel. The
 * first load, pull-to-refresh and the error retry all reset page to 1. Scrolling to the end
 * requests the next page only when the adapter reports more. Every result comes back through
 * resovleListenerEvent, which stops both loading indicators. It then either rolls the page back on
 * error or hands the rows to setData, which replaces or appends them and picks the empty, error or
 * list view.
 */
package com.evveno.vipiao.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.ExchangeRecordAdapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.model.FansPostModel;
import com.evveno.vipiao.model.bean.ExchangeRecordBean;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.ExchangeRecordVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.loadmoreview.MyLoadMoreRecycleView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

public class ExchangeRecordActivity extends SwipeBaseFragmentActivity implements
		View.OnClickListener,ViewBinderListener {
	private String rulerUrl = "";
	private ExchangeRecordVModel exchangeRecordVModel;
	private MyLoadMoreRecycleView recycle_view;
	private List<FansPostModel.BodyItem> list;
	private PtrFrameLayout swipe_ly;
	private ExchangeRecordAdapter exchangeRecordAdapter;
	private EmptyLayout empty_layout;
	private TextView common_title_center_tv;
	private ImageView common_title_back_btn;
	/**
	 * Page last requested. getMoreData increments it before the request, so a failed load must
	 * undo the increment.
	 */
	private int page = 1;
	private int page_size = 8;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rulerUrl = getIntent().getStringExtra("ji_fen_ruler_url");
		exchangeRecordVModel = new ExchangeRecordVModel();
		exchangeRecordVModel.setListener(this);
		inflateAndBind(R.layout.activity_exchange_record, exchangeRecordVModel);
		initView();
		initData();
		setOnListener();
	}

	private void setOnListener() {
		common_title_back_btn.setOnClickListener(this);
		empty_layout.setErrorOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				empty_layout.showLoading();
				getExchangeRecordData();
			}
		});
	}

	private void initData() {
		getExchangeRecordData();
		common_title_center_tv.setText("兑换记录");
		empty_layout.showLoading();

		// The refresh header stays visible for at least 1000 ms. Refreshing runs
		// getExchangeRecordData, which starts again from page 1.
		swipe_ly.setLoadingMinTime(1000);
		swipe_ly.setEnabledNextPtrAtOnce(true);
		VipiaoHeader header = new VipiaoHeader(this);
		header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
		header.setPtrFrameLayout(swipe_ly);
		swipe_ly.setHeaderView(header);
		swipe_ly.addPtrUIHandler(header);
		swipe_ly.setPtrHandler(new PtrDefaultHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				getExchangeRecordData();
			}
		});

		if (exchangeRecordAdapter == null) {
			LinearLayoutManager layoutManager = new LinearLayoutManager(this);
			layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			exchangeRecordAdapter = new ExchangeRecordAdapter(this);
			recycle_view.setLayoutManager(layoutManager);
			recycle_view.setAdapter(exchangeRecordAdapter);
			recycle_view.setOnLoadMoreListener(layoutManager,
					exchangeRecordAdapter,
					new MyLoadMoreRecycleView.OnLoadMoreListener() {
						@Override
						public void loadMore() {
							// A load-more request is made only while the adapter's hasMore flag,
							// set in setData, is true.
							if (exchangeRecordAdapter.isHasMore()) {
								getMoreData();
							}
						}
					});
		}
	}

	private void getExchangeRecordData() {
		page = 1;
		exchangeRecordVModel.getOrderList(page, page_size);
	}

	public void getMoreData() {
		page++;
		exchangeRecordVModel.getOrderList(page, page_size);
	}

	private void initView() {
		common_title_back_btn = (ImageView) findViewById(R.id.common_title_back_btn);
		common_title_center_tv = (TextView) findViewById(R.id.common_title_center_tv);
		swipe_ly = (PtrFrameLayout) findViewById(R.id.swipe_ly);
		recycle_view = (MyLoadMoreRecycleView) findViewById(R.id.recycle_view);
		empty_layout = (EmptyLayout) findViewById(R.id.empty_layout);
		empty_layout.setEmptyViewRes(R.layout.record_empty_layout);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.common_title_back_btn:
			if (!isFinishing()) {
				finish();
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void resovleListenerEvent(int type, Object object) {
		// Both indicators stop on every result, success or error.
		swipe_ly.refreshComplete();
		recycle_view.setIsLoadingMore(false);
		switch (type) {
		case ExchangeRecordVModel.GET_EXCAHNGE_RECORD_ERROR:
			// A failed later page rolls page back, so the next load-more asks for the same page
			// again and the loaded rows stay. Only a failed first page shows the error view.
			if (page > 1) {
				page--;
			} else {
				empty_layout.showError();
			}
			break;
		case ExchangeRecordVModel.GET_EXCAHNGE_RECORD_SUCCESS:
			setData((ExchangeRecordBean) object);
			break;
		}
	}

	private void setData(ExchangeRecordBean exchangeRecordBean) {
		// A missing data block counts as no rows.
		List<ExchangeRecordBean.DataEntity.OrderEntity> dataList = exchangeRecordBean.getData() == null ? null
				: exchangeRecordBean.getData().getOrder();
		if (dataList != null && dataList.size() > 0) {
			// A full page means more may follow. With page_size 8, a page of 8 rows sets hasMore
			// and a page of 5 clears it.
			if (dataList.size() >= page_size) {
				exchangeRecordAdapter.setHasMore(true);
			} else {
				exchangeRecordAdapter.setHasMore(false);
			}
			// Page 1 replaces the adapter's list, which covers refreshes; later pages append to
			// it.
			if (page == 1) {
				exchangeRecordAdapter.setExchangeRecordList(dataList);
			} else {
				exchangeRecordAdapter.addExchangeRecordList(dataList);
			}
			exchangeRecordAdapter.notifyDataSetChanged();
			empty_layout.hideAll();
		} else {
			// An empty first page shows the empty layout. An empty later page just ends paging and
			// keeps the rows already loaded.
			if (page == 1) {
				empty_layout.showEmpty();
			} else {
				exchangeRecordAdapter.setHasMore(false);
				empty_layout.hideAll();
			}
		}
	}
}
