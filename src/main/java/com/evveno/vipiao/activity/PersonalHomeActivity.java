/*
 * Shows another user's profile page. The target user id is read from the launching intent; then a
 * sticky header, a pull-to-refresh frame and two tabbed list fragments are built, and
 * PersonalHomeVModel is asked for the profile. Results from PersonalHomeVModel,
 * MyFansFollowsVModel and CommentViewModel all arrive in resovleListenerEvent. When the profile
 * arrives, that method fills the header through setPageData, tells the supports fragment whether
 * the user is a fans leader, and then loads that fragment. A pull refresh sets isFlush, and the
 * refresh header is closed only on the second setRefreshComplete call made while that flag is set.
 */
package com.evveno.vipiao.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.log.Log;
import com.android.net.VolleyHelper;
import com.android.textutil.TextHelper;
import com.android.volley.toolbox.ImageLoader;
import com.gxz.library.StickyNavLayout;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.PersonFragmentPagerAdapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.fragment.PersonalForumsFragment;
import com.evveno.vipiao.fragment.PersonalSupportsFragment;
import com.evveno.vipiao.model.PersonalHomeInfoModel;
import com.evveno.vipiao.utils.PopUtils;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.CommentViewModel;
import com.evveno.vipiao.viewmodel.MyFansFollowsVModel;
import com.evveno.vipiao.viewmodel.PersonalHomeVModel;
import com.evveno.widget.imageview.CircleImageView;
import com.evveno.widget.imageview.PreScaleCardBlurImageView1;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * One object serves as both the click listener for its header views and the callback target for
 * all three view models, so every async result is dispatched by the type code in
 * resovleListenerEvent.
 */
public class PersonalHomeActivity extends SwipeBaseFragmentActivity implements View.OnClickListener, ViewBinderListener {

    private CommentViewModel commentViewModel;
    /***
     * view
     */
    private ImageView iv_back, iv_back1, iv_jubao, iv_jubao1;
    private CircleImageView iv_portrait;
    private TextView tv_name, tv_sign, tv_attention, tv_fans_num, tv_follows_num, tv_num1, tv_name1, tv_num2, tv_name_support;
    private ImageView iv_logo;
    private ImageView iv_tag;
    private ImageView iv_top_bg;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private RelativeLayout detail_back, detail_back1;
    private StickyNavLayout stickyNavLayout;

    private PreScaleCardBlurImageView1 blur_back;
    /**
     * Three header backgrounds. initView picks one at random and uses the same index for the plain
     * background and the blurred copy.
     */
    private int[] top_bg = {R.drawable.personal_home_bg1, R.drawable.personal_home_bg2, R.drawable.personal_home_bg3};
    /**
     * Records which of the two title bars is showing, so scrollPercent swaps them only when the
     * scroll crosses the threshold, not on every scroll event.
     */
    private boolean isTopLayoutVisible = false;
    /**
     * Mirrors the current follow state. onClick reads it to choose the "0" or "1" request, and
     * case 2 of resovleListenerEvent flips it once the request answers.
     */
    private boolean hasAttentioned = false;
    private LinearLayout root_view;
    private PtrClassicFrameLayout mPtrFrame;

    /**
     * data
     */
    private PersonalHomeVModel mPersonalHomeVModel;
    private MyFansFollowsVModel myFansFollowsVModel;
    private String target_customer_id;
    private PersonFragmentPagerAdapter fragmentPagerAdapter;
    private List<Fragment> mFragments;
    /**
     * A single Bundle object is set as the arguments of both fragments, so both read the same
     * "intent_user_id".
     */
    private Bundle bundle = new Bundle();
    private PersonalSupportsFragment supportsFragment;
    private PersonalForumsFragment forumsFragment;
    /**
     * Counts completion reports received during one pull refresh. It is reset to 0 when the
     * refresh header is closed.
     */
    private int refreshCompleteCount = 0;
    /**
     * True only between onRefreshBegin and the closing of the refresh header. Outside that window,
     * setRefreshComplete ignores calls.
     */
    private boolean isFlush;
    /**
     * A second inflation of the page layout that is never attached to the window. It is used only
     * as the anchor passed to the report popup.
     */
    private View activityView;
    /**
     * A reused analytics parameter map. It is cleared before each event so that only one key/value
     * pair is sent.
     */
    Map<String, String> map_ekv = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All three view models get their listener before any request is made, so no early
        // callback is lost.
        mPersonalHomeVModel = new PersonalHomeVModel(this);
        mPersonalHomeVModel.setListener(this);
        myFansFollowsVModel = new MyFansFollowsVModel(this);
        myFansFollowsVModel.setListener(this);
        commentViewModel = new CommentViewModel(app, this);
        commentViewModel.setListener(this);

