/*
 * Shows one user's forum posts in a paged list on a personal homepage, with loading, error and
 * empty states. The host activity calls getMyForumsData to load the first page, and the recycler's
 * load-more hook calls getMoreData for later pages. Both pass the user id and the last_created_at
 * cursor to MyForumsVModel, and the results come back through resovleListenerEvent. That method
 * also applies like and collection changes to the items already in the adapter. updateDataList
 * lets outside code replace or delete a single post, and the empty view offers a post button only
 * when the list belongs to the logged-in user.
 */
package com.evveno.vipiao.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.log.Log;
import com.android.textutil.TextHelper;
import com.evveno.vipiao.R;
import com.evveno.vipiao.activity.PersonalHomepageActivity;
import com.evveno.vipiao.activity.cameraactivity.PostForumsActivity;
import com.evveno.vipiao.adapter.FandomRecyclerViewAdapter;
import com.evveno.vipiao.base.BaseFragment;
import com.evveno.vipiao.model.FansPostModel;
import com.evveno.vipiao.viewbinder.ViewBinderListener;
import com.evveno.vipiao.viewmodel.FandomBottomVModel;
import com.evveno.vipiao.viewmodel.MyForumsVModel;
import com.evveno.widget.emptyview.EmptyLayout;
import com.evveno.widget.loadmoreview.MyLoadMoreRecycleView;

import java.util.List;

public class MyForumsFragment extends BaseFragment implements ViewBinderListener{

    private MyForumsVModel mMyForumsVModel;
    private MyLoadMoreRecycleView mRecyclerView;
    private LinearLayoutManager mLayoutManager;
    private FandomRecyclerViewAdapter mMyForumsAndCollectionForumsAdapter;
    /**
     * Paging cursor: a blank value means the next result is a first page that replaces the list,
     * and a non-blank one means it is appended.
     */
    private String last_created_at="";
    private FandomBottomVModel fandomBottomVModel;
    private View mView;
    /**
     * Volatile so the polling thread in showDataError sees the assignment made in onCreateView.
     */
    public volatile EmptyLayout mEmptyLayout;
    public static final int EMPTY_SLEEP_FINISH = 1;
    /**
     * Created with no Looper argument, so the handler runs on the thread that builds the fragment
     * and lets the polling thread in showDataError hand showError back to it.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == EMPTY_SLEEP_FINISH){
                mEmptyLayout.showError();
                Log.c("mEmpty","empty_sleep_finish执行了");
            }
        }
    };
    private PersonalHomepageActivity personalHomepageActivity;
    /**
     * Request code for the post-creation screen, matched in onActivityResult.
     */
    private static final int POST_FORUMS=1;
    private TextView post_forums,empty_forums_tv;
    private String user_poster_id;
    /**
     * Lets setEmpty run only on the first getMyForumsData call, so the empty-view text is chosen
     * once per fragment instance.
     */
    private boolean setEmptyFlag=true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mMyForumsVModel = new MyForumsVModel(getActivity());
        mMyForumsVModel.setListener(this);

