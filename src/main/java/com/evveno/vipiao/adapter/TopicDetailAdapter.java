/*
 * Shows one topic in a RecyclerView: a header built from topicBean at position 0, one row per
 * comment from list, then a footer. For a list of n > 0 comments there are n + 2 rows. A null or
 * empty list gives only the header, with no footer. getItemViewType chooses the layout for each
 * position, and onBindViewHolder fills rows from the comment at position - 1. Like and comment
 * taps go to the external clickListener with the adapter position as tag. Tapping a row opens
 * FandomDetailsActivity when the user is logged in, and otherwise starts login for a result.
 * setData and addData do not notify the RecyclerView, so callers must do that themselves after
 * changing data.
 */
package com.evveno.vipiao.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.log.Log;
import com.android.net.VolleyHelper;
import com.android.textutil.DateUtils;
import com.android.textutil.DisplayUtils;
import com.android.textutil.ImageUtils;
import com.android.textutil.TextHelper;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.joooonho.SelectableRoundedImageView;
import com.evveno.vipiao.R;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.activity.FandomDetailsActivity;
import com.evveno.vipiao.model.TopicDetailModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.ImageLoadHelper;
import com.evveno.vipiao.utils.TextViewLinkUtils;
import com.evveno.widget.gridlview.NoScrollGridView;
import com.evveno.widget.imageview.NetCircleImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题详情
 */

