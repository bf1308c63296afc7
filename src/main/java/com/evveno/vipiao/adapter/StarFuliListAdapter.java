/*
 * Shows a list of items in a RecyclerView as one card layout followed by a single footer row.
 * getItemViewType types every position below data.size() as a card and that position itself as the
 * footer, so an empty list shows only the footer. onBindViewHolder fills each card's picture,
 * title and type badge, mirrors its side padding by position parity, and routes taps to one shared
 * listener that reads the position from the view tag. hasMore decides which footer panel is
 * visible.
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
import com.evveno.vipiao.R;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.customview.RoundNetImageView;
import com.evveno.vipiao.model.StarFuliModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StarFuliListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int FULI_LIST_TYPE = 1;
    private static final int NOTHING_MORE = 2;
    private Context context;
    private VipiaoApplication app;
    private List<StarFuliModel.BodyItem> data;
    private View.OnClickListener clickListener;
    Map<String,String> map_ekv = new HashMap<>();

    public StarFuliListAdapter(Context context, VipiaoApplication app, List<StarFuliModel.BodyItem> data) {
        this.context = context;
        this.data = data;
        this.app = app;
    }

    public List<StarFuliModel.BodyItem> getData() {
        return data;
    }

    /**
     * Swaps the list reference with no notify call, so the RecyclerView shows the new list only
     * after a notify made elsewhere.
     */
    public void setData(List<StarFuliModel.BodyItem> data) {
        this.data = data;
    }

    /**
     * Starts true, so the footer shows its loading panel until setHasMore(false) is called.
     */
    private boolean hasMore = true;



    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * Only a change to false refreshes the footer at the last position; going back to true redraws
     * nothing until a notify call made elsewhere.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if (!hasMore)
            this.notifyItemChanged(getItemCount() - 1);
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only these two types, so this null start value is not what gets
        // returned.
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case FULI_LIST_TYPE:
                View view = LayoutInflater
                        .from(parent.getContext())
                        .inflate(R.layout.star_fuli_list_item, parent, false);
                viewHolder = new FuliViewHolder1(view);
                break;
            case NOTHING_MORE:
                View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.foot_view, parent, false);
                viewHolder = new FootViewHolder(footView);
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        StarFuliModel.BodyItem item = null;

        // The footer position equals data.size(), so it gets no item.
        if (position >= 0 && position < data.size()) {
            item = data.get(position);
        }

        switch (this.getItemViewType(position)) {
            case FULI_LIST_TYPE:

                FuliViewHolder1 fuliHolder1 = (FuliViewHolder1) holder;
                if (item != null) {
                    // Side padding is reset on every bind, because a recycled holder may come from
                    // a position of the other parity.
                    updateView(fuliHolder1, position);

                    // The shared listener finds the row through the position tag set on the next
                    // line.
                    fuliHolder1.content_parent_layout.setOnClickListener(getClickListener());
                    fuliHolder1.content_parent_layout.setTag(position);
                    fuliHolder1.iv_pic.setErrorImageResId(R.drawable.ticket_left_banner_default);
                    fuliHolder1.iv_pic.setDefaultImageResId(R.drawable.ticket_left_banner_default);
                    fuliHolder1.iv_pic.setImageUrl(item.getPic(), VolleyHelper.getImageLoader());
                    // getType() must be non-null here; only type "1" shows the badge, and any
                    // other value hides it with INVISIBLE, which keeps the space it takes in the
                    // layout.
                    if (item.getType().equals("1")) {
                        fuliHolder1.iv_type.setVisibility(View.VISIBLE);
                        fuliHolder1.iv_type.setBackgroundResource(R.drawable.star_fuli_icon1);
                    } else {
                        fuliHolder1.iv_type.setVisibility(View.INVISIBLE);
                    }

                    fuliHolder1.tv_title.setText(item.getTitle());
                    // The sales text is hidden on every card.
                    fuliHolder1.tv_sales.setVisibility(View.INVISIBLE);
                }
                break;
            case NOTHING_MORE:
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
     * Example: position 4 gives 4 % 2 = 0, so left padding ds30 and right ds10; position 5 gives
     * the mirror, ds10 left and ds30 right.
     */
    public void updateView(FuliViewHolder1 holder, int postion) {
        switch (postion % 2) {
            case 0:
                holder.content_parent_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.ds30), 0, context.getResources().getDimensionPixelSize(R.dimen.ds10), 0);
                break;
            case 1:
                holder.content_parent_layout.setPadding(context.getResources().getDimensionPixelSize(R.dimen.ds10), 0, context.getResources().getDimensionPixelSize(R.dimen.ds30), 0);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == data.size()) {
            return NOTHING_MORE;
        } else {
            return FULI_LIST_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        // One extra position holds the footer; a null list shows no rows at all.
        return data == null ? 0 : data.size() + 1;
    }

    /**
     * Caches a card's views once per inflated layout; the layout must supply each id with the view
     * type it is cast to.
     */
    public static class FuliViewHolder1 extends RecyclerView.ViewHolder {

        public final View mView;
        public TextView tv_title;
        public RoundNetImageView iv_pic;
        public TextView tv_sales;
        public ImageView iv_type;
        public LinearLayout content_parent_layout;

        public FuliViewHolder1(View mView) {
            super(mView);
            this.mView = mView;
            content_parent_layout = (LinearLayout) mView.findViewById(R.id.content_parent_layout);
            tv_title = (TextView) mView.findViewById(R.id.tv_title);
            tv_sales = (TextView) mView.findViewById(R.id.tv_sales);
            iv_pic = (RoundNetImageView) mView.findViewById(R.id.iv_pic);
            iv_type = (ImageView) mView.findViewById(R.id.iv_type);
        }
    }

    /**
     * Holds the footer's two alternative panels, which onBindViewHolder toggles from hasMore.
     */
    public static class FootViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public final View more_foot_view;
        public final View nothing_foot_view;

        public FootViewHolder(View mView) {
            super(mView);
            this.mView = mView;
            more_foot_view = mView.findViewById(R.id.more_foot_view);
            nothing_foot_view = mView.findViewById(R.id.nothing_foot_view);
        }
    }


}
