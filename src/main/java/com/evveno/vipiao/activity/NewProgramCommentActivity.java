/*
 * Lists the user comments for one program, given by the program_id extra, in a recycler view with
 * a header built from the title, header and satisfaction values, plus pull-to-refresh and
 * load-more. Each request goes through ProgramCommentVModel, whose flags arrive in
 * resovleListenerEvent. For list results, setData reads the data back from the view model and
 * either replaces or appends it depending on the shared page counter. Writing, praising and
 * deleting go through the adapter's item listener; writing and praising first require login. A
 * successful praise, a delete or a posted comment reloads from page 1. updateFootView converts the
 * total into a page count that tells the adapter whether more pages exist.
 */
package com.evveno.vipiao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evveno.vipiao.R;
import com.evveno.vipiao.adapter.NewProgramCommentAdapter;
import com.evveno.vipiao.base.SwipeBaseFragmentActivity;
import com.evveno.vipiao.base.VipiaoHeader;
import com.evveno.vipiao.model.PaginationIntModel;
import com.evveno.vipiao.model.ProgramCommentItemBean;
import com.evveno.vipiao.utils.ActivityNavigator;
import com.evveno.vipiao.utils.ComDialogUtils;
import com.evveno.vipiao.utils.ToastUtils;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.ProgramCommentVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.loadmoreview.MyLoadMoreRecycleView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

/**
 * 节目点评页面
 */
public class NewProgramCommentActivity extends SwipeBaseFragmentActivity implements View.OnClickListener, ViewBinderListener {

    private PtrFrameLayout mPtrFrameLayout;//下拉刷新
    private MyLoadMoreRecycleView mRecycleView;//recycleView加载更多

    private NewProgramCommentAdapter mRecyclerViewAdapter;

    private ProgramCommentVModel mVModel;
    private String program_id = "";
    private String program_title = "";
    private String program_header = "";
    private String program_star = "";//满意度
    /**
     * Page of the last request, 1-based; getMoreData raises it first, and a failed later page
     * lowers it again.
     */
    private int page = 1;
    private int page_size = 10;

    private EmptyLayout mEmptyLayout;

    private Context mContext;

    private ImageView left_icon;
    private TextView tv_center_common_title;
    private TextView tv_empty_comment_btn;

    //请求码
    public static final int TO_POST_PROGRAM_COMMENT_RESULT_CODE = 100;//去写点评
    /**
     * LOGIN_RESULT_CODE shares the login branch of onActivityResult with LOGIN_RESULT_TOWRITE;
     * ToWriteComment itself sends LOGIN_RESULT_TOWRITE and PraiseComment sends
     * LOGIN_RESULT_PRAISE.
     */
    public static final int LOGIN_RESULT_CODE = 101;//登录成功后去写点评
    public static final int LOGIN_RESULT_TOWRITE = 102;
    public static final int LOGIN_RESULT_PRAISE = 103;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The extras are read before initView, since initView ends by calling loadData, which
        // sends program_id; a missing extra replaces the empty-string default with null.
        this.program_id = getIntent().getStringExtra("program_id");
        this.program_title = getIntent().getStringExtra("program_title");
        this.program_header = getIntent().getStringExtra("program_header");

        setContentView(R.layout.activity_program_commont_layout);
        mVModel = new ProgramCommentVModel();
        // The listener is set before initView starts the first request, so that result reaches
        // resovleListenerEvent.
        mVModel.setListener(this);
        mContext = this;