        fandomBottomVModel = new FandomBottomVModel(app, getActivity());
        fandomBottomVModel.setListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
       mView = inflateAndBind(R.layout.person_fandom_list_fragment, mMyForumsVModel);
        mEmptyLayout = (EmptyLayout) mView.findViewById(R.id.empty_layout);
        // The empty view is set before its children are looked up, because post_forums and
        // empty_forums_tv live inside that layout.
        mEmptyLayout.setEmptyViewRes(R.layout.my_froums_empty_layout);
        post_forums = (TextView) mEmptyLayout.findViewById(R.id.post_forums);
        empty_forums_tv = (TextView) mEmptyLayout.findViewById(R.id.empty_forums_tv);
        post_forums.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(),PostForumsActivity.class);
                startActivityForResult(intent,POST_FORUMS);
            }
        });
        mEmptyLayout.setErrorOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retrying does not reload here; it asks the host activity to reload the page,
                // which is expected to call getMyForumsData again.
                mEmptyLayout.showLoading();
                personalHomepageActivity.getPersonalHomePageData();
            }
        });
        mEmptyLayout.showLoading();
        setRecycleView();
        return mView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Activity activity= getActivity();
        if(resultCode==activity.RESULT_OK){
            switch (requestCode){
                case POST_FORUMS:
                    /**
                     * 动态刷新我的帖子列表
                     */
                    Log.c("MyForumsFragment","我的帖子刷新执行了");
                    mEmptyLayout.showLoading();
                    // After a new post, waits one second on a background thread before asking the
                    // activity to reload, while the list keeps showing its loading state.
                    new Thread(){
                        @Override
                        public void run() {
                            super.run();
                            SystemClock.sleep(1000);
                            personalHomepageActivity.getPersonalHomePageData();
                        }
                    }.start();
                    break;
            }
        }
    }

    /**
     * 显示错误信息
     */
    public void showDataError() {
        // Errors may be reported before onCreateView has created the layout; in that case the
        // error state is deferred rather than dropped.
        if(mEmptyLayout!=null){
            mEmptyLayout.showError();
            Log.c("mEmpty","empty执行了");
        }else{
            new Thread(){
                @Override
                public void run() {
                    super.run();
                    // Polls every 200 ms until the layout exists, then posts EMPTY_SLEEP_FINISH so
                    // the handler shows the error.
                    while (mEmptyLayout==null){
                        SystemClock.sleep(200);
                        Log.c("mEmpty","empty_sleep执行了");
                    }
                    handler.sendEmptyMessage(EMPTY_SLEEP_FINISH);
                }
            }.start();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.c("mEmpty","onActivityCreated执行了");
    }

    public void setRecycleView() {
        mRecyclerView = (MyLoadMoreRecycleView) mView.findViewById(R.id.id_stickynavlayout_innerscrollview);
        mLayoutManager = new LinearLayoutManager(mRecyclerView.getContext());
        mMyForumsAndCollectionForumsAdapter = new FandomRecyclerViewAdapter(getActivity(), app,fandomBottomVModel,fandomBottomVModel);
        mMyForumsAndCollectionForumsAdapter.setIsAddBarNameItem(true);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(mMyForumsAndCollectionForumsAdapter);
        mRecyclerView.setOnLoadMoreListener(mLayoutManager,mMyForumsAndCollectionForumsAdapter, new MyLoadMoreRecycleView.OnLoadMoreListener() {
            @Override
            public void loadMore() {
                // When the adapter reports no more pages, scrolling to the end sends no request.
                if(mMyForumsAndCollectionForumsAdapter.isHasMore()){
                    getMoreData();
                }
            }
        });
    }

    public void setEmpty(){
        // The owner of the list sees a post button and first-person text, while a visitor sees no
        // button and third-person text.
        if(app.getLoginUserId().equals(user_poster_id)){
            post_forums.setVisibility(View.VISIBLE);
            empty_forums_tv.setText("您还没有发布任何帖子哦");
        }else{
            post_forums.setVisibility(View.GONE);
            empty_forums_tv.setText("TA还没有发布任何帖子哦");
        }
    }


    public void getMyForumsData(String user_id) {
        user_poster_id=user_id;
        // The user id is stored before any request so that later getMoreData calls and the adapter
        // use the same user.
        mMyForumsAndCollectionForumsAdapter.setOtherUserId(user_id);
        if(setEmptyFlag){
            setEmpty();
            setEmptyFlag=false;
        }
        if(app!=null&&app.getLoginUserId()!=null){
            // Resetting the cursor makes setData replace the adapter contents instead of appending
            // to them.
            last_created_at="";
            mMyForumsVModel.getMyForumsData(user_poster_id, last_created_at);
        }

    }

    public void getMoreData() {
        // Uses the cursor saved by the last setData call, so each call fetches the page after the
        // one last shown.
        if(app!=null&&app.getLoginUserId()!=null){
            mMyForumsVModel.getMyForumsData(user_poster_id, last_created_at);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The reference stays null for any other host, which is why resovleListenerEvent checks it
        // before use.
        if (activity != null && activity instanceof PersonalHomepageActivity) {
            personalHomepageActivity = (PersonalHomepageActivity) activity;
        }
    }

    @Override
    public void resovleListenerEvent(int requestTag, Object dataBody) {
        // Every response, including errors, clears the load-more flag and the host's refresh
        // indicator, so neither gets stuck.
        mRecyclerView.setIsLoadingMore(false);
        if(personalHomepageActivity!=null){
            personalHomepageActivity.setRefreshComplete();
        }

        int i = 0;
        List<FansPostModel.BodyItem> datas = mMyForumsAndCollectionForumsAdapter.getData();
        switch (requestTag) {
            case MyForumsVModel.GET_MY_FORUMS_DATA_SUCCESS:
                setData((String) dataBody);
                break;
            case MyForumsVModel.GET_MY_FORUMS_DATA_ERROR:
                mEmptyLayout.showError();
                break;
            // For these tags the dataBody is a message string, shown as a long toast.
            case -103:
            case -105:
            case -106:
                Toast.makeText(getActivity(), (String) dataBody, Toast.LENGTH_LONG).show();
                break;
            // For tags 103 to 106 the dataBody is a post id, and every item with that id is
            // updated in place. 103 sets is_lauds to 1 and adds one to lauds; 104 reverses that.
            case 103:
                for (i = 0; i < datas.size(); i++) {
                    if (TextUtils.equals(datas.get(i).getId(), (String) dataBody)) {
                        datas.get(i).setIs_lauds(1);
                        datas.get(i).setLauds(datas.get(i).getLauds() + 1);
                        mMyForumsAndCollectionForumsAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 104:
                for (i = 0; i < datas.size(); i++) {
                    if (TextUtils.equals(datas.get(i).getId(), (String) dataBody)) {
                        datas.get(i).setIs_lauds(0);
                        datas.get(i).setLauds(datas.get(i).getLauds() - 1);
                        mMyForumsAndCollectionForumsAdapter.notifyDataSetChanged();
                    }
                }
                break;
            // 105 and 106 set and clear is_collection on the matching items without changing any
            // count.
            case 105:
                for (i = 0; i < datas.size(); i++) {
                    if (TextUtils.equals(datas.get(i).getId(), (String) dataBody)) {
                        datas.get(i).setIs_collection(1);
                        mMyForumsAndCollectionForumsAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 106:
                for (i = 0; i < datas.size(); i++) {
                    if (TextUtils.equals(datas.get(i).getId(), (String) dataBody)) {
                        datas.get(i).setIs_collection(0);
                        mMyForumsAndCollectionForumsAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    /**
     * The parameter is the cursor for the next page, while this.last_created_at still holds the
     * previous one until it is overwritten below.
     */
    public void setData(String last_created_at){
        List<FansPostModel.BodyItem> listPosts = mMyForumsVModel.getListPosts();
        if (listPosts != null && !listPosts.isEmpty()) {
            Log.a("MyForumsFragment",listPosts.size()+"");
            // Append or replace is decided from the old cursor, so a result requested with a blank
            // cursor always replaces the list.
            if(!TextHelper.isBlank(this.last_created_at)){
                Log.a("MyForumsFragment","add");
                mMyForumsAndCollectionForumsAdapter.addDatas(listPosts);
            }else{
                Log.a("MyForumsFragment","set");
                mMyForumsAndCollectionForumsAdapter.setData(listPosts);
            }
            // Only a short first page ends paging. For example, a first page of 7 posts turns
            // hasMore off, while a first page of 10 posts turns it on. A later page of 3 also
            // leaves it on, and the following empty response turns it off in the else branch
            // below.
            if(TextHelper.isBlank(this.last_created_at)&&listPosts.size()<10){
                mMyForumsAndCollectionForumsAdapter.setHasMore(false);
            }else{
                mMyForumsAndCollectionForumsAdapter.setHasMore(true);
            }
            // The cursor is saved only when posts arrived, so an empty later page leaves it as it
            // was.
            this.last_created_at = last_created_at;
            Log.a("MyForumsFragment",this.last_created_at);
            Log.a("MyForumsFragment",mMyForumsAndCollectionForumsAdapter.getData().size()+"");
            mMyForumsAndCollectionForumsAdapter.notifyDataSetChanged();
            mEmptyLayout.hideAll();
        } else {
            // An empty first page clears the adapter and shows the empty view, while an empty
            // later page only stops further loading.
            if(TextHelper.isBlank(this.last_created_at)){
                Log.a("MyForumsFragment","empty");
                mMyForumsAndCollectionForumsAdapter.setData(null);
                mMyForumsAndCollectionForumsAdapter.setHasMore(true);
                mMyForumsAndCollectionForumsAdapter.notifyDataSetChanged();
                mEmptyLayout.showEmpty();
            }else{
                mMyForumsAndCollectionForumsAdapter.setHasMore(false);
            }
        }

    }

    /**
     * 刷新列表
     * @param bodyItem
     */
    public void updateDataList(boolean isDelete,FansPostModel.BodyItem bodyItem) {
        List<FansPostModel.BodyItem> datas = mMyForumsAndCollectionForumsAdapter.getData();
        if (datas != null && !datas.isEmpty()) {
            if(isDelete){
                // Only the first item with the matching id is removed. The break then leaves the
                // for-each loop, because continuing to iterate after a remove would throw
                // ConcurrentModificationException.
                for(FansPostModel.BodyItem item:datas){
                    if (TextUtils.equals(item.getId(), bodyItem.getId())) {
                        Log.a("MyForumsFragment","isDelete");
                        datas.remove(item);
                        mMyForumsAndCollectionForumsAdapter.notifyDataSetChanged();
                        break;
                    }
                }
                // When the last item is deleted, the empty view is shown, just as for an empty
                // first load.
                if(datas.isEmpty()){
                    mMyForumsAndCollectionForumsAdapter.setData(null);
                    mMyForumsAndCollectionForumsAdapter.notifyDataSetChanged();
                    mEmptyLayout.showEmpty();
                }
                return;
            }
            int i=0;
            // With no delete, each item whose id matches is swapped for bodyItem at the same
            // index, so the list order stays the same.
            for (i = 0; i < datas.size(); i++) {
                if (TextUtils.equals(datas.get(i).getId(), bodyItem.getId())) {
                    datas.remove(datas.get(i));
                    datas.add(i,bodyItem);
                    mMyForumsAndCollectionForumsAdapter.notifyDataSetChanged();
                }
            }

        }

    }
}
