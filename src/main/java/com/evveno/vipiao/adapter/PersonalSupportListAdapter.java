/*
 * Shows support items in a RecyclerView, with one extra footer row after the last item. Each item
 * row shows a title, an image, a creation date and a participant count, and can show a month
 * header above it. Tapping an item row opens the support detail screen for that item's id. The
 * footer is always the final position and shows either a loading-more view or a nothing-more view,
 * chosen by hasMore. setList does not notify the view, so callers must refresh the adapter
 * themselves after replacing the list.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.customview.RoundNetImageView;
import com.evveno.vipiao.model.SupportItemBean;
import com.evveno.vipiao.utils.ActivityNavigator;

import java.util.List;

public class PersonalSupportListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing items. When this is null the adapter reports zero positions, so not even the footer
     * is drawn.
     */
    private List<SupportItemBean> list;
    private Context context;


    public List<SupportItemBean> getList() {
        return list;
    }

    public void setList(List<SupportItemBean> list) {
        this.list = list;
    }

    public PersonalSupportListAdapter(Context context) {
        this.context = context;
    }

    /**
     * View type for an ordinary support item row.
     */
    private static final int SUPPORT_LIST_TYPE = 1;
    /**
     * View type for the trailing footer row.
     */
    private static final int NOTHING_MORE = 2;

    /**
     * Starts true, so the footer first shows the loading-more view.
     */
    private boolean hasMore = true;

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // Only clearing the flag triggers a refresh, and only of the footer at getItemCount() - 1.
        // With 5 items that is position 5. Setting the flag back to true refreshes nothing, so the
        // footer keeps its old state until it is rebound for some other reason.
        if (!hasMore) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the footer, so 5 items give 6 positions.
        return list == null ? 0 : list.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The position equal to the list size is the footer. With 5 items, positions 0 to 4 are
        // items and 5 is the footer.
        return position == list.size() ? NOTHING_MORE : SUPPORT_LIST_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the two handled here.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case NOTHING_MORE: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.foot_view, parent, false);
                holder = new FootViewHolder(view);
            }
            break;
            case SUPPORT_LIST_TYPE: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.personal_supports_item, parent, false);
                holder = new SupportViewHolder1(view);
            }
            break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SupportItemBean bean = null;
        // The footer position lies past the end of the list, so a bean is fetched only for item
        // positions.
        if (position >= 0 && position < list.size()) {
            bean = list.get(position);
        }
        switch (getItemViewType(position)) {
            case SUPPORT_LIST_TYPE: {
                SupportViewHolder1 holder1 = (SupportViewHolder1) holder;
                // A null element in the list skips binding for that row.
                if (bean == null) {
                    break;
                }
                // A final copy lets the anonymous click listener capture the bean.
                final SupportItemBean clickedBean = bean;
                // A new listener is set on every bind, which replaces the one left by whatever
                // item the recycled holder showed before.
                holder1.mView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ActivityNavigator.openSupportDetail(context, clickedBean.getSupport_id());
                    }
                });
                // The header text prefers dateFlag and falls back to month_flag when dateFlag is
                // blank. The else branch must hide the header explicitly, because a recycled
                // holder may still have it visible.
                if (bean.hasDateFlag) {
                    holder1.tv_month.setVisibility(View.VISIBLE);
                    String dateText = "";
                    if (TextHelper.isBlank(bean.dateFlag)) {
                        dateText = bean.getMonth_flag();
                    } else {
                        dateText = bean.dateFlag;
                    }
                    holder1.tv_month.setText(dateText);
                } else {
                    holder1.tv_month.setVisibility(View.GONE);
                }
                holder1.tv_title.setText(bean.getTitle());
                holder1.iv_pic.setImageUrl(bean.getPic(), VolleyHelper.getImageLoader());
                // The same drawable is used while the image loads and when loading fails.
                holder1.iv_pic.setErrorImageResId(R.drawable.ticket_left_banner_default);
                holder1.iv_pic.setDefaultImageResId(R.drawable.ticket_left_banner_default);
                holder1.tv_date.setText(bean.getCreated_at());
                // The participant count is followed by a fixed suffix.
                holder1.tv_num.setText(bean.getTotal_num() + "人参与");
            }
            break;
            case NOTHING_MORE: {
                FootViewHolder holder1 = (FootViewHolder) holder;
                // Both footer views are set on every bind, so a recycled footer never shows both
                // at once.
                if (hasMore) {
                    holder1.more_foot_view.setVisibility(View.VISIBLE);
                    holder1.nothing_foot_view.setVisibility(View.GONE);
                } else {
                    holder1.more_foot_view.setVisibility(View.GONE);
                    holder1.nothing_foot_view.setVisibility(View.VISIBLE);
                }
            }
            break;
        }
    }


    /**
     * Holds the footer layout and its two alternative child views.
     */
    public static class FootViewHolder extends RecyclerView.ViewHolder {
        public final View more_foot_view;
        public final View nothing_foot_view;
        public final View mView;

        public FootViewHolder(View view) {
            super(view);
            mView = view;
            more_foot_view = view.findViewById(R.id.more_foot_view);
            nothing_foot_view = view.findViewById(R.id.nothing_foot_view);
        }
    }

    /**
     * Holds an item row. mView is the whole row and serves as the click target.
     */
    public static class SupportViewHolder1 extends RecyclerView.ViewHolder {
        public RoundNetImageView iv_pic;
        public TextView tv_title;
        public TextView tv_date;
        public TextView tv_num;
        public TextView tv_month;
        public final View mView;

        public SupportViewHolder1(View view) {
            super(view);
            mView = view;
            iv_pic = (RoundNetImageView) view.findViewById(R.id.iv_pic);
            tv_title = (TextView) view.findViewById(R.id.tv_title);
            tv_date = (TextView) view.findViewById(R.id.tv_date);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            tv_month = (TextView) view.findViewById(R.id.tv_month);
        }
    }
}
