/*
 * Lays out a friend-help screen as one RecyclerView: a summary header at position 0, one row per
 * helping friend, and a load-more footer at the end. setData replaces the rows and the header
 * figures, addData appends further pages to the same list, and setHasMore switches the footer
 * between its loading and nothing-more views. Each friend row is looked up at its position minus
 * one to skip the header.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.android.textutil.TextHelper;
import com.android.volley.toolbox.ImageLoader;
import com.evveno.vipiao.R;
import com.evveno.vipiao.customview.RoundImageView;
import com.evveno.vipiao.model.FriendHelpModel;
import com.evveno.vipiao.utils.NumberUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class ReserveFriendHelpListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private Context mContext;

	/**
	 * View types are decided purely by position in getItemViewType; the holder created for each
	 * must match the cast used in onBindViewHolder.
	 */
	private final int TYPE_ITEM_HEADER = 0;
	private final int TYPE_ITEM_COMMON = 1;
	private final int TYPE_ITEM_FOOTER = 2;

	/**
	 * Starts as an empty list so that before setData the adapter still shows the header and the
	 * footer.
	 */
	private List<FriendHelpModel.DataBean.ListBean> list = new ArrayList<FriendHelpModel.DataBean.ListBean>();
	private int friendhelp_num = 0;
	/**
	 * Held as an int parsed by NumberUtils.toInteger in setData, while the probability stays a
	 * string until the header is bound.
	 */
	private int expedite_num = 0;
	private String expedite_probability;

	private boolean hasMore = true;

	public ReserveFriendHelpListAdapter(Context context) {
		this.mContext = context;
	}

	/**
	 * Keeps the list reference rather than copying it, so a later addData appends into the list
	 * the caller passed here.
	 */
	public void setData(List<FriendHelpModel.DataBean.ListBean> list, int friendhelp_num, String expedite_num, String expedite_probability) {
		this.list = list;
		this.friendhelp_num = friendhelp_num;
		this.expedite_num = NumberUtils.toInteger(expedite_num);
		this.expedite_probability = expedite_probability;
		notifyDataSetChanged();
	}

	public void addData(List<FriendHelpModel.DataBean.ListBean> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public boolean isHasMore() {
		return hasMore;
	}

	/**
	 * Notifies only the last position, which is the footer, so just that row rebinds to the
	 * nothing-more view.
	 */
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
		if (!hasMore) {
			notifyItemChanged(getItemCount() - 1);
		}
	}

	class FriendHelpListItemHeaderHolder extends RecyclerView.ViewHolder {
		private final TextView tv_friendhelped_desc;
		private final TextView tv_friendhelped_num;
		private final TextView tv_expedite_bean_num;
		private final TextView tv_add_probability;
		private final RelativeLayout rl_friendhelped_num;
		private final RelativeLayout rl_friendhelped_list;

		public FriendHelpListItemHeaderHolder(View view) {
			super(view);
			rl_friendhelped_num = (RelativeLayout) view.findViewById(R.id.rl_friendhelped_num);
			tv_friendhelped_num = (TextView) view.findViewById(R.id.tv_friendhelped_num);
			tv_expedite_bean_num = (TextView) view.findViewById(R.id.tv_expedite_bean_num);
			tv_add_probability = (TextView) view.findViewById(R.id.tv_add_probability);
			tv_friendhelped_desc = (TextView) view.findViewById(R.id.tv_friendhelped_desc);
			rl_friendhelped_list = (RelativeLayout) view.findViewById(R.id.rl_friendhelped_list);
		}

	}

	class FriendHelpListItemHolder extends RecyclerView.ViewHolder {

		private final TextView tv_friendhelped_num;
		private final TextView tv_nick_name;
		private final RoundImageView riv_header;
		private final RelativeLayout rl_root;
		private final View footer_split;

		public FriendHelpListItemHolder(View view) {
			super(view);
			rl_root = (RelativeLayout) view.findViewById(R.id.rl_root);
			riv_header = (RoundImageView) view.findViewById(R.id.riv_header);
			tv_nick_name = (TextView) view.findViewById(R.id.tv_nick_name);
			tv_friendhelped_num = (TextView) view.findViewById(R.id.tv_friendhelped_num);
			footer_split = view.findViewById(R.id.footer_split);
		}
	}

	@Override
	public int getItemViewType(int position) {
		// The header test comes first, so with an empty list position 0 is the header and position
		// 1 (size + 1) is the footer. With 3 friends: 0 header, 1 to 3 friends, 4 footer.
		return position == 0 ? TYPE_ITEM_HEADER : position == (list.size() + 1) ? TYPE_ITEM_FOOTER : TYPE_ITEM_COMMON;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder holder = null;
		if (viewType == TYPE_ITEM_HEADER) {
			View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_friendhelped_item_header, parent, false);
			holder = new FriendHelpListItemHeaderHolder(v);

		} else if (viewType == TYPE_ITEM_COMMON) {
			View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_friendhelped_item_layout, parent, false);
			holder = new FriendHelpListItemHolder(v);
		} else if (viewType == TYPE_ITEM_FOOTER) {
			View nothingMore = LayoutInflater.from(parent.getContext()).inflate(R.layout.foot_view, parent, false);
			holder = new FootViewHolder(nothingMore);
		}
		return holder;
	}

	/**
	 * Highlights the highLightStr part of content with the reserve_friendhelp_text1 style; the
	 * header uses it for its unit suffixes.
	 */
	private SpannableStringBuilder getSpannableString(String content, String highLightStr) {
		return TextHelper.highlightText(mContext, content, highLightStr, R.style.reserve_friendhelp_text1);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		FriendHelpModel.DataBean.ListBean item = null;
		switch (getItemViewType(position)) {
			case TYPE_ITEM_HEADER:
				FriendHelpListItemHeaderHolder headerHolder = (FriendHelpListItemHeaderHolder) holder;
				// Sizes are set on every bind, in scaled pixels as setTextSize(float) uses.
				headerHolder.tv_add_probability.setTextSize(30);
				// A blank or zero probability shows "0"; otherwise the fraction is multiplied by
				// 100 and formatted with one decimal, e.g. "0.125" becomes 12.5 and shows as
				// "12.5%", and "0.5" shows as "50.0%".
				String add_probability = (TextHelper.isBlank(expedite_probability) || NumberUtils.toDouble(expedite_probability) == 0) ? "0" : new DecimalFormat(
					"#.0").format(NumberUtils.toDouble(expedite_probability) * 100);
				headerHolder.tv_add_probability.setText(getSpannableString(add_probability + "%", "%"));
				headerHolder.tv_friendhelped_num.setTextSize(30);
				headerHolder.tv_friendhelped_num.setText(getSpannableString(friendhelp_num + "个", "个"));
				headerHolder.tv_expedite_bean_num.setTextSize(30);
				headerHolder.tv_expedite_bean_num.setText(getSpannableString(expedite_num + "个", "个"));
				// The sentence uses the same multiplied figure shown above it.
				headerHolder.tv_friendhelped_desc.setText(
					"已有" + friendhelp_num + "个好友，为您助力" + expedite_num + "个加油包，增加机率" + add_probability + "%");

				// 如果数据为空
				if (list == null || list.size() == 0) {
					// 隐藏好友列表部分
					headerHolder.rl_friendhelped_list.setVisibility(View.GONE);
				} else {
					headerHolder.rl_friendhelped_list.setVisibility(View.VISIBLE);
				}

				break;

			case TYPE_ITEM_COMMON:
				// Subtracting one skips the header row, e.g. position 1 reads list index 0.
				item = list.get(position - 1);
				if (null != item) {
					FriendHelpListItemHolder mHolder = (FriendHelpListItemHolder) holder;
					ImageLoader imageLoader = VolleyHelper.getImageLoader();
					ImageLoader.ImageListener listener = ImageLoader.getImageListener(mHolder.riv_header, R.drawable.active_native_detail_header_icon, R.drawable.active_native_detail_header_icon);
					// A blank avatar URL is swapped for an empty string; the listener shows the
					// default header icon while loading and on error.
					imageLoader.get(TextHelper.isBlank(item.getHeader()) ? "" : item.getHeader(), listener);
					mHolder.tv_nick_name.setText(item.getNick_name());
					String content = item.getRefuel_number() + "个";
					SpannableStringBuilder builder = TextHelper.highlightText(mContext, content, "个", R.style.reserve_friendhelp_text2);
					mHolder.tv_friendhelped_num.setText(builder);

					// Because of the header offset, a position equal to list.size() is the last
					// friend row, which gets the bottom-rounded background and the split line.
					// Both branches set background and visibility because recycled holders carry
					// the previous row's state.
					if (position == list.size()) {
						mHolder.rl_root.setBackgroundResource(R.drawable.shape_friendhelp_item_bottom_bg);
						mHolder.footer_split.setVisibility(View.VISIBLE);
					} else {
						mHolder.rl_root.setBackgroundResource(R.color.common_white);
						mHolder.footer_split.setVisibility(View.GONE);
					}

				}

				break;

			case TYPE_ITEM_FOOTER:
				FootViewHolder footViewHolder = (FootViewHolder) holder;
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

	@Override
	public int getItemCount() {
		// Two extra rows cover header and footer, e.g. 3 friends give 5 rows; a null list from
		// setData gives none.
		return list == null ? 0 : list.size() + 2;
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
