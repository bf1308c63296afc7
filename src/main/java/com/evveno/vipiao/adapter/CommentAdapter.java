/*
 * Renders a comment thread as list rows, or as one empty-state row when no data was set. Each row
 * shows the commenter's avatar, name, relative time, like state and count, an optional reply
 * prefix, and an image grid with its own CommentImageGridAdapter. The delete area, the avatar and
 * the like area all share the click listener passed in. Each carries its row position as a tag, so
 * that listener can find the comment through getItem.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.android.textutil.DateUtils;
import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.model.CommentsModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.ImageLoadHelper;
import com.evveno.widget.gridlview.NoScrollGridView;
import com.evveno.widget.imageview.NetCircleImageView;

import java.util.ArrayList;
import java.util.List;

import textstyleplus.TextStyleItem;

public class CommentAdapter extends BaseAdapter {
    private List<CommentsModel.BodyItem> data;
    private Context context;
    private LayoutInflater mInflater;
    private View.OnClickListener onClickListener;
    /**
     * Only stored and returned here; nothing in this adapter reads it for rendering.
     */
    private int commentSize;
    /**
     * When true, the delete area shows on every row, not just on the logged-in user's own
     * comments.
     */
    private boolean isDeletePermission;

    public void setIsDeletePermission(boolean isDeletePermission) {
        this.isDeletePermission = isDeletePermission;
    }

    public List<CommentsModel.BodyItem> getData() {
        return data;
    }

    public int getCommentSize() {
        return commentSize;
    }

    public void setCommentSize(int commentSize) {
        this.commentSize = commentSize;
    }

    public void setData(List<CommentsModel.BodyItem> data) {
        this.data = data;
    }

    public void addData(List<CommentsModel.BodyItem> data) {
        // Appends to the list last passed to setData, so setData must first be called with a list
        // that accepts additions.
        this.data.addAll(data);
    }

    public View.OnClickListener getOnClickListener() {
        return onClickListener;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Supplies the logged-in user id that is compared against each commenter's id.
     */
    VipiaoApplication app;

    public CommentAdapter(Context context, VipiaoApplication application,
                          View.OnClickListener onClickListener) {
        this.context = context;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.onClickListener = onClickListener;
        app = application;
    }

    @Override
    public int getCount() {
        // A null list reports one row, the empty placeholder, while an empty but non-null list
        // reports zero rows.
        return data == null ? 1 : data.size();
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public CommentsModel.BodyItem getItem(int position) {
        // Returns null when there are no comments, so the placeholder row yields no item.
        return data == null || data.isEmpty() ? null : data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null != data && !data.isEmpty()) {
            CommentHolder holder = null;
            final CommentsModel.BodyItem comment = data.get(position);
            // The tag check makes a recycled placeholder row, which has no holder tag, be inflated
            // as a comment row instead.
            if (convertView == null || convertView.getTag() == null) {
                holder = new CommentHolder();
                convertView = mInflater.inflate(R.layout.fandom_comment_item,
                        null);
                holder.contentText = (TextView) convertView
                        .findViewById(R.id.comment_content);
                holder.headerName = (TextView) convertView
                        .findViewById(R.id.header_name);
                holder.headerTime = (TextView) convertView
                        .findViewById(R.id.header_time);
                holder.headerImage = (NetCircleImageView) convertView
                        .findViewById(R.id.fandom_header);
                holder.removeLayout = (RelativeLayout) convertView
                        .findViewById(R.id.rl_comment_click_remove);
                holder.likeText = (TextView) convertView
                        .findViewById(R.id.comment_click_like);
                holder.likeLayout = (RelativeLayout) convertView
                        .findViewById(R.id.rl_comment_click_like);
                holder.imageGrid = (NoScrollGridView) convertView
                        .findViewById(R.id.comment_image_grid_view);
                holder.headerLine = convertView
                        .findViewById(R.id.header_layout_line);

                // Listeners are attached once for each inflated view. The position tags set below
                // on every bind tell the shared listener which comment was hit.
                holder.removeLayout.setOnClickListener(this.onClickListener);
                holder.headerImage.setOnClickListener(this.onClickListener);
                holder.likeLayout.setOnClickListener(this.onClickListener);
                convertView.setTag(holder);
            } else {
                holder = (CommentHolder) convertView.getTag();
            }
            // Delete shows when the user has delete permission or when the commenter id equals the
            // login user id. Otherwise it is hidden, which a reused row needs.
            if (isDeletePermission || TextUtils.equals(comment.getCommenter_info().getId(), app.getLoginUserId())) {
                holder.removeLayout.setVisibility(View.VISIBLE);
            } else {
                holder.removeLayout.setVisibility(View.GONE);
            }
            holder.removeLayout.setTag(position);
            // An is_lauds value of 1 means liked; any other value shows the unliked state on both
            // the text and its container.
            holder.likeText.setSelected(comment.getIs_lauds() == 1);
            holder.likeLayout.setSelected(comment.getIs_lauds() == 1);
            holder.likeLayout.setTag(position);
            holder.contentText.setVisibility(TextHelper.isBlank(comment.getText()) ? View.GONE
                    : View.VISIBLE);

            // Without a replied-to object the text is shown as is. Otherwise the row is built from
            // the reply prefix, then the replied-to nickname in comment_style_color whose click
            // opens that user's personal home, then a colon and the comment text, and the result
            // is applied to the content view.
            if (comment.getObject_info() == null) {
                holder.contentText.setText(comment.getText());
            } else {
                String primaryText = "回复";
                String startText = comment.getObject_info().getNick_name();
                String middleText = ":";
                String endText = comment.getText();
                new textstyleplus.a()
                        .a(primaryText)
                        .a(new TextStyleItem(startText)
                                .a(context.getResources().getColor(
                                        R.color.comment_style_color))
                                .a(new TextStyleItem.OnClickListener() {
                                    @Override
                                    public void onClick(String text) {
                                        ActivityNavigator.openPersonalHome(
                                                context, comment.getObject());
                                    }
                                })).a(middleText).a(endText)
                        .a(holder.contentText);
            }

            String timeString = DateUtils.formatRelativeDate(comment
                    .getCreated_at());
            holder.headerTime.setText(timeString);
            // A blank nickname falls back to a fixed display name.
            holder.headerName
                    .setText(TextHelper
                            .isBlank(comment.getCommenter_info().getNick_name()) ? "小唯"
                            : comment.getCommenter_info().getNick_name());
            ImageLoadHelper.loadPersonalHeader(holder.headerImage, comment.getCommenter_info().getHeader());
            holder.headerImage.setImageUrl(comment.getCommenter_info()
                    .getHeader(), VolleyHelper.getImageLoader());
            // The default and error drawables cover the avatar while the URL loads or when the
            // load fails.
            holder.headerImage
                    .setDefaultImageResId(R.drawable.personal_header_default);
            holder.headerImage
                    .setErrorImageResId(R.drawable.personal_header_default);
            holder.likeText.setText("" + comment.getLauds());
            holder.headerImage.setTag(position);
            // A fresh grid adapter is made on each bind. The small-image list drives the cells,
            // and the full-size list feeds the preview opened on click.
            CommentImageGridAdapter cAdapter = new CommentImageGridAdapter(
                    context, (ArrayList<String>) comment.getImages(),
                    comment.getS_images());
            holder.imageGrid.setAdapter(cAdapter);
            holder.imageGrid.setOnItemClickListener(cAdapter);
            // The divider is hidden on the last row only; with 3 comments, position 2 has none.
            holder.headerLine.setVisibility(position == data.size() - 1 ? View.GONE
                    : View.VISIBLE);
        } else {
            // The placeholder is inflated on each call and never reused.
            convertView = mInflater.inflate(R.layout.comment_empty_layout, null);
        }
        return convertView;
    }

    private static class CommentHolder {
        TextView headerName;
        TextView headerTime;
        NetCircleImageView headerImage;
        TextView contentText;
        RelativeLayout removeLayout;
        TextView likeText;
        RelativeLayout likeLayout;
        NoScrollGridView imageGrid;
        View headerLine;
    }
}
