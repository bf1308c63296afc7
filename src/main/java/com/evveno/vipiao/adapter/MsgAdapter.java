/*
 * Lists stored push messages. `setList` sorts the incoming list by `PushMsgDbModel`'s natural
 * ordering and then refreshes the view. Each row shows the title, the message text and a formatted
 * month/day push time. An unread dot appears unless the message is marked read with "1".
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.textutil.DateUtils;
import com.evveno.vipiao.R;
import com.evveno.vipiao.model.PushMsgDbModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MsgAdapter extends BaseAdapter {

	private Context context;
	private List<PushMsgDbModel> mList;

	/**
	 * Starts with an empty list, so the adapter shows zero rows until `setList` is called.
	 */
	public MsgAdapter(Context context) {
		mList = new ArrayList<PushMsgDbModel>();
		this.context = context;
	}
	/**
	 * Uses the given list as is. Unlike `setList`, it neither sorts the list nor calls
	 * `notifyDataSetChanged`.
	 */
	public MsgAdapter(Context context,List<PushMsgDbModel> list) {
		this.context = context;
		mList = list;
	}

	public List<PushMsgDbModel> getActiveList() {
		return mList;
	}

	public void setList(List<PushMsgDbModel> list) {
		// Sorts the caller's own list in place, using `PushMsgDbModel`'s `compareTo`, before it is
		// shown.
		Collections.sort(list);
		mList = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MsgViewHolder holder = null;
		if (null == convertView) {
			holder = new MsgViewHolder();
			convertView = View.inflate(context, R.layout.msg_list_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.msg_item_icon);
			holder.circle = (ImageView) convertView.findViewById(R.id.msg_cirle);
			holder.title = (TextView) convertView.findViewById(R.id.msg_item_title);
			holder.content = (TextView) convertView.findViewById(R.id.msg_item_content);
			holder.time = (TextView) convertView.findViewById(R.id.msg_item__time);
			convertView.setTag(holder);
		} else {
			holder = (MsgViewHolder) convertView.getTag();
		}
		PushMsgDbModel model = mList.get(position);
		holder.title.setText(model.getTitle());
		holder.content.setText(model.getMessage());
		// `TextUtils.equals` accepts null, so a null or any non-"1" read flag shows the unread
		// dot.
		if (TextUtils.equals("1", model.getIsRead())){
			holder.circle.setVisibility(View.GONE);
		} else {
			holder.circle.setVisibility(View.VISIBLE);
		}
		// `pushTime` must be a numeric string holding epoch milliseconds. `Long.valueOf` throws
		// `NumberFormatException` otherwise.
		holder.time.setText(DateUtils.formatMonthDayMillis(Long.valueOf(model.getPushTime())));
		return convertView;
	}

	private static class MsgViewHolder {
		ImageView icon, circle;
		TextView title, content, time;
	}
}
