/*
 * Turns a list of fan-circle posts into RecyclerView rows, using one of three layouts chosen from
 * each post's image count. The caller hands in the post list with setData and may set a poster id
 * to filter with setOtherUserId. onBindViewHolder fills each row with the poster's avatar and
 * name, the circle name, the text, counters, badges and images. Click listeners on each row open
 * the post detail screen, the poster's homepage, the circle homepage, an image preview, a share
 * dialog or an in-app web page. Likes are sent through the optional FandomBottomVModel. The share
 * and link URLs append the logged-in user id taken from the application object.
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
import com.evveno.vipiao.R;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.activity.CommonWebViewActivity;
import com.evveno.vipiao.activity.FandomDetailsActivity;
import com.evveno.vipiao.activity.PersonalHomepageActivity;
import com.evveno.vipiao.model.FansPostModel;
import com.evveno.vipiao.model.ShareModel;
import com.evveno.vipiao.model.bean.HomepageBean;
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

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * Rows are bound straight from the data list; the adapter keeps no per-row state of its own beyond
 * the view holders.
 */
public class HotFandomPostsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private Context mContext;
    /**
     * Holds the caller's list itself, not a copy; item count and view types are read from it on
     * each call.
     */
    private List<FansPostModel.BodyItem> data;
    /**
     * Supplies the logged-in user id for share and link URLs, and the fallback share icon when a
     * post has no thumbnail.
     */
    private VipiaoApplication app;
    public HomepageBean.DataEntity homeData;

    /**
     * 是否添加粉丝圈名称
     */
    private boolean isAddBarNameItem;

    /**
     * 要过滤的用户的ID
     */
    private CharSequence otherUserId=null;

    /**
     * Returns the same list instance passed to setData, so changes to it are seen by the adapter.
     */
    public List<FansPostModel.BodyItem> getData() {
        return data;
    }

    private BaseVModel mBaseVModel;
    /**
     * Stays null when the two-argument constructor is used; in that case liking a post only
     * changes the button and sends no request.
     */
    private FandomBottomVModel fandomBottomVModel;

    /**
     * 添加图片链接点击事件
     */
    private TextViewLinkUtils mTextViewLinkUtils;

    /**
     * Builds an adapter with no view models, so like and collection taps have nothing to send
     * through.
     */
    public HotFandomPostsAdapter(VipiaoApplication app, Context mContext) {
        this.app = app;
        this.mContext = mContext;
        mTextViewLinkUtils = TextViewLinkUtils.getInstance(mContext);
    }

    /**
     * Use this form when likes and collections must reach the server through fandomBottomVModel.
     */
    public HotFandomPostsAdapter(VipiaoApplication app,Context mContext, BaseVModel baseVModel, FandomBottomVModel fandomBottomVModel) {
        this.app = app;
        this.mContext = mContext;
        this.mBaseVModel = baseVModel;
        this.fandomBottomVModel = fandomBottomVModel;
        mTextViewLinkUtils = TextViewLinkUtils.getInstance(mContext);
    }

    /**
     * 数据来源
     *
     * @param homeData
     */
    public void setHomeData(HomepageBean.DataEntity homeData) {
        // Stored for getHomeData only; nothing in the binding path reads it.
        this.homeData = homeData;
        homeData.getPrograms();
        homeData.getBanners();
    }

    public HomepageBean.DataEntity getHomeData() {
        return homeData;
    }

    /**
     * onBindViewHolder resets this flag to true before each row is bound, so a value set here does
     * not survive to the binding of any row.
     */
    public boolean isAddBarNameItem() {
        return isAddBarNameItem;
    }

    public void setAddBarNameItem(boolean isAddBarNameItem) {
        this.isAddBarNameItem = isAddBarNameItem;
    }

    /**
     * Compared with each post's poster id in the avatar click handlers; a match suppresses opening
     * that user's homepage.
     */
    public CharSequence getOtherUserId() {
        return otherUserId;
    }

    public void setOtherUserId(CharSequence otherUserId) {
        this.otherUserId = otherUserId;
    }

    /**
     * Only stores the list; nothing here notifies the RecyclerView, so the caller must trigger the
     * refresh.
     */
    public void setData(List<FansPostModel.BodyItem> data) {
        this.data = data;
    }

    /**
     * A null list yields zero rows, so onBindViewHolder is not called until setData supplies a
     * list.
     */
    @Override
    public int getItemCount() {
//        判断是否有数据
        return data == null ? 0 : data.size();
    }

    /**
     * 根据返回的type来设置item
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        //判断是否有数据
        if (data == null || data.size() == position) {
            // With getItemCount equal to data.size(), a position equal to the size is never
            // requested for a non-null list.
            return LAST_TYPE;
        }
        //判断多图和单图的类型
        if (data.get(position).getImages() != null && data.get(position).getImages().size() == 1) {
            // Exactly one full-size image selects the single-image layout, which sizes its picture
            // to the loaded bitmap.
            return SINGLE_TYPE;
        }
        // A null image list or any count other than one, including zero, falls through to the grid
        // layout.
        return GRID_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View types other than the three constants leave this null.
        RecyclerView.ViewHolder holder = null;
        View view;
        // Each view type inflates its own layout, and the matching holder looks up the views that
        // layout provides.
        switch (viewType) {
            case GRID_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fandom_recycler_item, parent, false);
                holder = new GridViewHolder(view);
                break;
            case SINGLE_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fandom_recycler_single_item, parent, false);
                holder = new SingleViewHolder(view);
                break;
            case LAST_TYPE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fandom_recycler_no_data, parent, false);
                holder = new NoDataViewHolder(view);
                break;
        }
        // The holder returned here is cast back to the same class in onBindViewHolder by switching
        // on the same view type.
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A position past the end falls back to index 0, so the lookup below does not go out of
        // range.
        int i = position < data.size() ? position : 0;
        final FansPostModel.BodyItem item = data.get(i);
        if (item != null) {
            //是否收藏标志
            Drawable isCollectionItem;
            // The collection flag picks a selected or unselected drawable; the bounds are then set
            // from the drawable's own minimum size.
            if(item.getIs_collection()==1){
                isCollectionItem=mContext.getResources().getDrawable(R.drawable.fandom_collection_p);
            }else {
                isCollectionItem=mContext.getResources().getDrawable(R.drawable.fandom_collection);
            }
            isCollectionItem.setBounds(0, 0, isCollectionItem.getMinimumWidth(), isCollectionItem.getMinimumHeight());
        }
        // Forces the circle-name label on for every row. Both the grid and single branches below
        // test this flag, so both show the name.
        isAddBarNameItem = true;

        final GridViewHolder  gridHolder;
        final SingleViewHolder singleHolder;
        switch (getItemViewType(position)) {
            case GRID_TYPE:
                if (item != null) {
                    gridHolder = (GridViewHolder) holder;
                    /**
                     * 分割线设置
                     */
                    gridHolder.item_Split_line.setVisibility(data.size() - 1 == position ? GONE : VISIBLE);
                    // On the personal homepage screen the bottom action layout of each post is
                    // hidden.
                    if(mContext instanceof PersonalHomepageActivity)
                    {
                        gridHolder.relativeLayout.setVisibility(GONE);
                    }else {
                        gridHolder.relativeLayout.setVisibility(VISIBLE);
                    }
                    // The click on the circle name passes the post's bar id to open that circle's
                    // homepage.
                    if (isAddBarNameItem) {
                        gridHolder.fandom_tv_bar_name.setVisibility(VISIBLE);
                        gridHolder.fandom_tv_bar_name.setText(item.getBar_name());
//                    添加到指定的粉丝圈
                        gridHolder.fandom_tv_bar_name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //启动粉丝圈首页activity
                                ActivityNavigator.openFandomHomepage(mContext, item.getBar());
                            }
                        });
                    } else {
                        gridHolder.fandom_tv_bar_name.setVisibility(GONE);
                    }
                    /**添加精华帖子标识*/
                    gridHolder.cream_forums.setVisibility(item.getIs_elite() == 1 ? VISIBLE : GONE);

                    // A missing poster_info counts as level 0, which takes the plain-text branch
                    // and hides the badge.
                    int barOwnerLevel = item.getPoster_info() != null ? item.getPoster_info().getIs_bar_owner() : 0;
                    // Levels 2 and 3 use MyTextView with clickable links routed to setUrlLink.
                    // Every other level shows plain text in the ordinary TextView. In each case
                    // only one of the two views is visible, and both are limited to 3 lines.
                    if (barOwnerLevel == 2 || barOwnerLevel == 3) {
                        gridHolder.fandom_content.setVisibility(GONE);
                        gridHolder.my_tv_fandom_content.setVisibility(VISIBLE);
                        gridHolder.my_tv_fandom_content.setMyMaxLines(3);
                        mTextViewLinkUtils.setLinkText(gridHolder.my_tv_fandom_content, item.getText(), 0, R.color.link_url_text, new TextViewLinkUtils.OnUrlLinkClickListener() {
                            @Override
                            public void onLinkClick(View view, String url) {
                                setUrlLink(url);
                            }
                        });
                    } else {
                        gridHolder.my_tv_fandom_content.setVisibility(GONE);
                        gridHolder.fandom_content.setVisibility(VISIBLE);
                        gridHolder.fandom_content.setMaxLines(3);
                        gridHolder.fandom_content.setText(item.getText());
                    }

                    // Zero counts show a fixed label instead of the digit 0. Example: 5 likes and
                    // 0 comments show "5" and the comment label.
                    gridHolder.fandom_click_like_tv.setText(item.getLauds() == 0 ? "点赞" : "" + item.getLauds());
                    gridHolder.fandom_comment_tv.setText(item.getComments() == 0 ? "评论" : "" + item.getComments());
                    gridHolder.fandom_share_tv.setText("分享");

                    //设置帖子置顶标志
                    gridHolder.fandom_top_tag.setVisibility(item.getIs_top() == 1 ? View.VISIBLE : View.GONE);

                    //                    设置荣誉标识
                    gridHolder.permission_flag_image.setVisibility((barOwnerLevel == 3 || barOwnerLevel == 2) ? VISIBLE : GONE);
                    // Level 3 selects the official_flag drawable and level 2 the bar_owner_falag
                    // drawable. Other levels hide the badge on the line above.
                    if (barOwnerLevel == 3) {
                        gridHolder.permission_flag_image.setImageResource(R.drawable.official_flag);
                    } else if (barOwnerLevel == 2) {
                        gridHolder.permission_flag_image.setImageResource(R.drawable.bar_owner_falag);
                    }
                    //                    时间转换
                    String createdTime = DateUtils.formatRelativeDate(item.getCreated_at());
                    // The creation time comes back from DateUtils.formatRelativeDate as relative
                    // text. The same raw created_at value is passed to the like request and the
                    // detail screen.
                    gridHolder.header_time.setText(createdTime);
                    //                  是否关注标签
                    gridHolder.fandom_follow.setVisibility(View.GONE);

