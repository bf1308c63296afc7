/*
 * Feeds an expandable list where each group is a seating area and each child is one ticket on sale
 * in that area. The caller supplies the area list through setData, and every count, lookup and
 * view reads that same list, with ids taken straight from positions. Group rows show the area
 * name, its lowest price and an indicator that follows the expanded flag. Child rows show the
 * ticket's description, seller, price and stock, and style the buy button by stock and by whether
 * the ticket belongs to an activity.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.model.AreaTickets;
import com.evveno.vipiao.model.Ticket;

import java.util.ArrayList;

public class AreaTicketsAdapter extends BaseExpandableListAdapter {

	/**
	 * Area list shared by all counts, lookups and views; it stays null until setData is called,
	 * and the counts then report an empty list.
	 */
	private java.util.ArrayList<AreaTickets> data;
	private Context context;
	
	private LayoutInflater inflater;

	public AreaTicketsAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.context = context;
	}

	/**
	 * 设置数据
	 * @param data
	 */
	public void setData(java.util.ArrayList<AreaTickets> data) {
		// Stores the caller's list reference and does not notify the list, so the caller must
		// trigger a refresh after setting or changing the data.
		this.data = data;
	}

	@Override
	public int getGroupCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public int getChildrenCount(int i) {
		// A group with no ticket list counts as having zero children, so it still shows but
		// expands to nothing.
		AreaTickets areaTickets = getGroup(i);
		return areaTickets == null || areaTickets.getTickets() == null ? 0
				: areaTickets.getTickets().size();
	}

	@Override
	public AreaTickets getGroup(int i) {
		return data == null ? null : data.get(i);
	}

	@Override
	public Ticket getChild(int i, int i2) {
		AreaTickets group = getGroup(i);
		// Copies the area name onto the ticket on every fetch, so a ticket handed on from here
		// carries the name of the area it was listed under.
		group.getTickets().get(i2).setScene_area_name(group.getName());
		return getGroup(i).getTickets().get(i2);
	}

	@Override
	public long getGroupId(int i) {
		// Group id is the group position, and child id is the index inside its group.
		return i;
	}

	@Override
	public long getChildId(int i, int i2) {
		return i2;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int i, boolean b, View convertView,
							 ViewGroup viewGroup) {
		if (convertView == null) {
			// Builds the row only when no recycled view is passed in; otherwise the given view is
			// refilled below.
			convertView = inflater.inflate(R.layout.detail_area_group_item, null);
		}

		TextView area_name = (TextView) convertView
				.findViewById(R.id.area_name);
		TextView low_price = (TextView) convertView.findViewById(R.id.price);

		ImageView indicatorIv = (ImageView) convertView.findViewById(R.id.indicator);

		AreaTickets areaTicket = getGroup(i);

		area_name.setText(areaTicket.getName());
		low_price.setText("¥ "
				+ TextHelper.formatDecimalSmart(areaTicket.getLowest_price()));

		// The activated state mirrors the expanded flag b, so the indicator can show the expanded
		// and collapsed states.
		indicatorIv.setActivated(b);

		return convertView;
	}

	@Override
	public View getChildView(int i, int i2, boolean b, View convertView,
							 ViewGroup viewGroup) {
		if(convertView==null){
			convertView = inflater.inflate(R.layout.detail_ticket_child_item, null);
		}
		TextView descriptionTv = (TextView) convertView
				.findViewById(R.id.description);
		TextView merchantTv = (TextView) convertView
				.findViewById(R.id.merchant);

		TextView priceTV = (TextView) convertView.findViewById(R.id.price);
		TextView oldPriceTV = (TextView) convertView
				.findViewById(R.id.old_price);

		TextView inventoryTv = (TextView) convertView
				.findViewById(R.id.inventory);
		TextView buyTv = (TextView) convertView.findViewById(R.id.buy);
		View free_shipping_label = convertView
				.findViewById(R.id.free_shipping_label);

		Ticket ticket = getChild(i, i2);

		// The seller label falls back to empty text, which also clears text left over from a
		// recycled row.
		if(ticket.getOwner()!=null&&ticket.getOwner().getCompany_ab()!=null) {
			merchantTv.setText(ticket.getOwner().getCompany_ab());
		}else{
			merchantTv.setText("");
		}
		// 开始设置购买按钮信息

		if (ticket.getInventory() == 0) {
			// Zero inventory means sold out: the button gets the plain background and the common
			// text color, and is disabled.
			buyTv.setBackgroundResource(R.drawable.pay_backgroud_selector);
			buyTv.setTextColor(context.getResources().getColor(R.color.common_text_color));
			buyTv.setEnabled(false);
		}else{

			// A ticket is styled as an activity ticket only when it has an activity with a
			// non-blank uuid.
			if(ticket.getActivity()!=null && !TextHelper.isBlank(ticket.getActivity().getUuid())){
				//活动票,设置特殊样式
				buyTv.setBackgroundResource(R.drawable.activity_platform_corners_bg);
				buyTv.setTextColor(convertView.getResources().getColor(R.color.common_white));
			}else{
				//恢复成正常购买按钮的样式
				buyTv.setTextColor(convertView.getResources().getColor(R.color.common_main_black_color));
				buyTv.setBackgroundResource(R.drawable.pay_backgroud_selector);
			}

			// Each branch sets the background, the text color and the enabled state, so a recycled
			// button never keeps the look of a sold-out or activity ticket.
			buyTv.setEnabled(true);

		}

		// A blank description is replaced by a fixed fallback text.
		String description = TextHelper.isBlank(ticket.getDescription()) ? "随机座位"
				: ticket.getDescription();
		descriptionTv.setText(description);
		// 设置票务售价
		priceTV.setText("¥ " + ticket.getSelling_price());
		// 设置余票数
		inventoryTv.setText(String.format("剩余%s张", ticket.getInventory()));

		// The free-shipping label is hidden on every child row.
		free_shipping_label.setVisibility(View.GONE);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int i, int i2) {
		return true;
	}
}
