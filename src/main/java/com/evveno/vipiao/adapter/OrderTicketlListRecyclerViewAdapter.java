/*
 * Shows a list of orders in a RecyclerView with three kinds of row: a ticket row, a pre-sale row
 * used when an item's commodity type is 2, and one footer row after the last order that shows
 * either a "more" view or a "nothing more" view. The caller sets the backing list with setList and
 * appends to it with addList. The hasMore flag picks which footer view is visible, and
 * setHasMore(false) rebinds the footer. Tapping a ticket row opens order details through
 * ActivityNavigator with the fragment from setTicketFragment. Tapping a pre-sale row starts
 * PreSaleOrderDetailsActivity directly.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.android.textutil.DateUtils;
import com.android.textutil.TextHelper;
import com.android.volley.toolbox.NetworkImageView;
import com.evveno.vipiao.R;
import com.evveno.vipiao.activity.PreSaleOrderDetailsActivity;
import com.evveno.vipiao.fragment.OrderTicketFragment;
import com.evveno.vipiao.model.OrderItem;
import com.evveno.vipiao.utils.ActivityNavigator;

import java.util.List;

public class OrderTicketlListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	public static final int TICKET_TYPE = 0;

	public static final int PRE_SALE_TYPE = 1;

	/**
	 * View type of the footer row. getItemViewType also returns it for position 0 when the list is
	 * empty, so an empty list shows only the footer.
	 */
	private static final int NOTHING_MORE = 2;

	/**
	 * Shared by the row layout and the coupon label of every ticket row; those views carry their
	 * adapter position as a tag, so the listener can tell which row was clicked.
	 */
	private View.OnClickListener clickListener;

	private List<OrderItem> list;

	/**
	 * Passed to ActivityNavigator.openOrderDetailsForResult, together with the order code and the
	 * number 1, when a ticket row is tapped.
	 */
	private OrderTicketFragment ticketFragment;

	/**
	 * Starts true, so the footer shows the "more" view until the caller reports there is nothing
	 * left.
	 */
	private boolean hasMore = true;

	/**
	 * Set by the constructor and used during binding for string formatting, colours and starting
	 * activities.
	 */
	private Context context;

	public boolean isHasMore() {
		return hasMore;
	}

	/**
	 * Only the false case triggers a refresh. getItemCount() - 1 is the footer's position: with 10
	 * orders the count is 11 and the footer is at 10. Setting true does not rebind the footer by
	 * itself.
	 */
	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
		if (!hasMore) {
			notifyItemChanged(getItemCount() - 1);
		}
	}

	public View.OnClickListener getClickListener() {
		return clickListener;
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public List<OrderItem> getList() {
		return list;
	}

	public void setTicketFragment(OrderTicketFragment ticketFragment) {
		this.ticketFragment = ticketFragment;
	}

	public void setList(List<OrderItem> list) {
		this.list = list;
	}

	/**
	 * Appends into the list given to setList, so setList must have been called first. This method
	 * sends no change notification; the caller has to notify the adapter before the new rows
	 * appear.
	 */
	public void addList(List<OrderItem> morelist) {
		list.addAll(morelist);
	}

	@Override
	public int getItemCount() {
		// One extra slot holds the footer. A null list gives 0 rows, an empty list gives 1 (footer
		// only), and 10 orders give 11.
		return (list == null ? 0 : list.size() + 1);
	}

	@Override
	public int getItemViewType(int position) {
		// The footer is the slot one past the last order: with 10 orders, position 10 is the
		// footer.
		if (list == null || list.size() == 0 || position == list.size()) {
			return NOTHING_MORE;
		} else {
			// commodity type 2 marks a pre-sale order
			return list.get(position).getCommodity_type() == 2 ? PRE_SALE_TYPE
					: TICKET_TYPE;
		}

	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Remains null only for a type outside the three constants, which getItemViewType never
		// returns.
		RecyclerView.ViewHolder viewHolder = null;
		switch (viewType) {
		case TICKET_TYPE:
			View v1 = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.order_item, parent, false);
			viewHolder = new ViewHolder1(v1);
			break;
		case PRE_SALE_TYPE:
			View v2 = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.order_pre_sale_item, parent, false);
			viewHolder = new ViewHolder2(v2);
			break;

		case NOTHING_MORE:
			View v3 = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.foot_view, parent, false);
			viewHolder = new FootViewHolder(v3);
			break;

		}
		return viewHolder;
	}
	

	@Override
	public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder holder,
			int position) {
		OrderItem item = null;
		// At the footer position (list.size()) item stays null. Dereferencing list here is fine
		// because a null list yields a count of 0, so nothing gets bound.
		if (position >= 0 && position < list.size()) {
			item = list.get(position);
		}
		switch (getItemViewType(position)) {
		case TICKET_TYPE:
			if (item != null) {
				final ViewHolder1 ticketHolder = (ViewHolder1) holder;
				// Tags hold the adapter position so the shared clickListener can map a click back
				// to a row. They are reset on every bind because holders are recycled.
				ticketHolder.layout_order_item
						.setOnClickListener(this.clickListener);
				ticketHolder.layout_order_item.setTag(position);
				ticketHolder.order_coupons
						.setOnClickListener(getClickListener());
				ticketHolder.poster
						.setDefaultImageResId(R.drawable.list_order_default);
				ticketHolder.poster
						.setErrorImageResId(R.drawable.list_order_default);
				ticketHolder.order_coupons.setTag(position);
				
				// A reserve order ("1") always shows the reserve icon. Otherwise the package icon
				// appears only when the detail's has_gift is "1". The image is set in both
				// branches so a recycled holder does not keep the previous row's icon.
				if ("1".equals(item.getIs_reserve())) {
					ticketHolder.iv_commodity_package_lable.setImageResource(R.drawable.reserve_icon);
					ticketHolder.iv_commodity_package_lable.setVisibility(View.VISIBLE);
				}else {
					ticketHolder.iv_commodity_package_lable.setImageResource(R.drawable.commodity_package_order_list_icon);
					if (item.getDetail() != null && "1".equals(item.getDetail().getHas_gift())) {
						ticketHolder.iv_commodity_package_lable.setVisibility(View.VISIBLE);
					}else {
						ticketHolder.iv_commodity_package_lable.setVisibility(View.GONE);
					}
				}
				
				// Program fields are filled only when a detail object is present.
				if (item.getDetail() != null) {
					ticketHolder.poster.setImageUrl(item.getDetail()
							.getProgram_portrait_id(),
							VolleyHelper.getImageLoader());
					ticketHolder.title.setText(item.getDetail()
							.getProgram_title());
					ticketHolder.time
							.setText(DateUtils.formatDotDateWeekTime(
									item.getDetail().getStart_time()));
					ticketHolder.address.setText(item.getDetail()
							.getScene_city()
							+ " " + item.getDetail().getVenue_name());
					// The yuan sign is prepended to the selling price as returned, without any
					// number formatting.
					ticketHolder.price.setText("￥"
							+ item.getDetail()
									.getSelling_price());
					ticketHolder.orders_ticket_number
							.setText(context.getString(
									R.string.format_number, item
											.getDetail().getNumber()));
				}

				ticketHolder.orders_number.setText(item.getOrder_code());
				ticketHolder.orders_date.setText(DateUtils
						.formatDotDateTime(item.getCreated_at()));
				// The order amount is turned into a float and shown with two decimals through
				// TextHelper.
				ticketHolder.orders_price_tv.setText(TextHelper
						.formatTwoDecimals(Float.valueOf(item.getAmount())));
				// The coupon label is visible only for orders that have a red packet.
				ticketHolder.order_coupons.setVisibility(item.getRedpacket() != null ? View.VISIBLE
						: View.GONE);
				// Status codes "0" to "5" each map to a fixed label and colour. For example "0"
				// shows 等待付款 (awaiting payment) in orange, and "5" shows 已退款 (refunded) in grey.
				// Any other code clears the label text.
				if (TextUtils.equals(item.getStatus(), "0")) {
					ticketHolder.status.setText("等待付款");
					ticketHolder.status
							.setTextColor(this.context
									.getResources()
									.getColor(
											R.color.c_common_light_ff7946));
				} else if (TextUtils.equals(item.getStatus(), "1")) {
					ticketHolder.status.setText("已付款");
					ticketHolder.status
							.setTextColor(this.context
									.getResources()
									.getColor(
											R.color.c_common_yellow_fcd11e));
				} else if (TextUtils.equals(item.getStatus(), "2")) {
					ticketHolder.status.setText("交易关闭");
					ticketHolder.status
							.setTextColor((this.context
									.getResources()
									.getColor(
											R.color.c_common_light_gray_9A9A9A)));
				} else if (TextUtils.equals(item.getStatus(), "3")) {
					ticketHolder.status.setText("待商家确认");
					ticketHolder.status
							.setTextColor(this.context
									.getResources()
									.getColor(
											R.color.c_common_light_ff7946));
				} else if (TextUtils.equals(item.getStatus(), "4")) {
					ticketHolder.status.setText("待发货");
					ticketHolder.status
							.setTextColor(this.context
									.getResources()
									.getColor(
											R.color.c_common_yellow_fcd11e));
				} else if (TextUtils.equals(item.getStatus(), "5")) {
					ticketHolder.status.setText("已退款");
					ticketHolder.status
							.setTextColor((this.context
									.getResources()
									.getColor(
											R.color.c_common_light_gray_9A9A9A)));
				} else {
					ticketHolder.status.setText("");
				}
				// A final copy is needed so the anonymous listener can capture it. The listener is
				// replaced on every bind, so a recycled view opens the order it currently shows.
				final OrderItem clickedItem = item;
				ticketHolder.mView
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								ActivityNavigator.openOrderDetailsForResult(
										context, ticketFragment,
										clickedItem.getOrder_code(),
										1);
							}
						});
			}
			break;
		case PRE_SALE_TYPE:
			// Pre-sale rows have no coupon label or package icon, and they read their data from
			// getDetail_presale instead of getDetail.
			if (item != null) {
				final ViewHolder2 preSaleHolder = (ViewHolder2) holder;
				preSaleHolder.poster
						.setDefaultImageResId(R.drawable.list_default);
				preSaleHolder.poster
						.setErrorImageResId(R.drawable.list_default);
				if (item.getDetail_presale() != null) {
					preSaleHolder.poster.setImageUrl(item.getDetail_presale()
							.getImage_url(), VolleyHelper.getImageLoader());
					preSaleHolder.title.setText(item.getDetail_presale()
							.getName());
					preSaleHolder.time.setText(item.getDetail_presale()
							.getTime());
					preSaleHolder.address.setText(item.getDetail_presale()
							.getCity());
					preSaleHolder.orders_ticket_number
							.setText(context.getString(
									R.string.format_number, item
											.getDetail_presale().getNumber()));
				}
				preSaleHolder.orders_number.setText(item.getOrder_code());
				preSaleHolder.orders_date.setText(DateUtils
						.formatDotDateTime(item.getCreated_at()));
				preSaleHolder.orders_price_tv.setText(TextHelper
						.formatTwoDecimals(Float.valueOf(item.getAmount())));
				
				// Only status codes "0" to "2" are recognised for pre-sale orders; any other code
				// clears the label text.
				if (TextUtils.equals(item.getStatus(), "0")) {
					preSaleHolder.status.setText("等待付款");
					preSaleHolder.status
							.setTextColor(this.context
									.getResources()
									.getColor(
											R.color.c_common_light_ff7946));
				} else if (TextUtils.equals(item.getStatus(), "1")) {
					preSaleHolder.status.setText("已付款");
					preSaleHolder.status
							.setTextColor(this.context
									.getResources()
									.getColor(
											R.color.c_common_yellow_fcd11e));
				} else if (TextUtils.equals(item.getStatus(), "2")) {
					preSaleHolder.status.setText("交易关闭");
					preSaleHolder.status
							.setTextColor((this.context
									.getResources()
									.getColor(
											R.color.c_common_light_gray_9A9A9A)));
				} else {
					preSaleHolder.status.setText("");
				}
				final OrderItem clickedItem = item;
				preSaleHolder.mView
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// PreSaleOrderDetailsActivity receives the order code under
								// "order_id" and the flag "add_orders" set to false.
								Intent intent = new Intent(context,
										PreSaleOrderDetailsActivity.class);
								Bundle b = new Bundle();
								b.putString("order_id", clickedItem
										.getOrder_code());
								b.putBoolean("add_orders", false);
								intent.putExtras(b);
								context.startActivity(intent);
							}
						});
			}
			break;
		case NOTHING_MORE:
			final FootViewHolder footHolder = (FootViewHolder) holder;
			// hasMore decides which of the footer's two views is shown; the other one is hidden,
			// so exactly one is visible.
			if (hasMore) {
				footHolder.more_foot_view.setVisibility(View.VISIBLE);
				footHolder.nothing_foot_view.setVisibility(View.GONE);

			} else {
				footHolder.more_foot_view.setVisibility(View.GONE);
				footHolder.nothing_foot_view.setVisibility(View.VISIBLE);
			}
		}
	}


	/**
	 * The context must be usable for the adapter's whole life, because binding and click handlers
	 * dereference it.
	 */
	public OrderTicketlListRecyclerViewAdapter(Context context) {
		this.context = context;
	}

	/**
	 * Caches the views of R.layout.order_item, so binding does not repeat findViewById on each
	 * recycle.
	 */
	public static class ViewHolder1 extends RecyclerView.ViewHolder {
		public View mView;
		public RelativeLayout layout_order_item;
		public NetworkImageView poster;
		public TextView title;
		public TextView orders_number;
		public TextView order_coupons;
		public TextView orders_date;
		public TextView address;
		public TextView time;
		public TextView price;
		public TextView status;
		public TextView orders_price_tv;
		public TextView orders_ticket_number;
		public ImageView iv_commodity_package_lable;

		public ViewHolder1(View v) {
			super(v);
			mView = v;
			layout_order_item = (RelativeLayout) v
					.findViewById(R.id.layout_order_item);
			poster = (NetworkImageView) v.findViewById(R.id.orders_poster);
			title = (TextView) v.findViewById(R.id.orders_title);
			orders_number = (TextView) v.findViewById(R.id.orders_number);
			order_coupons = (TextView) v.findViewById(R.id.order_coupons);
			orders_date = (TextView) v.findViewById(R.id.orders_date);
			address = (TextView) v.findViewById(R.id.orders_address_tv);
			time = (TextView) v.findViewById(R.id.orders_time_tv);
			price = (TextView) v.findViewById(R.id.orders_price);
			status = (TextView) v.findViewById(R.id.orders_status);
			orders_price_tv = (TextView) v.findViewById(R.id.orders_price_tv);
			orders_ticket_number = (TextView) v
					.findViewById(R.id.orders_ticket_number);
			iv_commodity_package_lable = (ImageView) v.findViewById(R.id.iv_commodity_package_lable);
		}
	}

	/**
	 * Caches the views of R.layout.order_pre_sale_item. This layout has no coupon, price or
	 * package-label views.
	 */
	private static class ViewHolder2 extends RecyclerView.ViewHolder {
		public View mView;
		public NetworkImageView poster;
		public TextView title;
		public TextView orders_number;
		public TextView orders_date;
		public TextView address;
		public TextView time;
		public TextView status;
		public TextView orders_price_tv;
		public TextView orders_ticket_number;

		public ViewHolder2(View v) {
			super(v);
			mView = v;
			poster = (NetworkImageView) v.findViewById(R.id.orders_poster);
			title = (TextView) v.findViewById(R.id.orders_title);
			orders_number = (TextView) v.findViewById(R.id.orders_number);
			orders_date = (TextView) v.findViewById(R.id.orders_date);
			address = (TextView) v.findViewById(R.id.orders_address_tv);
			time = (TextView) v.findViewById(R.id.orders_time_tv);
			status = (TextView) v.findViewById(R.id.orders_status);
			orders_price_tv = (TextView) v.findViewById(R.id.orders_price_tv);
			orders_ticket_number = (TextView) v
					.findViewById(R.id.orders_ticket_number);

		}
	}

	/**
	 * Holds the footer's two alternative views; onBindViewHolder toggles between them.
	 */
	public static class FootViewHolder extends RecyclerView.ViewHolder {
		public final View mView;

		public final View more_foot_view;
		public final View nothing_foot_view;

		public FootViewHolder(View v) {
			super(v);
			mView = v;
			more_foot_view = v.findViewById(R.id.more_foot_view);
			nothing_foot_view = v.findViewById(R.id.nothing_foot_view);
		}

	}

}
