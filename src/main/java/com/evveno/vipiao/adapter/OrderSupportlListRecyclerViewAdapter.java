/*
 * Lists support orders in a RecyclerView followed by one footer row. The item count is the list
 * size plus one, and getItemViewType gives the footer type to that last slot and to every position
 * when the list is empty. onBindViewHolder either fills an order row from a SupportOrderItemBean
 * or sets the footer's loading or end view from hasMore. Each order row loads its poster through
 * Volley's ImageLoader, sets a type badge and a status colour from code strings, and opens the
 * support order detail by order code when tapped.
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
import com.android.textutil.DateUtils;
import com.android.textutil.TextHelper;
import com.android.volley.toolbox.ImageLoader;
import com.joooonho.SelectableRoundedImageView;
import com.evveno.vipiao.R;
import com.evveno.vipiao.model.SupportOrderItemBean;
import com.evveno.vipiao.utils.ActivityNavigator;

import java.util.List;

public class OrderSupportlListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int SUPPORT_TYPE = 0;
    private boolean hasMore = true;
    private Context context;

    public OrderSupportlListRecyclerViewAdapter(Context context) {
        this.context = context;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // Only false rebinds the last position, the footer, so that it flips from the loading view
        // to the end view.
        if (!hasMore) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    private View.OnClickListener clickListener;

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public List<SupportOrderItemBean> getList() {
        return list;
    }

    public void setList(List<SupportOrderItemBean> list) {
        this.list = list;
    }

    public void addList(List<SupportOrderItemBean> list) {
        // Needs a non-null list set first, and appends without notifying the RecyclerView.
        this.list.addAll(list);
    }

    private List<SupportOrderItemBean> list;

    @Override
    public int getItemCount() {
        // A non-null empty list still yields one row, the footer, which is why getItemViewType
        // checks for emptiness.
        return list == null ? 0 : list.size() + 1;
    }

    private static final int NOTHING_MORE = 1;

    @Override
    public int getItemViewType(int position) {
        // With an empty list, position 0 is the footer; with a non-empty list, the footer is at
        // list.size().
        if (list == null || list.size() == 0) {
            return NOTHING_MORE;
        }

        if (position == list.size()) {
            return NOTHING_MORE;
        }
        return SUPPORT_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case SUPPORT_TYPE: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_support_item, parent, false);
                holder = new ViewHolder2(view);
                break;
            }

            case NOTHING_MORE: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.foot_view, parent, false);
                holder = new FootViewHolder(view);
                break;
            }

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        SupportOrderItemBean bean = null;
        // Keeps the footer position from indexing past the list; bean stays null there.
        if (position >= 0 && position < list.size()) {
            bean = list.get(position);
        }

        switch (getItemViewType(position)) {
            case SUPPORT_TYPE: {
                if (bean != null) {
                    ViewHolder2 viewHolder2 = (ViewHolder2) holder;
                    // Clears the badge first, so a recycled row shows none when the support is
                    // null or its type is not 1, 2 or 3.
                    viewHolder2.iv_type.setBackgroundResource(0);
                    if (bean.getSupport() != null) {

                        // The same default drawable serves as the placeholder while loading and as
                        // the error image; a null picture URL is passed as an empty string.
                        ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(
                                viewHolder2.poster, R.drawable.support_list_item_default,
                                R.drawable.support_list_item_default);
                        VolleyHelper.getImageLoader().get(
                                bean.getSupport().getPic() == null ? "" : bean.getSupport().getPic(), imageListener);
                        viewHolder2.title.setText(bean.getSupport().getTitle());
                        // badge icon by support type
                        if (bean.getSupport().getSupport_type().equals("1")) {
                            viewHolder2.iv_type.setBackgroundResource(R.drawable.star_support_around_icon);
                        } else if (bean.getSupport().getSupport_type().equals("2")) {
                            viewHolder2.iv_type.setBackgroundResource(R.drawable.star_support_crowd_icon);
                        } else if (bean.getSupport().getSupport_type().equals("3")) {
                            viewHolder2.iv_type.setBackgroundResource(R.drawable.star_support_play_icon);
                        }
                    }

                    // Only the colour depends on the status code: "0" and "3" each get their own
                    // colour, "1" and "2" share one, and any other code keeps the colour the
                    // recycled view had. The text itself comes from getStatus_desc.
                    if ("0".equals(bean.getStatus())) {
                        viewHolder2.status.setTextColor(context.getResources().getColor(R.color.c_common_light_ff7946));
                    } else if ("1".equals(bean.getStatus())) {
                        viewHolder2.status.setTextColor(context.getResources().getColor(R.color.c_common_light_gray_9A9A9A));
                    } else if ("2".equals(bean.getStatus())) {
                        viewHolder2.status.setTextColor(context.getResources().getColor(R.color.c_common_light_gray_9A9A9A));
                    } else if ("3".equals(bean.getStatus())) {
                        viewHolder2.status.setTextColor(context.getResources().getColor(R.color.c_fcd11e));
                    }
                    viewHolder2.status.setText(bean.getStatus_desc());
                    viewHolder2.orders_number.setText(bean.getSupport_order_code());
                    viewHolder2.orders_date.setText(DateUtils.formatDotDateTime(bean.getCreated_at()));
                    // Float.valueOf throws on a null or non-numeric price or amount; a parsed
                    // value is passed to TextHelper.formatTwoDecimals and shown after the currency
                    // sign.
                    viewHolder2.orders_price.setText("¥ " + TextHelper.formatTwoDecimals(Float.valueOf(bean.getPrice())));
                    viewHolder2.orders_amount.setText("¥ " + TextHelper.formatTwoDecimals(Float.valueOf(bean.getAmount())));
                    // The same count is shown twice: once as "x" plus the number, and once in
                    // parentheses with the piece unit.
                    viewHolder2.orders_ticket_number1.setText("x" + bean.getNum());
                    viewHolder2.orders_ticket_number2.setText("(" + bean.getNum() + "件)");
                    viewHolder2.orders_remark.setText(bean.getCustomer_remark());

                    // A final copy lets the anonymous listener capture the bean; its order code is
                    // read when the row is tapped.
                    final SupportOrderItemBean finalBean = bean;
                    viewHolder2.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityNavigator.openSupportOrderDetail(context, finalBean
                                    .getSupport_order_code());
                        }
                    });
                }

                break;
            }

            case NOTHING_MORE: {
                FootViewHolder footViewHolder = (FootViewHolder) holder;
                // Exactly one of the two footer views is visible, chosen by hasMore.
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
    }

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

    /**
     * Holds the order row's child views, found once for each inflated view.
     */
    private static class ViewHolder2 extends RecyclerView.ViewHolder {
        public View mView;
        public SelectableRoundedImageView poster;
        public TextView title;
        public TextView orders_number, orders_date, status, orders_ticket_number1, orders_price, orders_ticket_number2, orders_amount, orders_remark;
        private ImageView iv_type;

        public ViewHolder2(View view) {
            super(view);
            mView = view;
            orders_number = (TextView) mView.findViewById(R.id.orders_number);
            orders_date = (TextView) mView.findViewById(R.id.orders_date);
            status = (TextView) mView.findViewById(R.id.orders_status);
            poster = (SelectableRoundedImageView) mView.findViewById(R.id.orders_poster);
            iv_type = (ImageView) mView.findViewById(R.id.iv_type);
            title = (TextView) mView.findViewById(R.id.orders_title);
            orders_remark = (TextView) mView.findViewById(R.id.orders_remark);
            orders_price = (TextView) mView.findViewById(R.id.orders_price);
            orders_amount = (TextView) mView.findViewById(R.id.orders_amount);
            orders_ticket_number1 = (TextView) mView.findViewById(R.id.orders_ticket_number1);
            orders_ticket_number2 = (TextView) mView.findViewById(R.id.orders_ticket_number2);
        }
    }
}
