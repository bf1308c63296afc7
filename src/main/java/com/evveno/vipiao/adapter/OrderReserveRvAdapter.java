/*
 * Shows a user's reservations in a RecyclerView with one footer row after the items. getItemCount
 * adds one to the list size, and getItemViewType gives the footer type to the position equal to
 * that size. onBindViewHolder either fills a reservation row or sets the footer to its loading or
 * end state from hasMore. A reservation row's status text, colour, label, arrow and tap target all
 * depend on the status string, so a new status code needs a branch in both the display chain and
 * the click handler. setList and addList change the data without notifying the RecyclerView, so
 * the caller has to trigger the refresh.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.android.textutil.DateUtils;
import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.customview.RoundNetImageView;
import com.evveno.vipiao.model.ProgramDataItemNew;
import com.evveno.vipiao.model.ReserveItemModel;
import com.evveno.vipiao.model.SceneDataItemNew;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.NumberUtils;

import java.util.List;

public class OrderReserveRvAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for reservation rows; it must differ from NOTHING_MORE, which marks the footer.
     */
    public static final int RESERVE_TYPE = 0;
    /**
     * Starts true, so the footer shows its loading view until setHasMore(false) is called.
     */
    private boolean hasMore = true;
    private Context context;

    public OrderReserveRvAdapter(Context context) {
        this.context = context;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // Only the false case rebinds anything: the footer sits at getItemCount() - 1, so with 10
        // reservations position 10 is rebound and shows the end view. Setting true again updates
        // the field but leaves the footer as it was drawn.
        if (!hasMore) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public List<ReserveItemModel> getList() {
        return list;
    }

    public void setList(List<ReserveItemModel> list) {
        this.list = list;
    }

    public void addList(List<ReserveItemModel> list) {
        // Appends into the current list, so setList must have been given a non-null list that
        // accepts additions.
        this.list.addAll(list);
    }

    /**
     * Null means no rows at all, not even the footer; see getItemCount.
     */
    private List<ReserveItemModel> list;

    @Override
    public int getItemCount() {
        // The extra one is the footer: 5 reservations give 6 rows, and a null list gives 0.
        return list == null ? 0 : list.size() + 1;
    }

    private static final int NOTHING_MORE = 1;

    @Override
    public int getItemViewType(int position) {
        // getItemCount keeps positions within 0..list.size(), so only the last slot can match
        // here.
        if (position == list.size()) {
            return NOTHING_MORE;
        }
        return RESERVE_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for any view type other than the two that getItemViewType returns.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case RESERVE_TYPE: {
                // Passing the parent with attachToRoot false keeps the item layout's params
                // without adding the view to the parent yet.
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_order_reserve_item, parent, false);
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
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case RESERVE_TYPE: {
                final ReserveItemModel reserveItem = list.get(position);
                if (reserveItem != null) {
                    final ViewHolder2 viewHolder2 = (ViewHolder2) holder;
                    final ProgramDataItemNew program = reserveItem.getProgram();
                    final SceneDataItemNew scene = reserveItem.getScene();

                    // Both branches set the image and the title, so a recycled row never keeps
                    // another reservation's poster; without a program a null URL is passed
                    // instead.
                    if (program != null) {
                        viewHolder2.iv_program_image.setImageUrl(program.getPortrait_id(), VolleyHelper.getImageLoader());
                        viewHolder2.tv_program_title.setText(program.getTitle());
                    } else {
                        viewHolder2.iv_program_image.setImageUrl(null, VolleyHelper.getImageLoader());
                        viewHolder2.tv_program_title.setText("");
                    }
                    // The success badge shows only for status "2", the same status that gets the
                    // order label below.
                    viewHolder2.iv_success_iocn.setVisibility("2".equals(reserveItem.getResserve_status()) ? View.VISIBLE : View.GONE);
                    if (scene != null) {
                        viewHolder2.tv_reserve_program_time.setText((scene.getStart_time() == null ? "" : DateUtils.formatDotDateWeekTime(scene.getStart_time())));
                        // With city A and venue B the text is "A·B"; with no city only the venue
                        // name shows, and with no venue the text ends after the dot.
                        viewHolder2.tv_reserve_program_location.setText((scene.getCity() == null ? "" : scene.getCity().getName()+ "·") + (scene.getVenue() == null ? "" : scene.getVenue().getName()));
                    } else {
                        viewHolder2.tv_reserve_program_time.setText("");
                        viewHolder2.tv_reserve_program_location.setText("");
                    }
                    viewHolder2.tv_ticket_level.setText("原票档：¥" + reserveItem.getTicket_fares());
                    viewHolder2.tv_budget_money_num.setText("预定金额：¥ " + TextHelper.formatDecimalSmart(NumberUtils.toDouble(reserveItem.getTicket_price())) + " x " + reserveItem.getTicket_num() + "张");

                    // Status "2" and "5" show the label layout and hide the arrow; "1", "3" and
                    // "4" hide the label and show the arrow. "3" is the only code with a different
                    // colour resource.
                    if ("1".equals(reserveItem.getResserve_status())) {
                        viewHolder2.tv_reserve_status.setTextColor(context.getResources().getColor(R.color.c_common_light_ff7946));
                        viewHolder2.tv_reserve_status.setText("抢票中");
                        viewHolder2.ll_label_layout.setVisibility(View.GONE);
                        viewHolder2.iv_right_arrow.setVisibility(View.VISIBLE);
                    } else if ("2".equals(reserveItem.getResserve_status())) {
                        viewHolder2.tv_reserve_status.setTextColor(context.getResources().getColor(R.color.c_common_light_ff7946));
                        viewHolder2.tv_reserve_status.setText("已生成订单");
                        viewHolder2.ll_label_layout.setVisibility(View.VISIBLE);
                        viewHolder2.iv_right_arrow.setVisibility(View.GONE);
                        viewHolder2.tv_reserve_label.setText("查看订单");

                    } else if ("3".equals(reserveItem.getResserve_status())) {
                        viewHolder2.tv_reserve_status.setTextColor(context.getResources().getColor(R.color.c_c1c1c1));
                        viewHolder2.tv_reserve_status.setText("已关闭");
                        viewHolder2.ll_label_layout.setVisibility(View.GONE);
                        viewHolder2.iv_right_arrow.setVisibility(View.VISIBLE);
                    } else if ("4".equals(reserveItem.getResserve_status())) {
                        viewHolder2.tv_reserve_status.setTextColor(context.getResources().getColor(R.color.c_common_light_ff7946));
                        viewHolder2.tv_reserve_status.setText("预约中");
                        viewHolder2.ll_label_layout.setVisibility(View.GONE);
                        viewHolder2.iv_right_arrow.setVisibility(View.VISIBLE);
                    } else if ("5".equals(reserveItem.getResserve_status())) {
                        viewHolder2.tv_reserve_status.setTextColor(context.getResources().getColor(R.color.c_common_light_ff7946));
                        viewHolder2.tv_reserve_status.setText("已开票");
                        viewHolder2.ll_label_layout.setVisibility(View.VISIBLE);
                        viewHolder2.iv_right_arrow.setVisibility(View.GONE);
                        viewHolder2.tv_reserve_label.setText("去购票");
                    } else {
                        // An unknown status clears the text but keeps whatever text colour this
                        // holder was last given.
                        viewHolder2.ll_label_layout.setVisibility(View.GONE);
                        viewHolder2.iv_right_arrow.setVisibility(View.VISIBLE);
                        viewHolder2.tv_reserve_status.setText("");
                    }


                    // The status is read when the row is tapped, not when it is bound. "2" opens
                    // the order details by order id, "5" opens ticket selection by the scene's
                    // uuid (empty when there is no scene), and any other status opens the
                    // reservation detail by id.
                    viewHolder2.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if("2".equals(reserveItem.getResserve_status())){
                                ActivityNavigator.openOrderDetails(context, reserveItem.getOrder_id());
                            }else if ("5".equals(reserveItem.getResserve_status())){
                                ActivityNavigator.openTicketSelect(context,scene == null ? "" : scene.getUuid());
                            }else {
                                ActivityNavigator.openReserveDetail(context, reserveItem.getId());
                            }
                        }
                    });
                }
                break;
            }

            case NOTHING_MORE: {
                FootViewHolder footViewHolder = (FootViewHolder) holder;
                // Exactly one of the two footer views is visible: the loading view while hasMore
                // is true, the end-of-list view once it is false.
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

    /**
     * Wraps the footer layout and its two child views, one for more items and one for the end of
     * the list.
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

    /**
     * Holds the reservation row's child views, looked up once for each inflated view so that
     * binding doesn't search the tree again.
     */
    private static class ViewHolder2 extends RecyclerView.ViewHolder {
        private View mView;
        private TextView tv_program_title;
        private RoundNetImageView iv_program_image;
        private TextView tv_reserve_status;
        private TextView tv_reserve_program_time;
        private TextView tv_reserve_program_location;
        private TextView tv_ticket_level;
        private TextView tv_budget_money_num;
        private LinearLayout ll_label_layout;
        private TextView tv_reserve_label;
        private ImageView iv_right_arrow;
        private ImageView iv_success_iocn;

        private ViewHolder2(View view) {
            super(view);
            mView = view;
            tv_program_title = (TextView) mView.findViewById(R.id.tv_program_title);
            iv_program_image = (RoundNetImageView) mView.findViewById(R.id.iv_program_image);
            tv_reserve_status = (TextView) mView.findViewById(R.id.tv_reserve_status);
            tv_reserve_program_time = (TextView) mView.findViewById(R.id.tv_reserve_program_time);
            tv_reserve_program_location = (TextView) mView.findViewById(R.id.tv_reserve_program_location);
            tv_ticket_level = (TextView) mView.findViewById(R.id.tv_ticket_level);
            tv_budget_money_num = (TextView) mView.findViewById(R.id.tv_budget_money_num);
            ll_label_layout = (LinearLayout) mView.findViewById(R.id.ll_label_layout);
            tv_reserve_label = (TextView) mView.findViewById(R.id.tv_reserve_label);
            iv_right_arrow = (ImageView) mView.findViewById(R.id.iv_right_arrow);
            iv_success_iocn = (ImageView) mView.findViewById(R.id.iv_success_iocn);
        }
    }
}
