package com.evveno.vipiao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.android.textutil.DateUtils;
import com.android.textutil.TextHelper;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.evveno.vipiao.R;
import com.evveno.vipiao.model.CommentMsgDbModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.widget.imageview.CircleImageView;

import java.util.List;

/**
 * Comment message list. Unread rows get a highlight background and a fake-bold nick name.
 */
public class CommentMessagAdapter extends BaseAdapter {
    private Context context;
    private ImageLoader mImageLoader;
    List<CommentMsgDbModel> mCommentMsgDbModelList;

    public CommentMessagAdapter(Context context,
                                List<CommentMsgDbModel> mCommentMsgDbModelList) {
        this.context = context;
        this.mCommentMsgDbModelList = mCommentMsgDbModelList;
        mImageLoader = VolleyHelper.getImageLoader();

    }

    /**
     * Replaces the list reference without notifying the view; the caller refreshes.
     */
    public void setCommentList(List<CommentMsgDbModel> commentList) {
        this.mCommentMsgDbModelList = commentList;
    }

    public List<CommentMsgDbModel> getCommentList() {
        return mCommentMsgDbModelList;
    }

    @Override
    public int getCount() {
        return mCommentMsgDbModelList == null ? 0
                : mCommentMsgDbModelList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommentMsgHolder holder;
        final CommentMsgDbModel mCommentMsgDbModel = mCommentMsgDbModelList
                .get(position);
        if (convertView == null) {
            holder = new CommentMsgHolder();
            convertView = View
                    .inflate(context, R.layout.comment_msg_list_item, null);
            holder.headerIcon = (CircleImageView) convertView
                    .findViewById(R.id.header_icon);
            holder.contentImage = (NetworkImageView) convertView
                    .findViewById(R.id.content_image);
            holder.goodIcon = (ImageView) convertView
                    .findViewById(R.id.good_imgae);
            holder.commentText = (TextView) convertView
                    .findViewById(R.id.comment_tv);
            holder.contentText = (TextView) convertView
                    .findViewById(R.id.content_tv);
            holder.nickName = (TextView) convertView
                    .findViewById(R.id.nick_name);
            holder.timeText = (TextView) convertView.findViewById(R.id.time);
            holder.itemLayout = (RelativeLayout) convertView
                    .findViewById(R.id.msg_item);
            convertView.setTag(holder);
        } else {
            holder = (CommentMsgHolder) convertView.getTag();
        }

        // A new listener is created on every bind, bound to this holder's header icon.
        // main_side_bar_head serves as both the default and the error image.
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(
                holder.headerIcon, R.drawable.main_side_bar_head,
                R.drawable.main_side_bar_head);
        if (mCommentMsgDbModel.getCommenter_heard_url() == null) {
            mImageLoader.get("", listener);
        } else {
            mImageLoader.get(mCommentMsgDbModel.getCommenter_heard_url(),
                    listener);
        }

        // Recreated on each bind to capture this row's model. A recycled view therefore opens the
        // current commenter's home.
        holder.headerIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ActivityNavigator.openPersonalHome(context,
                        mCommentMsgDbModel.getCommenter_id());
            }
        });
        // An is_read of "0" means unread. Any other value, including null, is shown as read.
        if ("0".equals(mCommentMsgDbModel.getIs_read())) {
            holder.itemLayout.setBackgroundColor(context.getResources()
                    .getColor(R.color.commont_msg_item_bg_color));
            // Both branches set fake bold on the paint, so a recycled row never keeps the wrong
            // weight.
            holder.nickName.getPaint().setFakeBoldText(true);
        } else {
            holder.itemLayout.setBackgroundColor(Color.WHITE);
            holder.nickName.getPaint().setFakeBoldText(false);
        }
        holder.nickName.setText(mCommentMsgDbModel.getCommenter_nick_name());
        String timeString = DateUtils.formatRelativeDate(mCommentMsgDbModel
                .getComment_time());
        holder.timeText.setText(timeString);
        holder.commentText.setText(mCommentMsgDbModel.getComment_text());
        // A non-blank post image takes precedence over the post text; exactly one of the two views
        // is visible.
        if (!TextHelper.isBlank(mCommentMsgDbModel.getPost_image_url())) {
            holder.contentImage.setVisibility(View.VISIBLE);
            holder.contentText.setVisibility(View.GONE);
            holder.contentImage.setImageUrl(
                    mCommentMsgDbModel.getPost_image_url(),
                    VolleyHelper.getImageLoader());
        } else {
            holder.contentImage.setVisibility(View.GONE);
            holder.contentText.setVisibility(View.VISIBLE);
            holder.contentText.setText(mCommentMsgDbModel.getPost_text());
        }

        return convertView;
    }

    private static class CommentMsgHolder {
        CircleImageView headerIcon;
        NetworkImageView contentImage;
        TextView commentText;
        TextView contentText;
        TextView nickName;
        TextView timeText;
        RelativeLayout itemLayout;
        ImageView goodIcon;
    }

}
