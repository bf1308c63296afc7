/*
 * Shows a user's profile page, for the logged-in user or for another user depending on the id
 * passed in the launching intent. onCreate builds two view models, binds the layout, reads the
 * ids, builds a two-tab pager and a pull-to-refresh header, registers a local broadcast receiver,
 * then requests the profile detail. Results come back through resovleListenerEvent: a successful
 * detail load reveals the badge area and asks both list fragments to load, a failure hides it and
 * shows an error in both fragments, and follow results flip the follow button and adjust the fan
 * count. onResume applies a post change caught by the receiver and re-requests the detail once the
 * first request has answered.
 */
package com.evveno.vipiao.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.log.Log;
import com.gxz.library.StickyNavLayout;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.PersonFragmentPagerAdapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.fragment.ForumsCollectionFragment;
import com.evveno.vipiao.fragment.MyForumsFragment;
import com.evveno.vipiao.model.FansPostModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.StringUtils2;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.FandomBottomVModel;
import com.evveno.vipiao.viewmodel.PersonalHomePageVModel;
import com.evveno.widget.imageview.CircleImageView;
import com.evveno.widget.imageview.PreScaleCardBlurImageView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 
 * 个人主页(个人主页和别人的主页是同一个UI界面),
 * 根据传递过来的用户id判断哪些内容可以改变,例如关注数字,粉丝数字
 */
public class PersonalHomepageActivity extends SwipeBaseFragmentActivity implements ViewBinderListener {
    
    /**
     * Overwritten in initIntent with the intent extra, which is null when the launching intent
     * carries no "intent_user_id".
     */
    private String mIntentUserId = "";// 当前传过来的用户id值
    private String mLoginUserId = "";// 当前登录的用户id值
    
    private PtrClassicFrameLayout mPtrFrame;
    private StickyNavLayout stickyNavLayout;
    
    /** 顶部ID */
    private PreScaleCardBlurImageView blue_image;
    private CircleImageView mPersonalHeaderImage;
    private ImageView is_manager_image, follow_image;
    private RelativeLayout rl_is_visiable;
    private TextView tv_num1, tv_num2;// 我的帖子的数字,帖子收藏的数目
    
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private MyForumsFragment mMyForumsFragment;
    private ForumsCollectionFragment mForumsCollectionFragment;
    private List<Fragment> mFragments;
    private PersonFragmentPagerAdapter fragmentPagerAdapter;
    /**
     * Stays true until the first detail request answers, with success or error; while true,
     * onResume sends no request, so the onResume that follows onCreate does not repeat the initial
     * load.
     */
    private boolean isFirstStart = true;
    
    private PersonalHomePageVModel mPersonalHomePageVModel;
    private FandomBottomVModel mFandomBottomVModel;
    
    /**
     * Shared by every analytics event here and cleared before each one, so each event carries
     * exactly one "My_home_page" entry.
     */
    Map<String, String> map_ekv = new HashMap<String, String>();
    
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private DeleteForumsReceiver deleteForumsReceiver;
    
    /**
     * Counts finished requests during a pull-to-refresh; setRefreshComplete closes the header when
     * it reaches 2 and resets it to 0.
     */
    private int refreshCompleteCount = 0;
    /**
     * Set true only in onRefreshBegin, so setRefreshComplete ignores calls that are not part of a
     * user-started refresh.
     */
    private boolean isFlush;
    /**
     * Set by DeleteForumsReceiver, read and cleared in onResume.
     */
    private FansPostModel.BodyItem bodyItem;// 帖子数据类(用来判断帖子的收藏状态以及修改收藏人数)
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirstStart = true;
        mPersonalHomePageVModel = new PersonalHomePageVModel();
        mPersonalHomePageVModel.setListener(this);
        
        // Both view models must exist before inflateAndBind, which binds mPersonalHomePageVModel
        // to the layout.
        mFandomBottomVModel = new FandomBottomVModel(app, this);
        mFandomBottomVModel.setListener(this);
        
        inflateAndBind(R.layout.activity_personal_home_page, mPersonalHomePageVModel);
        
        // initIntent must run before initView, because initViewPager compares the two ids to
        // choose the first tab's label.
        initIntent();
        
        initView();
        
        registerMyReceiver();
        
