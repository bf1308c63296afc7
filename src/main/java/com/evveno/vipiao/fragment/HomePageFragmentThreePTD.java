package com.evveno.vipiao.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.textutil.DisplayUtils;
import com.android.log.Log;
import com.evveno.vipiao.R;
import com.evveno.vipiao.activity.HomeNavigationActivity;
import com.evveno.vipiao.activity.PreSaleDetailActivity;
import com.evveno.vipiao.activity.ProgramDetailActivity;
import com.evveno.vipiao.adapter.HomePageHotBarAdapter;
import com.evveno.vipiao.adapter.HotFandomPostsAdapter;
import com.evveno.vipiao.adapter.HotProgramAdapter;
import com.evveno.vipiao.adapter.MyLayoutManager.FullyLinearLayoutManager;
import com.evveno.vipiao.adapter.MyLayoutManager.MyRecyclerView;
import com.evveno.vipiao.adapter.PreCardBannerAdapter;
import com.evveno.vipiao.adapter.TopViewPageAdapter;
import com.evveno.vipiao.db.MessageDbManager;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.model.BannerModel;
import com.evveno.vipiao.model.FansPostModel;
import com.evveno.vipiao.model.ProgramDataItemNew;
import com.evveno.vipiao.model.bean.HomepageBean;
import com.evveno.vipiao.receiver.VpCloudPushMessageReceiver;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.BaseVModel;
import com.evveno.vipiao.viewmodel.FandomBottomVModel;
import com.evveno.vipiao.viewmodel.ThreePTEHomePageVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.gridlview.NoScrollGridView;
import com.evveno.widget.gridlview.NoScrollListView;
import com.evveno.widget.horizontallistview.HorizontalListView;
import com.evveno.widget.indicator.LinePageIndicator;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import java.util.List;

