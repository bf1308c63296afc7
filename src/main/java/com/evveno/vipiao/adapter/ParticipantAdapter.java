/*
 * Feeds a RecyclerView with participant rows followed by one footer row. getItemCount reports the
 * list size plus one, getItemViewType marks the position equal to the list size as the footer, and
 * onCreateViewHolder and onBindViewHolder switch on that type to inflate and fill either a
 * ComViewHolder or a FootViewHolder. The footer reads only the hasMore flag: while it is true the
 * footer shows more_foot_view, and after setHasMore(false) it shows nothing_foot_view. setList
 * must run before addList, because addList appends to the list object that setList stored.
 */
package com.evveno.vipiao.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.android.textutil.DateUtils;
import com.evveno.vipiao.R;
import com.evveno.vipiao.model.ParticipantModel;
import com.evveno.widget.imageview.NetCircleImageView;

import java.util.List;

public class ParticipantAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	/**
	 * View type codes returned by getItemViewType. They are only compared with each other in the
	 * switches below.
	 */
	private static final int COM_LIST_TYPE = 1;
	private static final int NOTHING_MORE = 2;

	private List<ParticipantModel.Data.ParitcipantItem> list;
	/**
	 * 是否还有更多数据
	 */
	private boolean hasMore = true;

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
		if (!this.hasMore) {
			// The footer is always the last position, so only that row is rebound to swap its
			// views. Setting the flag to true sends no notification, so the footer keeps its old
			// look until it is next bound.
			notifyItemChanged(getItemCount() - 1);
		}
	}

	public void setList(List<ParticipantModel.Data.ParitcipantItem> list) {
		this.list = list;
	}

	public void addList(List<ParticipantModel.Data.ParitcipantItem> list) {
		// Appends to the same list object given to setList, so that list must accept additions.
		// The caller still has to notify the adapter about the new rows.
		this.list.addAll(list);
	}

	@Override
	public int getItemViewType(int position) {
		int viewType = COM_LIST_TYPE;
		// Positions 0 to size-1 are participants. Position size is the footer; for a 10-item list
		// that is position 10.
		if (position == list.size()) {
			viewType = NOTHING_MORE;
		}
		return viewType;
	}

	@Override
	public int getItemCount() {
		// one extra item for the footer
		return list == null ? 0 : list.size() + 1;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder vh = null;
		View view = null;
		switch (viewType) {
		case COM_LIST_TYPE:
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_participant_item_layout, parent,
					false);
			vh = new ComViewHolder(view);
			break;
		case NOTHING_MORE:
			view = LayoutInflater.from(parent.getContext()).inflate(R.layout.foot_view, parent, false);
			vh = new FootViewHolder(view);
			break;

		}

		return vh;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
		switch (this.getItemViewType(position)) {
		case COM_LIST_TYPE:
			ComViewHolder holder = (ComViewHolder) vh;
			ParticipantModel.Data.ParitcipantItem bean = list.get(position);
			if (bean != null) {
				// The head drawable stands in while the avatar URL loads and stays if the load
				// fails.
				holder.circle_image_view.setDefaultImageResId(R.drawable.main_side_bar_head);
				holder.circle_image_view.setErrorImageResId(R.drawable.main_side_bar_head);
				holder.circle_image_view.setImageUrl(bean.getHeader(), VolleyHelper.getImageLoader());
				holder.tv_nick_name.setText(bean.getNick_name());
				holder.tv_time.setText(DateUtils.formatDotDateTimeSec(bean.getCreated_at()));
			}
			break;
		case NOTHING_MORE:
			FootViewHolder footViewHolder = (FootViewHolder) vh;
			if (isHasMore()) {
				footViewHolder.more_foot_view.setVisibility(View.VISIBLE);
				footViewHolder.nothing_foot_view.setVisibility(View.GONE);
			} else {
				footViewHolder.more_foot_view.setVisibility(View.GONE);
				footViewHolder.nothing_foot_view.setVisibility(View.VISIBLE);
			}
			break;
		}

	}

	public static class ComViewHolder extends RecyclerView.ViewHolder {
		private View mView;
		private NetCircleImageView circle_image_view;
		private TextView tv_nick_name;
		private TextView tv_time;

		public ComViewHolder(View view) {
			super(view);
			mView = view;
			circle_image_view = (NetCircleImageView) mView.findViewById(R.id.circle_image_view);
			tv_nick_name = (TextView) mView.findViewById(R.id.tv_nick_name);
			tv_time = (TextView) mView.findViewById(R.id.tv_time);
		}
	}

	public static class FootViewHolder extends RecyclerView.ViewHolder {
		public final View mView;
		public final View more_foot_view;
		public final View nothing_foot_view;

		public FootViewHolder(View mView) {
			super(mView);
			this.mView = mView;
			more_foot_view = mView.findViewById(R.id.more_foot_view);
			nothing_foot_view = mView.findViewById(R.id.nothing_foot_view);
		}
	}

}