        getPersonalHomePageData();
    }
    
    public void registerMyReceiver() {
        deleteForumsReceiver = new DeleteForumsReceiver();
        IntentFilter deleteForumsFilter = new IntentFilter();
        deleteForumsFilter.addAction("action_delete_success");
        // Uses the local broadcast manager, so only broadcasts sent within this app with action
        // "action_delete_success" reach the receiver.
        LocalBroadcastManager.getInstance(this).registerReceiver(deleteForumsReceiver,
                deleteForumsFilter);
    }
    
    public void initIntent() {
        mIntentUserId = getIntent().getStringExtra("intent_user_id");
        mLoginUserId = app.getLoginUserId();
    }
    
    public void initView() {
        mViewPager = (ViewPager)findViewById(R.id.id_stickynavlayout_viewpager);
        mTabLayout = (TabLayout)findViewById(R.id.id_stickynavlayout_indicator);
        mPtrFrame = (PtrClassicFrameLayout)findViewById(R.id.store_house_ptr_frame);
        stickyNavLayout = (StickyNavLayout)findViewById(R.id.id_stick);
        
        mPersonalHeaderImage = (CircleImageView)findViewById(R.id.personal_header_image);
        is_manager_image = (ImageView)findViewById(R.id.manager_image);
        follow_image = (ImageView)findViewById(R.id.follow_image);
        rl_is_visiable = (RelativeLayout)findViewById(R.id.rl_is_visiable);
        blue_image = (PreScaleCardBlurImageView)findViewById(R.id.blur_image);
        blue_image.setAlpha(0.6f);
        
        // The view model is given the header views here, before onCreate sends the first detail
        // request.
        mPersonalHomePageVModel.setPersonalHeaderImage(mPersonalHeaderImage);
        mPersonalHomePageVModel.setIsManagerImage(is_manager_image);
        mPersonalHomePageVModel.setFollowImage(follow_image);
        
        // 初始化两个fragment
        initViewPager();
        
        // 初始化下拉刷新控件
        initPrtFrame();
        
        // 数据正在加载数据的时候先隐藏以下的控件(认证图标和关注按钮)
        setImageGone();
    }
    
    /**
     * @Description: 初始化 ViewPager
     */
    public void initViewPager() {
        // Fragment order fixes the page indexes: 0 is the user's posts and 1 is the collection;
        // the tabs, onResume and DeleteForumsReceiver all rely on these indexes.
        mFragments = new ArrayList<Fragment>();
        mMyForumsFragment = new MyForumsFragment();
        mForumsCollectionFragment = new ForumsCollectionFragment();
        mFragments.add(mMyForumsFragment);
        mFragments.add(mForumsCollectionFragment);
        
        fragmentPagerAdapter = new PersonFragmentPagerAdapter(getSupportFragmentManager(),
                mFragments, mViewPager.getId());
        mViewPager.setAdapter(fragmentPagerAdapter);
        
        mTabLayout.setupWithViewPager(mViewPager); // 将Viewpager和TabLayout进行同步设置
        // setupWithViewPager creates tabs from the adapter, and they are removed here so the two
        // custom-view tabs below replace them in the same order as mFragments.
        mTabLayout.removeAllTabs();
        mTabLayout.setPadding(0, 0, 0, 0);
        
        LinearLayout juststore_tab1 = (LinearLayout)LayoutInflater.from(this).inflate(
                R.layout.person_fandom_tab_item, null);
        TextView tv_fragment_item1 = (TextView)juststore_tab1.findViewById(R.id.tv_name);
        tv_num1 = (TextView)juststore_tab1.findViewById(R.id.tv_num);
        // The label depends on whether the viewed id matches the login id: with both "42" the tab
        // reads "我的帖子", otherwise "TA的帖子".
        if (app.getLoginUserId().equals(mIntentUserId)) {
            tv_fragment_item1.setText("我的帖子");
        } else {
            tv_fragment_item1.setText("TA的帖子");
        }
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(juststore_tab1));
        
        LinearLayout juststore_tab2 = (LinearLayout)LayoutInflater.from(this).inflate(
                R.layout.person_fandom_tab_item, null);
        TextView tv_fragment_item2 = (TextView)juststore_tab2.findViewById(R.id.tv_name);
        tv_num2 = (TextView)juststore_tab2.findViewById(R.id.tv_num);
        tv_fragment_item2.setText("帖子收藏");
        mTabLayout.addTab(mTabLayout.newTab().setCustomView(juststore_tab2));
        
        // The two count views are handed to the view model; setImageGone hides them while loading
        // and setImageVisible does not show them again.
        mPersonalHomePageVModel.setTv_num1(tv_num1);
        mPersonalHomePageVModel.setTv_num2(tv_num2);
        
        // 设置Tab切换选中事件
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                
            }
            
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The pager is switched here by the tab's position, which matches the fragment
                // index.
                mViewPager.setCurrentItem(tab.getPosition());
                map_ekv.clear();
                if (tab.getPosition() == 0) {
                    map_ekv.put("My_home_page", "我的帖子");
                } else {
                    map_ekv.put("My_home_page", "帖子收藏");
                }
                MobclickAgent.onEvent(PersonalHomepageActivity.this, "My_home_page", map_ekv);
            }
            
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                
            }
        });
    }
    
    /**
     * @Description: 初始化刷新控件的数据
     */
    public void initPrtFrame() {
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // isFlush is set before the request so that setRefreshComplete counts the answers
                // of this refresh.
                isFlush = true;
                getPersonalHomePageData();
            }
            
            /** 刷新控件向上滑动事件拦截 */
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the sticky layout is scrolled fully to the
                // top; otherwise the gesture goes to scrolling the content.
                return stickyNavLayout.getScrollY() == 0;
            }
        });
        mPtrFrame.setResistance(2); // 阻力系数,滑动的距离
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);// 显示箭头图片需要达到的距离系数
        mPtrFrame.setDurationToClose(200); // 头部回到初始位置时间
        mPtrFrame.setDurationToCloseHeader(1000);
    }
    
    /** 显示认证图标,不是本人主页时显示关注按钮 */
    public void setImageVisible() {
        rl_is_visiable.setVisibility(View.VISIBLE);
        // The follow button appears only when the viewed user is someone else; on one's own page
        // it stays hidden.
        if (StringUtils2.isDifferent(mLoginUserId, mIntentUserId)) {
            follow_image.setVisibility(View.VISIBLE);
        } else {
            follow_image.setVisibility(View.GONE);
        }
    }
    
    /** 数据加载过程中先隐藏图标和关注按钮(加载完成之后bizCode等于1的操作中才会出现) */
    public void setImageGone() {
        rl_is_visiable.setVisibility(View.GONE);
        follow_image.setVisibility(View.GONE);
        tv_num1.setVisibility(View.GONE);
        tv_num2.setVisibility(View.GONE);
    }
    
    /** 用户首页数据的请求 */
    public void getPersonalHomePageData() {
        // onResume calls the same method with true as the second argument instead of false.
        mPersonalHomePageVModel.getPersonalDetailData(mIntentUserId, false);
    }
    
    /**
     * @Description: 关注的按钮点击事件
     */
    public void followBtn(View view) {
        // The selected state records whether the viewed user is followed; it is changed only in
        // resovleListenerEvent cases 101 and 102, so the request sent here is chosen by the last
        // confirmed state (0 cancels, 1 follows).
        if (follow_image.isSelected()) {
            // 取消关注接口调用
            mFandomBottomVModel.followAndCancelFandom(mIntentUserId, 0);
        } else {
            // 关注接口的调用
            mFandomBottomVModel.followAndCancelFandom(mIntentUserId, 1);
        }
    }
    
    /**
     * @Description: 跳转到粉丝列表界面
     * @param view
     */
    public void fansClick(View view) {
        map_ekv.clear();
        map_ekv.put("My_home_page", "粉丝");
        MobclickAgent.onEvent(this, "My_home_page", map_ekv);
        Intent intent = new Intent(this, FansListActivity.class);
        intent.putExtra("fans_list_user_id", mIntentUserId);
        startActivity(intent);
    }
    
    /**
     * @Description: 跳转到关注列表界面
     * @param view
     */
    public void followClick(View view) {
        map_ekv.clear();
        map_ekv.put("My_home_page", "关注");
        MobclickAgent.onEvent(this, "My_home_page", map_ekv);
        Intent intent = new Intent(this, FollowListActivity.class);
        intent.putExtra("follows_list_user_id", mIntentUserId);
        startActivity(intent);
    }
    
    /**
     * @Description: 返回键点击事件
     * @param view
     */
    public void back(View view) {
        // The isFinishing check keeps finish from being called again on an activity already
        // closing.
        if (!isFinishing()) {
            finish();
        }
    }
    
    /** 更新刷新控件的状态,必须两个请求都回来完成刷新动作 */
    public synchronized void setRefreshComplete() {
        if (isFlush) {
            refreshCompleteCount++;
            if (mPtrFrame != null && refreshCompleteCount >= 2) {
                mPtrFrame.refreshComplete();
                refreshCompleteCount = 0;
                isFlush = false;// 重置状态回到未刷新状态
            }
        }
    }
    
    @Override
    public void resovleListenerEvent(int bizCode, Object extre) {
        switch (bizCode) {
            case PersonalHomePageVModel.GET_PERSONAL_DETAIL_DATA_ERROR:// 请求失败
                // Clearing isFirstStart lets later onResume calls refresh the detail.
                isFirstStart = false;
                setImageGone();// 数据加载失败的时候隐藏认证图标和关注按钮
                // Closes the header directly, without going through the two-answer count in
                // setRefreshComplete.
                mPtrFrame.refreshComplete();
                mMyForumsFragment.showDataError();
                mForumsCollectionFragment.showDataError();
                break;
            case PersonalHomePageVModel.GET_PERSONAL_DETAIL_DATA_SUCCESS:// （正确）
                isFirstStart = false;
                setImageVisible();
                // A successful detail load starts both list loads for the viewed user.
                mMyForumsFragment.getMyForumsData(mIntentUserId);
                mForumsCollectionFragment.getCollectionForumsData(mIntentUserId);
                Log.d("PersonalHomepageActivity", "正常请求数据执行了");
                break;
            case PersonalHomePageVModel.GET_PERSONAL_DETAIL_DATA_SUCCESS_ONRESUME:// onResume请求
                Log.d("PersonalHomepageActivity", "OnResume请求数据执行了");
                break;
            case 101:// 关注成功
                follow_image.setSelected(true);
                follow_image.setImageResource(R.drawable.other_person_focused);
                // The fan count changes only on another user's page, matching where the follow
                // button is shown.
                if (StringUtils2.isDifferent(app.getLoginUserId(),
                        mIntentUserId)) {
                    mPersonalHomePageVModel.addFnasNum();
                }
                break;
            case 102:// 取消成功
                follow_image.setSelected(false);
                follow_image.setImageResource(R.drawable.other_person_focus);
                if (StringUtils2.isDifferent(app.getLoginUserId(),
                        mIntentUserId)) {
                    mPersonalHomePageVModel.deleteFansNum();
                }
                break;
            // Following needs a logged-in user, so the login screen opens and the returned message
            // is shown.
            case -2:// 加关注，要登录
                ActivityNavigator.openLoginNew(this);
                Toast.makeText(this, (String)extre, Toast.LENGTH_SHORT).show();
                break;
            case -101:// 取消关注失败
                Toast.makeText(this, (String)extre, Toast.LENGTH_SHORT).show();
                break;
            case -102:
                Toast.makeText(this, (String)extre, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
    
    public PersonalHomePageVModel getPersonalHomePageVModel() {
        return mPersonalHomePageVModel;
    }
    
    /** 本人主页取消收藏的帖子从收藏列表移除,并刷新主页数据 */
    @Override
    protected void onResume() {
        super.onResume();
        
        if (bodyItem != null) {
            if (!StringUtils2.isDifferent(mLoginUserId, mIntentUserId)
                    && mViewPager.getCurrentItem() == 1 && bodyItem.getIs_collection() == 0) {
                mForumsCollectionFragment.updateDataList(true, bodyItem);
            }
        }
        bodyItem = null;
        // After the first answer, each return to the page re-requests the detail with true as the
        // second argument.
        if (!isFirstStart) {
            mPersonalHomePageVModel.getPersonalDetailData(mIntentUserId, true);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (deleteForumsReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(deleteForumsReceiver);
            // The field is set to null so a later onDestroy does not unregister the receiver a
            // second time.
            deleteForumsReceiver = null;
        }
    }
    
    /** 帖子删除的广播接收器 */
    class DeleteForumsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getSerializableExtra("post_item") != null) {
                bodyItem = (FansPostModel.BodyItem)intent.getSerializableExtra("post_item");
                if (mViewPager.getCurrentItem() == 0) {
                    mMyForumsFragment.updateDataList(
                            intent.getBooleanExtra("is_delete_post", false),
                            (FansPostModel.BodyItem)intent.getSerializableExtra("post_item"));
                } else if (mViewPager.getCurrentItem() == 1) {
                    mForumsCollectionFragment.updateDataList(
                            intent.getBooleanExtra("is_delete_post", false),
                            (FansPostModel.BodyItem)intent.getSerializableExtra("post_item"));
                }
            }
        }
    }
}
