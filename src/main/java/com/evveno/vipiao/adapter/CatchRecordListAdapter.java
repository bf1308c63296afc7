/*
 * Shows catch records in a RecyclerView split into a today section and a history section, each
 * under its own header, with a loading or no-more footer at the end. setData replaces both lists
 * and addData appends to them; both rebuild recordList as today's records followed by the history
 * records, and item rows read from that flat list. getItemViewType, getItemCount and getRecordItem
 * must agree on one layout: header, today items, header, history items, footer, where an empty
 * section loses its header. Tapping the detail link of a successful record builds a page URL from
 * its flags and the user's token and opens it in a web view.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.textutil.DateUtils;
import com.android.textutil.TokenStore;
import com.android.textutil.TextHelper;
import com.android.net.VolleyHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.DemonRecordListModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.NumberUtils;
import com.evveno.widget.imageview.NetCircleImageView;

import java.util.ArrayList;
import java.util.List;

public class CatchRecordListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{
    /**
     * View type ids; the two header types share one layout and differ only in their text and
     * spacer.
     */
    private final int TYPE_RECORD_TODAY_HEADER = 0;
    private final int TYPE_RECORD_ITEM = 1;
    private final int TYPE_RECORD_HISTORY_HEADER = 2;
    private final int TYPE_FOOTER = 3;
    //今日记录
    private List<DemonRecordListModel.DataBean.PrizeListBean> todayList;
    /**
     * History records; together with todayList it decides which positions are headers, items and
     * footer.
     */
    private List<DemonRecordListModel.DataBean.PrizeListBean> historyList;
    /**
     * Today's records followed by the history records; positions map onto it after the header
     * offset is removed.
     */
    private List<DemonRecordListModel.DataBean.PrizeListBean> recordList = new ArrayList<>();
    private Context mContext;
    /**
     * Starts true, so the footer first shows the loading view.
     */
    private boolean hasMore = true;

    public CatchRecordListAdapter(Context context) {
        this.mContext = context;
    }


    /**
     * Takes the given lists as they are (either may be null) and rebuilds the flat list; it does
     * not notify the view, so the caller must.
     */
    public void setData(List<DemonRecordListModel.DataBean.PrizeListBean> todayList, List<DemonRecordListModel.DataBean.PrizeListBean> historyList) {
        if (this.todayList == null) {
            this.todayList = new ArrayList<>();
        }
        this.todayList = todayList;
        if(this.historyList==null) {
            this.historyList = new ArrayList<>();
        }
        this.historyList = historyList;
        recordList.clear();
        if (this.todayList != null) {
            recordList.addAll(this.todayList);
        }
        if (this.historyList != null) {
            recordList.addAll(this.historyList);
        }
    }

    /**
     * Appends to the current lists, creating them when missing; a null argument leaves that
     * section as it was.
     */
    public void addData(List<DemonRecordListModel.DataBean.PrizeListBean> todayList, List<DemonRecordListModel.DataBean.PrizeListBean> historyList) {
        if (todayList != null) {
            if (this.todayList == null) {
                this.todayList = new ArrayList<>();
            }
            this.todayList.addAll(todayList);
        }
        if (historyList != null) {
            if(this.historyList==null) {
                this.historyList = new ArrayList<>();
            }
            this.historyList.addAll(historyList);
        }
        // Rebuilt from scratch rather than appended, so the order stays all today then all history
        // even after several pages.
        recordList.clear();
        if (this.todayList != null) {
            recordList.addAll(this.todayList);
        }
        if (this.historyList != null) {
            recordList.addAll(this.historyList);
        }
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // Only the false case refreshes the last item, the footer, so it switches to the no-more
        // view.
        if (hasMore == false) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh = null;
        // Each type gets its own holder; a type outside these four leaves vh null.
        switch (viewType) {
            case TYPE_RECORD_TODAY_HEADER:
            case TYPE_RECORD_HISTORY_HEADER:
                View header = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_record_item_header, parent, false);
                vh = new RecordHeaderHolder(header);
                break;
            case TYPE_RECORD_ITEM:
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_catchdemon_item_layout, parent, false);
                vh = new RecordItemHolder(item);
                break;
            case TYPE_FOOTER:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.foot_view, parent, false);
                vh = new FootViewHolder(view);
                break;
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding follows getItemViewType, so the holder cast in each case matches what
        // onCreateViewHolder built for that type.
        switch (getItemViewType(position)) {
            case TYPE_RECORD_TODAY_HEADER:
                RecordHeaderHolder todayHeader= ((RecordHeaderHolder) holder);
                todayHeader.recordHeader.setText("今日足迹");
                todayHeader.spaceView.setVisibility(View.GONE);
                break;
            case TYPE_RECORD_HISTORY_HEADER:
                RecordHeaderHolder historyHeader = ((RecordHeaderHolder) holder);
                historyHeader.recordHeader.setText("历史足迹");
                // The spacer above the history header shows only when a today section sits above
                // it.
                historyHeader.spaceView.setVisibility(todayList!=null&&todayList.size()>0?View.VISIBLE:View.GONE);
                break;
            case TYPE_RECORD_ITEM:
                RecordItemHolder itemHolder = (RecordItemHolder) holder;
                DemonRecordListModel.DataBean.PrizeListBean item = getRecordItem(position);
                if (item != null) {
                    // An is_success of "1" marks a caught monster; any other value shows the
                    // failure layout instead.
                    if("1".equals(item.getIs_success())) {
                        itemHolder.rl_prize_succ.setVisibility(View.VISIBLE);
                        itemHolder.rl_prize_fail.setVisibility(View.GONE);
                        //设置抓获标题
                        itemHolder.tv_record_title.setText("成功抓获一只" + item.getMonster_name());
                        //设置抓获的时间
                        itemHolder.tv_record_time.setText(DateUtils.formatMillisMonthDayTime(NumberUtils.toLong(item.getPrize_time()) * 1000L));
                        //设置抓获的奖品
                        itemHolder.iv_prize.setImageUrl(item.getPrize_img(), VolleyHelper.getImageLoader());
                        //设置奖品信息
                        itemHolder.tv_prize_content.setText(item.getPrize_name());
                        // An awards_flag of "0" hides the prize info block and shows the no-prize
                        // text in its place.
                        if ("0".equals(item.getAwards_flag())) {
                            itemHolder.rl_prize_info.setVisibility(View.GONE);
                            itemHolder.tv_no_prize.setVisibility(View.VISIBLE);
                        } else {
                            itemHolder.rl_prize_info.setVisibility(View.VISIBLE);
                            itemHolder.tv_no_prize.setVisibility(View.GONE);
                        }
                        // The record is stored as the view tag so the shared onClick can tell
                        // which record was tapped; the listener is set only on successful rows.
                        itemHolder.tv_prize_detail.setTag(item);
                        itemHolder.tv_prize_detail.setOnClickListener(this);
                    }else{
                        itemHolder.rl_prize_succ.setVisibility(View.GONE);
                        itemHolder.rl_prize_fail.setVisibility(View.VISIBLE);
                        // Failed rows use the same seconds-to-milliseconds conversion for their
                        // time.
                        itemHolder.tv_fail_time.setText(DateUtils.formatMillisMonthDayTime(NumberUtils.toLong(item.getPrize_time()) * 1000L));
                        itemHolder.tv_fail_title.setText("很遗憾,怪物"+item.getMonster_name()+"跑掉了");
                    }
                }
                break;
            case TYPE_FOOTER:
                FootViewHolder footViewHolder = (FootViewHolder) holder;
                // The footer shows the loading view while more pages are expected and the no-more
                // view once setHasMore(false) is called.
                if (isHasMore()) {
                    footViewHolder.more_foot_view.setVisibility(View.VISIBLE);
                    footViewHolder.nothing_foot_view.setVisibility(View.GONE);
                } else {
                    footViewHolder.more_foot_view.setVisibility(View.GONE);
                    footViewHolder.nothing_foot_view.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public long getItemId(int position) {
        return 0L;
    }

    //注意 getItemViewType 不能是默认的，保证RecyclerView的复用机制
    @Override
    public int getItemViewType(int position) {
        // With today size t and history size h both non-empty: 0 is the today header, 1 to t are
        // items, t+1 is the history header, t+2 to t+h+1 are items and t+h+2 is the footer; t=2,
        // h=3 gives header 0, items 1-2, header 3, items 4-6, footer 7. With one section empty,
        // its header is dropped and the footer sits at size+1. With both empty, -1 is returned,
        // but the count is then 0, so no position is asked for.
        int type=-1;
        if(todayList!=null&&todayList.size()>0) {
            if (historyList != null && historyList.size() > 0) {
                if (position == 0) {
                    type = TYPE_RECORD_TODAY_HEADER;
                } else if (position == todayList.size() + 1) {
                    type = TYPE_RECORD_HISTORY_HEADER;
                } else if (position == todayList.size() + historyList.size() + 2) {
                    type = TYPE_FOOTER;
                } else {
                    type = TYPE_RECORD_ITEM;
                }
            }else{
                if (position == 0) {
                    type = TYPE_RECORD_TODAY_HEADER;
                } else if (position == todayList.size() + 1) {
                    type = TYPE_FOOTER;
                } else {
                    type = TYPE_RECORD_ITEM;
                }
            }
        }else {
            if (historyList != null && historyList.size() > 0) {
                if (position == 0) {
                    type = TYPE_RECORD_HISTORY_HEADER;
                } else if (position == historyList.size() + 1) {
                    type = TYPE_FOOTER;
                } else {
                    type = TYPE_RECORD_ITEM;
                }
            }
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // Items plus one header per non-empty section plus the footer, so t=2 and h=3 give 8; with
        // both lists empty the footer is hidden too.
        int count;
        if(todayList!=null&&todayList.size()>0) {
            if(historyList!=null&&historyList.size()>0) {
                //两个标题加footerView
                count = todayList.size() + historyList.size() + 3;
            }else{
                count = todayList.size() + 2;
            }
        }else{
            if(historyList!=null&&historyList.size()>0) {
                count = historyList.size() + 2;
            }else{
                count = 0;
            }
        }
        return count;
    }

    /**
     * Maps an adapter position to a recordList index by removing the headers before it: inside the
     * today section subtract 1, past it subtract 2. With t=2 and h=3, position 4 maps to index 2,
     * the first history record. With no today section only the history header comes first, so 1 is
     * subtracted.
     */
    private DemonRecordListModel.DataBean.PrizeListBean getRecordItem(int position) {
        DemonRecordListModel.DataBean.PrizeListBean item=null;
        if(todayList!=null&&todayList.size()>0) {
            if(position>0&&position<=todayList.size()){
                item = recordList.get(position-1);
            }else if(historyList!=null&&historyList.size()>0){
                item = recordList.get(position-2);
            }
        }else{
            item = recordList.get(position-1);
        }
        return item;
    }

    @Override
    public void onClick(View v) {
        // Only the detail link is handled; its tag holds the record set during binding.
        switch (v.getId()) {
            case R.id.tv_prize_detail:
                DemonRecordListModel.DataBean.PrizeListBean item=(DemonRecordListModel.DataBean.PrizeListBean)v.getTag();
                if (item != null) {
                    Log.d("myq","data:"+item.toString());
                    String url;
                    // With is_success "1", an is_address of "2" opens the prize detail page and
                    // "1" opens the prize status page with the record id added; anything else,
                    // blank included, opens the winning info page. Every URL carries the prize id,
                    // both flags and the token as _vt.
                    if(!TextHelper.isBlank(item.getIs_address())&&"1".equals(item.getIs_success())&&"2".equals(item.getIs_address())){
                        url=UrlConstants.prizeDetailUrl+"?prize_id="+item.getPrize_id()
                                +"&awards_flag="+item.getAwards_flag()
                                +"&prize_flag="+item.getPrize_flag()
                                +"&_vt="+TokenStore.getInstance(mContext).getToken();
                    }else if(!TextHelper.isBlank(item.getIs_address())&&"1".equals(item.getIs_success())&&"1".equals(item.getIs_address())){
                        url=UrlConstants.prizeStatusUrl+"?prize_id="+item.getPrize_id()
                                +"&awards_flag="+item.getAwards_flag()
                                +"&prize_flag="+item.getPrize_flag()
                                +"&_vt="+TokenStore.getInstance(mContext).getToken()
                                +"&prize_customer_id="+item.getId();
                    }else{
                        url=UrlConstants.winningInfoUrl+"?prize_id="+item.getPrize_id()
                                +"&awards_flag="+item.getAwards_flag()
                                +"&prize_flag="+item.getPrize_flag()
                                +"&_vt="+TokenStore.getInstance(mContext).getToken();
                    }
                    ActivityNavigator.openCommonWebViewForAr(mContext, url, true, 2);
                }
                break;
        }
    }

    /**
     * Holder for a record row, which contains both a success layout and a failure layout; binding
     * shows one and hides the other.
     */
    static class RecordItemHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout rl_prize_succ;
        private final TextView tv_record_title;
        private final TextView tv_record_time;
        private final NetCircleImageView iv_prize;
        private final TextView tv_prize_content;
        private final TextView tv_prize_detail;
        private final RelativeLayout rl_prize_info;
        private final TextView tv_no_prize;
        private final RelativeLayout rl_prize_fail;
        private final TextView tv_fail_time;
        private final TextView tv_fail_title;

        public RecordItemHolder(View view) {
            super(view);
            rl_prize_succ = (RelativeLayout) view.findViewById(R.id.rl_prize_succ);
            tv_record_title = (TextView) view.findViewById(R.id.tv_record_title);
            tv_record_time = (TextView) view.findViewById(R.id.tv_record_time);
            iv_prize = (NetCircleImageView) view.findViewById(R.id.iv_prize);
            tv_prize_content = (TextView) view.findViewById(R.id.tv_prize_content);
            tv_prize_detail = (TextView) view.findViewById(R.id.tv_prize_detail);
            rl_prize_info = (RelativeLayout) view.findViewById(R.id.rl_prize_info);
            tv_no_prize = (TextView) view.findViewById(R.id.tv_no_prize);

            rl_prize_fail = (RelativeLayout) view.findViewById(R.id.rl_prize_fail);
            tv_fail_time = (TextView) view.findViewById(R.id.tv_fail_time);
            tv_fail_title = (TextView) view.findViewById(R.id.tv_fail_title);
        }
    }

    /**
     * Holder shared by both section headers.
     */
    static class RecordHeaderHolder extends RecyclerView.ViewHolder {
        TextView recordHeader;
        View spaceView;

        public RecordHeaderHolder(View view) {
            super(view);
            recordHeader = (TextView) view.findViewById(R.id.tv_records_header);
            spaceView = view.findViewById(R.id.spaceView);
        }

    }

    /**
     * Footer holder that switches between a loading view and a no-more view.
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
