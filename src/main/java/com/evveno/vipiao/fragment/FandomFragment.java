/*
 * Shows a tabbed set of followed fandom bars, each tab a FandomListFragment page. onCreateView
 * asks FandomBarsVModel for the follow list, and the answer comes back through
 * resovleListenerEvent. That callback passes the bars to updateTabData, which rebuilds the pager
 * adapter and the tabs, with a "热门" tab placed first. Clicks open posting, messages or the
 * follow-list screen, sending the user through login first when not logged in. onActivityResult
 * then reloads the tabs or refreshes the current page. tabTitle and submitTitle carry a tab name
 * across these round trips so that the matching tab is selected again after the rebuild.
 */
package com.evveno.vipiao.fragment;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.log.Log;
import com.android.textutil.TextHelper;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.activity.CommentMessageActivity;
import com.evveno.vipiao.activity.FandomFollowListActivity;
import com.evveno.vipiao.activity.HomeNavigationActivity;
import com.evveno.vipiao.activity.LoginNewActivity;
import com.evveno.vipiao.activity.cameraactivity.PostForumsActivity;
import com.evveno.vipiao.adapter.FragmentAdapter;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.model.FansBarsModel;
import com.evveno.vipiao.model.FansPostModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.FandomBarsVModel;
import com.evveno.widget.emptyview.EmptyLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p/>
 * desc : 圈子
 */

