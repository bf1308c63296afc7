/*
 * Builds the profile tab: a pull-to-zoom scroll view with a header (avatar, nickname, follows,
 * points and wallet counts), a zoomable background image and a content list of order shortcuts and
 * menu rows. onCreateView wires every tappable view to onClick, then loadData either fills
 * logged-out defaults or asks MineFragmentVModel for the profile, whose answer returns through
 * resovleListenerEvent into updateView. CommentMessageVModel supplies the unread count for the
 * message badge, and IM and PushMsgService callbacks keep the customer-service dot and badge
 * current. Rows that need an account start the login screen with a request code, and
 * onActivityResult opens that row's screen after LOGIN_SUCCESS. In debug builds one row lets a
 * tester switch the API host, which logs out and ends the process.
 */
package com.evveno.vipiao.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.mobileim.contact.IYWContact;
import com.alibaba.mobileim.conversation.YWConversation;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.gingko.model.tribe.YWTribe;
import com.android.config.AppConfig;
import com.android.textutil.FileUtils;
import com.android.textutil.TextHelper;
import com.android.net.VolleyHelper;
import com.android.volley.toolbox.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.activity.HomeNavigationActivity;
import com.evveno.vipiao.activity.LoginNewActivity;
import com.evveno.vipiao.activity.MapActivity;
import com.evveno.vipiao.activity.PersonActivity;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.customview.RoundImageView;
import com.evveno.vipiao.im.sample.ImChatHelper;
import com.evveno.vipiao.interfaceclass.DebouncedClickListener;
import com.evveno.vipiao.model.AppConfigerModel;
import com.evveno.vipiao.model.MineModel;
import com.evveno.vipiao.model.PersonalInfoBean;
import com.evveno.vipiao.model.ShareModel;
import com.evveno.vipiao.utils.ComSelectDialog;
import com.evveno.vipiao.utils.ShareUtils;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.LocationHelper;
import com.evveno.vipiao.utils.AppPreferences;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.service.PushMsgService;
import com.evveno.vipiao.viewmodel.CommentMessageVModel;
import com.evveno.vipiao.viewmodel.MineFragmentVModel;
import com.evveno.widget.badgeview.BadgeView;
import com.evveno.widget.pullZoomView.PullToZoomScrollViewEx;
import com.zxinsight.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Acts as the listener for both view models (ViewBinderListener), for IM service callbacks from
 * the application object and for comment notices from PushMsgService, so results from all of them
 * arrive as calls on this fragment.
 */
public class NewMineFragment extends BaseFragment implements View.OnClickListener, VipiaoApplication.OnIMPushListener, VipiaoApplication.OnIMServiceListener,ViewBinderListener, PushMsgService.OnCommentMsgNotifyListener{

    /**
     * Request codes handed to the login screen. onActivityResult switches on them to open the row
     * that asked for login, so each code must stay distinct; a code with no case there simply does
     * nothing after login.
     */
    public static final int LOGIN_REQUEST_MSG = 100;//评论消息
    public static final int LOGIN_REQUEST_MEMBER_EXCLUSIVE = 101;//会员专享
    public static final int LOGIN_REQUEST_PERSONAL_HOME_PAGE = 102;//个人主页
    public static final int LOGIN_REQUEST_FOLLOWS = 103;//关注
    public static final int LOGIN_REQUEST_FANS = 104;//粉丝
    public static final int LOGIN_REQUEST_JIFEN = 105;//积分
    public static final int LOGIN_REQUEST_MY_ORDERS = 106;//所有订单
    public static final int LOGIN_REQUEST_JIFEN_EXCHENGE = 107;//积分兑换
    public static final int LOGIN_REQUEST_COUPON = 108;//我的卡券
    public static final int LOGIN_REQUEST_INVITE_FRIENDS = 109;//邀请好友
    public static final int LOGIN_REQUEST_SERVICE_HELP = 110;//客服帮助
    public static final int LOGIN_REQUEST_JIFEN_CENTER = 111;//积分中心
    public static final int LOGIN_REQUEST_WALLET = 112;//我的钱包
    public static final int LOGIN_REQUEST_IDOL = 113;//爱豆应援

    private CommentMessageVModel mCommentMessageVModel;
    private ImageView serviceCirle;


    private RelativeLayout doMainLayout;
    // 是否更新数据，每次切换都刷新数据
    private boolean isCreated = false;
    /**
     * 钱包标示符
     */
    private String isOpenWallet = "";

    /**
     * Loads the profile for the logged-in user id; its result comes back as GET_MINE_DATA_SUCCESS
     * in resovleListenerEvent.
     */
    private MineFragmentVModel vModel;

