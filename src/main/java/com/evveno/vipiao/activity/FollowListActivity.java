/*
 * Shows a paged list of the users that one user follows, loading each page through
 * FansFollowVModel and applying the results in resovleListenerEvent. onCreate wires both view
 * models to this activity, reads the user id from the intent, sets up the views and asks for page
 * 1. Pull-to-refresh, the empty and error retry taps, and reaching the list bottom all call the
 * same request, either with page reset to 1 or with page incremented. The page field is shared
 * state: the callbacks read it to choose between replacing the list, appending to it, or rolling
 * back a failed page. Follow and unfollow taps go through FandomBottomVModel, whose result events
 * edit mCustomersModelList and refresh the adapter in place.
 */
package com.evveno.vipiao.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.FansFollowAdapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.model.FansAndFollowModel;
import com.evveno.vipiao.model.PosterModel;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.FandomBottomVModel;
import com.evveno.vipiao.viewmodel.FansFollowVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.jazzlistview.RefreshListView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class FollowListActivity extends SwipeBaseFragmentActivity implements
        View.OnClickListener, ViewBinderListener, RefreshListView.OnScrollBottomCallBack {

    private FansFollowAdapter mAdapter;
    private RefreshListView mFollowListView;
    private PtrFrameLayout mSwipeRefreshLayout;
    private FansFollowVModel mFansFollowVModel;
    private FandomBottomVModel mFandomBottomVModel;
    private String mIntentUserId;
    /**
     * Page of the latest request. getFollowListData sets it to 1, upDragLoadMore increments it,
     * and a failed later page decrements it. Result callbacks read it to decide whether to replace
     * or append.
     */
    private int page = 1;
    /**
     * Rows asked for per request, and also the divisor updateFootView uses to count the total
     * number of pages.
     */
    private int page_size = 10;
    /**
     * Rows currently shown. Click handlers index into it with the view tag, so it must stay in the
     * adapter's order. It stays null until the first non-empty page arrives.
     */
    private List<PosterModel> mCustomersModelList;
    /**
     * Set to true by pull-to-refresh and never set back to false here. Once true, any later page-1
     * result reuses the existing adapter instead of building a new one.
     */
    public boolean isFlush;
    public EmptyLayout mEmptyLayout;
    RelativeLayout titleBackRl;
    ImageView titleBackBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFansFollowVModel = new FansFollowVModel();
        // Both view models report their results to resovleListenerEvent on this activity.
        mFansFollowVModel.setListener(this);
        mFandomBottomVModel = new FandomBottomVModel(app, this);
        mFandomBottomVModel.setListener(this);
        inflateAndBind(R.layout.activity_fans_follow_list, mFansFollowVModel);
        // The listed user's id is passed unchanged to every page request. It is also compared with
        // the logged-in user's id when an unfollow result arrives.
        mIntentUserId = getIntent().getStringExtra("follows_list_user_id");
        initView();
        // initView runs first so that every view the result callbacks touch is already assigned.
        getFollowListData();
    }

    private void initView() {
        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);
        mEmptyLayout.setEmptyViewRes(R.layout.follow_empty_layout);
        // Both the error view and the empty view retry the same way: show loading and reload from
        // page 1.
        mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyLayout.showLoading();
                getFollowListData();
            }
        });
        mEmptyLayout.setEmptyOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyLayout.showLoading();
                getFollowListData();
            }
        });
        mEmptyLayout.showLoading();
        mSwipeRefreshLayout = (PtrFrameLayout) findViewById(R.id.swipe_ly);
        // header
        mSwipeRefreshLayout.setLoadingMinTime(1000);
        mSwipeRefreshLayout.setEnabledNextPtrAtOnce(true);
        final VipiaoHeader header = new VipiaoHeader(this);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPtrFrameLayout(mSwipeRefreshLayout);
        mSwipeRefreshLayout.setHeaderView(header);
        mSwipeRefreshLayout.addPtrUIHandler(header);
        mSwipeRefreshLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Marks this load as a refresh, so the page-1 result updates the existing adapter.
                isFlush = true;
                getFollowListData();
            }
        });

        titleBackRl = (RelativeLayout) findViewById(R.id.common_title_back_rl);
        titleBackBtn = (ImageView) findViewById(R.id.common_title_back_btn);
        TextView titleTV = (TextView) findViewById(R.id.common_title_center_tv);
        titleTV.setText("关注的人");

        titleBackBtn.setVisibility(View.VISIBLE);
        // A tap on the back area reaches onClick, which finishes the activity.
        titleBackRl.setOnClickListener(this);

        mFollowListView = (RefreshListView) findViewById(R.id.list_view);
        // When the list is scrolled to its bottom, it calls upDragLoadMore.
        mFollowListView.setOnScrollBottomCallBack(this);
    }

    public void getFollowListData() {

        // Always restarts from page 1, so a refresh or retry drops any later pages already loaded.
        // The "0" argument is the same on every request.
        page = 1;
        mFansFollowVModel.getFansFollowListData(mIntentUserId, page, page_size, "0");
    }

    @Override
    public void upDragLoadMore() {
        // Increments page before sending, so the callback sees the new number. Example: page 2
        // becomes 3; if that request fails, the error branch sets it back to 2, and the next
        // scroll asks for page 3 again.
        page++;
        mFansFollowVModel.getFansFollowListData(mIntentUserId, page, page_size, "0");
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.fandom_header:
                // Reads the row position from the tapped view's tag and opens the profile of the
                // entry at that position in mCustomersModelList.
                int index2 = (Integer) v.getTag();
                ActivityNavigator.openPersonalHome(this,
                        mCustomersModelList.get(index2).getId());
                break;
            case R.id.fandom_follow:
                // The button's selected state picks the second argument: 0 when it is selected, 1
                // when it is not.
                if (v.isSelected()) {
                    int index =  (Integer) v.getTag();
                    mFandomBottomVModel.followAndCancelFandom(mCustomersModelList.get(index).getId(),
                            0);
                } else {
                    int index =  (Integer) v.getTag();
                    mFandomBottomVModel.followAndCancelFandom(mCustomersModelList.get(index).getId(),1);
            }
                break;
            case R.id.common_title_back_rl:
                finish();
                break;

        }
    }

    @Override
    public void resovleListenerEvent(int eventType, Object o) {
        switch (eventType) {
            case -102:
                // Codes -102 and -101 both show the payload string as a short toast.
                Toast.makeText(this, (String) o, Toast.LENGTH_SHORT).show();
                break;
            case -101:
                Toast.makeText(this, (String) o, Toast.LENGTH_SHORT).show();
                break;
            case FansFollowVModel.GET_FOLLOW_LIST_DATA_ERROR: // 错误
                // Both loading indicators are stopped first, whatever the page.
                mFollowListView.completeRefresh();
                mSwipeRefreshLayout.refreshComplete();
                // A failed later page only rolls back the counter and keeps the rows already
                // shown. A failed first page replaces the content with the error view.
                if (page > 1) {
                    page--;
                } else {
                    mEmptyLayout.showError();
                }
                break;
            case FansFollowVModel.GET_FOLLOW_LIST_DATA_SUCCESS: // 粉丝关注 获取数据
                // A null model, null data, a null customer list and an empty list are all treated
                // as "no rows".
                if ((o == null) || ((FansAndFollowModel) o).getData() == null
                        || ((FansAndFollowModel) o).getData().getCustomers() == null
                        || ((FansAndFollowModel) o).getData().getCustomers().size() <= 0) {
                    if (page == 1) {
                        mEmptyLayout.showEmpty();
                    } else {
                        // With a null model, updateFootView counts 0 pages, so it shows the
                        // nothing-more footer and turns off further loading.
                        updateFootView(null);
                    }
                } else {
                    if (page == 1) {// 第一页加载数据
                        // The first page replaces the whole list.
                        mCustomersModelList = ((FansAndFollowModel) o).getData()
                                .getCustomers();
                        // The adapter is reused only after a pull-to-refresh. A first load or a
                        // retry from the empty or error view creates a new adapter.
                        if (isFlush && mAdapter != null) {
                            mAdapter.setList(mCustomersModelList);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            mAdapter = new FansFollowAdapter(app, ((FansAndFollowModel) o)
                                    .getData().getCustomers(), this,this);
                            mFollowListView.setAdapter(mAdapter);
                        }
                    } else {
                        // Later pages are appended to the adapter's own list, and
                        // mCustomersModelList is pointed at that same list, so tag positions in
                        // onClick keep matching the rows.
                        List<PosterModel> fandomList = mAdapter.getList();
                        fandomList.addAll(((FansAndFollowModel) o).getData().getCustomers());
                        mCustomersModelList = fandomList;
                        mAdapter.setList(fandomList);
                        mAdapter.notifyDataSetChanged();
                    }
                    mEmptyLayout.hideAll();
                    // Recomputes the footer from the pagination total after every non-empty page.
                    updateFootView((FansAndFollowModel) o);
                }
                mSwipeRefreshLayout.refreshComplete();
                break;
            case 3: // 没有登录拦截
                // Opens login and shows the payload string as a toast.
                ActivityNavigator.openLoginNew(this);
                Toast.makeText(this, (String) o, Toast.LENGTH_SHORT).show();
                break;
            case 101: // 关注
                // The payload is a user id. Every entry with that id gets is_followers set to 1,
                // and the adapter is refreshed.
                for (int i = 0; i < mCustomersModelList.size(); i++) {
                    if (mCustomersModelList.get(i).getId().equals((String) o)) {
                        mCustomersModelList.get(i).setIs_followers(1);
                        mAdapter.setList(mCustomersModelList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 102: // 取消关注
                // Only the first entry whose id matches is handled, because of the break. When the
                // listed user is the logged-in user, the entry is queued for removal; otherwise it
                // stays with is_followers set to 0.
                List<PosterModel> cancelList = new ArrayList<>();
                for (int i = 0; i < mCustomersModelList.size(); i++) {
                    if (mCustomersModelList.get(i).getId().equals((String) o)) {
                        if(app.getLoginUserId().equals(mIntentUserId)){
                            cancelList.add(mCustomersModelList.get(i));
                        }else{
                            mCustomersModelList.get(i).setIs_followers(0);
                        }
                        break;
                    }
                }
                if(cancelList.size()>0){
                    // Removal happens after the loop, so the list is not changed while it is being
                    // walked.
                    mCustomersModelList.removeAll(cancelList);
                }

                // If the last entry was just removed, the adapter is cleared and the empty view is
                // shown.
                if (mCustomersModelList.isEmpty()) {
                    mAdapter.setList(null);
                    mAdapter.notifyDataSetChanged();
                    mEmptyLayout.showEmpty();
                } else {
                    mAdapter.setList(mCustomersModelList);
                    mAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    /**
     * 是否显示更多 底部视图
     *
     * @param model
     */
    public void updateFootView(FansAndFollowModel model) {
        // Total pages is total divided by page_size, rounded up. Example: total 25 with page_size
        // 10 gives 25 % 10 = 5, so 25 / 10 + 1 = 3 pages. With a null model, pages stays 0.
        int pages = 0;
        if (model != null) {
            if (model.getData().getPagination().getTotal() % page_size == 0) {
                pages = model.getData().getPagination().getTotal() / page_size;
            } else {
                pages = model.getData().getPagination().getTotal() / page_size + 1;
            }
        }
        // On the last page or beyond, it shows the nothing-more footer and turns off loading;
        // otherwise it shows the more footer and turns loading on. Example: page 3 of 3 stops
        // loading, page 2 of 3 keeps it on.
        if (pages <= page) {
            View moretView = LayoutInflater.from(this).inflate(
                    R.layout.nothing_foot_view, null);
            mFollowListView.setFootView(moretView);
            mFollowListView.setCanLoad(false);
        } else {
            View moretView = LayoutInflater.from(this).inflate(R.layout.more_foot_view,
                    null);
            mFollowListView.setFootView(moretView);
            mFollowListView.setCanLoad(true);
        }
    }
}
