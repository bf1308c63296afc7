/*
 * Builds the rows of a ticket selection list from Ticket items held in the AbstractAsyncAdapter
 * list. Each row shows the seller, the seat description, the price, a type tag chosen by icon_type
 * and a gift package icon that opens the commodity package screen for that ticket. A ticket with
 * zero inventory is drawn grey with its price hidden. Otherwise the row is highlighted when the
 * base class's isSelectedPos reports it selected.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.AbstractAsyncAdapter;
import com.evveno.vipiao.model.Ticket;
import com.evveno.vipiao.utils.ActivityNavigator;

/**
 * 选座详情 适配器
 * 
 */
public class NewTicketSelectAdapter extends AbstractAsyncAdapter<Ticket> {
	/**
	 * Used to inflate rows, read colors and open the package screen; setContext swaps it for all
	 * later binds.
	 */
	private Context	context;

	@Override
	public Context getContext()
	{
		return context;
	}

	public void setContext(Context context)
	{
		this.context = context;
	}

	public NewTicketSelectAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Returns no view when the list is null or empty, or when the ticket at this position is
		// null.
		if (list == null || list.isEmpty()) {
			return null;
		}
		final Ticket ticket = list.get(position);

		if (ticket == null) {
			return null;
		}
		TicketViewHolder holder;
		// A view without a holder tag is treated as new and inflated again.
		if (convertView == null || convertView.getTag() == null) {
			holder = new TicketViewHolder();
			convertView = View.inflate(context, R.layout.adapter_select_ticket_item_layout, null);
			holder.rootLayout = (RelativeLayout) convertView.findViewById(R.id.root);
			holder.itemBg = (ImageView) convertView.findViewById(R.id.iv_ticket_item_bg);
			holder.typeIcon = (ImageView) convertView.findViewById(R.id.iv_ticket_type);
			holder.priceTag = (TextView) convertView.findViewById(R.id.tv_price_tag);
			holder.authIcon = (ImageView) convertView.findViewById(R.id.icon_authe);
			holder.sellerName = (TextView) convertView.findViewById(R.id.tv_seller_name);
			holder.seatText = (TextView) convertView.findViewById(R.id.tv_ticket_seat);
			holder.priceText = (TextView) convertView.findViewById(R.id.tv_selling_price);
			holder.priceSign = (TextView) convertView.findViewById(R.id.tv_price_sign);
			holder.packageIcon = (ImageView) convertView.findViewById(R.id.icon_commity_package);

			convertView.setTag(holder);
		} else {
			holder = (TicketViewHolder) convertView.getTag();
		}

		// 卖家名称
		holder.sellerName
				.setText(ticket.getOwner() == null ? "" : ticket.getOwner().getCompany_ab());
		holder.seatText.setText(ticket.getDescription());
		holder.seatText.getPaint().setFakeBoldText(true);
		holder.priceText.setText(ticket.getSelling_price());
		holder.packageIcon
				.setVisibility("1".equals(ticket.getHas_gift()) ? View.VISIBLE : View.GONE);
		holder.priceTag.getPaint().setFakeBoldText(true);

		// A blank icon type is treated as "5", the ordinary ticket; any other value outside "1" to
		// "5" matches no case and leaves the tag text and icon from the view's previous bind.
		String type = TextHelper.isBlank(ticket.getIcon_type()) ? "5" : ticket.getIcon_type();
		switch (type) {
			case "1":
				holder.priceTag.setText(" 预\n 售\n 票");
				holder.typeIcon.setImageResource(R.drawable.icon_ticket_tag_yushou_bg);

				break;
			case "2":
				holder.priceTag.setText("VIP\n票");
				holder.typeIcon.setImageResource(R.drawable.icon_ticket_tag_vip_bg);
				break;
			case "3":
				holder.priceTag.setText(" 折\n 扣\n 票");
				holder.typeIcon.setImageResource(R.drawable.icon_ticket_tag_zhekou_bg);

				break;
			case "4":
				holder.priceTag.setText(" 溢\n 价\n 票");
				holder.typeIcon.setImageResource(R.drawable.icon_ticket_tag_yijia_bg);
				break;
			case "5":
				holder.priceTag.setText(" 普\n 通\n 票");
				holder.typeIcon.setImageResource(R.drawable.icon_ticket_tag_putong_bg);

				break;
		}

		// A new listener on each bind captures this row's ticket, so the tap opens that ticket's
		// uuid.
		holder.packageIcon.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v)
			{
				ActivityNavigator.openCommodityPackage(context, ticket.getUuid());
			}});
		// Reset to visible each bind because a recycled row may have been sold out before.
		holder.priceText.setVisibility(View.VISIBLE);
		holder.priceSign.setVisibility(View.VISIBLE);

		// Zero inventory means sold out: grey background, grey official or certified icon, hidden
		// price and grey text.
		if (ticket.getInventory() == 0) {
			holder.itemBg.setBackgroundResource(R.drawable.btn_bg_ticket_d);
			// An owner with is_offical equal to 1 gets the official icon; any other owner, or no
			// owner, gets the certified icon.
			if (ticket.getOwner() != null && ticket.getOwner().is_offical == 1)
			{
				holder.authIcon.setImageResource(R.drawable.ticket_offical_gray_icon);
			}
			else
			{
				holder.authIcon.setImageResource(R.drawable.authe_gray_icon);
			}

			holder.priceText.setVisibility(View.GONE);
			holder.priceSign.setVisibility(View.GONE);
			holder.seatText.setTextColor(context.getResources().getColor(R.color.c_common_light_gray_9A9A9A));
			holder.priceSign.setTextColor(context.getResources().getColor(R.color.c_common_light_gray_9A9A9A));
			holder.priceText.setTextColor(context.getResources().getColor(R.color.c_common_light_gray_9A9A9A));
			holder.packageIcon.setImageResource(R.drawable.commity_package_gray_icon);
		} else {
			// The selected state comes from the base adapter, so a change in selection needs a
			// rebind to show.
			if (isSelectedPos(position)) {
				holder.itemBg.setBackgroundResource(R.drawable.btn_bg_ticket_s);
			} else {
				holder.itemBg.setBackgroundResource(R.drawable.btn_bg_ticket_n);
			}
			if (ticket.getOwner() != null && ticket.getOwner().is_offical == 1)
			{
				holder.authIcon.setImageResource(R.drawable.ticket_offical_light_icon);
			}
			else
			{
				holder.authIcon.setImageResource(R.drawable.authe_light_icon);
			}

			holder.seatText.setTextColor(context.getResources().getColor(R.color.c_common_black_262626));
			holder.priceSign.setTextColor(context.getResources().getColor(R.color.c_common_light_ff7946));
			holder.priceText.setTextColor(context.getResources().getColor(R.color.c_common_light_ff7946));
			holder.packageIcon.setImageResource(R.drawable.commity_package_light_icon);
		}
		return convertView;

	}

	/**
	 * Caches a ticket row's child views; it is stored in the row's tag.
	 */
	private static class TicketViewHolder {
		private RelativeLayout	rootLayout;
		private ImageView					authIcon;
		private ImageView					packageIcon;
		private ImageView					itemBg;
		private ImageView					typeIcon;
		private TextView					sellerName;
		private TextView					seatText;
		private TextView					priceText;
		private TextView					priceSign;
		/** 票种标签 */
		private TextView					priceTag;
	}
}
