/*
 * Shows a list of goods that can be redeemed with points, followed by one footer row, and reports
 * goods clicks through an ItemClickListener. The item count is the goods count plus one, and the
 * position equal to the goods count is always the footer, whose look depends on hasMore. The goods
 * list is set by setJiFenCenterGoodsList and grown by addJiFenCenterGoodsList; neither calls
 * notify, while setHasMore(false) refreshes the footer itself. Goods rows get alternating side
 * padding by position and a sold-out overlay when stock is zero.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.android.volley.toolbox.NetworkImageView;
import com.evveno.vipiao.R;
import com.evveno.vipiao.model.JiFenCenterModel;
import com.evveno.vipiao.utils.ActivityNavigator;

import java.util.List;

public class JiFenCenterRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    private List<JiFenCenterModel.Body.Commodity> mJiFenCenterGoodsList;
    private Context mContext;

    /**
     * There are two view types: goods rows, and the single footer row at the end.
     */
    private static final int GOODS_LIST_TYPE = 1;
    private static final int NOTHING_MORE = 2;
    /**
     * Starts true, so the footer stays blank until setHasMore(false) is called.
     */
    private boolean hasMore = true;
    public JiFenCenterRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * Only a change to false triggers a refresh, and only of the last position, which is the
     * footer. Setting it back to true updates nothing until the rows are rebound.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if(!hasMore) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void setJiFenCenterGoodsList(List<JiFenCenterModel.Body.Commodity> jiFenCenterGoodsList) {
        this.mJiFenCenterGoodsList = jiFenCenterGoodsList;
    }

    /**
     * Appends into the list given to setJiFenCenterGoodsList, so that list must already be set and
     * must accept additions. Nothing here notifies the view of the new rows.
     */
    public void addJiFenCenterGoodsList(List<JiFenCenterModel.Body.Commodity> jiFenCenterGoodsList){
        mJiFenCenterGoodsList.addAll(jiFenCenterGoodsList);
    }

    @Override
    public int getItemViewType(int position) {
        // With 10 goods, positions 0 to 9 are goods rows and position 10 is the footer.
        return position == mJiFenCenterGoodsList.size() ? NOTHING_MORE:GOODS_LIST_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case GOODS_LIST_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.jifen_center_goods_item_view, parent, false);
                holder = new GoodsListViewHolder(view);
                break;
            case NOTHING_MORE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.foot_view, parent, false);
                holder = new FootViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list gives 0, so not even the footer shows. A list that is set but empty still
        // gives 1: the footer alone.
        return mJiFenCenterGoodsList == null ? 0 : mJiFenCenterGoodsList.size()+1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        JiFenCenterModel.Body.Commodity commodity = null;
        // The bounds check leaves commodity null at the footer position, and the goods branch also
        // guards against null.
        if (position >= 0 && position < mJiFenCenterGoodsList.size()) {
            commodity = mJiFenCenterGoodsList.get(position);
        }

        switch (getItemViewType(position)) {
            case GOODS_LIST_TYPE:
                if (commodity != null) {
                    final JiFenCenterModel.Body.Commodity clickedCommodity = commodity;
                    final GoodsListViewHolder goodsListViewHolder = (GoodsListViewHolder) holder;
                    // A new listener is set on each bind. It captures this row's commodity, so a
                    // recycled view reports the id of the item it now shows.
                    goodsListViewHolder.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (Clicklistener != null) {
                                Clicklistener.click(clickedCommodity.getCommodity_id());
                            }
                        }
                    });

                    updateView(goodsListViewHolder, position);
                    // Shows the first image URL, or an empty URL when the commodity has no images.
                    goodsListViewHolder.network_image_view.setImageUrl(commodity.getImg() != null && !commodity.getImg().isEmpty() ? commodity.getImg().get(0) : "", VolleyHelper.getImageLoader());
                    goodsListViewHolder.network_image_view.setDefaultImageResId(R.drawable.ji_fen_goods_default_image);
                    goodsListViewHolder.network_image_view.setErrorImageResId(R.drawable.ji_fen_goods_default_image);
                    goodsListViewHolder.desc_title.setText(commodity.getCommodity_title());
                    goodsListViewHolder.surplus_num.setText("剩余" + commodity.getInventory() + "件");
                    // The points number is followed by the word 积分 (points) in grey, rendered from
                    // HTML.
                    goodsListViewHolder.current_use_jifen_num.setText(Html.fromHtml(commodity.getPoint_real() + "<font color=#969696>积分</font>"));
                    // The original points price is shown struck through only when it is higher
                    // than the current one. For example, 80 real against 100 original shows a
                    // struck 100积分, while 100 against 100 hides it.
                    goodsListViewHolder.old_use_jifen_num.setVisibility(commodity.getPoint_real() >= commodity.getPoint_org() ? View.GONE : View.VISIBLE);
                    goodsListViewHolder.old_use_jifen_num.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    goodsListViewHolder.old_use_jifen_num.getPaint().setAntiAlias(true);
                    goodsListViewHolder.old_use_jifen_num.setText(commodity.getPoint_org() + "积分");
                    // Zero stock shows the overlay and status views. Any other count hides them,
                    // which also resets a recycled row.
                    if (commodity.getInventory() == 0) {
                        goodsListViewHolder.jifen_goods_bg_color.setVisibility(View.VISIBLE);
                        goodsListViewHolder.jifen_goods_status.setVisibility(View.VISIBLE);
                    } else {
                        goodsListViewHolder.jifen_goods_bg_color.setVisibility(View.GONE);
                        goodsListViewHolder.jifen_goods_status.setVisibility(View.GONE);
                    }
                }
                break;
            case NOTHING_MORE:
                FootViewHolder footViewHolder = (FootViewHolder)holder;
                // While more may load, both footer views stay hidden. Once hasMore is false, only
                // the nothing-more view shows.
                if(hasMore) {
                    footViewHolder.more_foot_view.setVisibility(View.GONE);
                    footViewHolder.nothing_foot_view.setVisibility(View.GONE);
                } else {
                    footViewHolder.more_foot_view.setVisibility(View.GONE);
                    footViewHolder.nothing_foot_view.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    public void updateView(GoodsListViewHolder holder, int position){
        // Even positions get left padding ds30 and right padding ds20; odd positions get only
        // right padding ds30. For example, position 4 takes the even case and position 5 the odd
        // one.
        switch(position%2) {
            case 0:
                //偶数
                holder.content_parent_layout.setPadding(mContext.getResources().getDimensionPixelSize(R.dimen.ds30), 0, mContext.getResources().getDimensionPixelSize(R.dimen.ds20), 0);
                break;
            case 1:
                holder.content_parent_layout.setPadding(0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.ds30), 0);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.my_jifen_click:
                ActivityNavigator.openMyJiFenDetail(mContext);
                break;
        }
    }

    public static class GoodsListViewHolder extends RecyclerView.ViewHolder{
        public final View mView;
        public final LinearLayout content_parent_layout;
        public final TextView desc_title;
        public final TextView surplus_num;
        public final TextView current_use_jifen_num;
        public final TextView old_use_jifen_num;
        public final NetworkImageView network_image_view;
        public final TextView jifen_goods_status;
        public final ImageView jifen_goods_bg_color;

        public GoodsListViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            content_parent_layout = (LinearLayout)itemView.findViewById(R.id.content_parent_layout);
            desc_title = (TextView)itemView.findViewById(R.id.desc_title);
            surplus_num = (TextView)itemView.findViewById(R.id.surplus_num);
            current_use_jifen_num = (TextView)itemView.findViewById(R.id.current_use_jifen_num);
            old_use_jifen_num = (TextView)itemView.findViewById(R.id.old_use_jifen_num);
            network_image_view = (NetworkImageView)itemView.findViewById(R.id.network_image_view);
            jifen_goods_status = (TextView)itemView.findViewById(R.id.jifen_goods_status);
            jifen_goods_bg_color = (ImageView)itemView.findViewById(R.id.jifen_goods_bg_color);
        }
    }

    public static class FootViewHolder extends RecyclerView.ViewHolder{
        public final View mView;
        public final View more_foot_view;
        public final View nothing_foot_view;

        public FootViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            more_foot_view = itemView.findViewById(R.id.more_foot_view);
            nothing_foot_view = itemView.findViewById(R.id.nothing_foot_view);
        }

    }

    /**
     * Null until setOnClickLister is called; while it is null, row clicks do nothing.
     */
    ItemClickListener Clicklistener = null;

    public void setOnClickLister(ItemClickListener listener) {
        Clicklistener = listener;
    }

    public interface ItemClickListener {
        /**
         * Receives the commodity id of the clicked goods row.
         */
        void click(String id);
    }
}