        initView();
    }

    public void initView() {

        //头部
        left_icon = (ImageView) findViewById(R.id.left_icon);
        left_icon.setVisibility(View.VISIBLE);
        left_icon.setOnClickListener(this);
        tv_center_common_title = (TextView) findViewById(R.id.tv_center_common_title);
        tv_center_common_title.setVisibility(View.VISIBLE);
        tv_center_common_title.setText("网友点评 ");

        mPtrFrameLayout = (PtrFrameLayout) findViewById(R.id.swipe_ly);
        mPtrFrameLayout.setLoadingMinTime(1000);
        mPtrFrameLayout.setEnabledNextPtrAtOnce(true);
        VipiaoHeader header = new VipiaoHeader(this);
        header.setLayoutParams(new PtrFrameLayout.LayoutParams(PtrFrameLayout.LayoutParams.MATCH_PARENT, PtrFrameLayout.LayoutParams.WRAP_CONTENT));
        header.setPtrFrameLayout(mPtrFrameLayout);

        mPtrFrameLayout.setHeaderView(header);
        mPtrFrameLayout.addPtrUIHandler(header);

        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                loadData();
            }
        });

        mRecycleView = (MyLoadMoreRecycleView) findViewById(R.id.reacyle_view);
        final LinearLayoutManager manager = new LinearLayoutManager(mRecycleView.getContext());

        mRecyclerViewAdapter = new NewProgramCommentAdapter(this);
        mRecyclerViewAdapter.setOnCommentItemClickListener(listener);

        mRecycleView.setLayoutManager(manager);
        mRecycleView.setAdapter(mRecyclerViewAdapter);

        // The next page is requested only while the adapter's hasMore flag, set by updateFootView
        // or setData, is true.
        mRecycleView.setOnLoadMoreListener(manager, mRecyclerViewAdapter, new MyLoadMoreRecycleView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // 加载更多
                if (mRecyclerViewAdapter.isHasMore()) {//还有更多
                    getMoreData();//开始加载更多
                }
            }
        });

        mEmptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);

        //评论列表为空时，的点评按钮
        mEmptyLayout.setEmptyViewRes(R.layout.program_comment_empty_layout);
        tv_empty_comment_btn = (TextView) mEmptyLayout.getEmptyRoot().findViewById(R.id.tv_empty_comment_btn);
        tv_empty_comment_btn.setOnClickListener(this);

        mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mEmptyLayout.showLoading();
                loadData();
            }
        });

        // The loading view stays until the first list result or error replaces it.
        mEmptyLayout.showLoading();

        loadData();

    }


    public void loadData() {
        // Page 1 makes setData replace the list and read the manager flag again.
        page = 1;
        mVModel.getProgramCommentsData(program_id, page, page_size);
    }

    public void getMoreData() {
        page++;
        mVModel.getProgramCommentsData(program_id, page, page_size);
    }

    /**
     * The praise button last tapped; it is made unclickable while its request runs, then clickable
     * again on a praise error or on the next successful list load, which a praise success
     * triggers.
     */
    View praisebtn = null;
    NewProgramCommentAdapter.OnCommentItemClickListener listener = new NewProgramCommentAdapter.OnCommentItemClickListener() {

        @Override
        public void ToWriteComment() {

            // Without login, the login screen opens for a result with LOGIN_RESULT_TOWRITE; with
            // login the comment editor opens directly, and RESULT_OK from it reloads the list.
            if (!app.isLogining()) {
                ActivityNavigator.openLoginNewForResult(NewProgramCommentActivity.this, LOGIN_RESULT_TOWRITE);
            } else {
                Intent intent = new Intent(mContext, PostProgramCommentActivity.class);
                intent.putExtra("program_id", program_id);
                startActivityForResult(intent, TO_POST_PROGRAM_COMMENT_RESULT_CODE);
            }
        }

        @Override
        public void DeleComment(final View view) {

            // The delete only runs from the confirm dialog's sure button; the tapped view's tag is
            // passed as a String together with program_id.
            ComDialogUtils.getInstance().showConfirmDialog(mContext, "确定要删除该评论吗？", new ComDialogUtils.OnDialogClickListener() {

                @Override
                public void onSureClick() {
                    mVModel.deleteProgramComment((String)view.getTag(), program_id);
                }
            });

        }

        @Override
        public void OnItemClick() {

        }

        @Override
        public void PraiseComment(View view) {

            praisebtn = view;

            if (app.isLogining()) {
                // Disabling the button blocks repeat taps until a response arrives.
                praisebtn.setClickable(false);
                ProgramCommentItemBean comment = (ProgramCommentItemBean) view.getTag();
                // The tag holds the comment bean, and its is_praise value toggles the request: "1"
                // sends "0", any other value sends "1".
                mVModel.praiseProgramComment(comment.getId(), app.getLoginUserId(), "1".equals(comment.getIs_praise()) ? "0" : "1");

            } else {

                ActivityNavigator.openLoginNewForResult(NewProgramCommentActivity.this, LOGIN_RESULT_PRAISE);
            }

        }
    };

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.left_icon:
                // Nothing is set or finished again when the activity is already finishing.
                if (!isFinishing()) {
                    this.setResult(Activity.RESULT_CANCELED);
                    finish();
                }
                break;
            case R.id.tv_empty_comment_btn:
                listener.ToWriteComment();
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case TO_POST_PROGRAM_COMMENT_RESULT_CODE://写完评论发表 回到当前界面

                if (resultCode == Activity.RESULT_OK) {//重新 加载 数据
                    loadData();

                }


                break;
            // The write-comment requests open the comment editor after login, only when
            // LoginNewActivity.LOGIN_SUCCESS comes back.
            case LOGIN_RESULT_TOWRITE:
            case LOGIN_RESULT_CODE://登录后回到当前界面

                if (resultCode == LoginNewActivity.LOGIN_SUCCESS) {
                    Intent intent = new Intent(mContext, PostProgramCommentActivity.class);
                    intent.putExtra("program_id", program_id);
                    startActivityForResult(intent, TO_POST_PROGRAM_COMMENT_RESULT_CODE);
                }
                break;
            default:
                break;

        }

    }

    @Override
    public void resovleListenerEvent(int flag, Object model) {
        // Both indicators are stopped for every flag, before the switch, so no spinner is left
        // running whatever the outcome.
        mPtrFrameLayout.refreshComplete();
        mRecycleView.setIsLoadingMore(false);

        switch (flag) {

            case ProgramCommentVModel.DELETE_PROGRAM_GOMMENT_ERROR:

                ToastUtils.showShortToast((String) model);
                break;

            case ProgramCommentVModel.PRAISE_PROGRAM_COMMENT_ERROR:

                // A failed praise makes its button clickable again and shows its message.
                if (praisebtn != null) {
                    praisebtn.setClickable(true);
                }
                ToastUtils.showShortToast((String) model);
                break;

            case ProgramCommentVModel.GET_PROGRAM_COMMENT_LIST_DATA_ERROR:

                // A failed later page is asked for again by the next load-more; only a failed
                // first page shows the error view.
                if (page > 1) {
                    page--;
                } else {
                    mEmptyLayout.showError();
                }
                break;

            case ProgramCommentVModel.PRAISE_PROGRAM_COMMENT_SUCCESS:
                String str = (String) model;
                // The praise change is shown by reloading page 1; that load's success makes
                // praisebtn clickable again.
                loadData();//加载数据

                break;
            case ProgramCommentVModel.DELETE_PROGRAM_GOMMENT_SUCCESS:
                loadData();
                ToastUtils.showShortToast("删除评论成功");
                break;

            case ProgramCommentVModel.GET_PROGRAM_COMMENT_LIST_DATA_SUCCESS:

                if (praisebtn != null) {
                    praisebtn.setClickable(true);
                }
                setData();

                break;

            default:
                break;
        }

    }

    public void setData() {

        if (page == 1) {//加载数据

            mRecyclerViewAdapter.setIsMangaer(mVModel.getIsManager());//刷新数据 有没有权限 删除评论
        }

        List<ProgramCommentItemBean> mCommentBeans = mVModel.getProgramCommentBeans();
        program_star = mVModel.getProgramStar();

        // A non-empty result is set on page 1 and appended on later pages, after which
        // updateFootView recomputes hasMore from the total.
        if (mCommentBeans != null && !mCommentBeans.isEmpty()) {
            //加载数据
            if (page == 1) {//加载数据

                mRecyclerViewAdapter.setList(mCommentBeans);
            } else {//加载更多

                mRecyclerViewAdapter.addList(mCommentBeans);
            }

            updateFootView();

        } else {
            // 没有点评
            if (page == 1) {
                // An empty first page clears the adapter and returns before the header data and
                // hideAll, leaving the empty view shown; an empty later page only ends loading and
                // falls through to refresh the header.
                mRecyclerViewAdapter.setList(null);
                mRecyclerViewAdapter.notifyDataSetChanged();
                mEmptyLayout.showEmpty();

                return;
            } else {
                mRecyclerViewAdapter.setHasMore(false);
            }
        }
        mRecyclerViewAdapter.setHeadData(program_title, program_header, program_star);
        mRecyclerViewAdapter.notifyDataSetChanged();
        mEmptyLayout.hideAll();
    }

    /**
     * 根据总条数判断是否还有更多
     */
    public void updateFootView() {

        // A null pagination model leaves totalPage at 0, which counts as no more pages.
        PaginationIntModel pageModel = mVModel.getPaginationIntModel();
        int totalPage = 0;
        if (pageModel != null) {
            int total = pageModel.getTotal();
            // Pages are the total divided by page_size, rounded up: 10 comments give 1 page, so
            // page 1 ends loading; 11 give 11 / 10 + 1 = 2, so page 1 still has more.
            if (total % page_size == 0) {
                totalPage = total / page_size;
            } else {
                totalPage = total / page_size + 1;
            }
        }
        if (totalPage <= page) {
            // 没有更多
            mRecyclerViewAdapter.setHasMore(false);
        } else {
            // 有更多
            mRecyclerViewAdapter.setHasMore(true);
        }
    }
}
