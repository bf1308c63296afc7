/*
 * Loads, adds and removes a user's collected programs through ApiClient and reports each outcome
 * to the listener as an event code. Each request builds a Hashtable of parameters and registers a
 * callback. On success the callback notifies with the positive code; on error it sends the negated
 * code and a message; after a token refresh it sends the same call again with the same captured
 * arguments. Only the list request keeps its result: it is stored before the listener is told, so
 * the listener reads it through getCollectionTicketModel.
 */
package com.evveno.vipiao.viewmodel;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.model.CollectionProgramModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

import org.robobinding.presentationmodel.PresentationModelChangeSupport;

public class CollectionVModel extends BaseVModel{


    /**
     * Holds the last list fetched by getCollectionList and stays null until the first successful
     * fetch. Add and delete do not update it.
     */
    private CollectionProgramModel mCollectionProgramModel;

    public CollectionProgramModel getCollectionTicketModel() {
        return mCollectionProgramModel;
    }

    public void setCollectionTicketModel(CollectionProgramModel mCollectionProgramModel) {
        this.mCollectionProgramModel = mCollectionProgramModel;
    }


    /**
     * Each error code below is the negation of its success code: 100 and -100, 101 and -101, 102
     * and -102.
     */
    public static final int GET_COLLECTION_LIST = 100;//获取收藏

    //获取收藏
    private static final String GET_COLLECTION_LIST_PARAMS = "collection/collections";

    //获取收藏
    public static final int GET_COLLECTION_LIST_ERROR = -100;

    private VipiaoApplication app;

    //取消收藏
    public static final int DELETE_COLLECTION = 101;//取消收藏
    private static final String DELETE_COLLECTION_PARAMS = "collection/delete-collection";

    //取消收藏
    public static final int DELETE_COLLECTION_ERROR = -101;
    //收藏
    public static final int ADD_COLLECTION = 102;//收藏
    private static final String ADD_COLLECTION_PARAMS = "collection/add-collection";

    //收藏
    public static final int ADD_COLLECTION_ERROR = -102;

    public CollectionVModel(VipiaoApplication myApp) {
        // Creates the change support with this instance as its source, so that bound views can be
        // notified of property changes.
        changeSupport = new PresentationModelChangeSupport(this);
        app = myApp;
    }



    /**
     * 收藏的列表
     */
    public void getCollectionList(final String user_id) {
        Map<String, String> params = new Hashtable<String, String>();
        // Hashtable rejects null values, so user_id must be non-null; otherwise put throws a
        // NullPointerException before any request is sent.
        params.put("user_id", user_id);

        ApiClient.getInstance().get(GET_COLLECTION_LIST_PARAMS, params, CollectionProgramModel.class,
                new NetWorkCallBack<CollectionProgramModel>() {
                    @Override
                    public void success(CollectionProgramModel model) {
                        // The result is stored before notifying because the listener receives a
                        // null payload and has to read the list through the getter.
                        setCollectionTicketModel(model);
                        if (listener != null) listener.resovleListenerEvent(GET_COLLECTION_LIST, null);
                    }

                    @Override
                    public void flushTokenSucess() {
                        // Sends the request again with the same user_id. The anonymous callback
                        // captures that value, which is why the parameter is final.
                        getCollectionList(user_id);
                    }

                    @Override
                    public void error(ErrorModel model) {
                        if (listener != null) listener.resovleListenerEvent(GET_COLLECTION_LIST_ERROR,
                                TextHelper.defaultIfBlank(model.getMessage(), "获取收藏失败"));
                    }
                });
    }


    /**
     * 取消收藏收藏的列表
     */
    public void deleteCollectionList(final String user_id, final String program_id) {
        Map<String, String> params = new Hashtable<String, String>();
        params.put("user_id", user_id);
        params.put("program_id", program_id);

        // Sent as a POST. The parsed response is used only to signal success and is not stored.
        ApiClient.getInstance().post(DELETE_COLLECTION_PARAMS, params, CollectionProgramModel.class,
                new NetWorkCallBack<CollectionProgramModel>() {
                    @Override
                    public void success(CollectionProgramModel model) {
                        if (listener != null)
                            listener.resovleListenerEvent(DELETE_COLLECTION, null);
                    }

                    @Override
                    public void flushTokenSucess() {
                        // After a token refresh, the delete is sent again with the same two ids.
                        deleteCollectionList(user_id, program_id);
                    }

                    @Override
                    public void error(ErrorModel model) {
                        if (listener != null) listener.resovleListenerEvent(DELETE_COLLECTION_ERROR,
                                TextHelper.defaultIfBlank(model.getMessage(), "取消收藏失败"));
                    }
                });
    }

    /**
     * 添加收藏的列表
     */
    public void addCollectionList(final String user_id, final String program_id, final String sceneId) {
        Map<String, String> params = new Hashtable<String, String>();
        params.put("user_id", user_id);
        params.put("program_id", program_id);
        // All three ids go into a Hashtable, so each must be non-null. For example, a null sceneId
        // throws before the request is made.
        params.put("scene_id", sceneId);


        ApiClient.getInstance().post(ADD_COLLECTION_PARAMS, params, CollectionProgramModel.class,
                new NetWorkCallBack<CollectionProgramModel>() {
                    @Override
                    public void success(CollectionProgramModel model) {
                        if (listener != null)
                            listener.resovleListenerEvent(ADD_COLLECTION, null);
                    }

                    @Override
                    public void flushTokenSucess() {
                        // After a token refresh, the add is sent again with the same three
                        // captured ids.
                        addCollectionList(user_id, program_id, sceneId);
                    }

                    @Override
                    public void error(ErrorModel model) {
                        // The payload is the server message passed through
                        // TextHelper.defaultIfBlank, with the fixed text as the fallback.
                        if (listener != null) listener.resovleListenerEvent(ADD_COLLECTION_ERROR,
                                TextHelper.defaultIfBlank(model.getMessage(), "收藏失败"));
                    }
                });
    }


}
