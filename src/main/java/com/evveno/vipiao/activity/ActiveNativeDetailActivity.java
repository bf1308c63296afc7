/*
 * Loads and shows one event's detail, identified by the event_id intent extra, and drives its buy,
 * sign-up, participant and share actions. onCreate creates two view models with this activity as
 * their listener, sets up Weibo auth, then runs initIntent and initView; initView shows the
 * loading state and calls getData. The loaded detail comes back through resovleListenerEvent,
 * which stores it in mAcItemModel and calls updateActvityView. That method fills the header,
 * images and participant grid, and starts a one-second countdown on mTimeDateHandler. The
 * countdown's state, timeDateDisparity, also decides in updateEndView whether the sign-up button
 * is enabled.
 */
package com.evveno.vipiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.android.textutil.DateUtils;
import com.android.textutil.TextHelper;
import com.android.net.VolleyHelper;
import com.android.volley.toolbox.NetworkImageView;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.web.WeiboPageUtils;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.ActiveHeaderAdapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.customview.RoundNetImageView;
import com.evveno.vipiao.interfaceclass.OnWbClickListener;
import com.evveno.vipiao.interfaceclass.WeiboAuthCallback;
import com.evveno.vipiao.model.ActiveNativeItemModel;
import com.evveno.vipiao.model.ShareModel;
import com.evveno.vipiao.model.WbTokenModel;
import com.evveno.vipiao.utils.ShareUtils;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.NumberUtils;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.ActiveNativeDetailVModel;
import com.evveno.vipiao.viewmodel.ActiveVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.gridlview.NoScrollGridView;
import com.evveno.widget.imageview.NetCircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 作 用：热门活动详情
 */
