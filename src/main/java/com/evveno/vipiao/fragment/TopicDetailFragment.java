/*
 * Shows one topic and its comment posts in a pull-to-refresh list, and handles sharing, posting,
 * liking and opening a comment. Requests go to a TopicDetailVModel, which answers through
 * resovleListenerEvent with a result code. On success, updateData pulls the topic header and the
 * post list from the view model into TopicDetailAdapter. Paging uses a cursor kept in
 * last_created_at: a blank cursor asks for the first page, and each response supplies the cursor
 * for the next request. Actions that need a signed-in user open the login screen first, and
 * posting is resumed in onActivityResult by request code.
 */
package com.evveno.vipiao.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.activity.FandomDetailsActivity;
import com.evveno.vipiao.activity.LoginNewActivity;
import com.evveno.vipiao.activity.cameraactivity.PostForumsActivity;
import com.evveno.vipiao.adapter.TopicDetailAdapter;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.model.ShareModel;
import com.evveno.vipiao.model.TopicDetailModel;
import com.evveno.vipiao.utils.ShareUtils;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.TopicDetailVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.loadmoreview.MyLoadMoreRecycleView;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;

import java.util.List;

/**
 * 话题详情
 */
public class TopicDetailFragment extends BaseFragment implements View.OnClickListener, ViewBinderListener {
    private View root;
    private MyLoadMoreRecycleView active_recycler_view;
    private PtrFrameLayout swipe_ly;
    /**
     * Request codes tell onActivityResult which startActivityForResult call a result belongs to;
     * only REQUEST_POST_FORUM and LOGIN_REQUEST_POST are acted on there.
     */
    private final int LOGIN_REQUEST_LIKE = 1;
    private final int REQUEST_POST_FORUM = 2;
    private final int LOGIN_REQUEST_COMMENT = 3;
    private final int LOGIN_REQUEST_POST = 4;

