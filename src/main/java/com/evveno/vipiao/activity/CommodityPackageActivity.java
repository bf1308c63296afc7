/*
 * Loads and shows the detail of one package, identified by the "ticket_id" extra. onCreate reads
 * the id, wires the view model's listener and sets up the loading, empty and error views before
 * asking for data. The view model answers through resovleListenerEvent with data, an error or no
 * result. Data is shown as a list of at most one ticket. The empty and error views both retry the
 * same request.
 */
package com.evveno.vipiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.CommodityPackageAdapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.model.CommodityPackageDetailModel;
import com.evveno.vipiao.model.Ticket;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.CommodityPackageVModel;
import com.evveno.widget.emptyview.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品套餐详情页
 * 
 */
public class CommodityPackageActivity extends SwipeBaseFragmentActivity implements View.OnClickListener,AdapterView.OnItemClickListener,ViewBinderListener{
	private CommodityPackageVModel mCommodityPackageVModel;
	private CommodityPackageAdapter commodityPackageAdapter;
	private EmptyLayout mEmptyLayout;
	private ListView mListView;
	private String ticket_id;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commodity_package);
		// May be null when the extra is absent; getProgramListData then sends "".
		ticket_id = getIntent().getStringExtra("ticket_id");
		mCommodityPackageVModel = new CommodityPackageVModel(this);
		mCommodityPackageVModel.setListener(this);
		initView();
		getProgramListData();
	}

	private void initView(){
		TextView topTitle = (TextView) findViewById(R.id.tv_center_common_title);
		topTitle.setVisibility(View.VISIBLE);
		topTitle.setText("套餐详情 ");
		
		ImageView leftIcon = (ImageView) findViewById(R.id.left_icon);
		leftIcon.setVisibility(View.VISIBLE);
		leftIcon.setOnClickListener(this);
		
		mEmptyLayout = (EmptyLayout)findViewById(R.id.empty_layout);
		mListView = (ListView)findViewById(R.id.lv_commodity_package);
		mListView.setOnItemClickListener(this);
		
		mEmptyLayout.showLoading();
		// Empty and error states share the same retry: show loading, then fetch again.
		mEmptyLayout.setEmptyOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEmptyLayout.showLoading();
				getProgramListData();
			}
		});
		
		mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEmptyLayout.showLoading();
				getProgramListData();
			}
		});
	}

	private void getProgramListData(){
		mCommodityPackageVModel.getCommodityPackageData(ticket_id==null?"":ticket_id);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_icon:
			closeActivity();
			break;
		default:
			break;
		}
	}

	@Override
	public void resovleListenerEvent(int event, Object obj) {
		switch (event) {
		case CommodityPackageVModel.GET_Commodity_Package_DATA:
			CommodityPackageDetailModel model = (CommodityPackageDetailModel) obj;
			List<Ticket> list = new ArrayList<Ticket>();
			
			// At most one ticket is shown. When the ticket is missing the list stays empty, but
			// the loading view is still hidden.
			if(model.getData() != null && model.getData().getTicket() != null){
				list.add(model.getData().getTicket());
			}
			
			// Built on the first result and reused on later ones, which only swap the list and
			// notify.
			if(commodityPackageAdapter==null){
				commodityPackageAdapter = new CommodityPackageAdapter(this, app);
				commodityPackageAdapter.setList(list);
				mListView.setAdapter(commodityPackageAdapter);
			}else{
				commodityPackageAdapter.setList(list);
				commodityPackageAdapter.notifyDataSetChanged();
			}
			mEmptyLayout.hideAll();
			break;
		case CommodityPackageVModel.GET_Commodity_Package_ERROR:
			// A failed request shows the error view; tapping it retries.
			mEmptyLayout.showError();
			break;
		case CommodityPackageVModel.GET_Commodity_Package_NONE:
			mEmptyLayout.showEmpty();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private void closeActivity(){
		finish();
	}
	
}