    /**
     * Set to the host activity in onAttach; loadPullToZoomView casts it back to Activity to read
     * the display metrics, so it must be an Activity.
     */
    private Context mContext;
    private View root;
    /**
     * Three layouts inflated in loadPullToZoomView and handed to the scroll view; header widgets
     * are looked up in headView, order and menu rows in contentView, and the background image in
     * zoomView.
     */
    private View headView, contentView, zoomView;
    private RelativeLayout main_side_bar_main_share_app_root;


    /**
     * Created once by initPopWindow; updateView shows it full screen when the profile says the
     * user should complete their info.
     */
    private PopupWindow pop;
    private FrameLayout fl_user_header;
    private RoundImageView personal_header_image;
    private TextView tv_user_nick;
    private ImageView iv_fans_leader_icon, iv_msg_pop;
    private RelativeLayout rl_user_follows;
    private TextView tv_follows_num;
    private RelativeLayout rl_user_integral;
    private TextView tv_jifen_num;
    private RelativeLayout rl_user_wallet;
    private TextView tv_wallet_num;
    private ImageView iv_mine_member_icon;
    private ImageView iv_zoom;
    private TextView tv_allorder;
    private TextView tv_red_packet_desc;

    /**
     * Custom font loaded from assets in onCreateView and applied to the follows, points and wallet
     * counts.
     */
    private Typeface face;


    final int LOCATION_CODE = 002;
    /**
     * Title and text shared together with the download page URL and the app icon in the share case
     * of onClick.
     */
    private String share_app_title = "这个购票app厉害了！";
    private String shate_app_content = "价格是良心的，卖票是认真的，服务是走心的。你也装个试试吧！";

    /**
     * 用户点击事件的key-value类型
     */
    Map<String, String> map_ekv = new HashMap<>();

    /**
     * Unread-message badge attached to the message icon; hidden unless the reported count is above
     * zero.
     */
    private BadgeView badgeView;

    /**
     * Order tab chosen by the last tap: 0 for all or ticket orders, 1 reserve, 2 points, 3
     * support. Kept in a field so that, when login is needed first, onActivityResult can open the
     * same tab afterwards.
     */
    private int orderTypeId = 0;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Keeps the attaching activity before any view work, since onCreateView and the popup both
        // build views from this context.
        this.mContext = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models are created before the view exists and report through
        // resovleListenerEvent on this fragment.
        vModel = new MineFragmentVModel();
        vModel.setListener(this);
        mCommentMessageVModel = new CommentMessageVModel(getActivity());
        mCommentMessageVModel.setListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; this root is what the method returns and what updateView
        // anchors the popup to.
        root = View.inflate(getActivity(), R.layout.fragment_new_mine, null);
        face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/HelveticaNeueLTPro-Cn.otf");
        // Must run first: it assigns headView, zoomView and contentView, which every lookup below
        // reads.
        loadPullToZoomView();
        iv_msg_pop = (ImageView) headView.findViewById(R.id.iv_msg_pop);
        iv_msg_pop.setOnClickListener(this);

        headView.findViewById(R.id.iv_setting).setOnClickListener(this);

        fl_user_header = (FrameLayout) headView.findViewById(R.id.fl_user_header);
        fl_user_header.setOnClickListener(this);

        personal_header_image = (RoundImageView) headView.findViewById(R.id.personal_header_image);
        personal_header_image.setOnClickListener(this);

        tv_user_nick = (TextView) headView.findViewById(R.id.tv_user_nick);
        tv_user_nick.setOnClickListener(this);

        iv_fans_leader_icon = (ImageView) headView.findViewById(R.id.iv_fans_leader_icon);

        rl_user_follows = (RelativeLayout) headView.findViewById(R.id.rl_user_follows);
        rl_user_follows.setOnClickListener(this);

        tv_follows_num = (TextView) headView.findViewById(R.id.tv_follows_num);
        tv_follows_num.setTypeface(face);

        rl_user_integral = (RelativeLayout) headView.findViewById(R.id.rl_user_integral);
        rl_user_integral.setOnClickListener(this);

        tv_jifen_num = (TextView) headView.findViewById(R.id.tv_jifen_num);
        tv_jifen_num.setTypeface(face);

        rl_user_wallet = (RelativeLayout) headView.findViewById(R.id.rl_user_wallet);
        rl_user_wallet.setOnClickListener(this);

        tv_wallet_num = (TextView) headView.findViewById(R.id.tv_wallet_num);
        tv_wallet_num.setTypeface(face);

        iv_mine_member_icon = (ImageView) root.findViewById(R.id.iv_mine_member_icon);

        iv_zoom = (ImageView) zoomView.findViewById(R.id.iv_zoom);

        // nextInt(3) yields 0, 1 or 2, so one of the three bundled backgrounds shows until
        // updateView loads the profile image.
        int radomNum = new Random().nextInt(bgs.length);
        iv_zoom.setImageResource(bgs[radomNum]);

