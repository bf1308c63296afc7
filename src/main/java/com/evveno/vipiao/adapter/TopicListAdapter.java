/*
 * A RecyclerView adapter that lists topics followed by a single footer row. The footer shows
 * either a loading-more view or a nothing-more view, depending on hasMore. getItemCount is always
 * the list size plus one, and the position equal to the list size is the footer. getItemViewType,
 * onCreateViewHolder and onBindViewHolder all route by that type. setData and addData change the
 * list without calling any notify method. Tapping a topic row logs an analytics event with its
 * 1-based position and opens that topic.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.net.VolleyHelper;
import com.android.textutil.TextHelper;
import com.android.volley.toolbox.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.customview.RoundNetImageView;
import com.evveno.vipiao.interfaceclass.DebouncedClickListener;
import com.evveno.vipiao.model.TopicListModel;
import com.evveno.vipiao.utils.ActivityNavigator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TopicListAdapter extends RecyclerView.Adapter {
    private final int TYPE_ITEM_COMMON = 1;//通用item布局
    private final int TYPE_ITEM_FOOT = 2;//底部布局
    Context mContext;
    /**
     * One map reused for every click event and cleared before each use.
     */
    Map<String,String> map_ekv=new HashMap<>();
    /**
     * Must stay non-null: getItemCount and getItemViewType call size() on it.
     */
    List<TopicListModel.DataBean.TopicListBean> list=new ArrayList<>();
    private boolean hasMore = true;

    public TopicListAdapter(Context mContext) {
        this.mContext = mContext;
    }
    public void setData(List<TopicListModel.DataBean.TopicListBean> list) {
        // Stores the caller's list object itself. Later addData calls append into that same list,
        // and no notify method is called.
        this.list = list;
    }

    public void addData(List<TopicListModel.DataBean.TopicListBean> list) {
        // A null argument is ignored. Otherwise the items are appended after the current ones.
        if(list!=null){this.list.addAll(list);}
    }
    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // The footer is the last position. Example: 10 topics give a count of 11, so position 10
        // is redrawn to show the nothing-more view.
        if (!hasMore) {
            //如果没有更多了，则刷新最后一行
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 topics, positions 0 to 2 are items and position 3 is the footer.
        return (position == list.size()) ? TYPE_ITEM_FOOT : TYPE_ITEM_COMMON;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == TYPE_ITEM_COMMON) {//普通布局
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_topic_item_layout, parent, false);
            holder = new TopicItemHolder(view);
        } else {//底部布局
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.foot_view, parent, false);
            holder = new FootViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        switch (getItemViewType(position)) {
            case TYPE_ITEM_COMMON:

                TopicItemHolder myholder  = ((TopicItemHolder) holder);
                final TopicListModel.DataBean.TopicListBean item = list.get(position);
                /*item为空，直接return*/
                if (item==null) {
                    // A null entry returns before any listener or text is set on the row.
                    return;
                }
                myholder.rl_root.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        map_ekv.clear();
                        // The event value is the bind-time position plus one, so the first row
                        // logs "1".
                        map_ekv.put("Find_hottopic",(position+1)+"");
                        MobclickAgent.onEvent(mContext, "Find_hottopic", map_ekv);
                        ActivityNavigator.openTopicCommon(mContext,item.getTopic_id());
                    }
                });
                myholder.tv_topic_title.setText(item.getTopic_title());
                myholder.tv_topic_title.getPaint().setFakeBoldText(true);
                // Volley's listener shows list_default while loading and on error.
                ImageLoader.ImageListener listener = ImageLoader.getImageListener(myholder.riv_topic_icon,R.drawable.list_default, R.drawable.list_default);
                // A blank image URL is replaced with "". The same URL is also passed to the view's
                // setImageUrl on the next line.
                VolleyHelper.getImageLoader().get(TextHelper.isBlank(item.getTopic_img())?"":item.getTopic_img(), listener);
                myholder.riv_topic_icon.setImageUrl(TextHelper.isBlank(item.getTopic_img())?"":item.getTopic_img(),VolleyHelper.getImageLoader());
                break;

            case TYPE_ITEM_FOOT:
                FootViewHolder foolHolder = (FootViewHolder) holder;
                // The footer's visibility follows hasMore at bind time, which is why
                // setHasMore(false) rebinds the footer row.
                if (isHasMore()) {
                    //显示加载更多
                    foolHolder.more_foot_view.setVisibility(View.VISIBLE);
                    foolHolder.nothing_foot_view.setVisibility(View.GONE);
                } else {
                    foolHolder.more_foot_view.setVisibility(View.GONE);
                    foolHolder.nothing_foot_view.setVisibility(View.VISIBLE);
                }

                break;

            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size() + 1;
    }

    class TopicItemHolder extends RecyclerView.ViewHolder {
        RelativeLayout rl_root;
        RoundNetImageView riv_topic_icon;
        TextView tv_topic_title;

        public TopicItemHolder(View view) {
            super(view);
            rl_root = (RelativeLayout) view.findViewById(R.id.rl_root);
            riv_topic_icon = (RoundNetImageView) view.findViewById(R.id.riv_topic_icon);
            tv_topic_title = (TextView) view.findViewById(R.id.tv_topic_title);
        }
    }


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
