/*
 * Shows a paged discovery list under a fixed title with a custom pull-to-refresh header, load-more
 * paging and a daily sign-in entry. FindVModel handles page loads and sign-in, and every result
 * returns to resovleListenerEvent, which first ends both loading indicators and then dispatches.
 * curpage is set to 1 on refresh, raised by load-more and lowered again when a later page fails.
 * Entry clicks send one analytics event each and open their page, routing logged-out users through
 * login with request codes that onActivityResult completes.
 */
package com.evveno.vipiao.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.log.Log;
import com.umeng.analytics.MobclickAgent;
import com.evveno.vipiao.R;
import com.evveno.vipiao.activity.CommonActivity;
import com.evveno.vipiao.activity.LoginNewActivity;
import com.evveno.vipiao.adapter.FindPageAdapter;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.FindPageModel;
import com.evveno.vipiao.model.FindSignModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.FindVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.loadmoreview.MyLoadMoreRecycleView;
import com.evveno.widget.recyclerview.NoAlphaItemAnimator;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FindFragment extends BaseFragment implements View.OnClickListener, ViewBinderListener {

    /**
     * Set in onAttach and used to build the header, adapter, custom toast and intents.
     */
    Context mContext;
    private PtrFrameLayout swipe_ly;
    private TextView tv_center_common_title;
    private MyLoadMoreRecycleView recycleView;

    private FindPageModel model;
    private FindVModel vmodel;

    /**
     * One-based page number; pageSize is sent with each request and also used to work out the page
     * count.
     */
    private int curpage = 1;
    private int pageSize = 10;

    private FindPageAdapter adapter;

    private EmptyLayout mEmptyLayout;
    /**
     * Reused for every analytics event and cleared first, so each event carries exactly one key.
     */
    Map<String, String> map_ekv = new HashMap<>();

    private View root;
    /**
     * Local sign-in state: refreshed from the view model on each page load and set on a successful
     * sign-in.
     */
    boolean hasSign = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mContext = activity;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        root = inflater.inflate(R.layout.fragment_find_page_layout, container, false);

        vmodel = new FindVModel();
        vmodel.setListener(this);

        initView();
        return root;
    }

    private void initView() {

        tv_center_common_title = (TextView) root.findViewById(R.id.tv_center_common_title);
        tv_center_common_title.setVisibility(View.VISIBLE);
        tv_center_common_title.setText("\u5e7f\u573a");
        swipe_ly = (PtrFrameLayout) root.findViewById(R.id.swipe_ly);
        // The refresh header stays visible for at least 1000 ms even if the data returns sooner.
        swipe_ly.setLoadingMinTime(1000);
        swipe_ly.setEnabledNextPtrAtOnce(true);
        VipiaoHeader header = new VipiaoHeader(mContext);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        // The header is both installed as the view and registered as a UI handler so it follows
        // the pull and refresh states.
        header.setPtrFrameLayout(swipe_ly);
        swipe_ly.setHeaderView(header);
        swipe_ly.addPtrUIHandler(header);
        swipe_ly.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadData();
            }
        });


        recycleView = (MyLoadMoreRecycleView) root.findViewById(R.id.active_recycler_view);
        adapter = new FindPageAdapter(mContext);
        adapter.setOnFindPageItemClickListener(listener);
        LinearLayoutManager manager = new LinearLayoutManager(recycleView.getContext());
        recycleView.setItemAnimator(new NoAlphaItemAnimator());
        recycleView.setLayoutManager(manager);
        recycleView.setAdapter(adapter);
        // Load-more requests a page only while the adapter reports more, a flag kept by updateData
        // and updateFootView.
        recycleView.setOnLoadMoreListener(manager, adapter, new MyLoadMoreRecycleView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                if (adapter.isHasMore()) {
                    getMoreData();
                }
            }
        });

        mEmptyLayout = (EmptyLayout) root.findViewById(R.id.empty_layout);
        mEmptyLayout.setErrorOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        mEmptyLayout.setEmptyOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                loadData();
            }
        });
        // The first load starts with the loading view shown; its result or failure replaces that
        // view.
        mEmptyLayout.showLoading();
        loadData();
    }

    /**
     * Resets to page 1 so the result replaces the list instead of appending.
     */
    private void loadData() {
        curpage = 1;
        vmodel.getFindData(curpage, pageSize);
    }

    /**
     * The page number is raised before the request; a failure lowers it again so the next
     * load-more retries the same page.
     */
    public void getMoreData() {
        curpage++;
        vmodel.getFindData(curpage, pageSize);
    }

    /**
     * 签到
     */
    public void userSign() {
        vmodel.userSign();
    }

    /**
     * On a page result the sign state is refreshed, then page 1 replaces the list and later pages
     * append before the page count is checked; with no list, page 1 shows the empty view and
     * returns, while a later page ends paging.
     */
    private void updateData() {
        hasSign = vmodel.hasSign();
        adapter.setHasSign(vmodel.hasSign());

        if (vmodel.getFindBeanList() != null) {
            List<FindPageModel.DataBeanX.FindListBean.DataBean> temp = model.getData().getFind_list().getData();
            if (curpage == 1) {
                adapter.setData(temp);
            } else {
                adapter.addData(temp);
            }
            updateFootView();
        } else {
            if (curpage == 1) {
                adapter.setData(null);
                mEmptyLayout.showEmpty();
                return;
            } else {
                adapter.setHasMore(false);
            }
        }
        mEmptyLayout.hideAll();
    }

    public void updateFootView() {
        FindPageModel.DataBeanX.FindListBean temp = vmodel.getFindList();
        int allpage = 0;
        if (temp != null) {
            // Rounds the total up to whole pages, e.g. total 25 gives 25 / 10 + 1 = 3 pages and
            // total 20 gives 2; a missing list leaves 0, so paging stops.
            if (temp.getTotal() % pageSize == 0) {
                allpage = temp.getTotal() / pageSize;
            } else {
                allpage = temp.getTotal() / pageSize + 1;
            }
        }
        // Paging stops once the current page reaches the last one, e.g. curpage 3 of 3 sets
        // hasMore false.
        if (allpage <= curpage) {
            adapter.setHasMore(false);
        } else {
            adapter.setHasMore(true);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void resovleListenerEvent(int action, Object Object) {
        // Both indicators end on every event, sign-in results included, so neither can stay stuck
        // after a response.
        swipe_ly.refreshComplete();
        recycleView.setIsLoadingMore(false);
        switch (action) {
            case FindVModel.FIND_REQUEST_SUCC:
                model = (FindPageModel) Object;
                updateData();
                break;
            case FindVModel.FIND_SIGN_SUCC:
                hasSign = true;
                adapter.setHasSign(true);
                final FindSignModel m = (FindSignModel) Object;
                Log.d("myq", "qiandao:" + m.toString());
                // The awarded point value fills both texts of the custom toast.
                customerToastShow(mContext, m.getData().getPoint_value() + "", "\u6bcf\u65e5\u7b7e\u5230+" + m.getData().getPoint_value() + "\u79ef\u5206");
                break;
            case FindVModel.FIND_REQUEST_FAIL:
                // A failed later page only rolls back the page number; a failed first page shows
                // the empty view, whose click reloads.
                if (curpage > 1) {
                    curpage--;
                } else {
                    mEmptyLayout.showEmpty();
                }
                break;
            case FindVModel.FIND_SIGN_FAIL:
                // Sign-in failure resets the adapter's signed display while hasSign keeps its
                // previous value.
                adapter.setHasSign(false);
                ToastUtils.showShortToast(((ErrorModel) Object).getMessage());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 登录后进入积分商城
            case 111:
                // Code 111 continues to the points page and 113 to the idol page, each only when
                // login reported success.
                if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
                    ActivityNavigator.openJiFenCenter(getActivity());
                }
                break;
            // 登录后进入我的爱豆
            case 113:
                if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
                    ActivityNavigator.openStarPage(getActivity());
                }
                break;
            default:
                break;
        }
    }

    /**
     * 页面条目点击监听
     */

    FindPageAdapter.FindPageItemClickListener listener = new FindPageAdapter.FindPageItemClickListener() {
        //签到
        @Override
        public void onSign() {
            // The adapter shows the signed state before the request. hasSign changes on a page
            // load or a successful sign-in.
            adapter.setHasSign(true);
            map_ekv.clear();
            map_ekv.put("Find", "\u7b7e\u5230");
            MobclickAgent.onEvent(getActivity(), "Find", map_ekv);
            // An already signed user gets only a toast and no request is sent.
            if (hasSign == false) {
                userSign();
            } else {
                ToastUtils.showShortToast("\u4eca\u5929\u5df2\u7b7e\u5230\uff01");
            }
        }

        //我的爱豆
        @Override
        public void onMyIdol() {
            map_ekv.clear();
            map_ekv.put("Find", "\u6211\u7684\u7231\u8c46");
            MobclickAgent.onEvent(getActivity(), "Find", map_ekv);
            // A logged-in user opens the page directly; otherwise login is opened for a result
            // with code 113.
            if (app.isLogining()) {
                ActivityNavigator.openStarPage(getActivity());
            } else {
                ActivityNavigator.openLoginNewForFragmentResult(FindFragment.this, getActivity(), 113);
            }
        }

        //热门话题
        @Override
        public void onHotTopic() {
            map_ekv.clear();
            map_ekv.put("Find", "\u70ed\u95e8\u8bdd\u9898");
            MobclickAgent.onEvent(getActivity(), "Find", map_ekv);
            Intent intent = new Intent(mContext, CommonActivity.class);
            // The extra type_fragment with value 1 is the only data passed to CommonActivity.
            intent.putExtra("type_fragment", 1);
            mContext.startActivity(intent);
        }

        //积分商城
        @Override
        public void onJiFenMall() {
            map_ekv.clear();
            map_ekv.put("Find", "\u79ef\u5206\u5546\u57ce");
            MobclickAgent.onEvent(getActivity(), "Find", map_ekv);
            // Same login routing as the idol entry, using request code 111.
            if (app.isLogining()) {
                ActivityNavigator.openJiFenCenter(mContext);
            } else {
                ActivityNavigator.openLoginNewForFragmentResult(FindFragment.this, getActivity(), 111);
            }
        }

    };

    /**
     * 签到成功的提醒
     */
    public void customerToastShow(Context mContext, String jifennumbers, String jifenwenzhi) {
        // Builds a toast from a custom layout centred on screen and schedules the adapter
        // animation 3500 ms after posting, on the toast's root view.
        View toastRoot = View.inflate(mContext, R.layout.toast_xml, null);
        TextView textview = (TextView) toastRoot.findViewById(R.id.jifen_num);
        TextView textview_type_title = (TextView) toastRoot.findViewById(R.id.jifen_type_title);
        textview.setText(jifennumbers);
        textview_type_title.setText(jifenwenzhi);
        toastRoot.postDelayed(new Runnable() {
            @Override
            public void run() {
                adapter.startAnimation();
            }
        }, 3500);
        Toast toastStart = new Toast(mContext);
        toastStart.setGravity(Gravity.CENTER, 0, 0);
        toastStart.setDuration(Toast.LENGTH_LONG);
        toastStart.setView(toastRoot);
        toastStart.show();
    }
}