        tv_allorder = (TextView) contentView.findViewById(R.id.tv_allorder);
        tv_allorder.setOnClickListener(this);
        contentView.findViewById(R.id.ll_ticket_order).setOnClickListener(this);
        contentView.findViewById(R.id.ll_reserve_order).setOnClickListener(this);
        contentView.findViewById(R.id.ll_jifen_order).setOnClickListener(this);
        contentView.findViewById(R.id.ll_support_order).setOnClickListener(this);

        contentView.findViewById(R.id.rl_user_center).setOnClickListener(this);
        contentView.findViewById(R.id.rl_user_jifen).setOnClickListener(this);

        contentView.findViewById(R.id.rl_user_idol).setOnClickListener(this);

        contentView.findViewById(R.id.rl_user_catch).setOnClickListener(this);


        contentView.findViewById(R.id.rl_user_card).setOnClickListener(this);
        contentView.findViewById(R.id.rl_user_service).setOnClickListener(this);
        contentView.findViewById(R.id.rl_user_recommend).setOnClickListener(this);
        contentView.findViewById(R.id.rl_user_comment).setOnClickListener(this);


        tv_red_packet_desc = (TextView) contentView.findViewById(R.id.tv_red_packet_desc);

        // Runs before loadData because a logged-in load can reach updateView, which may call
        // pop.showAtLocation.
        initPopWindow();
        // Assigned before loadData, since updateServiceCirle calls setVisibility on it.
        serviceCirle = (ImageView) contentView.findViewById(R.id.main_side_bar_service_cirle);
        // Subscribes to IM service callbacks; onDestroy removes this and clears the PushMsgService
        // listener set on the next line.
        app.registerServiceListener(this);
        PushMsgService.setOnCommentMsgNotifyListener(this);

        //消息中心小角标
        badgeView = new BadgeView(getActivity());
        // The badge is built before loadData because loadCommentSignData hides it directly when
        // nobody is logged in; it starts hidden until a count above zero arrives.
        badgeView.setTargetView(iv_msg_pop);
        badgeView.setPadding(getResources().getDimensionPixelSize(R.dimen.ds8), 0, getResources().getDimensionPixelSize(R.dimen.ds8), 0);
        badgeView.setTextSize(getResources().getDimensionPixelSize(R.dimen.ds6));
        badgeView.setVisibility(View.GONE);

        // Decides whether the host-switching row is shown; in release builds it is hidden and
        // never gets a click listener.
        setChangeDomainView();


        initConfigView();
        loadData();