//            是否点赞标识
                    gridHolder.likeButton.setLiked(item.getIs_lauds() == 1);
                    // When poster_info is null the avatar and name keep whatever the recycled
                    // holder last showed.
                    if (item.getPoster_info() != null) {
                        ImageLoadHelper.loadPersonalHeader( gridHolder.fandom_header,item.getPoster_info().getHeader());
                        // The Volley image loader fetches the avatar URL. The default and error
                        // resources give the same placeholder while loading and when the load
                        // fails.
                        gridHolder.fandom_header.setImageUrl(item.getPoster_info().getHeader(), VolleyHelper.getImageLoader());
                        gridHolder.fandom_header.setDefaultImageResId(R.drawable.personal_header_default);
                        gridHolder.fandom_header.setErrorImageResId(R.drawable.personal_header_default);
                        gridHolder.header_name.setText(item.getPoster_info().getNick_name());
                    }

                    // Tapping anywhere on the row and tapping the comment area both open the
                    // detail screen for this post.
                    gridHolder.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //        跳转到帖子详情
                            toFandomDetails(item);
                        }
                    });

                    //单击用户头像进入该用户主页
                    gridHolder.fandom_header.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // TextUtils.equals is null-safe, so a null poster id with a null
                            // filter also counts as a match and does nothing.
                            if (!TextUtils.equals(item.getPoster(), otherUserId)) {
                                ActivityNavigator.openPersonalHome(mContext, item.getPoster());
                            }
                        }
                    });
                    //                  点击分享
                    gridHolder.fandom_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            shareOnClick(item);
                        }
                    });
