/*
 * Supplies one tag row per BodyItem to a DragSortListView and reorders the backing list when a
 * drag is dropped.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.model.FansBarsModel;

import com.mobeta.android.dslv.DragSortListView;

import java.util.List;

public class FollowSortAdapter extends BaseAdapter implements DragSortListView.DropListener {
	private LayoutInflater mInflater;
	private List<FansBarsModel.BodyItem> mData;
	private boolean isDragEnable = false;
	private Context context;

	public FollowSortAdapter(Context context, List<FansBarsModel.BodyItem> datas) {
		this.context = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.mData = datas;
	}
	
	public boolean isDragEnable() {
		return isDragEnable;
	}

	public void setIsDragEnable(boolean isDragEnable) {
		// Not followed by a refresh, so the selected look changes only as rows are next built.
		this.isDragEnable = isDragEnable;
	}

	public List<FansBarsModel.BodyItem> getData() {
		return mData;
	}

	public void setData(List<FansBarsModel.BodyItem> mData) {
		this.mData = mData;
	}

	@Override
	public void drop(int from, int to) {
		// drop(0, 2) on [A, B, C] removes A, leaving [B, C], then inserts it at index 2, giving
		// [B, C, A]; equal positions change nothing.
		if (from != to) {
			FansBarsModel.BodyItem item = mData.remove(from);
			mData.add(to, item);
			notifyDataSetChanged();
			//打印排序后的列表
			for(FansBarsModel.BodyItem f : mData){
				com.android.log.Log.debug("Fandom List", f.toString());
			}
		}
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public FansBarsModel.BodyItem getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so an item's id changes after each drop.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		getItemViewType(position);

		// A fresh row is inflated on every call; convertView is not reused.
		convertView = mInflater.inflate(R.layout.fandom_tab_follow, parent, false);
		TextView tv = (TextView) convertView.findViewById(R.id.tag_text);
		tv.setText(mData.get(position).getName());
		tv.setSelected(isDragEnable);//可拖动时显示选中状态
		return convertView;
	}

}
