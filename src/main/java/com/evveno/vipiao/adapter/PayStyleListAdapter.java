/*
 * Fills a ListView with payment choices from a list of PayStyleInfo, one row per entry. getView
 * inflates layout_pay_style_item only when no recycled view is passed in, and keeps the four child
 * views in a PayStyleViewHolder stored as the view's tag. It then sets the logo, check mark, name
 * and balance text from the entry at that position. Each row reads its selection state from the
 * entry's isSelected field and the adapter never changes it, so the caller updates the entries and
 * refreshes the list.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.android.volley.toolbox.NetworkImageView;
import com.evveno.vipiao.R;
import com.evveno.vipiao.model.PayStyleInfo;

import java.util.List;

public class PayStyleListAdapter extends BaseAdapter {
	private Context context;
	private List<PayStyleInfo> payStyleInfoList;

	public PayStyleListAdapter(Context context, List<PayStyleInfo> payStyleInfoList) {
		super();
		this.context = context;
		this.payStyleInfoList = payStyleInfoList;
	}

	public List<PayStyleInfo> getPayStyleItemList() {
		return payStyleInfoList;
	}

	/**
	 * Replaces the list reference only. The caller must call notifyDataSetChanged before the
	 * ListView redraws.
	 */
	public void setPayStyleItemList(List<PayStyleInfo> payStyleInfoList) {
		this.payStyleInfoList = payStyleInfoList;
	}

	@Override
	public int getCount() {
		return payStyleInfoList==null?0:payStyleInfoList.size();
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
		PayStyleInfo payStyleInfo = payStyleInfoList.get(position);
		PayStyleViewHolder viewHolder = null;
		// A recycled row already carries its holder in its tag, so the findViewById lookups run
		// once per inflated row, not once per bind.
		if (convertView == null) {
			viewHolder = new PayStyleViewHolder();
			convertView = View.inflate(context, R.layout.layout_pay_style_item, null);
			
			viewHolder.logoView = (NetworkImageView) convertView.findViewById(R.id.iv_wallet_logo);
			viewHolder.selectView = (ImageView) convertView.findViewById(R.id.iv_wallet_select);
			viewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_wallet_type);
			viewHolder.tipView = (TextView) convertView.findViewById(R.id.tv_wallet_tip);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PayStyleViewHolder) convertView.getTag();
		}
		
		// Idt codes "0", "1" and "6" pick a local default logo that shows until iconurl loads. Any
		// other code has no default logo.
		if (payStyleInfo.getIdt().equals("0")){
			viewHolder.logoView.setDefaultImageResId(R.drawable.wallet_alipay_logo);
		}else if(payStyleInfo.getIdt().equals("1")){
			viewHolder.logoView.setDefaultImageResId(R.drawable.wallet_wechat_logo);
		}else if(payStyleInfo.getIdt().equals("6")){
			viewHolder.logoView.setDefaultImageResId(R.drawable.wallet_wallet_logo);
		}else{
			viewHolder.logoView.setDefaultImageResId(0);
		}
		// The default image chosen above shows while this URL loads.
		viewHolder.logoView.setImageUrl(payStyleInfo.getIconurl(), VolleyHelper.getImageLoader());
		
		if(payStyleInfo.isSelected){
			viewHolder.selectView.setImageResource(R.drawable.check_select_logo);
		}else{
			viewHolder.selectView.setImageResource(R.drawable.check_unselect_logo);
		}
		
		viewHolder.titleView.setText(payStyleInfo.getPayname());
		// Concatenating with an empty string turns the value into a String before it is shown.
		viewHolder.tipView.setText(""+payStyleInfo.getBalance_desc());
		
		return convertView;
	}
	
	/**
	 * ListView的ViewHolder类
	 */
	private static class PayStyleViewHolder {
		
		NetworkImageView logoView;
		ImageView selectView;
		TextView titleView;
		TextView tipView;
		
	}

}
