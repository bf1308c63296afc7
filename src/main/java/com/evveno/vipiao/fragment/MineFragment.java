/*
 * Builds the profile tab: it inflates one layout, binds every entry's click handler, and fills the
 * header, counters and message badge from two view models that report back through
 * resovleListenerEvent. Most entries first log an analytics event through the shared map_ekv. They
 * then either open their page or, when nobody is logged in, start login with a LOGIN_REQUEST_*
 * code that onActivityResult maps back to the same page. loadData runs when the view is created
 * and again on a later resume, because onPause clears isCreated. IM push callbacks show or hide a
 * customer-service dot, and debug builds add a domain switcher that stores the choice and exits
 * the process.
 */
package com.evveno.vipiao.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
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
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.activity.HomeNavigationActivity;
import com.evveno.vipiao.activity.LoginNewActivity;
import com.evveno.vipiao.activity.MapActivity;
import com.evveno.vipiao.activity.PersonActivity;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.im.sample.ImChatHelper;
import com.evveno.vipiao.interfaceclass.DebouncedClickListener;
import com.evveno.vipiao.model.AppConfigerModel;
import com.evveno.vipiao.model.MineModel;
import com.evveno.vipiao.model.PersonalInfoBean;
import com.evveno.vipiao.model.ShareModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.AppPreferences;
import com.evveno.vipiao.utils.ComSelectDialog;
import com.evveno.vipiao.utils.LocationHelper;
import com.evveno.vipiao.utils.ShareUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.CommentMessageVModel;
import com.evveno.vipiao.viewmodel.MineFragmentVModel;
import com.evveno.widget.badgeview.BadgeView;
import com.evveno.widget.imageview.CircleImageView;
import com.zxinsight.Session;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的
 */
