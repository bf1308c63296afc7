/*
 * Shows refund records followed by one footer row that says either that more is loading or that
 * nothing more remains. Records come from setList and the footer state from setHasMore; the footer
 * sits at index list.size(), one past the last record.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.textutil.DateUtils;
import com.evveno.vipiao.R;
import com.evveno.vipiao.model.RefundRecordModel;

import java.util.List;

public class RefundRecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context context;

	public List<RefundRecordModel.BodyItem> getList() {
		return list;
	}

	public void setList(List<RefundRecordModel.BodyItem> list) {
		this.list = list;
	}

	public RefundRecordListAdapter(Context context) {
		this.context = context;
	}

	private List<RefundRecordModel.BodyItem> list;

	private static final int REFUND_LIST_TYPE = 1;
	private static final int NOTHING_MORE = 2;

	/**
	 * Starts true, so the footer shows the loading view until setHasMore(false) is called.
	 */
	private boolean hasMore = true;

	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
		if (!hasMore) {
			// Only the last item, the footer, is rebound, switching it to the nothing-more view;
			// setting true again notifies nothing.
			notifyItemChanged(getItemCount() - 1);
		}
	}

	@Override
	public int getItemCount() {
		// A null list yields no rows at all, not even a footer; otherwise one extra row is added,
		// e.g. 3 records give 4 rows.
		return list == null ? 0 : list.size() + 1;
	}

	@Override
	public int getItemViewType(int position) {
		// Indexes 0 to size-1 are records and index size is the footer, e.g. with 3 records
		// position 3 is the footer. It reads the list directly, relying on getItemCount having
		// returned 0 while the list is null.
		return position == list.size() ? NOTHING_MORE : REFUND_LIST_TYPE;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
		RecyclerView.ViewHolder rvh = null;
		switch (type) {
			case REFUND_LIST_TYPE:
				View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.refund_record_list_item, parent, false);
				rvh = new RefundViewHolder(v);
				break;
			case NOTHING_MORE:
				View nothingMore = LayoutInflater.from(parent.getContext()).inflate(R.layout.foot_view, parent, false);
				rvh = new FootViewHolder(nothingMore);
				break;
		}
		return rvh;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
		RefundRecordModel.BodyItem item = null;
		// The bounds check leaves item null at the footer position, which needs no record.
		if (position >= 0 && position < list.size()) {
			item = this.list.get(position);
		}
		switch (getItemViewType(position)) {
			case REFUND_LIST_TYPE:
				RefundViewHolder mViewHolder = (RefundViewHolder) viewHolder;
				if (item != null) {
					// The created_at string is reformatted by DateUtils; count and amount get the
					// 退票…张 wording and a ¥ prefix.
					mViewHolder.tv_date.setText(DateUtils.formatDotDateFromDash(item.getCreated_at()));
					mViewHolder.tv_count.setText("退票" + item.getTicket_num() + "张");
					mViewHolder.tv_amount.setText("¥" + item.getAmount());
				}
				break;
			case NOTHING_MORE:
				FootViewHolder footViewHolder = (FootViewHolder) viewHolder;
				if (hasMore) {
					footViewHolder.more_foot_view.setVisibility(View.VISIBLE);
					footViewHolder.nothing_foot_view.setVisibility(View.GONE);
				} else {
					footViewHolder.more_foot_view.setVisibility(View.GONE);
					footViewHolder.nothing_foot_view.setVisibility(View.VISIBLE);
				}
				break;
		}
	}

	public static class RefundViewHolder extends RecyclerView.ViewHolder {

		public TextView tv_date;
		public TextView tv_count;
		public TextView tv_amount;
		public final View mView;

		public RefundViewHolder(View itemView) {
			super(itemView);
			mView = itemView;
			tv_date = (TextView) itemView.findViewById(R.id.tv_date);
			tv_count = (TextView) itemView.findViewById(R.id.tv_count);
			tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
		}
	}

	public static class FootViewHolder extends RecyclerView.ViewHolder {

		public final View more_foot_view;
		public final View nothing_foot_view;
		public final View mView;

		public FootViewHolder(View itemView) {
			super(itemView);
			mView = itemView;
			more_foot_view = itemView.findViewById(R.id.more_foot_view);
			nothing_foot_view = itemView.findViewById(R.id.nothing_foot_view);
		}
	}
}