//                  点击点赞
                    gridHolder.likeButton.setOnLikeListener(new OnLikeListener() {
                        @Override
                        public void liked(LikeButton likeButton) {
                            if (fandomBottomVModel != null) {
                                // Sends the like with action value 1, identified by bar id, post
                                // id and creation time; the button has already flipped locally.
                                fandomBottomVModel.laudsFandom(item.getBar(), item.getId(), item.getCreated_at(), 1);
                            }
                        }

                        @Override
                        public void unLiked(LikeButton likeButton) {
//                        取消点赞，只能显示已点过赞
                            gridHolder.likeButton.setLiked(true);
                            // Un-liking is not supported: the button is put back to liked and a
                            // toast tells the user it was already liked.
                            Toast.makeText(mContext, "您已点过赞了!", Toast.LENGTH_SHORT).show();
                        }
                    });

//                   点击评论
                    gridHolder.fandom_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            toFandomDetails(item);
                        }
                    });
                    //                  图片显示
                    if (item.getS_images() != null) {
                        // A new FandomPicAdapter is built on every bind, so the grid never shows a
                        // previous post's thumbnails.
                        FandomPicAdapter adapter = new FandomPicAdapter(mContext);
                        final ArrayList<String> list = new ArrayList<>(item.getS_images());
                        // The preview list uses full images when present, else the thumbnails.
                        // This lets a tap on a thumbnail open a larger version when one exists.
                        final ArrayList<String> bigData = new ArrayList<>(item.getImages() != null ? item.getImages() : item.getS_images());
                        //                  获取到数据给adapter
                        adapter.setBigData(bigData);
                        adapter.setData(list);
                        //                    添加给gridView
                        gridHolder.mGridView.setAdapter(adapter);
                        // The grid is fixed at 3 columns, and the adapter itself handles item
                        // clicks.
                        gridHolder.mGridView.setNumColumns(3);
                        //                    添加itemClick
                        gridHolder.mGridView.setOnItemClickListener(adapter);
                        // Each column is a third of the screen width minus 48dp. Example: on a
                        // 1080px-wide screen at density 3, 1080 / 3 − 144 = 216px.
                        gridHolder.mGridView.setColumnWidth(DisplayUtils.getScreenWidth(mContext) / 3 - DisplayUtils.dpToPx(mContext, 48));

                    } else {
                        // Clearing the adapter stops a recycled holder from showing the previous
                        // post's thumbnails when this post has none.
                        gridHolder.mGridView.setAdapter(null);
                    }
                }
                break;
            case SINGLE_TYPE:
                if (item != null) {
                    singleHolder = (SingleViewHolder) holder;
                    /**
                     * 分割线设置
                     */
                    singleHolder.item_Split_line.setVisibility(data.size() - 1 == position ? GONE : VISIBLE);
                    // Same rule as the grid branch: the bottom action layout is hidden on the
                    // personal homepage screen.
                    if(mContext instanceof PersonalHomepageActivity)
                    {
                        singleHolder.relativeLayout.setVisibility(GONE);
                    }else {
                        singleHolder.relativeLayout.setVisibility(VISIBLE);
                    }

                    //        跳转到帖子详情
                    singleHolder.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toFandomDetails(item);
                        }
                    });
                    // Avatar, name and click handling below match the grid branch; this layout
                    // differs only in its single picture.
                    if (item.getPoster_info() != null) {
                        ImageLoadHelper.loadPersonalHeader(singleHolder.fandom_header,item.getPoster_info().getHeader());
                        singleHolder.fandom_header.setImageUrl(item.getPoster_info().getHeader(), VolleyHelper.getImageLoader());
                        singleHolder.fandom_header.setDefaultImageResId(R.drawable.personal_header_default);
                        singleHolder.fandom_header.setErrorImageResId(R.drawable.personal_header_default);

                        singleHolder.header_name.setText(item.getPoster_info().getNick_name());
                    }
                    //单击用户头像进入该用户主页
                    singleHolder.fandom_header.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!TextUtils.equals(item.getPoster(), otherUserId)) {
                                ActivityNavigator.openPersonalHome(mContext, item.getPoster());
                            }
                        }
                    });
                    //点击查看大图

                    singleHolder.mSinglePoster.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This view type was chosen because the images list held exactly one
                            // entry, so the preview opens at index 0.
                            List<String> bigData = new ArrayList<>(item.getImages());
                            ArrayList arrayList = new ArrayList<String>(bigData);
                            ActivityNavigator.openBigPicPreview(mContext, arrayList, 0);
                        }
                    });
                    //        添加到指定的粉丝圈
                    if (isAddBarNameItem) {
                        singleHolder.fandom_tv_bar_name.setVisibility(View.VISIBLE);
                        singleHolder.fandom_tv_bar_name.setText(item.getBar_name());
//                    添加到指定的粉丝圈
                        Log.c("bar_name", "bar_name:" + item.getBar_name());
                        // Opens the circle homepage for this post's bar id, same as in the grid
                        // branch.
                        singleHolder.fandom_tv_bar_name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ActivityNavigator.openFandomHomepage(mContext, item.getBar());
                            }
                        });
                    } else {
                        singleHolder.fandom_tv_bar_name.setVisibility(View.GONE);
                    }
                    /**添加精华帖子标识*/
                    singleHolder.cream_forums.setVisibility(item.getIs_elite() == 1 ? VISIBLE : GONE);

                  //        添加内容
                    int barOwnerLevel = item.getPoster_info() != null ? item.getPoster_info().getIs_bar_owner() : 0;
                    // Same level rule as the grid branch: 2 and 3 get link-aware text, others
                    // plain text.
                    if (barOwnerLevel == 2 || barOwnerLevel == 3) {
                        singleHolder.fandom_content.setVisibility(GONE);
                        singleHolder.my_tv_fandom_content.setVisibility(VISIBLE);
                        singleHolder.my_tv_fandom_content.setMyMaxLines(3);
                        mTextViewLinkUtils.setLinkText(singleHolder.my_tv_fandom_content, item.getText(), 0, R.color.link_url_text, new TextViewLinkUtils.OnUrlLinkClickListener() {
                            @Override
                            public void onLinkClick(View view, String url) {
                                setUrlLink(url);
                            }
                        });
                    } else {
                        singleHolder.my_tv_fandom_content.setVisibility(GONE);
                        singleHolder.fandom_content.setVisibility(VISIBLE);
                        singleHolder.fandom_content.setMaxLines(3);
                        singleHolder.fandom_content.setText(item.getText());
                    }

                    singleHolder.fandom_click_like_tv.setText(item.getLauds() == 0 ? "点赞" : "" + item.getLauds());
                    singleHolder.fandom_comment_tv.setText(item.getComments() == 0 ? "评论" : "" + item.getComments());
                    singleHolder.fandom_share_tv.setText("分享");

                    //设置帖子置顶标志
                    singleHolder.fandom_top_tag.setVisibility(item.getIs_top() == 1 ? View.VISIBLE : View.GONE);
