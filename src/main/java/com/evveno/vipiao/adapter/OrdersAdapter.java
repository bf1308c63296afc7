/*
 * Fills an adapter-view list with order rows, choosing a pre-sale layout when an item's commodity
 * type is 2 and a ticket layout otherwise. The item list and the layout inflater are inherited
 * from AbstractAsyncAdapter. getView reuses convertView only when its tag holds the holder for the
 * needed row type, and otherwise inflates a fresh row and caches its views in a new holder. Every
 * bind also clears the detail fields when a detail object is missing, so a recycled row never
 * shows another order's data.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.android.textutil.DateUtils;
import com.android.textutil.DisplayUtils;
import com.android.textutil.TextHelper;
import com.android.volley.toolbox.NetworkImageView;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.AbstractAsyncAdapter;
import com.evveno.vipiao.model.OrderItem;

public class OrdersAdapter extends AbstractAsyncAdapter<OrderItem> {
	
	public static final int TICKET_TYPE = 0;
	public static final int PRE_SALE_TYPE = 1;
	
	/**
	 * Attached to each ticket row's coupon label only when that row is first inflated, so it must
	 * be set before the list starts creating rows.
	 */
	private View.OnClickListener clickListener;
	
	private Context context;
	
	public View.OnClickListener getClickListener() {
		return clickListener;
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public OrdersAdapter(Context context) {
		super(context);
		this.context = context;
	}
	
	/**
	 * Must match the number of distinct values getItemViewType returns, because the list view
	 * keeps a separate recycle pool per type and requires types from 0 to count - 1.
	 */
	@Override
	public int getViewTypeCount() {
		return 2;
	}
	
	/**
	 * Requires a non-null item at the position; getView checks for null before it calls this
	 * method.
	 */
	@Override
	public int getItemViewType(int position) {
		// commodity type 2 marks a pre-sale order
		return list.get(position).getCommodity_type() == 2 ? PRE_SALE_TYPE : TICKET_TYPE;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		OrderItem item = list.get(position);
		if (item == null) {
			return null;
		}
		int type = getItemViewType(position);
		if (inflater == null) return null;
		switch (type) {
		case TICKET_TYPE:
			TicketViewHolder holder1;
			// The instanceof check stops a recycled row of the other layout from being cast to the
			// wrong holder.
			if (convertView == null || !(convertView.getTag() instanceof TicketViewHolder)) {
				holder1 = new TicketViewHolder();
				convertView = inflater.inflate(R.layout.order_item, null);
				holder1.poster = (NetworkImageView) convertView.findViewById(R.id.orders_poster);
				holder1.title = (TextView) convertView.findViewById(R.id.orders_title);
				holder1.ordersNumber = (TextView) convertView.findViewById(R.id.orders_number);
				holder1.orderCoupons = (TextView) convertView.findViewById(R.id.order_coupons);
				holder1.orderCoupons.setOnClickListener(getClickListener());
				holder1.ordersDate = (TextView) convertView.findViewById(R.id.orders_date);
				holder1.address = (TextView) convertView.findViewById(R.id.orders_address_tv);
				holder1.time = (TextView) convertView.findViewById(R.id.orders_time_tv);
				holder1.price = (TextView) convertView.findViewById(R.id.orders_price);
				holder1.status = (TextView) convertView.findViewById(R.id.orders_status);
				holder1.priceText = (TextView) convertView.findViewById(R.id.orders_price_tv);
				holder1.ticketNumber = (TextView) convertView.findViewById(R.id.orders_ticket_number);
				holder1.packageLabel = (ImageView) convertView.findViewById(R.id.iv_commodity_package_lable);
				convertView.setTag(holder1);
			} else {
				holder1 = (TicketViewHolder) convertView.getTag();
			}
			holder1.poster.setDefaultImageResId(R.drawable.list_order_default);
			holder1.poster.setErrorImageResId(R.drawable.list_order_default);
			// The position tag is refreshed on every bind so the shared coupon listener sees the
			// row's current position.
			holder1.orderCoupons.setTag(position);
			if (item.getDetail() != null) {
				holder1.poster.setImageUrl(item.getDetail().getProgram_portrait_id(), VolleyHelper.getImageLoader());
				holder1.title.setText(item.getDetail().getProgram_title());
				holder1.time.setText(DateUtils.formatDotDateWeekTime(item.getDetail().getStart_time()));
				holder1.address.setText(item.getDetail().getScene_city() + " " + item.getDetail().getVenue_name());
				holder1.price.setText("￥" + item.getDetail().getSelling_price());
				holder1.ticketNumber.setText(context.getString(R.string.format_number, item.getDetail().getNumber()));
				// Unlike the RecyclerView adapter, the package label here depends only on has_gift
				// and has no reserve case.
				holder1.packageLabel.setVisibility("1".equals(item.getDetail().getHas_gift()) ? View.VISIBLE : View.GONE);
			} else {
				holder1.poster.setImageUrl(null, VolleyHelper.getImageLoader());
				holder1.title.setText("");
				holder1.time.setText("");
				holder1.address.setText("");
				holder1.price.setText("");
				holder1.ticketNumber.setText("");
				holder1.packageLabel.setVisibility(View.GONE);
			}
			
			holder1.ordersNumber.setText(item.getOrder_code());
			holder1.ordersDate.setText(DateUtils.formatDotDateTime(item.getCreated_at()));
			// The amount is converted to a float and shown with two decimals.
			holder1.priceText.setText(TextHelper.formatTwoDecimals(Float.valueOf(item.getAmount())));
			holder1.orderCoupons.setVisibility(item.getRedpacket() != null ? View.VISIBLE : View.GONE);
			// Only the codes "0" to "2" get a label, and no colour is set; any other code shows
			// empty text.
			if (TextUtils.equals(item.getStatus(), "0")) {
				holder1.status.setText("等待付款");
			} else if (TextUtils.equals(item.getStatus(), "1")) {
				holder1.status.setText("已付款");
			} else if (TextUtils.equals(item.getStatus(), "2")) {
				holder1.status.setText("交易关闭");
			} else {
				holder1.status.setText("");
			}
			break;
		case PRE_SALE_TYPE:
			PreSaleViewHolder holder2;
			if (convertView == null || !(convertView.getTag() instanceof PreSaleViewHolder)) {
				holder2 = new PreSaleViewHolder();
				convertView = inflater.inflate(R.layout.order_pre_sale_item, null);
				holder2.poster = (NetworkImageView) convertView.findViewById(R.id.orders_poster);
				holder2.title = (TextView) convertView.findViewById(R.id.orders_title);
				holder2.ordersNumber = (TextView) convertView.findViewById(R.id.orders_number);
				holder2.ordersDate = (TextView) convertView.findViewById(R.id.orders_date);
				holder2.address = (TextView) convertView.findViewById(R.id.orders_address_tv);
				holder2.time = (TextView) convertView.findViewById(R.id.orders_time_tv);
				holder2.status = (TextView) convertView.findViewById(R.id.orders_status);
				holder2.priceText = (TextView) convertView.findViewById(R.id.orders_price_tv);
				holder2.ticketNumber = (TextView) convertView.findViewById(R.id.orders_ticket_number);
				// Width is the screen width minus 9dp on each side, and height keeps a 670:284
				// ratio. At 1080px and density 3, w = 1080 - 54 = 1026, and the height is 1026 *
				// 284 / 670 = 434 after integer division. This runs once per inflated row because
				// the size does not depend on the item.
				int w = DisplayUtils.getScreenWidth(context) - 2 * DisplayUtils.dpToPx(context, 9);
				convertView.findViewById(R.id.orders_rl).getLayoutParams().width = w;
				convertView.findViewById(R.id.orders_rl).getLayoutParams().height = (w * 284 / 670);
				convertView.findViewById(R.id.orders_rl).requestLayout();
				
				convertView.setTag(holder2);
			} else {
				holder2 = (PreSaleViewHolder) convertView.getTag();
			}
			holder2.poster.setDefaultImageResId(R.drawable.list_default);
			holder2.poster.setErrorImageResId(R.drawable.list_default);
			
			if (item.getDetail_presale() != null) {
				holder2.poster.setImageUrl(item.getDetail_presale().getImage_url(), VolleyHelper.getImageLoader());
				holder2.title.setText(item.getDetail_presale().getName());
				holder2.time.setText(item.getDetail_presale().getTime());
				holder2.address.setText(item.getDetail_presale().getCity());
				holder2.ticketNumber.setText(context.getString(R.string.format_number, item.getDetail_presale().getNumber()));
			} else {
				holder2.poster.setImageUrl(null, VolleyHelper.getImageLoader());
				holder2.title.setText("");
				holder2.time.setText("");
				holder2.address.setText("");
				holder2.ticketNumber.setText("");
			}
			holder2.ordersNumber.setText(item.getOrder_code());
			holder2.ordersDate.setText(DateUtils.formatDotDateTime(item.getCreated_at()));
			holder2.priceText.setText(TextHelper.formatTwoDecimals(Float.valueOf(item.getAmount())));
			if (TextUtils.equals(item.getStatus(), "0")) {
				holder2.status.setText("等待付款");
			} else if (TextUtils.equals(item.getStatus(), "1")) {
				holder2.status.setText("已付款");
			} else if (TextUtils.equals(item.getStatus(), "2")) {
				holder2.status.setText("交易关闭");
			} else {
				holder2.status.setText("");
			}
			break;

		default:
			break;
		}
		return convertView;
	}
	
	private static class TicketViewHolder {
		NetworkImageView poster;
		TextView title;
		TextView ordersNumber;
		TextView orderCoupons;
		TextView ordersDate;
		TextView address;
		TextView time;
		TextView price;
		TextView status;
		TextView priceText;
		TextView ticketNumber;
		ImageView packageLabel;
	}
	
	private static class PreSaleViewHolder {
		NetworkImageView poster;
		TextView title;
		TextView ordersNumber;
		TextView ordersDate;
		TextView address;
		TextView time;
		TextView status;
		TextView priceText;
		TextView ticketNumber;
	}

}
