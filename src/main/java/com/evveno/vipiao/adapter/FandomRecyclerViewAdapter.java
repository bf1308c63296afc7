/*
 * Feeds a RecyclerView with fan-circle posts: an optional header row, one row per post, and a
 * footer row at the end that shows either the loading view or the end-of-list view. Callers fill
 * it through setters such as setData, addDatas, setIsAddHeaderView and the notice setters, and
 * must notify the adapter themselves; setHasMore(false) is the one setter that refreshes a row
 * itself. getItemCount and getItemViewType turn each position into a post index, shifted by one
 * when the header is on, and onBindViewHolder repeats that mapping before filling either the
 * single-picture holder or the picture-grid holder. Taps open post details, a profile, a bar
 * homepage, a picture preview or a web view. Likes go to FandomBottomVModel, and sharing builds a
 * ShareModel that ShareUtils shows.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.textutil.DateUtils;
import com.android.textutil.DisplayUtils;
import com.android.textutil.ImageUtils;
import com.android.textutil.TextHelper;
import com.android.log.Log;
import com.android.net.VolleyHelper;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.evveno.vipiao.R;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.activity.CommonWebViewActivity;
import com.evveno.vipiao.activity.FandomDetailsActivity;
import com.evveno.vipiao.activity.PersonalHomepageActivity;
import com.evveno.vipiao.store.ShareConfig;
import com.evveno.vipiao.model.FansHotPostModel;
import com.evveno.vipiao.model.FansPostModel;
import com.evveno.vipiao.model.PersonalHomePageInfoModel;
import com.evveno.vipiao.model.ShareModel;
import com.evveno.vipiao.utils.ShareUtils;
import com.evveno.vipiao.utils.TextViewLinkUtils;
import com.evveno.vipiao.utils.ImageLoadHelper;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.viewmodel.BaseVModel;
import com.evveno.vipiao.viewmodel.FandomBottomVModel;
import com.evveno.widget.gridlview.NoScrollGridView;
import com.evveno.widget.imageview.MyTextView;
import com.evveno.widget.imageview.NetCircleImageView;

import java.util.ArrayList;
import java.util.List;

import like.LikeButton;
import like.OnLikeListener;

public class FandomRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and switched on in both onCreateViewHolder and
     * onBindViewHolder; the three methods must keep using the same set.
     */
    private static final int SINGLE_TYPE = 2;
    private static final int GRID_TYPE = 3;
    private static final int NOTHING_MORE = 4;
    private static final int HEADER_VIEW = 5;

    /**
     * Posts in display order. The field is null until setData is called, and while it is null
     * getItemCount reports no rows at all. addDatas appends to this same list, so the list given
     * to setData has to support addAll.
     */
    private List<FansPostModel.BodyItem> data;
    /**
     * Chooses which footer child is visible. It starts true, so a new list shows the loading
     * footer until setHasMore(false) is called.
     */
    private boolean hasMore = true;

    private Context mContext;
    private BaseVModel mBaseVModel;
    private FandomBottomVModel fandomBottomVModel;
    private VipiaoApplication app;
    private TextViewLinkUtils mTextViewLinkUtils;



    /**
     * Gate read by setLinearLayoutHeaderHotForms: while false, that method returns early and the
     * header keeps whatever rows it already holds.
     */
    private boolean is_flush_notice;//是否刷新头布局
    /**
     * Notices for the header; each entry becomes one clickable row followed by a divider view.
     */
    private List<FansHotPostModel.NoticeItem> noticeItemList;

    public void setIsFlushNotice(boolean is_flush_notice){
        this.is_flush_notice = is_flush_notice;
    }
    public void setNoticeItemList(List<FansHotPostModel.NoticeItem> noticeItemList){
        this.noticeItemList = noticeItemList;
    }


    public List<FansPostModel.BodyItem> getData() {
        return data;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    /**
     * Only the false case refreshes a row: the footer, which is always the last position. Setting
     * it back to true changes nothing on screen until the footer is bound again.
     */
    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        if (!hasMore)
            notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Stores the caller's list reference as is and does not notify, so the caller must call a
     * notify method afterwards.
     */
    public void setData(List<FansPostModel.BodyItem> data) {
        this.data = data;
    }

    /**
     * Appends in place to the list given by setData, so it throws a NullPointerException if
     * setData has not run yet. Like setData, it leaves notification to the caller.
     */
    public void addDatas(List<FansPostModel.BodyItem> data) {
        this.data.addAll(data);
    }

    private String fansBarsName = "";

    public void setFansBarsName(String fansBarsName) {
        this.fansBarsName = fansBarsName;
    }

    /**
     * isAddHeaderView shifts every post position by one and adds the header row. isAddBarNameItem
     * shows the tappable bar name on each post row.
     */
    private boolean isAddHeaderView;
    private boolean isAddBarNameItem;

    /**
     * Set this before notifying the adapter. getItemCount, getItemViewType and onBindViewHolder
     * all read it, and they must agree on the position mapping.
     */
    public void setIsAddHeaderView(boolean isAddDetailHeaderView) {
        this.isAddHeaderView = isAddDetailHeaderView;
    }
    public boolean getIsAddHeaderView() {
        return isAddHeaderView;
    }

    public void setIsAddBarNameItem(boolean isAddBarNameItem) {
        this.isAddBarNameItem = isAddBarNameItem;
    }

    private List<PersonalHomePageInfoModel.PersonalDataModel.PersonalInfo> ownerList;
    public void setOwnerList(List<PersonalHomePageInfoModel.PersonalDataModel.PersonalInfo> ownerList){
        this.ownerList = ownerList;
    }

    /**
     * Id of the user whose list this is, if any; tapping the avatar on that user's own posts does
     * nothing. TextUtils.equals counts two nulls as equal, so with the default null, a post whose
     * poster id is null also does not navigate.
     */
    private String otherUserId = null;

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }

    private String fansBarsId = "";

    public void setFansBarsId(String fansBarsId) {
        this.fansBarsId = fansBarsId;
    }

    /**
     * Keeps the collaborators for later binds. The link helper is fetched once through getInstance
     * and reused for every text that gets links.
     */
    public FandomRecyclerViewAdapter(Context context, VipiaoApplication app, BaseVModel baseVModel, FandomBottomVModel fandomBottomVModel) {
        mContext = context;
        mBaseVModel = baseVModel;
        this.app = app;
        this.fandomBottomVModel = fandomBottomVModel;
        mTextViewLinkUtils = TextViewLinkUtils.getInstance(context);

    }
    //头布局有一个条目+最后是一个加载布局
    @Override
    public int getItemCount() {

        // Adds one footer row, plus one header row when enabled. For example, 10 posts give 11
        // rows without a header and 12 rows with one. A non-null empty list still yields the extra
        // rows.
        return data == null ? 0 :
                !isAddHeaderView ?
                        data.size() + 1 :
                        data.size() + 1 + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Starts at 3, the value of GRID_TYPE. When the list is empty, every position is typed as
        // a grid row; onBindViewHolder finds no post for it and binds nothing, so no footer holder
        // is created in that state.
        int type = 3;
        if (!isAddHeaderView) {
            if (data == null || data.isEmpty()) {
                return GRID_TYPE;
            }
            // Without a header, indexes 0 to size-1 are posts and index size is the footer. For
            // example, 3 posts sit at 0, 1 and 2, and the footer is at 3.
            if (position == data.size()) {
                type = NOTHING_MORE;
            } else {
                // A post is a single-picture row only when its full-size image list has exactly
                // one entry. A null list, an empty list, or two or more images all give the grid
                // row.
                type = ((null != data.get(position).getImages() && data.get(position).getImages().size() == 1)) ? SINGLE_TYPE : GRID_TYPE;
            }
        } else {
            if (data == null || data.isEmpty()) {
                return GRID_TYPE;
            }
            // With a header, position 0 is the header, posts sit at 1 to size, and the footer is
            // at size+1. For example, 3 posts give the header at 0, posts at 1 to 3, and the
            // footer at 4.
            if (position == 0){
                //添加头布局
                type = HEADER_VIEW;
            }else if ( position == data.size()+1){
                type = NOTHING_MORE;
            } else {
                // Subtracts one to undo the header shift before reading the post's images.
                type = ((null != data.get(position-1).getImages() && data.get(position-1).getImages().size() == 1)) ? SINGLE_TYPE : GRID_TYPE;
            }
        }
        return type;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Each type inflates its own layout. An unknown code would leave holder null, but
        // getItemViewType only ever returns these four.
        switch (viewType) {
            case GRID_TYPE:
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fandom_recycler_item, parent, false);
                holder = new GridViewHolder(view);
                break;
            case SINGLE_TYPE:
                View view2 = LayoutInflater.from(parent.getContext()).inflate(R.layout.fandom_recycler_single_item, parent, false);
                holder = new SingleViewHolder(view2);
                break;
            case NOTHING_MORE:
                View footView = LayoutInflater.from(parent.getContext()).inflate(R.layout.foot_view, parent, false);
                holder = new FootViewHolder(footView);
                break;
            case HEADER_VIEW:
                View headerView = LayoutInflater.from(parent.getContext()).inflate(R.layout.fandom_recycler_view__header, parent, false);
                holder = new HeaderViewHolder(headerView);
                break;
        }
        return holder;
    }




    /**
     * Holder for a post with one picture. All child views are looked up once here and then
     * re-bound on every onBindViewHolder call.
     */
    public static class SingleViewHolder extends RecyclerView.ViewHolder {
        public final View mView;

        public ImageView mSinglePoster;
        public final View item_Split_line;
        public TextView fandom_tv_bar_name,header_time;
        public TextView fandom_content,fandom_click_like_tv;
        public MyTextView my_tv_fandom_content;
        public RelativeLayout fandom_comment, fandom_share,relativeLayout;
        public LikeButton likeButton;
        public ImageView fandom_follow;
        public ImageView fandom_top_tag;
        public ImageView cream_forums;
        public ImageView permission_flag_image;
        public TextView fandom_share_tv;
        public NetCircleImageView fandom_header;
        public TextView header_name;
        public TextView fandom_comment_tv;

        public SingleViewHolder(View view) {
            super(view);
            mView = view;
            mSinglePoster = (ImageView) view.findViewById(R.id.single_poster);
            fandom_header = (NetCircleImageView) view.findViewById(R.id.fandom_header);
            header_time = (TextView) view.findViewById(R.id.header_time);
            fandom_follow = (ImageView) view.findViewById(R.id.fandom_follow);
            permission_flag_image = (ImageView) view.findViewById(R.id.permission_flag_image);
            fandom_tv_bar_name = (TextView) view.findViewById(R.id.fandom_tv_bar_name);
            fandom_top_tag = (ImageView) view.findViewById(R.id.fandom_top_tag);
            fandom_share = (RelativeLayout) view.findViewById(R.id.fandom_share);
            likeButton = (LikeButton) view.findViewById(R.id.star_button);
            fandom_comment = (RelativeLayout) view.findViewById(R.id.fandom_comment);
            fandom_content = (TextView) view.findViewById(R.id.fandom_content);
            header_name = (TextView) view.findViewById(R.id.header_name);
            fandom_click_like_tv = (TextView)view.findViewById(R.id.fandom_click_like_tv);
            fandom_share_tv = (TextView) view.findViewById(R.id.fandom_share_tv);
            fandom_comment_tv = (TextView) view.findViewById(R.id.fandom_comment_tv);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.fandom_bottom_layout);
            cream_forums = (ImageView) view.findViewById(R.id.cream_forums);
            my_tv_fandom_content = (MyTextView) view.findViewById(R.id.my_tv_fandom_content);
            item_Split_line = view.findViewById(R.id.item_Split_line);
        }
    }

    /**
     * Holder for a post with zero or several pictures. It has the same header, content and
     * bottom-bar views as SingleViewHolder, but shows a NoScrollGridView instead of one ImageView.
     */
    public static class GridViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final View item_Split_line;

        public NoScrollGridView mGridView;
        public TextView fandom_tv_bar_name,header_time;
        public TextView fandom_content,fandom_click_like_tv;
        public MyTextView my_tv_fandom_content;
        public RelativeLayout fandom_comment, fandom_share,relativeLayout;
        public LikeButton likeButton;
        public ImageView fandom_follow;
        public ImageView fandom_top_tag;
        public ImageView cream_forums;
        public ImageView permission_flag_image;
        public TextView fandom_share_tv;
        public NetCircleImageView fandom_header;
        public TextView header_name;
        public TextView fandom_comment_tv;

        public GridViewHolder(View view) {
            super(view);
            mView = view;
            mGridView = (NoScrollGridView) view.findViewById(R.id.pic_grid);
            fandom_header = (NetCircleImageView) view.findViewById(R.id.fandom_header);
            fandom_follow = (ImageView) view.findViewById(R.id.fandom_follow);
            permission_flag_image = (ImageView) view.findViewById(R.id.permission_flag_image);
            fandom_top_tag = (ImageView) view.findViewById(R.id.fandom_top_tag);
            fandom_share = (RelativeLayout) view.findViewById(R.id.fandom_share);
            likeButton = (LikeButton) view.findViewById(R.id.star_button);
            fandom_comment = (RelativeLayout) view.findViewById(R.id.fandom_comment);
            fandom_content = (TextView) view.findViewById(R.id.fandom_content);
            fandom_tv_bar_name = (TextView) view.findViewById(R.id.fandom_tv_bar_name);
            header_time = (TextView) view.findViewById(R.id.header_time);
            fandom_click_like_tv = (TextView)view.findViewById(R.id.fandom_click_like_tv);
            fandom_share_tv = (TextView) view.findViewById(R.id.fandom_share_tv);
            fandom_comment_tv = (TextView) view.findViewById(R.id.fandom_comment_tv);
            header_name = (TextView) view.findViewById(R.id.header_name);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.fandom_bottom_layout);
            cream_forums = (ImageView) view.findViewById(R.id.cream_forums);
            my_tv_fandom_content = (MyTextView) view.findViewById(R.id.my_tv_fandom_content);
            item_Split_line = view.findViewById(R.id.item_Split_line);
        }
    }

    /**
     * Footer holder; onBindViewHolder shows exactly one of its two children, depending on hasMore.
     */
    public static class FootViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public final View nothing_foot_view;

        public final View more_foot_view;


        public FootViewHolder(View view) {
            super(view);
            mView = view;
            more_foot_view = view.findViewById(R.id.more_foot_view);
            nothing_foot_view = view.findViewById(R.id.nothing_foot_view);
        }
    }

    /**添加一个头布局**/
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        /**
         * Container that setLinearLayoutHeaderHotForms can fill with notice rows; onBindViewHolder
         * itself leaves it untouched.
         */
        public final LinearLayout ll_header_hot_forms;

        public HeaderViewHolder(View headerView) {
            super(headerView);
            mView = headerView;
            ll_header_hot_forms = (LinearLayout) headerView.findViewById(R.id.header_hot_forms);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        //获得正常的item数据
        FansPostModel.BodyItem model = null;
        if(!isAddHeaderView){//不需要添加头布局
            // Turns the position back into a post index. The footer and, with a header, position 0
            // fall outside the list and give null; the post branches below then bind nothing.
            model = position >= 0 && position < data.size()?getData().get(position):null;
        }else {
            //因为头布局有一个条目
            model = position >= 1 && (position-1)< data.size()?getData().get(position-1):null;
        }

        // Picks the collected or not-collected icon from is_collection == 1, then sets its bounds
        // to its minimum width and height.
        Drawable drawable = null;

        if (model != null) {
            if(model.getIs_collection() == 1){
                drawable = mContext.getResources().getDrawable(R.drawable.fandom_collection_p);
            }else {
                drawable = mContext.getResources().getDrawable(R.drawable.fandom_collection);
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }





        // The type is computed again from the position. It matches the holder created for that
        // position only while data and the header flag stay the same between creating and binding.
        switch (getItemViewType(position)) {
            case SINGLE_TYPE:
                //如果为单张图片时
                if (model != null) {
                    // Hides the divider under the last post. getItemCount()-2 is the last post row
                    // in both layouts: 3 posts give a count of 4 with the last post at 2 without a
                    // header, and a count of 5 with the last post at 3 with one.
                    SingleViewHolder holderSingle = (SingleViewHolder) holder;
                    //添加一个分割线
                    if(position ==(getItemCount() - 2) ){
                        holderSingle.item_Split_line.setVisibility(View.GONE);
                    }else {
                        holderSingle.item_Split_line.setVisibility(View.VISIBLE);
                    }
                    // Inside PersonalHomepageActivity the bottom layout is hidden; anywhere else
                    // it is shown again. Both branches are needed because a holder can carry the
                    // other state from an earlier bind.
                    if(mContext instanceof PersonalHomepageActivity){
                        holderSingle.relativeLayout.setVisibility(View.GONE);
                    }else {
                        holderSingle.relativeLayout.setVisibility(View.VISIBLE);
                    }
                    // Captures this bind's post for the listeners. Every listener is set again on
                    // each bind, so a recycled holder never acts on an older post.
                    final FansPostModel.BodyItem post= model;
                    holderSingle.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toFandomDetailsByPost(post);
                        }
                    });
                    // Avatar and nickname come only from poster info. The avatar is loaded through
                    // ImageLoadHelper and also through the view's own URL loading, with the
                    // default header drawable as placeholder and as error image.
                    if (model.getPoster_info() != null) {
                        ImageLoadHelper.loadPersonalHeader(holderSingle.fandom_header,model.getPoster_info().getHeader());
                        holderSingle.fandom_header.setImageUrl(model.getPoster_info().getHeader(), VolleyHelper.getImageLoader());
                        holderSingle.fandom_header.setDefaultImageResId(R.drawable.personal_header_default);
                        holderSingle.fandom_header.setErrorImageResId(R.drawable.personal_header_default);
                        holderSingle.header_name.setText(model.getPoster_info().getNick_name());
                    }
                    // Opens the poster's personal home unless the poster is otherUserId, so
                    // tapping an avatar on a user's own page stays on that page.
                    holderSingle.fandom_header.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if(!TextUtils.equals(post.getPoster(),otherUserId)){
                                ActivityNavigator.openPersonalHome(mContext, post.getPoster());
                            }
                        }
                    });
                    // Single rows always have exactly one full-size image (see getItemViewType),
                    // so the preview gets a copy of that list and starts at index 0.
                    holderSingle.mSinglePoster.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            ActivityNavigator.openBigPicPreview(mContext, new ArrayList<String>(post.getImages()), 0);
                        }
                    });


                    // The bar name appears only when isAddBarNameItem is set. Tapping it opens the
                    // bar homepage: with just the bar id from a personal homepage, and with an
                    // extra "yes" argument anywhere else.
                    if (isAddBarNameItem) {
                        holderSingle.fandom_tv_bar_name.setVisibility(View.VISIBLE);
                        holderSingle.fandom_tv_bar_name.setText(model.getBar_name());
                        Log.debug("bar_name", "bar_name:"+model.getBar_name());
                        holderSingle.fandom_tv_bar_name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(mContext instanceof PersonalHomepageActivity){
                                    ActivityNavigator.openFandomHomepage(mContext, post.getBar());
                                }else {
                                    ActivityNavigator.openFandomHomepage(mContext, post.getBar(),"yes");
                                }
                            }
                        });
                    } else {
                        holderSingle.fandom_tv_bar_name.setVisibility(View.GONE);
                    }
                    // is_elite == 1 shows the cream_forums badge; any other value hides it.
                    if(model.getIs_elite() == 1){
                        holderSingle.cream_forums.setVisibility(View.VISIBLE);
                    }else {
                        holderSingle.cream_forums.setVisibility(View.GONE);
                    }
                    // When poster info reports is_bar_owner 2 or 3, the text goes into MyTextView
                    // with links coloured link_url_text, and tapping a link calls setUrlLink.
                    // Otherwise the plain TextView shows the text. Both are capped at 3 lines, and
                    // the other view is hidden.
                    if(model.getPoster_info() !=null &&(model.getPoster_info().getIs_bar_owner() == 2 || model
                            .getPoster_info()
                            .getIs_bar_owner() == 3)){
                        holderSingle.fandom_content.setVisibility(View.GONE);
                        holderSingle.my_tv_fandom_content.setVisibility(View.VISIBLE);
                        holderSingle.my_tv_fandom_content.setMyMaxLines(3);

                        //给textview中的文字添加监听器
                        mTextViewLinkUtils.setLinkText(holderSingle.my_tv_fandom_content,
                                model.getText(),
                                0,
                                R.color.link_url_text,
                                new TextViewLinkUtils.OnUrlLinkClickListener() {
                                    @Override
                                    public void onLinkClick(View clickedView, String url) {
                                        setUrlLink(url);
                                    }
                                });
                    }else {
                        holderSingle.my_tv_fandom_content.setVisibility(View.GONE);
                        holderSingle.fandom_content.setVisibility(View.VISIBLE);
                        holderSingle.fandom_content.setMaxLines(3);
                        holderSingle.fandom_content.setText(model.getText());
                    }
                    // A count of zero shows a fixed label instead of "0"; any other count is shown
                    // as its number, so 12 lauds show "12".
                    holderSingle.fandom_click_like_tv.setText(model.getLauds()==0?"点赞":model.getLauds()+"");
                    holderSingle.fandom_comment_tv.setText(model.getComments()==0?"评论":model.getComments()+"");
                    holderSingle.fandom_share_tv.setText("分享");
                    // is_top == 1 shows the pinned tag; any other value hides it.
                    holderSingle.fandom_top_tag.setVisibility(model.getIs_top()==1?View.VISIBLE:View.GONE);
                    if(model.getPoster_info() != null){
                        // The flag is visible for is_bar_owner 3 or 2: value 3 uses official_flag
                        // and value 2 uses bar_owner_falag. Any other value hides it.
                        holderSingle.permission_flag_image.setVisibility(model.getPoster_info().getIs_bar_owner()==3?View.VISIBLE:model.getPoster_info().getIs_bar_owner()==2?View.VISIBLE:View.GONE);
                        if (model.getPoster_info().getIs_bar_owner() == 3) {
                            holderSingle.permission_flag_image.setImageResource(R.drawable.official_flag);
                        } else if (model.getPoster_info().getIs_bar_owner() == 2) {
                            holderSingle.permission_flag_image.setImageResource(R.drawable.bar_owner_falag);
                        }
                    }
                    // created_at is turned into relative text by DateUtils.formatRelativeDate.
                    String timeDesc = DateUtils.formatRelativeDate(model.getCreated_at());
                    holderSingle.header_time.setText(timeDesc);
                    holderSingle.fandom_follow.setVisibility(View.GONE);
                    // Like state comes from is_lauds == 1; the follow icon is always hidden in
                    // these rows.
                    holderSingle.likeButton.setLiked(model.getIs_lauds() == 1);

                    // Clears the picture and both tags before loading. A recycled holder then
                    // shows no stale picture, and late callbacks for the old URL fail the tag
                    // check below.
                    holderSingle.mSinglePoster.setImageDrawable(null);
                    holderSingle.mSinglePoster.setTag(null);
                    holderSingle.mView.setTag(null);
                    // A load starts only when the first small image exists and is not blank;
                    // otherwise the poster stays empty.
                    if(null != model.getS_images() && !model.getS_images().isEmpty()  && !TextHelper.isBlank(model.getS_images().get(0))){
                        final String sImage = model.getS_images().get(0);
                        // The item view's tag records which URL this bind expects. mView is the
                        // same view as holder.itemView, which the callback checks.
                        holderSingle.mView.setTag(sImage);
                        // Load errors are ignored, so a failed picture just leaves the poster
                        // empty.
                        VolleyHelper.getImageLoader().get(sImage, new ImageLoader.ImageListener() {
                            @Override
                            public void onErrorResponse(VolleyError vError) {
                            }
                            @Override
                            public void onResponse(ImageLoader.ImageContainer imgContainer, boolean isFromMemCache) {
                                // Skips responses that carry no bitmap, since Volley's ImageLoader
                                // can answer first with an empty container while the request runs.
                                // Also skips responses for a URL this holder no longer shows after
                                // being recycled.
                                if (imgContainer.getBitmap() != null && sImage.equals(holder.itemView.getTag())) {
                                    SingleViewHolder holderSingle = (SingleViewHolder) holder;
                                    // The thumbnail size is worked out by ImageUtils from the
                                    // bitmap and written straight into the layout params;
                                    // requestLayout below applies it.
                                    holderSingle.mSinglePoster.getLayoutParams().width = ImageUtils.computeThumbWidth(mContext, imgContainer.getBitmap());
                                    holderSingle.mSinglePoster.getLayoutParams().height = ImageUtils.computeThumbHeight(mContext, imgContainer.getBitmap());
                                    // The bitmap is kept in the poster's tag, so a repeated
                                    // response with the same bitmap does not trigger another
                                    // layout pass.
                                    if (holderSingle.mSinglePoster.getTag() == null || !holderSingle.mSinglePoster.getTag().equals(imgContainer.getBitmap())) {
                                        holderSingle.mSinglePoster.requestLayout();
                                        holderSingle.mSinglePoster.setTag(imgContainer.getBitmap());
                                        holderSingle.mSinglePoster.setImageBitmap(imgContainer.getBitmap());
                                        holderSingle.mSinglePoster.setTag(imgContainer.getBitmap());
                                    }
                                }
                            }
                        });
                    }
                    // Share, like and comment listeners are set again on every bind, so each one
                    // acts on the post shown now.
                    holderSingle.fandom_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareOnClick(post);
                        }
                    });
                    holderSingle.likeButton.setOnLikeListener(new OnLikeListener() {
                        @Override
                        public void liked(LikeButton likeButton) {
                            // When app.checkLoginStatusToLogin returns false, the like is undone
                            // on the button. Otherwise laudsFandom is sent with bar, id,
                            // created_at and 1, provided a FandomBottomVModel was supplied.
                            if (!app.checkLoginStatusToLogin(mContext)) {
                                holderSingle.likeButton.setLiked(false);
                            }else {
                                if (fandomBottomVModel != null) {
                                    //表示点赞
                                    fandomBottomVModel.laudsFandom(post.getBar(),post.getId(),post.getCreated_at(),1);
                                }
                            }
                        }

                        @Override
                        public void unLiked(LikeButton likeButton) {
                            // Unliking does not go through: if the login check passes, the button
                            // is switched back on and a short toast is shown. If the check fails,
                            // the button stays off.
                            if (!app.checkLoginStatusToLogin(mContext)) {
                            }else {
                                holderSingle.likeButton.setLiked(true);
                                Toast.makeText(mContext,"您已经赞过了",Toast.LENGTH_SHORT).show();
                            }
                        }
                    });

                    // The comment button opens the same details screen as tapping the row, but
                    // also passes is_show_soft = true.
                    holderSingle.fandom_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toFandomDetails(post);
                        }
                    });
                }

                break;
            case GRID_TYPE:
                if (model != null) {
                    // Grid rows follow the same binding steps as single rows; the differences are
                    // the picture grid and how missing poster info is handled.
                    GridViewHolder holderGrid = (GridViewHolder) holder;
                    //添加一个分割线
                    if(position ==(getItemCount() - 2) ){
                        holderGrid.item_Split_line.setVisibility(View.GONE);
                    }else {
                        holderGrid.item_Split_line.setVisibility(View.VISIBLE);
                    }
                    // Same rule as the single row: no bottom layout inside
                    // PersonalHomepageActivity, and it is shown again anywhere else.
                    if(mContext instanceof PersonalHomepageActivity){
                        holderGrid.relativeLayout.setVisibility(View.GONE);
                    }else {
                        holderGrid.relativeLayout.setVisibility(View.VISIBLE);
                    }
                    // Bar name label, shown and made tappable only when isAddBarNameItem is set;
                    // the tap opens the bar homepage just as in the single row.
                    if (isAddBarNameItem) {
                        holderGrid.fandom_tv_bar_name.setVisibility(View.VISIBLE);
                        holderGrid.fandom_tv_bar_name.setText(model.getBar_name());
                        final FansPostModel.BodyItem post = model;
                        holderGrid.fandom_tv_bar_name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if(mContext instanceof PersonalHomepageActivity){
                                    ActivityNavigator.openFandomHomepage(mContext, post.getBar());
                                }else {
                                    ActivityNavigator.openFandomHomepage(mContext, post.getBar(),"yes");
                                }
                            }
                        });
                    } else {
                        holderGrid.fandom_tv_bar_name.setVisibility(View.GONE);
                    }
                    if(model.getIs_elite() == 1){
                        holderGrid.cream_forums.setVisibility(View.VISIBLE);
                    }else {
                        holderGrid.cream_forums.setVisibility(View.GONE);
                    }
                    // When poster info is missing, this branch falls back to the plain text view
                    // and hides the permission flag. When it is present, is_bar_owner 2 or 3
                    // chooses the link-enabled text and the flag image, as in the single row.
                    if(model.getPoster_info() != null){
                        if(model.getPoster_info().getIs_bar_owner() == 2 || model.getPoster_info().getIs_bar_owner() == 3)
                        {
                            holderGrid.fandom_content.setVisibility(View.GONE);
                            holderGrid.my_tv_fandom_content.setVisibility(View.VISIBLE);
                            holderGrid.my_tv_fandom_content.setMyMaxLines(3);

                            //给textview中的文字添加监听器
                            mTextViewLinkUtils.setLinkText(holderGrid.my_tv_fandom_content,
                                    model.getText(),
                                    0,
                                    R.color.link_url_text,
                                    new TextViewLinkUtils.OnUrlLinkClickListener() {
                                        @Override
                                        public void onLinkClick(View clickedView, String url) {
                                            setUrlLink(url);
                                        }
                                    });
                        }else{
                            holderGrid.my_tv_fandom_content.setVisibility(View.GONE);
                            holderGrid.fandom_content.setVisibility(View.VISIBLE);
                            holderGrid.fandom_content.setMaxLines(3);
                            holderGrid.fandom_content.setText(model.getText());
                        }
                        holderGrid.permission_flag_image.setVisibility(model.getPoster_info().getIs_bar_owner()==3?View.VISIBLE:model.getPoster_info().getIs_bar_owner()==2?View.VISIBLE:View.GONE);
                        if (model.getPoster_info().getIs_bar_owner() == 3) {
                            holderGrid.permission_flag_image.setImageResource(R.drawable.official_flag);
                        } else if (model.getPoster_info().getIs_bar_owner() == 2) {
                            holderGrid.permission_flag_image.setImageResource(R.drawable.bar_owner_falag);
                        }
                    }else{
                        holderGrid.my_tv_fandom_content.setVisibility(View.GONE);
                        holderGrid.fandom_content.setVisibility(View.VISIBLE);
                        holderGrid.fandom_content.setMaxLines(3);
                        holderGrid.fandom_content.setText(model.getText());
                        holderGrid.permission_flag_image.setVisibility(View.GONE);
                    }
                    // Zero counts show fixed labels, and other counts show their number, matching
                    // the single row.
                    holderGrid.fandom_click_like_tv.setText(model.getLauds()==0?"点赞":model.getLauds()+"");
                    holderGrid.fandom_comment_tv.setText(model.getComments()==0?"评论":model.getComments()+"");
                    holderGrid.fandom_share_tv.setText("分享");
                    holderGrid.fandom_top_tag.setVisibility(model.getIs_top()==1?View.VISIBLE:View.GONE);
                    holderGrid.fandom_follow.setVisibility(View.GONE);
                    // Like state comes from is_lauds == 1, the follow icon stays hidden, and
                    // created_at is shown as relative text.
                    holderGrid.likeButton.setLiked(model.getIs_lauds() == 1);
                    String timeDesc = DateUtils.formatRelativeDate(model.getCreated_at());
                    holderGrid.header_time.setText(timeDesc);
                    // The avatar and nickname are set only when poster info exists, using the
                    // default header drawable as placeholder and error image.
                    if(model.getPoster_info() != null){
                        ImageLoadHelper.loadPersonalHeader(holderGrid.fandom_header,model.getPoster_info().getHeader());
                        holderGrid.fandom_header.setImageUrl(model.getPoster_info().getHeader(), VolleyHelper.getImageLoader());
                        holderGrid.fandom_header.setDefaultImageResId(R.drawable.personal_header_default);
                        holderGrid.fandom_header.setErrorImageResId(R.drawable.personal_header_default);
                        holderGrid.header_name.setText(model.getPoster_info().getNick_name());
                    }

                    // Captures this bind's post for the row, avatar, share, like and comment
                    // listeners below.
                    final FansPostModel.BodyItem post = model;
                    holderGrid.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            toFandomDetailsByPost(post);
                        }
                    });
                    // Opens the poster's personal home unless the poster is otherUserId.
                    holderGrid.fandom_header.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {

                            if(!TextUtils.equals(post.getPoster(),otherUserId)){
                                ActivityNavigator.openPersonalHome(mContext, post.getPoster());
                            }
                        }
                    });
                    holderGrid.fandom_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareOnClick(post);
                        }

                    });
                    // Liking checks login first: a failed check undoes the tap on the button,
                    // while a passed check sends laudsFandom with 1.
                    holderGrid.likeButton.setOnLikeListener(new OnLikeListener() {
                        @Override
                        public void liked(LikeButton likeButton) {
                            if (!app.checkLoginStatusToLogin(mContext)) {
                                holderGrid.likeButton.setLiked(false);
                            }else {
                                if (fandomBottomVModel != null) {
                                    fandomBottomVModel.laudsFandom(post.getBar(),post.getId(),post.getCreated_at(),1);
                                }
                            }
                        }

                        @Override
                        public void unLiked(LikeButton likeButton) {
                            // Here unliking always switches the button back on and shows the
                            // toast, with no login check.
                            holderGrid.likeButton.setLiked(true);
                            Toast.makeText(mContext,"您已经赞过了",Toast.LENGTH_SHORT).show();
                        }
                    });

                    holderGrid.fandom_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toFandomDetails(post);
                        }
                    });

                    // Thumbnails come from the small images. The preview list uses the full-size
                    // images, or the small ones when the full-size list is null. A new
                    // FandomPicAdapter is built on each bind and also handles item taps.
                    if (model.getS_images() != null) {
                        FandomPicAdapter picAdapter = new FandomPicAdapter(mContext);
                        ArrayList<String> smallImageList =new ArrayList<>(model.getS_images());
                        picAdapter.setBigData(new ArrayList<>(model.getImages() != null ? model.getImages() : model.getS_images()));
                        picAdapter.setData(smallImageList);
                        holderGrid.mGridView.setAdapter(picAdapter);
                        holderGrid.mGridView.setNumColumns(3);
                        holderGrid.mGridView.setOnItemClickListener(picAdapter);
                        // Column width is a third of the screen minus 48dp. For example, a 1080px
                        // screen at density 3 gives 1080/3 - 144 = 216px.
                        holderGrid.mGridView.setColumnWidth(DisplayUtils.getScreenWidth(mContext) / 3 - DisplayUtils.dpToPx(mContext, 48));
                    } else {
                        // Clears the adapter and the tap listener, so a recycled grid does not
                        // keep the previous post's pictures.
                        holderGrid.mGridView.setAdapter(null);
                        holderGrid.mGridView.setOnItemClickListener(null);
                    }


                }
                break;

            case NOTHING_MORE:
                //如果为FootView
                FootViewHolder footViewHolder = (FootViewHolder) holder;
                // With hasMore set, the loading view shows; once setHasMore(false) has refreshed
                // this row, the end-of-list view shows instead.
                if (hasMore) {
                    footViewHolder.more_foot_view.setVisibility(View.VISIBLE);
                    footViewHolder.nothing_foot_view.setVisibility(View.GONE);
                } else {
                    footViewHolder.more_foot_view.setVisibility(View.GONE);
                    footViewHolder.nothing_foot_view.setVisibility(View.VISIBLE);
                }
                break;
            case HEADER_VIEW:
                // The header holder is not filled during binding; its rows come from
                // setLinearLayoutHeaderHotForms.
                HeaderViewHolder headerViewHolder = (HeaderViewHolder) holder;
                break;
        }
    }
    /**
     * Opens CommonWebViewActivity with the tapped link under the "url_key" extra.
     */
    private void setUrlLink(String url){
        Intent intent = new Intent(mContext,CommonWebViewActivity.class);
        intent.putExtra("url_key", url);
        mContext.startActivity(intent);
    }

    /**
     * Opens FandomDetailsActivity with bar_id, post_id and create_at taken from the post. Notice
     * rows in the header call this with a post built from just those three fields.
     */
    private void toFandomDetailsByPost(FansPostModel.BodyItem post){
        Intent intent = new Intent(mContext, FandomDetailsActivity.class);
        intent.putExtra("bar_id", post.getBar());
        intent.putExtra("post_id", post.getId());
        intent.putExtra("create_at",post.getCreated_at());
        mContext.startActivity(intent);
    }
    /**
     * Same extras as toFandomDetailsByPost, plus is_show_soft = true; it is used by the comment
     * buttons.
     */
    private void toFandomDetails(FansPostModel.BodyItem post) {
        Intent intent = new Intent(mContext, FandomDetailsActivity.class);
        intent.putExtra("bar_id", post.getBar());
        intent.putExtra("post_id", post.getId());
        intent.putExtra("create_at",post.getCreated_at());
        intent.putExtra("is_show_soft", true);
        mContext.startActivity(intent);
    }

    /**
     * Writes the share type and post id into static ShareConfig fields. They are process-wide, so
     * each share tap overwrites the values from the one before.
     */
    private void shareOnClick(FansPostModel.BodyItem model) {

        ShareConfig.shareType = 4;
        ShareConfig.postId = model.getId();
        // The share picture is the first small image when it exists and is not blank; otherwise it
        // is the app's default icon.
        if (model != null && null != model.getS_images() && !model.getS_images().isEmpty()  && !TextHelper.isBlank(model.getS_images().get(0)))  {

            shareH5("【" + model.getBar_name() + "】", model.getText(), model.getBar(), model.getId(), model.getS_images().get(0));

        } else {
            shareH5("【" + model.getBar_name() + "】", model.getText(), model.getBar(), model.getId(), app.getDefaultIcon());
        }
    }

    /**
     * 收藏事件监听
     */
    private void collectionClick(View v, FansPostModel.BodyItem model) {
        // Does nothing without a FandomBottomVModel. A view that is not selected sends
        // collectionFandom with 1; a selected view sends it with 0.
        if (fandomBottomVModel != null) {
            if (!v.isSelected()) {
                //表示收藏
                fandomBottomVModel.collectionFandom(model.getPoster(),model.getId(),model.getBar(),model.getCreated_at(),1);
            } else {
                //表示消除
                fandomBottomVModel.collectionFandom(model.getPoster(),model.getId(),model.getBar(),model.getCreated_at(),0);
            }
        }
    }
    /**
     * 分享到的相关信息
     */
    private void shareH5(String fandomName, String comment, String barId, String postId, String smallImage) {
        // The link is plain string concatenation of the mobile base URL with the logged-in user
        // id, the bar id and the post id as query parameters, without encoding.
        String shareUrl = UrlConstants.mobileBaseUrl + "postDetail.html?user_id=" + app.getLoginUserId() + "&bar_id=" + barId + "&id=" + postId;
        // The title wraps the bracketed bar name in fixed text, and the summary is the post text
        // shortened by getCorrectContent.
        ShareModel model = new ShareModel("悦看" + fandomName + "粉丝圈", getCorrectContent(comment), shareUrl, smallImage);
        new ShareUtils(mContext, model).show();
    }

    /**
     * 得到正确的主题
     */
    private String getCorrectContent(String comment) {
        // Blank text is replaced by a fixed invitation sentence. Text of 20 or more characters
        // keeps its first 20 and gets "..." appended, so a 25-character text becomes 23 characters
        // and a 20-character text becomes 23 as well.
        String content = comment;
        if (TextHelper.isBlank(content)) {
            content = "小伙伴们快来围观吧";
        } else {

            if (content.length() >= 20) {

                content = content.substring(0, 20) + "...";

            }
        }
        return content;
    }

    /**
     * @Description: 刷新粉丝圈热门通知
     */
    public void setLinearLayoutHeaderHotForms(LinearLayout ll_header) {
            // Does work only while is_flush_notice is true. It then removes every child and, when
            // there are notices, rebuilds one row and one divider per notice in list order.
            Log.debug("flush_noticce","设置粉丝圈首页热门头布局");
        if (!is_flush_notice) {
            Log.debug("flush_noticce","is_flush_notice"+"不刷新");
            return;
        }
        //去除之前的子布局
        Log.debug("flush_noticce","is_flush_notice"+"刷新了");
        ll_header.removeAllViews();
        // With no notices, the container is left empty after the clear above.
        if (null == noticeItemList || noticeItemList.size() == 0) {
            Log.debug("flush_noticce","noticeItemList没数据");
            return;
        }

        // Each notice gets an inflated row built from its label image, title and comment count.
        for (int i = 0; i < noticeItemList.size(); i++) {
            //动态设置头布局的数据：并设置条目的事件监听
            final FansHotPostModel.NoticeItem noticeItem = noticeItemList.get(i);

            final View view = View.inflate(mContext, R.layout.recy_view__hot_item, null);
            // A tap builds a minimal post holding only the notice's id, created_at and bar id,
            // which is all toFandomDetailsByPost reads.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //设置点击事件：点击用来跳转到新的界面
                    //首先构建必要参数
                    FansPostModel.BodyItem post = new FansPostModel.BodyItem();
                    post.setId(noticeItem.getId());
                    post.setCreated_at(noticeItem.getCreated_at());
                    post.setBar(noticeItem.getBar_id());
                    toFandomDetailsByPost(post);
                }
            });

            NetworkImageView headerIcon = (NetworkImageView) view.findViewById(R.id.image_header);
            // The label image is loaded through Volley's shared ImageLoader.
            headerIcon.setImageUrl(noticeItem.getLabel_img(), VolleyHelper.getImageLoader());
            //content
            TextView headerContent = (TextView) view.findViewById(R.id.tv_header_content);
            headerContent.setText(noticeItem.getTitle());

            //评论数
            TextView headerCommentCount = (TextView) view.findViewById(R.id.tv_header_comment_count);
            headerCommentCount.setText(noticeItem.getComments());

            // The row is added first and its divider right after it, so rows and dividers
            // alternate.
            ll_header.addView(view);
            //设置分割线
            TextView tv = new TextView(mContext);
            // The last notice gets a taller ds16 light-gray divider that closes the header; the
            // others get a ds1 divider with no colour set.
            if (i == noticeItemList.size() - 1) {
                tv.setHeight(mContext.getResources().getDimensionPixelSize(R.dimen.ds16));
                tv.setBackgroundColor(mContext.getResources().getColor(R.color.light_gray));
            } else {
                tv.setHeight(mContext.getResources().getDimensionPixelSize(R.dimen.ds1));
            }
            ll_header.addView(tv);
        }
    }

}