//                    设置荣誉标志
                    singleHolder.permission_flag_image.setVisibility((barOwnerLevel == 3 || barOwnerLevel == 2) ? VISIBLE : GONE);
                    if (barOwnerLevel == 3) {
                        singleHolder.permission_flag_image.setImageResource(R.drawable.official_flag);
                    } else if (barOwnerLevel == 2) {
                        singleHolder.permission_flag_image.setImageResource(R.drawable.bar_owner_falag);
                    }
                    //                    时间转换
                    String createdTime = DateUtils.formatRelativeDate(item.getCreated_at());
                    singleHolder.header_time.setText(createdTime);
                    //                  是否关注标签
                    singleHolder.fandom_follow.setVisibility(View.GONE);

//            是否点赞标识
                    singleHolder.likeButton.setLiked(item.getIs_lauds() == 1);
//                  显示图片
                    singleHolder.mSinglePoster.setImageDrawable(null);
                    // The image view is cleared and tagged with this post before the async load.
                    // The response handler uses the tag to tell whether the holder has since been
                    // rebound to another post.
                    singleHolder.mSinglePoster.setTag(item);
                    // Only a non-null, non-empty list whose first thumbnail is not blank starts a
                    // load; otherwise the picture stays empty.
                    if (item.getS_images() != null && !item.getS_images().isEmpty() && !TextHelper.isBlank(item.getS_images().get(0))) {
                        // Load errors are ignored, which leaves the cleared image in place.
                        VolleyHelper.getImageLoader().get(item.getS_images().get(0), new ImageLoader.ImageListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {

                            }

                            @Override
                            public void onResponse(ImageLoader.ImageContainer container, boolean isImmediate) {
                                // Volley's ImageLoader may call onResponse at once with a null
                                // bitmap before the network result arrives. A result is also
                                // dropped when the tag no longer points to this item, so a
                                // recycled row never shows another post's picture.
                                if (container.getBitmap() != null && singleHolder.mSinglePoster.getTag() == item) {
                                    // Width and height come from ImageUtils' thumbnail sizing
                                    // based on the bitmap. requestLayout applies the new size
                                    // before the bitmap is set.
                                    singleHolder.mSinglePoster.getLayoutParams().width = ImageUtils.computeThumbWidth(mContext, container.getBitmap());
                                    singleHolder.mSinglePoster.getLayoutParams().height = ImageUtils.computeThumbHeight(mContext, container.getBitmap());
                                    singleHolder.mSinglePoster.requestLayout();
                                    singleHolder.mSinglePoster.setImageBitmap(container.getBitmap());
                                }
                            }
                        });
                    }
                    //                  点击分享
                    singleHolder.fandom_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            shareOnClick(item);
                        }
                    });
