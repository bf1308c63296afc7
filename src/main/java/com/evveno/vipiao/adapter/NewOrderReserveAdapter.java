/*
 * Feeds a RecyclerView with reserve records followed by one trailing footer row. Each reserve row
 * is drawn in one of two layouts inside the same item view. A non-blank reserve code selects the
 * newer layout; otherwise the older layout is used. In both, the status string chooses the texts,
 * colours, visible parts and where a tap navigates. The footer shows either a loading view or a
 * nothing-more view, chosen by the hasMore flag, which setHasMore changes before refreshing the
 * last row. setList must run before addList, and until a list is set the adapter reports no rows
 * at all.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.android.textutil.DateUtils;
import com.android.textutil.TextHelper;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.customview.RoundNetImageView;
import com.evveno.vipiao.model.NewReserveListModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.NumberUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Uses the base ViewHolder type as its generic parameter, so both ViewHolder2 and FootViewHolder
 * can be returned, and each is cast back by view type when bound.
 */
public class NewOrderReserveAdapter extends RecyclerView.Adapter<android.support.v7.widget.RecyclerView.ViewHolder> {
    private Context context;
    /**
     * Null until setList is called. It is held by reference, not copied, so changes the caller
     * makes to the same list show up here.
     */
    private List<NewReserveListModel.DataBean.ReserveBean> list;
    public static final int RESERVE_TYPE = 0; //VIEW type for reserve items
    private static final int NOTHING_MORE = 1; //VIEW type for footer view
    /**
     * Starts true, so a freshly bound footer shows the loading view until setHasMore(false) is
     * called.
     */
    private boolean hasMore = true;//flag for "has more or nothing"
    /**
     * A single map reused by every row's click handler; it is cleared before each analytics event
     * so only that event's key is sent.
     */
    Map<String, String> map_ekv = new HashMap<>();