public class ActiveNativeDetailActivity extends SwipeBaseFragmentActivity implements View.OnClickListener, AdapterView
        .OnItemClickListener, ViewBinderListener {

    /**
     * Passed when opening login from the sign-up button. onActivityResult forwards every result to
     * mSsoHandler and never branches on this code.
     */
    public static final int LOGIN_REQUEST_CODE = 1;
    private ImageView iv_back;
    private ImageView iv_share;
    private TextView tv_title;
    private TextView com_bottom_left_tv;
    private TextView com_bottom_right_tv;
    private RoundNetImageView id_top_image_view;
    private TextView tv_stop_time;
    private NetCircleImageView iv_header_view;
    private TextView tv_top_header_name;
    private TextView tv_top_title;
    private TextView tv_active_content;
    private LinearLayout ll_images_layout;
    private NoScrollGridView header_grid_view;
    /**
     * Overwritten from the intent in initIntent, then used by getData and by the participant
     * screen.
     */
    private String mEventId = "";
    private EmptyLayout mEmptyLayout;
    private ActiveNativeDetailVModel vModel;
    private ActiveHeaderAdapter mAdapter;
    /**
     * Null until a successful detail load; the buy and sign-up paths check it before reading.
     */
    private ActiveNativeItemModel mAcItemModel;

    private ActiveVModel mActiveVModel;


    /**
     * Reused for every analytics event; each handler clears it first so keys from an earlier click
     * never carry over.
     */
    Map<String, String> map_ekv = new HashMap<String, String>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_native_detail_layout);

        vModel = new ActiveNativeDetailVModel();
        vModel.setListener(this);

        mActiveVModel = new ActiveVModel();
        mActiveVModel.setListener(this);

        initSinaWb();
        initHidePlatform();
        initIntent();
        initView();

    }

    private SsoHandler mSsoHandler;
    private WeiboPageUtils mWeiboPageUtils;

    /**
     * Builds the Weibo auth info, registers it with WbSdk and creates mSsoHandler. It must run
     * before weiboRepeat can call authorize and before onActivityResult forwards results to the
     * handler.
     */
    public void initSinaWb() {
        AuthInfo mAuthInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
        mWeiboPageUtils = WeiboPageUtils.getInstance(this, mAuthInfo);
        WbSdk.install(this, mAuthInfo);
        mSsoHandler = new SsoHandler(this);
    }

    private List<String> mHideNames;

    /**
     * Four platform names that weiboRepeat passes to ShareUtils.setPlatformShowNames; the sign-up
     * share in onClick does not pass them.
     */
    public void initHidePlatform() {
        mHideNames = new ArrayList<String>();
        mHideNames.add(Wechat.NAME);
        mHideNames.add(WechatMoments.NAME);
        mHideNames.add(QQ.NAME);
        mHideNames.add(QZone.NAME);
    }


    public void initIntent() {
        if (getIntent() != null) {
            mEventId = getIntent().getStringExtra("event_id");
        }
        // finish() does not return from onCreate, so initView and the first getData still run
        // after this toast.
        if (TextHelper.isBlank(mEventId)) {
            ToastUtils.showShortToast("活动不存在");
            finish();
        }
    }


    public void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_share = (ImageView) findViewById(R.id.iv_share);

        iv_back.setOnClickListener(this);
        iv_share.setOnClickListener(this);

        // The icon stays hidden, and onClick has no case for iv_share.
        iv_share.setVisibility(View.GONE);

        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("抽疯详情");

        com_bottom_left_tv = (TextView) findViewById(R.id.com_bottom_left_tv);
        com_bottom_right_tv = (TextView) findViewById(R.id.com_bottom_right_tv);

        com_bottom_left_tv.setOnClickListener(this);
        com_bottom_right_tv.setOnClickListener(this);


        id_top_image_view = (RoundNetImageView) findViewById(R.id.id_top_image_view);
        tv_stop_time = (TextView) findViewById(R.id.tv_stop_time);
        iv_header_view = (NetCircleImageView) findViewById(R.id.iv_header_view);
        tv_top_header_name = (TextView) findViewById(R.id.tv_top_header_name);
        tv_top_title = (TextView) findViewById(R.id.tv_top_title);
        tv_active_content = (TextView) findViewById(R.id.tv_active_content);
        ll_images_layout = (LinearLayout) findViewById(R.id.ll_images_layout);

        header_grid_view = (NoScrollGridView) findViewById(R.id.header_grid_view);
        header_grid_view.setOnItemClickListener(this);

        mAdapter = new ActiveHeaderAdapter(this);
        header_grid_view.setAdapter(mAdapter);

        iv_header_view.setErrorImageResId(R.drawable.active_native_detail_header_icon);
        iv_header_view.setDefaultImageResId(R.drawable.active_native_detail_header_icon);

        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        // Retrying from the error state sends the request again without calling showLoading first.
        mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData();
            }
        });
        mEmptyLayout.showLoading();
        getData();
    }

    public void getData() {
        // resovleListenerEvent handles the success and error events that this view model reports.
        vModel.getActiveNativeDetailData(mEventId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The isFinishing check stops a quick second tap from calling finish again.
                if (!isFinishing()) {
                    finish();
                }
                break;
            case R.id.com_bottom_left_tv:
                map_ekv.clear();
                map_ekv.put("ActiveNative", "直接购票");
                MobclickAgent.onEvent(ActiveNativeDetailActivity.this, "ActiveNative", map_ekv);

                // Opens the program detail only when pro_id equals "1" and scene_id is not blank.
                // A null model, meaning the detail has not loaded yet, falls through to the toast.
                if (mAcItemModel != null && "1".equals(mAcItemModel.getPro_id()) && !TextHelper.isBlank(mAcItemModel
                        .getScene_id())) {
                    ActivityNavigator.openProgramNewDetail(this, mAcItemModel.getScene_id(), "");
                } else {
                    ToastUtils.showShortToast("该商品未开通购买");
                }
                break;
            case R.id.com_bottom_right_tv:
                map_ekv.clear();
                map_ekv.put("ActiveNative", "参与报名");
                MobclickAgent.onEvent(ActiveNativeDetailActivity.this, "ActiveNative", map_ekv);
                //打开登录界面
                if (!app.isLogining()) {
                    // After login the sign-up action does not resume on its own; the user has to
                    // tap again.
                    ActivityNavigator.openLoginNewForResult(this, LOGIN_REQUEST_CODE);
                } else {
                    if (mAcItemModel != null) {
                        String share_title = mAcItemModel.getShare_title();
                        String share_content = mAcItemModel.getShare_content();
                        String share_eventurl = mAcItemModel.getShare_eventurl();
                        String share_pic = mAcItemModel.getShare_pic();

                        ShareUtils mShareUtils = new ShareUtils(this, new ShareModel(share_title, share_content,
                                share_eventurl, share_pic));
                        mShareUtils.show();

                        // Called right after the share panel opens, with the model id and a null
                        // second argument, without waiting for the user to pick a platform.
                        mActiveVModel.weiboRepeatMethod(mAcItemModel.getId(), null);
                    }
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        map_ekv.clear();
        map_ekv.put("ActiveNative", "参与人");
        MobclickAgent.onEvent(ActiveNativeDetailActivity.this, "ActiveNative", map_ekv);

        // Every cell, whatever its position, opens the participant list for the whole event.
        ActivityNavigator.openParticipant(this, mEventId);
    }

    @Override
    public void resovleListenerEvent(int event, Object resultData) {
        switch (event) {
            case ActiveNativeDetailVModel.GET_ACTIVE_DETAIL_ERROR:
                mEmptyLayout.showError();
                break;
            case ActiveNativeDetailVModel.GET_ACTIVE_DETAIL_SUCCESS:
                mAcItemModel = vModel.getItemDetailData();
                updateActvityView();
                mEmptyLayout.hideAll();
                break;
        }
    }

    /**
     * Remaining time in milliseconds. updateActvityView sets it, each tick lowers it by 1000, and
     * updateEndView reads it.
     */
    private long timeDateDisparity = 0;
    /**
     * Ticks once a second on message 0. With 2000 ms left, one tick drops it to 1000, shows the
     * one-second text and reschedules. The next tick drops it to 0, shows zero and reschedules.
     * The third tick sees 0, shows the ended text and disables the button.
     */
    private Handler mTimeDateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                if (timeDateDisparity <= 0) {
                    removeMessages(0);
                    tv_stop_time.setText("已结束");
                    updateEndView();
                } else {
                    timeDateDisparity = timeDateDisparity - 1000;
                    tv_stop_time.setText("距结束 " + DateUtils.formatDurationDHMS(timeDateDisparity / 1000));
                    // Stops rescheduling once the activity is finishing. The removeMessages call
                    // keeps at most one tick pending.
                    if (!isFinishing()) {
                        removeMessages(0);
                        mTimeDateHandler.sendEmptyMessageDelayed(0, 1000);
                    }
                }
            }
        }
    };


    @Override
    public void onDestroy() {
        // Clears pending ticks so the handler no longer updates views after destroy.
        mTimeDateHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void updateActvityView() {
        if (mAcItemModel != null) {
            // expires_time is read as seconds. For example, "90" gives 90000 ms, and the label
            // first shows formatDurationDHMS(90).
            timeDateDisparity = NumberUtils.toLong(mAcItemModel.getExpires_time()) * 1000;

            if (mTimeDateHandler != null) {
                // Clears any tick left from an earlier load, so a retry never runs two countdowns
                // at once.
                mTimeDateHandler.removeMessages(0);
            }
            if (timeDateDisparity > 0) {
                mTimeDateHandler.sendEmptyMessageDelayed(0, 1000);
                tv_stop_time.setText("距结束 " + DateUtils.formatDurationDHMS(timeDateDisparity / 1000));
            } else {
                tv_stop_time.setText("已结束");
            }
            // Enabled first so that updateEndView can disable it again when no time is left.
            com_bottom_right_tv.setEnabled(true);
            com_bottom_right_tv.setText(mAcItemModel == null || TextHelper.isBlank(mAcItemModel.getButtom_title()) ?
                    "快去为爱豆加油吧" : mAcItemModel.getButtom_title());
            updateEndView();

            id_top_image_view.setImageUrl(mAcItemModel.getHoriz_pic(), VolleyHelper.getImageLoader());
            tv_top_title.setText(mAcItemModel.getEve_title());
            tv_active_content.setText(mAcItemModel.getDescription());

            // Called even when the list is null; setActiveImages hides the strip in that case.
            setActiveImages(mAcItemModel.getList());

            // The event count and customer list go to the grid adapter, and notifyDataSetChanged
            // redraws the participant cells.
            mAdapter.setEventNum(mAcItemModel.getEvent_num());
            mAdapter.setList(mAcItemModel.getCustomer());
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the image strip from scratch on each call. removeAllViews prevents duplicates on a
     * reload, a null or empty list hides the strip, and a null entry gets an empty URL.
     */
    public void setActiveImages(List<ActiveNativeItemModel.ActiveDescModel> mList) {
        ll_images_layout.removeAllViews();
        if (mList == null || mList.isEmpty()) {
            ll_images_layout.setVisibility(View.GONE);
        } else {
            ll_images_layout.setVisibility(View.VISIBLE);
            for (int i = 0; i < mList.size(); i++) {
                View itemView = View.inflate(this, R.layout.adapter_support_second_level_item2, null);
                NetworkImageView imageView = (NetworkImageView) itemView.findViewById(R.id.image_view);
                imageView.setImageUrl(mList.get(i) == null ? "" : mList.get(i).getImg(), VolleyHelper
                        .getImageLoader());
                ll_images_layout.addView(itemView);
            }
        }
    }

    /**
     * When time remains but the user is not logged in, the button keeps its current state and
     * text, which updateActvityView has just set to enabled with the title.
     */
    public void updateEndView() {
        if (timeDateDisparity <= 0) {
            com_bottom_right_tv.setEnabled(false);
            com_bottom_right_tv.setText("已结束");
        } else {
            if (app.isLogining()) {
                com_bottom_right_tv.setEnabled(true);
                com_bottom_right_tv.setText(mAcItemModel == null || TextHelper.isBlank(mAcItemModel.getButtom_title
                        ()) ? "快去为爱豆加油吧" : mAcItemModel.getButtom_title());
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result, including the login request's, to the Weibo SSO handler so it can
        // finish an authorize started from weiboRepeat.
        if (mSsoHandler != null) {
            mSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Opens a share panel flagged for a Weibo repeat, with its platforms set to the four names in
     * mHideNames. On a Weibo click it checks for a stored token with a uid and a wb_id on the
     * model. If both are there, it opens the Weibo detail page and calls weiboRepeatMethod with
     * the active id. Otherwise it starts SSO authorize with a WeiboAuthCallback holding the same
     * model, page utils and view model.
     */
    public void weiboRepeat(String title, String content, String eve_url, String pic, String wb_id, String feed_id, String active_id) {
        ShareModel mShareModel = new ShareModel(title, content, eve_url, pic);
        mShareModel.setWeiboRepeat(true);
        mShareModel.setWb_id(wb_id);
        mShareModel.setActive_id(active_id);

        ShareUtils mShareUtils = new ShareUtils(this, mShareModel);
        mShareUtils.setPlatformShowNames(mHideNames);
        mShareUtils.setOnWbClickListener(new OnWbClickListener() {
            @Override
            public void onClick(ShareModel model) {

                // The stored token is read again on each click rather than cached in this
                // activity.
                WbTokenModel mWbTokenModel = mSharePreUtils.getWbToken();

                if (model != null && mWbTokenModel != null && !TextHelper.isBlank(mWbTokenModel.getUid()) &&
                        !TextHelper.isBlank(model.getWb_id())) {

                    mWeiboPageUtils.startWeiboDetailPage(model.getWb_id(), mWbTokenModel.getUid());

                    mActiveVModel.weiboRepeatMethod(model.getActive_id(), null);
                } else {
                    mSsoHandler.authorize(new WeiboAuthCallback(model, mWeiboPageUtils, mActiveVModel));
                }

            }
        });
        mShareUtils.show();
    }

}
