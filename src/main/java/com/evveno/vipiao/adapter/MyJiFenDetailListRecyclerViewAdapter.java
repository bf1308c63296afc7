/*
 * Shows a points history as a RecyclerView list. Position 0 is a header with the points total and
 * two links, positions 1 to n are the daily entries, and when the list has any entries a footer at
 * n + 1 shows either a "more" view or a "nothing more" view. The owner supplies the entries list,
 * the total and the rules URL through setters, and drives the footer through setHasMore.
 * getItemViewType, getItemCount and onBindViewHolder share this position layout. Each entry row
 * fills its own nested LinearLayout with one small view per point type.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.textutil.DateUtils;
import com.evveno.vipiao.R;
import com.evveno.vipiao.model.MyJIFenDetailModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.widget.textview.AutoScaleTextView;

import java.util.List;

public class MyJiFenDetailListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's list is held by reference, so addMyJiFenDataList and outside changes alter the
     * rows shown, but only after the caller notifies the adapter.
     */
    private List<MyJIFenDetailModel.Body.JiFenDetail> mMJiFenDetailModelList;
    private Context mContext;
    /**
     * Bound to the header text on each header bind, so a new value shows only after the header is
     * bound again.
     */
    private String mJiFenTotalNum = "";
    /**
     * Read when the rules link is clicked, not when it is bound, so the latest value set here is
     * the one that gets opened.
     */
    private String mJiFenRuler = "";
    /**
     * Starts true, so the footer shows the "more" view until setHasMore(false) is called.
     */
    private boolean hasMore = true;

    /**
     * The three view types are 1, 2 and 3, each derived from the one before, so they stay
     * distinct.
     */
    private static final int COMMENT_DATA_TYPE = 1;
    private static final int NOTHING_MORE = COMMENT_DATA_TYPE + 1;
    private static final int HEADER_VIEW = NOTHING_MORE + 1;

    public MyJiFenDetailListRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // Only a change to false refreshes the last position, which is the footer when the list is
        // non-empty; setting true does not rebind it.
        if (!hasMore)
            this.notifyItemChanged(this.getItemCount() - 1);
    }

    public void setMyJiFenDataList(List<MyJIFenDetailModel.Body.JiFenDetail> items) {
        mMJiFenDetailModelList = items;
    }

    public void addMyJiFenDataList(List<MyJIFenDetailModel.Body.JiFenDetail> item) {
        // Needs a non-null, mutable list from setMyJiFenDataList first; the addAll does not notify
        // the adapter.
        mMJiFenDetailModelList.addAll(item);
    }

    public List<MyJIFenDetailModel.Body.JiFenDetail> getMyJiFenDetailModelList() {
        return mMJiFenDetailModelList;
    }

    public void setJiFenTotalNum(String jiFenTotalNum) {
        this.mJiFenTotalNum = jiFenTotalNum;
    }

    public void setmJiFenRuler(String jiFenRuler) {
        this.mJiFenRuler = jiFenRuler;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with 3 entries: position 0 is the header, 4 (size + 1) is the footer, and 1 to 3
        // are entries.
        if (position == 0) return HEADER_VIEW;
        // The list must be non-null for any position past 0, which holds whenever getItemCount
        // reports more than one row.
        if (position == mMJiFenDetailModelList.size() + 1) return NOTHING_MORE;
        return COMMENT_DATA_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case COMMENT_DATA_TYPE: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.my_jifen_detail_item_view, parent, false);
                holder = new CommentDataViewHolder(view);
                break;
            }

            case HEADER_VIEW: {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.my_jifen_detail_header_view, parent, false);
                holder = new HeaderViewHolder(view);
                break;
            }
            case NOTHING_MORE: {
                View foot = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.foot_view, parent, false);
                holder = new FootViewHolder(foot);
                break;
            }
        }

        return holder;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives 1, the header alone with no footer; otherwise it is header
        // plus entries plus footer, so 3 entries give 5.
        int count = 1;
        if (mMJiFenDetailModelList != null && !mMJiFenDetailModelList.isEmpty())
            count = 2 + mMJiFenDetailModelList.size();
        return count;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyJIFenDetailModel.Body.JiFenDetail mMJiFenDetailModel = null;

        // Shifts by one for the header; the bounds check leaves the entry null at the header and
        // footer positions, and the short-circuit keeps position 0 from touching a null list.
        if (position >= 1 && position - 1 < mMJiFenDetailModelList.size())
            mMJiFenDetailModel = mMJiFenDetailModelList.get(position - 1);

        switch (getItemViewType(position)) {

            case COMMENT_DATA_TYPE:
                if (mMJiFenDetailModel != null) {

                    CommentDataViewHolder h = (CommentDataViewHolder) holder;
                    // The last entry sits at getItemCount() - 2, just above the footer; with 3
                    // entries that is position 3, whose divider is hidden.
                    h.divider_line.setVisibility(position == getItemCount() - 2 ? View.GONE : View.VISIBLE);

                    h.tv_date.setText(DateUtils.formatSmartDate(mMJiFenDetailModel.getDate_format()));
                    h.tv_total_jifen.setText(mMJiFenDetailModel.getDay_point());

                    final List<MyJIFenDetailModel.Body.JiFenDetail.JiFenType> mJiFenTypeList = mMJiFenDetailModel.getData();
                    // The per-type breakdown is rebuilt on every bind because recycled holders
                    // still carry the rows of the entry they showed before.
                    setLinearLayout(h, mJiFenTypeList);
                }
                break;
            case HEADER_VIEW:
                HeaderViewHolder mHeaderViewHolder = (HeaderViewHolder) holder;
                // The header layout's back area is always hidden in this list.
                mHeaderViewHolder.finish_back.setVisibility(View.GONE);
                mHeaderViewHolder.tv_my_jifen_num.setText(mJiFenTotalNum);

                // Fresh listeners are attached on each bind, replacing any earlier ones, and both
                // open screens with the adapter's Context.
                mHeaderViewHolder.tv_weal_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.openJiFenCenter(mContext);
                    }
                });
                mHeaderViewHolder.tv_jifen_ruler_click.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.openCommonWebView(mContext,mJiFenRuler,true);
                    }
                });

                break;
            case NOTHING_MORE:
                FootViewHolder f = (FootViewHolder) holder;

                // The two footer views are mutually exclusive: one is visible and the other is
                // gone, chosen by hasMore at bind time.
                if (hasMore) {
                    f.more_foot_view.setVisibility(View.VISIBLE);
                    f.nothing_foot_view.setVisibility(View.GONE);
                } else {
                    f.more_foot_view.setVisibility(View.GONE);
                    f.nothing_foot_view.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    public void setLinearLayout(CommentDataViewHolder holder, final List<MyJIFenDetailModel.Body.JiFenDetail.JiFenType> mJiFenTypeList) {
        // Clearing first stops a recycled row from keeping the type views of its earlier entry;
        // with a null or empty type list the layout stays empty.
        holder.linear_layout.removeAllViews();
        if (mJiFenTypeList != null && !mJiFenTypeList.isEmpty()) {
            for (MyJIFenDetailModel.Body.JiFenDetail.JiFenType m : mJiFenTypeList) {
                // Each type row is inflated without a parent, then added to the holder's
                // LinearLayout.
                View view1 = View.inflate(mContext, R.layout.my_jifen_detail_type_item, null);
                TextView tv_jifen_type_str = (TextView) view1.findViewById(R.id.tv_jifen_type);
                tv_jifen_type_str.setText(m.getJournal_name());
                TextView tv_jifen_single_num = (TextView) view1.findViewById(R.id.tv_jifen_single_num);
                tv_jifen_single_num.setText(m.getPoint());
                holder.linear_layout.addView(view1);
            }
        }
    }

    /**
     * Looks up the entry row's views once, at creation, so binding only sets text and visibility.
     */
    public static class CommentDataViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public TextView tv_date;
        public TextView tv_total_jifen;
        public LinearLayout linear_layout;
        public TextView divider_line;

        public CommentDataViewHolder(View view) {
            super(view);
            mView = view;
            tv_date = (TextView) mView.findViewById(R.id.tv_date);
            tv_total_jifen = (TextView) mView.findViewById(R.id.tv_total_jifen);
            divider_line = (TextView) mView.findViewById(R.id.divider_line);
            linear_layout = (LinearLayout) mView.findViewById(R.id.linear_layout);
        }
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final AutoScaleTextView tv_my_jifen_num;
        public final RelativeLayout finish_back;
        public final TextView tv_weal_click;
        public final TextView tv_jifen_ruler_click;

        public HeaderViewHolder(View view) {
            super(view);
            mView = view;
            tv_my_jifen_num = (AutoScaleTextView) mView.findViewById(R.id.tv_my_jifen_num);
            finish_back = (RelativeLayout) mView.findViewById(R.id.finish_back);
            tv_weal_click = (TextView) mView.findViewById(R.id.tv_weal_click);
            tv_jifen_ruler_click = (TextView) mView.findViewById(R.id.tv_jifen_ruler_click);
        }
    }

    /**
     * Holds both footer variants, whose visibility onBindViewHolder swaps according to hasMore.
     */
    public static class FootViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final View more_foot_view, nothing_foot_view;

        public FootViewHolder(View view) {
            super(view);
            this.mView = view;
            more_foot_view = view.findViewById(R.id.more_foot_view);
            nothing_foot_view = view.findViewById(R.id.nothing_foot_view);
        }
    }


}
