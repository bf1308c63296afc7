/*
 * Builds rows for a ticket-selection list: each Ticket in the inherited list becomes one row with
 * seller name, seat, price, gift and VIP icons, up to two tags and a selection marker. Rows are
 * recycled through a TicketItemHolder stored in the view's tag. Inventory drives the styling:
 * exactly 0 greys out the row, shows the sold-out icon and hides the selection marker, while any
 * other value uses the highlighted style. The selected state comes from the inherited
 * isSelectedPos, and tapping the gift icon opens the commodity package screen for that ticket.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.base.AbstractAsyncAdapter;
import com.evveno.vipiao.model.Ticket;
import com.evveno.vipiao.utils.ActivityNavigator;

import java.util.List;

public class TicketSelectAdapter extends AbstractAsyncAdapter<Ticket> {


    /**
     * Stored here as well as passed to the base class; getView uses it for inflation, colour
     * resources and navigation.
     */
    private Context context;


    @Override
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public TicketSelectAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Returns no view at all when the list is empty or the ticket at this index is null.
        if (list == null || list.isEmpty()) {
            return null;
        }

        final Ticket ticket = list.get(i);

        if (ticket == null) return null;
        TicketItemHolder holder = null;
        // A new holder is built when there is no view to reuse or the reused view has no holder
        // tag; otherwise the tagged holder is reused, so every field below must be reassigned on
        // each call.
        if (view == null || view.getTag() == null) {
            holder = new TicketItemHolder();
            view = View.inflate(context, R.layout.adadapter_ticket_select_item, null);
            holder.rootLayout = (RelativeLayout) view.findViewById(R.id.root);
            holder.authIcon = (ImageView) view.findViewById(R.id.icon_authe);//认证图标
            holder.sellerNameText = (TextView) view.findViewById(R.id.tv_seller_name);//商家名称
            holder.seatText = (TextView) view.findViewById(R.id.tv_ticket_seat);//座位描述
            holder.sellingPriceText = (TextView) view.findViewById(R.id.tv_selling_price);//产品价格
            holder.priceSignText = (TextView) view.findViewById(R.id.tv_price_sign);//￥
            holder.packageIcon = (ImageView) view.findViewById(R.id.icon_commity_package);//礼包
            holder.nothingIcon = (ImageView) view.findViewById(R.id.icon_ticket_nothing);//空票
            holder.vipIcon = (ImageView) view.findViewById(R.id.icon_vip);//vip购买
            holder.selectedStatusIcon = (ImageView) view.findViewById(R.id.icon_selected_status);
            holder.tagLayout = (LinearLayout) view.findViewById(R.id.ll_tag_layout);
            holder.singleTagText = (TextView) view.findViewById(R.id.tv_ticket_single_tag);// not blank 时候显示
            view.setTag(holder);
        } else if (view != null && view.getTag() != null) {
            holder = (TicketItemHolder) view.getTag();
        }

        // A missing owner shows an empty seller name.
        holder.sellerNameText.setText(ticket.getOwner() == null ? "" : ticket.getOwner().getCompany_ab());
        holder.seatText.setText(ticket.getDescription());
        holder.sellingPriceText.setText(ticket.getSelling_price());
        // Gift and VIP icons show only when the field equals the string "1"; any other value, null
        // included, hides them.
        holder.packageIcon.setVisibility("1".equals(ticket.getHas_gift()) ? View.VISIBLE : View.GONE);
        holder.vipIcon.setVisibility("1".equals(ticket.getVip_buy()) ? View.VISIBLE : View.GONE);
        // The selection marker reflects the base class's selected-position check for this index.
        holder.selectedStatusIcon.setSelected(isSelectedPos(i));


        // A new listener is set on every bind so a recycled row opens the package for the ticket
        // it now shows.
        holder.packageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ActivityNavigator.openCommodityPackage(context, ticket.getUuid());
            }
        });
        holder.singleTagText.setText(ticket.getSeat_desc());
        // The seat tag is enabled only while inventory is above zero and is hidden when the seat
        // description is blank.
        holder.singleTagText.setEnabled(ticket.getInventory() > 0);
        holder.singleTagText.setVisibility(TextHelper.isBlank(ticket.getSeat_desc()) ? View.GONE : View.VISIBLE);
        List<String> tag_data = ticket.getTag();
        // Old tag views are removed first because a recycled row still holds the previous ticket's
        // tags.
        holder.tagLayout.removeAllViews();
        if (tag_data != null && !tag_data.isEmpty()) {
            // at most two tags are shown
            for (int index = 0; index < tag_data.size(); index++) {
                // For example a ticket with three tags shows only indices 0 and 1; each tag view
                // uses the same inventory test as the seat tag for its enabled state.
                if (index == 2) break;
                View tagView = View.inflate(context, R.layout.ticket_tag_item_layout, null);
                TextView tag = (TextView) tagView.findViewById(R.id.tv_tag);
                tag.setEnabled(ticket.getInventory() > 0);
                tag.setText(tag_data.get(index));
                holder.tagLayout.addView(tagView);
            }

        }

        // Only an inventory of exactly 0 takes the grey branch; any other value, a negative one
        // included, takes the highlighted branch.
        if (ticket.getInventory() == 0) {
            holder.rootLayout.setBackgroundResource(R.drawable.list_item_ticket_select_gray_selector);
            holder.nothingIcon.setVisibility(View.VISIBLE);//设置空票显示
            holder.selectedStatusIcon.setVisibility(View.GONE);//选中状态不显示
            //// 官方认证
            if (ticket.getOwner() != null && ticket.getOwner().is_offical == 1) {
                holder.authIcon.setImageResource(R.drawable.ticket_offical_gray_icon);
            } else {
                holder.authIcon.setImageResource(R.drawable.authe_gray_icon);
            }
            //// 座位描述
            holder.seatText.setTextColor(context.getResources().getColor(R.color.c_common_light_gray_9A9A9A));
            //// ￥
            holder.priceSignText.setTextColor(context.getResources().getColor(R.color.c_common_light_gray_9A9A9A));
            //// 产品价格
            holder.sellingPriceText.setTextColor(context.getResources().getColor(R.color.c_common_light_gray_9A9A9A));

            //礼包icon
            holder.packageIcon.setImageResource(R.drawable.commity_package_gray_icon);
            //vip icon
            holder.vipIcon.setImageResource(R.drawable.vip_gray_icon);

        } else {

            // Every property set in the sold-out branch is set again here, since a recycled row
            // may move between sold-out and in-stock tickets.
            holder.rootLayout.setBackgroundResource(R.drawable.list_item_ticket_select_selector);
            holder.nothingIcon.setVisibility(View.GONE);
            holder.selectedStatusIcon.setVisibility(View.VISIBLE);

            if (ticket.getOwner() != null && ticket.getOwner().is_offical == 1) {
                holder.authIcon.setImageResource(R.drawable.ticket_offical_light_icon);
            } else {
                holder.authIcon.setImageResource(R.drawable.authe_light_icon);
            }
            holder.seatText.setTextColor(context.getResources().getColor(R.color.c_common_black_262626));
            holder.priceSignText.setTextColor(context.getResources().getColor(R.color.c_common_light_ff7946));
            holder.sellingPriceText.setTextColor(context.getResources().getColor(R.color.c_common_light_ff7946));


            holder.packageIcon.setImageResource(R.drawable.commity_package_light_icon);
            holder.vipIcon.setImageResource(R.drawable.vip_light_icon);
        }

        return view;
    }

    /**
     * Keeps the row's child views so reused rows skip the findViewById lookups.
     */
    private static class TicketItemHolder {
        private ImageView authIcon;
        private TextView sellerNameText;
        private TextView seatText;
        private TextView priceSignText;
        private TextView sellingPriceText;
        private ImageView packageIcon;
        private ImageView nothingIcon;
        private ImageView vipIcon;
        private ImageView selectedStatusIcon;
        private LinearLayout tagLayout;
        private TextView singleTagText;
        private RelativeLayout rootLayout;
    }
}
