/*
 * Feeds a RecyclerView home feed: row 0 is a header with a banner pager, a hot-bar strip, two
 * recommended entries, presale coupons and hot programs, then one row per hot post, then a closing
 * no-data row. setHomeData stores the page data and takes the post list from it. getItemCount,
 * getItemViewType and onBindViewHolder all work out positions from that list, so homeData must be
 * set before the header row binds. Post rows use a single-image or an image-grid layout, chosen by
 * image count, and send their taps through private helpers that open details, share, collect or
 * open links. The header's child adapters are kept in fields: each is built on the first header
 * bind and only refreshed with new data on later binds.
 */
package com.evveno.vipiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.textutil.DateUtils;
import com.android.textutil.ImageUtils;
import com.android.textutil.DisplayUtils;
import com.android.textutil.TextHelper;
import com.android.log.Log;
import com.android.net.VolleyHelper;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.evveno.vipiao.R;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.AppConfig;
import com.evveno.vipiao.activity.ActiveActivity;
import com.evveno.vipiao.activity.CommonWebViewActivity;
import com.evveno.vipiao.activity.FandomDetailsActivity;
import com.evveno.vipiao.activity.GrouChartActivity;
import com.evveno.vipiao.activity.HomeNavigationActivity;
import com.evveno.vipiao.activity.PersonalHomepageActivity;
import com.evveno.vipiao.activity.PreSaleDetailActivity;
import com.evveno.vipiao.activity.ProgramDetailActivity;
import com.evveno.vipiao.fragment.PlayPageFragment;
import com.evveno.vipiao.model.BannerModel;
import com.evveno.vipiao.model.FansPostModel;
import com.evveno.vipiao.model.ProgramDataItemNew;
import com.evveno.vipiao.model.bean.HomepageBean;
import com.evveno.vipiao.onekeyshare.ShareHelper;
import com.evveno.vipiao.utils.TextViewLinkUtils;
import com.evveno.vipiao.utils.ImageLoadHelper;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.viewmodel.BaseVModel;
import com.evveno.vipiao.viewmodel.FandomBottomVModel;
import com.evveno.widget.gridlview.NoScrollGridView;
import com.evveno.widget.gridlview.NoScrollListView;
import com.evveno.widget.horizontallistview.HorizontalListView;
import com.evveno.widget.imageview.MyTextView;
import com.evveno.widget.imageview.NetCircleImageView;
import com.evveno.widget.indicator.LinePageIndicator;

import java.util.ArrayList;
import java.util.List;

import like.LikeButton;
import like.OnLikeListener;

/**
 * Rows map to positions as follows: 0 is the header, 1..n are the n hot posts (the post at
 * position p is data[p - 1]), and n + 1 is the trailing row.
 */