    private LinearLayoutManager mLayoutManager;
    private TopicDetailAdapter topicDetailAdapter;
    private EmptyLayout empty_layout;
    private String topic_id;
    /**
     * Paging cursor: "" asks for the first page, and after each successful load it holds the view
     * model's value for the next page; a blank value afterwards means there are no more pages.
     */
    private String last_created_at = "";
    private ImageView iv_post_forum;
    /**
     * Kept so the post button can pass the topic title; it stays null until the first successful
     * load, hence the null check when posting.
     */
    private TopicDetailModel.DataBean.TopicBean topicHeaderBean;
    private TopicDetailVModel vModel;
    Context mContext;
    //头部
    private ImageView btnBack;
    private TextView tv_center_common_title;
    /**
     * Last successful response; the share button reads the topic from it.
     */
    private TopicDetailModel model;
    private ImageView right_icon;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null && bundle.containsKey("topic_id")) {
            topic_id = bundle.getString("topic_id");
        }
        vModel = new TopicDetailVModel();
        vModel.setListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_topic_detail_layout, null);
        // initView runs before loadData so the views touched by resovleListenerEvent exist before
        // any response is handled.
        initView();
        loadData();
        return root;
    }

    private void initView() {
        tv_center_common_title = (TextView) root.findViewById(R.id.tv_center_common_title);
        tv_center_common_title.setText("话题详情");
        tv_center_common_title.setVisibility(View.VISIBLE);
        btnBack = (ImageView) root.findViewById(R.id.left_icon);
        btnBack.setOnClickListener(this);
        right_icon = (ImageView) root.findViewById(R.id.right_icon);
        right_icon.setOnClickListener(this);
        // Share stays disabled until the first successful load re-enables it in
        // resovleListenerEvent.
        right_icon.setClickable(false);
        swipe_ly = (PtrFrameLayout) root.findViewById(R.id.swipe_ly);
        // Keeps the refresh header visible for at least 1000 ms, even when the response comes back
        // sooner.
        swipe_ly.setLoadingMinTime(1000);
        swipe_ly.setEnabledNextPtrAtOnce(true);
        VipiaoHeader vipiaoHeader = new VipiaoHeader(mContext);
        vipiaoHeader.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        vipiaoHeader.setPtrFrameLayout(swipe_ly);
        swipe_ly.setHeaderView(vipiaoHeader);
        swipe_ly.addPtrUIHandler(vipiaoHeader);
        swipe_ly.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData();
            }
        });

        //内容RecycleView
        active_recycler_view = (MyLoadMoreRecycleView) root.findViewById(R.id.active_recycler_view);
        mLayoutManager = new LinearLayoutManager(active_recycler_view.getContext());
        topicDetailAdapter = new TopicDetailAdapter(mContext);
        topicDetailAdapter.setClickListener(this);
        active_recycler_view.setLayoutManager(mLayoutManager);
        active_recycler_view.setAdapter(topicDetailAdapter);
        active_recycler_view.setOnLoadMoreListener(mLayoutManager, topicDetailAdapter, new MyLoadMoreRecycleView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // The has-more flag is set by updateFootView from the latest cursor, so scrolling
                // to the end requests nothing once the cursor comes back blank.
                if (topicDetailAdapter.isHasMore()) {
                    getMoreData();
                }
            }
        });

        //底部
        iv_post_forum = (ImageView) root.findViewById(R.id.iv_post_forum);
        iv_post_forum.setOnClickListener(this);

        //空布局
        empty_layout = (EmptyLayout) root.findViewById(R.id.empty_layout);
        empty_layout.setErrorOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry on the error view shows the spinner again and reloads from the first
                // page.
                empty_layout.showLoading();
                loadData();
            }
        });
        //加载框
        empty_layout.showLoading();
    }

    private void loadData() {
        // Clearing the cursor makes updateData replace the list instead of appending to it.
        last_created_at = "";
        vModel.getTopicDetail(topic_id, last_created_at);
    }

    private void getMoreData() {
        // Uses the cursor stored by the previous successful response, so the result is appended.
        vModel.getTopicDetail(topic_id, last_created_at);
    }

    @Override
    public void resovleListenerEvent(int what, Object obj) {
        // Both the pull-to-refresh and the load-more indicators are stopped before dispatching, so
        // they end on success and failure alike.
        swipe_ly.refreshComplete();
        active_recycler_view.setIsLoadingMore(false);
        switch (what) {
            case TopicDetailVModel.GET_TOPIC_DETAIL_SUCC:
                model = (TopicDetailModel) obj;
                right_icon.setClickable(true);
                updateData();
                break;
            case TopicDetailVModel.GET_TOPIC_DETAIL_FAIL:
                // On failure obj carries the message string; the error layout then offers a retry.
                Toast.makeText(mContext, (String) obj, Toast.LENGTH_LONG).show();
                empty_layout.showError();
                break;
            case TopicDetailVModel.POST_LAUDS_FAIL:
                Toast.makeText(mContext, "点赞失败", Toast.LENGTH_LONG).show();
                break;
            case TopicDetailVModel.POST_LAUDS_SUCC:
                Toast.makeText(mContext, "点赞成功", Toast.LENGTH_LONG).show();
                // obj carries the liked post id; every matching item is marked liked and its count
                // is raised in place, e.g. lauds 4 becomes 5 with is_lauds 1, without reloading
                // the topic.
                for (int i = 0; i < topicDetailAdapter.getData().size(); i++) {
                    if (TextUtils.equals(topicDetailAdapter.getData().get(i).getId(), (String) obj)) {
                        topicDetailAdapter.getData().get(i).setIs_lauds(1);
                        topicDetailAdapter.getData().get(i).setLauds(topicDetailAdapter.getData().get(i).getLauds() + 1);
                        topicDetailAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Trace: a first load (cursor "") returning 10 posts calls setData, then stores the view
     * model's next cursor; if that cursor is non-blank, updateFootView turns load-more on. A later
     * load that returns no posts leaves the existing rows in place, and the has-more flag ends as
     * updateFootView decides from the new cursor.
     */
    private void updateData() {
        List<TopicDetailModel.DataBean.TopicCommentBean> list = vModel.getTopicPostList();
        topicHeaderBean = vModel.getTopicHeader();
        topicDetailAdapter.setTopicBean(topicHeaderBean);
        // An empty first page clears the adapter; an empty later page keeps the rows already
        // shown.
        if (list == null || list.isEmpty()) {
            if(TextHelper.isBlank(last_created_at)){
                topicDetailAdapter.setData(null);
                topicDetailAdapter.notifyDataSetChanged();
            } else {
                topicDetailAdapter.setHasMore(false);
            }
            // The cursor must be updated before updateFootView, which reads it.
            last_created_at = vModel.getlast_create_at();
            updateFootView(list);
        } else {
            if (TextHelper.isBlank(last_created_at)) {
                topicDetailAdapter.setData(list);
            } else {
                topicDetailAdapter.addData(list);
            }
            last_created_at = vModel.getlast_create_at();
            updateFootView(list);
        }
        topicDetailAdapter.notifyDataSetChanged();
        empty_layout.hideAll();
    }

    /**
     * Enables load-more only when the cursor from the latest response is non-blank.
     */
    public void updateFootView(List<TopicDetailModel.DataBean.TopicCommentBean> list) {
        if (TextHelper.isBlank(last_created_at))
            topicDetailAdapter.setHasMore(false);
        else {
            topicDetailAdapter.setHasMore(true);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.left_icon:
                getActivity().finish();
                break;
            case R.id.right_icon://分享
                TopicDetailModel.DataBean.TopicBean topicBean = null;
                // Sharing needs the topic from the last response; without it a toast is shown and
                // the screen closes.
                if (model != null && model.getData() != null && model.getData().getTopic() != null) {
                    topicBean = model.getData().getTopic();
                    // The share link is the mobile base URL plus a topicList page with the topic
                    // id as query parameter.
                    ShareModel shareModel = new ShareModel(topicBean.getTopic_title(), "小唯在等你，快来讨论吧", UrlConstants.mobileBaseUrl + "topicList.html?topic_id=" + topicBean.getTopic_id(), topicBean.getTopic_img());
                    shareModel.setShare_flag(7);
                    shareModel.setImgUrl(topicBean.getTopic_img());
                    shareModel.setShare_id(topicBean.getTopic_id());
                    new ShareUtils(mContext, shareModel).showNoLogin();
                } else {
                    ToastUtils.showShortToast("话题为空!!!");
                    getActivity().finish();
                }
                break;
            case R.id.iv_post_forum://发帖
                // Signed-out users are sent to login with LOGIN_REQUEST_POST, so onActivityResult
                // can open the post screen once login succeeds.
                if (app.isLogining()) {
                    intent = new Intent(getActivity(), PostForumsActivity.class);
                    intent.putExtra("fandomId", topic_id);
                    // An empty title is sent if the header has not loaded yet.
                    intent.putExtra("topic_title", topicHeaderBean == null ? "" : topicHeaderBean.getTopic_title());//话题的title
                    intent.putExtra("isForTopic", true);
                    startActivityForResult(intent, REQUEST_POST_FORUM);
                } else {
                    ActivityNavigator.openLoginNewForFragmentResult(TopicDetailFragment.this, getActivity(), LOGIN_REQUEST_POST);
                }
                break;
            case R.id.rl_like:
                if (app.isLogining()) {
                    // The row's tag holds its position, which is one more than the item's index in
                    // getData().
                    int position = (int) v.getTag();
                    TopicDetailModel.DataBean.TopicCommentBean item = topicDetailAdapter.getData().get(position - 1);
                    // An already liked post gets a toast and no request.
                    if (item.getIs_lauds() == 1) {
                        ToastUtils.showToast(mContext, "已经点过赞了");
                        return;
                    }
                    // The outcome comes back as POST_LAUDS_SUCC with the post id, or as
                    // POST_LAUDS_FAIL.
                    vModel.postLauds(item.getBar(), 1, item.getCreated_at(), item.getId());
                } else {
                    ActivityNavigator.openLoginNewForFragmentResult(TopicDetailFragment.this, getActivity(), LOGIN_REQUEST_LIKE);
                }
                break;
            case R.id.rl_comment:
                if (app.isLogining()) {
                    int position = (int) v.getTag();
                    TopicDetailModel.DataBean.TopicCommentBean item = topicDetailAdapter.getData().get(position - 1);
                    intent = new Intent(mContext, FandomDetailsActivity.class);
                    intent.putExtra("isForTopic", true);
                    intent.putExtra("post_id", item.getId());
                    intent.putExtra("create_at", item.getCreated_at());
                    intent.putExtra("is_show_soft", true);
                    mContext.startActivity(intent);
                } else {
                    // After login, nothing is resumed for this request code in onActivityResult,
                    // so the user taps again.
                    ActivityNavigator.openLoginNewForFragmentResult(TopicDetailFragment.this, (Activity) mContext, LOGIN_REQUEST_COMMENT);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Intent intent;
        switch (requestCode) {
            case REQUEST_POST_FORUM:
                // A successful post reloads from the first page so the new post appears.
                if (resultCode == Activity.RESULT_OK) {
                    loadData();
                }
                break;
            case LOGIN_REQUEST_POST:
                // A successful login opens the post screen directly for the same topic, with its
                // result routed back through REQUEST_POST_FORUM.
                if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
                    intent = new Intent(getActivity(), PostForumsActivity.class);
                    intent.putExtra("fandomId", topic_id);
                    intent.putExtra("isForTopic", true);
                    startActivityForResult(intent, REQUEST_POST_FORUM);
                }
                break;
        }
    }
}