public class FandomFragment extends BaseFragment implements
        ViewPager.OnPageChangeListener, View.OnClickListener,
        ViewBinderListener {
    private ViewPager mViewPager;
    private FragmentAdapter fragmentAdapter;
    private View root;
    private TabLayout mTabLayout;
    UpdateListBroadcastReceiver updateListBroadcastReceiver;
    public EmptyLayout mEmptyLayout;
    private RelativeLayout common_title_back_rl;//后退按钮
    /**
     * Passed to getFandomFollowList. It is set only when the arguments carry SUBMIT_TITLE and
     * stays null otherwise.
     */
    private String intent_bar_id;//id
    private FandomBarsVModel fandomBarsVModel;
    //后退时需要判断是哪个界面，然后选中哪个界面
    public String tabTitle;
    /**
     * Tab name to select after the next tab rebuild. It comes from the arguments or from the
     * posting screen's result (request 4) and is cleared once that tab is selected.
     */
    public String submitTitle;
    /**
     * Request codes 100 and 101 mark which action to resume after login; the codes 2, 3 and 4 are
     * used inline in onClick and onActivityResult.
     */
    public static int LOGIN_REQUEST_BLOG = 100; //跳转Login请求发帖界面表示Code
    public static int LOGIN_REQUEST_FANDOM_MSG = LOGIN_REQUEST_BLOG + 1; //跳转Login请求消息界面表示Code
    /**
     * Reused for every analytics event and cleared before each put, so each event carries exactly
     * one "Fandom" entry.
     */
    Map<String, String> map_ekv = new HashMap<>();
    private HomeNavigationActivity homeNavigationActivity;
    private TextView comment_msg_sign;
    private ImageView main_side_bar_msg;

    @Override
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getActivity() instanceof HomeNavigationActivity) {
            homeNavigationActivity = (HomeNavigationActivity) getActivity();
        }
        // The listener is set here, before getTitleTabData sends the first request, so the reply
        // reaches resovleListenerEvent.
        fandomBarsVModel = new FandomBarsVModel(app, getActivity());
        fandomBarsVModel.setListener(this);
        root = inflater.inflate(R.layout.fandom_fragment, container, false);
        mViewPager = (ViewPager) root.findViewById(R.id.viewpager);
        common_title_back_rl = (RelativeLayout) root.findViewById(R.id.common_title_back_rl);
        common_title_back_rl.setOnClickListener(this);
        root.findViewById(R.id.fandom_add_tag).setOnClickListener(this);
        root.findViewById(R.id.create_blog).setOnClickListener(this);
        root.findViewById(R.id.fandom_msg).setOnClickListener(this);
        comment_msg_sign = (TextView) root.findViewById(R.id.comment_msg_sign);
        main_side_bar_msg = (ImageView) root.findViewById(R.id.main_side_bar_msg);
        comment_msg_sign.setVisibility(View.GONE);
        mEmptyLayout = (EmptyLayout) root.findViewById(R.id.empty_layout);
        // Loading stays visible until resovleListenerEvent hides everything or shows the error or
        // empty state.
        mEmptyLayout.showLoading();
        // Having arguments means the fragment runs as its own screen, so the back button is shown;
        // SUBMIT_TITLE inside them is optional.
        if (getArguments() != null) {
            if (getArguments().getString("SUBMIT_TITLE") != null) {
                submitTitle = getArguments().getString("SUBMIT_TITLE");
                intent_bar_id = getArguments().getString("bar_id");
            }
            common_title_back_rl.setVisibility(View.VISIBLE);
        } else
            common_title_back_rl.setVisibility(View.GONE);
        //获取导航栏标签数据,根据已关注id显示对应fragment
        getTitleTabData();
        // Retry on the error view sends the same follow-list request again and shows loading once
        // more.
        mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getTitleTabData();
                mEmptyLayout.showLoading();
            }
        });
        // Installs an adapter with no pages so the pager and tabs are wired up; updateTabData
        // replaces this adapter when the bars arrive.
        setupViewPager();
        return root;
    }

    //获取Tab数据，默认为关注id列表
    public void getTitleTabData() {
        fandomBarsVModel.getFandomFollowList(intent_bar_id);
    }

    /**
     * 获取该标题所在fragmentAdapter的位置
     */
    private int getCurrentPostion(String title) {
        // Returns the index of the first page whose adapter title equals title, or 0 when the
        // title is blank or not found, which falls back to the first tab. Example: pages "热门",
        // "A", "B" with title "B" give 2.
        if (!TextHelper.isBlank(title)) {
            for (int i = 0; i < fragmentAdapter.getCount(); ++i) {
                if (TextUtils.equals(title, fragmentAdapter.getPageTitle(i).toString())) {
                    com.android.log.Log.d("getFandom", i + "");
                    return i;
                }
            }
        }
        return 0;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i("requestCode:", requestCode + "---------" + resultCode);
        // Code 2 means the follow list was edited, so tabs reload. Code 4 means a post was made;
        // its bar title is kept so that tab is reselected. Code 3 refreshes only the visible page.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK)
                getTitleTabData();
        } else if (requestCode == 4) {
            if (resultCode == Activity.RESULT_OK) {
                submitTitle = data.getStringExtra("SUBMIT_TITLE");
                getTitleTabData();
            }
        } else if (requestCode == 3) {
            if (resultCode == Activity.RESULT_OK) {
                com.android.log.Log.d("getFandom", "0");
                // Every page built by updateTabData is a FandomListFragment, so the cast holds
                // once tabs have been loaded.
                FandomListFragment fragment = (FandomListFragment) fragmentAdapter
                        .getItem(mViewPager.getCurrentItem());
                fragment.getOrdersData();
            }
        } else if (requestCode == LOGIN_REQUEST_BLOG) {
            if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
                startActivityForResult(new Intent(
                        this.getActivity(), PostForumsActivity.class), 4);
            }
        } else if (requestCode == LOGIN_REQUEST_FANDOM_MSG) {
            if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
                startActivity(new Intent(
                        this.getActivity(), CommentMessageActivity.class));
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void setupViewPager() {
        // Set up the ViewPager with the sections adapter.
        mTabLayout = (TabLayout) root.findViewById(R.id.tabs);
        fragmentAdapter = new FragmentAdapter(getActivity()
                .getSupportFragmentManager(), mViewPager.getId());
        mViewPager.setAdapter(fragmentAdapter);
        mViewPager.setOnPageChangeListener(this);
        // Keeps one page on each side of the current page alive in the pager.
        mViewPager.setOffscreenPageLimit(1);
        // Set up the tabs.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    //Tab标题数据
    private void updateTabData(List<FansBarsModel.BodyItem> barList) {
        List<String> mTitles = new ArrayList<>();
        List<Fragment> mFragment = new ArrayList<>();
        // Old tabs are removed first, because the loop below adds one custom tab per page and tabs
        // would pile up across reloads.
        mTabLayout.removeAllTabs();
        mTabLayout.setPadding(0, 0, 0, 0);
        //添加“热门”数据
        FansBarsModel.BodyItem item = new FansBarsModel.BodyItem();
        item.setIs_added(1);
        item.setStatus(1);
        item.setId(barList.get(0).getId());
        item.setName("热门");
        barList.add(0, item);
        // Only bars with status 1 and is_added 1 become pages. Example: "热门" plus A(1,1), B(0,1)
        // and C(1,1) give the titles "热门", "A" and "C".
        for (FansBarsModel.BodyItem temp : barList) {
            if (temp.getStatus() == 1 && temp.getIs_added() == 1) {
                mTitles.add(temp.getName());
                FandomListFragment fandomListFragment = new FandomListFragment();
                Bundle bundle = new Bundle();
                // Each page receives its bar item through the arguments under
                // "fans_intent_bar_data".
                bundle.putSerializable("fans_intent_bar_data", temp);
                fandomListFragment.setArguments(bundle);
                mFragment.add(fandomListFragment);
                com.android.log.Log.d("getFandom", temp.toString());
                com.android.log.Log.d("getFandom", mTabLayout.getTabCount() + "");
            }
        }
        fragmentAdapter = new FragmentAdapter(getActivity()
                .getSupportFragmentManager(), mFragment, mTitles, mViewPager.getId());
        mViewPager.setAdapter(fragmentAdapter);
        // Iterate over all tabs and set the custom view
        for (FansBarsModel.BodyItem temp : barList) {
            if (temp.getStatus() == 1 && temp.getIs_added() == 1) {
                TextView tab = (TextView) LayoutInflater.from(getActivity())
                        .inflate(R.layout.fandom_tab_item, null);
                tab.setText(temp.getName());
                mTabLayout.addTab(mTabLayout.newTab().setCustomView(tab));
                com.android.log.Log.d("getFandom", temp.toString());
                com.android.log.Log.d("getFandom", mTabLayout.getTabCount() + "");
            }
        }
        // Selection is delayed 100 ms so the new tabs exist before getTabAt runs. The title is
        // cleared afterwards so later rebuilds do not select it again.
        if (!TextHelper.isBlank(tabTitle)) {
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    mTabLayout.getTabAt(getCurrentPostion(tabTitle))
                            .select();
                    tabTitle = "";
                }
            }.sendEmptyMessageDelayed(0, 100);
        }
        if (!TextHelper.isBlank(submitTitle)) {
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    super.handleMessage(msg);
                    mTabLayout.getTabAt(getCurrentPostion(submitTitle))
                            .select();
                    submitTitle = "";
                }
            }.sendEmptyMessageDelayed(0, 100);
        }
        fragmentAdapter.notifyDataSetChanged();
    }

    /**
     * 注册删除广播监听
     */
    public void registerDeleteSuccessReceiver() {
        // Registers at most once and only while attached, listening for the local
        // "action_delete_success" broadcast.
        if (updateListBroadcastReceiver == null
                && getActivity() != null) {
            updateListBroadcastReceiver = new UpdateListBroadcastReceiver();
            IntentFilter filter = new IntentFilter("action_delete_success");
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(updateListBroadcastReceiver, filter);
        }
    }

    /**
     * 注销删除广播监听
     */
    private void unRegisterDeleteSuccessReceiver() {
        if (updateListBroadcastReceiver != null
                && getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(updateListBroadcastReceiver);
            // Clearing the field allows registerDeleteSuccessReceiver to register again later.
            updateListBroadcastReceiver = null;
        }
    }


    /**
     * 删除广播接收类
     */
    public class UpdateListBroadcastReceiver extends
            BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Forwards the change only to the visible page. Nothing happens without a "post_item"
            // extra, and "is_delete_post" defaults to false.
            FandomListFragment fragment = (FandomListFragment) fragmentAdapter
                    .getItem(mViewPager.getCurrentItem());
            if (intent.getSerializableExtra("post_item") != null) {
                fragment.updateDataList(intent.getBooleanExtra("is_delete_post", false),
                        (FansPostModel.BodyItem) intent.getSerializableExtra("post_item"));
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_back_rl:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            case R.id.create_blog:
                map_ekv.clear();
                map_ekv.put("Fandom", "发帖");
                MobclickAgent.onEvent(getActivity(), "Fandom", map_ekv);
                // Logged-in users go straight to posting. Others go to login with
                // LOGIN_REQUEST_BLOG, and onActivityResult opens posting after a successful login.
                if (app.isLogining())
                    startActivityForResult(new Intent(
                            this.getActivity(), PostForumsActivity.class), 4);
                else {
                    ActivityNavigator.openLoginNewForFragmentResult(this, getActivity(), FandomFragment.LOGIN_REQUEST_BLOG);
                }
                break;
            case R.id.fandom_msg:
                map_ekv.clear();
                map_ekv.put("Fandom", "消息");
                MobclickAgent.onEvent(getActivity(), "Fandom", map_ekv);
                if (app.isLogining())
                    startActivity(new Intent(
                            this.getActivity(), CommentMessageActivity.class));
                else
                    ActivityNavigator.openLoginNewForFragmentResult(this, getActivity(), FandomFragment.LOGIN_REQUEST_FANDOM_MSG);
                break;
            case R.id.fandom_add_tag:
                map_ekv.clear();
                map_ekv.put("Fandom", "圈子加号");
                MobclickAgent.onEvent(getActivity(), "Fandom", map_ekv);
                Intent intent = new Intent(getActivity(), FandomFollowListActivity.class);
                // The current tab's title is saved so that when request 2 returns and the tabs
                // reload, updateTabData reselects the same bar.
                if (fragmentAdapter != null) {
                    tabTitle = fragmentAdapter.getPageTitle(mViewPager.getCurrentItem()).toString();
                }
                startActivityForResult(intent, 2);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Page selection only reports an analytics event; the page loads its own data.
        map_ekv.clear();
        map_ekv.put("Fandom", "圈子导航栏");
        MobclickAgent.onEvent(getActivity(), "Fandom", map_ekv);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void resovleListenerEvent(int action, Object obj) {
        // Callbacks that arrive after the fragment has left its activity are ignored. Action -1
        // means the request failed and action 1 carries the follow list.
        if (getActivity() != null) {
            switch (action) {
                case -1:
                    mEmptyLayout.showError();

                    break;
                case 1:   //获取关注Tab
                    FansBarsModel mModel = (FansBarsModel) obj;
                    if (mModel != null && mModel.getData() != null &&
                            mModel.getData().getBars() != null && !mModel.getData().getBars().isEmpty()) {
                        List<FansBarsModel.BodyItem> bodyItems = new ArrayList<>();
                        //获取status为1，is_added为1的数据
                        for (FansBarsModel.BodyItem temp : mModel.getData().getBars()) {
                            if (temp.getStatus() == 1 && temp.getIs_added() == 1) {
                                bodyItems.add(temp);
                            }
                        }
                        // The full bars list is passed on; updateTabData applies the status and
                        // is_added filter itself and adds the front tab.
                        updateTabData(mModel.getData().getBars());
                        mEmptyLayout.hideAll();
                    } else {
                        // Shown when the response has no data or the bar list is missing or empty,
                        // so updateTabData is never called with an empty list.
                        mEmptyLayout.showEmpty();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //获取评论消息记号是否有数据
    public void getCommentSign() {
        // Asks the view model for the comment-message flag; the answer comes back through the
        // listener callback.
        fandomBarsVModel.getCommentMsgSign();
    }
}
