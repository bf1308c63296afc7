/*
 * Shows the posts of one fan bar in a pull-to-refresh list with load-more paging, reading the bar
 * from the fragment arguments. FandomListVModel loads the posts, and it and FandomBottomVModel
 * report every result to resovleListenerEvent, which updates the shared adapter. The string
 * last_created_at is the paging cursor: getOrdersData empties it so the next result replaces the
 * list, and each non-empty page stores the cursor that getMoreOrdersData sends next. When the bar
 * name equals one fixed string, the hot-list request is used and notices are shown. Follow, like
 * and collection events change matching rows in place.
 */
package com.evveno.vipiao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.log.Log;
import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.FandomRecyclerViewAdapter;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.base.DemoLoadMoreView;
import com.evveno.vipiao.model.FansBarsModel;
import com.evveno.vipiao.model.FansHotPostModel;
import com.evveno.vipiao.model.FansPostModel;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.FandomBottomVModel;
import com.evveno.vipiao.viewmodel.FandomListVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.recyclerview.NoAlphaItemAnimator;

import java.util.List;

import library.PullToRefreshRecyclerView;

public class FandomListFragment extends BaseFragment implements ViewBinderListener {
    /*列表是否带有头部，带头部时条目位置要加1*/
    private boolean IsAddHeaderView = true;
    /**
     * Empty string when the argument item or its name is absent, but still null if the fragment
     * has no arguments at all; each equals check against the fixed name is written constant-first,
     * so null never throws there.
     */
    private String fansBarsName;
    private String fansBarsId;
    public FansBarsModel.BodyItem item;

    public EmptyLayout mEmptyLayout;

    private boolean isPrepared = false;
    /**
     * Paging cursor: blank means the next successful result is a first page (replace), non-blank
     * means it is appended; only a non-empty post page advances it.
     */
    private String last_created_at = "";
    private FandomRecyclerViewAdapter fandomRecyclerViewAdapter;
    private FandomListVModel mFandomListModel;
    public FandomBottomVModel fandomBottomVModel;

    private PullToRefreshRecyclerView mPtrrv;
    private RecyclerView mRecyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both view models use this fragment as listener, so list and bottom-bar results all
        // arrive in resovleListenerEvent.
        mFandomListModel = new FandomListVModel(app, getActivity());
        mFandomListModel.setListener(this);
        fandomBottomVModel = new FandomBottomVModel(app, getActivity());
        fandomBottomVModel.setListener(this);

        View view = inflateAndBind(R.layout.fandom_list_fragment, mFandomListModel);
        if (getArguments() != null) {
            // The cast throws if another Serializable type is stored under this key; id and name
            // fall back to empty strings so later requests never send null.
            item = (FansBarsModel.BodyItem) getArguments().getSerializable("fans_intent_bar_data");
            fansBarsId = item == null ? "" : item.getId() == null ? "" : item.getId();
            fansBarsName = item == null ? "" : item.getName() == null ? "" : item.getName();
        }

