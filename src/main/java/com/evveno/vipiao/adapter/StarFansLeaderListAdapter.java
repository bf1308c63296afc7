/*
 * Lists an artist's fan leaders in a RecyclerView, followed by one footer row. getItemCount adds
 * one slot after the data, getItemViewType maps that last position to the footer, and
 * onBindViewHolder fills leader rows with avatar, counts and a follow button. The follow button
 * goes through the application's login check and then calls MyFansFollowsVModel.toFollows.
 * setHasMore switches the footer between its loading and nothing-more views, and setData swaps the
 * list without notifying the adapter.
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
import com.evveno.vipiao.model.StarFansLeaderModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.ImageLoadHelper;
import com.evveno.vipiao.viewmodel.MyFansFollowsVModel;
import com.evveno.widget.imageview.NetCircleImageView;

import java.util.List;

/**  艺人粉丝榜列表
 *
 */
public class StarFansLeaderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int FANSLEADER_LIST_TYPE = 1;//正常条目
    private static final int NOTHING_MORE = 2;// 无更多

    private VipiaoApplication app;
    /**
     * This starts true, so the footer shows its loading view until setHasMore(false) is called.
     */
    private boolean hasMore = true;
    private Context context;
    /**
     * The list may be null; getItemCount then returns 0, so no footer row appears either.
     */
    private List<StarFansLeaderModel.BodyItem> data;
    private MyFansFollowsVModel fansFollowsVModel;

    public List<StarFansLeaderModel.BodyItem> getData() {

        return data;
    }

    /**
     * Only the reference is replaced; the caller must notify the adapter for the list to redraw.
     */
    public void setData(List<StarFansLeaderModel.BodyItem> data) {
        this.data = data;
    }

    public StarFansLeaderListAdapter(Context context, VipiaoApplication application,
                                     MyFansFollowsVModel myFollowsVModel) {
        this.context = context;
        this.fansFollowsVModel = myFollowsVModel;
        this.app = application;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the footer. For example, 10 leaders give 11 rows, and position 10 is
        // the footer.
        return data == null ? 0 : data.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // data.size() is read without a null check. RecyclerView only asks about positions below
        // getItemCount, which is 0 when data is null.
        if (position == data.size()) {
            return NOTHING_MORE;
        }
        return FANSLEADER_LIST_TYPE;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // Only switching to false refreshes the footer, which is the last position, so it rebinds
        // with the nothing-more view. Setting true does not redraw anything by itself.
        if (!hasMore) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case FANSLEADER_LIST_TYPE:
                View topicView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.star_fansleader_list_item, parent, false);
                return new FansLeaderViewHolder1(topicView);
            case NOTHING_MORE:
                View footview = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.foot_view, parent, false);
                return new FootViewHolder(footview);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        StarFansLeaderModel.BodyItem bodyItem = null;

        // At the footer position, which equals data.size(), bodyItem stays null, and this range
        // check prevents an index error.
        if (position >= 0 && position < data.size()) {
            bodyItem = data.get(position);
        }

        switch (getItemViewType(position)) {
            case FANSLEADER_LIST_TYPE:
                FansLeaderViewHolder1 fansLeaderViewHolder1 = (FansLeaderViewHolder1) holder;
                // Leader rows with no customer object are not bound at all.
                if (bodyItem != null && bodyItem.getCustomer() != null) {
                    // The anonymous click listeners below need a final reference to capture the
                    // item.
                    final StarFansLeaderModel.BodyItem finalItem = bodyItem;

                    fansLeaderViewHolder1.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityNavigator.openPersonalHome(context, finalItem.getCustomer_id());
                        }
                    });

                    ImageLoadHelper.loadPersonalHeader(fansLeaderViewHolder1.iv_portrait
                            , bodyItem.getCustomer().getHeader());

                    fansLeaderViewHolder1.iv_portrait.setImageUrl(bodyItem.getCustomer().getHeader(),
                            VolleyHelper.getImageLoader());
                    // The default image and the error image both fall back to
                    // personal_header_default.
                    fansLeaderViewHolder1.iv_portrait.setDefaultImageResId(R.drawable.personal_header_default);
                    fansLeaderViewHolder1.iv_portrait.setErrorImageResId(R.drawable.personal_header_default);

                    fansLeaderViewHolder1.iv_portrait.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ActivityNavigator.openPersonalHome(context, finalItem.getCustomer_id());
                        }
                    });

                    if (bodyItem.getOfficial().equals("1")) {
                        fansLeaderViewHolder1.iv_tag.setBackgroundResource(R.drawable.star_leader_icon);
                    } else {
                        fansLeaderViewHolder1.iv_tag.setBackgroundResource(R.drawable.star_leader_icon);
                    }
                    fansLeaderViewHolder1.tv_fans.setVisibility(View.VISIBLE);
                    fansLeaderViewHolder1.tv_attention.setVisibility(View.VISIBLE);
                    fansLeaderViewHolder1.tv_name.setText(bodyItem.getCustomer().getNick_name());
                    // The counts are shown after their labels, so 12 followers display as "粉丝12".
                    fansLeaderViewHolder1.tv_fans.setText("粉丝" + bodyItem.getCustomer().getFollowers_num());
                    fansLeaderViewHolder1.tv_attention.setText("关注" + bodyItem.getCustomer().getFolloweds_num());

                    //0 未关注，1、2 已关注
                    if (bodyItem.getCustomer().getFollow().equals("0")) {
                        //未关注
                        fansLeaderViewHolder1.layout_attention.setBackgroundResource(R.drawable.shape_fcd11e_style1);
                        fansLeaderViewHolder1.iv_attention_bg.setBackgroundResource(R.drawable.star_attention_add);
                        // The selected flag mirrors the follow state, and the click handler reads
                        // it to choose between follow and unfollow. A follow value other than "0",
                        // "1" or "2" leaves the button as it was last bound.
                        fansLeaderViewHolder1.layout_attention.setSelected(false);
                        fansLeaderViewHolder1.tv_attention_tag.setTextColor(context.getResources().getColor(R.color.black));
                        fansLeaderViewHolder1.tv_attention_tag.setText("关注");

                    } else if (bodyItem.getCustomer().getFollow().equals("1")
                            || bodyItem.getCustomer().getFollow().equals("2")) {
                        //已关注
                        fansLeaderViewHolder1.layout_attention.setBackgroundResource(R.drawable.shape_edeae4_style1);
                        fansLeaderViewHolder1.layout_attention.setSelected(true);
                        fansLeaderViewHolder1.iv_attention_bg.setBackgroundResource(R.drawable.star_attentioned);
                        fansLeaderViewHolder1.tv_attention_tag.setTextColor(context.getResources().getColor(R.color.c_9A9A9A));
                        fansLeaderViewHolder1.tv_attention_tag.setText("已关注");
                    }

                    fansLeaderViewHolder1.layout_attention.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The request is sent only when checkLoginStatusToLogin returns true.
                            // An unselected button sends "1" to follow and a selected one sends
                            // "0" to unfollow. The button's look does not change here; it changes
                            // only when the row is bound again.
                            if (app.checkLoginStatusToLogin(context)) {
                                if (!v.isSelected()) {
                                    fansFollowsVModel.toFollows(finalItem.getCustomer().getId(), "1");
                                } else {
                                    fansFollowsVModel.toFollows(finalItem.getCustomer().getId(), "0");
                                }
                            }
                        }
                    });

                }
                break;
            case NOTHING_MORE:
                FootViewHolder footViewHolder = (FootViewHolder) holder;
                // The footer shows the loading view while more data is expected and the
                // nothing-more view once hasMore is false.
                if (hasMore) {
                    footViewHolder.more_foot_view.setVisibility(View.VISIBLE);
                    footViewHolder.nothing_foot_view.setVisibility(View.GONE);
                } else {
                    footViewHolder.more_foot_view.setVisibility(View.GONE);
                    footViewHolder.nothing_foot_view.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * Holds the footer's two alternative child views, and onBindViewHolder shows one of them based
     * on hasMore.
     */
    public static class FootViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public final View more_foot_view;
        public final View nothing_foot_view;

        public FootViewHolder(View view) {
            super(view);
            mView = view;
            more_foot_view = view.findViewById(R.id.more_foot_view);
            nothing_foot_view = view.findViewById(R.id.nothing_foot_view);
        }
    }

    /**
     * Caches the leader row's views, looked up once when the holder is created.
     */
    public static class FansLeaderViewHolder1 extends RecyclerView.ViewHolder {
        public TextView tv_name;
        public TextView tv_fans;
        public TextView tv_attention;
        public TextView tv_attention_tag;
        public final View mView;
        public ImageView iv_tag;
        public ImageView iv_attention_bg;
        public NetCircleImageView iv_portrait;
        public LinearLayout layout_attention;

        public FansLeaderViewHolder1(View view) {
            super(view);
            mView = view;
            tv_name = (TextView) mView.findViewById(R.id.tv_name);
            tv_fans = (TextView) mView.findViewById(R.id.tv_fans);
            tv_attention = (TextView) mView.findViewById(R.id.tv_attention);
            tv_attention_tag = (TextView) mView.findViewById(R.id.tv_attention_tag);
            iv_portrait = (NetCircleImageView) mView.findViewById(R.id.iv_portrait);
            iv_tag = (ImageView) mView.findViewById(R.id.iv_tag);
            iv_attention_bg = (ImageView) mView.findViewById(R.id.iv_attention_bg);
            layout_attention = (LinearLayout) mView.findViewById(R.id.layout_attention);
        }

    }

}
