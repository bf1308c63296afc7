/*
 * Feeds a dialog list of plain strings. The entry equal to the current string gets the common
 * background color, and every other row is painted white.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveno.vipiao.R;

import java.util.List;

public class ComSelectDialogAdapter extends BaseAdapter{
	private Context context;
	private List<String> list;
	private String currentStr;
	
	public ComSelectDialogAdapter(Context context){
		this.context = context;
	}

	/**
	 * Stores the given list without copying or refreshing it; call notifyDataSetChanged to show
	 * the change.
	 */
	public void setList(List<String> list) {
		this.list = list;
	}
	
	public void setCurentStr(String str) {
		this.currentStr = str;
	}
	
	
	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so click handlers must read the string from their own
		// list.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectDialogHolder holder = null;
		if (convertView == null) {
			holder = new SelectDialogHolder();
			convertView = View.inflate(context, R.layout.com_select_dialog_list_item, null);
			holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
			holder.parentLayout = (LinearLayout) convertView.findViewById(R.id.ll_parent);
			convertView.setTag(holder);
		} else {
			holder = (SelectDialogHolder) convertView.getTag();
		}
		holder.contentText.setText(list.get(position));
		// Both branches set a color because recycled rows keep their previous one; a null current
		// string highlights nothing.
		if( list.get(position).equals(currentStr)){
			holder.parentLayout.setBackgroundColor(context.getResources().getColor(R.color.common_backgroud_color));
		}else{
			holder.parentLayout.setBackgroundColor(Color.WHITE);
		}
		return convertView;
	}
	private static class SelectDialogHolder{
		TextView contentText;
		LinearLayout parentLayout;
	}
}
