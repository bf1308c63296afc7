/*
 * Shows one post with its author header, like controls, liker avatars, hot comments, a paged
 * comment list and a comment composer that can attach photos. onCreate reads the post id, creation
 * time, bar id and topic flag from the intent, and getPostData asks CommentViewModel for the post
 * detail. Every network result comes back through resovleListenerEvent as an event code plus a
 * parameter, and that method fills the header, comment list, hot comments, liker grid and popup.
 * last_created_at is the paging cursor: blank means the next response replaces page one, non-blank
 * means it is appended. isForTopic switches every request to its topic variant. Attached photos
 * sit in the static BitmapLoader.selectedImages list, which is cleared on a successful send and in
 * onDestroy.
 */
package com.evveno.vipiao.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.textutil.DateUtils;
import com.android.textutil.ImageUtils;
import com.android.textutil.StorageManager;
import com.android.textutil.TextHelper;
import com.android.log.Log;
import com.android.net.FormImage;
import com.android.net.VolleyHelper;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader.ImageContainer;
import com.android.volley.toolbox.ImageLoader.ImageListener;
import com.evveno.vipiao.R;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.activity.cameraactivity.CameraAlbumActivity;
import com.evveno.vipiao.adapter.CommentAdapter;
import com.evveno.vipiao.adapter.CommentImageGridAdapter;
import com.evveno.vipiao.adapter.CommentSelectImageGridAdapter;
import com.evveno.vipiao.adapter.FandomPicAdapter;
import com.evveno.vipiao.adapter.LikerHeaderAdapter;
import com.evveno.vipiao.store.DefaultValues;
import com.evveno.vipiao.store.ShareConfig;
import com.evveno.vipiao.base.BaseFragmentActivity;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.model.CommentsModel;
import com.evveno.vipiao.model.FansPostDetailModel;
import com.evveno.vipiao.model.FansPostModel;
import com.evveno.vipiao.model.PosterModel;
import com.evveno.vipiao.model.ShareModel;
import com.evveno.vipiao.model.cameraimagemodel.ImageItem;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.ActivityStack;
import com.evveno.vipiao.utils.ImageLoadHelper;
import com.evveno.vipiao.utils.PopUtils;
import com.evveno.vipiao.utils.ShareUtils;
import com.evveno.vipiao.utils.TextViewLinkUtils;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.utils.image.BitmapLoader;
import com.evveno.vipiao.utils.image.PhotoSaver;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.CommentViewModel;
import com.evveno.vipiao.viewmodel.FandomBottomVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.gridlview.NoScrollGridView;
import com.evveno.widget.imageview.MyTextView;
import com.evveno.widget.imageview.NetCircleImageView;
import com.evveno.widget.jazzlistview.RefreshListView;
import com.evveno.widget.jazzlistview.RefreshListView.OnScrollBottomCallBack;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout.LayoutParams;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import like.LikeButton;
import like.OnLikeListener;

import textstyleplus.TextStyleItem;

/**
 * Serves as the click listener for its own views, popup buttons and comment-row buttons. It also
 * handles item clicks for the comment list, receives events from both view models, and gets the
 * bottom-scroll callback that loads the next comment page.
 */