public class TopicDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    Context mContext;
    TopicDetailModel.DataBean.TopicBean topicBean = null;
    /**
     * Comments in display order; list index i is shown at adapter position i + 1 because the
     * header takes position 0.
     */
    List<TopicDetailModel.DataBean.TopicCommentBean> list = new ArrayList<>();
    /**
     * Decides which of the footer's two views is shown; it starts true, so the "more" view appears
     * until setHasMore(false) is called.
     */
    private boolean hasMore = true;
    private final TextViewLinkUtils mTextViewLinkUtils;
    private VipiaoApplication app;
    private View.OnClickListener clickListener;
    private static final int TYPE_ITEM_HEADER = 0;
    private static final int TYPE_ITEM_SINGLE = 1;
    private static final int TYPE_ITEM_MUL = 2;
    private static final int TYPE_NOTHING_MORE = 3;
    /**
     * Request code passed when login is started for result; the hosting Activity receives it in
     * onActivityResult.
     */
    private final int LOGIN_REQUEST_COMMENT = 3;

    /**
     * The context must be an Activity, because the login navigation casts mContext to Activity.
     */
    public TopicDetailAdapter(Context context) {
        this.mContext = context;
        this.app = (VipiaoApplication) VipiaoApplication.getContext();
        mTextViewLinkUtils = TextViewLinkUtils.getInstance(context);
    }



    public void setTopicBean(TopicDetailModel.DataBean.TopicBean topicBean) {
        this.topicBean = topicBean;
    }

    public List<TopicDetailModel.DataBean.TopicCommentBean> getData() {
        return list;
    }

    /**
     * Replaces the list reference, and null is accepted. getItemCount then reports just the
     * header, and onBindViewHolder only reads list for positions above 0.
     */
    public void setData(List<TopicDetailModel.DataBean.TopicCommentBean> list) {
        this.list = list;
    }

    /**
     * Appends to the current list in place; a null argument is ignored.
     */
    public void addData(List<TopicDetailModel.DataBean.TopicCommentBean> list) {
        if (list != null) {
            this.list.addAll(list);
        }
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * Only a change to false refreshes a row, namely the last one. With a non-empty list that row
     * is the footer, so it rebinds to show the "nothing more" view.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if (!hasMore) {
            notifyItemChanged(this.getItemCount() - 1);
        }
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Receives clicks on rl_like and rl_comment of every comment row; each clicked view's tag is
     * its adapter position, so the comment index is tag - 1.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public int getItemViewType(int position) {
        // With no comments the single row is always the header.
        if (list == null || list.isEmpty()) {
            return TYPE_ITEM_HEADER;
        } else {
            if (position == 0) {
                return TYPE_ITEM_HEADER;
            } else if (position == list.size() + 1) {
                return TYPE_NOTHING_MORE;
            }
            // Exactly one full-size image selects the single-picture layout. Zero images, several
            // images or a null images list all use the grid layout.
            if (list.get(position - 1).getImages() != null && list.get(position - 1).getImages().size() == 1) {
                return TYPE_ITEM_SINGLE;
            } else {
                return TYPE_ITEM_MUL;
            }

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // view is assigned in each case below; an unknown type leaves viewHolder null.
        switch (viewType) {
            case TYPE_ITEM_HEADER:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_topic_detail_header, parent, false);
                viewHolder = new TopicHeaderHolder(view);
                break;
            case TYPE_ITEM_SINGLE:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.star_fans_list_item1, parent, false);
                viewHolder = new FansViewHolder1(view);
                break;
            case TYPE_ITEM_MUL:
                view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.star_fans_list_item2, parent, false);
                viewHolder = new FansViewHolder2(view);
                break;
            case TYPE_NOTHING_MORE:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.foot_view, parent, false);
                viewHolder = new FootViewHolder(view);
                break;
        }
        return viewHolder;
    }

    /**
     * Scratch field for onCreateViewHolder; it only ever holds the most recently inflated row
     * view.
     */
    private View view;

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        final TopicDetailModel.DataBean.TopicCommentBean b;
        // The header (position 0) and the footer (position n + 1) have no comment, so b is null
        // there.
        if (position > 0 && position <= list.size()) {
            b = list.get(position - 1);
        } else {
            b = null;
        }


        // Holders are recycled between types and positions, so the background is reset on every
        // bind.
        holder.itemView.setBackgroundColor(mContext.getResources().getColor(R.color.common_white));

        switch (getItemViewType(position)) {
            case TYPE_ITEM_HEADER:
                // If topicBean has not been set yet, a recycled header keeps whatever it showed
                // before.
                if (topicBean != null) {
                    TopicHeaderHolder holder1 = (TopicHeaderHolder) holder;
                    holder1.tv_topic_detail_title.setText(topicBean.getTopic_title());
                    ImageLoader.ImageListener listener = ImageLoader.getImageListener(
                            holder1.iv_topic_icon, R.drawable.list_default, R.drawable.list_default);

                    ImageLoader imageLoader = VolleyHelper.getImageLoader();
                    // A blank image URL is passed on as an empty string. The listener shows
                    // list_default as its default and error image.
                    imageLoader.get(TextHelper.isBlank(topicBean.getTopic_img()) ? "" : topicBean.getTopic_img(), listener);
                }
                break;
            case TYPE_ITEM_SINGLE:
                if (b != null) {
                    final FansViewHolder1 holder1 = (FansViewHolder1) holder;
                    // Every bind installs fresh listeners so they capture this row's comment b
                    // rather than a recycled one.
                    holder1.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (app.isLogining()) {
                                toFandomDetailsByPost(b);
                            } else {
                                // Login is started for a result with LOGIN_REQUEST_COMMENT; the
                                // post is not opened in that case.
                                ActivityNavigator.openLoginNewForResult((Activity) mContext, LOGIN_REQUEST_COMMENT);
                            }
                        }
                    });
                    if (b.getPoster_info() != null) {

                        ImageLoadHelper.loadPersonalHeader(holder1.iv_portrait, b.getPoster_info().getHeader());
                        holder1.iv_portrait.setImageUrl(b.getPoster_info().getHeader(), VolleyHelper.getImageLoader());
                        holder1.iv_portrait.setDefaultImageResId(R.drawable.personal_header_default);
                        holder1.iv_portrait.setErrorImageResId(R.drawable.personal_header_default);
                        holder1.tv_name.setText(b.getPoster_info().getNick_name());
                    }
                    holder1.iv_portrait.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (b.getPoster_info() != null) {
                                ActivityNavigator.openPersonalHome(mContext, b.getPoster_info().getId());
                            }
                        }
                    });
                    mTextViewLinkUtils.setLinkText(b.getText(), holder1.tv_title);
                    // Zero counts show the text labels instead of "0", and any other count shows
                    // as its number.
                    holder1.tv_like.setText(b.getLauds() == 0 ? "点赞" : b.getLauds() + "");
                    holder1.tv_comment.setText(b.getComments() == 0 ? "评论" : b.getComments() + "");
                    holder1.iv_tag.setVisibility(b.getIs_top() == 1 ? View.VISIBLE : View.GONE);
                    if (b.getIs_elite() == 1) {
                        holder1.iv_good.setVisibility(View.VISIBLE);
                    } else {
                        holder1.iv_good.setVisibility(View.GONE);
                    }
                    String data = DateUtils.formatRelativeDate(b.getCreated_at());
                    holder1.tv_date.setText(data);
                    Log.d("image", b.getS_images() + "```````");
                    // The thumbnail comes from getS_images().get(0), even though the layout was
                    // chosen by the size of getImages(). Nothing is requested when the first
                    // thumbnail is missing or blank.
                    if (b.getS_images() != null && !b.getS_images().isEmpty() && !TextHelper.isBlank(b.getS_images().get(0))) {
                        ImageLoader.ImageListener listener = new ImageLoader.ImageListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                            }

                            // Volley can call this immediately with a null bitmap while the image
                            // is still loading, so only calls that carry a bitmap change the view.
                            @Override
                            public void onResponse(final ImageLoader.ImageContainer response,
                                                   boolean arg1) {
                                if (response.getBitmap() != null) {
                                    // Width and height are derived from the bitmap's own size
                                    // through ImageUtils, so the thumbnail keeps its proportions.
                                    holder1.iv_pic.getLayoutParams().width = ImageUtils.computeThumbWidth(mContext, response.getBitmap());
                                    holder1.iv_pic.getLayoutParams().height = ImageUtils.computeThumbHeight(mContext, response.getBitmap());
                                    // The tag keeps the last bitmap set on this view, so a
                                    // repeated delivery of the same bitmap skips the relayout and
                                    // reassignment.
                                    if (holder1.iv_pic.getTag() == null || !holder1.iv_pic.getTag().equals(response.getBitmap())) {
                                        holder1.iv_pic.requestLayout();
                                        holder1.iv_pic.setImageBitmap(response.getBitmap());
                                        holder1.iv_pic.setTag(response.getBitmap());
                                    }
                                }
                            }
                        };
                        VolleyHelper.getImageLoader().get(b.getS_images().get(0), listener);
                    }

                    holder1.iv_pic.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the full-size images from getImages(), starting at the first
                            // one; the list is copied into a new ArrayList for the navigator.
                            ActivityNavigator.openBigPicPreview(mContext, new ArrayList<String>(b.getImages()), 0);
                        }
                    });
                    if (b.getIs_lauds() == 1) {
                        holder1.iv_like.setImageResource(R.drawable.icon_like_y);
                    } else {
                        holder1.iv_like.setImageResource(R.drawable.icon_like_n);
                    }
                    holder1.rl_like.setOnClickListener(clickListener);
                    // Tags are adapter positions that include the header offset, and they are set
                    // on every bind because recycled rows move.
                    holder1.rl_like.setTag(position);
                    holder1.rl_comment.setTag(position);
                    holder1.rl_comment.setOnClickListener(clickListener);
                }
                break;
            case TYPE_ITEM_MUL:
                if (b != null) {
                    final FansViewHolder2 holder1 = (FansViewHolder2) holder;
                    holder1.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (app.isLogining()) {
                                toFandomDetailsByPost(b);
                            } else {
                                ActivityNavigator.openLoginNewForResult((Activity) mContext, LOGIN_REQUEST_COMMENT);
                            }
                        }
                    });
                    if (b.getPoster_info() != null) {
                        ImageLoadHelper.loadPersonalHeader(holder1.iv_portrait, b.getPoster_info().getHeader());
                        holder1.iv_portrait.setImageUrl(b.getPoster_info().getHeader(),
                                VolleyHelper.getImageLoader());
                        holder1.iv_portrait.setDefaultImageResId(R.drawable.personal_header_default);
                        holder1.iv_portrait.setErrorImageResId(R.drawable.personal_header_default);
                        holder1.tv_name.setText(b.getPoster_info().getNick_name());
                    }
                    holder1.iv_portrait.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (b.getPoster_info() != null) {
                                ActivityNavigator.openPersonalHome(mContext, b.getPoster_info().getId());
                            }
                        }
                    });
                    mTextViewLinkUtils.setLinkText(b.getText(), holder1.tv_title);
                    holder1.tv_like.setText(b.getLauds() == 0 ? "点赞" : b.getLauds() + "");
                    holder1.tv_comment.setText(b.getComments() == 0 ? "评论" : b.getComments() + "");
                    holder1.iv_tag.setVisibility(b.getIs_top() == 1 ? View.VISIBLE : View.GONE);
                    if (b.getIs_elite() == 1) {
                        holder1.iv_good.setVisibility(View.VISIBLE);
                    } else {
                        holder1.iv_good.setVisibility(View.GONE);
                    }
                    String data = DateUtils.formatRelativeDate(b.getCreated_at());
                    holder1.tv_date.setText(data);
                    // When getS_images() is null, the grid keeps whatever adapter it had from its
                    // previous binding.
                    if (b.getS_images() != null) {

                        ArrayList<String> list = new ArrayList<>();
                        ArrayList<String> listBig = new ArrayList<>();
                        final FandomPicAdapter fandomPicAdapter = new FandomPicAdapter(mContext);
                        // At most three thumbnails are shown. Full-size images are taken at the
                        // same indices; when getImages() is missing or has fewer entries than are
                        // taken from getS_images(), the thumbnails stand in.
                        List<String> images = b.getImages() != null && b.getImages().size() >= Math.min(3, b.getS_images().size()) ? b.getImages() : b.getS_images();
                        // At most three thumbnails are shown. With three or more, the first three
                        // thumbnails go into list, and the full-size images at the same indices go
                        // into listBig.
                        if (b.getS_images().size() >= 3) {
                            list.add(b.getS_images().get(0));
                            list.add(b.getS_images().get(1));
                            list.add(b.getS_images().get(2));
                            listBig.add(images.get(0));
                            listBig.add(images.get(1));
                            listBig.add(images.get(2));
                        } else {
                            // Fewer than three: all thumbnails are used, and all of images, which
                            // can hold more entries than the thumbnails when getImages() was
                            // chosen.
                            list.addAll(b.getS_images());
                            listBig.addAll(images);
                        }
                        // FandomPicAdapter receives both lists and also handles grid item clicks,
                        // as it is set as the item click listener just below.
                        fandomPicAdapter.setBigData(listBig);
                        fandomPicAdapter.setData(list);
                        holder1.gv_pic.setAdapter(fandomPicAdapter);
                        holder1.gv_pic.setNumColumns(3);
                        holder1.gv_pic.setOnItemClickListener(fandomPicAdapter);
                        // Each column is a third of the screen width minus 48dp; for example, a
                        // 1080px screen at density 3 gives 360 - 144 = 216px.
                        holder1.gv_pic.setColumnWidth(DisplayUtils.getScreenWidth(mContext) / 3 - DisplayUtils.dpToPx(mContext, 48));
                    }

                    if (b.getIs_lauds() == 1) {
                        holder1.iv_like.setImageResource(R.drawable.icon_like_y);
                    } else {
                        holder1.iv_like.setImageResource(R.drawable.icon_like_n);
                    }
                    holder1.rl_like.setOnClickListener(clickListener);
                    holder1.rl_like.setTag(position);

                    holder1.rl_comment.setTag(position);
                    holder1.rl_comment.setOnClickListener(clickListener);
                }
                break;
            case TYPE_NOTHING_MORE:
                // The footer shows exactly one of its two views, chosen by hasMore at bind time.
                FootViewHolder holder1 = (FootViewHolder) holder;
                if (hasMore) {
                    holder1.more_foot_view.setVisibility(View.VISIBLE);
                    holder1.nothing_foot_view.setVisibility(View.GONE);
                } else {
                    holder1.more_foot_view.setVisibility(View.GONE);
                    holder1.nothing_foot_view.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Opens the post in topic mode, passing the bar id, post id and creation time as extras under
     * these keys.
     */
    private void toFandomDetailsByPost(TopicDetailModel.DataBean.TopicCommentBean b) {
        Intent intent = new Intent(mContext, FandomDetailsActivity.class);
        intent.putExtra("isForTopic", true);
        intent.putExtra("bar_id", b.getBar());
        intent.putExtra("post_id", b.getId());
        intent.putExtra("create_at", b.getCreated_at());
        mContext.startActivity(intent);
    }




    /**
     * One row for the header alone when there are no comments; otherwise the header plus n comment
     * rows plus the footer.
     */
    @Override
    public int getItemCount() {
        if (list == null) {
            return 1;
        } else {
            if (list.size() == 0) {
                return 1;
            } else {
                return list.size() + 2;//增加了一个footItem
            }
        }
    }

    /**
     * Header row: the topic image and the topic title.
     */
    public static class TopicHeaderHolder extends RecyclerView.ViewHolder {
        private final ImageView iv_topic_icon;
        private final TextView tv_topic_detail_title;

        public TopicHeaderHolder(View view) {
            super(view);
            iv_topic_icon = (ImageView) view.findViewById(R.id.iv_topic_detail_icon);
            tv_topic_detail_title = (TextView) view.findViewById(R.id.tv_topic_detail_title);
        }
    }

    /**
     * Comment row with a single picture in iv_pic, sized from the loaded bitmap.
     */
    public static class FansViewHolder1 extends RecyclerView.ViewHolder {

        public final View mView;
        public TextView tv_title;
        public TextView tv_name;
        public NetCircleImageView iv_portrait;
        public SelectableRoundedImageView iv_pic;
        public ImageView iv_tag;
        public ImageView iv_good;
        public TextView tv_date;
        public RelativeLayout rl_like, rl_comment;
        public TextView tv_like;
        public ImageView iv_like;
        public ImageView iv_comment;
        public TextView tv_comment;

        public FansViewHolder1(View view) {
            super(view);
            mView = view;
            tv_title = (TextView) mView.findViewById(R.id.tv_title);
            tv_name = (TextView) mView.findViewById(R.id.tv_name);
            iv_portrait = (NetCircleImageView) mView.findViewById(R.id.iv_portrait);
            iv_pic = (SelectableRoundedImageView) mView.findViewById(R.id.iv_pic);
            iv_tag = (ImageView) mView.findViewById(R.id.iv_tag);
            iv_good = (ImageView) mView.findViewById(R.id.iv_good);
            tv_date = (TextView) mView.findViewById(R.id.tv_date);
            rl_like = (RelativeLayout) mView.findViewById(R.id.rl_like);
            rl_comment = (RelativeLayout) mView.findViewById(R.id.rl_comment);
            tv_like = (TextView) mView.findViewById(R.id.tv_like);
            iv_like = (ImageView) mView.findViewById(R.id.iv_like);
            iv_comment = (ImageView) mView.findViewById(R.id.iv_comment);
            tv_comment = (TextView) mView.findViewById(R.id.tv_comment);
        }

    }

    /**
     * Comment row whose pictures are laid out in a three-column NoScrollGridView.
     */
    public static class FansViewHolder2 extends RecyclerView.ViewHolder {

        public final View mView;
        public TextView tv_title;
        public TextView tv_name;
        public NetCircleImageView iv_portrait;
        public NoScrollGridView gv_pic;
        public ImageView iv_tag;
        public ImageView iv_good;
        public TextView tv_date;
        public RelativeLayout rl_like;
        public TextView tv_like;
        public ImageView iv_like;
        public ImageView iv_comment;
        public TextView tv_comment;
        public RelativeLayout rl_comment;

        public FansViewHolder2(View view) {
            super(view);
            mView = view;
            tv_title = (TextView) mView.findViewById(R.id.tv_title);
            tv_name = (TextView) mView.findViewById(R.id.tv_name);
            iv_portrait = (NetCircleImageView) mView.findViewById(R.id.iv_portrait);
            gv_pic = (NoScrollGridView) mView.findViewById(R.id.gv_pic);
            iv_tag = (ImageView) mView.findViewById(R.id.iv_tag);
            iv_good = (ImageView) mView.findViewById(R.id.iv_good);
            tv_date = (TextView) mView.findViewById(R.id.tv_date);
            rl_like = (RelativeLayout) mView.findViewById(R.id.rl_like);
            tv_like = (TextView) mView.findViewById(R.id.tv_like);
            iv_like = (ImageView) mView.findViewById(R.id.iv_like);
            iv_comment = (ImageView) mView.findViewById(R.id.iv_comment);
            tv_comment = (TextView) mView.findViewById(R.id.tv_comment);
            rl_comment = (RelativeLayout) mView.findViewById(R.id.rl_comment);
        }

    }


    // 底部View
    public static class FootViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        /**
         * Exactly one of these two views is visible; onBindViewHolder switches between them
         * according to hasMore.
         */
        public final View more_foot_view;
        public final View nothing_foot_view;

        public FootViewHolder(View view) {
            super(view);
            mView = view;
            more_foot_view = mView.findViewById(R.id.more_foot_view);
            nothing_foot_view = mView.findViewById(R.id.nothing_foot_view);
        }
    }

}
