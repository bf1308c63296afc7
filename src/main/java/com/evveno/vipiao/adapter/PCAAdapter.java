/*
 * Backs an AdapterView with a list of province, city or area items. Each row shows the item's name
 * in a pull_list_item view, reused when one is recycled.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.model.PCAModel;

import java.util.List;

/**
 * One row per province, city or area: its name.
 */
public class PCAAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Null until setList runs, and getCount then reports zero. setList does not notify, so the
	 * caller must call notifyDataSetChanged after replacing the list.
	 */
	private List<PCAModel.BodyItem> list;

	public PCAAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<PCAModel.BodyItem> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public PCAModel.BodyItem getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids change when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.pull_list_item, null);
		}
		((TextView) convertView.findViewById(R.id.city_pull)).setText(getItem(position).getName());
		return convertView;
	}
}