    public NewOrderReserveAdapter(Context context) {
        this.context = context;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * Refreshes only the footer, which is the last position: with 5 reserves the count is 6 and
     * notifyItemChanged(5) rebinds the footer. Setting true sends no notification, so the loading
     * view returns only when the footer is next bound.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if (!hasMore) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public List<NewReserveListModel.DataBean.ReserveBean> getList() {
        return list;
    }

    /**
     * Sends no change notification; rows update only once the caller notifies the adapter.
     */
    public void setList(List<NewReserveListModel.DataBean.ReserveBean> list) {
        this.list = list;
    }

    /**
     * Appends into the list given to setList, so setList must have been called with a list that
     * accepts additions. No notification is sent here either.
     */
    public void addList(List<NewReserveListModel.DataBean.ReserveBean> list) {
        this.list.addAll(list);
    }

    @Override
    public int getItemCount() {
        // The extra row is the footer. For example, 3 reserves give 4 rows: positions 0 to 2 are
        // reserves and position 3 is the footer. A null list gives 0 rows, so no footer appears.
        return list == null ? 0 : list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Dereferences list without a null check. This holds because getItemCount is 0 while list
        // is null, so no position is ever asked for.
        if (position == list.size()) { //when the last ,return NOTHING_MORE flag
            return NOTHING_MORE;
        }
        return RESERVE_TYPE;//otherwise return normal reserve type
    }

    @Override
    public android.support.v7.widget.RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two returned by getItemViewType.
        android.support.v7.widget.RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case RESERVE_TYPE:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.adapter_order_reserve_expedite_item, parent, false);
                holder = new ViewHolder2(view);
                break;
            case NOTHING_MORE:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.foot_view, parent, false);
                holder = new FootViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(android.support.v7.widget.RecyclerView.ViewHolder viewHolder, int position) {
        // Re-derives the type from the position instead of reading the holder, so the cast in each
        // branch relies on getItemViewType matching what onCreateViewHolder built.
        switch (getItemViewType(position)) {
            case RESERVE_TYPE:
                final NewReserveListModel.DataBean.ReserveBean reserve = list.get(position);
                // Entries that are null, or have no program, return without binding anything. The
                // later check also guards every program access in both layouts.
                if (reserve == null) {
                    return;
                }
                ViewHolder2 reserveHolder = (ViewHolder2) viewHolder;
                if (reserve == null || reserve.getProgram() == null) {
                    return;
                }
                // Both layouts live in one item view and holders are recycled, so each branch sets
                // the visibility of both containers. Otherwise a holder last used for the other
                // layout would show both.
                if (!TextHelper.isBlank(reserve.getReserve_code())) {//new expedite data info
                    reserveHolder.ll_new_reserve_layout.setVisibility(View.VISIBLE);
                    reserveHolder.rl_old_reserve_layout.setVisibility(View.GONE);
                    NewReserveListModel.DataBean.ReserveBean.ProgramBean program = reserve.getProgram();
                    if (program != null) {
                        reserveHolder.iv_program_image.setImageUrl(program.getPortrait_id(), VolleyHelper.getImageLoader());
                        reserveHolder.tv_program_title.setText(program.getTitle());
                    }

                    reserveHolder.tv_order_id.setText("订单编号： " + reserve.getReserve_code());
                    // When the scene is missing, the time part is empty and the label stays.
                    reserveHolder.tv_program_time.setText("时间：" + (reserve.getScene() == null ? "" : DateUtils.formatDotDateWeekTime(reserve.getScene().getStart_time())));

                    // Falls back to an empty address when either the scene or its venue is
                    // missing, so getName is only called on a real venue.
                    String address = reserve.getScene() == null || reserve.getScene().getVenue() == null ? "" : reserve.getScene().getVenue().getName();
                    reserveHolder.tv_program_address.setText("地点：" + address);
                    reserveHolder.tv_program_level.setText("票档：" + reserve.getTicket_fares() + "   x" + reserve.getTicket_num());
                    reserveHolder.tv_end_time.setText(reserve.getClose_reserve());

                    //the unit suffix is shown in its own text style
                    reserveHolder.tv_search_num.setText(
                            getSpannableString(reserve.getRob_num() + "次", "次"));
                    // all_probability is read as a fraction and shown as a percentage with one
                    // decimal. For example, "0.256" becomes 25.6 and then "25.6%", while a blank
                    // value shows "0%". The "%" suffix, like "次" above, is passed separately so
                    // the helper can style it.
                    String probability = TextHelper.isBlank(reserve.getAll_probability()) ? "0%" : new DecimalFormat("0.0").format(NumberUtils.toDouble(reserve.getAll_probability()) * 100) + "%";
                    reserveHolder.tv_probability.setText(
                            getSpannableString(probability, "%"));
                    // A null status is turned into "" before the switch, because switching on a
                    // null String throws. Codes outside 0 to 4 leave the text empty and keep the
                    // text colour from the holder's previous bind.
                    String orderStatus = "";
                    switch (reserve.getResserve_status() == null ? "" : reserve.getResserve_status()) {
                        case "0"://待支付
                            orderStatus = "待支付";
                            // Pending payment (0) and grabbing (1) use the c_common_light_ff7946
                            // colour. Cancelled, success and failure (2 to 4) use c_757b81.
                            reserveHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.c_common_light_ff7946));
                            break;
                        case "1"://抢票中
                            orderStatus = "抢票中";
                            reserveHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.c_common_light_ff7946));
                            break;
                        case "2"://抢票取消
                            orderStatus = "抢票取消";
                            reserveHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.c_757b81));
                            break;
                        case "3"://抢票成功
                            orderStatus = "抢票成功";
                            reserveHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.c_757b81));
                            break;
                        case "4"://抢票失败
                            orderStatus = "抢票失败";
                            reserveHolder.tv_order_status.setTextColor(context.getResources().getColor(R.color.c_757b81));
                            break;

                    }
                    reserveHolder.tv_order_status.setText(orderStatus);
                    //check reserve status, when reserve status is 1, show expedite view
                    if ("1".equals(reserve.getResserve_status())) {
                        reserveHolder.split_line.setVisibility(View.VISIBLE);
                        reserveHolder.rl_expedite_info.setVisibility(View.VISIBLE);
                    } else {
                        reserveHolder.split_line.setVisibility(View.GONE);
                        reserveHolder.rl_expedite_info.setVisibility(View.GONE);
                    }
                    // A new listener replaces the previous one on each bind. It captures this
                    // row's reserve, so a tap always acts on the record last bound here.
                    reserveHolder.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            map_ekv.clear();
                            map_ekv.put("ReserveOrderList", "进入预订订单详情");
                            MobclickAgent.onEvent(context, "ReserveOrderList", map_ekv);
                            // The detail screen receives both the reserve code and the order id.
                            ActivityNavigator.openReserveOrderDetail(context,reserve.getReserve_code(),reserve.getOrder_id());
                        }
                    });
                } else {//old expedite data version
                    // Program is known to be non-null here because of the earlier return, so its
                    // title and image are read without a further check.
                    reserveHolder.ll_new_reserve_layout.setVisibility(View.GONE);
                    reserveHolder.rl_old_reserve_layout.setVisibility(View.VISIBLE);
                    NewReserveListModel.DataBean.ReserveBean.ProgramBean program = reserve.getProgram();
                    NewReserveListModel.DataBean.ReserveBean.SceneBean scene = reserve.getScene();
                    reserveHolder.tv_old_program_title.setText(program.getTitle());
                    reserveHolder.iv_old_program_image.setImageUrl(program.getPortrait_id(), VolleyHelper.getImageLoader());
                    // The success icon shows only for status "2", which in this layout means an
                    // order was generated.
                    reserveHolder.iv_old_success_iocn.setVisibility("2".equals(reserve.getResserve_status()) ? View.VISIBLE : View.GONE);
                    if (scene != null) {
                        reserveHolder.tv_old_reserve_program_time.setText(scene.getStart_time() == null ? "" : DateUtils.formatDotDateWeekTime(scene.getStart_time()));
                        // The "·" sits inside the city branch of the ternary, so it is added only
                        // when a city exists. City "A" with venue "B" gives "A·B"; no city gives
                        // "B"; no venue gives "A·".
                        reserveHolder.tv_old_reserve_program_location.setText((scene.getCity() == null ? "" : scene.getCity().getName() + "·") + (scene.getVenue() == null ? "" : scene.getVenue().getName()));
                    } else {
                        reserveHolder.tv_old_reserve_program_time.setText("");
                        reserveHolder.tv_old_reserve_program_location.setText("");
                    }
                    reserveHolder.tv_old_ticket_level.setText("原票档：¥" + reserve.getTicket_fares());
                    // The price string is parsed to a double and passed to formatDecimalSmart,
                    // then followed by the ticket count. For example, price p with 2 tickets shows
                    // "预定金额：¥ p x 2张".
                    reserveHolder.tv_old_budget_money_num.setText("预定金额：¥ " + TextHelper.formatDecimalSmart(NumberUtils.toDouble(reserve.getTicket_price())) + " x " + reserve.getTicket_num() + "张");
                    // Statuses "1" and "4" show the same grabbing text and colour. Only "2" and
                    // "5" show the label button and hide the arrow, and the label text they set
                    // matches the click routing below.
                    if ("1".equals(reserve.getResserve_status())) {//抢票中
                        reserveHolder.tv_old_reserve_status.setTextColor(context.getResources().getColor(R.color.c_common_light_ff7946));
                        reserveHolder.tv_old_reserve_status.setText("抢票中");
                        reserveHolder.ll_old_label_layout.setVisibility(View.GONE);
                        reserveHolder.iv_right_arrow.setVisibility(View.VISIBLE);
                    } else if ("2".equals(reserve.getResserve_status())) {//已生成订单
                        reserveHolder.tv_old_reserve_status.setTextColor(context.getResources().getColor(R.color.c_common_light_ff7946));
                        reserveHolder.tv_old_reserve_status.setText("已生成订单");
                        reserveHolder.ll_old_label_layout.setVisibility(View.VISIBLE);
                        reserveHolder.iv_right_arrow.setVisibility(View.GONE);
                        reserveHolder.tv_old_reserve_label.setText("查看订单");
                    } else if ("3".equals(reserve.getResserve_status())) {//已关闭
                        reserveHolder.tv_old_reserve_status.setTextColor(context.getResources().getColor(R.color.c_c1c1c1));
                        reserveHolder.tv_old_reserve_status.setText("已关闭");
                        reserveHolder.ll_old_label_layout.setVisibility(View.GONE);
                        reserveHolder.iv_right_arrow.setVisibility(View.VISIBLE);
                    } else if ("4".equals(reserve.getResserve_status())) {//抢票中
                        reserveHolder.tv_old_reserve_status.setTextColor(context.getResources().getColor(R.color.c_common_light_ff7946));
                        reserveHolder.tv_old_reserve_status.setText("抢票中");
                        reserveHolder.ll_old_label_layout.setVisibility(View.GONE);
                        reserveHolder.iv_right_arrow.setVisibility(View.VISIBLE);
                    } else if ("5".equals(reserve.getResserve_status())) {//已开票
                        reserveHolder.tv_old_reserve_status.setTextColor(context.getResources().getColor(R.color.c_common_light_ff7946));
                        reserveHolder.tv_old_reserve_status.setText("已开票");
                        reserveHolder.ll_old_label_layout.setVisibility(View.VISIBLE);
                        reserveHolder.iv_right_arrow.setVisibility(View.GONE);
                        reserveHolder.tv_old_reserve_label.setText("去购票");
                    } else {
                        // An unknown status clears the text but keeps whatever colour the holder
                        // last had.
                        reserveHolder.ll_old_label_layout.setVisibility(View.GONE);
                        reserveHolder.iv_right_arrow.setVisibility(View.VISIBLE);
                        reserveHolder.tv_old_reserve_status.setText("");
                    }

                    // Routing follows the status: "2" opens the order by order id, "5" opens
                    // ticket selection for the scene's uuid (empty when there is no scene), and
                    // anything else opens the reserve detail by reserve id.
                    reserveHolder.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ("2".equals(reserve.getResserve_status())) {//已生成订单
                                ActivityNavigator.openOrderDetails(context, reserve.getOrder_id());
                            } else if ("5".equals(reserve.getResserve_status())) {//已开票
                                ActivityNavigator.openTicketSelect(context, reserve.getScene() == null ? "" : reserve.getScene().getUuid());
                            } else {//去预定详情
                                ActivityNavigator.openReserveDetail(context, reserve.getId());
                            }
                        }
                    });
                }
                break;
            case NOTHING_MORE:
                // Both footer views are always set, so exactly one of loading or nothing-more is
                // visible whatever the holder showed before.
                FootViewHolder moreViewHolder = (FootViewHolder) viewHolder;
                if (hasMore) {
                    moreViewHolder.more_foot_view.setVisibility(View.VISIBLE);
                    moreViewHolder.nothing_foot_view.setVisibility(View.GONE);
                } else {
                    moreViewHolder.more_foot_view.setVisibility(View.GONE);
                    moreViewHolder.nothing_foot_view.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Delegates to TextHelper.highlightText with the reserve_expedite_info_text style, passing the
     * full text and its suffix as separate arguments.
     */
    private SpannableStringBuilder getSpannableString(String text, String append) {
        return TextHelper.highlightText(context, text, append, R.style.reserve_expedite_info_text);
    }

    /**
     * reserve item holder, covers both the new and the old layout
     */
    private static class ViewHolder2 extends android.support.v7.widget.RecyclerView.ViewHolder {
        private View mView;
        private final LinearLayout ll_new_reserve_layout;
        private final TextView tv_order_id;
        private final TextView tv_order_status;
        private TextView tv_program_title;
        private RoundNetImageView iv_program_image;
        private final TextView tv_program_time;
        private final TextView tv_program_address;
        private final TextView tv_program_level;
        private final TextView tv_search_num;
        private final TextView tv_probability;
        private final TextView tv_end_time;
        private final View split_line;
        private final LinearLayout ll_expedite_info;
        private final RelativeLayout rl_expedite_info;
        private final RelativeLayout rl_old_reserve_layout;
        private final TextView tv_old_reserve_status;
        private final TextView tv_old_program_title;
        private final RelativeLayout rl_old_program_image_layout;
        private final RoundNetImageView iv_old_program_image;
        private final ImageView iv_old_success_iocn;
        private final LinearLayout ll_old_time_layout;
        private final TextView tv_old_reserve_program_time;
        private final TextView tv_old_reserve_program_location;
        private final TextView tv_old_budget_money_num;
        private final LinearLayout ll_old_label_layout;
        private final TextView tv_old_reserve_label;
        private final TextView tv_old_ticket_level;
        private final ImageView iv_right_arrow;

        /**
         * Looks up every child once when the holder is created, so binding does no view searches.
         * Each cast must match the view type in adapter_order_reserve_expedite_item, or
         * construction throws a ClassCastException.
         */
        private ViewHolder2(View mView) {
            super(mView);
            this.mView = mView;
            ll_new_reserve_layout = (LinearLayout) this.mView.findViewById(R.id.ll_new_reserve_layout);
            tv_order_id = (TextView) this.mView.findViewById(R.id.tv_order_id);
            tv_order_status = (TextView) this.mView.findViewById(R.id.tv_order_status);
            tv_program_title = (TextView) this.mView.findViewById(R.id.tv_program_title);
            iv_program_image = (RoundNetImageView) this.mView.findViewById(R.id.iv_program_image);
            tv_program_time = (TextView) this.mView.findViewById(R.id.tv_program_time);
            tv_program_address = (TextView) this.mView.findViewById(R.id.tv_program_address);
            tv_program_level = (TextView) this.mView.findViewById(R.id.tv_program_level);
            tv_search_num = (TextView) this.mView.findViewById(R.id.tv_search_num);
            tv_probability = (TextView) this.mView.findViewById(R.id.tv_probability);
            tv_end_time = (TextView) this.mView.findViewById(R.id.tv_end_time);
            // The field name differs from its layout id, expedite_split_line.
            split_line = this.mView.findViewById(R.id.expedite_split_line);
            ll_expedite_info = (LinearLayout) this.mView.findViewById(R.id.ll_expedite_info);
            rl_expedite_info = (RelativeLayout) this.mView.findViewById(R.id.rl_expedite_info);

            //old reserve layout
            rl_old_reserve_layout = (RelativeLayout) this.mView.findViewById(R.id.rl_old_reserve_layout);
            tv_old_reserve_status = (TextView) this.mView.findViewById(R.id.tv_old_reserve_status);
            tv_old_program_title = (TextView) this.mView.findViewById(R.id.tv_old_program_title);
            rl_old_program_image_layout = (RelativeLayout) this.mView.findViewById(R.id.rl_old_program_image_layout);
            iv_old_program_image = (RoundNetImageView) this.mView.findViewById(R.id.iv_old_program_image);
            iv_old_success_iocn = (ImageView) this.mView.findViewById(R.id.iv_old_success_iocn);
            ll_old_time_layout = (LinearLayout) this.mView.findViewById(R.id.ll_old_time_layout);
            tv_old_reserve_program_time = (TextView) this.mView.findViewById(R.id.tv_old_reserve_program_time);
            tv_old_reserve_program_location = (TextView) this.mView.findViewById(R.id.tv_old_reserve_program_location);
            tv_old_budget_money_num = (TextView) this.mView.findViewById(R.id.tv_old_budget_money_num);
            ll_old_label_layout = (LinearLayout) this.mView.findViewById(R.id.ll_old_label_layout);
            tv_old_reserve_label = (TextView) this.mView.findViewById(R.id.tv_old_reserve_label);
            tv_old_ticket_level = (TextView) this.mView.findViewById(R.id.tv_old_ticket_level);
            iv_right_arrow = (ImageView) this.mView.findViewById(R.id.iv_right_arrow);
        }
    }

    /**
     * Holds the two footer states. onBindViewHolder toggles them so exactly one is visible.
     */
    public static class FootViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
        public final View mView;
        public final View more_foot_view;
        public final View nothing_foot_view;

        /**
         * Views are typed as plain View because only their visibility is changed.
         */
        public FootViewHolder(View mView) {
            super(mView);
            this.mView = mView;
            more_foot_view = mView.findViewById(R.id.more_foot_view);
            nothing_foot_view = mView.findViewById(R.id.nothing_foot_view);
        }
    }
}
