/*
 * Feeds a RecyclerView for a fan-circle page. Position 0 is a header that describes the circle,
 * each following position shows one post from the data list, and the last position is a footer
 * that shows either a loading hint or an end-of-list hint. setBean supplies both the header's
 * circle info and the post list, and it must run before the header binds, because onBindViewHolder
 * reads bean directly. getItemViewType picks a single-image card when a post has exactly one
 * full-size image and a grid card otherwise, and onBindViewHolder fills the matching holder. Taps
 * lead to the detail, profile, preview, share and web screens, and likes go through
 * fandomBottomVModel.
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
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.ImageButton;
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
import com.evveno.vipiao.adapter.recyclerViewItemDecoration.FandomHomPageFanMasterAdapter;
import com.evveno.vipiao.model.FansPostModel;
import com.evveno.vipiao.model.PersonalHomePageInfoModel;
import com.evveno.vipiao.model.ShareModel;
import com.evveno.vipiao.model.bean.FandomHomePageBean;
import com.evveno.vipiao.utils.ShareUtils;
import com.evveno.vipiao.utils.TextViewLinkUtils;
import com.evveno.vipiao.utils.ImageLoadHelper;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.BaseVModel;
import com.evveno.vipiao.viewmodel.FandomBarsVModel;
import com.evveno.vipiao.viewmodel.FandomBottomVModel;
import com.evveno.widget.gridlview.NoScrollGridView;
import com.evveno.widget.horizontallistview.HorizontalListView;
import com.evveno.widget.imageview.MyTextView;
import com.evveno.widget.imageview.NetCircleImageView;

import java.util.ArrayList;
import java.util.List;

import like.LikeButton;
import like.OnLikeListener;

/**
 * Also acts as the AdapterView.OnItemClickListener for the header's horizontal list of circle
 * owners, so taps on an owner are handled by onItemClick below.
 */
public class FandomHomepageRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AdapterView.OnItemClickListener {

    /**
     * Posts shown between the header and the footer. The post at index i sits at adapter position
     * i+1. Null is allowed and leaves only the header and footer rows.
     */
    private List<FansPostModel.BodyItem> data;
    /**
     * View type of the footer row, which sits at position data.size()+1, or at 1 when data is
     * null.
     */
    private static final int HNOTHING_MORE = 4;
    private static final int HEADER_VIEW = 1;
    private static final int HOT_CARD_SINGLE_ICON = 2;//只有一个图片
    private static final int HOT_CARD_GRADE_VIEW = 3;//显示宫格
    private Context mContext;
    /**
     * Chooses the footer's content. It starts true, so the loading hint shows until
     * setHasMore(false) is called.
     */
    private boolean hasMore = true;
    private VipiaoApplication app;
    /**
     * Holder of the most recently bound header. The join callback and the intro-text listeners run
     * after binding, and they reach the header views through this field.
     */
    private InformationHeaderViewHolder headerViewHolder;
    /**
     * User id of the profile currently being viewed, if any. A tap on an avatar whose poster
     * equals this id opens nothing.
     */
    private String otherUserId = null;
    /**
     * When true, each card shows its circle name as a link to that circle's homepage. It starts
     * false here.
     */
    private boolean isAddBarNameItem = false;
    /**
     * Renders the text of posts by level 2 or 3 posters, so that URLs in it become tappable and
     * lead to setUrlLink.
     */
    private TextViewLinkUtils mTextViewLinkUtils;
    /**
     * Sends like and collect requests. It may be null, and then liking changes only the button's
     * state.
     */
    private FandomBottomVModel fandomBottomVModel;
    private BaseVModel mBaseVModel;

    public String getIsFandomFrgemnt() {
        return isFandomFrgemnt;
    }

    public void setIsFandomFrgemnt(String isFandomFrgemnt) {
        this.isFandomFrgemnt = isFandomFrgemnt;
    }

    /**
     * Compared with "yes" when the header binds. With "yes", an already-joined circle hides the
     * join button instead of showing the go-to-circle image.
     */
    private String isFandomFrgemnt;

    public List<FansPostModel.BodyItem> getData() {
        return data;
    }

    /**
     * This constructor builds its own VipiaoApplication and leaves fandomBottomVModel null, so a
     * like that passes the login check sends no request.
     */
    public FandomHomepageRecycleViewAdapter(Context context) {
        mContext = context;
        app = new VipiaoApplication();
        mTextViewLinkUtils = TextViewLinkUtils.getInstance(mContext);
    }

    /**
     * Set to true before a rebind to keep the intro text's expanded or collapsed state. See
     * isRefresh.
     */
    public void setRefresh(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }

    /**
     * When true, binding the header skips resetting the intro text and its expand and collapse
     * listeners, so the user's expand choice stays as it was.
     */
    private boolean isRefresh = false;

    public FandomHomepageRecycleViewAdapter(VipiaoApplication app, Context mContext, FandomBottomVModel fandomBottomVModel, BaseVModel baseVModel) {
        this.app = app;
        this.mContext = mContext;
        this.fandomBottomVModel = fandomBottomVModel;
        this.mBaseVModel = baseVModel;
        mTextViewLinkUtils = TextViewLinkUtils.getInstance(mContext);
    }

