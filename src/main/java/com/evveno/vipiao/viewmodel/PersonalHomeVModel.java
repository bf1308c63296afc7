/*
 * Runs the personal home page's network requests: user detail, joined projects, released projects
 * and the user's posts. Each method builds a Hashtable of query parameters and sends a GET through
 * the ApiClient singleton on the V4 API path, parsing the reply into the given model class. It
 * reports back only through the listener's resovleListenerEvent, using a positive code on success
 * (1 to 4) and its negative counterpart on failure. The answer comes asynchronously through the
 * callback, so a listener must be set before the reply arrives.
 */
package com.evveno.vipiao.viewmodel;

import android.content.Context;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.PersonalForumsModel;
import com.evveno.vipiao.model.PersonalHomeInfoModel;
import com.evveno.vipiao.model.PersonalSupportsModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class PersonalHomeVModel extends BaseVModel {

    private Context context;
    /**
     * 获取个人信息数据接口
     */
    public static final String GET_PERSONAL_DETAIL_DATA_URL = "customer/info";
    //获取个人信息数据接口  数据请求成功
    public static final int GET_PERSONAL_DETAIL_DATA_SUCCESS = 1;
    /**
     * Each error code is the negative of its success code, so 1 and -1 both belong to the detail
     * request; the listener tells the four requests apart only by these numbers.
     */
    public static final int GET_PERSONAL_DETAIL_DATA_ERROR = -1;

    /**
     * 获取个人发起的支持项目列表
     */
    public static final String GET_RELEASE_SUPPORTS_DATA_URL = "support/release-support-list";
    //获取个人发起的支持项目列表接口
    public static final int GET_RELEASE_SUPPORTS_DATA_SUCCESS = 2;
    public static final int GET_RELEASE_SUPPORTS_DATA_ERROR = -2;

    /**
     * 获取会员个人社区信息
     */
    public static final String GET_USER_POSTS_DATA_URL = "fandom/user-posts";
    //获取会员个人的帖子列表
    public static final int GET_USER_POSTS_DATA_SUCCESS = 3;
    public static final int GET_USER_POSTS_DATA_ERROR = -3;

    /**
     * 获取个人参与支持列表
     */
    public static final String GET_JOINED_SUPPORTS_DATA_URL = "support/joined-support-list";
    //获取个人参与的支持项目列表接口
    public static final int GET_JOINED_SUPPORTS_DATA_SUCCESS = 4;
    public static final int GET_JOINED_SUPPORTS_DATA_ERROR = -4;


    public PersonalHomeVModel(Context context) {
        this.context = context;
        // Assigns the changeSupport field inherited from BaseVModel, so RoboBinding can take
        // change notifications from this model.
        changeSupport = new PresentationModelChangeSupport(this);
    }

    /**
     * 获取指定用户的个人信息
     */
    public void getPersonalDetailInfo(final String target_customer_id) {
        // Hashtable rejects null values, so a null target_customer_id throws NullPointerException
        // here, before any request is sent.
        Map<String, String> map = new Hashtable<String, String>();
        map.put("target_customer_id", target_customer_id);
        // Sends target_customer_id as a query parameter to customer/info and has the reply parsed
        // into PersonalHomeInfoModel.
        ApiClient.getInstance().getWithPath(UrlConstants.apiVersionV4, GET_PERSONAL_DETAIL_DATA_URL, map, PersonalHomeInfoModel.class, new NetWorkCallBack<PersonalHomeInfoModel>() {
            @Override
            public void success(PersonalHomeInfoModel responseModel) {
                // The status code is compared as the string "200"; any other value, such as "401",
                // is reported as an error with an empty string payload.
                if (responseModel.getStatus_code().equals("200")) {//数据请求成功
                    listener.resovleListenerEvent(GET_PERSONAL_DETAIL_DATA_SUCCESS, responseModel);
                } else {
                    listener.resovleListenerEvent(GET_PERSONAL_DETAIL_DATA_ERROR, "");
                }
            }

            @Override
            public void flushTokenSucess() {
                // Sends the same request again with the captured customer id, building a new map
                // and a new callback.
                getPersonalDetailInfo(target_customer_id);
            }

            @Override
            public void error(ErrorModel errorModel) {
                if (listener != null) {
                    // A failure payload is a message string rather than a model; a blank server
                    // message is replaced by the fixed fallback text.
                    listener.resovleListenerEvent(GET_PERSONAL_DETAIL_DATA_ERROR, TextHelper.defaultIfBlank(errorModel.getMessage(), "获取数据失败"));
                }
            }
        });


    }


    /**
     * 获取个人参与的项目列表
     */
    public void getJoinedSupportList(final String target_customer_id,final String page,final String page_size){
        // Page and page size go out as strings without parsing, so the server decides what a bad
        // value means.
        Map<String,String> map = new Hashtable<String, String>();
        map.put("target_customer_id", target_customer_id);
        map.put("page", page);
        map.put("page_size", page_size);
        ApiClient.getInstance().getWithPath(UrlConstants.apiVersionV4, GET_JOINED_SUPPORTS_DATA_URL, map, PersonalSupportsModel.class, new NetWorkCallBack<PersonalSupportsModel>() {
            @Override
            public void success(PersonalSupportsModel responseModel) {
                if (responseModel.getStatus_code().equals("200")) {//数据请求成功
                    // Success passes the parsed PersonalSupportsModel; the release-list method
                    // parses the same type, so only code 4 versus 2 tells the two lists apart.
                    listener.resovleListenerEvent(GET_JOINED_SUPPORTS_DATA_SUCCESS, responseModel);
                } else {
                    listener.resovleListenerEvent(GET_JOINED_SUPPORTS_DATA_ERROR, "");
                }
            }

            @Override
            public void flushTokenSucess() {
                // Re-sends with the same page values, so the same page is fetched again rather
                // than the next one.
                getJoinedSupportList(target_customer_id,page,page_size);
            }

            @Override
            public void error(ErrorModel errorModel) {
                if (listener != null) {
                    listener.resovleListenerEvent(GET_JOINED_SUPPORTS_DATA_ERROR, TextHelper.defaultIfBlank(errorModel.getMessage(), "获取数据失败"));
                }
            }
        });
    }

    /**
     * 获取个人发起的项目列表
     */
    public void getReleaseSupportList(final String target_customer_id,final String page,final String page_size){
        // Same steps as getJoinedSupportList, but against the release-support path and with codes
        // 2 and -2.
        Map<String,String> map = new Hashtable<String, String>();
        map.put("target_customer_id", target_customer_id);
        map.put("page", page);
        map.put("page_size", page_size);
        ApiClient.getInstance().getWithPath(UrlConstants.apiVersionV4, GET_RELEASE_SUPPORTS_DATA_URL, map, PersonalSupportsModel.class, new NetWorkCallBack<PersonalSupportsModel>() {
            @Override
            public void success(PersonalSupportsModel responseModel) {
                if (responseModel.getStatus_code().equals("200")) {//数据请求成功
                    listener.resovleListenerEvent(GET_RELEASE_SUPPORTS_DATA_SUCCESS, responseModel);
                } else {
                    listener.resovleListenerEvent(GET_RELEASE_SUPPORTS_DATA_ERROR, "");
                }
            }

            @Override
            public void flushTokenSucess() {
                // Re-runs the request with the arguments captured when it was first called.
                getReleaseSupportList(target_customer_id,page,page_size);
            }

            @Override
            public void error(ErrorModel errorModel) {
                if (listener != null) {
                    // Is reported only when a listener is set, and the message falls back to the
                    // default text when blank.
                    listener.resovleListenerEvent(GET_RELEASE_SUPPORTS_DATA_ERROR, TextHelper.defaultIfBlank(errorModel.getMessage(), "获取数据失败"));
                }
            }
        });
    }

    /**
     * 获取个人社区帖子列表
     */
    public void getUserFourmList(final String user_poster_id,final String last_created_at){
        // Paging here uses user_poster_id and last_created_at instead of page and page_size; a
        // null for either fails at put, as with every Hashtable above.
        Map<String,String> map = new Hashtable<String, String>();
        map.put("user_poster_id", user_poster_id);
        map.put("last_created_at", last_created_at);
        // The reply is parsed into PersonalForumsModel and reported with codes 3 and -3.
        ApiClient.getInstance().getWithPath(UrlConstants.apiVersionV4, GET_USER_POSTS_DATA_URL, map, PersonalForumsModel.class, new NetWorkCallBack<PersonalForumsModel>() {
            @Override
            public void success(PersonalForumsModel responseModel) {
                if (responseModel.getStatus_code().equals("200")) {//数据请求成功
                    listener.resovleListenerEvent(GET_USER_POSTS_DATA_SUCCESS, responseModel);
                } else {
                    listener.resovleListenerEvent(GET_USER_POSTS_DATA_ERROR, "");
                }
            }

            @Override
            public void flushTokenSucess() {
                // Repeats the call with the same poster id and last_created_at.
                getUserFourmList(user_poster_id,last_created_at);
            }

            @Override
            public void error(ErrorModel errorModel) {
                if (listener != null) {
                    // Uses the same error path as the other three requests, with its own code, -3.
                    listener.resovleListenerEvent(GET_USER_POSTS_DATA_ERROR, TextHelper.defaultIfBlank(errorModel.getMessage(), "获取数据失败"));
                }
            }
        });
    }

}