        mEmptyLayout = (EmptyLayout) view.findViewById(R.id.empty_layout);
        mEmptyLayout.setEmptyViewRes(R.layout.fandom_list_empty_layout);
        // Error and empty retries both show the loading view and reload from the first page, which
        // resets the cursor.
        mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyLayout.showLoading();
                getOrdersData();
            }
        });
        mEmptyLayout.setEmptyOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEmptyLayout.showLoading();
                getOrdersData();
            }
        });
        // Must run after the argument item is read, because the adapter receives the owner list,
        // bar id and bar name from it.
        findViews(view);

        return view;
    }

    private void findViews(View v) {

        mPtrrv = (PullToRefreshRecyclerView) v.findViewById(R.id.ptrrv);

        // Footer is built on the inner RecyclerView here but only attached once the paging
        // listener is set up.
        DemoLoadMoreView demoLoadMoreView = new DemoLoadMoreView(getActivity(), mPtrrv.getRecyclerView());
        demoLoadMoreView.setLoadmoreString("\u52a0\u8f7d\u66f4\u591a");
        demoLoadMoreView.setLoadMorePadding(0);

        mRecyclerView = mPtrrv.getRecyclerView();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
        mRecyclerView.setItemAnimator(new NoAlphaItemAnimator());

        fandomRecyclerViewAdapter = new FandomRecyclerViewAdapter(getActivity(), app, mFandomListModel, fandomBottomVModel);
        if (item != null) {
            fandomRecyclerViewAdapter.setOwnerList(item.getOwner());
        }
        fandomRecyclerViewAdapter.setFansBarsId(fansBarsId);
        // The header flag is forced on and then read back, so IsAddHeaderView matches the adapter
        // and list index i maps to adapter position i + 1.
        fandomRecyclerViewAdapter.setIsAddHeaderView(true);
        IsAddHeaderView = fandomRecyclerViewAdapter.getIsAddHeaderView();
        // Only the bar with this fixed name gets the extra bar-name row, matching the hot-list
        // branch in the request methods.
        if ("\u70ed\u95e8".equals(fansBarsName)) {
            fandomRecyclerViewAdapter.setIsAddBarNameItem(true);
        }
        fandomRecyclerViewAdapter.setFansBarsName(fansBarsName);

        mPtrrv.setAdapter(fandomRecyclerViewAdapter);
        isPrepared = true;
        // The first load starts before the refresh and paging listeners are registered; its result
        // arrives asynchronously through resovleListenerEvent.
        mEmptyLayout.showLoading();
        getOrdersData();
        mPtrrv.setSwipeEnable(true);
        mPtrrv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mPtrrv.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                getMoreOrdersData();
            }
        });
        mPtrrv.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getOrdersData();
            }
        });
        mPtrrv.setLoadMoreFooter(demoLoadMoreView);
        mPtrrv.onFinishLoading(true, false);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view so the flag is true only while the list built in findViews exists.
        isPrepared = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Request code 3 reloads from the first page, and only when the launched activity
            // returned RESULT_OK.
            case 3:
                if (getActivity().RESULT_OK == resultCode) {
                    Log.d("getFandom", "1");
                    getOrdersData();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void resovleListenerEvent(int action, Object data) {
        // Results that arrive after the fragment is detached are dropped, because the toasts and
        // views below need an activity.
        if (getActivity() == null) {
            return;
        }
        // This is the adapter's own list, so the follow, like and collection cases below change
        // rows in place and then only notify.
        final List<FansPostModel.BodyItem> fandomList = fandomRecyclerViewAdapter.getData();
        switch (action) {
            // 帖子列表加载成功
            case FandomListVModel.FANDOM_LIST:
                List<FansPostModel.BodyItem> bodyItem = mFandomListModel.getListPosts();
                // For the fixed-name bar, notices are replaced on every list result, even when the
                // post page itself is empty.
                if ("\u70ed\u95e8".equals(fansBarsName)) {
                    List<FansHotPostModel.NoticeItem> noticeItems = mFandomListModel.getListNotices();
                    fandomRecyclerViewAdapter.setNoticeItemList(noticeItems);

                    fandomRecyclerViewAdapter.setIsFlushNotice(mFandomListModel.IsFlushNotice());
                    fandomRecyclerViewAdapter.notifyDataSetChanged();
                }

                if (bodyItem != null && !bodyItem.isEmpty()) {
                    Log.d("getFandom", "Ok");
                    Log.d("getFandom", bodyItem.size() + "");
                    // A blank cursor means a refresh or first load: the data is replaced and the
                    // swipe spinner stopped; otherwise the page is appended.
                    if (TextHelper.isBlank(last_created_at)) {
                        Log.d("getFandom", "set");
                        fandomRecyclerViewAdapter.setData(bodyItem);
                        mPtrrv.setOnRefreshComplete();
                    } else {
                        Log.d("getFandom", "add");

                        fandomRecyclerViewAdapter.addDatas(bodyItem);
                    }
                    /**
                     * 请求数据成功后更新最后一条的时间，用于加载更多
                     */
                    last_created_at = (String) data;

                    Log.d("getFandom", last_created_at);

                    Log.d("getFandom", fandomRecyclerViewAdapter.getData().size() + "");

                    fandomRecyclerViewAdapter.notifyDataSetChanged();
                    fandomRecyclerViewAdapter.setHasMore(true);
                    mPtrrv.onFinishLoading(true, false);

                    mEmptyLayout.hideAll();

                    // Fetches the next page at once while five or fewer posts are shown; for
                    // example a first page of 3 posts triggers another request, and this repeats
                    // until the total exceeds 5 or an empty page ends paging.
                    if (fandomRecyclerViewAdapter.getData().size() <= 5) {
                        getMoreOrdersData();
                    }

                } else {
                    // 如果没有数据
                    // 非第一次加载更多时，就设置hasMore为false
                    if (!TextHelper.isBlank(last_created_at)) {
                        fandomRecyclerViewAdapter.setHasMore(false);
                        mPtrrv.onFinishLoading(false, false);
                    } else {
                        Log.d("getFandom", "empty");
                        fandomRecyclerViewAdapter.setData(null);
                        fandomRecyclerViewAdapter.setHasMore(true);
                        fandomRecyclerViewAdapter.notifyDataSetChanged();
                        mPtrrv.setOnRefreshComplete();
                        mEmptyLayout.showEmpty();
                    }
                }
                break;
            // 加载失败
            case FandomListVModel.FANDOM_LIST_ERRO:
                // The error message arrives as the data string; the error view only replaces the
                // list when no page has loaded yet, so rows already shown stay visible.
                Toast.makeText(getActivity(), (String) data, Toast.LENGTH_LONG).show();
                mPtrrv.setOnRefreshComplete();
                mPtrrv.onFinishLoading(true, false);
                if (TextHelper.isBlank(last_created_at)) {
                    mEmptyLayout.showError();
                }
                break;
            case -103:
                fandomRecyclerViewAdapter.notifyDataSetChanged();
                Toast.makeText(getActivity(), (String) data, Toast.LENGTH_LONG).show();
                break;
            // 关注成功
            case 101:
                // A poster can own several rows, so every post whose poster equals the given user
                // id is marked followed, not just the first.
                for (int i = 0; i < fandomList.size(); i++) {
                    if (TextUtils.equals(fandomList.get(i).getPoster(), (String) data)) {
                        fandomList.get(i).getPoster_info().setIs_followers(1);
                        fandomRecyclerViewAdapter.notifyDataSetChanged();
                    }
                }
                break;
            // 取消关注成功
            case 102:
                for (int i = 0; i < fandomList.size(); i++) {
                    if (TextUtils.equals(fandomList.get(i).getPoster(), (String) data)) {
                        fandomList.get(i).getPoster_info().setIs_followers(0);
                        fandomRecyclerViewAdapter.notifyDataSetChanged();
                    }
                }
                break;
            // 点赞成功
            case 103:
                // Likes match by post id; the count goes up by one and only that row is redrawn,
                // e.g. list index 2 redraws adapter position 3 when the header is present.
                for (int i = 0; i < fandomList.size(); i++) {
                    if (TextUtils.equals(fandomList.get(i).getId(), (String) data)) {
                        fandomList.get(i).setIs_lauds(1);
                        fandomList.get(i).setLauds(fandomList.get(i).getLauds() + 1);
                        if (IsAddHeaderView) {
                            fandomRecyclerViewAdapter.notifyItemChanged(i + 1);
                        } else {
                            fandomRecyclerViewAdapter.notifyItemChanged(i);
                        }
                    }
                }
                break;
            // 取消点赞成功
            case 104:
                for (int i = 0; i < fandomList.size(); i++) {
                    if (TextUtils.equals(fandomList.get(i).getId(), (String) data)) {
                        fandomList.get(i).setIs_lauds(0);
                        // Mirror of the like case: clears the flag and lowers the count by one.
                        fandomList.get(i).setLauds(fandomList.get(i).getLauds() - 1);
                        if (IsAddHeaderView) {
                            fandomRecyclerViewAdapter.notifyItemChanged(i + 1);
                        } else {
                            fandomRecyclerViewAdapter.notifyItemChanged(i);
                        }
                    }
                }
                break;
            // 收藏成功
            case 105:
                // Collection state has no counter, so only the flag changes before the row is
                // redrawn.
                for (int i = 0; i < fandomList.size(); i++) {
                    if (TextUtils.equals(fandomList.get(i).getId(), (String) data)) {
                        fandomList.get(i).setIs_collection(1);
                        if (IsAddHeaderView) {
                            fandomRecyclerViewAdapter.notifyItemChanged(i + 1);
                        } else {
                            fandomRecyclerViewAdapter.notifyItemChanged(i);
                        }
                    }
                }
                break;
            // 取消收藏成功
            case 106:

                for (int i = 0; i < fandomList.size(); i++) {
                    if (TextUtils.equals(fandomList.get(i).getId(), (String) data)) {
                        fandomList.get(i).setIs_collection(0);
                        if (IsAddHeaderView) {
                            fandomRecyclerViewAdapter.notifyItemChanged(i + 1);
                        } else {
                            fandomRecyclerViewAdapter.notifyItemChanged(i);
                        }
                    }
                }
                break;
            // This failure code only redraws the list from its current data, with no message.
            case -104:
                fandomRecyclerViewAdapter.notifyDataSetChanged();
                break;
            // These failure codes only show the message passed as data.
            case -106:
            case -105:
            case -101:
                Toast.makeText(getActivity(), (String) data, Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }

    }

    /**
     * 获取粉巴的帖子数据（从第一页开始）
     */
    public void getOrdersData() {
        // The fixed-name bar is requested without a login check; other bars are requested only
        // when a logged-in user id exists, otherwise nothing is sent and the cursor is left as it
        // was.
        if ("\u70ed\u95e8".equals(fansBarsName)) {
            last_created_at = "";
            mFandomListModel.getHotFandomList(last_created_at);
        } else {
            if (app != null && app.getLoginUserId() != null) {
                last_created_at = "";
                mFandomListModel.getFandomList(fansBarsId, last_created_at);
            }
        }
    }

    /**
     * With isDeleate the post with the same id is removed and the empty view shown if none remain;
     * otherwise the matching post is replaced by the given item and its poster's follow state is
     * copied to every post by that poster.
     */
    public void updateDataList(boolean isDeleate, FansPostModel.BodyItem item) {
        List<FansPostModel.BodyItem> data = fandomRecyclerViewAdapter.getData();
        // Nothing is loaded yet, so there is no row to update.
        if (data == null || data.isEmpty()) {
            return;
        }
        if (isDeleate) {
            for (FansPostModel.BodyItem tempItem : data) {
                if (TextUtils.equals(tempItem.getId(), item.getId())) {
                    data.remove(tempItem);
                    fandomRecyclerViewAdapter.notifyDataSetChanged();
                    if (fandomRecyclerViewAdapter.getData() == null || fandomRecyclerViewAdapter.getData().isEmpty()) {
                        mEmptyLayout.showEmpty();
                    }
                    // Stops right after the removal; continuing the for-each loop over a list that
                    // was just changed would throw ConcurrentModificationException.
                    break;
                }
            }
        } else {
            for (int i = 0; i < data.size(); i++) {
                if (TextUtils.equals(data.get(i).getId(), item.getId())) {
                    // Removing and reinserting at the same index keeps the replaced post in its
                    // place.
                    data.remove(data.get(i));
                    data.add(i, item);
                }
            }
            for (int i = 0; i < data.size(); i++) {
                if (TextUtils.equals(data.get(i).getPoster(), item.getPoster())) {
                    data.get(i).getPoster_info().setIs_followers(item.getPoster_info().getIs_followers());
                }
            }

            fandomRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 加载更多帖子
     */
    public void getMoreOrdersData() {
        // Sends the current cursor unchanged and, unlike getOrdersData, makes no login check.
        if ("\u70ed\u95e8".equals(fansBarsName)) {
            mFandomListModel.getHotFandomList(last_created_at);
        } else {
            mFandomListModel.getFandomList(fansBarsId, last_created_at);
        }
    }
}
