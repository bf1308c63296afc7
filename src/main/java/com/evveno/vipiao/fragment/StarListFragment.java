/*
 * Shows one star's page: a header with portrait, name, fan and popularity counts and an
 * add-popularity button, a looping banner, four tabbed child lists and pull-to-refresh. The
 * StarModel comes from the arguments in onCreate, is swapped for a cached instance when one
 * matches, and supplies star_id and fandom_id, which must be set before onCreateView builds the
 * pager and header. A pull refreshes the visible child list and asks StarListVModel for fresh star
 * data. A tap on add popularity asks it to sign in. Its answers return through
 * resovleListenerEvent, which updates the header, the shared CachedLists entries and the refresh
 * state.
 */
package com.evveno.vipiao.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.activity.cameraactivity.PostForumsActivity;
import com.evveno.vipiao.adapter.StarListFragmentPagerAdapter;
import com.evveno.vipiao.adapter.StarPageBannerAdapter;
import com.evveno.vipiao.store.CachedLists;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.customview.CustomIndicator;
import com.evveno.vipiao.customview.CustomLoopViewPager;
import com.evveno.vipiao.customview.StickyNavLayout;
import com.evveno.vipiao.model.BannerJumpTypeModel;
import com.evveno.vipiao.model.StarFollowedSingleModel;
import com.evveno.vipiao.model.StarModel;
import com.evveno.vipiao.utils.ImageLoadHelper;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.StarListVModel;
import com.evveno.widget.Periscope.PeriscopeLayout;
import com.evveno.widget.imageview.CircleImageView;
import com.evveno.widget.viewpager.NoScrollViewPager;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StarListFragment extends BaseFragment implements View.OnClickListener, ViewBinderListener {

    /**
     * Request code passed to the login screen when add popularity is tapped while logged out.
     */
    public static final int LOGIN_REQUEST_ADD_POP = 110;

    /**
     * 实体对象、子页面等引用
     * */
    private StarModel starModel;
    /**
     * Holds the four child pages in pager order; onRefreshBegin and onActivityResult depend on
     * that order.
     */
    private List<Fragment> mFragments;
    private StarListFragmentPagerAdapter fragmentAdapter;
    private StarListItemFragment1 starListItemFragment1;
    private StarListItemFragment2 starListItemFragment2;
    private StarListItemFragment3 starListItemFragment3;
    private StarListItemFragment4 starListItemFragment4;
    private Context mContext;
    private View rootView;
    private StarListVModel vModel;
    /**
     * One map reused for every analytics event; it is cleared before each put, so each event
     * carries a single "Idol" entry.
     */
    Map<String, String> map_ekv = new HashMap<>();

    /***
     * 页面头部控件
     */
    private LinearLayout layout_add_popular;
    private ImageView iv_add_pop;
    private TextView tv_star_name;
    private TextView tv_star_fans;
    private TextView tv_star_popular;
    private CircleImageView iv_star_portrait;
    private PeriscopeLayout periscopeLayout;
    private CustomLoopViewPager viewpager_banner;
    private CustomLoopViewPager viewpager_blur_banner;
    private RelativeLayout layout_banner;
    private View view_line;
    private ImageView iv_post_forum;
    private PtrClassicFrameLayout mPtrFrame;

    /**
     * 导航和列表控件
     */
    private StickyNavLayout stickyNavLayout;
    private TabLayout mTabLayout;
    private NoScrollViewPager mViewPager;
    private CustomIndicator indicator_banner;//banner指标

    private String star_id = "";
    private String fandom_id;

    // 没有轮播图时为 1，否则为 0，用于判断是否可以下拉刷新
    private int scrollY = 0;

    // tab指示器的名称和顶部图标
    private List<TabItem> tabItems = new ArrayList<>();
    /**
     * banner轮播图数据适配器
     */
    private StarPageBannerAdapter bannerAdapter;

    // 当前所选择的tab
    private int current_tab = 0;

    // 是否已签到
    private boolean isSign = false;

    /**
     * 是否可以启动加人气动画
     */
    private boolean temp = true;

    /**
     * Request code for the post screen; onActivityResult matches on it.
     */
    private static final int REQUEST_POST_FORUM = 0x01;

    /**
     * Closes the pull-to-refresh header only if a pull started the load (isFlush), and only once.
     * When code 11 follows a sign-in rather than a pull, isFlush is false and nothing happens.
     */
    public synchronized void setRefreshComplete() {
        if (isFlush && mPtrFrame != null) {
            mPtrFrame.refreshComplete();
            isFlush = false;
        }
    }

    /**
     * Set true in onRefreshBegin and cleared by setRefreshComplete.
     */
    private boolean isFlush;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * 创建实例对象
     *
     * @param stars 页面实体对象
     */
    public static StarListFragment newInstance(StarModel stars) {
        // The model goes into the arguments as a Serializable so onCreate can read it back under
        // the key "stars".
        StarListFragment fragment = new StarListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("stars", stars);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 获取传递进来的实体对象
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey("stars")) {
                // contains and indexOf use StarModel.equals, so an equal cached entry replaces the
                // deserialized copy and the header starts from the cached counts and banner.
                starModel = (StarModel) bundle.getSerializable("stars");
                // 缓存中已有该爱豆时使用缓存的实体
                if (CachedLists.cachedStarModels.contains(starModel)) {
                    starModel = CachedLists.cachedStarModels.get(CachedLists.cachedStarModels.indexOf(starModel));
                }
                // 获取爱豆id
                star_id = starModel.getId();
                fandom_id = starModel.getFandom_id();
            }
        }
        // tab指示器
        tabItems.clear();
        tabItems.add(new TabItem(R.drawable.star_aidoujiao, "爱豆角"));
        tabItems.add(new TabItem(R.drawable.star_yingyuanhui, "应援会"));
        tabItems.add(new TabItem(R.drawable.star_fulishe, "福利社"));
        tabItems.add(new TabItem(R.drawable.star_houyuantuan, "后援团"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Set before initView because initViewPager inflates tab views with it and the toasts
        // check it.
        mContext = getActivity();
        // 创建v层逻辑
        vModel = new StarListVModel(mContext);
        vModel.setListener(this);

        rootView = inflater.inflate(R.layout.fragment_star_list, container, false);
        // initView must run before initData, because initPageTopData writes into the views found
        // here.
        initView(rootView);
        initData();
        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped so the next onCreateView builds a new adapter for the new banner pagers instead
        // of notifying one bound to the old views.
        bannerAdapter = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void initView(View view) {

        mViewPager = (NoScrollViewPager) view.findViewById(R.id.id_stickynavlayout_viewpager);
        mTabLayout = (TabLayout) view.findViewById(R.id.id_stickynavlayout_indicator);
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.store_house_ptr_frame);

        // Stops horizontal swipes, such as on the banner, from starting a pull-to-refresh.
        mPtrFrame.disableWhenHorizontalMove(true);
        stickyNavLayout = (StickyNavLayout) view.findViewById(R.id.id_stick);

        layout_banner = (RelativeLayout) view.findViewById(R.id.layout_viewpager_banner);
        view_line = view.findViewById(R.id.view_line);

        // 未模糊的banner
        viewpager_banner = (CustomLoopViewPager) view.findViewById(R.id.viewpager_banner);
        viewpager_banner.setRequestDisInteceptTouchEvent(true);
        // 已模糊的banner
        viewpager_blur_banner = (CustomLoopViewPager) view.findViewById(R.id.viewpager_blur_banner);
        viewpager_blur_banner.setRequestDisInteceptTouchEvent(true);
        indicator_banner = (CustomIndicator) view.findViewById(R.id.indicator_banner);

        iv_post_forum = (ImageView) view.findViewById(R.id.iv_post_forum);
        iv_post_forum.setOnClickListener(this);
        /**
         * 官方爱豆只有 is_fandom_owner 为 "3" 时才显示发帖按钮。
         */
        if (starModel != null && starModel.getOfficial().equals("1")) {
            if (starModel.getIs_fandom_owner() != null && starModel.getIs_fandom_owner().equals("3")) {
                iv_post_forum.setVisibility(View.VISIBLE);
            } else {
                iv_post_forum.setVisibility(View.INVISIBLE);
            }
        } else {
            iv_post_forum.setVisibility(View.VISIBLE);
        }
        iv_add_pop = (ImageView) view.findViewById(R.id.iv_add_pop);

        periscopeLayout = (PeriscopeLayout) view.findViewById(R.id.periscopeLayout);
        // The heart layout and the add-popularity row go to the same onClick case.
        periscopeLayout.setOnClickListener(this);
        tv_star_name = (TextView) view.findViewById(R.id.tv_star_name);
        tv_star_fans = (TextView) view.findViewById(R.id.tv_star_fans);
        tv_star_popular = (TextView) view.findViewById(R.id.tv_star_popular);
        iv_star_portrait = (CircleImageView) view.findViewById(R.id.iv_star_portrait);

        layout_add_popular = (LinearLayout) view.findViewById(R.id.layout_add_popular);
        layout_add_popular.setOnClickListener(this);
        // 初始化viewpager
        initViewPager();
        initPrtFrame();

    }

    /**
     * 初始化viewpager和指标。
     */
    public void initViewPager() {
        // All four children get the same Bundle holding star_id and fandom_id.
        mFragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        bundle.putString("star_id", star_id);
        bundle.putString("fandom_id",fandom_id);
        starListItemFragment1 = new StarListItemFragment1();
        starListItemFragment1.setArguments(bundle);
        starListItemFragment2 = new StarListItemFragment2();
        starListItemFragment2.setArguments(bundle);
        starListItemFragment3 = new StarListItemFragment3();
        starListItemFragment3.setArguments(bundle);
        starListItemFragment4 = new StarListItemFragment4();
        starListItemFragment4.setArguments(bundle);

        // Position 0 is StarListItemFragment3, 1 is Fragment1, 2 is Fragment2 and 3 is Fragment4.
        // tabItems, onRefreshBegin and onActivityResult follow this mapping.
        mFragments.add(starListItemFragment3);
        mFragments.add(starListItemFragment1);
        mFragments.add(starListItemFragment2);
        mFragments.add(starListItemFragment4);

        fragmentAdapter = new StarListFragmentPagerAdapter(
                getChildFragmentManager(), mViewPager.getId());
        fragmentAdapter.setmFragments(mFragments);

        mViewPager.setAdapter(fragmentAdapter);
        // 绑定指示器
        mTabLayout.setupWithViewPager(mViewPager);
        mTabLayout.removeAllTabs();

        mTabLayout.setPadding(0, 0, 0, 0);

        for (int i = 0; i < tabItems.size(); i++) {
            LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext)
                    .inflate(R.layout.star_fragment_tab_item, null);
            TextView tv_indicator = (TextView) layout
                    .findViewById(R.id.tv_indicator);
            tv_indicator.setText(tabItems.get(i).tabName);
            NetworkImageView networkImageView = (NetworkImageView) layout
                    .findViewById(R.id.iv_indicator);
            networkImageView.setBackgroundResource(tabItems.get(i)
                    .resImgId);

            mTabLayout.addTab(mTabLayout.newTab().setCustomView(layout));
        }

        // Moves the pager to the chosen tab and logs an analytics event with that tab's label.
        mTabLayout
                .setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {

                    @Override
                    public void onTabSelected(TabLayout.Tab tab) {
                        mViewPager.setCurrentItem(tab.getPosition());
                        switch (tab.getPosition()) {
                            case 0:
                                map_ekv.clear();
                                map_ekv.put("Idol", "爱豆角");
                                MobclickAgent.onEvent(getActivity(), "Idol", map_ekv);
                                break;
                            case 1:
                                map_ekv.clear();
                                map_ekv.put("Idol", "应援汇");
                                MobclickAgent.onEvent(getActivity(), "Idol", map_ekv);
                                break;
                            case 2:
                                map_ekv.clear();
                                map_ekv.put("Idol", "福利社");
                                MobclickAgent.onEvent(getActivity(), "Idol", map_ekv);
                                break;
                            case 3:
                                map_ekv.clear();
                                map_ekv.put("Idol", "后援团");
                                MobclickAgent.onEvent(getActivity(), "Idol", map_ekv);
                                break;
                        }
                    }

                    @Override
                    public void onTabUnselected(TabLayout.Tab tab) {
                    }

                    @Override
                    public void onTabReselected(TabLayout.Tab tab) {

                    }
                });

    }

    /**
     * Fills the header from the model read in onCreate.
     */
    private void initData() {

        initPageTopData();

    }

    /**
     * 初始化爱豆界面头部零散参数
     */
    private void initPageTopData() {
        // With no model, the header keeps its layout defaults and the banner is not set up.
        if (starModel != null) {
            ImageLoadHelper.loadSideBarHead(iv_star_portrait, starModel.getPortrait());
            tv_star_name.setText(starModel.getName());

            // A missing fans_count shows both counts as 0 instead of failing.
            if (starModel.getFans_count() != null) {
                tv_star_fans.setText("粉丝" + starModel.getFans_count().getFans
                        ());
                tv_star_popular.setText("人气" + starModel.getFans_count()
                        .getPopular());
            } else {
                tv_star_fans.setText("粉丝0");
                tv_star_popular.setText("人气0");
            }
            // 显示加人气状态
            if (CachedLists.cachedStrings.contains(star_id)) {
                iv_add_pop.setBackgroundResource(R.drawable.star_added_popular);
            } else {
                iv_add_pop.setBackgroundResource(R.drawable.star_add_popular);
            }
            // 轮播图没有，隐藏整个轮播view
            initBannerPager(starModel.getBanner());
        }
    }

    /**
     * 初始化爱豆轮播图
     *
     * @param list 传入轮播图对象
     */
    private void initBannerPager(List<BannerJumpTypeModel> list) {
        // An empty list hides the banner, shows the divider and sets scrollY to 1.
        if (list.size() == 0) {
            layout_banner.setVisibility(View.GONE);
            view_line.setVisibility(View.VISIBLE);
            scrollY = 1;
        } else {

            layout_banner.setVisibility(View.VISIBLE);
            view_line.setVisibility(View.GONE);

            scrollY = 0;

            // The plain and blurred pagers share one adapter. The first call creates and attaches
            // it. Later calls from resetPageTopData swap the images and notify, so both pagers
            // update together.
            if (bannerAdapter == null) {
                bannerAdapter = new StarPageBannerAdapter(mContext);
                bannerAdapter.setImges(list);
                viewpager_banner.setAdapter(bannerAdapter);
                viewpager_blur_banner.setAdapter(bannerAdapter);

            } else {
                bannerAdapter.setImges(list);
                bannerAdapter.notifyDataSetChanged();
            }

            viewpager_banner.setBoundaryCaching(true);
            // 开启轮播
            viewpager_banner.starAutoLoop(3000);
            viewpager_banner.setCurrentItem(0);
            indicator_banner.setViewPager(viewpager_banner);

            viewpager_blur_banner.setBoundaryCaching(true);
            // 开启轮播
            viewpager_blur_banner.starAutoLoop(3000);
            viewpager_blur_banner.setCurrentItem(0);
        }
    }

    /**
     * 用获取到的实体更新缓存和头部展示
     */
    private void resetPageTopData(StarModel model) {
        // Called with fresh data from code 11. A null model leaves the page as it is. The model is
        // written back to the cache before the header is redrawn.
        if (model != null) {

            this.starModel = model;
            // 更新缓存池里实体属性
            resetParentStars(starModel);
            ImageLoadHelper.loadSideBarHead(iv_star_portrait, starModel.getPortrait());
            tv_star_name.setText(starModel.getName());

            if (starModel.getFans_count() != null) {
                tv_star_fans.setText("粉丝" + starModel.getFans_count().getFans
                        ());
                tv_star_popular.setText("人气" + starModel.getFans_count()
                        .getPopular());
            } else {
                tv_star_fans.setText("粉丝0");
                tv_star_popular.setText("人气0");
            }
            // 显示加人气状态
            if (CachedLists.cachedStrings.contains(star_id)) {
                iv_add_pop.setBackgroundResource(R.drawable.star_added_popular);
            } else {
                iv_add_pop.setBackgroundResource(R.drawable.star_add_popular);
            }
            // 轮播图设置
            // 轮播图没有，隐藏整个轮播view
            initBannerPager(starModel.getBanner());

        }
    }

    /**
     * 更新缓存实体属性内容
     *
     * @param model
     */
    private void resetParentStars(StarModel model) {
        // Replaces the equal cached entry in place. A model that is not cached is not added.
        if (CachedLists.cachedStarModels.contains(model)) {
            CachedLists.cachedStarModels.set(
                    CachedLists.cachedStarModels.indexOf(model), model);
        }
    }

    @Override
    public void resovleListenerEvent(int what, Object data) {
        switch (what) {
            case -10:
                // 签到失败
                if (mContext != null) {
                    ToastUtils.showShortToast(mContext, "签到失败");
                }
                break;
            case -11:
                // 刷新失败关闭刷新
                setRefreshComplete();
                if (mContext != null) {
                    ToastUtils.showShortToast(mContext, "获取数据失败");
                }
                break;
            case 10:
                // Marks the star as signed in before the reload, so the code 11 redraw shows the
                // added icon and the new popularity. The contains check keeps the id from being
                // added twice.
                if (!CachedLists.cachedStrings.contains(star_id)) {
                    CachedLists.cachedStrings.add(star_id);
                }
                isSign = true;
                vModel.getSinglerFollowedStarData(star_id);

                break;
            case 11:
                // 单个爱豆数据获取成功,刷新结束
                setRefreshComplete();
                isSign = false;
                // Code 11 data must be a StarFollowedSingleModel, or this cast throws.
                StarFollowedSingleModel singleModel = (StarFollowedSingleModel) data;
                resetPageTopData(singleModel.getData().getStar());
                break;

        }
    }

    /**
     * 下拉刷新
     */
    public void initPrtFrame() {
        // The custom header is both the header view and a UI handler, so it follows the pull
        // progress of mPtrFrame.
        final VipiaoHeader header = new VipiaoHeader(getActivity());
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout
                .LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams
                .WRAP_CONTENT));
        header.setPtrFrameLayout(mPtrFrame);

        mPtrFrame.setHeaderView(header);
        mPtrFrame.addPtrUIHandler(header);
        mPtrFrame.setLastUpdateTimeRelateObject(this);

        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View
                    content,
                                             View header) {
                boolean canRefresh;
                // With no banner (scrollY 1) the test is getScrollY() < 1. With a banner it is
                // getScrollY() == 0. Either way, a layout scrolled down 1 px returns false and a
                // pull only starts at the top.
                if (scrollY == 1) {
                    canRefresh = stickyNavLayout.getScrollY() < scrollY;
                } else {
                    canRefresh = stickyNavLayout.getScrollY() == 0;
                }
                return canRefresh;

            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Lets the next -11 or 11 result close the header. Only the star data request
                // clears it, not the child page loads.
                isFlush = true;

                // 对当前选的tab界面进行下拉刷新

                switch (mViewPager.getCurrentItem()) {
                    case 0:
                        starListItemFragment3.getPageData(true);
                        break;
                    case 1:
                        starListItemFragment1.getPageData(true);
                        break;
                    case 2:
                        starListItemFragment2.getPageData(true);
                        break;
                    case 3:
                        starListItemFragment4.getPageData(true);
                        break;
                }
                /**
                 * 同时更新头部的签到区域
                 */
                vModel.getSinglerFollowedStarData(star_id);

            }
        });
        // Resistance 2 makes the pull move slower than the finger. Refresh starts once the pull
        // passes 1.2 times the header height. The content returns in 200 ms and the header closes
        // in 1000 ms.
        mPtrFrame.setResistance(2);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_add_popular:
            case R.id.periscopeLayout:
                map_ekv.clear();
                map_ekv.put("Idol", "加人气");
                MobclickAgent.onEvent(getActivity(), "Idol", map_ekv);

                // Logged-out users are sent to login, and nothing is sent or animated.
                if (app.isLogining()) {
                    // 已登录，进行签到

                    if (CachedLists.cachedStrings.contains(star_id)) {

                        if (mContext != null) {
                            ToastUtils.showShortToast(mContext, "今日已签到");
                        }
                        return;
                    }
                    // MyTimer(2000, 200) ticks about every 200 ms for 2 s, adding one heart per
                    // tick. temp is set false here and back to true in onFinish, so a new
                    // animation starts only after the previous one ends.
                    if (temp) {
                        MyTimer t = new MyTimer(2000, 200);
                        t.start();
                        temp = false;
                    }
                    // Sent whether or not a heart animation started. The answer comes back as code
                    // 10 or -10.
                    vModel.starSign(star_id);
                } else {

                    // Opens login for a result, tagged with LOGIN_REQUEST_ADD_POP.
                    ActivityNavigator.openLoginNewForFragmentResult(this, getActivity(), LOGIN_REQUEST_ADD_POP);
                }

                break;
            case R.id.iv_post_forum:
                // 跳发帖页面
                map_ekv.clear();
                map_ekv.put("Idol", "发帖");
                MobclickAgent.onEvent(getActivity(), "Idol", map_ekv);
                // The fandom id goes under the extra "fandomId". The result comes back to
                // onActivityResult with REQUEST_POST_FORUM.
                Intent intent_forum = new Intent(getActivity(), PostForumsActivity.class);
                intent_forum.putExtra("fandomId", fandom_id);
                startActivityForResult(intent_forum, REQUEST_POST_FORUM);
                break;
        }

    }

    /**
     * 定义tab指示器内容
     */
    public class TabItem {
        /**
         * Drawable resource set as the background of the tab's image view.
         */
        public int resImgId;
        public String tabName;

        public TabItem(int resImgId, String tabName) {
            this.resImgId = resImgId;
            this.tabName = tabName;
        }
    }

    /**
     * CountDownTimer runs onTick on the thread that started it, here the click handler's thread,
     * so the heart views are touched there.
     */
    private class MyTimer extends CountDownTimer {
        private static final String TAG = "MyTimer";

        public MyTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // One heart per tick, about ten over the two seconds.
            periscopeLayout.addHeart();
        }

        @Override
        public void onFinish() {
            temp = true;
        }
    }

    /**
     * 处理发帖页面返回的结果。
     **/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the post request code is handled here.
        switch (requestCode) {
            case REQUEST_POST_FORUM:
                // Only RESULT_OK switches to position 0 and reloads starListItemFragment3. Other
                // results leave the page as it is.
                if(resultCode == Activity.RESULT_OK){//发帖成功 ，跳转爱豆角 刷新数据
                    mViewPager.setCurrentItem(0);
                    starListItemFragment3.getPageData(true);
                }
                break;
        }
    }

}
