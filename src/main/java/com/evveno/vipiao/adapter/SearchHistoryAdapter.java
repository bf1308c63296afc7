package com.evveno.vipiao.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.db.model.SearchRecord;

import java.util.List;

/**
 * One row per saved search: its keyword and a delete button. A click on the button is posted to
 * the handler with what = the row layout, arg1 = the position and arg2 = the button's id.
 */
public class SearchHistoryAdapter extends BaseAdapter {

	private final Context context;
	private List<SearchRecord> list;
	private Handler handler;

	public SearchHistoryAdapter(Context context) {
		this.context = context;
	}

	public void setList(List<SearchRecord> list) {
		this.list = list;
	}

	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list == null || position < 0 || position >= list.size() ? null : list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.search_history_list_item, null);
		}
		((TextView) convertView.findViewById(R.id.search_history_item_keyword)).setText(list.get(position).keyword);
		convertView.findViewById(R.id.search_history_item_delete).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (handler != null) {
					Message msg = handler.obtainMessage(R.layout.search_history_list_item, position, v.getId());
					handler.sendMessage(msg);
				}
			}
		});
		return convertView;
	}
}
