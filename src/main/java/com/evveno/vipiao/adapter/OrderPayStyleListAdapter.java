/*
 * Shows payment choices as ListView rows, one per PayTypeModel, and reuses row views through a
 * holder stored in the view tag. getCount and getView both read the list in the field, which
 * setPayStyleItemList can replace. getView shows the promotion views only when getActive is
 * non-null, hides the divider on the last row, and picks a default icon from the idt value. Each
 * row's rule view carries its position as a tag and sends clicks to this adapter's onClick.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.evveno.vipiao.R;
import com.evveno.vipiao.model.PayTypeModel;

import java.util.List;

public class OrderPayStyleListAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * May be null, in which case getCount reports zero rows; getView indexes it directly, so it
	 * must hold position + 1 entries when a row is drawn.
	 */
	private List<PayTypeModel> payStyleItemList;
	private Context context;

	public OrderPayStyleListAdapter(Context context, List<PayTypeModel> payStyleItemList) {
		this.context = context;
		this.payStyleItemList = payStyleItemList;
	}

	public List<PayTypeModel> getPayStyleItemList() {
		return payStyleItemList;
	}

	public void setPayStyleItemList(List<PayTypeModel> payStyleItemList) {
		this.payStyleItemList = payStyleItemList;
	}

	@Override
	public int getCount() {
		return payStyleItemList == null ? 0 : payStyleItemList.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PayStyleViewHolder holder;
		PayTypeModel payTypeModel = payStyleItemList.get(position);
		// Only a fresh inflate looks up the child views; a recycled row takes its holder from the
		// tag, so each visibility below is set in both branches to clear state left by an earlier
		// position.
		if (convertView == null) {
			holder = new PayStyleViewHolder();
			convertView = View.inflate(context, R.layout.pay_style_list_item, null);
			holder.dividerView = (ImageView) convertView.findViewById(R.id.pay_style_divider);
			holder.iconView = (NetworkImageView) convertView.findViewById(R.id.pay_style_icon);
			holder.titleView = (TextView) convertView.findViewById(R.id.pay_style_title);
			holder.activeTitleView = (TextView) convertView.findViewById(R.id.active_title);
			holder.descView = (TextView) convertView.findViewById(R.id.pay_style_desc);
			holder.activeRulerView = (TextView) convertView.findViewById(R.id.pay_style_active_ruler_click);
			convertView.setTag(holder);
		} else {
			holder = (PayStyleViewHolder) convertView.getTag();
		}
		
		if(payTypeModel.getActive() == null){
			holder.activeRulerView.setVisibility(View.GONE);
			holder.activeRulerView.setEnabled(false);
			holder.activeTitleView.setVisibility(View.GONE);
		}else{
			holder.activeRulerView.setVisibility(View.VISIBLE);
			holder.activeRulerView.setEnabled(true);
			holder.activeTitleView.setVisibility(View.VISIBLE);
		}
		
		// One listener serves every row, so the position tag is what tells the handler which row's
		// rule view was tapped.
		holder.activeRulerView.setTag(position);
		holder.activeRulerView.setOnClickListener(this);
		
		// For a list of 3, positions 0 and 1 show the divider and position 2 hides it.
		holder.dividerView.setVisibility(position == payStyleItemList.size() - 1 ? View.GONE : View.VISIBLE);
		// Only idt 0 and 1 set a default image; any other value keeps the default the recycled
		// view already had.
		if (payTypeModel.getIdt() == 0) {
			holder.iconView.setDefaultImageResId(R.drawable.zhifubao_icon);
		} else if (payTypeModel.getIdt() == 1) {
			holder.iconView.setDefaultImageResId(R.drawable.weixin_icon);
		}
		holder.titleView.setText(payTypeModel.getPayname());
		holder.descView.setText(payTypeModel.getDescrip());
		return convertView;
	}
	
	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	private static class PayStyleViewHolder {
		ImageView dividerView;
		NetworkImageView iconView;   
		TextView titleView;
		TextView activeTitleView;
		TextView descView;
		TextView activeRulerView;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		
		default:
			break;
		}
	}

}