public class HomePageAllAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes returned by getItemViewType and switched on when creating and binding.
     * SINGLE_TYPE is a post with exactly one full image, GRID_TYPE is any other post, LAST_TYPE is
     * the trailing row and TOP_LISTING is row 0.
     */
    private static final int SINGLE_TYPE = 2;
    private static final int GRID_TYPE = 3;
    private static final int LAST_TYPE = 4;
    private static final int TOP_LISTING = 5;
    /**
     * Application object used for the logged-in user id in share and link URLs, the default share
     * icon, and the login check before a recommended entry navigates.
     */
    private VipiaoApplication app;
    /**
     * Page data from the last setHomeData call. The header row reads banners, hot bars,
     * recommended entries, coupons and programs from it each time position 0 binds.
     */
    public HomepageBean.DataEntity homeData;
    /**
     * Hot posts taken from homeData. Null means the adapter shows only the header and trailing
     * rows.
     */
    private List<FansPostModel.BodyItem> data;
    private Context mContext;
    /**
     * Whether post rows show the bar name. onBindViewHolder sets it to true before any row reads
     * it, so a value passed to setAddBarNameItem is replaced on every bind.
     */
    private boolean isAddBarNameItem;
    /**
     * Child adapters for the header row. Each is created on the first header bind; after that it
     * is only given new data and notified.
     */
    private TopViewPageAdapter pageAdapter;
    private HomePageHotBarAdapter homepageHotBaradapter;
    private BaseVModel mBaseVModel;
    private PreCardBannerAdapter mPreCardBannerAdapter;
    private HotProgramAdapter mHotProgramAdapter;
    /**
     * Link helper that renders post text with clickable URLs for posters whose is_bar_owner level
     * is 2 or 3.
     */
    private TextViewLinkUtils mTextViewLinkUtils;
    /**
     * User id of the profile being viewed, if any. Tapping the avatar of a post by this same
     * poster does nothing. While it is null, avatars open their poster's home page unless the
     * poster id is also null, because TextUtils.equals treats two nulls as equal.
     */
    private CharSequence otherUserId = null;
    /**
     * Sends like and collect requests. It is null when the two-argument constructor was used; then
     * a like tap sends nothing and collection taps are ignored.
     */
    private FandomBottomVModel fandomBottomVModel;

    /**
     * Builds an adapter without view models, so like and collection actions are not sent anywhere.
     */
    public HomePageAllAdapter(VipiaoApplication app, Context mContext) {
        this.app = app;
        this.mContext = mContext;
        this.mTextViewLinkUtils = TextViewLinkUtils.getInstance(mContext);
    }

    /**
     * Builds an adapter whose like and collection taps go through the given FandomBottomVModel.
     */
    public HomePageAllAdapter(VipiaoApplication app, Context mContext, BaseVModel mBaseVModel, FandomBottomVModel fandomBottomVModel) {
        this.app = app;
        this.mContext = mContext;
        this.mBaseVModel = mBaseVModel;
        this.fandomBottomVModel = fandomBottomVModel;
        this.mTextViewLinkUtils = TextViewLinkUtils.getInstance(mContext);
    }

    /**
     * Stores the page data and points data at its hot-post list; a null argument throws
     * NullPointerException. No notify method is called here, so the rows change only after the
     * RecyclerView is notified.
     */
    public void setHomeData(HomepageBean.DataEntity homeData) {
        this.homeData = homeData;
        data = homeData.getHot_posts();

    }

    /**
     * Returns the list stored by setHomeData itself, not a copy.
     */
    public List<FansPostModel.BodyItem> getData() {
        return data;
    }

    public HomepageBean.DataEntity getHomeData() {
        return homeData;
    }

    public boolean isAddBarNameItem() {
        return isAddBarNameItem;
    }

    public void setAddBarNameItem(boolean addBarNameItem) {
        isAddBarNameItem = addBarNameItem;
    }

    /**
     * Profile id that each post's poster is compared against when its avatar is tapped.
     */
    public CharSequence getOtherUserId() {
        return otherUserId;
    }

    public void setOtherUserId(CharSequence otherUserId) {
        this.otherUserId = otherUserId;
    }

    @Override
    public int getItemCount() {
        // One header row and one trailing row surround the posts: with 3 posts the count is 5
        // (positions 0 to 4), and with no post list it is 2.
        return data == null ? 2 : (data.size() + 2);
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the header. With 3 posts, positions 1 to 3 map to data[0] to
        // data[2], and position 4 (size + 1) is the trailing row. When data is null, every
        // position after 0 falls through to LAST_TYPE.
        if (position == 0) {
            return TOP_LISTING;
        } else if (data != null && (data.size() + 1) != position) {
            // Exactly one full-size image selects the single-image layout. Null images, no images,
            // or two or more images use the grid layout.
            if (null != data.get(position - 1).getImages() && data.get(position - 1).getImages().size() == 1) {
                return SINGLE_TYPE;
            }
            return GRID_TYPE;
        } else {
            return LAST_TYPE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Stays null for a view type outside the four constants; getItemViewType only returns
        // those four.
        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case TOP_LISTING:
                View view0 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.home_page_top_listing, parent, false);
                holder = new TopListingViewHolder(view0);
                break;

            case SINGLE_TYPE:
                View view1 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fandom_recycler_single_item, parent, false);
                holder = new SingleViewHolder(view1);
                break;
            case GRID_TYPE:
                View view2 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fandom_recycler_item, parent, false);
                holder = new GridViewHolder(view2);
                break;
            case LAST_TYPE:
                View view3 = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.fandom_recycler_no_data, parent, false);
                holder = new NoDataViewHolder(view3);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Maps the adapter position to a post index. Position 0 and a null list give 0, positions
        // 1..size give position - 1, and the trailing row (size + 1) also gives 0. With 3 posts,
        // position 2 gives index 1 and position 4 gives 0; the trailing-row branch ignores that
        // item.
        final int index = position == 0 || data == null ? 0 : position <= data.size() ? (position - 1) : 0;
        // The item is null only when there is no post list or it is empty. When posts exist, the
        // header and trailing rows still receive data[0].
        FansPostModel.BodyItem item = data == null || data.isEmpty() ? null : data.get(index);
        Drawable fandom_collection;

        // The collection icon comes from is_collection: 1 uses the highlighted drawable, any other
        // value the plain one.
        if (item != null) {
            if (item.getIs_collection() == 1) {
                fandom_collection = mContext.getResources().getDrawable(R.drawable.fandom_collection_p);
            } else {
                fandom_collection = mContext.getResources().getDrawable(R.drawable.fandom_collection);
            }

            // setCompoundDrawables draws a drawable at its own bounds, so without these bounds the
            // icon would have zero size.
            fandom_collection.setBounds(0, 0, fandom_collection.getMinimumWidth(), fandom_collection.getMinimumHeight());//取得的宽在高传正确的值
        } else {
            fandom_collection = null;
        }

        // Forced to true on every bind, so the bar-name branches below always take their visible
        // path.
        isAddBarNameItem = true;
        switch (getItemViewType(position)) {

            case SINGLE_TYPE:
                if (null != item) {
                    final SingleViewHolder singleHolder = (SingleViewHolder) holder;
                    // Hides the divider under the last post: with 3 posts, only position 3 has
                    // data.size() == position.
                    singleHolder.item_Split_line.setVisibility(data.size() == position ? View.GONE : View.VISIBLE);
                    // Inside PersonalHomepageActivity the fandom_bottom_layout is hidden; other
                    // hosts show it. Both branches set visibility because a recycled holder keeps
                    // the state from its previous bind.
                    if (mContext instanceof PersonalHomepageActivity) {
                        singleHolder.relativeLayout.setVisibility(View.GONE);
                    } else {
                        singleHolder.relativeLayout.setVisibility(View.VISIBLE);
                    }

                    // Tapping anywhere on the row opens the post detail screen. The listener
                    // captures this bind's item and is replaced on every rebind.
                    singleHolder.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toFandomDetails(item);
                        }
                    });

                    // The avatar and nick name are set only when poster info exists; otherwise
                    // these views keep whatever a previous bind left in them. The avatar uses the
                    // personal header placeholder as both default and error image.
                    if (item.getPoster_info() != null) {
                        ImageLoadHelper.loadPersonalHeader(singleHolder.fandom_header, item.getPoster_info().getHeader());
                        singleHolder.fandom_header.setImageUrl(item.getPoster_info().getHeader(), VolleyHelper.getImageLoader());
                        singleHolder.fandom_header.setDefaultImageResId(R.drawable.personal_header_default);
                        singleHolder.fandom_header.setErrorImageResId(R.drawable.personal_header_default);
                        singleHolder.header_name.setText(item.getPoster_info().getNick_name());
                    }

                    // An avatar tap opens the poster's home page, unless the poster id equals
                    // otherUserId; then the tap is ignored.
                    singleHolder.fandom_header.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.equals(item.getPoster(), otherUserId)) {
                                return;
                            }
                            ActivityNavigator.openPersonalHome(mContext, item.getPoster());
                        }
                    });

                    // Opens the full-size image list at index 0. getImages() is non-null here
                    // because this row type is only chosen when there is exactly one full image.
                    singleHolder.mSinglePoster.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ArrayList<String> images = new ArrayList<>(item.getImages());
                            ActivityNavigator.openBigPicPreview(mContext, images, 0);
                        }
                    });
                    // Always true at this point because of the assignment before the switch.
                    // Tapping the bar name opens that bar's home page by its id.
                    if (isAddBarNameItem) {
                        singleHolder.fandom_tv_bar_name.setVisibility(View.VISIBLE);
                        singleHolder.fandom_tv_bar_name.setText(item.getBar_name());
                        Log.d("bar_name", "bar_name:" + item.getBar_name());
                        singleHolder.fandom_tv_bar_name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityNavigator.openFandomHomepage(mContext, item.getBar());
                            }
                        });
                    } else {
                        singleHolder.fandom_tv_bar_name.setVisibility(View.GONE);
                    }

                    // is_elite 1 shows the cream_forums badge; any other value hides it.
                    if (item.getIs_elite() == 1) {
                        singleHolder.cream_forums.setVisibility(View.VISIBLE);
                    } else {
                        singleHolder.cream_forums.setVisibility(View.GONE);
                    }

                    // The poster's is_bar_owner level, or 0 when poster info is missing. Levels 2
                    // and 3 get link-aware text and a flag icon: official_flag for 3,
                    // bar_owner_falag for 2. Any other level uses the plain text view and no flag.
                    int barOwnerLevel = item.getPoster_info() != null ? item.getPoster_info().getIs_bar_owner() : 0;
                    if (barOwnerLevel == 2 || barOwnerLevel == 3) {
                        singleHolder.fandom_content.setVisibility(View.GONE);
                        singleHolder.my_tv_fandom_content.setVisibility(View.VISIBLE);
                        singleHolder.my_tv_fandom_content.setMyMaxLines(3);
                        // Renders the post text with clickable URLs; a tapped link goes to
                        // setUrlLink, which opens it in CommonWebViewActivity.
                        mTextViewLinkUtils.setLinkText(singleHolder.my_tv_fandom_content, item.getText(), 0, R.color.link_url_text, new TextViewLinkUtils.OnUrlLinkClickListener() {
                            @Override
                            public void onLinkClick(View view, String content) {
                                setUrlLink(content);
                            }
                        });
                    } else {
                        singleHolder.my_tv_fandom_content.setVisibility(View.GONE);
                        singleHolder.fandom_content.setVisibility(View.VISIBLE);
                        // Plain text is capped at three lines, the same cap given to the
                        // link-aware view.
                        singleHolder.fandom_content.setMaxLines(3);
                        singleHolder.fandom_content.setText(item.getText());
                    }

                    // Counts show as numbers, but a zero count shows the action label instead: 0
                    // lauds shows the like label, while 12 lauds shows "12". Collect and share
                    // always show their labels.
                    singleHolder.fandom_click_like_tv.setText(item.getLauds() == 0 ? "点赞" : "" + item.getLauds());
                    singleHolder.fandom_comment_tv.setText(item.getComments() == 0 ? "评论" : "" + item.getComments());
                    singleHolder.fandom_collection_tv.setText("收藏");
                    singleHolder.fandom_share_tv.setText("分享");
                    // The top tag is shown only when is_top is 1; the follow icon is always hidden
                    // in this list.
                    singleHolder.fandom_top_tag.setVisibility(item.getIs_top() == 1 ? View.VISIBLE : View.GONE);
                    singleHolder.permission_flag_image.setVisibility(barOwnerLevel == 3 || barOwnerLevel == 2 ? View.VISIBLE : View.GONE);
                    if (barOwnerLevel == 3) {
                        singleHolder.permission_flag_image.setImageResource(R.drawable.official_flag);
                    } else if (barOwnerLevel == 2) {
                        singleHolder.permission_flag_image.setImageResource(R.drawable.bar_owner_falag);
                    }

                    // created_at is turned into relative display text by
                    // DateUtils.formatRelativeDate.
                    String time = DateUtils.formatRelativeDate(item.getCreated_at());
                    singleHolder.header_time.setText(time);
                    singleHolder.fandom_follow.setVisibility(View.GONE);
                    // Like and collection state come from the post: is_lauds 1 starts the button
                    // liked, and is_collection 1 marks the collection area selected.
                    // collectionClick later reads that selection to choose collect or uncollect.
                    singleHolder.likeButton.setLiked(item.getIs_lauds() == 1);
                    singleHolder.fandom_collection.setSelected(item.getIs_collection() == 1);
                    singleHolder.fandom_collection_tv.setCompoundDrawables(fandom_collection, null, null, null);
                    // Tags the poster view with this item so the asynchronous image callback below
                    // can tell whether the holder has since been rebound to another post.
                    singleHolder.mSinglePoster.setTag(item);
                    // Loads the first small image only when the list is non-empty and its first
                    // entry is not blank. Otherwise no request is made, and the poster view keeps
                    // its current size and image. Display uses the small images, while taps
                    // preview the full images.
                    if (item.getS_images() != null && !item.getS_images().isEmpty() && !TextHelper.isBlank(item.getS_images().get(0))) {
                        VolleyHelper.getImageLoader().get(item.getS_images().get(0), new ImageLoader.ImageListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {

                            }

                            @Override
                            public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
                                // Volley calls back immediately with a null bitmap when the image
                                // is not cached, so the null check skips that call. The tag check
                                // drops results for a holder that now shows a different post.
                                // Width and height come from ImageUtils thumb sizing, and
                                // requestLayout applies the new size.
                                if (imageContainer.getBitmap() != null && singleHolder.mSinglePoster.getTag() == item) {
                                    singleHolder.mSinglePoster.getLayoutParams().width = ImageUtils.computeThumbWidth(mContext, imageContainer.getBitmap());
                                    singleHolder.mSinglePoster.getLayoutParams().height = ImageUtils.computeThumbHeight(mContext, imageContainer.getBitmap());
                                    singleHolder.mSinglePoster.requestLayout();
                                    singleHolder.mSinglePoster.setImageBitmap(imageContainer.getBitmap());
                                }
                            }
                        });
                    }
                    // Sharing uses this item; shareOnClick decides which image goes with it.
                    singleHolder.fandom_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareOnClick(item);

                        }
                    });

                    // Liking sends a laud request with flag 1 through fandomBottomVModel when one
                    // is present. Unliking is not allowed from this list.
                    singleHolder.likeButton.setOnLikeListener(new OnLikeListener() {
                        @Override
                        public void liked(LikeButton likeButton) {
                            if (fandomBottomVModel != null) {
                                fandomBottomVModel.laudsFandom(item.getBar(), item.getId(), item.getCreated_at(), 1);
                            }
                        }

                        @Override
                        public void unLiked(LikeButton likeButton) {
                            // Puts the button straight back to liked and shows a toast, so a tap
                            // never leaves the post shown as unliked.
                            singleHolder.likeButton.setLiked(true);
                            Toast.makeText(mContext, "您已点过赞了!", Toast.LENGTH_SHORT).show();
                        }
                    });
                    // A collection tap passes the tapped view, whose selected state tells
                    // collectionClick whether to collect or uncollect.
                    singleHolder.fandom_collection.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            collectionClick(view, item);
                        }
                    });

                    // The comment button opens the same detail screen as a row tap.
                    singleHolder.fandom_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toFandomDetails(item);
                        }
                    });
                }
                break;
            case GRID_TYPE:
                if (item != null) {
                    // Grid rows follow the same rules as single-image rows above for divider,
                    // bottom layout, bar name, badge, text, counters, avatar and taps. Only the
                    // image area differs.
                    final GridViewHolder gridHolder = (GridViewHolder) holder;
                    gridHolder.item_Split_line.setVisibility(data.size() == position ? View.GONE : View.VISIBLE);

                    if (mContext instanceof PersonalHomepageActivity) {
                        gridHolder.relativeLayout.setVisibility(View.GONE);
                    } else {
                        gridHolder.relativeLayout.setVisibility(View.VISIBLE);
                    }

                    if (isAddBarNameItem) {
                        gridHolder.fandom_tv_bar_name.setVisibility(View.VISIBLE);
                        gridHolder.fandom_tv_bar_name.setText(item.getBar_name());
                        gridHolder.fandom_tv_bar_name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityNavigator.openFandomHomepage(mContext, item.getBar());
                            }
                        });
                    } else {
                        gridHolder.fandom_tv_bar_name.setVisibility(View.GONE);
                    }

                    if (item.getIs_elite() == 1) {
                        gridHolder.cream_forums.setVisibility(View.VISIBLE);
                    } else {
                        gridHolder.cream_forums.setVisibility(View.GONE);
                    }

                    // Same level rule as single rows: 2 and 3 use link-aware text and a flag, and
                    // missing poster info counts as 0.
                    int barOwnerLevel = item.getPoster_info() != null ? item.getPoster_info().getIs_bar_owner() : 0;
                    if (barOwnerLevel == 2 || barOwnerLevel == 3) {
                        gridHolder.fandom_content.setVisibility(View.GONE);
                        gridHolder.my_tv_fandom_content.setVisibility(View.VISIBLE);
                        gridHolder.my_tv_fandom_content.setMyMaxLines(3);
                        mTextViewLinkUtils.setLinkText(gridHolder.my_tv_fandom_content, item.getText(), 0, R.color.link_url_text, new TextViewLinkUtils.OnUrlLinkClickListener() {
                            @Override
                            public void onLinkClick(View view, String content) {
                                setUrlLink(content);
                            }
                        });
                    } else {
                        gridHolder.my_tv_fandom_content.setVisibility(View.GONE);
                        gridHolder.fandom_content.setVisibility(View.VISIBLE);
                        gridHolder.fandom_content.setMaxLines(3);
                        gridHolder.fandom_content.setText(item.getText());
                    }
                    gridHolder.fandom_click_like_tv.setText(item.getLauds() == 0 ? "点赞" : "" + item.getLauds());
                    gridHolder.fandom_collection_tv.setText("收藏");
                    gridHolder.fandom_comment_tv.setText(item.getComments() == 0 ? "评论" : "" + item.getComments());
                    gridHolder.fandom_share_tv.setText("分享");
                    gridHolder.fandom_top_tag.setVisibility(item.getIs_top() == 1 ? View.VISIBLE : View.GONE);
                    gridHolder.fandom_follow.setVisibility(View.GONE);
                    gridHolder.likeButton.setLiked(item.getIs_lauds() == 1);
                    gridHolder.fandom_collection.setSelected(item.getIs_collection() == 1);
                    gridHolder.fandom_collection_tv.setCompoundDrawables(fandom_collection, null, null, null);
                    String time = DateUtils.formatRelativeDate(item.getCreated_at());
                    gridHolder.header_time.setText(time);
                    gridHolder.permission_flag_image.setVisibility(barOwnerLevel == 3 || barOwnerLevel == 2 ? View.VISIBLE : View.GONE);
                    if (barOwnerLevel == 3) {
                        gridHolder.permission_flag_image.setImageResource(R.drawable.official_flag);
                    } else if (barOwnerLevel == 2) {
                        gridHolder.permission_flag_image.setImageResource(R.drawable.bar_owner_falag);
                    }

                    if (item.getPoster_info() != null) {
                        ImageLoadHelper.loadPersonalHeader(gridHolder.fandom_header, item.getPoster_info().getHeader());
                        gridHolder.fandom_header.setImageUrl(item.getPoster_info().getHeader(), VolleyHelper.getImageLoader());
                        gridHolder.fandom_header.setDefaultImageResId(R.drawable.personal_header_default);
                        gridHolder.fandom_header.setErrorImageResId(R.drawable.personal_header_default);
                        gridHolder.header_name.setText(item.getPoster_info().getNick_name());
                    }
                    gridHolder.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toFandomDetails(item);
                        }
                    });
                    gridHolder.fandom_header.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (TextUtils.equals(item.getPoster(), otherUserId)) {
                                return;
                            }
                            ActivityNavigator.openPersonalHome(mContext, item.getPoster());
                        }
                    });
                    gridHolder.fandom_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareOnClick(item);
                        }
                    });
                    // Same like rule as single rows: only liking sends a request, and unliking is
                    // undone with a toast.
                    gridHolder.likeButton.setOnLikeListener(new OnLikeListener() {
                        @Override
                        public void liked(LikeButton likeButton) {
                            if (fandomBottomVModel != null) {
                                fandomBottomVModel.laudsFandom(item.getBar(), item.getId(), item.getCreated_at(), 1);
                            }
                        }

                        @Override
                        public void unLiked(LikeButton likeButton) {
                            gridHolder.likeButton.setLiked(true);
                            Toast.makeText(mContext, "您已点过赞了!", Toast.LENGTH_SHORT).show();
                        }
                    });
                    gridHolder.fandom_collection.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            collectionClick(view, item);
                        }
                    });
                    gridHolder.fandom_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toFandomDetails(item);
                        }
                    });
                    // The image grid is built only when small images exist. A new FandomPicAdapter
                    // is made on every bind and also serves as the grid's item click listener.
                    if (item.getS_images() != null) {
                        FandomPicAdapter adapter = new FandomPicAdapter(mContext);
                        ArrayList<String> samllImages = new ArrayList<>(item.getS_images());
                        // Big images fall back to the small list when full-size images are
                        // missing, so taps still have images to preview.
                        ArrayList<String> bigImages = new ArrayList<>(item.getImages() != null ? item.getImages() : item.getS_images());
                        adapter.setBigData(bigImages);
                        adapter.setData(samllImages);
                        gridHolder.mGridView.setAdapter(adapter);
                        gridHolder.mGridView.setNumColumns(3);
                        gridHolder.mGridView.setOnItemClickListener(adapter);
                        // Column width is a third of the screen minus 48dp. If dpToPx gives 144 px
                        // for 48dp, a 1080 px screen yields 360 - 144 = 216 px.
                        gridHolder.mGridView.setColumnWidth((DisplayUtils.getScreenWidth(mContext) / 3) - DisplayUtils.dpToPx(mContext, 48));
                    } else {
                        // Clearing the adapter removes images left over from a recycled holder's
                        // previous post.
                        gridHolder.mGridView.setAdapter(null);
                    }
                }
                break;

            case LAST_TYPE:
                // The trailing row only makes its image visible and does not depend on the post
                // item.
                final NoDataViewHolder noDataViewHolder = (NoDataViewHolder) holder;
                noDataViewHolder.no_data_home_page.setVisibility(View.VISIBLE);
                break;

            case TOP_LISTING:
                final TopListingViewHolder topListingViewHolder = (TopListingViewHolder) holder;
                //1.图片轮播
                bannerList = homeData.getBanners();
                // Sizes the banner area to the full screen width at a 750:398 ratio: a 1080 px
                // width gives 1080 * 398 / 750 = 573 px of height after integer division.
                int screenWidth = DisplayUtils.getScreenWidth(mContext);
                topListingViewHolder.recommonded_pager_root.getLayoutParams().width = screenWidth;
                topListingViewHolder.recommonded_pager_root.getLayoutParams().height = screenWidth * 398 / 750;
                topListingViewHolder.recommonded_pager_root.requestLayout();
                // The pager adapter is created, attached and linked to the indicator only on the
                // first header bind. Later binds just give it the new banner list and notify it.
                if (pageAdapter == null) {
                    pageAdapter = new TopViewPageAdapter(mContext, app);
                    pageAdapter.setData(bannerList);
                    topListingViewHolder.recommonded_pager.setAdapter(pageAdapter);
                    topListingViewHolder.recommonded_pager.requestDisallowInterceptTouchEvent(false);
                    topListingViewHolder.recommonded_indicator.setViewPager(topListingViewHolder.recommonded_pager);
                } else {
                    pageAdapter.setData(bannerList);
                    pageAdapter.notifyDataSetChanged();
                }
                //2.热门吧
                hotBarList = homeData.getHot_bars();
                // Hot bars follow the same pattern: create once, then refresh on later binds.
                if (homepageHotBaradapter == null) {
                    homepageHotBaradapter = new HomePageHotBarAdapter(mContext);
                    homepageHotBaradapter.setHotBarData(hotBarList);
                    topListingViewHolder.home_page_hot_random.setAdapter(homepageHotBaradapter);
                    // The click handler reads the hotBarList field at tap time, so it opens the
                    // home page of the tapped bar from the latest list.
                    topListingViewHolder.home_page_hot_random.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            String bar_id = hotBarList.get(position).getId();
                            ActivityNavigator.openFandomHomepage(mContext, bar_id);
                        }
                    });
                } else {
                    homepageHotBaradapter.setHotBarData(hotBarList);
                    homepageHotBaradapter.notifyDataSetChanged();
                }
                //3.其他活动
                recommendlist = homeData.getRecommended();
                // The new-badge drawable is created once and sized to the ds46 by ds24 dimensions,
                // because setCompoundDrawables needs explicit bounds.
                if (nav_up == null) {
                    nav_up = mContext.getResources().getDrawable(R.drawable.activity_new);
                    nav_up.setBounds(0, 0, mContext.getResources().getDimensionPixelOffset(R.dimen.ds46), mContext.getResources().getDimensionPixelOffset(R.dimen.ds24));
                }
                // Entries 0 and 1 of the recommended list are read without a size check, so the
                // list must hold at least two entries whenever the header binds.
                final String action = recommendlist.get(0).getAction();
                final String image_url = recommendlist.get(0).getImage_url();
                final int show_new = recommendlist.get(0).getShow_new();
                final String title = recommendlist.get(0).getTitle();
                final String content = recommendlist.get(0).getContent();

                // Entry 0 fills the icon_groups and home_page_groups views. The new badge appears
                // to the right of the title only when show_new is 1.
                topListingViewHolder.icon_groups.setImageUrl(image_url, VolleyHelper.getImageLoader());
                topListingViewHolder.home_page_groups_title.setCompoundDrawables(null, null, show_new == 1 ? nav_up : null, null);//left top right bottom
                topListingViewHolder.home_page_groups_title.setText(title);
                topListingViewHolder.home_page_groups_content.setText(content);

                // Entry 0's action is bound to active_rl_home_page, while entry 1 below fills the
                // icon_active and home_page_active views and is bound to groups_rl_home_page.
                // setIconClickBaseAction decides where each action leads.
                topListingViewHolder.active_rl_home_page.setClickable(true);
                topListingViewHolder.active_rl_home_page.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setIconClickBaseAction(action);
                    }
                });
                final String action1 = recommendlist.get(1).getAction();
                final String image_url1 = recommendlist.get(1).getImage_url();
                final int show_new1 = recommendlist.get(1).getShow_new();
                String title1 = recommendlist.get(1).getTitle();
                String content1 = recommendlist.get(1).getContent();

                // Entry 1 uses the same badge rule: the shared badge drawable is shown only when
                // its show_new is 1.
                topListingViewHolder.icon_active.setImageUrl(image_url1, VolleyHelper.getImageLoader());
                topListingViewHolder.home_page_active_title.setCompoundDrawables(null, null, show_new1 == 1 ? nav_up : null, null);//left top right bottom
                topListingViewHolder.home_page_active_title.setText(title1);
                topListingViewHolder.home_page_active_content.setText(content1);

                topListingViewHolder.groups_rl_home_page.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setIconClickBaseAction(action1);
                    }
                });
                //4.抵扣券
                mPreScaleCardInfoList = homeData.getPresale_coupons();
                // The coupon section is hidden only when the list is null; an empty list keeps it
                // visible.
                topListingViewHolder.pre_card_ll.setVisibility(null == mPreScaleCardInfoList ? View.GONE : View.VISIBLE);

                topListingViewHolder.lv_pre_card_banner.setFocusable(false);
                if (mPreCardBannerAdapter == null) {
                    mPreCardBannerAdapter = new PreCardBannerAdapter(mContext);
                    mPreCardBannerAdapter.setList(mPreScaleCardInfoList);
                    topListingViewHolder.lv_pre_card_banner.setAdapter(mPreCardBannerAdapter);
                } else {
                    mPreCardBannerAdapter.setList(mPreScaleCardInfoList);
                    mPreCardBannerAdapter.notifyDataSetChanged();
                }
                // A coupon tap looks up the tapped entry in the current mPreScaleCardInfoList. An
                // empty code shows a toast; otherwise PreSaleDetailActivity opens with the code as
                // pre_scale_card_code.
                topListingViewHolder.lv_pre_card_banner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        String code = mPreScaleCardInfoList.get(position).getCode();
                        if (TextUtils.isEmpty(code)) {
                            Toast.makeText(mContext, "暂无详情", Toast.LENGTH_SHORT).show();
                        } else {
                            Intent intent = new Intent(mContext, PreSaleDetailActivity.class);
                            intent.putExtra("pre_scale_card_code", code);
                            mContext.startActivity(intent);
                        }
                    }
                });
                //5.热门演出（programList）
                programList = homeData.getPrograms();
                // The more-programs link switches to a new PlayPageFragment inside
                // HomeNavigationActivity; in any other host it only shows a toast.
                topListingViewHolder.hot_play_get_more.setClickable(true);
                topListingViewHolder.hot_play_get_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mContext instanceof HomeNavigationActivity) {
                            ((HomeNavigationActivity) mContext).jumpPage(new PlayPageFragment());
                        } else {
                            Toast.makeText(mContext, "没有更多演出了!", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // mHotProgramList holds the same list reference as programList and is what the
                // click handler below reads.
                mHotProgramList = programList;
                if (mHotProgramAdapter == null) {
                    mHotProgramAdapter = new HotProgramAdapter(mContext);
                    mHotProgramAdapter.setHotProgramList(programList);
                    topListingViewHolder.gv_programmer.setAdapter(mHotProgramAdapter);
                } else {
                    mHotProgramAdapter.setHotProgramList(programList);
                    mHotProgramAdapter.notifyDataSetChanged();
                }
                // A program tap opens ProgramDetailActivity with the program_id and uuid of the
                // program's first scene, so each listed program needs at least one scene.
                topListingViewHolder.gv_programmer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ProgramDataItemNew pdin = mHotProgramList.get(position);
                        if (null != pdin) {
                            Intent intent = new Intent(mContext, ProgramDetailActivity.class);
                            intent.putExtra("program_id", pdin.getScenes().get(0).getProgram_id());
                            intent.putExtra("scene_id", pdin.getScenes().get(0).getUuid());
                            mContext.startActivity(intent);
                        }
                    }
                });
                break;
        }
    }

    /**
     * The share image is the first small image when present and non-blank, otherwise the
     * application's default icon. The bar name, wrapped in 【】, becomes the title.
     */
    private void shareOnClick(FansPostModel.BodyItem item) {
        if (item != null && item.getS_images() != null && !item.getS_images().isEmpty() && !TextHelper.isBlank(item.getS_images().get(0))) {
            shareH5("【" + item.getBar_name() + "】", item.getText(), item.getBar(), item.getId(), item.getS_images().get(0));
        } else {
            shareH5("【" + item.getBar_name() + "】", item.getText(), item.getBar(), item.getId(), app.getDefaultIcon());
        }
    }

    /**
     * A selected view means the post is already collected, so the flag sent is 0 to uncollect; an
     * unselected view sends 1 to collect. Without fandomBottomVModel the tap does nothing, and the
     * view's selection is not changed here.
     */
    private void collectionClick(View view, FansPostModel.BodyItem item) {
        if (fandomBottomVModel == null) return;
        if (view.isSelected()) {
            fandomBottomVModel.collectionFandom(item.getPoster(), item.getId(), item.getBar(), item.getCreated_at(), 0);
        } else {
            fandomBottomVModel.collectionFandom(item.getPoster(), item.getId(), item.getBar(), item.getCreated_at(), 1);
        }
    }

    /**
     * Shares the post as an H5 page. The title gets a fixed prefix and suffix, the text is
     * shortened by getCorrectContent, and the link is postDetail.html under AppConfig.H5_BASE_URL
     * with user_id, bar_id and id query parameters.
     */
    private void shareH5(String title, String content, String bar_id, String id, String imageUrl) {
        new ShareHelper().share(mContext, "悦享" + title + "粉丝圈", getCorrectContent(content), AppConfig.H5_BASE_URL + "postDetail.html?user_id=" + app.getLoginUserId() + "&bar_id=" + bar_id + "&id=" + id, imageUrl);
        Log.i("getFandom", AppConfig.H5_BASE_URL + "postDetail.html?user_id=" + app.getLoginUserId() + "&bar_id=" + bar_id + "&id = " + id);
    }

    /**
     * Blank text is replaced by a fixed invitation line. Text of 20 or more characters is cut to
     * its first 20 plus "...", so a 25-character post becomes 23 characters, while a 19-character
     * post is kept whole.
     */
    private String getCorrectContent(String content) {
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
     * Opens FandomDetailsActivity with bar_id, post_id and create_at extras from the post; row
     * taps and comment taps both lead here.
     */
    private void toFandomDetails(FansPostModel.BodyItem item) {
        Intent intent = new Intent(mContext, FandomDetailsActivity.class);
        intent.putExtra("bar_id", item.getBar());
        intent.putExtra("post_id", item.getId());
        intent.putExtra("create_at", item.getCreated_at());
        mContext.startActivity(intent);
    }

    /**
     * http and https URLs get the logged-in user id appended: a URL without '?' gets "?user_id="
     * plus the id, and one that already has '?' gets "&user_id=" plus the id. Other links reach
     * the web view unchanged, always under a fixed title.
     */
    private void setUrlLink(String url) {
        if (android.webkit.URLUtil.isNetworkUrl(url)) {
            url = url + (url.contains("?") ? "&" : "?") + "user_id=" + app.getLoginUserId();
        }
        Intent intent = new Intent(mContext, CommonWebViewActivity.class);

        //添加子URL链接
        intent.putExtra("url", url);
        intent.putExtra("title", "悦享网");
        mContext.startActivity(intent);
    }

    /**
     * Header data taken from homeData when the header binds. The header's click listeners read
     * these fields at tap time, so taps reflect the most recent bind.
     */
    private List<BannerModel.BodyItem> bannerList;//图片轮播
    private List<HomepageBean.DataEntity.HotBarsEntity> hotBarList;//热门吧
    private List<HomepageBean.DataEntity.RecommendedEntity> recommendlist;//另外的活动
    private List<HomepageBean.DataEntity.PresaleCouponsEntity> mPreScaleCardInfoList;//预售抵扣券
    private List<ProgramDataItemNew> mHotProgramList;//热门演出
    /**
     * Badge drawable shown beside recommended titles, created on the first header bind.
     */
    private Drawable nav_up;
    private List<ProgramDataItemNew> programList;//热门演出

    /**
     * Navigates only when checkLoginStatusToLogin returns true. "activity" opens ActiveActivity,
     * "tribe" opens GrouChartActivity, and any other action, including null, does nothing.
     */
    public void setIconClickBaseAction(String action) {
        if (app.checkLoginStatusToLogin(mContext)) {
            if ("activity".equals(action)) {//跳转活动页面
                Intent intent = new Intent(mContext, ActiveActivity.class);
                mContext.startActivity(intent);
            } else if ("tribe".equals(action)) {//讨论组列表页面
                Intent intent = new Intent(mContext, GrouChartActivity.class);
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Holds the views of a post row whose images sit in a three-column grid. All view lookups
     * happen once here, so binding only sets values.
     */
    public static class GridViewHolder extends RecyclerView.ViewHolder {
        public NoScrollGridView mGridView;
        public NetCircleImageView fandom_header;
        public ImageView fandom_top_tag;
        public ImageView fandom_follow;
        public ImageView permission_flag_image;
        public TextView fandom_tv_bar_name;
        public RelativeLayout fandom_share;
        public RelativeLayout fandom_collection;
        public RelativeLayout fandom_comment;
        public TextView fandom_content;
        public TextView header_name;
        public TextView fandom_click_like_tv;
        public TextView fandom_share_tv;
        public TextView fandom_collection_tv;
        public TextView fandom_comment_tv;
        public TextView header_time;
        public LikeButton likeButton;
        /**
         * Root view of the row; each bind attaches the open-details click to it.
         */
        public final View mView;
        public RelativeLayout relativeLayout;
        public ImageView cream_forums;
        public MyTextView my_tv_fandom_content;
        public View item_Split_line;

        public GridViewHolder(View view) {
            super(view);
            mView = view;
            mGridView = (NoScrollGridView) view.findViewById(R.id.pic_grid);
            fandom_header = (NetCircleImageView) view.findViewById(R.id.fandom_header);
            fandom_follow = (ImageView) view.findViewById(R.id.fandom_follow);
            permission_flag_image = (ImageView) view.findViewById(R.id.permission_flag_image);
            fandom_top_tag = (ImageView) view.findViewById(R.id.fandom_top_tag);
            fandom_share = (RelativeLayout) view.findViewById(R.id.fandom_share);
            fandom_collection = (RelativeLayout) view.findViewById(R.id.fandom_collection);
            likeButton = (LikeButton) view.findViewById(R.id.star_button);
            fandom_comment = (RelativeLayout) view.findViewById(R.id.fandom_comment);
            fandom_content = (TextView) view.findViewById(R.id.fandom_content);
            fandom_tv_bar_name = (TextView) view.findViewById(R.id.fandom_tv_bar_name);
            header_time = (TextView) view.findViewById(R.id.header_time);
            fandom_click_like_tv = (TextView) view.findViewById(R.id.fandom_click_like_tv);
            fandom_share_tv = (TextView) view.findViewById(R.id.fandom_share_tv);
            fandom_collection_tv = (TextView) view.findViewById(R.id.fandom_collection_tv);
            fandom_comment_tv = (TextView) view.findViewById(R.id.fandom_comment_tv);
            header_name = (TextView) view.findViewById(R.id.header_name);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.fandom_bottom_layout);
            cream_forums = (ImageView) view.findViewById(R.id.cream_forums);
            my_tv_fandom_content = (MyTextView) view.findViewById(R.id.my_tv_fandom_content);
            item_Split_line = view.findViewById(R.id.item_Split_line);
        }
    }

    /**
     * Holds the views of a post row with one resizable poster image. Its fields mirror
     * GridViewHolder, with single_poster in place of the grid.
     */
    public static class SingleViewHolder extends RecyclerView.ViewHolder {
        public ImageView mSinglePoster;
        public NetCircleImageView fandom_header;
        public ImageView fandom_top_tag;
        public ImageView fandom_follow;
        public LikeButton likeButton;
        public ImageView permission_flag_image;
        public TextView fandom_tv_bar_name;
        public final View mView;
        public TextView fandom_click_like_tv;
        public TextView fandom_share_tv;
        public TextView fandom_collection_tv;
        public RelativeLayout fandom_collection;
        public TextView fandom_comment_tv;
        public RelativeLayout fandom_comment;
        public TextView fandom_content;
        public RelativeLayout fandom_share;
        public TextView header_name;
        public TextView header_time;
        public RelativeLayout relativeLayout;
        public ImageView cream_forums;
        public MyTextView my_tv_fandom_content;
        public View item_Split_line;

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
            fandom_collection = (RelativeLayout) view.findViewById(R.id.fandom_collection);
            likeButton = (LikeButton) view.findViewById(R.id.star_button);
            fandom_comment = (RelativeLayout) view.findViewById(R.id.fandom_comment);
            fandom_content = (TextView) view.findViewById(R.id.fandom_content);
            header_name = (TextView) view.findViewById(R.id.header_name);
            fandom_click_like_tv = (TextView) view.findViewById(R.id.fandom_click_like_tv);
            fandom_share_tv = (TextView) view.findViewById(R.id.fandom_share_tv);
            fandom_collection_tv = (TextView) view.findViewById(R.id.fandom_collection_tv);
            fandom_comment_tv = (TextView) view.findViewById(R.id.fandom_comment_tv);
            relativeLayout = (RelativeLayout) view.findViewById(R.id.fandom_bottom_layout);
            cream_forums = (ImageView) view.findViewById(R.id.cream_forums);
            my_tv_fandom_content = (MyTextView) view.findViewById(R.id.my_tv_fandom_content);
            item_Split_line = view.findViewById(R.id.item_Split_line);
        }
    }

    /**
     * Holder for the trailing row; its image is made visible on every bind.
     */
    private class NoDataViewHolder extends RecyclerView.ViewHolder {
        public ImageView no_data_home_page;

        public NoDataViewHolder(View view) {
            super(view);
            no_data_home_page = (ImageView) view.findViewById(R.id.no_data_home_page);
        }
    }

    /**
     * Holder for the header row: banner pager and indicator, hot-bar strip, two recommended
     * entries, coupon list and program grid.
     */
    private class TopListingViewHolder extends RecyclerView.ViewHolder {
        public ViewPager recommonded_pager;
        public LinePageIndicator recommonded_indicator;
        public HorizontalListView home_page_hot_random;
        public RelativeLayout active_rl_home_page;
        public TextView home_page_groups_title;
        public TextView home_page_groups_content;
        public NetworkImageView icon_groups;
        public RelativeLayout groups_rl_home_page;
        public TextView home_page_active_title;
        public TextView home_page_active_content;
        public NetworkImageView icon_active;
        public LinearLayout pre_card_ll;
        public NoScrollListView lv_pre_card_banner;
        public NoScrollGridView gv_programmer;
        /**
         * Banner container whose width and height onBindViewHolder sets from the screen width.
         */
        public RelativeLayout recommonded_pager_root;
        public TextView hot_play_get_more;

        public TopListingViewHolder(View view) {
            super(view);
            recommonded_pager_root = (RelativeLayout) view.findViewById(R.id.recommonded_pager_root);
            recommonded_pager = (ViewPager) view.findViewById(R.id.recommonded_pager);
            recommonded_indicator = (LinePageIndicator) view.findViewById(R.id.recommonded_indicator);
            home_page_hot_random = (HorizontalListView) view.findViewById(R.id.home_page_hot_random);
            active_rl_home_page = (RelativeLayout) view.findViewById(R.id.active_rl_home_page);
            icon_groups = (NetworkImageView) view.findViewById(R.id.icon_groups);
            home_page_groups_title = (TextView) view.findViewById(R.id.home_page_groups_title);
            home_page_groups_content = (TextView) view.findViewById(R.id.home_page_groups_content);
            groups_rl_home_page = (RelativeLayout) view.findViewById(R.id.groups_rl_home_page);
            icon_active = (NetworkImageView) view.findViewById(R.id.icon_active);
            home_page_active_title = (TextView) view.findViewById(R.id.home_page_active_title);
            home_page_active_content = (TextView) view.findViewById(R.id.home_page_active_content);
            pre_card_ll = (LinearLayout) view.findViewById(R.id.pre_card_ll);
            lv_pre_card_banner = (NoScrollListView) view.findViewById(R.id.lv_pre_card_banner);
            hot_play_get_more = (TextView) view.findViewById(R.id.hot_play_get_more);
            gv_programmer = (NoScrollGridView) view.findViewById(R.id.gv_programmer);
        }
    }
}