public class MineFragment extends BaseFragment implements View.OnClickListener, VipiaoApplication.OnIMPushListener,
        VipiaoApplication.OnIMServiceListener, ViewBinderListener {

    /**
     * Request codes passed to openLoginNewForFragmentResult and matched again in onActivityResult,
     * so each value must stay distinct. The three order entries share LOGIN_REQUEST_MY_ORDERS and
     * are told apart by orderTypeId instead.
     */
    public final static int LOGIN_REQUEST_MSG = 100;
    public final static int LOGIN_REQUEST_MEMBER_EXCLUSIVE = 101;
    public final static int LOGIN_REQUEST_PERSONAL_HOME_PAGE = 102;
    public final static int LOGIN_REQUEST_FOLLOWS = 103;
    public final static int LOGIN_REQUEST_FANS = 104;
    public final static int LOGIN_REQUEST_JIFEN = 105;
    public final static int LOGIN_REQUEST_MY_ORDERS = 106;
    public final static int LOGIN_REQUEST_JIFEN_EXCHENGE = 107;
    public final static int LOGIN_REQUEST_COUPON = 108;
    public final static int LOGIN_REQUEST_INVITE_FRIENDS = 109;
    public final static int LOGIN_REQUEST_SERVICE_HELP = 110;
    public final static int LOGIN_REQUEST_JIFEN_CENTER = 111;
    public final static int LOGIN_REQUEST_WALLET = 112;
    public final static int LOGIN_REQUEST_IDOL = 113;

    /**
     * Inflated once per onCreateView; setChangeDomainView and every findViewById call read from
     * it, so it must be set before them.
     */
    private View root;

    /**
     * Condensed font loaded from assets on each onCreateView and applied only to the follows,
     * wallet and points counters.
     */
    private Typeface face;
    private ImageView iv_msg_pop;
    private RelativeLayout main_side_bar_main_share_app_root;
    private TextView tv_follows_num;
    private TextView tv_jifen_num;
    private TextView tv_wallet_num;
    private LinearLayout ll_name;
    private ImageView iv_fans_leader_icon;
    private TextView tv_nick_name;
    private ImageView iv_mine_member_icon;
    private CircleImageView personal_header_image;
    /**
     * Shown when an IM push or the unread count says the service account has messages; hidden
     * again when the chat is opened from this screen.
     */
    private ImageView serviceCirle;// 客服状态提醒；
    /**
     * Request code sent by checkLocationPermission and matched in onRequestPermissionsResult.
     */
    final int LOCATION_CODE =  2;// 定位权限
    /**
     * Attached to iv_msg_pop in onCreateView and kept hidden until COMMENT_SIGN_SUCCESS reports a
     * positive count.
     */
    private BadgeView badgeView;
    private MineFragmentVModel vModel;
    private CommentMessageVModel mCommentMessageVModel;
    /**
     * Title and body of the share sheet built when the share entry is tapped; together with the
     * download page URL and the app's default icon they form the ShareModel.
     */
    private String share_app_title = "这个购票app厉害了！";
    private String shate_app_content = "价格是良心的，卖票是认真的，服务是走心的。你也装个试试吧！";// 默认值
    private TextView tv_red_packet_desc;
    /**
     * One map reused for every analytics event; each handler clears it first so keys from an
     * earlier event are not sent with the next one.
     */
    Map<String, String> map_ekv = new HashMap<String, String>();
    /**
     * Order-list tab to open. Clicks set it before the login branch, so onActivityResult can reuse
     * it. For example, the support-order entry sets 1, login returns LOGIN_SUCCESS, and
     * openMyOrder(activity, 1) runs.
     */
    private int orderTypeId = 0;
    /**
     * Set to true at the end of onCreateView and cleared in onPause. This stops the first onResume
     * after creation from loading the same data a second time.
     */
    private boolean isCreated = false;
    /**
     * Wallet and real-name flags copied from the last profile response and passed to the settings
     * page and PersonActivity. They stay empty until data arrives, and updateView(null) leaves
     * them unchanged.
     */
    private String isOpenWallet = "";
    private String isBindIdCard = "";
    private RelativeLayout domain_setting_root;
    private TextView tv_change_domain;
    /**
     * Domain choices for the debug dialog, built on the first call to showChangeDialog and reused
     * after that.
     */
    private List<String> doMainList;

    /**
     * Returns a fragment whose arguments are the given bundle unchanged; none of the shown code
     * reads those arguments.
     */
    public static MineFragment newInstance(final Bundle bundle) {
        MineFragment fragment = new MineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both view models are created here, before onCreateView, because loadData inside
        // onCreateView already calls them. Each reports back to this fragment through
        // resovleListenerEvent.
        super.onCreate(savedInstanceState);
        vModel = new MineFragmentVModel();
        vModel.setListener(this);
        mCommentMessageVModel = new CommentMessageVModel(getActivity());
        mCommentMessageVModel.setListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent, so layout params from the container are not applied to the
        // root.
        root = View.inflate(getActivity(), R.layout.fragment_mine, null);

        face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/HelveticaNeueLTPro-Cn.otf");

        iv_msg_pop = (ImageView) root.findViewById(R.id.iv_msg_pop);
        personal_header_image = (CircleImageView) root.findViewById(R.id.personal_header_image);
        personal_header_image.setOnClickListener(this);
        ll_name = (LinearLayout) root.findViewById(R.id.ll_name);
        ll_name.setOnClickListener(this);
        root.findViewById(R.id.iv_personal_arrow).setOnClickListener(this);
        iv_fans_leader_icon = (ImageView) root.findViewById(R.id.iv_fans_leader_icon);
        tv_nick_name = (TextView) root.findViewById(R.id.tv_nick_name);
        iv_mine_member_icon = (ImageView) root.findViewById(R.id.iv_mine_member_icon);
        tv_follows_num = (TextView) root.findViewById(R.id.tv_follows_num);
        tv_wallet_num = (TextView) root.findViewById(R.id.tv_wallet_num);
        tv_jifen_num = (TextView) root.findViewById(R.id.tv_jifen_num);
        tv_follows_num.setTypeface(face);
        tv_wallet_num.setTypeface(face);
        tv_jifen_num.setTypeface(face);

        tv_red_packet_desc = (TextView) root.findViewById(R.id.tv_red_packet_desc);
        main_side_bar_main_share_app_root = (RelativeLayout) root.findViewById(R.id.main_side_bar_main_share_app_root);

        root.findViewById(R.id.iv_setting).setOnClickListener(this);

        iv_msg_pop.setOnClickListener(this);
        root.findViewById(R.id.rl_vip).setOnClickListener(this);


        // The map entry uses a debounced listener instead of this fragment's onClick, so rapid
        // taps do not launch the map or its asset copy twice.
        root.findViewById(R.id.rl_toUnity).setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onMultiClick(View v) {
                map_ekv.clear();
                map_ekv.put("My", "捉妖记");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);


                // A logged-out user is sent to plain login, not login for a result, so the map
                // does not open by itself afterwards.
                if (app.isLogining()) {
                        String mAdds = mSharePreUtils.getCityName();
                        // A blank city or the literal failure text stored by location lookup means
                        // no usable position, so the location permission dialog is shown instead
                        // of the map.
                        if (TextHelper.isBlank(mAdds) || "定位失败".equals(mAdds)) {
                            LocationHelper.showLocationPermissionDialog(getActivity());
                        } else {

                            // The map data asset is copied before MapActivity starts, and the user
                            // id, nickname and header go along as extras.
                            // onRequestPermissionsResult repeats the same steps, so keep the two
                            // in step.
                            FileUtils.copyAssetToStorage(getActivity(), "CustomMap4.data");
                            Intent mIntentRn = new Intent(getActivity(), MapActivity.class);
                            mIntentRn.putExtra("catch_demon_user_id", app.getLoginUserId());
                            mIntentRn.putExtra("catch_demon_user_nick", app.getUserData().getNick_name());
                            mIntentRn.putExtra("catch_demon_user_header", app.getUserData().getHeader());
                            startActivity(mIntentRn);
                        }
                } else {
                    ActivityNavigator.openLoginNew(getActivity());
                }
            }
        });

        // These entries all go to this fragment's onClick, which tells them apart by view id.
        root.findViewById(R.id.rl_jifen).setOnClickListener(this);
        root.findViewById(R.id.ll_folows).setOnClickListener(this);
        root.findViewById(R.id.ll_wallet).setOnClickListener(this);
        root.findViewById(R.id.ll_jifen).setOnClickListener(this);
        root.findViewById(R.id.main_side_bar_my_orders_root).setOnClickListener(this);
        root.findViewById(R.id.ll_program_order).setOnClickListener(this);
        root.findViewById(R.id.ll_support_order).setOnClickListener(this);
        root.findViewById(R.id.ll_jifen_exchange).setOnClickListener(this);
        root.findViewById(R.id.main_side_bar_coupon_root).setOnClickListener(this);
        root.findViewById(R.id.main_side_bar_active_root).setOnClickListener(this);
        root.findViewById(R.id.main_side_bar_aidou_root).setOnClickListener(this);
        root.findViewById(R.id.main_side_bar_friend_root).setOnClickListener(this);
        root.findViewById(R.id.main_side_bar_service_root).setOnClickListener(this);
        main_side_bar_main_share_app_root.setOnClickListener(this);
        serviceCirle = (ImageView) root.findViewById(R.id.main_side_bar_service_cirle);
        // Receives onServiceIMPush; paired with unRegisterServiceListener in onDestroy.
        app.registerServiceListener(this);

        // The badge sits on the message icon with padding and text size taken from dimension
        // resources, and it starts hidden so an old count is never shown before the first
        // response.
        badgeView = new BadgeView(getActivity());
        badgeView.setTargetView(iv_msg_pop);
        badgeView.setPadding(getResources().getDimensionPixelSize(R.dimen.ds8), 0,
                getResources().getDimensionPixelSize(R.dimen.ds8), 0);
        badgeView.setTextSize(getResources().getDimensionPixelSize(R.dimen.ds6));
        badgeView.setVisibility(View.GONE);

        // debug 模式下可以更改使用的域名
        setChangeDomainView();
        // Runs after every view is bound, because both config-driven views are looked up above.
        initConfigView();// 分享入口及邀请文案
        // Must follow all findViewById calls: the logged-out branch calls updateView at once and
        // touches the header, name and counter views.
        loadData();
        isCreated = true;

        return root;
    }

    /**
     * Reads the stored app config. The share entry is shown only when app_share is exactly "on",
     * and the invitation text only when it is non-blank. A null config hides both.
     */
    public void initConfigView() {
        AppConfigerModel configModel = mSharePreUtils.getAppConfig();
        if (configModel != null && "on".equals(configModel.getApp_share())) {
            main_side_bar_main_share_app_root.setVisibility(View.VISIBLE);
        } else {
            main_side_bar_main_share_app_root.setVisibility(View.GONE);
        }

        if(configModel != null && !TextHelper.isBlank(configModel.getInvitation_text())){
            tv_red_packet_desc.setVisibility(View.VISIBLE);
            tv_red_packet_desc.setText(configModel.getInvitation_text());
        } else {
            tv_red_packet_desc.setVisibility(View.GONE);
        }
    }

    /**
     * Refreshes the service dot and message badge, then either resets the header to its logged-out
     * state or fetches the profile by user id. The fetch result comes back later as
     * GET_MINE_DATA_SUCCESS.
     */
    public void loadData() {
        updateServiceCirle();
        loadCommentSignData();

        if (!app.isLogining()) {
            updateView(null);
        } else {
            vModel.getMineData(app.getLoginUserId());
        }
    }

    /**
     * The count request is made only when logged in; a logged-out user gets a hidden badge at
     * once, with no request.
     */
    public void loadCommentSignData() {
        if (app.isLogining()) {
            mCommentMessageVModel.getCommentMsgSign();
        } else {
            badgeView.setVisibility(View.GONE);
        }
    }

    /**
     * Only LOGIN_SUCCESS continues to the page; any other result leaves the user on this screen.
     * The points-exchange code opens the order list on tab 2; the points-center code opens the
     * points center.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case LOGIN_REQUEST_MSG:
                if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
                    ActivityNavigator.openCommentMessage(getActivity());// 打开消息列表
                }
                break;
            case LOGIN_REQUEST_PERSONAL_HOME_PAGE:
                if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
                    ActivityNavigator.openPersonalHome(getActivity(), app.getLoginUserId());
                }
                break;
            case LOGIN_REQUEST_FOLLOWS:
                if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
                    ActivityNavigator.openMyFollows(getActivity());
                }
                break;
            case LOGIN_REQUEST_FANS:
                if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
                    ActivityNavigator.openMyFans(getActivity());
                }
                break;
            case LOGIN_REQUEST_JIFEN:
                if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
                    ActivityNavigator.openMyJiFenDetail(getActivity());
                }
                break;
            case LOGIN_REQUEST_MEMBER_EXCLUSIVE:
                if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
                    ActivityNavigator.openMemberExclusive(getActivity());
                }
                break;
            case LOGIN_REQUEST_MY_ORDERS:
                if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
                    // orderTypeId still holds the tab chosen by the click that started login: 0
                    // for all orders or ticket orders, 1 for support orders.
                    ActivityNavigator.openMyOrder(getActivity(),orderTypeId);
                }
                break;
            case LOGIN_REQUEST_JIFEN_EXCHENGE:
                if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
                    ActivityNavigator.openMyOrder(getActivity(), 2);
                }
                break;
            case LOGIN_REQUEST_COUPON:
                if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
                    ActivityNavigator.openMyCardCoupons(getActivity());
                }
                break;
            case LOGIN_REQUEST_INVITE_FRIENDS:
                if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
                    ActivityNavigator.openInviteFriends(getActivity());
                }
                break;
            case LOGIN_REQUEST_SERVICE_HELP:// 在线客服
                if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
                    // After a successful login the chat opens only if the IM kit is already set
                    // up; otherwise nothing happens and the user stays here.
                    if (ImChatHelper.getInstance().getIMKit() != null) {
                        serviceCirle.setVisibility(View.GONE);
                        ImChatHelper.getInstance().openChat(getActivity());
                    }
                }
                break;
            case LOGIN_REQUEST_JIFEN_CENTER:
                if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
                    ActivityNavigator.openJiFenCenter(getActivity());
                }
                break;
            case LOGIN_REQUEST_WALLET:
                if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
                    ActivityNavigator.openMyWallet(getActivity());
                }
                break;
            case LOGIN_REQUEST_IDOL:
                if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
                    ActivityNavigator.openStarPage(getActivity());
                }
                break;
        }// switch end;
    }

    @Override
    public void onClick(View v) {
        // Entries without a login check (points mall, activities, share, settings, domain switch)
        // open at once; the rest take the login-for-result path when logged out.
        switch (v.getId()) {

            case R.id.rl_jifen:
                map_ekv.clear();
                map_ekv.put("My", "积分商城");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                ActivityNavigator.openJiFenCenter(getActivity());
                break;
            // The header tap uses plain login, so after logging in the user comes back to this
            // screen, not to PersonActivity. When logged in, the real-name flag from the last
            // profile is passed along.
            case R.id.personal_header_image:
                map_ekv.clear();
                map_ekv.put("My", "我的资料");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                if (!app.isLogining()) {
                    ActivityNavigator.openLoginNew(getActivity());
                } else {
                    Intent mInten = new Intent(getActivity(), PersonActivity.class);
                    mInten.putExtra("isBindIdCard", isBindIdCard);
                    startActivity(mInten);
                }
                break;
            case R.id.main_side_bar_coupon_root:
                map_ekv.clear();
                map_ekv.put("My", "我的卡券");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                if (!app.isLogining()) {
                    ActivityNavigator.openLoginNewForFragmentResult(this, getActivity(), LOGIN_REQUEST_COUPON);
                } else {
                    ActivityNavigator.openMyCardCoupons(getActivity());
                }
                break;
            case R.id.main_side_bar_aidou_root:
                map_ekv.clear();
                map_ekv.put("My", "我的爱豆");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                if (!app.isLogining()) {
                    ActivityNavigator.openLoginNewForFragmentResult(this, getActivity(), LOGIN_REQUEST_IDOL);
                } else {
                    ActivityNavigator.openStarPage(getActivity());
                }
                break;
            case R.id.main_side_bar_active_root:
                map_ekv.clear();
                map_ekv.put("My", "热门活动");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                ActivityNavigator.openActiveList(getActivity());
                break;
            case R.id.main_side_bar_friend_root:
                map_ekv.clear();
                map_ekv.put("My", "推荐有奖");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                if (!app.isLogining()) {
                    ActivityNavigator.openLoginNewForFragmentResult(this, getActivity(), LOGIN_REQUEST_INVITE_FRIENDS);
                } else {
                    ActivityNavigator.openInviteFriends(getActivity());
                }
                break;
            case R.id.main_side_bar_service_root:
                map_ekv.clear();
                map_ekv.put("My", "在线客服");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                if (!app.isLogining()) {
                    ActivityNavigator.openLoginNewForFragmentResult(this, getActivity(), LOGIN_REQUEST_SERVICE_HELP);
                } else {
                    // As in onActivityResult, the dot is cleared and the chat opened only when the
                    // IM kit exists; otherwise the tap does nothing beyond the analytics event.
                    if (ImChatHelper.getInstance().getIMKit() != null) {
                        serviceCirle.setVisibility(View.GONE);
                        ImChatHelper.getInstance().openChat(getActivity());
                    }
                }
                break;
            case R.id.main_side_bar_main_share_app_root: // 分享 APP
                map_ekv.clear();
                map_ekv.put("My", "分享APP");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                // No login is needed to share; the title and body come from the default field
                // values.
                ShareUtils shareUtils = new ShareUtils(getActivity(), new ShareModel(share_app_title,
                        shate_app_content, UrlConstants.downloadPageUrl, app.getDefaultIcon()));
                shareUtils.show();
                break;
            // Clicks reach here only in debug builds, because setChangeDomainView sets this
            // listener only when debugging is enabled.
            case R.id.domain_setting_root:
                showChangeDialog();
                break;
            case R.id.ll_support_order:
                map_ekv.clear();
                map_ekv.put("My", "应援订单");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                // Set before the login branch so the support-order tab survives the round trip
                // through login.
                orderTypeId = 1;
                if (!app.isLogining()) {
                    ActivityNavigator.openLoginNewForFragmentResult(this, getActivity(), LOGIN_REQUEST_MY_ORDERS);
                } else {
                    ActivityNavigator.openMyOrder(getActivity(),orderTypeId);
                }
                break;
            case R.id.iv_setting:
                map_ekv.clear();
                map_ekv.put("My", "设置");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                // Passes the wallet flag from the last profile; it is empty if no profile has
                // loaded yet.
                ActivityNavigator.openSetting(getActivity(), isOpenWallet);
                break;
            case R.id.iv_msg_pop:
                map_ekv.clear();
                map_ekv.put("My", "消息中心");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                if (!app.isLogining()) {
                    ActivityNavigator.openLoginNewForFragmentResult(this, getActivity(), LOGIN_REQUEST_MSG);
                } else {
                    ActivityNavigator.openCommentMessage(getActivity());
                }
                break;
            case R.id.iv_personal_arrow:
                map_ekv.clear();
                map_ekv.put("My", "我的主页");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                if (!app.isLogining()) {
                    ActivityNavigator.openLoginNewForFragmentResult(this, getActivity(), LOGIN_REQUEST_PERSONAL_HOME_PAGE);
                } else {
                    ActivityNavigator.openPersonalHome(getActivity(), app.getLoginUserId());
                }
                break;
            // The name row only starts login when logged out, logs no event, and does nothing for
            // a logged-in user.
            case R.id.ll_name:
                if (!app.isLogining()) {
                    ActivityNavigator.openLoginNew(getActivity());
                }
                break;

            case R.id.ll_folows:
                map_ekv.clear();
                map_ekv.put("My", "关注");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                if (!app.isLogining()) {
                    ActivityNavigator.openLoginNewForFragmentResult(this, getActivity(), LOGIN_REQUEST_FOLLOWS);
                } else {
                    ActivityNavigator.openMyFollows(getActivity());
                }
                break;
            case R.id.ll_jifen:
                map_ekv.clear();
                map_ekv.put("My", "积分");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                if (!app.isLogining()) {
                    ActivityNavigator.openLoginNewForFragmentResult(this, getActivity(), LOGIN_REQUEST_JIFEN);
                } else {
                    ActivityNavigator.openMyJiFenDetail(getActivity());
                }
                break;
            case R.id.ll_wallet:
                map_ekv.clear();
                map_ekv.put("My", "钱包");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                if (!app.isLogining()) {
                    ActivityNavigator.openLoginNewForFragmentResult(this, getActivity(), LOGIN_REQUEST_WALLET);
                } else {
                    ActivityNavigator.openMyWallet(getActivity());
                }
                break;
            // Two events are sent; clearing the map between them makes the second carry only its
            // own key.
            case R.id.rl_vip:
                map_ekv.clear();
                map_ekv.put("My", "会员专享");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                map_ekv.clear();
                map_ekv.put("Mprivileges", "我的页面会员专享");
                MobclickAgent.onEvent(getActivity(), "Mprivileges", map_ekv);
                if (!app.isLogining()) {
                    ActivityNavigator.openLoginNewForFragmentResult(this, getActivity(), LOGIN_REQUEST_MEMBER_EXCLUSIVE);
                } else {
                    ActivityNavigator.openMemberExclusive(getActivity());
                }
                break;
            case R.id.main_side_bar_my_orders_root:
                map_ekv.clear();
                map_ekv.put("My", "我的订单");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                // Both all orders and ticket orders use tab 0, so they differ only in the
                // analytics label.
                orderTypeId = 0;
                if (!app.isLogining()) {
                    ActivityNavigator.openLoginNewForFragmentResult(this, getActivity(), LOGIN_REQUEST_MY_ORDERS);
                } else {
                    ActivityNavigator.openMyOrder(getActivity(),orderTypeId);
                }
                break;
            case R.id.ll_program_order:
                map_ekv.clear();
                map_ekv.put("My", "购票订单");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                orderTypeId = 0;
                if (!app.isLogining()) {
                    ActivityNavigator.openLoginNewForFragmentResult(this, getActivity(), LOGIN_REQUEST_MY_ORDERS);
                } else {
                    ActivityNavigator.openMyOrder(getActivity(),orderTypeId);
                }
                break;
            case R.id.ll_jifen_exchange:
                map_ekv.clear();
                map_ekv.put("My", "积分兑换");
                MobclickAgent.onEvent(getActivity(), "My", map_ekv);
                // Set to 2 here, but the login path for this entry uses
                // LOGIN_REQUEST_JIFEN_EXCHENGE, which opens tab 2 directly, not through
                // orderTypeId.
                orderTypeId = 2;
                if (!app.isLogining()) {
                    ActivityNavigator.openLoginNewForFragmentResult(this, getActivity(), LOGIN_REQUEST_JIFEN_EXCHENGE);
                } else {
                    ActivityNavigator.openMyOrder(getActivity(),orderTypeId);
                }
                break;
        }
    }

    /**
     * A null argument means logged out: default avatar, the "please log in" name, hidden badges
     * and counters of "0".
     */
    public void updateView(PersonalInfoBean data) {
        if (data != null) {
            isOpenWallet = data.getIs_wallet();
            isBindIdCard = data.getIs_real_name();
        }
        // A null bean or a null header both become an empty URL; the listener uses
        // main_side_bar_head as both default and error image, so the default avatar shows in that
        // case.
        String imageUrl = data == null ? "" : data.getHeader();
        ImageLoader.ImageListener image_listener = ImageLoader.getImageListener(personal_header_image, R.drawable.main_side_bar_head,
                R.drawable.main_side_bar_head);
        VolleyHelper.getImageLoader().get(imageUrl == null ? "" : imageUrl, image_listener);

        iv_fans_leader_icon.setVisibility(View.VISIBLE);
        // The badge shows only when is_fans_leader is "1"; official accounts ("1") get the
        // official icon, all others the leader icon.
        if (data != null && "1".equals(data.getIs_fans_leader())) {
            iv_fans_leader_icon.setVisibility(View.VISIBLE);
            if ("1".equals(data.getOfficial())) {
                iv_fans_leader_icon.setImageResource(R.drawable.star_official_icon);
            } else {
                iv_fans_leader_icon.setImageResource(R.drawable.star_leader_icon);
            }
        } else {
            iv_fans_leader_icon.setVisibility(View.GONE);
        }

        tv_nick_name.setText(data == null ? "请登录" : data.getNick_name());

        // 会员标示：is_vip = 1 显示亮色图标，is_vip = 2 显示灰色图标
        if (data == null) {
            iv_mine_member_icon.setVisibility(View.GONE);
        } else {
            // Any value other than "1" or "2", including null, hides the member icon.
            if ("1".equals(data.getIs_vip())) {
                iv_mine_member_icon.setVisibility(View.VISIBLE);
                iv_mine_member_icon.setImageResource(R.drawable.member_status_icon_light);
            } else if ("2".equals(data.getIs_vip())) {
                iv_mine_member_icon.setVisibility(View.VISIBLE);
                iv_mine_member_icon.setImageResource(R.drawable.member_status_icon_gray);
            } else {
                iv_mine_member_icon.setVisibility(View.GONE);
            }
        }

        // The counters show the server strings as they arrive, with no number formatting.
        tv_follows_num.setText(data == null ? "0" : data.getFolloweds_num());
        tv_wallet_num.setText(data == null ? "0" : data.getBalance());
        tv_jifen_num.setText(data == null ? "0" : data.getPoint());
    }

    /**
     * Handles events from both view models: profile data fills the header, and comment counts
     * drive the message badge.
     */
    @Override
    public void resovleListenerEvent(int eventCode, Object data) {
        switch (eventCode) {
            case MineFragmentVModel.GET_MINE_DATA_SUCCESS: {
                // A null payload is treated as logged out and passed to updateView as null.
                updateView(data == null ? null : ((MineModel) data).getData());
                break;
            }
            case CommentMessageVModel.COMMENT_SIGN_SUCCESS: {
                // The payload must be an Integer. A zero or negative count hides the badge, and
                // above 99 the text is capped: 7 shows "7", 150 shows "99+".
                int count = (Integer) data;
                if (count <= 0) {
                    badgeView.setVisibility(View.GONE);
                } else {
                    String displayCount = (Integer) data > 99 ? "99+" : String.valueOf(data);
                    badgeView.setVisibility(View.VISIBLE);
                    badgeView.setText(displayCount);
                }
                break;
            }
            // A failed count request hides the badge, so no old number stays on screen.
            case CommentMessageVModel.COMMENT_SIGN_ERROR:
                badgeView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when onPause has cleared isCreated and the host is HomeNavigationActivity
        // not resumed through a new intent. Any other host activity never reloads here.
        if (!isCreated &&
                getActivity() instanceof HomeNavigationActivity &&
                !((HomeNavigationActivity)getActivity()).isFromNewIntent()) {
            loadData();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isCreated = false;// onPause 之后重置标示，onResume 时重新加载数据
    }

    /** 更新在线客服*/
    private void updateServiceCirle() {
        // The dot is shown only when the IM kit exists and has unread messages; in every other
        // case it is hidden.
        if (ImChatHelper.getInstance().getIMKit() != null && ImChatHelper.getInstance().getUnreadCount() > 0 && serviceCirle != null) {
            serviceCirle.setVisibility(View.VISIBLE);
        } else {
            serviceCirle.setVisibility(View.GONE);
        }
    }

    // 注销 IM 监听
    @Override
    public void onDestroy() {
        // Removes this fragment from the application's push and service listener lists.
        super.onDestroy();
        app.unregisterOnPushListener(this);

        app.unRegisterServiceListener(this);
    }

    @Override
    public void onSingleIMPush(IYWContact caller, YWMessage msg) {
        // Only single-chat pushes whose sender id matches the service account light the dot; other
        // senders are ignored.
        if (TextUtils.equals(caller.getUserId(), ImChatHelper.SERVICE_USER_ID) && serviceCirle != null) {
            serviceCirle.setVisibility(View.VISIBLE);// 显示小圆点提示的显示
        }
    }

    /**
     * Group pushes do not affect this screen.
     */
    @Override
    public void onTribeIMPush(YWTribe tribe, YWConversation conversation) {

    }

    @Override
    public void onServiceIMPush(boolean success) {
        // A successful service push rechecks the unread count instead of forcing the dot on; a
        // failed one hides it.
        if (success) {
            updateServiceCirle();
        } else {
            if (serviceCirle != null) {
                serviceCirle.setVisibility(View.GONE);
            }
        }
    }

    // 调试模式下显示域名切换入口
    public void setChangeDomainView() {
        // Release builds hide and disable the entry and set no click listener. Debug builds show
        // the current host and route taps through onClick to showChangeDialog.
        domain_setting_root = (RelativeLayout) root.findViewById(R.id.domain_setting_root);
        tv_change_domain = (TextView) root.findViewById(R.id.tv_change_domain);
        if (AppConfig.debugEnabled) {
            tv_change_domain.setText("当前域名为：" + UrlConstants.host + "   点击切换");
            domain_setting_root.setOnClickListener(this);
        } else {
            domain_setting_root.setVisibility(View.GONE);
            domain_setting_root.setEnabled(false);
        }
    }

    /*** 显示域名切换菜单*/
    public void showChangeDialog() {
        // The dialog marks the stored domain as selected and lists the fixed hosts in order.
        if (doMainList == null) {
            doMainList = new ArrayList<String>();
            doMainList.add("box-a.service.example/");
            doMainList.add("test-a.service.example/");
            doMainList.add("test-a.service.example:8100/");
            doMainList.add("test-a.service.example:8500/");
            doMainList.add("test-a.service.example:8300/");
            doMainList.add("test-a.service.example:8600/");
            doMainList.add("api.service.example/");
            doMainList.add("a.service.example/");
            doMainList.add("dev-a.service.example/");
        }
        ComSelectDialog.getInstance().showSelectDialog(getActivity(), "切换域名",
                doMainList, AppPreferences.getInstance(getActivity()).getDomain(), new ComSelectDialog.OnDialogListItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Choosing the stored domain again only shows a toast and changes nothing.
                        if (doMainList.get(position).equals(AppPreferences.getInstance(getActivity()).getDomain())) {
                            Toast.makeText(getActivity(), "已经是当前端口号不必切换", Toast.LENGTH_SHORT).show();
                        } else {
                            AppPreferences.getInstance(getActivity()).setDomain(doMainList.get(position));
                            // Each API host is paired with a web host: three specific hosts have
                            // their own web host, and every other entry falls back to the test web
                            // host.
                            if ("box-a.service.example/".equals(doMainList.get(position))) {
                                AppPreferences.getInstance(getActivity()).setH5Domain("box-m.service.example/");
                            } else if ("a.service.example/".equals(doMainList.get(position))) {
                                AppPreferences.getInstance(getActivity()).setH5Domain("m.service.example/");
                            } else if ("dev-a.service.example/".equals(doMainList.get(position))) {
                                AppPreferences.getInstance(getActivity()).setH5Domain("dev-m.service.example/");
                            } else {
                                AppPreferences.getInstance(getActivity()).setH5Domain("test-m.service.example/");
                            }
                            // After both domains are stored, the user is logged out,
                            // Session.onKillProcess runs, and the process exits, so control never
                            // returns to this screen.
                            app.OnLoginOut();
                            Session.onKillProcess();
                            System.exit(0);
                        }
                    }
        });
    }

    /**
     * Returns true when either fine or coarse location is granted. Otherwise it shows a toast if a
     * rationale should be shown, or requests fine location with LOCATION_CODE, and returns false
     * in both cases.
     */
    private boolean checkLocationPermission() {
        int ACCESS_FINE_LOCATION = 0;
        int ACCESS_COARSE_LOCATION = 0;
        ACCESS_FINE_LOCATION = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION);
        ACCESS_COARSE_LOCATION = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
        if (ACCESS_FINE_LOCATION != PackageManager.PERMISSION_GRANTED && ACCESS_COARSE_LOCATION != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
                Toast.makeText(getActivity(), "需要您同意读取手机状态权限", Toast.LENGTH_SHORT).show();
            } else {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, LOCATION_CODE);
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case LOCATION_CODE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 复制地图数据
                    FileUtils.copyAssetToStorage(getActivity(), "CustomMap4.data");
                    // Same launch as the map click handler: the user id, nickname and header
                    // extras must match what MapActivity reads there.
                    Intent mIntentRn = new Intent(getActivity(), MapActivity.class);
                    mIntentRn.putExtra("catch_demon_user_id", app.getLoginUserId());
                    mIntentRn.putExtra("catch_demon_user_nick", app.getUserData().getNick_name());
                    mIntentRn.putExtra("catch_demon_user_header", app.getUserData().getHeader());
                    startActivity(mIntentRn);
                } else {
                    Toast.makeText(getActivity(), "已拒绝权限,无法定位", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

}