public class FandomDetailsActivity extends BaseFragmentActivity implements OnClickListener,
        OnItemClickListener, ViewBinderListener, OnScrollBottomCallBack {
    private RefreshListView commentList;
    private PtrFrameLayout mSwipeLayout;
    private LinearLayout liker_layout;
    private LinearLayout ll_hot_comment;
    /**
     * Hot comments from the latest detail response. setHotCommentList renders them into
     * ll_hot_comment, and a null or empty list hides the whole section.
     */
    List<CommentsModel.BodyItem> hotCommments;
    View hot_comment_divider;
    TextView hot_comment_tv;
    /**
     * Request code for the login screen opened from the send button. onActivityResult sends the
     * pending comment only when the login result is LOGIN_SUCCESS.
     */
    public static final int LOGIN_REQUEST__COMMENT = 100;
    private CommentAdapter mCommentAdapter;
    /**
     * Bar id from the intent. It may be null, in which case getLauds takes the bar from
     * currentItem the first time it runs.
     */
    String mBarId;

    /**
     * Both view models report to resovleListenerEvent through setListener(this). The intent extras
     * are read before initView because initView ends with getPostData, which needs mPostID,
     * mCreateAt and isForTopic.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTextViewLinkUtils = TextViewLinkUtils.getInstance(this);
        commentViewModel = new CommentViewModel(app, this);
        commentViewModel.setListener(this);
        fandomBottomVModel = new FandomBottomVModel(app, this);
        fandomBottomVModel.setListener(this);
        // The layout is bound to commentViewModel, so the view model has to exist before
        // inflation.
        activityView = inflateAndBind(R.layout.activity_fandom_details, commentViewModel);
        mBarId = getIntent().getStringExtra("bar_id");
        isForTopic = getIntent().getBooleanExtra("isForTopic", false);
        mPostID = getIntent().getStringExtra("post_id");
        mCreateAt = getIntent().getStringExtra("create_at");
        initView();
        setIsHideSoft(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the attachment cap to 3 each time the screen comes to the front. onActivityResult
        // stops adding camera shots once selectedImages reaches this count.
        DefaultValues.defaultCount = 3;
        // The shared image list can change while this screen is paused, for example in the album
        // screen, so the selection grid is redrawn on return.
        if (mCommentSelectImageGridAdapter != null)
            mCommentSelectImageGridAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // selectedImages is static and outlives this activity. Clearing it here keeps these
        // attachments from showing up in the next composer.
        BitmapLoader.selectedImages.clear();
    }

    @Override
    public void hideSoftInput() {
        // With no focused view, or a view not attached to a window, there is no token to hide the
        // keyboard from, so nothing is done.
        View view = getCurrentFocus();
        if (view != null && view.getWindowToken() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initView() {
        // Shown while a comment is being sent. It is dismissed by either the POST_COMMENT or the
        // POST_COMMENT_ERRO event.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在发送，请稍后...");
        View root = findViewById(R.id.root);
        // Returning false leaves the touch unconsumed, so scrolling and child clicks still work.
        // The only side effect is closing the keyboard.
        root.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View arg0, MotionEvent arg1) {
                hideSoftInput();
                return false;
            }
        });
        commentList = (RefreshListView) findViewById(R.id.comment_list);
        commentList.setOnScrollBottomCallBack(this);
        mEmptyLayout = (EmptyLayout) root.findViewById(R.id.empty_layout);
        // Stays in the loading state until an event arrives. setCommentListData calls hideAll, and
        // a comment-page error switches it to showError.
        mEmptyLayout.showLoading();
        // Both retry handlers clear the cursor before reloading, so the next comment data replaces
        // the list instead of being appended.
        mEmptyLayout.setErrorOnClick(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mEmptyLayout.showLoading();
                last_created_at = "";
                getPostData();
            }
        });
        mEmptyLayout.setEmptyOnClick(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mEmptyLayout.showLoading();
                last_created_at = "";
                getPostData();
            }
        });
        initCommentList();
        initHeadView(root);
        tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
        tv_center_common_title.setVisibility(View.VISIBLE);
        tv_center_common_title.setText("帖子正文");
        left_icon = (ImageView) findViewById(R.id.left_icon);
        left_icon.setVisibility(View.VISIBLE);
        left_icon.setOnClickListener(this);
        right_text = (TextView) findViewById(R.id.right_text);
        right_text.setVisibility(View.VISIBLE);
        right_text.setOnClickListener(this);
        last_created_at = "";
        add_comment_image_btn = (ImageView) findViewById(R.id.add_comment_image_btn);
        add_comment_image_btn.setOnClickListener(this);
        comment_image_content_grid_view = (NoScrollGridView) findViewById(R.id.comment_image_content_grid_view);
        comment_image_content_grid_view.setVisibility(View.GONE);
        hot_comment_tv = (TextView) findViewById(R.id.hot_comment_tv);
        mCommentSelectImageGridAdapter = new CommentSelectImageGridAdapter(this);
        comment_image_content_grid_view.setAdapter(mCommentSelectImageGridAdapter);
        // The cell at index selectedImages.size(), one past the last picked image, is the add
        // cell. For example, with 2 images picked, tapping index 2 opens the popup with the camera
        // and album buttons and the delete button hidden. The null checks cover taps made before
        // the first successful load, because initPopupWindow runs only then.
        comment_image_content_grid_view.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                if (position == BitmapLoader.selectedImages.size()) {
                    if (ll_popup != null && pop != null) {
                        camera_btn_layout.setVisibility(View.VISIBLE);
                        open_album_btn_layout.setVisibility(View.VISIBLE);
                        deleteBtnLayout.setVisibility(View.GONE);
                        hideSoftInput();
                        ll_popup.startAnimation(AnimationUtils.loadAnimation(
                                FandomDetailsActivity.this, R.anim.pop_activity_translate_in));
                        pop.showAtLocation(activityView, Gravity.BOTTOM, 0, 0);
                    }
                }
            }
        });
        mEditText = (EditText) findViewById(R.id.msg_edit_text);
        // Caps comment input at 140 characters, the same limit shown in the hint set by showSoft.
        TextHelper.limitInputLength(this, mEditText, 140);
        // The is_show_soft extra focuses the text field right away. Otherwise the comment_input
        // container is made focusable in touch mode so it can hold focus instead of the field.
        if (getIntent().getBooleanExtra("is_show_soft", false))
            mEditText.requestFocus();
        else {
            findViewById(R.id.comment_input).setFocusable(true);
            findViewById(R.id.comment_input).setFocusableInTouchMode(true);
        }
        getPostData();
    }

    View activityView;

    private View deleteBtnLayout;
    private View camera_btn_layout;
    private View open_album_btn_layout;

    /**
     * Runs on every successful post load. It reuses the PopupWindow but inflates fresh content
     * each time, so the layout references below always point to the current content. It reads
     * currentItem, so it must only run after FANDOM_POST has set it.
     */
    public void initPopupWindow() {
        if (pop == null) {
            pop = new PopupWindow(this);
        }
        View view = getLayoutInflater().inflate(R.layout.fandom_detial_popupwindow, null);
        ll_popup = (LinearLayout) view.findViewById(R.id.ll_popup);
        pop.setWidth(LayoutParams.MATCH_PARENT);
        pop.setHeight(LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that, together with setOutsideTouchable, a touch outside
        // the popup dismisses it.
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        RelativeLayout parent = (RelativeLayout) view.findViewById(R.id.pop_parent);
        deleteBtnLayout = view.findViewById(R.id.ll_delete_post);
        Button delete_post_btn = (Button) view.findViewById(R.id.btn_delete_post);
        camera_btn_layout = view.findViewById(R.id.ll_camera_btn);
        Button bt1 = (Button) view.findViewById(R.id.camera_btn);
        open_album_btn_layout = view.findViewById(R.id.ll_open_album_btn);
        Button bt2 = (Button) view.findViewById(R.id.open_album_btn);
        Button bt3 = (Button) view.findViewById(R.id.bottom_cancel);
        bt1.setOnClickListener(this);
        bt2.setOnClickListener(this);
        parent.setOnClickListener(this);
        bt3.setOnClickListener(this);
        delete_post_btn.setOnClickListener(this);
        // is_manager 1 or 2, or being the post's author, labels the top-right button as manage.
        // Everyone else sees report. onClick for right_text makes the same split.
        if (is_manager == 1 || is_manager == 2
                || TextUtils.equals(app.getLoginUserId(), currentItem.getPoster()))
            right_text.setText("管理");
        else
            right_text.setText("举报");
    }

    private void initHeadView(View root) {
        findViewById(R.id.head_root).setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideSoftInput();
                return false;
            }
        });
        likers_number = (TextView) findViewById(R.id.likers_number);
        liker_layout = (LinearLayout) findViewById(R.id.liker_layout);
        mSwipeLayout = (PtrFrameLayout) root.findViewById(R.id.id_swipe_ly);
        single_poster = (ImageView) root.findViewById(R.id.single_poster);
        single_poster.setOnClickListener(this);
        // The refresh header stays visible for at least 1000 ms, even when the response comes back
        // sooner.
        mSwipeLayout.setLoadingMinTime(1000);
        mSwipeLayout.setEnabledNextPtrAtOnce(true);
        VipiaoHeader vipiaoHeader = new VipiaoHeader(this);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        vipiaoHeader.setLayoutParams(layoutParams);
        vipiaoHeader.setPtrFrameLayout(mSwipeLayout);
        mSwipeLayout.setHeaderView(vipiaoHeader);
        mSwipeLayout.addPtrUIHandler(vipiaoHeader);
        // Pull-to-refresh clears the cursor and re-enables load-more before reloading. That way
        // the reply replaces page one and paging can continue after an earlier nothingMore.
        mSwipeLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // load data here
                last_created_at = "";
                commentList.canMore();
                getPostData();
            }
        });
        sendMsgBtn = (TextView) findViewById(R.id.send_msg_btn);
        mLikerGridView = (NoScrollGridView) findViewById(R.id.liker_header_layout);
        sendMsgBtn.setOnClickListener(this);
        singleParentView = findViewById(R.id.fandom_recycler_single_item);
        gridParentView = findViewById(R.id.fandom_recycler_item);
        mGridView = (NoScrollGridView) findViewById(R.id.pic_grid);
        mLikerGridView.setOnItemClickListener(this);
        ll_hot_comment = (LinearLayout) findViewById(R.id.ll_hot_comment);
        hot_comment_divider = findViewById(R.id.hot_comment_divider);

    }

    private void initCommentList() {
        // The adapter is created only once. The post header is added as a list header so it
        // scrolls with the comments, which is why onItemClick subtracts getHeaderViewsCount from
        // positions.
        if (mCommentAdapter == null) {
            mCommentAdapter = new CommentAdapter(this, app, this);
            commentList.setAdapter(mCommentAdapter);
        }
        View commentHeaderView = LayoutInflater.from(this).inflate(
                R.layout.headerview_fandom_details, commentList, false);
        commentList.addHeaderView(commentHeaderView);
        commentList.setOnItemClickListener(this);
    }

    private LikerHeaderAdapter likerHeaderAdapter;

    //粉圈里的获赞名单
    private void initLikerHeader(List<PosterModel> customers) {
        // Once created, likerHeaderAdapter also becomes the liker grid's item-click listener,
        // replacing the one set in initHeadView. A null or empty list hides liker_layout.
        if (likerHeaderAdapter == null) {
            likerHeaderAdapter = new LikerHeaderAdapter(this);
            mLikerGridView.setAdapter(likerHeaderAdapter);
            mLikerGridView.setOnItemClickListener(likerHeaderAdapter);
        }
        likerHeaderAdapter.setData(customers);
        liker_layout.setVisibility(customers == null || customers.isEmpty() ? View.GONE
                : View.VISIBLE);
        // Eight columns, each as wide as ds60 plus ds20. This presumably fits an avatar plus its
        // spacing.
        mLikerGridView.setNumColumns(8);
        mLikerGridView.setColumnWidth(getResources().getDimensionPixelOffset(R.dimen.ds60)
                + getResources().getDimensionPixelOffset(R.dimen.ds20));
        likerHeaderAdapter.notifyDataSetChanged();
    }

    private void initGridView(FansPostModel.BodyItem item) {
        if (item == null)
            return;
        FandomPicAdapter gridAdapter = new FandomPicAdapter(this);
        // Only called when the post has more than one thumbnail, so getS_images() is non-null
        // here. The full-size list falls back to the thumbnails when getImages() is null, so
        // previews still get URLs.
        gridAdapter.setData(new ArrayList<String>(item.getS_images()));
        gridAdapter.setBigData(new ArrayList<String>(item.getImages() != null ? item.getImages() : item.getS_images()));
        mGridView.setAdapter(gridAdapter);
        // Two or four thumbnails give a 2-wide grid (2x1 or 2x2). Any other count uses 3 columns,
        // so 3 images make one row and 5 make rows of 3 and 2.
        if (item.getS_images().size() == 2 || item.getS_images().size() == 4)
            mGridView.setNumColumns(2);
        else
            mGridView.setNumColumns(3);
        mGridView.setOnItemClickListener(gridAdapter);
    }

    View gridParentView, singleParentView;
    NetCircleImageView fandom_header;
    ImageView fandom_follow, permission_flag_image;
    TextView header_name;
    TextView header_time;
    ImageView fandom_top_tag;
    View item_Split_line;
    TextView fandom_content;
    private LikeButton likeButton;
    TextView fandom_tv_bar_name;
    private MyTextView my_tv_fandom_content;
    ImageView cream_forums;
    public RelativeLayout fandom_share;
    public RelativeLayout fandom_comment;
    ImageView single_poster;
    TextView fandom_comment_tv;
    TextView fandom_click_like_tv;

    /**
     * Picks one of two header layouts: the grid layout when there is more than one thumbnail, the
     * single-image layout otherwise. Each call re-binds every header field from the chosen parent,
     * so later code writes into whichever layout is visible. It runs again after follow and like
     * events to redraw counts and states.
     */
    public void updateHeaderView(FansPostModel.BodyItem item) {
        if (item == null)
            return;
        if (item.getS_images() != null && item.getS_images().size() > 1) {
            gridParentView.setVisibility(View.VISIBLE);
            singleParentView.setVisibility(View.GONE);
            fandom_header = (NetCircleImageView) gridParentView.findViewById(R.id.fandom_header);
            fandom_follow = (ImageView) gridParentView.findViewById(R.id.fandom_follow);
            permission_flag_image = (ImageView) gridParentView
                    .findViewById(R.id.permission_flag_image);
            fandom_top_tag = (ImageView) gridParentView.findViewById(R.id.fandom_top_tag);
            header_name = (TextView) gridParentView.findViewById(R.id.header_name);
            header_time = (TextView) gridParentView.findViewById(R.id.header_time);
            fandom_content = (TextView) gridParentView.findViewById(R.id.fandom_content);
            fandom_share = (RelativeLayout) gridParentView.findViewById(R.id.fandom_share);
            likeButton = (LikeButton) gridParentView.findViewById(R.id.star_button);
            fandom_click_like_tv = (TextView) gridParentView.findViewById(R.id.fandom_click_like_tv);
            fandom_comment = (RelativeLayout) gridParentView.findViewById(R.id.fandom_comment);
            fandom_comment_tv = (TextView) gridParentView.findViewById(R.id.fandom_comment_tv);
            fandom_tv_bar_name = (TextView) gridParentView.findViewById(R.id.fandom_tv_bar_name);
            my_tv_fandom_content = (MyTextView) gridParentView.findViewById(R.id.my_tv_fandom_content);
            cream_forums = (ImageView) gridParentView.findViewById(R.id.cream_forums);
            item_Split_line = gridParentView.findViewById(R.id.item_Split_line);
            initGridView(item);
        } else {
            fandom_header = (NetCircleImageView) singleParentView.findViewById(R.id.fandom_header);
            fandom_share = (RelativeLayout) singleParentView.findViewById(R.id.fandom_share);
            header_name = (TextView) singleParentView.findViewById(R.id.header_name);
            fandom_comment_tv = (TextView) singleParentView.findViewById(R.id.fandom_comment_tv);
            fandom_follow = (ImageView) singleParentView.findViewById(R.id.fandom_follow);
            header_time = (TextView) singleParentView.findViewById(R.id.header_time);
            permission_flag_image = (ImageView) singleParentView
                    .findViewById(R.id.permission_flag_image);
            fandom_top_tag = (ImageView) singleParentView.findViewById(R.id.fandom_top_tag);
            fandom_content = (TextView) singleParentView.findViewById(R.id.fandom_content);
            likeButton = (LikeButton) singleParentView.findViewById(R.id.star_button);
            fandom_comment = (RelativeLayout) singleParentView.findViewById(R.id.fandom_comment);
            fandom_click_like_tv = (TextView) singleParentView.findViewById(R.id.fandom_click_like_tv);
            fandom_tv_bar_name = (TextView) singleParentView.findViewById(R.id.fandom_tv_bar_name);
            my_tv_fandom_content = (MyTextView) singleParentView.findViewById(R.id.my_tv_fandom_content);
            cream_forums = (ImageView) singleParentView.findViewById(R.id.cream_forums);
            item_Split_line = singleParentView.findViewById(R.id.item_Split_line);
            singleParentView.setVisibility(View.VISIBLE);
            gridParentView.setVisibility(View.GONE);
            // Loads only the first thumbnail, and only when it is non-blank. A failed request
            // leaves single_poster as it was.
            if (item.getS_images() != null && !item.getS_images().isEmpty()
                    && !TextHelper.isBlank(item.getS_images().get(0)))
                VolleyHelper.getImageLoader().get(item.getS_images().get(0),
                        new ImageListener() {

                            @Override
                            public void onErrorResponse(
                                    VolleyError arg0) {
                            }

                            @Override
                            public void onResponse(ImageContainer container, boolean arg1) {
                                // Volley's ImageLoader can call onResponse first with a null
                                // bitmap while the request is still in flight, so sizing waits for
                                // a real bitmap. requestLayout is needed because the width and
                                // height are changed in place on the existing layout params.
                                if (container.getBitmap() != null) {
                                    single_poster.getLayoutParams().width = (ImageUtils
                                            .computeThumbWidth(FandomDetailsActivity.this,
                                                    container.getBitmap()));
                                    single_poster.getLayoutParams().height = (ImageUtils
                                            .computeThumbHeight(FandomDetailsActivity.this,
                                                    container.getBitmap()));
                                    single_poster.requestLayout();
                                    single_poster.setImageBitmap(container.getBitmap());
                                }
                            }
                        });

        }
        // A missing poster_info gives an empty avatar URL, so the default and error drawables set
        // next decide what is shown.
        item_Split_line.setVisibility(View.GONE);
        ImageLoadHelper.loadPersonalHeader(
                fandom_header,
                item.getPoster_info() == null ? ""
                        : item.getPoster_info().getHeader());
        fandom_header.setImageUrl(item.getPoster_info() == null ? "" : item
                .getPoster_info().getHeader(), VolleyHelper.getImageLoader());
        fandom_header.setDefaultImageResId(R.drawable.personal_header_default);
        fandom_header.setErrorImageResId(R.drawable.personal_header_default);
        header_name.setText(item.getPoster_info() == null ? "" : item.getPoster_info()
                .getNick_name());
        likers_number.setText(item.getLauds() + "");
        likers_number.setText(item.getLauds() + "");
        // A zero count shows the action label instead of the digit 0. For example, 0 likes shows
        // the like label, while 5 likes shows "5".
        fandom_click_like_tv.setText(item.getLauds() == 0 ? "点赞" : item.getLauds() + "");
        fandom_comment_tv.setText(item.getComments() == 0 ? "评论" : item.getComments() + "");
        header_time.setText(DateUtils.formatRelativeDate(item.getCreated_at()));
        // This reflects only the like count. initLikerHeader sets the visibility again later from
        // the actual liker list.
        liker_layout.setVisibility(item.getLauds() == 0 ? View.GONE : View.VISIBLE);
        fandom_tv_bar_name.setVisibility(View.GONE);
        // Without poster_info, neither the badge nor either content view is touched, so both keep
        // whatever they showed before.
        if (item.getPoster_info() != null) {
            permission_flag_image.setVisibility(item.getPoster_info().getIs_bar_owner() == 3
                    || item.getPoster_info().getIs_bar_owner() == 2 ? View.VISIBLE
                    : View.GONE);
            // is_bar_owner 3 and 2 each get their own badge drawable. Any other value hides the
            // badge.
            if (item.getPoster_info().getIs_bar_owner() == 3)
                permission_flag_image.setImageResource(R.drawable.official_flag);
            else if (item.getPoster_info().getIs_bar_owner() == 2)
                permission_flag_image.setImageResource(R.drawable.bar_owner_falag);

            // A value of 0 or more shows the link-aware text view with no line limit, and tapping
            // a link opens it in CommonWebViewActivity under the url_key extra. A negative value
            // uses the plain text view.
            if (item.getPoster_info().getIs_bar_owner() >= 0) {
                my_tv_fandom_content.setMyMaxLines(Integer.MAX_VALUE);
                fandom_content.setVisibility(View.GONE);
                my_tv_fandom_content.setVisibility(View.VISIBLE);
                mTextViewLinkUtils.setLinkText(my_tv_fandom_content, item.getText(), 0,
                        R.color.link_url_text, new TextViewLinkUtils.OnUrlLinkClickListener() {
                            @Override
                            public void onLinkClick(View v, String url) {
                                Intent intent = new Intent(FandomDetailsActivity.this, CommonWebViewActivity.class);
                                intent.putExtra("url_key", url);
                                startActivity(intent);
                            }
                        });
            } else {
                my_tv_fandom_content.setVisibility(View.GONE);
                fandom_content.setVisibility(View.VISIBLE);
                fandom_content.setText(item.getText());
            }
        }
        fandom_top_tag.setVisibility(item.getIs_top() == 1 ? View.VISIBLE : View.GONE);
        // The follow button is hidden on your own posts. Its selected state means the viewer
        // already follows the author, and onClick for fandom_follow uses that state to choose
        // follow or unfollow.
        fandom_follow.setVisibility(TextUtils.equals(app.getLoginUserId(), item.getPoster()) ? View.GONE : View.VISIBLE);
        fandom_follow.setSelected(item.getPoster_info() == null ? false : item.getPoster_info()
                .getIs_followers() == 1);
        if (item != null) {
            Drawable drawable;
            if (item.getIs_collection() == 1) {
                drawable = getResources().getDrawable(R.drawable.fandom_collection_p);
            } else {
                drawable = getResources().getDrawable(R.drawable.fandom_collection);
            }
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }
        //点赞状态
        likeButton.setLiked(item.getIs_lauds() == 1);
        // Only the is_elite value 1 shows the elite mark.
        if (item.getIs_elite() == 1) {
            cream_forums.setVisibility(View.VISIBLE);
        } else {
            cream_forums.setVisibility(View.GONE);
        }
        fandom_header.setOnClickListener(this);
        fandom_share.setOnClickListener(this);
        fandom_top_tag.setOnClickListener(this);
        // The like result arrives later as an event: 103 bumps the count and -103 resets the
        // button to not-liked. The requests pass the post's bar, id and creation time.
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                if (app.checkLoginStatusToLogin(FandomDetailsActivity.this)) {
                    if (isForTopic) {
                        fandomBottomVModel.laudsPostForTopic(currentItem.getBar(), currentItem.getId(), currentItem.getCreated_at(), 1);
                    } else
                        fandomBottomVModel.laudsFandom(currentItem.getBar(),
                                currentItem.getId(), currentItem.getCreated_at(), 1);
                } else {
                    // When the login check fails, the button goes back to not-liked, so it doesn't
                    // show a like that was never sent.
                    likeButton.setLiked(false);
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                // Unliking isn't offered from this button. A logged-in user who taps it again is
                // set back to liked and told they already liked the post.
                if (app.checkLoginStatusToLogin(FandomDetailsActivity.this)) {
                    likeButton.setLiked(true);
                    Toast.makeText(FandomDetailsActivity.this, "您已经赞过了", Toast.LENGTH_SHORT).show();
                }
            }
        });
        fandom_comment.setOnClickListener(this);
        fandom_follow.setOnClickListener(this);
        // The fresh-comment heading is hidden when the post has no comments and shows the count
        // otherwise, for example 12 in the brackets.
        normal_comment_number = (TextView) findViewById(R.id.normal_comment_number);
        if (item.getComments() == 0) {
            normal_comment_number.setVisibility(View.GONE);
        } else {
            normal_comment_number.setVisibility(View.VISIBLE);
            normal_comment_number.setText("新鲜评论(" + item.getComments() + ")");
        }
        // Redraws hot comments from hotCommments as it is now. It doesn't fetch new data.
        setHotCommentList();
    }

    public FandomBottomVModel fandomBottomVModel;
    private CommentViewModel commentViewModel;

    String last_created_at = "";
    ImageView left_icon;
    TextView tv_center_common_title;
    public EmptyLayout mEmptyLayout;
    TextView right_text;
    private PopupWindow pop;
    private LinearLayout ll_popup;
    public NoScrollGridView mGridView;
    public NoScrollGridView mLikerGridView;
    FansPostModel.BodyItem currentItem;
    TextView likers_number;
    String mPostID;
    String mCreateAt;
    FansPostDetailModel fansPostDetailModel;
    boolean isForTopic = false;
    private FansPostDetailModel.Body.PostStarBean postStarBean;
    private FansPostDetailModel.Body.PostParentBean topicInfo;

    /**
     * Every reload path goes through here: first open, retry, pull-to-refresh, after sending or
     * deleting, and hot-comment refresh. The reply arrives as FANDOM_POST or FANDOM_POST_ERRO.
     */
    private void getPostData() {
        if (isForTopic) {
            commentViewModel.getFandomPostDetailForTopic(mPostID, mCreateAt);
        } else
            commentViewModel.getFandomPostDetail(mPostID, mCreateAt);
    }

    private void getComments() {
        // A blank cursor means no page has been loaded since the last reset, so there is nothing
        // to continue from. The first page comes with the post detail instead.
        if (TextHelper.isBlank(last_created_at)) {
            Log.debug("getFandom", "评论数据为空");
            return;
        }
        commentList.canMore();
        // Needs currentItem, which FANDOM_POST sets before the cursor can be non-blank. The page
        // arrives as COMMENTS_POST.
        if (isForTopic)
            commentViewModel.getCommentsForTopic(mPostID, currentItem.getCreated_at(), last_created_at);
        else
            commentViewModel.getComments(mPostID, currentItem.getCreated_at(), last_created_at);
    }

    private TextViewLinkUtils mTextViewLinkUtils;

    private void getLauds() {
        // The fallback fills mBarId once and keeps it. The liker list arrives as GET_LAUDS and
        // goes to initLikerHeader.
        if (mBarId == null) mBarId = currentItem.getBar();
        if (isForTopic)
            commentViewModel.getLaudsForTopic(mPostID, mBarId);
        else
            commentViewModel.getLauds(mPostID, mBarId);
    }

    public void setHotCommentList() {
        // Rebuilds every row from scratch. Callers that change a hot comment, such as a successful
        // like, only update the model and call this again.
        ll_hot_comment.removeAllViews();
        if (hotCommments == null || hotCommments.size() == 0) {
            ll_hot_comment.setVisibility(View.GONE);
            hot_comment_tv.setVisibility(View.GONE);
            hot_comment_divider.setVisibility(View.GONE);
            return;
        }
        hot_comment_divider.setVisibility(View.VISIBLE);
        ll_hot_comment.setVisibility(View.VISIBLE);
        hot_comment_tv.setVisibility(View.VISIBLE);
        hot_comment_tv.setText("热门评论(" + hotCommments.size() + ")");
        for (int i = 0; i < hotCommments.size(); i++) {
            final CommentsModel.BodyItem hotCommentItem = hotCommments.get(i);
            View convertView = View.inflate(this, R.layout.fandom_comment_item, null);
            TextView header_time = (TextView) convertView.findViewById(R.id.header_time);
            TextView comment_content = (TextView) convertView.findViewById(R.id.comment_content);
            TextView comment_header_name = (TextView) convertView.findViewById(R.id.header_name);
            NetCircleImageView fandom_heard = (NetCircleImageView) convertView.findViewById(R.id.fandom_header);
            RelativeLayout rl_comment_click_remove = (RelativeLayout) convertView.findViewById(R.id.rl_comment_click_remove);
            RelativeLayout rl_comment_click_like = (RelativeLayout) convertView.findViewById(R.id.rl_comment_click_like);
            TextView comment_click_like = (TextView) convertView.findViewById(R.id.comment_click_like);
            comment_click_like.setSelected(hotCommentItem.getIs_lauds() == 1);
            rl_comment_click_like.setSelected(hotCommentItem.getIs_lauds() == 1);
            NoScrollGridView comment_image_grid_view = (NoScrollGridView) convertView.findViewById(R.id.comment_image_grid_view);
            View header_layout_line = convertView.findViewById(R.id.header_layout_line);//条目下的分割线
            // Only the last row drops its bottom divider.
            if (i == hotCommments.size() - 1)
                header_layout_line.setVisibility(View.GONE);
            else
                header_layout_line.setVisibility(View.VISIBLE);
            // The delete control shows for is_manager 1 or 2, for the comment's author, or for the
            // post's author. It is hidden for everyone else.
            if (is_manager != 2 && is_manager != 1 && !TextUtils.equals(hotCommentItem.getCommenter_info().getId(), app.getLoginUserId()) && !TextUtils.equals(currentItem.getPoster(), app.getLoginUserId()))
                rl_comment_click_remove.setVisibility(View.GONE);
            else
                rl_comment_click_remove.setVisibility(View.VISIBLE);
            rl_comment_click_like.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (app.checkLoginStatusToLogin(FandomDetailsActivity.this)) {
                        if (v.isSelected()) {
                            Toast.makeText(FandomDetailsActivity.this, "您已经赞过了", Toast.LENGTH_SHORT).show();
                        } else {
                            // The clicked item is remembered so CLICK_COMMENT_LIKE_SUCCESS can
                            // update it. The final true argument marks it as a hot comment, which
                            // the success event returns as its Boolean parameter.
                            likeHotCommentItem = hotCommentItem;
                            if (isForTopic) {
                                commentViewModel.clickCommentLikeForTopic(hotCommentItem.getId(),
                                        currentItem.getCreated_at(),
                                         currentItem.getId(), 1, true);
                            } else
                                commentViewModel.clickCommentLike(hotCommentItem.getId(),
                                        currentItem.getCreated_at(),
                                        currentItem.getId(), 1, true);
                        }
                    }
                }
            });
            rl_comment_click_remove.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Position -1 is never read on the hot-comment path. The item itself is passed
                    // instead.
                    showDeleteCommentDialog(-1, true, hotCommentItem);
                }
            });
            fandom_heard.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    ActivityNavigator
                            .openPersonalHome(FandomDetailsActivity.this, hotCommentItem
                                    .getCommenter_info().getId());
                }
            });
            convertView.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    // Makes the next comment a reply to this commenter and shows their nickname in
                    // the hint.
                    commented_user_id = hotCommentItem.getCommenter_info().getId();
                    mEditText.setHint("回复"
                            + hotCommentItem.getCommenter_info()
                            .getNick_name()
                            + ":");
                }
            });
            final CommentImageGridAdapter mCommentImageGriAdapter = new CommentImageGridAdapter(this,
                    (ArrayList<String>) hotCommentItem.getImages(), hotCommentItem.getS_images());
            comment_image_grid_view.setAdapter(mCommentImageGriAdapter);
            comment_image_grid_view.setOnItemClickListener(mCommentImageGriAdapter);
            //检测有没有文字内容
            if (TextHelper.isBlank(hotCommentItem.getText())) {
                // Blank text hides the content view. When object_info is present, the content is
                // built as a reply prefix, the replied user's nickname in comment_style_color
                // (clickable, opening that user's home via getObject()), a colon, and then the
                // text.
                comment_content.setVisibility(View.GONE);
            } else {
                comment_content.setVisibility(View.VISIBLE);
            }
            //设置comment_content的值
            if (hotCommentItem.getObject_info() == null)
                comment_content.setText(hotCommentItem.getText());
            else
                new textstyleplus.a().a("回复")
                        .a(new TextStyleItem(hotCommentItem.getObject_info()
                                .getNick_name()).a(getResources().getColor(R.color.comment_style_color))
                                .a(new TextStyleItem.OnClickListener() {

                                    @Override
                                    public void onClick(String clickText) {
                                        ActivityNavigator.openPersonalHome(FandomDetailsActivity.this, hotCommentItem.getObject());
                                    }
                                })
                        ).a(":").a(hotCommentItem.getText()).a(comment_content);
            header_time.setText(DateUtils.formatRelativeDate(hotCommentItem.getCreated_at()));
            comment_header_name.setText(hotCommentItem.getCommenter_info().getNick_name());
            ImageLoadHelper.loadPersonalHeader(fandom_heard,
                    hotCommentItem.getCommenter_info().getHeader());
            fandom_heard.setImageUrl(hotCommentItem.getCommenter_info().getHeader(),
                    VolleyHelper.getImageLoader());
            fandom_heard.setDefaultImageResId(R.drawable.personal_header_default);
            fandom_heard.setErrorImageResId(R.drawable.personal_header_default);
            comment_click_like.setText(hotCommentItem.getLauds() + "");
            ll_hot_comment.addView(convertView);
        }
    }

    private String commented_user_id;
    private EditText mEditText;

    /**
     * Example with a blank cursor: a 7-comment page replaces the list and calls nothingMore
     * because 7 is under 10, while a 10-comment page enables loading. With a non-blank cursor, any
     * page is appended and loading stays on, and the next empty page calls nothingMore. The empty
     * layout is hidden in every case.
     */
    public void setCommentListData(List<CommentsModel.BodyItem> comments, Object mCreatedAt) {
        if (comments != null && !comments.isEmpty()) {
            if (!TextHelper.isBlank(last_created_at)) {// 不为空
                Log.debug("getFandom", "add");
                mCommentAdapter.addData(comments);
            } else {
                Log.debug("getFandom", "set");// 重新加载
                mCommentAdapter.setData(comments);
            }
            // The under-10 test counts the adapter after setData, so it applies only to the first
            // page.
            if (mCommentAdapter.getCount() < 10
                    && TextHelper.isBlank(last_created_at))
                commentList.nothingMore();
            else
                commentList.setCanLoad(true);
            // mCreatedAt must be a String. It becomes the cursor for the next getComments call.
            last_created_at = (String) mCreatedAt;
            mCommentAdapter.notifyDataSetChanged();
        } else {
            // An empty first page clears the list and removes the load-more footer, so there is no
            // footer on a post without comments.
            if (TextHelper.isBlank(last_created_at)) {
                Log.debug("getFandom", "empty");
                mCommentAdapter.setData(null);// 重新加载
                mCommentAdapter.notifyDataSetChanged();
                if (commentList.getFootView() != null)
                    commentList.removeFooterView(commentList.getFootView());
            } else
                commentList.nothingMore();
        }
        mEmptyLayout.hideAll();
    }

    private CommentSelectImageGridAdapter mCommentSelectImageGridAdapter;
    public NoScrollGridView comment_image_content_grid_view;
    ImageView add_comment_image_btn;
    TextView sendMsgBtn;
    TextView normal_comment_number;

    /**
     * The photo file is named after the current time in milliseconds with a .jpg suffix. The path
     * is kept in filePath because the camera writes to the EXTRA_OUTPUT URI, and the result intent
     * may carry no data, so onActivityResult reads the path from here.
     */
    public void cameraPicture() {
        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        String fileName = String.valueOf(System.currentTimeMillis());
        File vFile = StorageManager.getFile(this, fileName + ".jpg");
        filePath = vFile.getAbsolutePath();
        Uri vUri = Uri.fromFile(vFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, vUri);
        Log.info("filePath", "filePath" + filePath);
        startActivityForResult(intent, TAKE_PICTURE);
    }

    /**
     * Camera request code, checked by the first switch in onActivityResult.
     */
    private static final int TAKE_PICTURE = 1;
    private String filePath;
    private ProgressDialog progressDialog;

    /**
     * 接收回来的图像路径
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Two separate switches handle the camera result and the login result.
        switch (requestCode) {
            case TAKE_PICTURE:
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        // A shot taken when selectedImages already holds
                        // DefaultValues.defaultCount items (3 after onResume) is not added, and no
                        // message is shown.
                        if (BitmapLoader.selectedImages.size() < DefaultValues.defaultCount) {
                            if (filePath == null) {
                                Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT)
                                        .show();
                                return;
                            }
                            ImageItem mImageItem = new ImageItem();
                            Log.info("filePath", filePath + "");
                            mImageItem.setImagePath(filePath);
                            BitmapLoader.selectedImages.add(mImageItem);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this, "图片保存失败", Toast.LENGTH_SHORT)
                                .show();
                    }
                } else {
                    Log.info("filePath", "resultCode失败");
                }
        }
        switch (requestCode) {
            case LOGIN_REQUEST__COMMENT:
                if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
                    sendCommentMethod();
                }
                break;
        }
    }

    /**
     * The share link is mobileBaseUrl plus postDetail.html with the user_id, last_created_at and
     * id query parameters. Only the creation time goes through Uri.encode. The share text comes
     * from getCorrectContent.
     */
    private void shareH5(String postName, String content, String created_at, String id,
                         String imageUrl) {
        final String surl = getCorrectContent(content);
        String last_created_atForEncode = Uri.encode(created_at);
        final String url = UrlConstants.mobileBaseUrl + "postDetail.html?user_id=" + app.getLoginUserId()
                + "&last_created_at=" + last_created_atForEncode + "&id=" + id;
        ShareModel shareModel = new ShareModel(postName, surl, url, imageUrl);
        new ShareUtils(FandomDetailsActivity.this, shareModel).show();
    }

    /**
     * Same as shareH5, but the link points at topicDetail.html.
     */
    private void shareH5ForTopic(String postName, String content, String created_at, String id,
                                 String imageUrl) {
        final String surl = getCorrectContent(content);
        String last_created_atForEncode = Uri.encode(created_at);
        final String url = UrlConstants.mobileBaseUrl + "topicDetail.html?user_id=" + app.getLoginUserId()
                + "&last_created_at=" + last_created_atForEncode + "&id=" + id;
        ShareModel shareModel = new ShareModel(postName, surl, url, imageUrl);
        new ShareUtils(FandomDetailsActivity.this, shareModel).show();
    }

    /**
     * Blank content gives a fixed slogan. Content of 20 or more characters is cut to its first 20
     * plus "...", so a 25-character post becomes 23 characters and one of exactly 20 still gains
     * the ellipsis. Shorter content is used as is.
     */
    private String getCorrectContent(String content) {
        String surl;
        if (TextHelper.isBlank(content))
            surl = "看演出 上唯票";
        else if (content.length() >= 20)
            surl = content.substring(0, 20) + "...";
        else
            surl = content;
        return surl;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // List positions include the header views. With one header, tapping the first comment
        // gives 1, which becomes index 0.
        position -= commentList.getHeaderViewsCount();
        if (parent == mLikerGridView) {

        } else if (parent == commentList) {//点击评论的Item
            // Rejects taps on headers (negative after subtraction) and on footers (past the last
            // comment) before indexing the data.
            if (mCommentAdapter.getData() == null || mCommentAdapter.getData().isEmpty())
                return;
            if (position < 0 || position >= mCommentAdapter.getData().size())
                return;
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            // Sets the reply target for the next comment and puts the commenter's nickname in the
            // hint. toggleSoftInput opens the keyboard when it is hidden.
            commented_user_id = mCommentAdapter.getData().get(position)
                    .getCommenter_info().getId();
            mEditText.setHint("回复"
                    + mCommentAdapter.getData().get(position)
                    .getCommenter_info().getNick_name() + ":");
        }
    }

    CommentsModel.BodyItem likeCommentItem;
    CommentsModel.BodyItem likeHotCommentItem;

    /**
     * Sends a local broadcast with action_delete_success that carries the current post and two
     * flags. It fires after adding or deleting a comment, liking, following and deleting the post,
     * and the flags tell receivers which of these happened.
     */
    private void pushDeleteSuccessReceiver(boolean isDeletePost , boolean isFollowedPost) {
        Intent intent = new Intent();
        intent.setAction("action_delete_success");
        intent.putExtra("post_item", currentItem);
        intent.putExtra("is_delete_post", isDeletePost);
        intent.putExtra("is_followed_post", isFollowedPost);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);

    }

    /**
     * Clears the entry animation so it doesn't linger on the popup content after dismissal.
     */
    public void popDismiss() {
        if (pop != null && pop.isShowing()) {
            pop.dismiss();
        }
        if (ll_popup != null)
            ll_popup.clearAnimation();
    }

    /**
     * Permission level from the post detail. 1 and 2 grant the manage screen and comment deletion,
     * and only 1 may delete notice or topic posts.
     */
    private int is_manager;

    /**
     * Called by the list when scrolled to the bottom. getComments returns early while the cursor
     * is blank.
     */
    @Override
    public void upDragLoadMore() {
        getComments();
    }

    public void setCurrentItem(FansPostModel.BodyItem currentItem) {
        this.currentItem = currentItem;
    }

    /**
     * Requires currentItem from a loaded post. A comment needs text, at least one image, or both.
     */
    public void sendCommentMethod() {
        if (currentItem == null)
            return;
        String comment = mEditText.getText().toString();
        if (BitmapLoader.selectedImages.size() == 0 && TextHelper.isBlank(comment)) {
            Toast.makeText(FandomDetailsActivity.this, "发送内容不能为空", Toast.LENGTH_SHORT)
                    .show();
            return;
        } else {
            if (progressDialog != null) {
                progressDialog.show();
            }
        }
        List<FormImage> mFormImages = new ArrayList<FormImage>();
        // Drops any bitmaps the items hold before the decoding loop below allocates new ones.
        for(int i = 0;i < BitmapLoader.selectedImages.size();i++){
            BitmapLoader.selectedImages.get(i).setBitmap(null);
        }
        for (int i = 0; i < BitmapLoader.selectedImages.size(); i++) {
            Bitmap readBitmap = ImageUtils
                    .decodeSampledFile(
                            BitmapLoader.selectedImages.get(i)
                                    .getImagePath(), FandomDetailsActivity.this);
            // Each image is decoded at a sampled size and rotated by its EXIF angle, so a photo
            // stored sideways uploads upright.
            int degrees = PhotoSaver.readExifRotation(BitmapLoader.selectedImages.get(i)
                    .getImagePath());
            if (degrees != 0) {
                readBitmap = PhotoSaver.rotateBitmap(
                        degrees, readBitmap);
            }
            // An image that fails to decode is skipped, so the upload can carry fewer images than
            // were picked.
            if (readBitmap != null) {
                // Compressed and sent under the multipart field name images[], with a file name
                // made of its path plus .jpg.
                Bitmap compressBitmap = ImageUtils.compressToSize(readBitmap, 2000.0);
                FormImage mFormImage = new FormImage(compressBitmap,
                        "images[]", BitmapLoader.selectedImages.get(i)
                        .getImagePath() + ".jpg");
                mFormImages.add(mFormImage);
            }
        }
        // commented_user_id is empty after showSoft, making a top-level comment, or holds the
        // commenter id chosen from a tapped comment for a reply. The outcome arrives as
        // POST_COMMENT or POST_COMMENT_ERRO.
        if (isForTopic)
            commentViewModel.sendCommentForTopic(currentItem.getBar(), currentItem.getId(),
                    comment, currentItem.getCreated_at(), mFormImages, commented_user_id);
        else
            commentViewModel.sendComment(currentItem.getBar(), currentItem.getId(),
                    comment, currentItem.getCreated_at(), mFormImages, commented_user_id);
    }

    /**
     * With isHotComment true, the passed item is deleted and position is ignored. Otherwise
     * position indexes the adapter data and the item is ignored. The trailing boolean tells the
     * view model which kind of comment it was.
     */
    public void showDeleteCommentDialog(final int position, final boolean isHotComment, final CommentsModel.BodyItem hotCommentItem) {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        View dialogView = View.inflate(this, R.layout.comment_msg_dialog, null);
        LinearLayout sure = (LinearLayout) dialogView.findViewById(R.id.sure);
        LinearLayout cancel = (LinearLayout) dialogView.findViewById(R.id.cancel);
        TextView msg = (TextView) dialogView.findViewById(R.id.msg);
        msg.setText(R.string.delete_comment);
        sure.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogDis(dialog);
                // The dialog is closed before the request so it can't be confirmed twice. Success
                // arrives as DELETE_COMMENT.
                if (isHotComment) {
                    if (isForTopic)
                        commentViewModel.deleteCommentForTopic(hotCommentItem.getId(),
                                currentItem.getId(),
                                hotCommentItem.getCreated_at(), true);
                    else
                        commentViewModel.deleteComment(hotCommentItem.getId(),
                                currentItem.getId(),
                                hotCommentItem.getCreated_at(), true);
                } else {
                    if (isForTopic)
                        commentViewModel.deleteCommentForTopic(mCommentAdapter.getData()
                                        .get(position).getId(),
                                currentItem.getId(),
                                mCommentAdapter.getData().get(position)
                                        .getCreated_at(), false);
                    else
                        commentViewModel.deleteComment(mCommentAdapter.getData()
                                        .get(position).getId(),
                                currentItem.getId(),
                                mCommentAdapter.getData().get(position)
                                        .getCreated_at(), false);
                }
            }
        });
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialogDis(dialog);
            }
        });
        dialog.setView(dialogView, 0, 0, 0, 0);
        dialog.show();
    }

    /**
     * Guarding isShowing avoids dismissing a dialog that is already gone.
     */
    public void dialogDis(AlertDialog dialog) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * Set after liking a comment in the main list. The next FANDOM_POST then only refreshes hot
     * comments and leaves the header and list alone. Error events clear it so a later full load
     * isn't treated as a hot-only refresh.
     */
    private boolean isNeedFlushHotComment = false;

    /**
     * The type of param depends on the event. It is a String message for errors and notices, a
     * FansPostDetailModel for FANDOM_POST, the next cursor for COMMENTS_POST, a Boolean for a
     * comment-like success, and a PosterModel list for GET_LAUDS.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void resovleListenerEvent(int what, Object param) {
        switch (what) {
            // Without the post there is nothing to show, so the screen closes after the message
            // unless it is already finishing.
            case CommentViewModel.FANDOM_POST_ERRO:
                ToastUtils.showShortToast(this, (String) param);
                if (!isFinishing())
                    finish();
                break;
            // A failure here switches the page to the error state, whose retry click reloads from
            // page one.
            case CommentViewModel.COMMENTS_POST_ERRO:// 请求异常前端页面处理
                isNeedFlushHotComment = false;
                mSwipeLayout.refreshComplete();
                mEmptyLayout.showError();
                Toast.makeText(this, (String) param, Toast.LENGTH_LONG)
                        .show();
                break;
            case CommentViewModel.POST_COMMENT_ERRO:
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                Toast.makeText(this, (String) param, Toast.LENGTH_LONG)
                        .show();
                break;
            case CommentViewModel.DELETE_COMMENT_ERRO:
            case CommentViewModel.POST_TOP_ERRO:
            case -7:
            case CommentViewModel.DELETE_ROOT_POST_ERRO:
            case CommentViewModel.CLICK_COMMENT_LIKE_ERROR:
            case -10:
                isNeedFlushHotComment = false;
                Toast.makeText(this, (String) param, Toast.LENGTH_LONG)
                        .show();
                break;
            case CommentViewModel.REPORT_ERROR:
            case CommentViewModel.REPORT_SUCCESS:
                ToastUtils.showShortToast(this, (String) param);
                break;
            case -101:
                isNeedFlushHotComment = false;
                Toast.makeText(this, (String) param, Toast.LENGTH_LONG).show();
                break;
            case -103:
                likeButton.setLiked(false);
                Toast.makeText(this, (String) param, Toast.LENGTH_LONG).show();
                break;
            case -104:
                likeButton.setLiked(true);
                break;
            case -105:
            case -106:
                isNeedFlushHotComment = false;
                Toast.makeText(this, (String) param, Toast.LENGTH_LONG).show();
                break;
            case CommentViewModel.FANDOM_POST://帖子详情请求成功
                mSwipeLayout.refreshComplete();
                fansPostDetailModel = (FansPostDetailModel) param;
                if (isForTopic) {
                    // The topic header is replaced on every detail response, and a response
                    // without data sets it to null. It feeds the share title and image.
                    if (param != null && ((FansPostDetailModel) param).getData() != null)
                        topicInfo = ((FansPostDetailModel) param).getData().getTopic();
                    else
                        topicInfo = null;
                }
                // The hot-only refresh ends here, leaving currentItem, the header and the comment
                // list untouched.
                if (isNeedFlushHotComment) {
                    if (fansPostDetailModel != null && fansPostDetailModel.getData() != null)
                        hotCommments = fansPostDetailModel.getData().getHot_comments();
                    setHotCommentList();
                    isNeedFlushHotComment = false;
                    break;
                }
                FansPostDetailModel.Body data = fansPostDetailModel.getData();
                postStarBean = data == null ? null : data.getStar();
                List<FansPostModel.BodyItem> posts = data == null ? null : data.getPosts();
                FansPostModel.BodyItem item = null;
                if (posts != null && !posts.isEmpty())
                    item = posts.get(0);
                // A response with no posts means the post is gone. The screen shows empty,
                // notifies the user and closes.
                if (item != null) {
                    currentItem = item;
                } else {
                    mEmptyLayout.showEmpty();
                    Toast.makeText(FandomDetailsActivity.this, "该帖子不存在", Toast.LENGTH_SHORT)
                            .show();
                    finish();
                    break;
                }
                // Permission is set before the header and the comment rows are drawn, since both
                // decide on delete controls from it.
                is_manager = fansPostDetailModel.getData().getIs_manager();
                mCommentAdapter.setIsDeletePermission(is_manager == 2 || is_manager == 1
                        || TextUtils.equals(currentItem.getPoster(), app.getLoginUserId()));
                mCommentAdapter.notifyDataSetChanged();
                updateHeaderView(item);
                if (fansPostDetailModel != null
                        && fansPostDetailModel.getData() != null
                        && fansPostDetailModel.getData().getComments() != null
                        && fansPostDetailModel.getData().getComments().size() > 0) {
                    // The cursor becomes the creation time of the last comment in the first batch.
                    // For example, with comments created at t1, t2 and t3, the next getComments
                    // continues after t3.
                    setCommentListData(
                            fansPostDetailModel.getData().getComments(),
                            fansPostDetailModel
                                    .getData()
                                    .getComments()
                                    .get(fansPostDetailModel.getData().getComments().size() - 1)
                                    .getCreated_at());
                } else {
                    // No comments resets the list through the empty-first-page path in
                    // setCommentListData.
                    setCommentListData(null, ""); // 第一页且没有数据拉取
                }
                if (fansPostDetailModel != null
                        && fansPostDetailModel.getData() != null) {
                    hotCommments = fansPostDetailModel.getData().getHot_comments();
                }
                setHotCommentList();
                initLikerHeader(fansPostDetailModel.getData().getCustomers());
                // The popup is built last because it reads is_manager and currentItem, which are
                // only ready at this point.
                initPopupWindow();
                break;
            case CommentViewModel.COMMENTS_POST:
                mSwipeLayout.refreshComplete();
                // The comments themselves are held by the view model. param carries the next
                // cursor.
                setCommentListData(commentViewModel.getCommentList(), param);
                break;
            case CommentViewModel.POST_COMMENT://发送评论成功
                if (progressDialog != null)
                    progressDialog.dismiss();
                mEditText.setText("");//评论内容
                // Clears the shared attachment list and hides the image grid so the next comment
                // starts empty.
                BitmapLoader.selectedImages.clear();
                if (mCommentSelectImageGridAdapter != null)
                    mCommentSelectImageGridAdapter.notifyDataSetChanged();
                comment_image_content_grid_view.setVisibility(View.GONE);//图片区域
                hideSoftInput();
                Toast.makeText(this, (String) param, Toast.LENGTH_LONG)
                        .show();
                last_created_at = "";
                // The local count goes up by one before the reload, so the broadcast carries the
                // new count.
                currentItem.setComments(currentItem.getComments() + 1);
                pushDeleteSuccessReceiver(false, false);
                getPostData();
                break;
            case CommentViewModel.DELETE_COMMENT:
                Toast.makeText(FandomDetailsActivity.this, "删除评论成功",
                        Toast.LENGTH_LONG).show();
                currentItem.setComments(currentItem.getComments() - 1);
                pushDeleteSuccessReceiver(false, false);
                last_created_at = "";
                getPostData();
                break;
            case CommentViewModel.GET_LAUDS:
                initLikerHeader((List<PosterModel>) param);
                break;
            case CommentViewModel.DELETE_ROOT_POST:// 删除主贴成功
                Toast.makeText(this, (String) param, Toast.LENGTH_LONG)
                        .show();
                finish();
                pushDeleteSuccessReceiver(true, false);
                break;
            case CommentViewModel.CLICK_COMMENT_LIKE_SUCCESS:// 评论点赞成功
                Toast.makeText(this, "点赞成功", Toast.LENGTH_SHORT).show();
                // true means a hot comment. Its like flag and count are updated locally, for
                // example 4 to 5, and the hot list is redrawn. A main-list comment is updated in
                // the adapter, and a hot-only reload is requested because it may also appear among
                // hot comments.
                if ((Boolean) param) {
                    likeHotCommentItem.setIs_lauds(1);
                    likeHotCommentItem.setLauds(likeHotCommentItem.getLauds() + 1);
                    setHotCommentList();
                } else {
                    isNeedFlushHotComment = true;//重新获取评论列表
                    getPostData();
                    likeCommentItem.setIs_lauds(1);
                    likeCommentItem.setLauds(likeCommentItem.getLauds() + 1);
                    mCommentAdapter.notifyDataSetChanged();
                }
                break;
            // Events 101 and 102 set the author's follow flag to 1 and 0, redraw the header so the
            // follow button's selected state flips, and broadcast with the followed-post flag.
            case 101://关注成功
                currentItem.getPoster_info().setIs_followers(1);
                updateHeaderView(currentItem);
                pushDeleteSuccessReceiver(false, true);
                break;
            case 102://取消关注成功
                currentItem.getPoster_info().setIs_followers(0);
                updateHeaderView(currentItem);
                pushDeleteSuccessReceiver(false, true);
                break;
            // Events 103 and 104 move the post's like count up or down by one and set its like
            // flag. They then redraw the header and re-fetch the liker list so the avatars match.
            case 103://点赞帖子成功
                currentItem.setIs_lauds(1);
                currentItem.setLauds(currentItem.getLauds() + 1);
                updateHeaderView(currentItem);
                getLauds();
                pushDeleteSuccessReceiver(false, false);
                break;
            case 104:   //取消点赞成功
                currentItem.setIs_lauds(0);
                currentItem.setLauds(currentItem.getLauds() - 1);
                updateHeaderView(currentItem);
                getLauds();
                pushDeleteSuccessReceiver(false, false);
                break;
        }
    }

    /**
     * Clears the reply target so the next comment is top-level, and restores the default hint.
     */
    public void showSoft() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        commented_user_id = "";
        mEditText.setHint("发表评论(最多输入140字)");
    }

    /**
     * Handles this screen's views, the popup buttons and rows from CommentAdapter. Row clicks
     * carry their adapter index in the view tag.
     */
    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.left_icon:
                hideSoftInput();
                finish();
                break;
            // Toggles the attachment grid between visible and gone.
            case R.id.add_comment_image_btn://图片按钮
                if (comment_image_content_grid_view.getVisibility() == View.GONE)
                    comment_image_content_grid_view.setVisibility(View.VISIBLE);
                else
                    comment_image_content_grid_view.setVisibility(View.GONE);
                break;
            case R.id.send_msg_btn: //发送评论按钮
                // A logged-out user is sent to login first. The comment is sent from
                // onActivityResult when login succeeds.
                if (app.isLogining()) {
                    sendCommentMethod();
                } else {
                    ActivityNavigator.openLoginNewForResult(this, LOGIN_REQUEST__COMMENT);
                }
                break;
            case R.id.right_text://管理或举报
                if (currentItem == null)
                    break;
                // Managers open FandomManagerActivity with the post, their level and the topic
                // flag. This activity is added to ActivityStack.activities before the start.
                if (is_manager == 1 || is_manager == 2) {
                    Intent intent = new Intent(this,
                            FandomManagerActivity.class);
                    intent.putExtra("manager_post_item", currentItem);
                    intent.putExtra("manager_permission", is_manager);
                    intent.putExtra("isForTopic", isForTopic);
                    ActivityStack.activities.add(this);
                    startActivity(intent);
                } else {
                    //判断是否帖子的创建者
                    if (TextUtils.equals(app.getLoginUserId(), currentItem.getPoster())) {
                        // The author gets the popup in delete mode, with only the delete row
                        // shown.
                        if (pop != null && ll_popup != null) {
                            camera_btn_layout.setVisibility(View.GONE);
                            open_album_btn_layout.setVisibility(View.GONE);
                            deleteBtnLayout.setVisibility(View.VISIBLE);
                            ll_popup.startAnimation(AnimationUtils.loadAnimation(
                                    this, R.anim.pop_activity_translate_in));
                            pop.showAtLocation(activityView, Gravity.BOTTOM, 0, 0);
                        }
                    } else {
                        //举报
                        PopUtils.getInstance().showReportPop(this, activityView, new PopUtils.OnPopReportListenter() {
                            // The chosen report type is sent with the first argument "1" and the
                            // post id.
                            @Override
                            public void reportType(String type) {
                                commentViewModel.reportPost("1", currentItem.getId(), type, "");
                            }
                        });
                    }
                }
                break;

            case R.id.fandom_comment:
                showSoft();
                break;

            case R.id.fandom_share:
                // The share type and object id are recorded in the static ShareConfig before the
                // dialog opens.
                ShareConfig.shareType = 4;
                ShareConfig.shareObjectId = currentItem == null ? "" : currentItem.getId();
                String starName = postStarBean != null ? postStarBean.getName() : "";
                if (currentItem != null && postStarBean != null && !TextHelper.isBlank(postStarBean.getPortrait())) {
                    // Topic posts always share the topic title and image, whichever branch runs.
                    // Normal posts use the star portrait when one is present, and the app's
                    // default icon otherwise.
                    if (isForTopic)
                        shareH5ForTopic("【" + (topicInfo == null ? "" : topicInfo.getTopic_title()) + "】", currentItem.getText(),
                                currentItem.getCreated_at(), currentItem.getId(),
                                topicInfo == null ? "" : topicInfo.getTopic_img());
                    else
                        shareH5("【" + starName + "】", currentItem.getText(),
                                currentItem.getCreated_at(), currentItem.getId(),
                                postStarBean.getPortrait());
                } else {
                    if (isForTopic)
                        shareH5ForTopic("【" + (topicInfo == null ? "" : topicInfo.getTopic_title()) + "】", currentItem.getText(),
                                currentItem.getCreated_at(), currentItem.getId(),
                                topicInfo == null ? "" : topicInfo.getTopic_img());
                    else
                        shareH5("【" + starName + "】", currentItem.getText(),
                                currentItem.getCreated_at(), currentItem.getId(),
                                app.getDefaultIcon());
                }
                break;
            case R.id.fandom_header://头部头像
                // A tag means the avatar belongs to an adapter comment row, and it opens that
                // commenter's home. An untagged avatar is the post header and opens the author's
                // home.
                if (arg0.getTag() != null) {
                    int position = (Integer) arg0.getTag();
                    ActivityNavigator.openPersonalHome(this, mCommentAdapter.getData().get(position).getCommenter_info().getId());
                } else
                    ActivityNavigator.openPersonalHome(this, currentItem.getPoster());
                break;
            case R.id.rl_comment_click_like://评论点赞
                if (app.checkLoginStatusToLogin(this)) {
                    if (arg0.isSelected()) {
                        Toast.makeText(this, "您已经赞过了", Toast.LENGTH_SHORT).show();
                    } else {
                        // The tag is the adapter index. The final false marks a main-list comment,
                        // so the success event updates the adapter row and triggers the hot-only
                        // reload.
                        likeCommentItem = mCommentAdapter.getData().get((Integer) arg0.getTag());
                        if (isForTopic)
                            commentViewModel.clickCommentLikeForTopic(likeCommentItem.getId(),
                                            currentItem.getCreated_at(), currentItem.getId(), 1, false);
                        else
                            commentViewModel.clickCommentLike(likeCommentItem.getId(),
                                            currentItem.getCreated_at(),
                                            currentItem.getId(), 1, false);
                    }
                }
                break;
            case R.id.rl_comment_click_remove:
                // The tag gives the adapter index of the comment to delete.
                showDeleteCommentDialog((Integer) arg0.getTag(), false, null);
                break;
            case R.id.pop_parent:
                popDismiss();
                break;
            // Notice or topic posts may only be deleted at is_manager 1, and anyone else gets a
            // no-permission message. Other posts are deleted for whoever reached the button. The
            // popup closes either way, and success arrives as DELETE_ROOT_POST.
            case R.id.btn_delete_post:
                //判断是否为公告或者是否为话题
                if (currentItem.getIs_notice() == 1 || currentItem.getIs_topic() == 1) {
                    if (is_manager == 1) {
                        if (isForTopic)
                            commentViewModel.deleteRootPostForTopic(currentItem.getId(), currentItem.getCreated_at(), "0");
                        else
                            commentViewModel.deleteRootPost(currentItem.getId(), currentItem.getCreated_at(), "0");
                    } else {
                        Toast.makeText(this, "没有权限", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (isForTopic)
                        commentViewModel.deleteRootPostForTopic(currentItem.getId(), currentItem.getCreated_at(), "0");
                    else
                        commentViewModel.deleteRootPost(currentItem.getId(), currentItem.getCreated_at(), "0");
                }
                popDismiss();
                break;
            // The popup closes after the camera starts. The shot is added in onActivityResult.
            case R.id.camera_btn:
                cameraPicture();
                popDismiss();
                break;
            // Picks from the album happen in CameraAlbumActivity, and onResume redraws the
            // selection grid on return.
            case R.id.open_album_btn:
                Intent intent = new Intent(FandomDetailsActivity.this, CameraAlbumActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.pop_activity_translate_in,
                        R.anim.pop_activity_translate_out);
                popDismiss();
                break;
            case R.id.bottom_cancel:
                popDismiss();
                break;
            case R.id.fandom_follow:
                if (app.checkLoginStatusToLogin(this)) {
                    // Not selected means not yet following, so it sends 1 to follow. Selected
                    // sends 0 to unfollow. The result arrives as event 101 or 102.
                    if (!arg0.isSelected())
                        fandomBottomVModel.followAndCancelFandom(currentItem.getPoster(), 1);
                    else
                        fandomBottomVModel.followAndCancelFandom(currentItem.getPoster(), 0);
                }
                break;
            case R.id.single_poster:
                // Previews the full-size images from index 0, falling back to thumbnails when
                // full-size URLs are absent.
                ActivityNavigator.openBigPicPreview(this, new ArrayList<String>(currentItem.getImages() != null ? currentItem.getImages() : currentItem.getS_images()), 0);
                break;
        }
    }
}
