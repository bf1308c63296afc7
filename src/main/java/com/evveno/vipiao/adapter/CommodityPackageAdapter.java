/*
 * Renders ticket packages. Each row shows a program's image, title, start time, venue and area,
 * the ticket's shown price and count, the package price with any discount, a sold-out badge when
 * inventory is zero or less, and a nested non-scrolling list of the package's gifts. Entries come
 * from the list and inflater inherited from AbstractAsyncAdapter. getView returns null when the
 * inflater is absent or the entry at the position is null. Each bind creates a fresh
 * CommodityItemAdapter for the gift list and sets it as both the nested list's adapter and its
 * item click listener, so tapping a gift opens that commodity's web page.
 */
package com.evveno.vipiao.adapter;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.android.textutil.DateUtils;
import com.android.textutil.TextHelper;
import com.android.volley.toolbox.NetworkImageView;
import com.evveno.vipiao.R;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.base.AbstractAsyncAdapter;
import com.evveno.vipiao.model.GiftDataItem;
import com.evveno.vipiao.model.Ticket;
import com.evveno.widget.gridlview.NoScrollListView;

import java.util.List;

public class CommodityPackageAdapter extends AbstractAsyncAdapter<Ticket> implements OnClickListener {
	VipiaoApplication app;

	private Activity context;

	public static final int REQUEST_MEMBER_BUY = 100;

	public CommodityPackageAdapter(Activity context, VipiaoApplication app) {
		super(context);
		this.context = context;
		this.app = app;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (inflater == null) {
			return null;
		}
		PackageViewHolder holder = null;
		// A recycled view without a tag is rebuilt as well, so the cast below only reads a holder
		// from a view that carries one.
		if (convertView == null || convertView.getTag() == null) {
			holder = new PackageViewHolder();
			convertView = inflater.inflate(R.layout.commodity_package_layout, null);
			holder.packageTitle = (TextView) convertView.findViewById(R.id.tv_commodity_package_title);
			holder.programTitle = (TextView) convertView.findViewById(R.id.tv_program_title);
			holder.programTime = (TextView) convertView.findViewById(R.id.tv_program_time);
			holder.programAddress = (TextView) convertView.findViewById(R.id.tv_program_address);
			holder.programSinglePrice = (TextView) convertView.findViewById(R.id.tv_program_single_price);
			holder.programAmount = (TextView) convertView.findViewById(R.id.tv_program_amount);
			holder.packagePrice = (TextView) convertView.findViewById(R.id.tv_commodity_package_price);
			holder.buyState = (TextView) convertView.findViewById(R.id.tv_buy_state);
			holder.itemListView = (NoScrollListView) convertView.findViewById(R.id.commodity_item_list_view);
			holder.programImage = (NetworkImageView) convertView.findViewById(R.id.net_work_program_image);
			holder.discountPrice = (TextView) convertView.findViewById(R.id.tv_commodity_package_discount_price);
			convertView.setTag(holder);
		} else {
			holder = (PackageViewHolder) convertView.getTag();
		}

		Ticket item = list.get(position);
		if (item == null) {
			return null;
		}
		holder.packageTitle.setText(item.getSet_title());
		holder.programImage.setDefaultImageResId(R.drawable.list_default_play);
		holder.programImage.setErrorImageResId(R.drawable.list_default_play);
		holder.programImage.setImageUrl(item.getProgram().getPortrait_id(), VolleyHelper.getImageLoader());
		holder.programTitle.setText(item.getProgram().getTitle());
		holder.programTime.setText(item == null ? "" : DateUtils.formatDotDateWeekTime(item.getScene().getStart_time()));
		// The address joins venue name, " | ", area name, a space and the description. For
		// example, venue A, area B and description C give "A | B C". A null part is written as the
		// text null by String.valueOf and StringBuilder.append.
		holder.programAddress.setText(new StringBuilder(String.valueOf(item.getScene().getVenue().getName())).append(" | ").append(item.getArea().getName()).append(" ").append(item.getDescription()).toString());
		// The shown price goes through Double.valueOf and TextHelper.formatTwoDecimals before it
		// fills format_price_style1.
		holder.programSinglePrice.setText(context.getString(R.string.format_price_style1, TextHelper.formatTwoDecimals(Double.valueOf(item.getTicket_show_price()))));
		// A blank single_num is shown as "x1". Any other value follows the "x" as is.
		holder.programAmount.setText(new StringBuilder("x").append(TextHelper.isBlank(item.getSingle_num()) ? "1" : item.getSingle_num()).toString());
		// The selling price fills format_price_style1 without the two-decimal formatting used for
		// the other prices.
		String price = context.getString(R.string.format_price_style1, item.getSelling_price());
		holder.packagePrice.setText(price);
		// Blank, "0.00" and "0" discounts all show "(无优惠)". Any other string, including "0.0", is
		// parsed with Double.valueOf and shown two-decimal inside "(已优惠…)".
		if (TextHelper.isBlank(item.getSet_discount()) || "0.00".equals(item.getSet_discount()) || "0".equals(item.getSet_discount())) {
			holder.discountPrice.setText("(无优惠)");
		} else {
			String discountPrice = context.getString(R.string.format_price_style1, TextHelper.formatTwoDecimals(Double.valueOf(item.getSet_discount())));
			holder.discountPrice.setText("(已优惠" + discountPrice + ")");
		}

		// The badge is disabled on every bind. It shows 已售完 on the shape_dcdcdc_r5 background only
		// when inventory is zero or negative, and is hidden otherwise, which also clears a badge
		// left on a recycled row.
		holder.buyState.setEnabled(false);
		if (item.getInventory() <= 0) {
			holder.buyState.setText("已售完");
			holder.buyState.setBackgroundResource(R.drawable.shape_dcdcdc_r5);
			holder.buyState.setVisibility(View.VISIBLE);
		} else {
			holder.buyState.setVisibility(View.GONE);
		}

		List<GiftDataItem> gift = item.getGift();
		// The new adapter holds the gift list by reference. Because it is also the click listener,
		// taps resolve positions against that same list.
		CommodityItemAdapter itemAdapter = new CommodityItemAdapter(context, gift);
		holder.itemListView.setAdapter(itemAdapter);
		holder.itemListView.setOnItemClickListener(itemAdapter);
		return convertView;
	}

	/**
	 * 周边购票包装VIEW HOLDER
	 */
	private static class PackageViewHolder {
		/**
		 * Views are found once at inflation and reused on each later bind of the recycled row.
		 */
		NetworkImageView programImage;// 节目的图标

		TextView packageTitle;// 包装的名称

		TextView programTitle;// 节目的名称

		TextView programTime;// 节目演出时间

		TextView programAddress;// 节目的演出地点

		TextView programSinglePrice;// 节目的单独价格

		TextView programAmount;// 节目的数量

		TextView discountPrice;// 优惠价格

		TextView packagePrice;// 包装的价格

		TextView buyState;// 包装里节目无库存时显示已售完

		NoScrollListView itemListView;// 商品的列表
	}

}
