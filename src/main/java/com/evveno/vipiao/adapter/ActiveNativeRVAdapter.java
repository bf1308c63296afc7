/*
 * Drives a RecyclerView with one header row, then one row per ActiveNativeItemModel, then a footer
 * row, so adapter position p maps to dataList index p - 1. The header shows the style's background
 * image and a sort button whose clicks go to the owning fragment. Item rows load a cover image
 * with a cancellable Volley request and show status overlays. Tapping an item logs an analytics
 * event and opens that item's detail screen. The footer switches between a loading view and a
 * nothing-more view according to hasMore, and setData and addData do not notify, so the caller
 * must.
 */
package com.evveno.vipiao.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.android.volley.toolbox.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.customview.RoundImageView;
import com.evveno.vipiao.customview.RoundNetImageView;
import com.evveno.vipiao.fragment.ActiveNativeFragment;
import com.evveno.vipiao.model.ActiveNativeDataModel;
import com.evveno.vipiao.model.ActiveNativeItemModel;
import com.evveno.vipiao.utils.ActivityNavigator;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActiveNativeRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * VIEW_TYPE
     */
    private static final int HEADER_TYPE = 0;
    /**
     * View types: position 0 is always HEADER_TYPE, and when items exist the last position is
     * NOTHING_MORE.
     */
    private static final int COMMENT_LIST_TYPE = 1;
    private static final int NOTHING_MORE = 2;
    /**
     * Read when the footer is bound to choose which of its two children is visible.
     */
    private boolean hasMore;
    private List<ActiveNativeItemModel> dataList;
    /**
     * A value of 1 draws the header's sort button as selected; any other value draws it
     * unselected.
     */
    private int sort;
    private ActiveNativeDataModel.Data.Style style;

    /**
     * 统计相关
     */
    Map<String, String> map_ekv = new HashMap<String, String>();
    /**
     * Supplies the sort button's click listener, the Activity used for analytics and navigation,
     * and the resources used for row padding.
     */
    private ActiveNativeFragment mFragment;

    public void setStyle(ActiveNativeDataModel.Data.Style style) {
        this.style = style;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // Only the false case rebinds the footer here, at the last position, so the nothing-more
        // view replaces the loading view; a change back to true shows only on a later rebind.
        if (!hasMore) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setData(List<ActiveNativeItemModel> dataList) {
        // Keeps the caller's list reference; addData appends into this same object, so it must be
        // a mutable list and must be set before addData is called.
        this.dataList = dataList;
    }

    public void addData(List<ActiveNativeItemModel> dataList) {
        this.dataList.addAll(dataList);
    }

    public ActiveNativeRVAdapter(ActiveNativeFragment mFragment) {
        this.mFragment = mFragment;
    }

    @Override
    public int getItemCount() {
        // With no items only the header exists; otherwise the count is the items plus header and
        // footer, so 3 items give 5 positions with the footer at 4.
        if (dataList == null || dataList.isEmpty()) {
            return 1;
        } else {
            return dataList.size() + 2;
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = COMMENT_LIST_TYPE;
        // Position 0 is tested first, so with a null or empty list the single requested position
        // never reaches dataList.size().
        if (position == 0) {
            viewType = HEADER_TYPE;
        } else if (position == dataList.size() + 1) {
            viewType = NOTHING_MORE;
        } else {
            viewType = COMMENT_LIST_TYPE;
        }
        return viewType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = null;
        View view = null;
        switch (viewType) {
        case HEADER_TYPE: {// 头
            inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.active_native_header, parent, false);
            viewHolder = new HeaderViewHolder(view);
            break;
        }
        case COMMENT_LIST_TYPE: {// 评论列表
            inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.active_native_list_item, parent, false);
            viewHolder = new CommonViewHolder(view);
            break;
        }
        case NOTHING_MORE: {// 脚

            inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.foot_view, parent, false);
            viewHolder = new FootViewHolder(view);
            break;
        }

        default:
            break;
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
        case HEADER_TYPE: {
            HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
            // A null style passes an empty URL instead of null.
            headerViewHolder.mTopImageView.setImageUrl(style == null ? "" : style.getEvent_style_bgimg(), VolleyHelper.getImageLoader());

            // sort
            headerViewHolder.mSortImageBtn.setSelected(sort == 1 ? true : false);
            headerViewHolder.mSortImageBtn.setOnClickListener(mFragment);
            break;
        }
        case COMMENT_LIST_TYPE: {
            CommonViewHolder commentViewHolder = (CommonViewHolder) holder;
            // Index is shifted down by one to skip the header row.
            final ActiveNativeItemModel item = dataList.get(position - 1);
            // Cancels any request still pending from this holder's previous item, so a late
            // response cannot overwrite the new row's image.
            if (commentViewHolder.mImageContainer != null) {
                commentViewHolder.mImageContainer.cancelRequest();
                commentViewHolder.mImageContainer = null;
            }
            if (item != null) {
                // Sets the alternating left padding before the rest of the row is bound.
                updateView(commentViewHolder, position);

                // Listener shows the head drawable while loading and on error; the returned
                // container is stored so the next bind of this holder can cancel it.
                ImageLoader.ImageListener listener = ImageLoader.getImageListener(commentViewHolder.mNetImageView, R.drawable.main_side_bar_head,
                        R.drawable.main_side_bar_head);
                commentViewHolder.mImageContainer = VolleyHelper.getImageLoader().get(item.getErect_pic() == null ? "" : item.getErect_pic(), listener);

                // sign
                commentViewHolder.mTagImageView.setVisibility("1".equals(item.getStyle_sign()) ? View.VISIBLE : View.GONE);
                commentViewHolder.mTagImageView.setImageUrl(style == null ? "" : style.getEvent_style_sgimg(), VolleyHelper.getImageLoader());
                // 遮罩
                commentViewHolder.mEndImageTag.setVisibility("1".equals(item.getStatus()) ? View.VISIBLE : View.GONE);
                commentViewHolder.mBgImageView.setVisibility("1".equals(item.getStatus()) ? View.VISIBLE : View.GONE);

                commentViewHolder.mTvPartake.setText(item.getEvent_num());
                commentViewHolder.mTvTitle.setText(item.getEve_title());
                commentViewHolder.mView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        // 抽疯统计
                        map_ekv.clear();
                        map_ekv.put("ActiveNative", "抽疯：" + item.getButtom_title());
                        MobclickAgent.onEvent(mFragment.getActivity(), "ActiveNative", map_ekv);

                        ActivityNavigator.openActiveNativeDetail(mFragment.getActivity(), item.getId());
                    }
                });
            } else {
                // A null item resets the reused row's image, both texts and its click listener.
                commentViewHolder.mNetImageView.setImageResource(R.drawable.main_side_bar_head);
                commentViewHolder.mTvPartake.setText("");
                commentViewHolder.mTvTitle.setText("");
                commentViewHolder.mView.setOnClickListener(null);
            }

            break;
        }

        case NOTHING_MORE: {
            FootViewHolder footViewHolder = (FootViewHolder) holder;
            if (hasMore) {
                footViewHolder.more_foot_view.setVisibility(View.VISIBLE);
                footViewHolder.nothing_foot_view.setVisibility(View.GONE);
            } else {
                footViewHolder.more_foot_view.setVisibility(View.GONE);
                footViewHolder.nothing_foot_view.setVisibility(View.VISIBLE);
            }
            break;
        }

        default:
            break;
        }
    }

    public static class FootViewHolder extends RecyclerView.ViewHolder {
        public final View more_foot_view;
        public final View nothing_foot_view;
        public final View mView;

        public FootViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            more_foot_view = mView.findViewById(R.id.more_foot_view);
            nothing_foot_view = mView.findViewById(R.id.nothing_foot_view);

        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public RoundNetImageView mTopImageView;
        public ImageView mSortImageBtn;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            mTopImageView = (RoundNetImageView) mView.findViewById(R.id.id_image_view);
            mSortImageBtn = (ImageView) mView.findViewById(R.id.id_iv_sort);
        }
    }

    /**
     * Even positions get no left padding and odd ones get R.dimen.ds10; because items start at
     * position 1, the first item is padded and the second is not.
     */
    public void updateView(final CommonViewHolder viewHolder, int pos) {
        int i = pos % 2;
        switch (i) {

        case 0:
            viewHolder.mContentParentLayout.setPadding(0, 0, 0, 0);
            break;
        case 1:
            viewHolder.mContentParentLayout.setPadding(mFragment.getResources().getDimensionPixelSize(R.dimen.ds10), 0, 0, 0);
            break;
        default:
            break;
        }

    }

    /**
     * mImageContainer holds the in-flight Volley request for this row's cover; it is set in
     * onBindViewHolder and cancelled on the next bind.
     */
    public static class CommonViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public RoundImageView mNetImageView;
        public RoundNetImageView mTagImageView;
        public ImageView mEndImageTag;
        public TextView mTvPartake;
        public TextView mTvTitle;
        public ImageView mBgImageView;
        public RelativeLayout mContentParentLayout;
        public ImageLoader.ImageContainer mImageContainer;

        public CommonViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            mContentParentLayout = (RelativeLayout) mView.findViewById(R.id.content_parent_layout);
            mNetImageView = (RoundImageView) mView.findViewById(R.id.id_net_image_view);
            mTagImageView = (RoundNetImageView) mView.findViewById(R.id.id_tag_image);
            mEndImageTag = (ImageView) mView.findViewById(R.id.id_image_end_tag);
            mTvPartake = (TextView) mView.findViewById(R.id.tv_partake);
            mTvTitle = (TextView) mView.findViewById(R.id.id_tv_title);
            mBgImageView = (ImageView) mView.findViewById(R.id.iv_bg_color);
        }
    }
}