        setContentView(R.layout.activity_personal_home);
        activityView = View.inflate(this, R.layout.activity_personal_home, null);
        initIntent();
        // no user id: the activity is already finishing
        if (isFinishing()) {
            return;
        }
        // initView calls equals on target_customer_id, so it must run only after the finishing
        // check has ruled out a missing id.
        initView();
        initViewPager();
        getPageData();

    }

    private void initIntent() {
        Intent intent = getIntent();
        if (intent.hasExtra("intent_user_id")) {
            target_customer_id = intent.getStringExtra("intent_user_id");
        }
        // If isBlank rejects the id, the activity finishes here. onCreate checks isFinishing right
        // after this and skips all view setup and loading.
        if (TextHelper.isBlank(target_customer_id)) {
            finish();
        }
    }

    private void initView() {
        root_view = (LinearLayout) findViewById(R.id.root_view);
        mViewPager = (ViewPager) findViewById(R.id.id_stickynavlayout_viewpager);
        mTabLayout = (TabLayout) findViewById(R.id.id_stickynavlayout_indicator);
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
        stickyNavLayout = (StickyNavLayout) findViewById(R.id.id_stick);

        detail_back = (RelativeLayout) findViewById(R.id.detail_back);
        detail_back.setVisibility(View.VISIBLE);
        detail_back1 = (RelativeLayout) findViewById(R.id.detail_back1);
        detail_back1.setVisibility(View.GONE);
        blur_back = (PreScaleCardBlurImageView1) findViewById(R.id.blur_back);
        isTopLayoutVisible = false;

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        iv_back1 = (ImageView) findViewById(R.id.iv_back1);
        iv_back1.setOnClickListener(this);
        iv_jubao = (ImageView) findViewById(R.id.iv_jubao);
        iv_jubao.setOnClickListener(this);
        iv_jubao1 = (ImageView) findViewById(R.id.iv_jubao1);
        iv_jubao1.setOnClickListener(this);
        // On the user's own profile, both report icons are hidden. INVISIBLE keeps their layout
        // space, so the title bars do not shift.
        if (target_customer_id.equals(app.getLoginUserId())) {
            iv_jubao.setVisibility(View.INVISIBLE);
            iv_jubao1.setVisibility(View.INVISIBLE);
        } else {
            iv_jubao1.setVisibility(View.VISIBLE);
            iv_jubao.setVisibility(View.VISIBLE);
        }
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name1 = (TextView) findViewById(R.id.tv_name1);
        tv_follows_num = (TextView) findViewById(R.id.tv_follows_num);
        tv_fans_num = (TextView) findViewById(R.id.tv_fans_num);
        tv_attention = (TextView) findViewById(R.id.tv_attention);
        // The follow button stays hidden until setPageData learns the follow state from the
        // server.
        tv_attention.setVisibility(View.INVISIBLE);
        tv_attention.setOnClickListener(this);
        iv_portrait = (CircleImageView) findViewById(R.id.iv_portrait);
        iv_logo = (ImageView) findViewById(R.id.iv_logo);
        iv_tag = (ImageView) findViewById(R.id.iv_tag);
        iv_top_bg = (ImageView) findViewById(R.id.iv_top_bg);


        // nextInt(3) returns 0, 1 or 2. For example, 1 selects personal_home_bg2 for both
        // iv_top_bg and the blurred bitmap.
        int icon_index = new Random().nextInt(top_bg.length);
        iv_top_bg.setBackgroundResource(top_bg[icon_index]);
        blur_back.setImageBit(getBitMap(icon_index));
        initViewPager();
        initNavLayoutListener();
        initPrtFrame();

    }

    /**
     * 获取bitmap
     */
    private Bitmap getBitMap(int BgImgIndex) {

        // Renders the chosen background drawable into a new Bitmap at its intrinsic size, so the
        // blur view gets pixel data instead of a resource id. createBitmap rejects a width or
        // height of 0 or less, so the drawable must report a positive intrinsic size.
        Drawable d = getResources().getDrawable(top_bg[BgImgIndex]);
        //先转换成bitmap
        int w = d.getIntrinsicWidth();
        int h = d.getIntrinsicHeight();
        // A drawable that is not opaque needs an alpha channel, so it gets ARGB_8888. An opaque
        // one gets RGB_565, which uses half the memory per pixel.
        Bitmap.Config config =
                d.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565;
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        //设置canvas范围
        Canvas canvas = new Canvas(bitmap);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        //绘制
        d.draw(canvas);
        Log.d("bitmap", bitmap.getWidth() + "-333-" + bitmap.getHeight());
        return bitmap;
    }

    private void initNavLayoutListener() {
        stickyNavLayout.setOnStickStateChangeListener(new StickyNavLayout.onStickStateChangeListener() {
            @Override
            public void isStick(boolean b) {
                Log.d("sticky", "------" + b);
            }

            @Override
            public void scrollPercent(float percent) {
                Log.d("sticky", "++++++" + percent);
                // Percent 0.4 is the switch point between the two title bars. With the flag false,
                // 0.5 swaps to detail_back1, and later values such as 0.6 do nothing. A value of
                // 0.3 then swaps back. Exactly 0.4 changes neither state.
                if (percent > 0.4 && !isTopLayoutVisible) {
                    detail_back.setVisibility(View.INVISIBLE);
                    detail_back1.setVisibility(View.VISIBLE);
                    isTopLayoutVisible = true;
                } else if (percent < 0.4 && isTopLayoutVisible) {
                    detail_back.setVisibility(View.VISIBLE);
                    detail_back1.setVisibility(View.GONE);
                    isTopLayoutVisible = false;
                }
            }
        });
    }

    private void initViewPager() {
        mFragments = new ArrayList<>();
        // This must run after initIntent, because the user id placed in the shared bundle is what
        // both fragments read.
        bundle.putString("intent_user_id", target_customer_id);
        supportsFragment = new PersonalSupportsFragment();
        supportsFragment.setArguments(bundle);
        forumsFragment = new PersonalForumsFragment();
        forumsFragment.setArguments(bundle);
        // Page 0 is the forums fragment and page 1 the supports fragment. This order matches the
        // custom tabs added below: posts first, then support.
        mFragments.add(forumsFragment);
        mFragments.add(supportsFragment);
        fragmentPagerAdapter = new PersonFragmentPagerAdapter(
                getSupportFragmentManager(), mFragments, mViewPager.getId());
        mViewPager.setAdapter(fragmentPagerAdapter);
        // setupWithViewPager builds tabs from the adapter. They are removed at once, so the two
        // custom tab views below are the only tabs.
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.removeAllTabs();
        mTabLayout.setPadding(0, 0, 0, 0);
        /**
         * 自定义tab
         */
        //第一个tab
        LinearLayout tabLayout_item0 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.personal_home_tab_item, null);
        TextView tv_tab0 = (TextView) tabLayout_item0.findViewById(R.id.tv_name);
        // The count views of the two tabs and the support tab's label are kept in fields, so
        // setPageData and resovleListenerEvent can update them once the profile arrives.
        tv_num1 = (TextView) tabLayout_item0.findViewById(R.id.tv_num);
        tv_tab0.setText("发布帖子");
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(tabLayout_item0));
        //第二个tab
        LinearLayout tabLayout_item1 = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.personal_home_tab_item, null);
        tv_name_support = (TextView) tabLayout_item1.findViewById(R.id.tv_name);
        tv_name_support.setText("参与应援");
        tv_num2 = (TextView) tabLayout_item1.findViewById(R.id.tv_num);
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(tabLayout_item1));
        mTabLayout
                .setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        // The tab drives the pager page. Each selection also sends one analytics
                        // event whose label depends on the tab position.
                        mViewPager.setCurrentItem(tab.getPosition());
                        map_ekv.clear();
                        if (tab.getPosition() == 0) {
                            map_ekv.put("My_home", "参与任务");
                        } else {
                            map_ekv.put("My_home", "发布帖子");
                        }
                        MobclickAgent.onEvent(PersonalHomeActivity.this, "My_home", map_ekv);
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });
    }


    public void initPrtFrame() {
        // The header is registered both as the header view and as a UI handler, so it follows the
        // pull, refresh and close states of the frame.
        final VipiaoHeader header = new VipiaoHeader(this);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPtrFrameLayout(mPtrFrame);
        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // isFlush is set before the requests start, so the completion reports that follow
                // are counted by setRefreshComplete.
                isFlush = true;
                refreshAllData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull refreshes only when the sticky layout is scrolled fully to the top.
                // Otherwise the gesture goes to scrolling.
                return stickyNavLayout.getScrollY() == 0;
            }
        });
        mPtrFrame.setResistance(2f); // 阻尼系数
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);// 触发刷新时移动的位置比例，移动达到头部高度1.2倍时可触发刷新操作。
        mPtrFrame.setDurationToClose(200); // 回弹延时，
        // 回弹到刷新高度所用时间
        mPtrFrame.setDurationToCloseHeader(1000);
    }


    public void getPageData() {
        if (!TextHelper.isBlank(target_customer_id)) {
            mPersonalHomeVModel.getPersonalDetailInfo(target_customer_id);
        }
    }

    /**
     * Starts two loads: the profile and the forums fragment. The profile callback in
     * resovleListenerEvent also reloads the supports fragment.
     */
    private void refreshAllData() {
        if (!TextHelper.isBlank(target_customer_id)) {
            mPersonalHomeVModel.getPersonalDetailInfo(target_customer_id);
            forumsFragment.getPageData();
        }
    }


    /**
     * Calls equals directly on the string fields of getData(), so getData() and its
     * is_fans_leader, follow, official and is_vip values must be non-null.
     */
    private void setPageData(PersonalHomeInfoModel personalHomeInfoModel) {
        tv_sign.setText(personalHomeInfoModel.getData().getUser_sign());
        tv_name.setText(personalHomeInfoModel.getData().getNick_name());
        tv_name1.setText(personalHomeInfoModel.getData().getNick_name());
        tv_fans_num.setText(personalHomeInfoModel.getData().getFollowers_num());
        tv_follows_num.setText(personalHomeInfoModel.getData().getFolloweds_num());
        // A fans leader's support tab counts supports they released; other users' tabs count
        // supports they joined. For example, is_fans_leader "1" with a release count of 5 shows
        // "(5)".
        if (personalHomeInfoModel.getData().getIs_fans_leader().equals("1")) {
            tv_num2.setText("(" + personalHomeInfoModel.getData().getRelease_support_num() + ")");
        } else {
            tv_num2.setText("(" + personalHomeInfoModel.getData().getJoin_support_num() + ")");
        }
        tv_num1.setText("(" + personalHomeInfoModel.getData().getPosts_num() + ")");
        //获取用户头像
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(iv_portrait, R.drawable.main_side_bar_head, R.drawable.main_side_bar_head);
        if (personalHomeInfoModel.getData().getHeader() == null) {
            VolleyHelper.getImageLoader().get("", listener);
        } else {
            VolleyHelper.getImageLoader().get(personalHomeInfoModel.getData().getHeader(), listener);
        }
        // Follow "0" shows the accent-colored follow button. "1" or "2" shows the grey followed
        // state. Any other value hides the button and leaves hasAttentioned as it was.
        if (personalHomeInfoModel.getData().getFollow().equals("0")) {
            tv_attention.setVisibility(View.VISIBLE);
            tv_attention.setText("关注");
            tv_attention.setTextColor(getResources().getColor(R.color.c_f0684b));
            tv_attention.setBackgroundResource(R.drawable.shape_f0684b_style1);
            hasAttentioned = false;
        } else if (personalHomeInfoModel.getData().getFollow().equals("1") || personalHomeInfoModel.getData().getFollow().equals("2")) {
            tv_attention.setVisibility(View.VISIBLE);
            tv_attention.setText("已关注");
            tv_attention.setTextColor(getResources().getColor(R.color.c_9A9A9A));
            tv_attention.setBackgroundResource(R.drawable.shape_9a9a9a_style1);
            hasAttentioned = true;
        } else {
            tv_attention.setVisibility(View.INVISIBLE);
        }
        // The badge appears only for fans leaders. Official "1" selects the official icon; any
        // other value selects the leader icon.
        if (personalHomeInfoModel.getData().getIs_fans_leader().equals("1")) {
            iv_logo.setVisibility(View.VISIBLE);
            if (personalHomeInfoModel.getData().getOfficial().equals("1")) {
                iv_logo.setImageResource(R.drawable.star_official_icon);
            } else {
                iv_logo.setImageResource(R.drawable.star_leader_icon);
            }

        }else{
            iv_logo.setVisibility(View.INVISIBLE);
        }
        // Vip "1" shows the lit member icon and "2" the grey one. Any other value removes the tag
        // from the layout.
        if (personalHomeInfoModel.getData().getIs_vip().equals("1")) {
            iv_tag.setVisibility(View.VISIBLE);
            iv_tag.setImageResource(R.drawable.member_status_icon_light);
        } else if (personalHomeInfoModel.getData().getIs_vip().equals("2")) {
            iv_tag.setVisibility(View.VISIBLE);
            iv_tag.setImageResource(R.drawable.member_status_icon_gray);
        } else {
            iv_tag.setVisibility(View.GONE);
        }

    }


    /**
     * Closes the refresh header only on the second report while isFlush is set. For example, the
     * first call raises the count to 1 and does nothing; the second raises it to 2, closes the
     * header, and resets the count and flag. Calls made while isFlush is false are ignored, so
     * late reports from a normal load cannot close a later refresh early.
     */
    public synchronized void setRefreshComplete() {
        if (isFlush) {
            refreshCompleteCount++;
            if (mPtrFrame != null && refreshCompleteCount >= 2) {
                mPtrFrame.refreshComplete();
                refreshCompleteCount = 0;
                isFlush = false;
            }
        }
    }

    @Override
    public void resovleListenerEvent(int type, Object data) {
        // Dispatches the integer type codes sent by the view models. A code not listed here is
        // ignored.
        switch (type) {
            case -2:
                // The error payload is shown as a toast through toString(), so data must be
                // non-null here.
                ToastUtils.showShortToast(PersonalHomeActivity.this, data.toString());
                break;

            case -1:
                // This failure is shown in the supports fragment's empty layout, not in the
                // profile header.
                supportsFragment.mEmptyLayout.showError();
                break;
            // user info loaded
            case 1:
                PersonalHomeInfoModel personalHomeInfoModel = (PersonalHomeInfoModel) data;
                // The leader flag is set on the supports fragment before getPageData is called, so
                // that load already knows which kind of supports to request.
                if (personalHomeInfoModel.getData().getIs_fans_leader().equals("1")) {
                    supportsFragment.is_fans_leader = true;
                } else {
                    supportsFragment.is_fans_leader = false;
                }
                if (personalHomeInfoModel.getData().getIs_fans_leader().equals("1")) {
                    tv_name_support.setText("发布应援");
                } else {
                    tv_name_support.setText("参与应援");
                }
                supportsFragment.getPageData();
                setPageData(personalHomeInfoModel);
                break;

            // follow state toggled
            case 2:
                // The UI flips whichever way the request went. This relies on hasAttentioned still
                // matching the state it had when onClick chose "0" or "1".
                if (hasAttentioned) {
                    tv_attention.setText("关注");
                    tv_attention.setTextColor(getResources().getColor(R.color.c_f0684b));
                    tv_attention.setBackgroundResource(R.drawable.shape_f0684b_style1);
                    hasAttentioned = false;
                } else {
                    tv_attention.setText("已关注");
                    tv_attention.setTextColor(getResources().getColor(R.color.c_9A9A9A));
                    tv_attention.setBackgroundResource(R.drawable.shape_9a9a9a_style1);
                    hasAttentioned = true;
                }
                break;

            case CommentViewModel.REPORT_ERROR:
            // Both report outcomes show the message string that the view model passed as data.
            case CommentViewModel.REPORT_SUCCESS:
                ToastUtils.showShortToast(PersonalHomeActivity.this, (String) data);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.iv_back1:
                finish();
                break;

            case R.id.iv_jubao1:
            case R.id.iv_jubao:

                map_ekv.clear();
                map_ekv.put("My_home", "举报");
                MobclickAgent.onEvent(this, "My_home", map_ekv);
                // The popup is anchored on the detached activityView. Each report type the user
                // picks is sent in a separate reportPost call for this user id.
                PopUtils.getInstance().showReportPop(PersonalHomeActivity.this, activityView, new PopUtils.OnPopReportListenter() {
                    @Override
                    public void reportType(String type) {
                        commentViewModel.reportPost("2", target_customer_id, type, "");
                    }
                });
                break;
            case R.id.ll_follows:
                followClick();
                break;

            case R.id.ll_fans:
                fansClick();
                break;
            case R.id.tv_attention:
                map_ekv.clear();
                map_ekv.put("My_home", "关注");
                MobclickAgent.onEvent(this, "My_home", map_ekv);
                // Already following sends "0" and not following sends "1". The button changes only
                // when case 2 of resovleListenerEvent reports back, not here.
                if (hasAttentioned) {
                    myFansFollowsVModel.toFollows(target_customer_id, "0");
                } else {
                    myFansFollowsVModel.toFollows(target_customer_id, "1");
                }
                break;
        }
    }

    public void fansClick() {
        // Opens the fans list for the viewed user. The target activity reads the id from the
        // "fans_list_user_id" extra.
        Intent intent = new Intent(this, FansListActivity.class);
        intent.putExtra("fans_list_user_id", target_customer_id);
        startActivity(intent);
    }

    public void followClick() {
        // Opens the follows list for the viewed user, passing the id under the
        // "follows_list_user_id" extra.
        Intent intent = new Intent(this, FollowListActivity.class);
        intent.putExtra("follows_list_user_id", target_customer_id);
        startActivity(intent);
    }
}
