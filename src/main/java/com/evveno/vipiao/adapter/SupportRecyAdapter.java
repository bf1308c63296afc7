/*
 * Backs a RecyclerView with a list of support items followed by one footer row. Each data row
 * shows a picture, a type badge, a leader avatar and badge, a title, a money progress block and
 * counts; a click logs an analytics event and opens the detail screen for that item's id. The
 * footer shows either its "more" view or its "nothing" view, depending on hasMore. setList must
 * run before addList, because addList appends into the stored list; until then getItemCount
 * reports zero rows.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.android.textutil.TextHelper;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.customview.RoundNetImageView;
import com.evveno.vipiao.model.SupportItemBean;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.NumberUtils;
import com.evveno.widget.imageview.NetCircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SupportRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;

    /**
     * Shared by every row's click listener; it is cleared before each event so only the position
     * key is sent.
     */
    Map<String, String> map_ekv = new HashMap<String, String>();
    /**
     * Starts true, so the footer shows its "more" view until the caller reports that no more data
     * exists.
     */
    private boolean hasMore = true;

    /**
     * View type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int COM_LIST_TYPE = 1;
    private static final int NOTHING_MORE = 2;

    private List<SupportItemBean> list;


    public SupportRecyAdapter(Context context) {
        this.context = context;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // Only a switch to false refreshes the last row, which is the footer; setting true again
        // does not redraw it here.
        if (!hasMore) {
            notifyItemChanged(getItemCount() - 1);
        }

    }

    /**
     * Replaces the list reference without sending any change notification to the RecyclerView.
     */
    public void setList(List<SupportItemBean> list) {
        this.list = list;
    }

    public void addList(List<SupportItemBean> list) {
        // Appends into the list object given to setList, so that caller's list is changed in
        // place; if setList was never called, this throws NullPointerException.
        this.list.addAll(list);
    }

    /**
     * 获取item 总数量
     */
    @Override
    public int getItemCount() {
        // One extra slot is kept for the footer: 5 items give 6 rows, with the footer at position
        // 5. A null list gives 0 rows and no footer.
        return list == null ? 0 : list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to list.size() is the footer; every smaller position is a data row.
        return (position == list.size()) ? NOTHING_MORE : COM_LIST_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the two handled below.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case COM_LIST_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_support_item_layout, parent, false);
                holder = new CommentDataViewHolder(view);
                break;
            case NOTHING_MORE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.foot_view, parent, false);
                holder = new FootViewHolder(view);
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SupportItemBean bean = null;
        // The footer position has no bean, so bean stays null there.
        if (position < list.size()) {
            bean = list.get(position);
        }
        switch (getItemViewType(position)) {
            case COM_LIST_TYPE:
                if (bean != null) {
                    CommentDataViewHolder commentHolder = (CommentDataViewHolder) holder;

                    // Placeholder and error images are set on every bind because holders are
                    // recycled between rows.
                    commentHolder.iv_image.setErrorImageResId(R.drawable.support_list_item_default);
                    commentHolder.iv_image.setDefaultImageResId(R.drawable.support_list_item_default);

                    commentHolder.iv_image.setImageUrl(bean.getPic() == null ? "" : bean.getPic(), VolleyHelper.getImageLoader());

                    // Support type "1" or "2" picks a badge; any other value, null included, hides
                    // the badge so a recycled row does not keep an old one.
                    if ("1".equals(bean.getSupport_type())) {
                        commentHolder.iv_support_type_icon.setVisibility(View.VISIBLE);
                        commentHolder.iv_support_type_icon.setImageResource(R.drawable.star_support_around_icon);
                    } else if ("2".equals(bean.getSupport_type())) {
                        commentHolder.iv_support_type_icon.setVisibility(View.VISIBLE);
                        commentHolder.iv_support_type_icon.setImageResource(R.drawable.star_support_crowd_icon);
                    } else {
                        commentHolder.iv_support_type_icon.setVisibility(View.GONE);

                    }

                    // A missing leader or customer gives an empty URL, so the default head image
                    // is shown instead.
                    String icon = bean == null || bean.getFans_leader() == null || bean.getFans_leader().getCustomer() == null ? "" : bean.getFans_leader().getCustomer().getHeader();
                    commentHolder.personal_header_image.setDefaultImageResId(R.drawable.main_side_bar_head);
                    commentHolder.personal_header_image.setErrorImageResId(R.drawable.main_side_bar_head);
                    commentHolder.personal_header_image.setImageUrl(icon, VolleyHelper.getImageLoader());

                    // The leader badge appears only when the customer flag is "1"; the leader's
                    // official flag "1" then picks the official icon over the plain leader icon.
                    if (bean.getFans_leader() != null && bean.getFans_leader().getCustomer() != null && "1".equals(bean.getFans_leader().getCustomer().getIs_fans_leader())) {
                        commentHolder.iv_fans_leader_icon.setVisibility(View.VISIBLE);
                        if ("1".equals(bean.getFans_leader().getOfficial())) {
                            commentHolder.iv_fans_leader_icon.setImageResource(R.drawable.star_official_icon);
                        } else {
                            commentHolder.iv_fans_leader_icon.setImageResource(R.drawable.star_leader_icon);
                        }
                    } else {
                        commentHolder.iv_fans_leader_icon.setVisibility(View.GONE);
                    }

                    commentHolder.tv_title.setText(bean.getTitle());

                    // A blank percentage hides the whole money block. Otherwise the amounts are
                    // parsed as doubles for the text and as ints for the bar; for example, real
                    // 250 and total 1000 give progress 250 of max 1000.
                    if (TextHelper.isBlank(bean.getPercentage())) {
                        commentHolder.rl_money_layout.setVisibility(View.GONE);
                    } else {
                        commentHolder.rl_money_layout.setVisibility(View.VISIBLE);
                        commentHolder.tv_current_money.setText(context.getResources().getString(R.string.format_price_style1, TextHelper.formatDecimalSmart(NumberUtils.toDouble(bean.getReal_amount()))));
                        commentHolder.tv_total_money.setText("/" + TextHelper.formatDecimalSmart(NumberUtils.toDouble(bean.getTotal_amount())));
                        commentHolder.tv_progress_num.setText(NumberUtils.toPercentString(bean.getPercentage()));
                        commentHolder.progress_bar.setMax(NumberUtils.toInteger(bean.getTotal_amount()));
                        commentHolder.progress_bar.setProgress(NumberUtils.toInteger(bean.getReal_amount()));
                    }
                    commentHolder.tv_person_num.setText("参与人数："+ bean.getTotal_num());
                    commentHolder.tv_days_num.setText("剩余天数："+bean.getRemaining_day());

                    // Status "2" shows the stop overlay; any other status hides it.
                    commentHolder.image_support_stop.setVisibility("2".equals(bean.getStatus()) ? View.VISIBLE : View.GONE);

                    // A final copy lets the anonymous listener below capture the bean.
                    final SupportItemBean finalBean = bean;


                    // The listener is replaced on each bind and keeps the position from bind time.
                    // The event value is 1-based, so position 0 is sent as "1".
                    commentHolder.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            map_ekv.clear();
                            map_ekv.put("Aidlist", position + 1 + "");
                            MobclickAgent.onEvent(context,"Aidlist", map_ekv);
                            ActivityNavigator.openSupportDetail(context, finalBean.getSupport_id());
                        }
                    });
                }
                break;
            case NOTHING_MORE:
                // Exactly one of the two footer child views is visible, chosen by hasMore at bind
                // time.
                FootViewHolder footHolder = (FootViewHolder) holder;
                if (hasMore) {
                    footHolder.more_foot_view.setVisibility(View.VISIBLE);
                    footHolder.nothing_foot_view.setVisibility(View.GONE);
                } else {
                    footHolder.more_foot_view.setVisibility(View.GONE);
                    footHolder.nothing_foot_view.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Looks up the child views once per inflated row, so each bind only sets values on them.
     */
    public static class CommentDataViewHolder extends RecyclerView.ViewHolder {


        private View mView;
        private RoundNetImageView iv_image;
        private ProgressBar progress_bar;

        private NetCircleImageView personal_header_image;
        private ImageView iv_fans_leader_icon;
        private TextView tv_title;

        private RelativeLayout rl_money_layout;
        private TextView tv_current_money;
        private TextView tv_total_money;
        private TextView tv_progress_num;


        private TextView tv_person_num;
        private TextView tv_days_num;

        private ImageView iv_support_type_icon;

        private ImageView image_support_stop;


        public CommentDataViewHolder(View view) {
            super(view);
            mView = view;

            iv_image = (RoundNetImageView) view.findViewById(R.id.iv_image);
            progress_bar = (ProgressBar) view.findViewById(R.id.progress_bar);

            personal_header_image = (NetCircleImageView) view.findViewById(R.id.personal_header_image);

            iv_fans_leader_icon = (ImageView) view.findViewById(R.id.iv_fans_leader_icon);
            tv_title = (TextView) view.findViewById(R.id.tv_title);

            tv_current_money = (TextView) view.findViewById(R.id.tv_current_money);
            tv_total_money = (TextView) view.findViewById(R.id.tv_total_money);
            tv_progress_num = (TextView) view.findViewById(R.id.tv_progress_num);

            tv_person_num = (TextView) view.findViewById(R.id.tv_person_num);
            tv_days_num = (TextView) view.findViewById(R.id.tv_days_num);

            iv_support_type_icon = (ImageView) view.findViewById(R.id.iv_support_type_icon);

            rl_money_layout = (RelativeLayout) view.findViewById(R.id.rl_money_layout);

            image_support_stop = (ImageView) view.findViewById(R.id.image_support_stop);
        }
    }

    /**
     * Holds the footer's two alternative child views.
     */
    public static class FootViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public final View more_foot_view;
        public final View nothing_foot_view;

        public FootViewHolder(View view) {
            super(view);
            mView = view;
            more_foot_view = view.findViewById(R.id.more_foot_view);
            nothing_foot_view = view.findViewById(R.id.nothing_foot_view);
        }
    }
}