public class HomePageFragmentThreePTD extends BaseFragment implements View.OnClickListener,
        VpCloudPushMessageReceiver.OnCloudPushListener, ViewBinderListener {
    private View mHomePageView;
    private LinearLayout pre_card_ll;
    private EmptyLayout empty_layout;
    private ScrollView home_page_sl;
    private PtrFrameLayout home_page_swipe_ly;
    private MyRecyclerView home_page_hot_conversation;
    HorizontalListView home_page_hot_random;
    private boolean isFlush = false;
    private NoScrollListView lv_pre_card_banner;
    private NoScrollGridView gv_programmer;
    private TextView home_page_groups_title, home_page_active_title;
    TextView hot_play_get_more;
    private ImageView main_side_bar_msg_cirle;
    private ViewPager recommonded_pager;
    private LinePageIndicator recommonded_indicator;
    private RelativeLayout recommonded_pager_root;
    private TopViewPageAdapter pageAdapter;
    private PreCardBannerAdapter mPreCardBannerAdapter;
    private ThreePTEHomePageVModel homePageVModel;
    private List<ProgramDataItemNew> mHotProgramList;
    private List<FansPostModel.BodyItem> hotPostsList;
    private List<HomepageBean.DataEntity.PresaleCouponsEntity> mPreScaleCardInfoList;
    private List<HomepageBean.DataEntity.HotBarsEntity> hotBarList;
    private HotProgramAdapter mHotProgramAdapter;
    private HotFandomPostsAdapter mHotFandomPostsAdapter;
    private HomePageHotBarAdapter homepageHotBaradapter;
    private BaseVModel mBaseVModel;
    private FandomBottomVModel fandomBottomVModel;
    UpdateListBroadcastReceiver updateListBroadcastReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model is created here because onCreateView binds the layout to it.
        homePageVModel = new ThreePTEHomePageVModel(getActivity(), app);
        homePageVModel.setListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mHomePageView = inflateAndBind(R.layout.fragment_home_page_new_edition, homePageVModel);
        mBaseVModel = new BaseVModel();
        fandomBottomVModel = new FandomBottomVModel(app, getActivity());
        fandomBottomVModel.setListener(this);
        // Views must be looked up before showLoading and the listeners below use them. The data
        // request goes last, once every handler is in place.
        initView();
        empty_layout.showLoading();
        setOnclickListner();
        homePageVModel.getHomePageData();
        return mHomePageView;
    }

    private void initView() {
        empty_layout = (EmptyLayout) mHomePageView.findViewById(R.id.empty_layout);
        empty_layout.setEmptyViewRes(R.layout.default_empty_layout);
        // 显示最顶上
        home_page_sl = (ScrollView) mHomePageView.findViewById(R.id.home_page_sl);
        home_page_sl.smoothScrollTo(0, 0);
        main_side_bar_msg_cirle = (ImageView) mHomePageView.findViewById(R.id.main_side_bar_msg_cirle);
        VpCloudPushMessageReceiver.addCloudPushListener(this);
        // 下拉刷新
        home_page_swipe_ly = (PtrFrameLayout) mHomePageView.findViewById(R.id.home_page_swipe_ly);
        // The refresh header stays visible for at least 1000 ms. setEnabledNextPtrAtOnce allows a
        // new pull as soon as the last one completes.
        home_page_swipe_ly.setLoadingMinTime(1000);
        home_page_swipe_ly.setEnabledNextPtrAtOnce(true);
        VipiaoHeader header = new VipiaoHeader(getActivity());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPtrFrameLayout(home_page_swipe_ly);
        home_page_swipe_ly.setHeaderView(header);
        // The header is both the header view and a UI handler, so it receives pull progress and
        // refresh state.
        home_page_swipe_ly.addPtrUIHandler(header);
        // hotBar
        home_page_hot_random = (HorizontalListView) mHomePageView.findViewById(R.id.home_page_hot_random);
        // 小组，活动标题
        home_page_groups_title = (TextView) mHomePageView.findViewById(R.id.home_page_groups_title);
        home_page_active_title = (TextView) mHomePageView.findViewById(R.id.home_page_active_title);
        // 预售listView
        pre_card_ll = (LinearLayout) mHomePageView.findViewById(R.id.pre_card_ll);
        lv_pre_card_banner = (NoScrollListView) mHomePageView.findViewById(R.id.lv_pre_card_banner);
        // 热门节目单
        gv_programmer = (NoScrollGridView) mHomePageView.findViewById(R.id.gv_programmer);
        // 热门话题
        home_page_hot_conversation = (MyRecyclerView) mHomePageView.findViewById(R.id.home_page_hot_conversation);
        // 热播
        hot_play_get_more = (TextView) mHomePageView.findViewById(R.id.hot_play_get_more);

    }


    private void setOnclickListner() {
        hot_play_get_more.setOnClickListener(this);
        // 刷新事件
        home_page_swipe_ly.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Marks the next result as a refresh, so the existing adapters are reused instead
                // of rebuilt.
                isFlush = true;
                homePageVModel.getHomePageData();
            }
        });
        // The nested grid and list are made non-focusable so they do not take focus and pull the
        // scroll view away from the top when they fill.
        gv_programmer.setFocusable(false);

        setGridViewItemClick();
        lv_pre_card_banner.setFocusable(false);
        setListViewItemClick();

        empty_layout.setErrorOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                empty_layout.showLoading();
                homePageVModel.getHomePageData();
            }
        });

        empty_layout.setEmptyOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                empty_layout.showLoading();
                homePageVModel.getHomePageData();
            }
        });
    }

    private void setListViewItemClick() {
        lv_pre_card_banner.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A coupon with no code shows a toast instead of opening the presale detail.
                String pre_scale_card_code = mPreScaleCardInfoList.get(position).getCode();
                if (TextUtils.isEmpty(pre_scale_card_code)) {
                    Toast.makeText(getActivity(), "暂无详情", Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(getActivity(), PreSaleDetailActivity.class);
                    intent.putExtra("pre_scale_card_code", pre_scale_card_code);
                    startActivity(intent);
                }
            }
        });
    }

    private void setGridViewItemClick() {
        gv_programmer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the first scene of the program is used for the detail page. A null item is
                // ignored.
                ProgramDataItemNew pdin = mHotProgramList.get(position);
                if (pdin != null) {
                    Intent intent = new Intent(getActivity(), ProgramDetailActivity.class);
                    intent.putExtra("program_id", pdin.getScenes().get(0).getProgram_id());
                    intent.putExtra("scene_id", pdin.getScenes().get(0).getUuid());
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.info("HomePageFragment", "HomePageFragment---onResume执行了");

        // The unread query is repeated below to set the red dot. This block only logs the result.
        if (MessageDbManager.getInstance(getActivity()).hasUnreadMessage(app.getLoginUserId())) {
            Log.info("HomePageFragment", "HomePageFragment--有未读消息");
        } else {
            Log.info("HomePageFragment", "HomePageFragment--没有未读消息");
        }

        // The dot is refreshed on each resume, since messages may have been read elsewhere.
        if (null != main_side_bar_msg_cirle) {
            main_side_bar_msg_cirle.setVisibility(MessageDbManager.getInstance(getActivity()).hasUnreadMessage(app.getLoginUserId())
                    ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void resovleListenerEvent(int eventType, Object eventData) {
        // Events that arrive with no activity attached are dropped, since toasts and the views
        // below need one.
        if (getActivity() != null) {
            switch (eventType) {
                // 业务错误提示
                case -103:
                    Toast.makeText(getActivity(), (String) eventData, Toast.LENGTH_SHORT).show();
                    break;
                // 首页数据获取失败
                case ThreePTEHomePageVModel.GET_THREE_EDITION_HOME_PAGE_DATA_ERROR:
                    // On failure the refresh header is ended before the error view is shown.
                    home_page_swipe_ly.refreshComplete();
                    empty_layout.showError();
                    break;
                // 首页数据获取成功
                case ThreePTEHomePageVModel.GET_THREE_EDITION_HOME_PAGE_DATA_SUCCESS:
                    HomepageBean bean = (HomepageBean) eventData;
                    // The presale section is hidden when coupons are missing or the list is empty.
                    if (
                            null != bean &&
                                    null != bean.getData() &&
                                    null != bean.getData().getPresale_coupons() &&
                                    bean.getData().getPresale_coupons().size() > 0
                            ) {
                        mPreScaleCardInfoList = bean.getData().getPresale_coupons();
                        pre_card_ll.setVisibility(View.VISIBLE);
                        // After a refresh the existing adapter is refilled. Otherwise a new
                        // adapter is built and attached to the list view.
                        if (isFlush && null != mPreCardBannerAdapter) {
                            mPreCardBannerAdapter.setList(mPreScaleCardInfoList);
                            mPreCardBannerAdapter.notifyDataSetChanged();
                        } else {
                            mPreCardBannerAdapter = new PreCardBannerAdapter(getActivity());
                            mPreCardBannerAdapter.setList(mPreScaleCardInfoList);
                            lv_pre_card_banner.setAdapter(mPreCardBannerAdapter);
                        }
                    } else {
                        pre_card_ll.setVisibility(View.GONE);
                    }
                    // Without a data body the whole page shows the empty view. The empty view and
                    // error view both let the user tap to reload.
                    if (null != bean && null != bean.getData()) {
                        List<ProgramDataItemNew> programs = bean.getData().getPrograms();
                        List<BannerModel.BodyItem> banners = bean.getData().getBanners();
                        hotBarList = bean.getData().getHot_bars();
                        hotPostsList = bean.getData().getHot_posts();
                        setTitleLogo(bean.getData().getRecommended());
                        setData(programs, banners, hotBarList, hotPostsList);
                    } else {
                        home_page_swipe_ly.refreshComplete();
                        empty_layout.showEmpty();
                    }
                    break;
                // 点赞成功
                case 103:
                    // A like is applied locally: the first post with a matching id is marked liked
                    // and its count goes up by one. Only that row is redrawn.
                    for (int i = 0; i < hotPostsList.size(); i++) {
                        FansPostModel.BodyItem bodyItem = hotPostsList.get(i);
                        if (((String) eventData).equals(bodyItem.getId())) {
                            bodyItem.setIs_lauds(1);
                            bodyItem.setLauds(bodyItem.getLauds() + 1);
                            mHotFandomPostsAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                    break;
                // 收藏成功
                case 105:
                    // Sets the collected flag on the first matching post only and redraws that
                    // row.
                    for (int i = 0; i < hotPostsList.size(); i++) {
                        if (TextUtils.equals(hotPostsList.get(i).getId(), (String) eventData)) {
                            hotPostsList.get(i).setIs_collection(1);
                            mHotFandomPostsAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                    break;
                // 取消收藏成功
                case 106:
                    for (int i = 0; i < hotPostsList.size(); i++) {
                        if (TextUtils.equals(hotPostsList.get(i).getId(), (String) eventData)) {
                            hotPostsList.get(i).setIs_collection(0);
                            mHotFandomPostsAdapter.notifyItemChanged(i);
                            break;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    private void setHomeData(HomepageBean.DataEntity dataBean) {
        if (isFlush && null != mHotFandomPostsAdapter) {
            mHotFandomPostsAdapter.setData(hotPostsList);
            mHotFandomPostsAdapter.notifyDataSetChanged();
        } else {
            mHotFandomPostsAdapter = new HotFandomPostsAdapter(app, getActivity(), mBaseVModel, fandomBottomVModel);
            mHotFandomPostsAdapter.setHomeData(dataBean);
            List<FansPostModel.BodyItem> postList = dataBean.getHot_posts();
            mHotFandomPostsAdapter.setData(postList);
            FullyLinearLayoutManager laManager = new FullyLinearLayoutManager(getActivity(), 0);
            laManager.setOrientation(LinearLayoutManager.VERTICAL);
            home_page_hot_conversation.setLayoutManager(laManager);
            home_page_hot_conversation.setAdapter(mHotFandomPostsAdapter);
        }
        empty_layout.hideAll();
    }

    private void setTitleLogo(List<HomepageBean.DataEntity.RecommendedEntity> recommendedEntities) {
        // The bounds must be set by hand because setCompoundDrawables draws with the drawable's
        // own bounds. Here that is ds46 wide by ds24 high.
        final Drawable logoNewBitmap = getResources().getDrawable(R.drawable.activity_new);
        logoNewBitmap.setBounds(0, 0, getResources().getDimensionPixelOffset(R.dimen.ds46),
                getResources().getDimensionPixelOffset(R.dimen.ds24));
        // Titles and badges change only when at least two entries arrive. Entry 0 feeds the groups
        // title and entry 1 the activity title. A show_new of exactly 1 adds the badge.
        if (null != recommendedEntities && recommendedEntities.size() > 1) {
            String group = recommendedEntities.get(0).getTitle();
            String active = recommendedEntities.get(1).getTitle();
            int showNew1 = recommendedEntities.get(0).getShow_new();
            int showNew2 = recommendedEntities.get(1).getShow_new();
            home_page_groups_title.setText(group);
            home_page_active_title.setText(active);
            home_page_groups_title.setCompoundDrawables(null, null, showNew1 == 1 ? logoNewBitmap : null, null);
            home_page_active_title.setCompoundDrawables(null, null, showNew2 == 1 ? logoNewBitmap : null, null);
            home_page_active_title.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.ds10));
            home_page_groups_title.setCompoundDrawablePadding(getResources().getDimensionPixelOffset(R.dimen.ds10));
        }
    }

    private void setData(List<ProgramDataItemNew> mPrograms, List<BannerModel.BodyItem> mBanners,
                         List<HomepageBean.DataEntity.HotBarsEntity> hotBars, List<FansPostModel.BodyItem> hotPosts) {
        // The pager is built on the first load and whenever the data does not come from a
        // pull-to-refresh. pageAdapter must exist before setData below.
        if (!isFlush || null == pageAdapter) {
            initViewPager();
        }
        pageAdapter.setData(mBanners);
        pageAdapter.notifyDataSetChanged();
        // The indicator is bound again after the banner data changes so its page count matches the
        // new data.
        recommonded_indicator.setViewPager(recommonded_pager);
        // Ends the pull-to-refresh header. The failure branch in resovleListenerEvent does the
        // same, so the spinner stops whichever way the request ends.
        home_page_swipe_ly.refreshComplete();
        Log.info("HomePageFragment", mPrograms.size() + "个节目");
        // The grid click listener indexes into this field, so it must point at the same list the
        // adapter shows.
        mHotProgramList = mPrograms;
        // isFlush becomes true on the first pull-to-refresh and is never reset here. From then on,
        // existing adapters are refilled instead of being recreated.
        if (isFlush && null != mHotProgramAdapter) {
            mHotProgramAdapter.setHotProgramList(mPrograms);
            mHotProgramAdapter.notifyDataSetChanged();
        } else {
            mHotProgramAdapter = new HotProgramAdapter(getActivity());
            mHotProgramAdapter.setHotProgramList(mPrograms);
            gv_programmer.setAdapter(mHotProgramAdapter);
        }
        if (isFlush && null != homepageHotBaradapter) {
            homepageHotBaradapter.setHotBarData(hotBars);
            homepageHotBaradapter.notifyDataSetChanged();
        } else {
            homepageHotBaradapter = new HomePageHotBarAdapter(getActivity());
            homepageHotBaradapter.setHotBarData(hotBars);
            home_page_hot_random.setAdapter(homepageHotBaradapter);
            home_page_hot_random.setOnItemClickListener(new MyItemClickListener());
        }
        if (isFlush && null != mHotFandomPostsAdapter) {
            mHotFandomPostsAdapter.setData(hotPosts);
            mHotFandomPostsAdapter.notifyDataSetChanged();
        } else {
            mHotFandomPostsAdapter = new HotFandomPostsAdapter(app, getActivity(), mBaseVModel, fandomBottomVModel);
            mHotFandomPostsAdapter.setData(hotPosts);
            FullyLinearLayoutManager laManager = new FullyLinearLayoutManager(getActivity(), 0);
            laManager.setOrientation(LinearLayoutManager.VERTICAL);
            home_page_hot_conversation.setLayoutManager(laManager);
            home_page_hot_conversation.setAdapter(mHotFandomPostsAdapter);
        }
        empty_layout.hideAll();
    }

    private void initViewPager() {
        recommonded_pager = (ViewPager) mHomePageView.findViewById(R.id.recommonded_pager);
        int w = DisplayUtils.getScreenWidth(getActivity());
        recommonded_pager_root = (RelativeLayout) mHomePageView.findViewById(R.id.recommonded_pager_root);
        recommonded_pager_root.getLayoutParams().width = w;
        // The banner keeps a 750:398 ratio using integer math. Multiplying before dividing keeps
        // precision: a 1080 px screen gives 1080 * 398 / 750 = 573 px.
        recommonded_pager_root.getLayoutParams().height = (w * 398 / 750);
        mHomePageView.findViewById(R.id.recommonded_pager_root).requestLayout();
        pageAdapter = new TopViewPageAdapter(getActivity(), app);
        recommonded_pager.setAdapter(pageAdapter);
        recommonded_indicator = (LinePageIndicator) mHomePageView.findViewById(R.id.recommonded_indicator);
        // While a finger is down or moving on the banner, pull-to-refresh is disabled so a
        // horizontal swipe is not read as a pull-down. It is re-enabled on UP or CANCEL. Returning
        // false lets the pager still handle the event.
        recommonded_pager.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        home_page_swipe_ly.setEnabled(false);
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        home_page_swipe_ly.setEnabled(true);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        home_page_swipe_ly.setEnabled(false);
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public void onCloudPush() {
        // Same unread check as onResume, run when a push message arrives.
        if (null != main_side_bar_msg_cirle) {
            main_side_bar_msg_cirle.setVisibility(MessageDbManager.getInstance(getActivity()).hasUnreadMessage(app.getLoginUserId())
                    ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops push callbacks to this fragment after it is destroyed.
        VpCloudPushMessageReceiver.removeCloudPushListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()
                ) {
            case R.id.hot_play_get_more:
                PlayPageFragment playPageFragment = new PlayPageFragment();
                // A failed cast here is swallowed so the HomeNavigationActivity route below still
                // runs. That second route rethrows a failed cast.
                try {
                    ((JumpToHotPlayPage) getActivity()).jumpPage(playPageFragment);
                } catch (ClassCastException e) {
                }
                try {
                    HomeNavigationActivity jumpRandomActivity = (HomeNavigationActivity) getActivity();
                    if (null != jumpRandomActivity) {
                        jumpRandomActivity.jumpPage(playPageFragment);
                    }
                } catch (ClassCastException e) {
                    throw new ClassCastException(" must implement OnHeadlineSelectedListener");
                }
                break;

            default:
                break;
        }
    }

    private JumpToHotPlayPage jumpToHotPlayPage;

    public void setJumpToHotPlayPage(JumpToHotPlayPage jumpToHotPlayPage) {
        this.jumpToHotPlayPage = jumpToHotPlayPage;
    }

    public interface JumpToHotPlayPage {
        public void jumpPage(Fragment fragment);
    }

    //点击事件
    private class MyItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes into hotBarList, which setData keeps in step with the adapter's
            // data.
            String hot_bars_id = hotBarList.get(position).getId();
            ActivityNavigator.openFandomHomepage(getActivity(), hot_bars_id);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The local receiver lives from onActivityCreated to onDetach.
        registerDeleteSuccessReceiver();
    }


    @Override
    public void onDetach() {
        super.onDetach();
        unRegisterDeleteSuccessReceiver();
    }

    /**
     * 注册广播
     */
    public void registerDeleteSuccessReceiver() {
        // The null check makes registration run only once until unRegisterDeleteSuccessReceiver
        // clears the field.
        if (updateListBroadcastReceiver == null && getActivity() != null) {
            updateListBroadcastReceiver = new UpdateListBroadcastReceiver();
            IntentFilter intentFilter = new IntentFilter("action_delete_success");
            LocalBroadcastManager.getInstance(getActivity())
                    .registerReceiver(updateListBroadcastReceiver, intentFilter);
        }
    }

    private void unRegisterDeleteSuccessReceiver() {
        if (updateListBroadcastReceiver != null && getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity())
                    .unregisterReceiver(updateListBroadcastReceiver);
            // The field is cleared so a later call to registerDeleteSuccessReceiver can register
            // again.
            updateListBroadcastReceiver = null;
        }
    }

    /**
     * 更新数据
     *
     * @param isDeleted 是否删除更新
     * @param bodyItem  模型
     */
    public void updateDataList(boolean isDeleted, FansPostModel.BodyItem bodyItem) {
        // The adapter's list is edited in place and then the adapter is notified.
        List<FansPostModel.BodyItem> bodyItemList = mHotFandomPostsAdapter.getData();
        // Nothing to update while the adapter holds no posts.
        if (bodyItemList == null || bodyItemList.isEmpty()) {
            return;
        }
        if (isDeleted) {// 删除状态发生改变
            for (FansPostModel.BodyItem bodyItemRes : bodyItemList) {
                if (TextUtils.equals(bodyItemRes.getId(), bodyItem.getId())) {
                    // Break right after removing: going on with the for-each after a remove would
                    // throw ConcurrentModificationException. Only the first post with a matching
                    // id is removed.
                    bodyItemList.remove(bodyItemRes);
                    mHotFandomPostsAdapter.notifyDataSetChanged();
                    // 当前列表是否有数据,无数据则显示空页面
                    if (mHotFandomPostsAdapter.getData() == null || mHotFandomPostsAdapter.getData().isEmpty()) {
                        empty_layout.showEmpty();
                    }
                    break;
                }
            }
        } else {
            // For an update, the matching post is swapped in at the same index so its list
            // position does not change.
            for (int i = 0; i < bodyItemList.size(); i++) {
                if (TextUtils.equals(bodyItemList.get(i).getId(), bodyItem.getId())) {
                    bodyItemList.remove(bodyItemList.get(i));
                    bodyItemList.add(i, bodyItem);
                }
            }
            // The new follow state is copied to every post by the same poster, not only the edited
            // post.
            for (int i = 0; i < bodyItemList.size(); i++) {
                if (TextUtils.equals(bodyItemList.get(i).getPoster(), bodyItem.getPoster())) {
                    bodyItemList.get(i).getPoster_info()
                            .setIs_followers(bodyItem.getPoster_info().getIs_followers());
                }
            }
            mHotFandomPostsAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 广播接受者
     */
    public class UpdateListBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive before the first data load, when the adapter or list is still
            // null, are ignored.
            if (mHotFandomPostsAdapter == null || hotPostsList == null) {
                return;
            }
            // Only broadcasts carrying a post_item are handled. is_delete_post defaults to false,
            // which treats the broadcast as an update.
            if (intent.getSerializableExtra("post_item") != null) {
                // 是否删除操作
                boolean is_delete_post = intent.getBooleanExtra("is_delete_post", false);
                FansPostModel.BodyItem bodyItem = (FansPostModel.BodyItem) intent.getSerializableExtra("post_item");
                updateDataList(is_delete_post, bodyItem);
            }
        }
    }
}
