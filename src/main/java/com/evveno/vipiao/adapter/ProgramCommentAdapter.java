/*
 * Feeds a RecyclerView with one header row, one row per comment and one footer row, in that order.
 * Adapter position p maps to comment p − 1, and the footer sits at size + 1. Taps on the header's
 * write-comment button and on each delete button go to the ProgramCommentActivity given at
 * construction. The footer shows either its loading-more view or its nothing-more view depending
 * on hasMore, and the delete buttons are visible only when is_manager holds a non-blank value
 * other than "0".
 */
package com.evveno.vipiao.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.android.textutil.DateUtils;
import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.activity.ProgramCommentActivity;
import com.evveno.vipiao.model.ProgramCommentItemBean;
import com.evveno.vipiao.utils.NumberUtils;
import com.evveno.widget.imageview.NetCircleImageView;

import java.util.List;

public class ProgramCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ProgramCommentActivity context;
    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int HEADER_TYPE = 0;
    private static final int COM_LIST_TYPE = 1;
    private static final int NOTHING_MORE = 2;
    private List<ProgramCommentItemBean> mProgramCommentBeans;
    private String is_manager;
    /**
     * Starts true, so the footer shows its loading-more view until setHasMore(false) is called.
     */
    private boolean hasMore = true;

    public ProgramCommentAdapter(ProgramCommentActivity context) {
        this.context = context;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // Only a change to false refreshes the footer, which is the last item; setting true again
        // shows up only at the footer's next bind.
        if (!hasMore) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    /**
     * Compared as a string in onBindViewHolder: blank or "0" hides the delete buttons, and any
     * other value shows them.
     */
    public void setIsMangaer(String isManagaer) {
        this.is_manager = isManagaer;
    }

    public void setList(List<ProgramCommentItemBean> mProgramCommentBeans) {
        // Keeps the given list itself and calls no notify method, so the view updates only when
        // the caller notifies the adapter.
        this.mProgramCommentBeans = mProgramCommentBeans;
    }

    public void addList(List<ProgramCommentItemBean> mProgramCommentBeans) {
        // Appends into the list held from setList, so setList must be called first or this throws
        // a NullPointerException; no change is notified here.
        this.mProgramCommentBeans.addAll(mProgramCommentBeans);
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 5 comments: position 0 is the header, 1–5 are comments and 6 is the footer,
        // matching a getItemCount of 7.
        if (position == 0) {
            return HEADER_TYPE;
        } else if (position == mProgramCommentBeans.size() + 1) {
            return NOTHING_MORE;
        } else {
            return COM_LIST_TYPE;
        }
    }

    @Override
    public int getItemCount() {
        //顶部有一个HeaderViewHolder，底部还要有一个FootViewHolder
        return mProgramCommentBeans == null ? 0 : mProgramCommentBeans.size() + 2;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        View view = null;
        // getItemViewType yields only these three types, so the default branch, which would leave
        // vh null, is not reached.
        switch (viewType) {
            case HEADER_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_program_comment_header, parent, false);
                vh = new HeaderViewHolder(view);
                break;
            case COM_LIST_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_program_comment_item, parent, false);
                vh = new ComViewHolder(view);
                break;
            case NOTHING_MORE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.foot_view, parent, false);
                vh = new FootViewHolder(view);
                break;
            default:
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (getItemViewType(position)) {
            case HEADER_TYPE:
                HeaderViewHolder headerViewHolder = ((HeaderViewHolder) holder);
                // The activity acts as the click listener, so it handles the write-comment tap.
                headerViewHolder.tv_write_comment_btn.setOnClickListener(context);
                break;
            case COM_LIST_TYPE:
                ComViewHolder comViewHolder = (ComViewHolder) holder;
                // Subtracts one to skip the header row.
                ProgramCommentItemBean comItem = mProgramCommentBeans.get(position - 1);
                if (comItem != null) {
                    comViewHolder.circle_image_view.setImageUrl(comItem.getHeader(), VolleyHelper.getImageLoader());
                    comViewHolder.tv_nick_name.setText(comItem.getNick_name());
                    comViewHolder.tv_comment_content.setText(comItem.getComment_content());
                    comViewHolder.tv_comment_time.setText(DateUtils.formatDotDateTimeSec(comItem.getCreated_at()));
                    // The star value is converted by NumberUtils.toInteger and set as a
                    // whole-number rating.
                    comViewHolder.rating_bar.setRating(NumberUtils.toInteger(comItem.getStar()).intValue());
                    // The comment id travels on the delete button so the activity's click handler
                    // can tell which comment was tapped.
                    comViewHolder.iv_delete_btn.setTag(comItem.getId());
                    if (TextHelper.isBlank(is_manager) || "0".equals(is_manager)) {
                        comViewHolder.iv_delete_btn.setVisibility(View.GONE);
                    } else {
                        comViewHolder.iv_delete_btn.setVisibility(View.VISIBLE);
                    }
                    comViewHolder.iv_delete_btn.setOnClickListener(context);
                }

                break;
            case NOTHING_MORE:
                FootViewHolder footViewHolder = (FootViewHolder) holder;
                // Exactly one of the two footer views is visible at a time.
                if (isHasMore()) {
                    footViewHolder.more_foot_view.setVisibility(View.VISIBLE);
                    footViewHolder.nothing_foot_view.setVisibility(View.GONE);
                } else {
                    footViewHolder.more_foot_view.setVisibility(View.GONE);
                    footViewHolder.nothing_foot_view.setVisibility(View.VISIBLE);
                }
                break;

            default:
                break;
        }

    }

    /**
     * Holds the views of one comment row, looked up once when the holder is created.
     */
    public static class ComViewHolder extends RecyclerView.ViewHolder {
        private View mView;
        private NetCircleImageView circle_image_view;
        private TextView tv_nick_name;
        private TextView tv_comment_content;
        private TextView tv_comment_time;
        private ImageView iv_delete_btn;
        private RatingBar rating_bar;

        public ComViewHolder(View view) {
            super(view);
            mView = view;
            circle_image_view = (NetCircleImageView) mView.findViewById(R.id.circle_image_view);
            tv_nick_name = (TextView) mView.findViewById(R.id.tv_nick_name);
            tv_comment_content = (TextView) mView.findViewById(R.id.tv_comment_content);
            tv_comment_time = (TextView) mView.findViewById(R.id.tv_comment_time);
            rating_bar = (RatingBar) mView.findViewById(R.id.rating_bar);
            iv_delete_btn = (ImageView) mView.findViewById(R.id.iv_delete_btn);
        }
    }

    /**
     * Holds the header row and its write-comment button.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public View mView;
        public TextView tv_write_comment_btn;

        public HeaderViewHolder(View view) {
            super(view);
            mView = view;
            tv_write_comment_btn = (TextView) mView.findViewById(R.id.tv_write_comment_btn);
        }
    }

    /**
     * Holds the footer's two alternative views, toggled by hasMore during binding.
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
}