        // Marks that this view has just loaded its data, so the onResume that follows creation
        // does not load again; onPause clears the flag so later resumes reload.
        isCreated = true;
        return root;
    }

    /**
     * The three fallback backgrounds picked at random in onCreateView and updateView.
     */
    private int bgs[] = {R.drawable.iv_mine_header_bg1, R.drawable.iv_mine_header_bg2, R.drawable.iv_mine_header_bg3};

    /**
     * 下拉放大头部
     */
    private void loadPullToZoomView() {
        // Header height is width × 9 / 16: a 1080 px wide screen gives 1080 / 16 = 67.5, times 9 =
        // 607.5, cast to 607 px. The screen height is read but not used for the size.
        PullToZoomScrollViewEx scrollView = (PullToZoomScrollViewEx) root.findViewById(R.id.scroll_view);
        headView = LayoutInflater.from(mContext).inflate(R.layout.fragment_mine_header, null, false);
        zoomView = LayoutInflater.from(mContext).inflate(R.layout.profile_zoom_view, null, false);
        contentView = LayoutInflater.from(mContext).inflate(R.layout.fragment_mine_content, null, false);
        scrollView.setHeaderView(headView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);

        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
        int mScreenHeight = localDisplayMetrics.heightPixels;
        int mScreenWidth = localDisplayMetrics.widthPixels;
        LinearLayout.LayoutParams headerLayoutParams = new LinearLayout.LayoutParams(mScreenWidth, (int) (9.0F * (mScreenWidth / 16.0F)));
        scrollView.setHeaderLayoutParams(headerLayoutParams);
    }


    public void initConfigView() {
        // Shows the invitation text from the cached app config; a null config or blank text hides
        // the line instead of showing an empty one.
        AppConfigerModel appConfigerModel = mSharePreUtils.getAppConfig();
        if (appConfigerModel != null && !TextHelper.isBlank(appConfigerModel.getInvitation_text())) {
            tv_red_packet_desc.setVisibility(View.VISIBLE);
            tv_red_packet_desc.setText(appConfigerModel.getInvitation_text());
        } else {
            tv_red_packet_desc.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化上方用户相关数据
     */
    public void loadData() {
        // Refreshes the service dot and the message badge first, then the user block: logged out
        // fills defaults at once, logged in starts a request whose result arrives later through
        // resovleListenerEvent.
        updateServiceCirle();

        //获取消息角标
        loadCommentSignData();

        //没有登陆，显示默认内容
        if (!app.isLogining()) {
            updateView(null);
        } else {
            vModel.getMineData(app.getLoginUserId());
        }
    }

    public void loadCommentSignData() {
        // Logged in starts an asynchronous count request answered by COMMENT_SIGN_SUCCESS or
        // COMMENT_SIGN_ERROR; logged out hides the badge with no request.
        if (app.isLogining()) {
            mCommentMessageVModel.getCommentMsgSign();
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }


    public void initPopWindow() {
        // Reuses an existing PopupWindow but inflates fresh content on each call. A background
        // drawable is set together with focusable and outside-touchable so a tap outside or the
        // back key can dismiss the full-screen popup.
        if (pop == null) {
            pop = new PopupWindow(mContext);
        }
        View view = View.inflate(mContext, R.layout.dialog_perfect_info_layout, null);
        pop.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setAnimationStyle(R.style.common_popup_anim);
        pop.setFocusable(true);
        pop.setOutsideTouchable(true);
        pop.setContentView(view);
        TextView toPerfect = (TextView) view.findViewById(R.id.tv_toPerfect);
        // Dismisses the popup before opening the personal info screen, so it is not left on top
        // when the user returns.
        toPerfect.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onMultiClick(View v) {
                pop.dismiss();
                ActivityNavigator.openPerson(mContext);
            }
        });
    }

    /** After a login that an entry asked for, LOGIN_SUCCESS opens the screen that entry's tap opens. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != LoginNewActivity.LOGIN_SUCCESS) {
            return;
        }
        // Both order codes reopen the order list with orderTypeId saved when the row was tapped:
        // tapping points orders sets 2, login succeeds, and tab 2 opens.
        switch (requestCode) {
            case LOGIN_REQUEST_MY_ORDERS:
            case LOGIN_REQUEST_JIFEN_EXCHENGE:
                ActivityNavigator.openMyOrder(getActivity(), orderTypeId);
                break;
            case LOGIN_REQUEST_MEMBER_EXCLUSIVE:
                ActivityNavigator.openMemberExclusive(getActivity());
                break;
            case LOGIN_REQUEST_IDOL:
                ActivityNavigator.openStarPage(getActivity());
                break;
            case LOGIN_REQUEST_COUPON:
                ActivityNavigator.openMyCardCoupons(getActivity());
                break;
            // As in onClick, chat only opens when the IM kit exists; otherwise the successful
            // login leads nowhere.
            case LOGIN_REQUEST_SERVICE_HELP:
                if (ImChatHelper.getInstance().getIMKit() != null) {
                    serviceCirle.setVisibility(View.GONE);
                    ImChatHelper.getInstance().openChat(getActivity());
                }
                break;
            case LOGIN_REQUEST_INVITE_FRIENDS:
                ActivityNavigator.openInviteFriends(getActivity());
                break;
            case LOGIN_REQUEST_MSG:
                ActivityNavigator.openCommentMessage(getActivity());
                break;
            case LOGIN_REQUEST_FOLLOWS:
                ActivityNavigator.openMyFollows(getActivity());
                break;
            case LOGIN_REQUEST_JIFEN:
                ActivityNavigator.openMyJiFenDetail(getActivity());
                break;
            case LOGIN_REQUEST_WALLET:
                ActivityNavigator.openMyWallet(getActivity());
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Every case below logs an analytics event under key My (member center logs a second one),
        // then either opens its screen directly or, for rows that need an account, starts login
        // with a request code.
        switch (v.getId()) {
            case R.id.tv_user_nick:
                // Opens a plain login with no request code, so nothing reopens after it; a
                // logged-in tap does nothing.
                if (!app.isLogining()) {
                    ActivityNavigator.openLoginNew(getActivity());
                }
                break;
            case R.id.personal_header_image:
                map_ekv.clear();
                map_ekv.put("My", "我的资料");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                if (app.isLogining()) {
                    Intent personIntent = new Intent(getActivity(), PersonActivity.class);
                    // Passes the real-name flag from the last loaded profile, empty until
                    // updateView has received one.
                    personIntent.putExtra("isBindIdCard", isBindIdCard);
                    startActivity(personIntent);
                } else {
                    ActivityNavigator.openLoginNew(getActivity());
                }
                break;
            case R.id.main_side_bar_active_root:
                map_ekv.clear();
                map_ekv.put("My", "热门活动");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                ActivityNavigator.openActiveList(getActivity());
                break;
            case R.id.main_side_bar_main_share_app_root:
                map_ekv.clear();
                map_ekv.put("My", "分享APP");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);

                // Shares the app's download page with the fixed title and text fields and the
                // application's default icon.
                ShareModel shareModel = new ShareModel(share_app_title, shate_app_content, UrlConstants.downloadPageUrl, app.getDefaultIcon());
                ShareUtils shareUtils = new ShareUtils(getActivity(), shareModel);
                shareUtils.show();

                break;
            case R.id.domain_setting_root:
                // Reachable only in debug builds, because setChangeDomainView attaches the click
                // listener only there.
                showChangeDialog();
                break;

            //订单列表
            case R.id.tv_allorder:
                map_ekv.clear();
                map_ekv.put("My", "全部订单");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                //查看全部订单
                orderTypeId = 0;
                if (app.isLogining()) {
                    ActivityNavigator.openMyOrder(getActivity(), orderTypeId);
                } else {
                    ActivityNavigator.openLoginNewForFragmentResult(this, getActivity(), LOGIN_REQUEST_MY_ORDERS);
                }
                break;
            case R.id.ll_ticket_order:
                map_ekv.clear();
                map_ekv.put("My", "购票订单");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                //查看票订单
                orderTypeId = 0;
                if (app.isLogining()) {
                    ActivityNavigator.openMyOrder(getActivity(), orderTypeId);
                } else {
                    ActivityNavigator.openLoginNewForFragmentResult(this, getActivity(), LOGIN_REQUEST_MY_ORDERS);
                }
                break;
            case R.id.ll_reserve_order:
                map_ekv.clear();
                map_ekv.put("My", "抢票订单");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                //查看抢票订单
                orderTypeId = 1;
                if (app.isLogining()) {
                    ActivityNavigator.openMyOrder(getActivity(), orderTypeId);
                } else {
                    ActivityNavigator.openLoginNewForFragmentResult(this, getActivity(), LOGIN_REQUEST_MY_ORDERS);
                }
                break;
            case R.id.ll_jifen_order:
                map_ekv.clear();
                map_ekv.put("My", "积分订单");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                //查看积分订单
                orderTypeId = 2;
                if (app.isLogining()) {
                    ActivityNavigator.openMyOrder(getActivity(), orderTypeId);
                } else {
                    // Points orders ask for login with the exchange code, which onActivityResult
                    // handles exactly like the all-orders code, reopening tab 2.
                    ActivityNavigator.openLoginNewForFragmentResult(this, getActivity(), LOGIN_REQUEST_JIFEN_EXCHENGE);
                }
                break;
            case R.id.ll_support_order:
                map_ekv.clear();
                map_ekv.put("My", "应援订单");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                //查看应援订单
                orderTypeId = 3;
                if (app.isLogining()) {
                    ActivityNavigator.openMyOrder(getActivity(), orderTypeId);
                } else {
                    ActivityNavigator.openLoginNewForFragmentResult(this, getActivity(), LOGIN_REQUEST_MY_ORDERS);
                }
                break;
            //底部item
            case R.id.rl_user_center://会员中心
                map_ekv.clear();
                map_ekv.put("My", "会员中心");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                // Clears again so the second event, under key Mprivileges, carries only its own
                // entry.
                map_ekv.clear();
                map_ekv.put("Mprivileges", "我的页面会员专享");
                MobclickAgent.onEvent(getActivity(), "Mprivileges", map_ekv);
                if (app.isLogining()) {
                    ActivityNavigator.openMemberExclusive(getActivity());
                } else {
                    ActivityNavigator.openLoginNewForFragmentResult(this, getActivity(), LOGIN_REQUEST_MEMBER_EXCLUSIVE);
                }
                break;
            case R.id.rl_user_jifen://积分商城
                map_ekv.clear();
                map_ekv.put("My", "积分商城");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                // The points mall opens with no login check.
                ActivityNavigator.openJiFenCenter(getActivity());
                break;
            case R.id.rl_user_idol://爱豆应援
                map_ekv.clear();
                map_ekv.put("My", "爱豆应援");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                if (app.isLogining()) {
                    ActivityNavigator.openStarPage(getActivity());
                } else {
                    ActivityNavigator.openLoginNewForFragmentResult(this, getActivity(), LOGIN_REQUEST_IDOL);
                }
                break;
            case R.id.rl_user_catch://捉妖游戏
                map_ekv.clear();
                map_ekv.put("My", "捉妖游戏");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                if (app.isLogining()) {
                    String locationCity = mSharePreUtils.getCityName();
                    // A blank city, or the marker stored when location failed, shows the location
                    // permission dialog and returns without starting the game.
                    if (TextHelper.isBlank(locationCity) || "定位失败".equals(locationCity)) {
                        LocationHelper.showLocationPermissionDialog(getActivity());
                        return;
                    }
                    // Copies the map data asset to storage before the map screen starts.
                    FileUtils.copyAssetToStorage(getActivity(), "CustomMap4.data");
                    //跳转到捉妖游戏
                    Intent intentCatch = new Intent(getActivity(), MapActivity.class);
                    intentCatch.putExtra("catch_demon_user_id", app.getLoginUserId());
                    intentCatch.putExtra("catch_demon_user_nick", app.getUserData().getNick_name());
                    intentCatch.putExtra("catch_demon_user_header", app.getUserData().getHeader());
                    startActivity(intentCatch);
                } else {
                    // Plain login with no request code, so the game is not opened after login
                    // succeeds.
                    ActivityNavigator.openLoginNew(getActivity());
                }
                break;
            case R.id.rl_user_card://我的卡券
                map_ekv.clear();
                map_ekv.put("My", "我的卡券");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                if (app.isLogining()) {
                    ActivityNavigator.openMyCardCoupons(getActivity());
                } else {
                    ActivityNavigator.openLoginNewForFragmentResult(this, getActivity(), LOGIN_REQUEST_COUPON);
                }
                break;
            case R.id.rl_user_service://在线客服
                map_ekv.clear();
                map_ekv.put("My", "在线客服");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                if (app.isLogining()) {
                    // Logged in but with no IM kit, the tap does nothing; when chat opens, the
                    // unread dot is hidden first.
                    if (ImChatHelper.getInstance().getIMKit() != null) {
                        serviceCirle.setVisibility(View.GONE);
                        ImChatHelper.getInstance().openChat(getActivity());
                    }
                } else {
                    ActivityNavigator.openLoginNewForFragmentResult(this, getActivity(), LOGIN_REQUEST_SERVICE_HELP);
                }
                break;
            case R.id.rl_user_recommend://推荐有奖
                map_ekv.clear();
                map_ekv.put("My", "推荐有奖");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                if (app.isLogining()) {
                    ActivityNavigator.openInviteFriends(getActivity());
                } else {
                    ActivityNavigator.openLoginNewForFragmentResult(this, getActivity(), LOGIN_REQUEST_INVITE_FRIENDS);
                }
                break;
            case R.id.rl_user_comment://给好评
                map_ekv.clear();
                map_ekv.put("My", "给好评");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                try {
                    // Asks any installed app store for this package's page; if no activity handles
                    // market links, startActivity throws, and the catch shows a toast instead.
                    Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(mContext, "您的手机没有安装Android应用市场", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
                break;
            //头部内容
            case R.id.iv_setting:
                map_ekv.clear();
                map_ekv.put("My", "设置");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                // Hands the wallet flag to the settings screen; it stays empty until a profile has
                // been loaded.
                ActivityNavigator.openSetting(getActivity(), isOpenWallet);
                break;
            case R.id.iv_msg_pop:
                map_ekv.clear();
                map_ekv.put("My", "消息中心");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                if (app.isLogining()) {
                    ActivityNavigator.openCommentMessage(getActivity());
                } else {
                    ActivityNavigator.openLoginNewForFragmentResult(this, getActivity(), LOGIN_REQUEST_MSG);
                }
                break;
            case R.id.rl_user_follows:
                map_ekv.clear();
                map_ekv.put("My", "关注");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                if (app.isLogining()) {
                    ActivityNavigator.openMyFollows(getActivity());
                } else {
                    ActivityNavigator.openLoginNewForFragmentResult(this, getActivity(), LOGIN_REQUEST_FOLLOWS);
                }
                break;
            case R.id.rl_user_integral:
                map_ekv.clear();
                map_ekv.put("My", "积分");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                if (app.isLogining()) {
                    ActivityNavigator.openMyJiFenDetail(getActivity());
                } else {
                    ActivityNavigator.openLoginNewForFragmentResult(this, getActivity(), LOGIN_REQUEST_JIFEN);
                }
                break;
            case R.id.rl_user_wallet:
                map_ekv.clear();
                map_ekv.put("My", "钱包");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                if (app.isLogining()) {
                    ActivityNavigator.openMyWallet(getActivity());
                } else {
                    ActivityNavigator.openLoginNewForFragmentResult(this, getActivity(), LOGIN_REQUEST_WALLET);
                }
                break;
            default:
                break;
        }
    }


    //用户是否实名认证
    private String isBindIdCard = "";

    public void updateView(PersonalInfoBean infoBean) {
        // A null bean draws the logged-out look: default avatar, random background, no badge icon,
        // nickname set to the login prompt and every count 0.
        if (infoBean != null) {
            // Stored for the settings and personal info screens, which read them on later taps.
            isOpenWallet = infoBean.getIs_wallet();
            isBindIdCard = infoBean.getIs_real_name();
        }
        String header = infoBean == null ? "" : infoBean.getHeader();
        String bg = infoBean == null ? "" : infoBean.getBackground();

        // A fresh random background is the placeholder and the error image while the profile
        // background loads; a blank URL is passed as an empty string.
        int radomNum = new Random().nextInt(bgs.length);
        ImageLoader.ImageListener lister = ImageLoader.getImageListener(iv_zoom, bgs[radomNum], bgs[radomNum]);
        VolleyHelper.getImageLoader().get(TextHelper.isBlank(bg) ? "" : bg, lister);

        // The default avatar is both placeholder and error image for the header photo.
        ImageLoader.ImageListener imageListener = ImageLoader.getImageListener(personal_header_image, R.drawable.main_side_bar_head, R.drawable.main_side_bar_head);
        VolleyHelper.getImageLoader().get(header == null ? "" : header, imageListener);

        iv_fans_leader_icon.setVisibility(View.VISIBLE);
        // VIP status 1 shows the bright member icon, 2 the gray one, anything else hides it; a
        // fans leader then overrides the image, official or not. Example: is_vip 2 with fans
        // leader 1 and official 0 ends visible with the leader icon.
        if (infoBean != null) {
            if ("1".equals(infoBean.getIs_vip())) {
                iv_fans_leader_icon.setVisibility(View.VISIBLE);
                iv_fans_leader_icon.setImageResource(R.drawable.member_status_icon_light);
            } else if ("2".equals(infoBean.getIs_vip())) {
                iv_fans_leader_icon.setVisibility(View.VISIBLE);
                iv_fans_leader_icon.setImageResource(R.drawable.member_status_icon_gray);
            } else {
                iv_fans_leader_icon.setVisibility(View.GONE);
            }
            if ("1".equals(infoBean.getIs_fans_leader())) {
                iv_fans_leader_icon.setVisibility(View.VISIBLE);
                if ("1".equals(infoBean.getOfficial())) {
                    iv_fans_leader_icon.setImageResource(R.drawable.star_official_icon);
                } else {
                    iv_fans_leader_icon.setImageResource(R.drawable.star_leader_icon);
                }
            }
        } else {
            iv_fans_leader_icon.setVisibility(View.GONE);
        }


        tv_user_nick.setText(infoBean == null ? "请登录" : infoBean.getNick_name());
        // Counts are shown as the strings the bean returns, with no formatting.
        tv_follows_num.setText(infoBean == null ? "0" : infoBean.getFolloweds_num());
        tv_wallet_num.setText(infoBean == null ? "0" : infoBean.getBalance());
        tv_jifen_num.setText(infoBean == null ? "0" : infoBean.getPoint());


        // Only a profile flagged 1 for completion opens the full-screen popup over root.
        if (infoBean != null && "1".equals(infoBean.getIs_display_perfect())) {
            pop.showAtLocation(root, Gravity.FILL, 0, 0);
        }
    }


    @Override
    public void resovleListenerEvent(int eventValue, Object object) {
        // Single entry point for both view models' results; it runs the updates below on the
        // views.
        switch (eventValue) {
            case MineFragmentVModel.GET_MINE_DATA_SUCCESS:
                // A null payload falls back to the logged-out look rather than failing on getData.
                updateView(object == null ? null : ((MineModel) object).getData());
                break;
            //获取消息数成功
            case CommentMessageVModel.COMMENT_SIGN_SUCCESS:
                // The payload is unboxed to int, so it must be an Integer. Example: 0 hides the
                // badge, 5 shows 5, 150 shows 99+.
                int sign = (int) object;
                if (sign <= 0) {
                    badgeView.setVisibility(View.GONE);
                } else {
                    String signStr = sign > 99 ? "99+" : sign + "";
                    badgeView.setVisibility(View.VISIBLE);
                    badgeView.setText(signStr);
                }
                break;
            //隐藏小红点
            case CommentMessageVModel.COMMENT_SIGN_ERROR:
                badgeView.setVisibility(View.GONE);
                break;
        }
    }


    /**
     * 每次切换都刷新数据
     */
    @Override
    public void onResume() {
        super.onResume();
        // Skips the resume right after onCreateView, which already loaded. After a pause it
        // reloads, unless the host is HomeNavigationActivity and reports isFromNewIntent; under
        // any other host activity it does not reload.
        if (!isCreated) {
            if (getActivity() != null) {
                if (getActivity() instanceof HomeNavigationActivity) {
                    if (((HomeNavigationActivity) getActivity()).isFromNewIntent()) {
                        return;
                    }
                    loadData();
                }
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag here is what lets the next onResume reload data.
        isCreated = false;
    }


    private void updateServiceCirle() {
        // The dot shows only when the IM kit exists and has unread messages; any other state hides
        // it.
        if (ImChatHelper.getInstance().getIMKit() != null && ImChatHelper.getInstance().getUnreadCount() > 0 && serviceCirle != null) {
            serviceCirle.setVisibility(View.VISIBLE);
        } else {
            serviceCirle.setVisibility(View.GONE);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops this fragment from the application's listeners and clears the PushMsgService
        // listener, so no callback reaches it after destruction.
        app.unregisterOnPushListener(this);
        app.unRegisterServiceListener(this);
        PushMsgService.setOnCommentMsgNotifyListener(null);
    }

    /** A fandom_dynamic push: someone commented, so the message badge reloads. */
    @Override
    public void onNotify() {
        // loadCommentSignData checks login first, so a logged-out user gets no request and a
        // hidden badge.
        loadCommentSignData();
    }

    @Override
    public void onSingleIMPush(IYWContact fromContact, YWMessage msg) {
        //接收到客服消息时显示小红点
        if (TextUtils.equals(fromContact.getUserId(), ImChatHelper.SERVICE_USER_ID)) {
            if (serviceCirle != null) {
                serviceCirle.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onTribeIMPush(YWTribe tribe, YWConversation msg) {

    }

    @Override
    public void onServiceIMPush(boolean b) {
        // True rechecks the IM kit and unread count before showing the dot; false hides it
        // directly.
        if (b) {
            updateServiceCirle();
        } else {
            if (serviceCirle != null)
                serviceCirle.setVisibility(View.GONE);
        }
    }


    /**
     * 显示域名切换view
     */
    public void setChangeDomainView() {
        // In debug builds the row shows the current host and becomes clickable; otherwise it is
        // hidden and disabled.
        doMainLayout = (RelativeLayout) contentView.findViewById(R.id.domain_setting_root);

        tv_change_domain = (TextView) contentView.findViewById(R.id.tv_change_domain);
        if (AppConfig.debugEnabled) {
            tv_change_domain.setText("当前域名为：" + UrlConstants.host + "   点击切换");
            doMainLayout.setOnClickListener(this);
        } else {
            doMainLayout.setVisibility(View.GONE);
            doMainLayout.setEnabled(false);
        }

    }

    /**
     * Holds the label that shows the current host in debug builds.
     */
    private TextView tv_change_domain;
    /**
     * Built on the first opening of the host dialog and kept for later openings.
     */
    private List<String> doMainList = null;

    /**
     * 切换域名，只在调试开关打开时可见
     */
    public void showChangeDialog() {

        if (null == doMainList) {
            doMainList = new ArrayList<String>();
            doMainList.add("box-a.tickets.example/");
            doMainList.add("test-a.tickets.example/");
            doMainList.add("test-a.tickets.example:8100/");
            doMainList.add("test-a.tickets.example:8500/");
            doMainList.add("test-a.tickets.example:8300/");
            doMainList.add("test-a.tickets.example:8600/");
            doMainList.add("api.tickets.example/");
            doMainList.add("a.tickets.example/");
            doMainList.add("dev-a.tickets.example/");
        }
        // The stored domain is passed as the current selection, so the dialog can mark it.
        ComSelectDialog.getInstance().showSelectDialog(getActivity(), "切换域名", doMainList, AppPreferences.getInstance(getActivity()).getDomain(),
                new ComSelectDialog.OnDialogListItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        // Picking the current domain only shows a toast; nothing is changed.
                        if (doMainList.get(position).equals(AppPreferences.getInstance(getActivity()).getDomain())) {
                            Toast.makeText(getActivity(), "已经是当前端口号不必切换", Toast.LENGTH_SHORT).show();
                        } else {
                            AppPreferences.getInstance(getActivity()).setDomain(doMainList.get(position));
                            // The web host follows the chosen API host for three exact matches;
                            // every other entry gets the test web host.
                            if ("box-a.tickets.example/".equals(doMainList.get(position))) {
                                AppPreferences.getInstance(getActivity()).setH5Domain("box-m.tickets.example/");
                            } else if ("a.tickets.example/".equals(doMainList.get(position))) {
                                AppPreferences.getInstance(getActivity()).setH5Domain("m.tickets.example/");
                            } else if ("dev-a.tickets.example/".equals(doMainList.get(position))) {
                                AppPreferences.getInstance(getActivity()).setH5Domain("dev-m.tickets.example/");
                            } else {
                                AppPreferences.getInstance(getActivity()).setH5Domain("test-m.tickets.example/");
                            }
                            // After saving the new hosts it logs out, ends the session and exits
                            // the process, so the app starts again from scratch.
                            app.OnLoginOut();
                            Session.onKillProcess();
                            System.exit(0);
                        }
                    }
                });
    }

}
