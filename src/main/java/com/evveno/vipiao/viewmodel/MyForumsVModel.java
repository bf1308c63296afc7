/*
 * Loads a user's forum posts one page at a time, keyed by the creation time of the last post
 * already shown. Each successful response replaces listPosts and gives the listener the last
 * post's created_at. The caller passes that value back as last_created_at to fetch the next page,
 * and an empty page yields an empty string. The class declares its own changeSupport and returns
 * it from getPresentationModelChangeSupport, so binding observers use this instance.
 */
package com.evveno.vipiao.viewmodel;

import android.content.Context;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.FansPostModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class MyForumsVModel  extends BaseVModel {


    public static final int GET_MY_FORUMS_DATA_SUCCESS = 1;
    public static final int GET_MY_FORUMS_DATA_ERROR = -1;
    public static final String GET_MY_FORUMS_DATA_URL = "fandom/user-posts";

    private Context context;
    private List<FansPostModel.BodyItem> listPosts;
    /**
     * This declaration hides the inherited changeSupport that MemberExclusiveVModel assigns. The
     * override returns this field, so the constructor must set it.
     */
    protected PresentationModelChangeSupport changeSupport;

    public List<FansPostModel.BodyItem> getListPosts() {
        return listPosts;
    }

    public void setListPosts(List<FansPostModel.BodyItem> listPosts) {
        this.listPosts = listPosts;
    }

    public MyForumsVModel(Context ctx) {

        this.context = ctx;
        // Must run in the constructor so the override never returns null.
        changeSupport = new PresentationModelChangeSupport(this);
    }

    @Override
    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
        return this.changeSupport;
    }

    public void getMyForumsData( final String user_poster_id, final String last_created_at) {

        // Hashtable rejects null values, so both arguments must be non-null; on the first call
        // pass an empty string.
        Map<String, String> params = new Hashtable<>();
        params.put("user_poster_id", user_poster_id);//目标用户ID
        params.put("last_created_at", last_created_at);//返回的数据中最后一条的创建时间，第一次调用留空


        ApiClient.getInstance().get(GET_MY_FORUMS_DATA_URL, params, FansPostModel.class, new NetWorkCallBack<FansPostModel>() {
            @Override
            public void success(FansPostModel m) {
                // The list is stored before the listener is called, so getListPosts already holds
                // this page during the callback. Each page replaces the previous list instead of
                // adding to it.
                List<FansPostModel.BodyItem> posts = m.getData().getPosts();
                setListPosts(posts);//保存列表数据
                if (listener != null && !posts.isEmpty()){
                    // For posts created at t1, t2 and t3, t3 becomes the cursor for the next
                    // request.
                    String created_at = posts.get(posts.size()-1).getCreated_at();
                    listener.resovleListenerEvent(GET_MY_FORUMS_DATA_SUCCESS, created_at);
                }
                else if (listener != null)
                    listener.resovleListenerEvent(GET_MY_FORUMS_DATA_SUCCESS, "");
            }

            @Override
            public void flushTokenSucess() {
                // Repeats with the same cursor after the token is refreshed.
                getMyForumsData( user_poster_id,  last_created_at);
            }

            @Override
            public void error(ErrorModel errorModel) {
                if (listener != null)
                    listener.resovleListenerEvent(GET_MY_FORUMS_DATA_ERROR, TextHelper.defaultIfBlank(errorModel.getMessage(),"获取我的帖子失败"));
            }
        });



    }



}