//                  点击点赞
                    singleHolder.likeButton.setOnLikeListener(new OnLikeListener() {
                        @Override
                        public void liked(LikeButton likeButton) {
                            if (fandomBottomVModel != null) {
                                fandomBottomVModel.laudsFandom(item.getBar(), item.getId(), item.getCreated_at(), 1);
                            }
                        }

                        @Override
                        public void unLiked(LikeButton likeButton) {
//                        取消点赞，只能显示已点过赞
                            singleHolder.likeButton.setLiked(true);
                            // Same rule as the grid branch: the like cannot be withdrawn, so the
                            // button is put back to liked.
                            Toast.makeText(mContext, "您已点过赞了!", Toast.LENGTH_SHORT).show();
                        }
                    });

//                   点击评论
                    singleHolder.fandom_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            toFandomDetails(item);
                        }
                    });
                }
                break;

            case LAST_TYPE:
                // The no-data layout only turns on its image; no item fields are used here.
                NoDataViewHolder noDataViewHolder = (NoDataViewHolder) holder;
                noDataViewHolder.no_data_home_page.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Shares the first thumbnail when it is present and not blank, and otherwise the application's
     * default icon. The circle name is wrapped in brackets as the title part.
     */
    private void shareOnClick(FansPostModel.BodyItem item) {
        if (item != null && item.getS_images() != null && !item.getS_images().isEmpty() && !TextHelper.isBlank(item.getS_images().get(0))) {
            shareH5("【" + item.getBar_name() + "】", item.getText(), item.getBar(), item.getId(), item.getS_images().get(0));
        } else {
            // This branch also runs for a null item, and then reads its fields anyway.
            shareH5("【" + item.getBar_name() + "】", item.getText(), item.getBar(), item.getId(), app.getDefaultIcon());
        }
    }

    /**
     * The view's selected state picks the action: 1 when the view is not selected and 0 when it
     * is. Nothing is sent when fandomBottomVModel is null.
     */
    private void collectionClick(View view,final FansPostModel.BodyItem item) {
        if (fandomBottomVModel != null) {
            if(!view.isSelected()) {
                fandomBottomVModel.collectionFandom(item.getPoster(), item.getId(), item.getBar(), item.getCreated_at(), 1);
            }else {
                fandomBottomVModel.collectionFandom(item.getPoster(), item.getId(), item.getBar(), item.getCreated_at(), 0);
            }
        }

    }

    /**
     * H5分享
     *
     * @param title
     * @param content
     * @param barId
     * @param postId
     * @param imageUrl
     */
    private void shareH5(String title, String content, String barId, String postId, String imageUrl) {
        // The share link joins the mobile base URL, the detail page name and the user_id, bar_id
        // and id query parameters without encoding them.
        String shareUrl = UrlConstants.mobileBaseUrl + "postDetail.html?user_id=" + app.getLoginUserId() + "&bar_id=" + barId + "&id=" + postId;
        // The share dialog gets a title built around the bracketed circle name, the shortened
        // text, the link and the image URL.
        new ShareUtils(mContext, new ShareModel("唯票" + title + "粉丝圈", getCorrectContent(content), shareUrl, imageUrl)).show();
    }

    /**
     * 分享内容截取
     */
    private String getCorrectContent(String content) {
        String contentStr = content;
        // Blank text is replaced with a fixed invitation line so the share card never has an empty
        // description.
        if (TextHelper.isBlank(contentStr)) {
            contentStr = "小伙伴们快来围观吧";
        } else if (contentStr.length() >= 20) {
            // Text of 20 or more characters is cut to its first 20 and given "...". A 20-character
            // text therefore also gains the ellipsis, and a 25-character text becomes 23
            // characters.
            contentStr = contentStr.substring(0, 20) + "...";
        }
        return contentStr;
    }

    /**
     * 跳转到粉丝圈详情的处理
     *
     * @param item
     */
    private void toFandomDetails(FansPostModel.BodyItem item) {
        // FandomDetailsActivity must read these exact extra keys: bar_id, post_id and create_at.
        Intent intent = new Intent(mContext, FandomDetailsActivity.class);
        intent.putExtra("bar_id", item.getBar());
        intent.putExtra("post_id", item.getId());
        intent.putExtra("create_at", item.getCreated_at());
        mContext.startActivity(intent);
    }

    /**
     * 设置网络链接点击事件
     *
     * @param url
     */
    private void setUrlLink(String url) {
        // Only URLs that TextHelper.isSiteUrl accepts get the logged-in user id appended as a
        // query parameter. External links are opened exactly as given.
        if (TextHelper.isSiteUrl(url)) {
            // The separator is "&" when the URL already has a query string and "?" otherwise, so
            // the user_id parameter is always well-formed.
            url += (url.contains("?") ? "&" : "?") + "user_id=" + app.getLoginUserId();
        }
        //启动CommonWebViewActivity
        Intent intent = new Intent(mContext, CommonWebViewActivity.class);
        // CommonWebViewActivity reads the target address from the url_key extra.
        intent.putExtra("url_key", url);
        mContext.startActivity(intent);
    }

    /**
     * 单图类型的VH
     */
    public static class SingleViewHolder extends RecyclerView.ViewHolder {
        /**
         * The row root; its click opens the post detail screen.
         */
        public final View mView;
        /**
         * 单图配图
         */
        public ImageView mSinglePoster;
        /**
         * 用户头像
         */
        public NetCircleImageView fandom_header;
        /**
         * 用户昵称
         */
        public TextView header_name;
        /**
         * 粉丝圈主题
         */
        public TextView fandom_tv_bar_name;
        /**
         * 帖子内容
         */
        public TextView fandom_content;
        public MyTextView my_tv_fandom_content;
        /**
         * 发表时间
         */
        public TextView header_time;
        /**
         * 关注标签
         */
        public ImageView fandom_follow;
        /**
         * 官方标志
         */
        public ImageView permission_flag_image;
        /**
         * 置顶标签
         */
        public ImageView fandom_top_tag;

        /**
         * 分享按钮
         */
        public RelativeLayout fandom_share;
        /**
         * 点赞按钮
         */
        public LikeButton likeButton;
        public RelativeLayout fandom_comment;
        public TextView fandom_click_like_tv;
        public TextView fandom_share_tv;
        public TextView fandom_comment_tv;

        /**
         * 是否有底部条显示
         */
        public View item_Split_line;

        /**
         * 精华帖子标志
         */
        public ImageView cream_forums;

        public RelativeLayout relativeLayout;

        /**
         * Every view is looked up once here. The layout must define all these ids, or the matching
         * field stays null and binding fails on first use.
         */
        public SingleViewHolder(View view) {
            super(view);
            mView = view;
            mSinglePoster = (ImageView) view.findViewById(R.id.single_poster);
            fandom_header = (NetCircleImageView) mView.findViewById(R.id.fandom_header);
            header_time = (TextView) mView.findViewById(R.id.header_time);
            fandom_follow = (ImageView) mView.findViewById(R.id.fandom_follow);
            permission_flag_image = (ImageView) mView.findViewById(R.id.permission_flag_image);
            fandom_tv_bar_name = (TextView) mView.findViewById(R.id.fandom_tv_bar_name);
            fandom_top_tag = (ImageView) mView.findViewById(R.id.fandom_top_tag);
            fandom_share = (RelativeLayout) mView.findViewById(R.id.fandom_share);
            likeButton = (LikeButton) mView.findViewById(R.id.star_button);
            fandom_comment = (RelativeLayout) mView.findViewById(R.id.fandom_comment);
            fandom_content = (TextView) mView.findViewById(R.id.fandom_content);
            header_name = (TextView) mView.findViewById(R.id.header_name);
            fandom_click_like_tv = (TextView) mView.findViewById(R.id.fandom_click_like_tv);
            fandom_share_tv = (TextView) mView.findViewById(R.id.fandom_share_tv);
            fandom_comment_tv = (TextView) mView.findViewById(R.id.fandom_comment_tv);
            relativeLayout = (RelativeLayout) mView.findViewById(R.id.fandom_bottom_layout);
            cream_forums = (ImageView) mView.findViewById(R.id.cream_forums);
            my_tv_fandom_content = (MyTextView) mView.findViewById(R.id.my_tv_fandom_content);
            item_Split_line = mView.findViewById(R.id.item_Split_line);
        }
    }

    /**
     * 多图类型的VH
     */
    public static class GridViewHolder extends RecyclerView.ViewHolder {
        /**
         * The grid holder has the same fields as the single holder, with a NoScrollGridView in
         * place of the single picture.
         */
        public final View mView;
        public NoScrollGridView mGridView;
        public NetCircleImageView fandom_header;
        public TextView header_name;
        public TextView fandom_tv_bar_name;
        public TextView header_time;
        public ImageView fandom_follow;
        public ImageView permission_flag_image;
        public ImageView fandom_top_tag;
        public RelativeLayout fandom_share;
        public LikeButton likeButton;
        public RelativeLayout fandom_comment;
        public TextView fandom_content;
        public MyTextView my_tv_fandom_content;
        public TextView fandom_click_like_tv;
        public TextView fandom_share_tv;
        public TextView fandom_comment_tv;

        /**
         * 是否有底部条显示
         */
        public View item_Split_line;
        public ImageView cream_forums;
        public RelativeLayout relativeLayout;

        /**
         * pic_grid and the other ids must all exist in fandom_recycler_item, for the same reason
         * as in SingleViewHolder.
         */
        public GridViewHolder(View view) {
            super(view);
            mView = view;
            mGridView = (NoScrollGridView) view.findViewById(R.id.pic_grid);
            fandom_header = (NetCircleImageView) mView.findViewById(R.id.fandom_header);
            fandom_follow = (ImageView) mView.findViewById(R.id.fandom_follow);
            permission_flag_image = (ImageView) mView.findViewById(R.id.permission_flag_image);
            fandom_top_tag = (ImageView) mView.findViewById(R.id.fandom_top_tag);
            fandom_share = (RelativeLayout) mView.findViewById(R.id.fandom_share);
            likeButton = (LikeButton) mView.findViewById(R.id.star_button);
            fandom_comment = (RelativeLayout) mView.findViewById(R.id.fandom_comment);
            fandom_content = (TextView) mView.findViewById(R.id.fandom_content);
            fandom_tv_bar_name = (TextView) mView.findViewById(R.id.fandom_tv_bar_name);
            header_time = (TextView) mView.findViewById(R.id.header_time);
            fandom_click_like_tv = (TextView) mView.findViewById(R.id.fandom_click_like_tv);
            fandom_share_tv = (TextView) mView.findViewById(R.id.fandom_share_tv);
            fandom_comment_tv = (TextView) mView.findViewById(R.id.fandom_comment_tv);
            header_name = (TextView) mView.findViewById(R.id.header_name);
            relativeLayout = (RelativeLayout) mView.findViewById(R.id.fandom_bottom_layout);
            cream_forums = (ImageView) mView.findViewById(R.id.cream_forums);
            item_Split_line = mView.findViewById(R.id.item_Split_line);
            my_tv_fandom_content = (MyTextView) mView.findViewById(R.id.my_tv_fandom_content);

        }
    }

    /**
     * Holder for the no-data layout; its only view is the placeholder image.
     */
    private class NoDataViewHolder extends RecyclerView.ViewHolder {
        public ImageView no_data_home_page;

        public NoDataViewHolder(View view) {
            super(view);
            no_data_home_page = (ImageView) view.findViewById(R.id.no_data_home_page);
        }
    }

    /**
     * View type values; they must stay distinct because onCreateViewHolder and onBindViewHolder
     * both switch on them.
     */
    private static final int SINGLE_TYPE = 2;
    private static final int GRID_TYPE = 3;
    private static final int LAST_TYPE = 4;

}
