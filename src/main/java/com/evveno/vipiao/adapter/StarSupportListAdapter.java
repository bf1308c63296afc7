/*
 * Feeds a RecyclerView with one row per support item plus a single footer row at the end.
 * getItemViewType marks the position equal to the list size as the footer. Item rows show a
 * picture, a title, a type badge and an expired marker. A click on an item logs an analytics event
 * and opens a detail screen chosen by the item's type. The footer shows a "more" view or a
 * "nothing more" view depending on hasMore, which callers change through setHasMore. The
 * constructor keeps the list reference as given, so later changes to that list appear once the
 * adapter is notified.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.customview.RoundNetImageView;
import com.evveno.vipiao.model.StarSupportModel;
import com.evveno.vipiao.utils.ActivityNavigator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 明星应援页面的列表adapter
 * 
 */
public class StarSupportListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private static final int SUPPORT_LIST_TYPE = 1;
	private final static int NOTHING_MORE = 2;

	private List<StarSupportModel.BodyItem> data;
	private Context context;
	Map<String, String> map_ekv = new HashMap<String, String>();

	public StarSupportListAdapter(Context context,
			List<StarSupportModel.BodyItem> data) {
		this.context = context;
		this.data = data;
	}

	/**
	 * Starts true, so the footer first shows the "more" view.
	 */
	private boolean hasMore = true;
	
	public boolean isHasMore() {
		return hasMore;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
		if (!hasMore) {
			// The footer is always the last position, so only that row is rebound. Only a change
			// to false triggers the rebind here.
			notifyItemChanged(getItemCount() - 1);
		}
	}

	@Override
	public int getItemCount() {
		// A null list gives zero rows, with no footer either. For 5 items the count is 6, and the
		// footer sits at position 5.
		return data == null ? 0 : data.size() + 1;
	}
	

	@Override
	public int getItemViewType(int position) {
		// For 5 items, position 5 equals data.size() and becomes the footer, while positions 0 to
		// 4 are item rows.
		return position == data.size() ? NOTHING_MORE : SUPPORT_LIST_TYPE;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		RecyclerView.ViewHolder viewHolder = null;
		switch (viewType) {
		case SUPPORT_LIST_TYPE:
			View v = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.star_support_list_item, parent, false);
			viewHolder = new SupportViewHolder1(v);
			break;
		case NOTHING_MORE:
			View view = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.foot_view, parent, false);
			viewHolder = new FootViewHolder(view);
			break;
		default:
			break;
		}
		// getItemViewType only returns the two handled types, so the default branch is not
		// reached.
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder,
			final int position) {

		final StarSupportModel.BodyItem item;
		// The footer position equals data.size(), so item stays null there and get() is never
		// called out of range.
		if (position >= 0 && position < data.size()) {
			item = data.get(position);
		} else {
			item = null;
		}

		switch (getItemViewType(position)) {
		case SUPPORT_LIST_TYPE:
			final SupportViewHolder1 viewHolder = (SupportViewHolder1) holder;
			if (item != null) {
				viewHolder.mView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						//明星应援列表点击量
						map_ekv.clear();
						// Reported one-based: the first row is sent as "1".
						map_ekv.put("Idol_aid", String.valueOf(position + 1));
						MobclickAgent.onEvent(context, "Idol_aid", map_ekv);
						//控制点击不同项跳转不同节目，过期状态不可点击
						if (item.getType().equals("3")) {
							if (!item.getExpires_status().equals("2")) {
								ActivityNavigator.openProgramNewDetail(context,
										item.getId(), "");
							}
						} else {
							ActivityNavigator.openSupportDetail(context,
									item.getId());
						}
					}
				});
				// The error and default images are set before setImageUrl, so a failed or
				// still-loading picture shows the placeholder drawable.
				viewHolder.iv_pic
						.setErrorImageResId(R.drawable.support_list_item_default);
				viewHolder.iv_pic
						.setDefaultImageResId(R.drawable.support_list_item_default);
				viewHolder.iv_pic.setImageUrl(item.getPic(),
						VolleyHelper.getImageLoader());
				//过期状态控制
				if (item.getExpires_status().equals("2")) {
					viewHolder.iv_status.setVisibility(View.VISIBLE);
				} else {
					// INVISIBLE rather than GONE keeps the row layout the same whether or not the
					// expired marker shows.
					viewHolder.iv_status.setVisibility(View.INVISIBLE);
				} 
				//类型处理
				if (item.getType().equals("1")) {
					// Types "1" and "2" get their badge here, and type "3" is set by the check
					// below. Any other type leaves the background the recycled view already had.
					viewHolder.iv_type
							.setBackgroundResource(R.drawable.star_support_around_icon);
				} else if (item.getType().equals("2")) {
					viewHolder.iv_type
							.setBackgroundResource(R.drawable.star_support_crowd_icon);
				}
				if (item.getType().equals("3")) {
					viewHolder.iv_type
							.setBackgroundResource(R.drawable.star_support_play_icon);
				}
				viewHolder.tv_title.setText(item.getTitle());
				// The sales text is hidden for every item row.
				viewHolder.tv_sales.setVisibility(View.INVISIBLE);
			}
			break;
		case NOTHING_MORE:
			FootViewHolder footViewHolder = (FootViewHolder) holder;
			if (hasMore) {
				// GONE removes the unused footer view from layout, so only one of the two takes
				// space.
				footViewHolder.more_foot_view.setVisibility(View.VISIBLE);
				footViewHolder.nothing_foot_view.setVisibility(View.GONE);
			} else {
				footViewHolder.more_foot_view.setVisibility(View.GONE);
				footViewHolder.nothing_foot_view.setVisibility(View.VISIBLE);
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Looks up the row's child views once per inflated row, so rebinding does not search the view
	 * tree again.
	 */
	public static class SupportViewHolder1 extends RecyclerView.ViewHolder {
		public final View mView;

		public TextView tv_title;
		public TextView tv_sales;
		public RoundNetImageView iv_pic;
		public ImageView iv_type;
		public ImageView iv_status;

		public SupportViewHolder1(View view) {
			super(view);
			mView = view;
			tv_title = (TextView) view.findViewById(R.id.tv_title);
			tv_sales = (TextView) view.findViewById(R.id.tv_sales);
			iv_pic = (RoundNetImageView) mView.findViewById(R.id.iv_pic);
			iv_type = (ImageView) mView.findViewById(R.id.iv_type);
			iv_status = (ImageView) mView.findViewById(R.id.iv_status);
		}

	}

	/**
	 * Holds both footer states, and onBindViewHolder toggles between them from hasMore.
	 */
	public static class FootViewHolder extends RecyclerView.ViewHolder {
		public final View mView;
		public final View more_foot_view;
		public final View nothing_foot_view;

		public FootViewHolder(View view) {
			super(view);
			mView = view;
			more_foot_view = mView.findViewById(R.id.more_foot_view);
			nothing_foot_view = mView.findViewById(R.id.nothing_foot_view);
		}
	}
}