    public String getOtherUserId() {
        return otherUserId;
    }

    public void setOtherUserId(String otherUserId) {
        this.otherUserId = otherUserId;
    }

    /**
     * Replaces the post list without notifying the RecyclerView. The caller must call a notify
     * method for the change to appear.
     */
    public void setData(List<FansPostModel.BodyItem> data) {
        this.data = data;
    }


    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        // Only the footer, at the last position, is rebound, so it switches to the end-of-list
        // view. Setting the flag back to true does not rebind anything.
        if (!hasMore)
            notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Source of the header's fields: circle id, name, join state, background image, description
     * and owners. It is read on every header bind.
     */
    private FandomHomePageBean bean;

    public void setBean(FandomHomePageBean bean) {
        this.bean = bean;
        // The post list comes from the same bean, so the header and the posts describe one circle.
        // A later setData replaces only the posts.
        this.data = bean.getData().getPosts();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each of the four constants gets its own layout and holder. getItemViewType returns only
        // these four values.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case HEADER_VIEW:
                // Inflated with the parent but not attached, so the layout params come from the
                // RecyclerView, which adds the view itself.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_fandom_information_listing, parent, false);
                holder = new InformationHeaderViewHolder(view);
                break;
            case HOT_CARD_SINGLE_ICON:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fandom_recycler_single_item, parent, false);
                holder = new SingleViewHolder(view);
                break;
            case HOT_CARD_GRADE_VIEW:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.fandom_recycler_item, parent, false);
                holder = new GridViewHolder(view);
                break;
            case HNOTHING_MORE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.foot_view, parent, false);
                holder = new FootViewHolder(view);
                break;
        }
        return holder;
    }

    @Override
    public int getItemCount() {
        // Adds one row before the posts for the header and one after them for the footer. For
        // example, 10 posts give 12 rows, and null data gives 2 rows.
        return data == null ? 2 : data.size() + 2;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FansPostModel.BodyItem item = null;
        // Positions 1 through data.size() map to data index position-1. The header at 0 and the
        // footer leave item null, and the card branches check for that.
        if (position >= 1 && data != null && position - 1 < data.size()) {
            item = data.get(position - 1);
        }
        Drawable drawableP = null;
        if (item != null) {
            if (item.getIs_collection() == 1) {
                drawableP = mContext.getResources().getDrawable(R.drawable.fandom_collection_p);
            } else {
                drawableP = mContext.getResources().getDrawable(R.drawable.fandom_collection);
            }
            drawableP.setBounds(0, 0, drawableP.getMinimumWidth(), drawableP.getMinimumHeight());
        }

        switch (getItemViewType(position)) {

            case HEADER_VIEW:
                // Kept in the field so that the listeners created below, which run later, use the
                // holder from the latest header bind.
                headerViewHolder = (InformationHeaderViewHolder) holder;
                // bean must already be set through setBean. These values are captured as finals
                // for the click handler, so a tap acts on the join state seen at bind time.
                final String barId = bean.getData().getBar().getId();
                final String isAdded = bean.getData().getBar().getIs_added();
                final String description = bean.getData().getBar().getDescription();
                final String barName = bean.getData().getBar().getName();
                String backPic = bean.getData().getBar().getBack_pic();
                // Stored as a field because onItemClick later looks up the tapped owner by
                // position in this same list.
                owner = bean.getData().getBar().getOwner();
                // The background image loads through Volley's shared image loader, with the
                // default banner used both while loading and on error.
                headerViewHolder.item_fandom_page_playbill_icon.setImageUrl(backPic, VolleyHelper.getImageLoader());
                headerViewHolder.item_fandom_page_playbill_icon.setErrorImageResId(R.drawable.banner_default);
                headerViewHolder.item_fandom_page_playbill_icon.setDefaultImageResId(R.drawable.banner_default);
                Log.debug("TAG", "isFandomFrgemnt === " + isFandomFrgemnt);
                // Join button states: when the user has not joined, it shows the join image. When
                // joined, it shows the go-to-circle image, unless isFandomFrgemnt is "yes", in
                // which case the button is hidden.
                if ("1".equals(isAdded)) {
                    if ("1".equals(isAdded) && !"yes".equals(isFandomFrgemnt)) {
                        Log.debug("TAG", isAdded + "已加入本圈" + barName);
                        headerViewHolder.item_fandom_page_join_icon.setImageResource(R.drawable.togofandom);
                        headerViewHolder.item_fandom_page_join_icon.setVisibility(View.VISIBLE);

                    } else if ("yes".equals(isFandomFrgemnt)) {
                        headerViewHolder.item_fandom_page_join_icon.setVisibility(View.GONE);
                    }
                } else {
                    Log.debug("TAG", "is_add" + isAdded + "未加入本圈");
                    headerViewHolder.item_fandom_page_join_icon.setImageResource(R.drawable.joinfandom);
                    headerViewHolder.item_fandom_page_join_icon.setVisibility(View.VISIBLE);
                }
                headerViewHolder.item_fandom_page_join_icon.setClickable(true);
                headerViewHolder.item_fandom_page_join_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // checkLoginStatusToLogin decides whether the tap goes ahead. When it
                        // returns false, nothing else happens here.
                        if (app.checkLoginStatusToLogin(mContext)) {
                            if (!"1".equals(isAdded)) {
                                // Not joined yet: a follow request starts for barId, and the
                                // listener gets event 1 on success or -1 on failure.
                                FandomBarsVModel fandom = new FandomBarsVModel(app, mContext);
                                fandom.getFandomFollowList(barId);
                                fandom.setListener(new ViewBinderListener() {
                                    @Override
                                    public void resovleListenerEvent(int event, Object obj) {
                                        switch (event) {
                                            case 1:
                                                Toast.makeText(mContext, "恭喜你加入" + barName + "粉丝圈", Toast.LENGTH_SHORT).show();
                                                // In the "yes" case the button disappears after a
                                                // successful join. Otherwise it switches to the
                                                // go-to-circle image straight away, before the
                                                // rebind.
                                                if ("yes".equals(isFandomFrgemnt)) {
                                                    headerViewHolder.item_fandom_page_join_icon.setVisibility(View.GONE);
                                                } else {
                                                    headerViewHolder.item_fandom_page_join_icon.setImageResource(R.drawable.togofandom);
                                                }
                                                // Marks the bean as joined and rebinds every row, so
                                                // the header's captured isAdded becomes "1" and the
                                                // next tap opens the circle instead of joining
                                                // again.
                                                bean.getData().getBar().setIs_added("1");
                                                notifyDataSetChanged();
                                                break;
                                            case -1:
                                                // On failure the button stays visible with its join
                                                // image, so the user can try again.
                                                Toast.makeText(mContext, "很遗憾你没能加入" + barName + "粉丝圈", Toast.LENGTH_SHORT).show();
                                                headerViewHolder.item_fandom_page_join_icon.setVisibility(View.VISIBLE);
                                                break;
                                            default:
                                                break;
                                        }
                                    }
                                });
                            } else if ("1".equals(isAdded)) {
                                // Already joined: the tap opens the circle itself.
                                ActivityNavigator.openFandom(mContext, barName, barId);
                            }
                        }
                    }
                });
                if (!isRefresh) {
                    // The text starts collapsed to three lines. The layout listener below decides
                    // whether the expand control is needed once the text has been measured.
                    headerViewHolder.fandom_introduce_content.setMaxLines(3);
                    headerViewHolder.fandom_introduce_content.setText(description);
                    headerViewHolder.fandom_introduce_content.setClickable(true);
                    headerViewHolder.fandom_introduce_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A tap on the expanded text collapses it back to three lines and
                            // shows the expand control again. Taps while it is collapsed do
                            // nothing.
                            if (isLookAll == true) {
                                headerViewHolder.open_look_all.setClickable(true);
                                headerViewHolder.fandom_introduce_content.setMaxLines(3);
                                headerViewHolder.open_look_all.setVisibility(View.VISIBLE);
                                isLookAll = false;
                            }
                        }
                    });

                    headerViewHolder.open_look_all.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (isLookAll == false) {
                                headerViewHolder.fandom_introduce_content.setText(description);
                                // lineCount comes from the layout listener below, so expanding
                                // sets maxLines to the count measured after the text was laid out.
                                headerViewHolder.fandom_introduce_content.setMaxLines(lineCount);
                                isLookAll = true;
                                headerViewHolder.open_look_all.setVisibility(View.GONE);
                                headerViewHolder.open_look_all.setClickable(false);
                            }
                        }
                    });
                    // The line count is only known after layout, so the check waits for the next
                    // global layout pass.
                    headerViewHolder.fandom_introduce_content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            // The listener removes itself first, so it runs once per bind rather
                            // than on every later layout of the tree.
                            headerViewHolder.fandom_introduce_content.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            lineCount = headerViewHolder.fandom_introduce_content.getLineCount();
                            // For example, a description that lays out as 5 lines while collapsed
                            // gets the expand control. A description of 2 lines hides the control,
                            // and so does any text while isLookAll is true.
                            if (isLookAll == false && lineCount > 3) {
                                Log.debug("TAG", "isLookAll" + isLookAll + "lineCount" + lineCount);
                                headerViewHolder.open_look_all.setClickable(true);
                                headerViewHolder.fandom_introduce_content.setMaxLines(3);
                                headerViewHolder.open_look_all.setVisibility(View.VISIBLE);
                            } else if (isLookAll == true || lineCount <= 3) {
                                Log.debug("TAG", "isLookAll" + isLookAll);
                                headerViewHolder.open_look_all.setVisibility(View.GONE);
                                headerViewHolder.open_look_all.setClickable(false);
                            }
                        }
                    });
                }

                // The owner adapter is created once and reused. Later binds only hand it the new
                // list and notify it. A null or empty owner list leaves the previous contents
                // untouched.
                if (owner != null && owner.size() > 0) {
                    if (fandomHomPageAdapter == null) {
                        fandomHomPageAdapter = new FandomHomPageFanMasterAdapter(mContext);
                        fandomHomPageAdapter.setOwnerList(owner);
                        headerViewHolder.item_fandom_page_listview.setAdapter(fandomHomPageAdapter);
                        // Taps on an owner go to this class's onItemClick.
                        headerViewHolder.item_fandom_page_listview.setOnItemClickListener(this);
                    } else {
                        fandomHomPageAdapter.setOwnerList(owner);
                        fandomHomPageAdapter.notifyDataSetChanged();
                    }
                }

                break;

            case HOT_CARD_SINGLE_ICON:
                if (item != null) {
                    final SingleViewHolder singleHolder = (SingleViewHolder) holder;
                    final FansPostModel.BodyItem postItem = item;
                    // The divider is hidden on the last post, whose position equals data.size().
                    // With 4 posts, for example, the card at position 4 has no divider.
                    singleHolder.item_Split_line.setVisibility(position == data.size() ? View.GONE : View.VISIBLE);
                    // Inside PersonalHomepageActivity, the bottom bar holding share, comment and
                    // like is hidden.
                    if (mContext instanceof PersonalHomepageActivity) {
                        singleHolder.relativeLayout.setVisibility(View.GONE);
                    } else {
                        singleHolder.relativeLayout.setVisibility(View.VISIBLE);
                    }
                    // A tap anywhere on the card opens the post's details, the same as a tap on
                    // the comment area.
                    singleHolder.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toFandomDetails(postItem);
                        }
                    });

                    if (item.getPoster_info() != null) {
                        ImageLoadHelper.loadPersonalHeader(singleHolder.fandom_header, item.getPoster_info().getHeader());
                        singleHolder.fandom_header.setImageUrl(item.getPoster_info().getHeader(), VolleyHelper.getImageLoader());
                        singleHolder.fandom_header.setDefaultImageResId(R.drawable.personal_header_default);
                        singleHolder.fandom_header.setErrorImageResId(R.drawable.personal_header_default);
                        singleHolder.header_name.setText(item.getPoster_info().getNick_name());
                    }

                    singleHolder.fandom_header.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // TextUtils.equals treats two nulls as equal. A tap on a post
                                    // by otherUserId stays on the current screen.
                                    if (!TextUtils.equals(postItem.getPoster(), otherUserId)) {
                                        ActivityNavigator.openPersonalHome(mContext, postItem.getPoster());
                                    }
                                }
                            }
                    );
                    singleHolder.mSinglePoster.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the full-size images in the preview screen, starting at index
                            // 0.
                            ActivityNavigator.openBigPicPreview(mContext, new ArrayList<String>(postItem.getImages()), 0);
                        }
                    });
                    if (isAddBarNameItem) {
                        singleHolder.fandom_tv_bar_name.setVisibility(View.VISIBLE);
                        singleHolder.fandom_tv_bar_name.setText(item.getBar_name());
                        Log.info("bar_name", "bar_name:" + item.getBar_name());
                        singleHolder.fandom_tv_bar_name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityNavigator.openFandomHomepage(mContext, postItem.getBar());
                            }
                        });
                    } else {
                        singleHolder.fandom_tv_bar_name.setVisibility(View.GONE);
                    }

                    if (item.getIs_elite() == 1) {
                        singleHolder.cream_forums.setVisibility(View.VISIBLE);
                    } else {
                        singleHolder.cream_forums.setVisibility(View.GONE);
                    }

                    // The poster's level comes from the poster info and is 0 when that info is
                    // missing. Levels 2 and 3 get link-aware text and a badge: level 3 shows the
                    // official image and level 2 the owner image.
                    int barOwnerLevel = item.getPoster_info() != null ? item.getPoster_info().getIs_bar_owner() : 0;
                    if (barOwnerLevel == 2 || barOwnerLevel == 3) {
                        singleHolder.fandom_content.setVisibility(View.GONE);
                        singleHolder.my_tv_fandom_content.setVisibility(View.VISIBLE);
                        singleHolder.my_tv_fandom_content.setMyMaxLines(3);
                        // Links in the text lead to setUrlLink, which opens them in the in-app web
                        // screen.
                        mTextViewLinkUtils.setLinkText(singleHolder.my_tv_fandom_content, item.getText(), 0, R.color.link_url_text, new TextViewLinkUtils.OnUrlLinkClickListener() {
                            @Override
                            public void onLinkClick(View view, String url) {
                                setUrlLink(url);
                            }
                        });
                    } else {
                        singleHolder.my_tv_fandom_content.setVisibility(View.GONE);
                        singleHolder.fandom_content.setVisibility(View.VISIBLE);
                        singleHolder.fandom_content.setMaxLines(3);
                        singleHolder.fandom_content.setText(item.getText());
                    }
                    // A zero count shows a word label instead of a number. For example, 0 likes
                    // shows the like label, while 12 likes shows "12".
                    singleHolder.fandom_click_like_tv.setText(item.getLauds() == 0 ? "点赞" : item.getLauds() + "");
                    singleHolder.fandom_comment_tv.setText(item.getComments() == 0 ? "评论" : item.getComments() + "");
                    singleHolder.fandom_share_tv.setText("分享");
                    singleHolder.fandom_top_tag.setVisibility(item.getIs_top() == 1 ? View.VISIBLE : View.GONE);
                    if (barOwnerLevel == 3 || barOwnerLevel == 2) {
                        singleHolder.permission_flag_image.setVisibility(View.VISIBLE);
                    } else {
                        singleHolder.permission_flag_image.setVisibility(View.GONE);
                    }
                    if (barOwnerLevel == 3) {
                        singleHolder.permission_flag_image.setImageResource(R.drawable.official_flag);
                    } else if (barOwnerLevel == 2) {
                        singleHolder.permission_flag_image.setImageResource(R.drawable.bar_owner_falag);
                    }
                    // The creation time is shown as a relative date through DateUtils.
                    String time = DateUtils.formatRelativeDate(item.getCreated_at());
                    singleHolder.header_time.setText(time);
                    // The follow icon is hidden on both card types.
                    singleHolder.fandom_follow.setVisibility(View.GONE);
                    // Restores the like state from the post, where 1 means the current user has
                    // liked it, because the holder may still carry a previous post's state.
                    singleHolder.likeButton.setLiked(item.getIs_lauds() == 1);

                    // The tag records which post this image view belongs to. The async load below
                    // checks it, because the holder may be reused for another post before the
                    // image arrives.
                    singleHolder.mSinglePoster.setTag(postItem);
                    // A thumbnail load starts only when the first small-image URL is present and
                    // non-blank.
                    if (item.getS_images() != null && !item.getS_images().isEmpty() && !TextHelper.isBlank(item.getS_images().get(0))) {
                        VolleyHelper.getImageLoader().get(item.getS_images().get(0), new ImageLoader.ImageListener() {
                            @Override
                            public void onErrorResponse(VolleyError arg0) {

                            }

                            @Override
                            public void onResponse(ImageLoader.ImageContainer response, boolean arg1) {
                                // Volley may call onResponse at once with no bitmap, so null is
                                // skipped. A response for a post no longer bound to this holder is
                                // also ignored. The view is sized from the bitmap through
                                // ImageUtils, and requestLayout applies that size before the
                                // bitmap is shown.
                                if (response.getBitmap() != null && singleHolder.mSinglePoster.getTag() == postItem) {
                                    singleHolder.mSinglePoster.getLayoutParams().width = ImageUtils.computeThumbWidth(mContext, response.getBitmap());
                                    singleHolder.mSinglePoster.getLayoutParams().height = ImageUtils.computeThumbHeight(mContext, response.getBitmap());
                                    singleHolder.mSinglePoster.requestLayout();
                                    singleHolder.mSinglePoster.setImageBitmap(response.getBitmap());
                                }

                            }
                        });
                    }

                    // Sharing builds its title, text, link and image from this post through
                    // shareOnClick.
                    singleHolder.fandom_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareOnClick(postItem);

                        }
                    });

                    // Liking needs a login. When the user is not logged in, the button is turned
                    // back off. When logged in, the like is sent with flag 1, and the count label
                    // is not changed here.
                    singleHolder.likeButton.setOnLikeListener(new OnLikeListener() {
                        @Override
                        public void liked(LikeButton likeButton) {
                            if (app.checkLoginStatusToLogin(mContext)) {
                                if (fandomBottomVModel != null) {
                                    fandomBottomVModel.laudsFandom(postItem.getBar(), postItem.getId(), postItem.getCreated_at(), 1);
                                }
                            } else {
                                likeButton.setLiked(false);
                            }
                        }

                        // Unliking is not offered: the button is forced back on and a toast tells
                        // the user the post is already liked.
                        @Override
                        public void unLiked(LikeButton likeButton) {
                            singleHolder.likeButton.setLiked(true);
                            Toast.makeText(mContext, "您已点过赞了!", Toast.LENGTH_SHORT).show();
                        }
                    });
                    singleHolder.fandom_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toFandomDetails(postItem);
                        }
                    });
                }
                break;

            case HOT_CARD_GRADE_VIEW:
                if (item != null) {
                    final GridViewHolder vh = (GridViewHolder) holder;
                    final FansPostModel.BodyItem postItem = item;
                    // Same divider rule as the single card: hidden when position equals
                    // data.size(), the last post.
                    vh.item_Split_line.setVisibility(data.size() == position ? View.GONE : View.VISIBLE);
                    if (mContext instanceof PersonalHomepageActivity) {
                        vh.relativeLayout.setVisibility(View.GONE);
                    } else {
                        vh.relativeLayout.setVisibility(View.VISIBLE);
                    }
                    if (isAddBarNameItem) {
                        vh.fandom_tv_bar_name.setVisibility(View.VISIBLE);
                        vh.fandom_tv_bar_name.setText(item.getBar_name());
                        vh.fandom_tv_bar_name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ActivityNavigator.openFandomHomepage(mContext, postItem.getBar());
                            }
                        });
                    } else {
                        vh.fandom_tv_bar_name.setVisibility(View.GONE);
                    }
                    if (item.getIs_elite() == 1) {
                        vh.cream_forums.setVisibility(View.VISIBLE);
                    } else {
                        vh.cream_forums.setVisibility(View.GONE);
                    }

                    // Same level rule as the single card: 2 and 3 get link-aware text and a badge,
                    // and any other value, including a missing poster info, gets plain three-line
                    // text.
                    int barOwnerLevel = item.getPoster_info() != null ? item.getPoster_info().getIs_bar_owner() : 0;
                    if (barOwnerLevel == 2 || barOwnerLevel == 3) {
                        vh.fandom_content.setVisibility(View.GONE);
                        vh.my_tv_fandom_content.setVisibility(View.VISIBLE);
                        vh.my_tv_fandom_content.setMyMaxLines(3);
                        mTextViewLinkUtils.setLinkText(vh.my_tv_fandom_content, item.getText(), 0, R.color.link_url_text, new TextViewLinkUtils.OnUrlLinkClickListener() {
                            @Override
                            public void onLinkClick(View view, String url) {
                                setUrlLink(url);
                            }
                        });
                    } else {
                        vh.my_tv_fandom_content.setVisibility(View.GONE);
                        vh.fandom_content.setVisibility(View.VISIBLE);
                        vh.fandom_content.setMaxLines(3);
                        vh.fandom_content.setText(item.getText());
                    }
                    vh.fandom_click_like_tv.setText(item.getLauds() == 0 ? "点赞" : item.getLauds() + "");
                    vh.fandom_comment_tv.setText(item.getComments() == 0 ? "评论" : item.getComments() + "");
                    vh.fandom_share_tv.setText("分享");
                    vh.fandom_top_tag.setVisibility(item.getIs_top() == 1 ? View.VISIBLE : View.GONE);
                    vh.fandom_follow.setVisibility(View.GONE);
                    vh.likeButton.setLiked(item.getIs_lauds() == 1);
                    String time = DateUtils.formatRelativeDate(item.getCreated_at());
                    vh.header_time.setText(time);
                    vh.permission_flag_image.setVisibility((barOwnerLevel == 3 || barOwnerLevel == 2) ? View.VISIBLE : View.GONE);
                    if (barOwnerLevel == 3) {
                        vh.permission_flag_image.setImageResource(R.drawable.official_flag);
                    } else if (barOwnerLevel == 2) {
                        vh.permission_flag_image.setImageResource(R.drawable.bar_owner_falag);
                    }

                    if (item.getPoster_info() != null) {
                        ImageLoadHelper.loadPersonalHeader(vh.fandom_header, item.getPoster_info().getHeader());
                        vh.fandom_header.setImageUrl(item.getPoster_info().getHeader(), VolleyHelper.getImageLoader());
                        vh.fandom_header.setDefaultImageResId(R.drawable.personal_header_default);
                        vh.fandom_header.setErrorImageResId(R.drawable.personal_header_default);
                        vh.header_name.setText(item.getPoster_info().getNick_name());
                    }


                    // A tap on the card body opens the post's details, just like the comment area
                    // below.
                    vh.mView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toFandomDetails(postItem);
                        }
                    });

                    vh.fandom_header.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (!TextUtils.equals(postItem.getPoster(), otherUserId)) {
                                        ActivityNavigator.openPersonalHome(mContext, postItem.getPoster());
                                    }
                                }
                            }
                    );

                    //分享
                    vh.fandom_share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareOnClick(postItem);

                        }
                    });

                    //点赞
                    vh.likeButton.setOnLikeListener(new OnLikeListener() {
                        @Override
                        public void liked(LikeButton likeButton) {
                            if (app.checkLoginStatusToLogin(mContext)) {
                                if (fandomBottomVModel != null) {
                                    fandomBottomVModel.laudsFandom(postItem.getBar(), postItem.getId(), postItem.getCreated_at(), 1);
                                }
                            } else {
                                likeButton.setLiked(false);
                            }
                        }

                        @Override
                        public void unLiked(LikeButton likeButton) {
                            vh.likeButton.setLiked(true);
                            Toast.makeText(mContext, "您已点过赞了!", Toast.LENGTH_SHORT).show();
                        }
                    });

                    //评论
                    vh.fandom_comment.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            toFandomDetails(postItem);
                        }
                    });

                    // Grid thumbnails use the small images. The preview list uses the full images
                    // and falls back to the small ones when the full images are null, so a tapped
                    // cell always has a list to open.
                    if (item.getS_images() != null) {
                        FandomPicAdapter adapter = new FandomPicAdapter(mContext);
                        ArrayList<String> smallImages = new ArrayList<>(item.getS_images());
                        adapter.setBigData(new ArrayList<>(item.getImages() != null ? item.getImages() : item.getS_images()));
                        adapter.setData(smallImages);

                        // The picture adapter also serves as the grid's click listener, so it
                        // handles opening the tapped cell.
                        vh.mGridView.setAdapter(adapter);
                        vh.mGridView.setNumColumns(3);
                        vh.mGridView.setOnItemClickListener(adapter);
                        // Each column is a third of the screen width minus 48dp. For example, with
                        // a 1080 px screen and 48dp converting to 144 px, the width is 360 - 144 =
                        // 216 px.
                        vh.mGridView.setColumnWidth(DisplayUtils.getScreenWidth(mContext) / 3 - DisplayUtils.dpToPx(mContext, 48));
                    } else {
                        // Clears the grid of a reused holder, so it does not show another post's
                        // pictures.
                        vh.mGridView.setAdapter(null);
                    }
                }
                break;

            case HNOTHING_MORE:
                FootViewHolder vh2 = (FootViewHolder) holder;
                // hasMore picks one of the footer's two views. setHasMore(false) rebinds this row
                // to show the end-of-list view.
                if (hasMore) {
                    vh2.more_foot_view.setVisibility(View.VISIBLE);
                    vh2.nothing_foot_view.setVisibility(View.GONE);
                } else {
                    vh2.more_foot_view.setVisibility(View.GONE);
                    vh2.nothing_foot_view.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    /**
     * Sends a collect request with flag 1 when the tapped view is not selected, and with flag 0
     * when it is. Without fandomBottomVModel nothing is sent.
     */
    private void collectionClick(View v, FansPostModel.BodyItem postItem) {
        if (fandomBottomVModel != null) {
            if (!v.isSelected()) {
                fandomBottomVModel.collectionFandom(postItem.getPoster(), postItem.getId(), postItem.getBar(), postItem.getCreated_at(), 1);
            } else {
                fandomBottomVModel.collectionFandom(postItem.getPoster(), postItem.getId(), postItem.getBar(), postItem.getCreated_at(), 0);
            }
        }
    }

    private void shareOnClick(FansPostModel.BodyItem postItem) {
        // The share image is the post's first small image when it is present and non-blank.
        // Otherwise the app's default icon is used.
        if (postItem != null && postItem.getS_images() != null && !postItem.getS_images().isEmpty() && !TextHelper.isBlank(postItem.getS_images().get(0))) {
            shareH5("【" + postItem.getBar_name() + "】", postItem.getText(), postItem.getBar(), postItem.getId(), postItem.getS_images().get(0));
        } else {
            shareH5("【" + postItem.getBar_name() + "】", postItem.getText(), postItem.getBar(), postItem.getId(), app.getDefaultIcon());
        }
    }

    private void shareH5(String nickName, String content, String bar_id, String post_id, String imgUrl) {
        // The share link points at the mobile post page, with the logged-in user's id, the circle
        // id and the post id as query parameters. Each value is appended as given.
        String shareUrl = UrlConstants.mobileBaseUrl + "postDetail.html" + "?user_id=" + app.getLoginUserId() + "&bar_id=" + bar_id + "&id=" + post_id;
        // The title wraps the bracketed circle name, and the body text is shortened by
        // getCorrectContent.
        ShareUtils util = new ShareUtils(mContext, new ShareModel("唯票" + nickName + "粉丝圈", getCorrectContent(content), shareUrl, imgUrl));
        util.show();
    }

    /**
     * Blank text becomes a fixed invitation line. Text of 20 or more characters keeps its first 20
     * and gets "..." appended. For example, 25 characters give 20 plus "...", exactly 20
     * characters also gain "...", and 19 characters stay as they are.
     */
    private String getCorrectContent(String content) {
        if (TextHelper.isBlank(content)) {
            content = "小伙伴们快来围观吧";
        } else {
            if (content.length() >= 20)
                content = new StringBuilder(content.substring(0, 20)).append("...").toString();
        }
        return content;
    }

    /**
     * Holds the header's views: background image, join button, intro text, its expand control and
     * the owners' horizontal list.
     */
    public static class InformationHeaderViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        NetworkImageView item_fandom_page_playbill_icon;
        ImageButton item_fandom_page_join_icon;
        TextView fandom_introduce_content;
        LinearLayout open_look_all;
        HorizontalListView item_fandom_page_listview;

        public InformationHeaderViewHolder(View view) {
            super(view);
            mView = view;
            item_fandom_page_playbill_icon = (NetworkImageView) mView.findViewById(R.id.item_fandom_page_playbill_icon);
            item_fandom_page_join_icon = (ImageButton) mView.findViewById(R.id.item_fandom_page_join_icon);
            fandom_introduce_content = (TextView) mView.findViewById(R.id.fandom_introduce_content);
            open_look_all = (LinearLayout) mView.findViewById(R.id.open_look_all);
            item_fandom_page_listview = (HorizontalListView) mView.findViewById(R.id.item_fandom_page_listview); //粉丝团 FanMaster
        }
    }

    /**
     * Footer with two alternative views: one shown while more posts may load, and one shown when
     * the list has ended.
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

    /**
     * Views of a post card with one picture. relativeLayout is the bottom action bar, which is
     * shown or hidden depending on the hosting screen.
     */
    public static class SingleViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public ImageView mSinglePoster;
        public NetCircleImageView fandom_header;
        public TextView header_time;
        public ImageView fandom_follow;
        public ImageView permission_flag_image;
        public TextView fandom_tv_bar_name;
        public ImageView fandom_top_tag;
        public RelativeLayout fandom_share;
        public LikeButton likeButton;
        public RelativeLayout fandom_comment;
        public TextView fandom_content;
        public TextView header_name;
        public TextView fandom_click_like_tv;
        public TextView fandom_share_tv;
        public TextView fandom_comment_tv;
        public RelativeLayout relativeLayout;
        public ImageView cream_forums;
        public MyTextView my_tv_fandom_content;
        public View item_Split_line;

        public SingleViewHolder(View view) {
            super(view);
            mView = view;
            mSinglePoster = (ImageView) mView.findViewById(R.id.single_poster);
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
     * The same views as SingleViewHolder, except that the pictures go into a non-scrolling grid.
     */
    public static class GridViewHolder extends RecyclerView.ViewHolder {
        public final View mView;
        public NoScrollGridView mGridView;
        public NetCircleImageView fandom_header;
        public TextView header_time;
        public ImageView fandom_follow;
        public ImageView permission_flag_image;
        public TextView fandom_tv_bar_name;
        public ImageView fandom_top_tag;
        public RelativeLayout fandom_share;
        public LikeButton likeButton;
        public RelativeLayout fandom_comment;
        public TextView fandom_content;
        public TextView header_name;
        public TextView fandom_click_like_tv;
        public TextView fandom_share_tv;
        public TextView fandom_comment_tv;
        public RelativeLayout relativeLayout;
        public ImageView cream_forums;
        public MyTextView my_tv_fandom_content;
        public View item_Split_line;

        public GridViewHolder(View view) {
            super(view);
            mView = view;
            mGridView = (NoScrollGridView) mView.findViewById(R.id.pic_grid);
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
            my_tv_fandom_content = (MyTextView) mView.findViewById(R.id.my_tv_fandom_content);
            item_Split_line = mView.findViewById(R.id.item_Split_line);
        }
    }

    /**
     * Whether the header's intro text is expanded. It lives on the adapter rather than the holder,
     * so it survives rebinds of the header.
     */
    private boolean isLookAll = false;
    /**
     * Line count of the intro text from the last layout pass. It is used as maxLines when the text
     * expands.
     */
    private int lineCount;
    private List<PersonalHomePageInfoModel.PersonalDataModel.PersonalInfo> owner;
    FandomHomPageFanMasterAdapter fandomHomPageAdapter;


    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER_VIEW;
        } else if (position == (data == null ? 1 : data.size() + 1)) {
            return HNOTHING_MORE;
        } else {
            Log.debug("TAG", "data.size()" + data.size() + "position" + position);
            // A post with exactly one full-size image uses the single card. Zero images, several
            // images or a null list use the grid card, which draws from the small-image list. With
            // null data getItemCount is 2, so this branch is reached only when a list is present.
            return data != null && position <= data.size() && data.get(position - 1).getImages() != null && data.get(position - 1).getImages().size() == 1 ? HOT_CARD_SINGLE_ICON : HOT_CARD_GRADE_VIEW;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (owner != null && owner.size() > 0) {
            // position indexes the owner list, which is the same list handed to the owner adapter
            // during the header bind.
            String userId = owner.get(position).getId();
            ActivityNavigator.openPersonalHome(mContext, userId);
        } else {
            Toast.makeText(mContext, "很可惜,现在找不到圈主了!!!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 去粉丝详情
     */
    private void toFandomDetails(FansPostModel.BodyItem postItem) {
        // Opens the post detail screen, passing the circle id, post id and creation time under the
        // keys bar_id, post_id and create_at.
        Intent intent = new Intent(mContext, FandomDetailsActivity.class);
        intent.putExtra("bar_id", postItem.getBar());
        intent.putExtra("post_id", postItem.getId());
        intent.putExtra("create_at", postItem.getCreated_at());
        mContext.startActivity(intent);
    }


    private void setUrlLink(String url) {
        String tempUrl = url;
        // Only links that TextHelper.isSiteUrl accepts get the logged-in user's id appended,
        // joined with "?" or "&" depending on whether a query already exists. For example,
        // page?a=1 becomes page?a=1&user_id= followed by the id. Other links open unchanged.
        if (TextHelper.isSiteUrl(url)) {
            tempUrl = url + (url.contains("?") ? "&" : "?") + "user_id=" + app.getLoginUserId();
        }
        // The final URL is passed under the key url_key to the in-app web screen.
        Intent mIntent = new Intent(mContext, CommonWebViewActivity.class);
        mIntent.putExtra("url_key", tempUrl);
        mContext.startActivity(mIntent);
    }


}
