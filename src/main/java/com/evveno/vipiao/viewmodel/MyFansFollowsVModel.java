/*
 * Loads a page of fans or follows for a user, and follows or unfollows a user. It reports the list
 * with codes 1/-1 and the follow change with 2/-2. A response that reaches success still counts as
 * an error unless its status_code is exactly the string 200. Both requests go through the shared
 * ApiClient under the v4 path and repeat with the same arguments after a token refresh. The stored
 * application and context are not used by either request.
 */
package com.evveno.vipiao.viewmodel;

import android.content.Context;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.VipiaoApplication;
import com.evveno.vipiao.model.BaseModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.FansFollowsModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

public class MyFansFollowsVModel extends BaseVModelNew {
    /**
     * Set only by the two-argument constructor; it stays null after the one-argument constructor.
     */
    public  VipiaoApplication app;
    public static final int GET_FANS_FOLLOWS_DATA_SUCCESS = 1;
    public static final int GET_FANS_FOLLOWS_DATA_ERROR = -1;
    public static final String GET_FANS_FOLLOWS_DATA_URL = "customer/fans";

    public static final int POST_FOLLOWS_DATA_SUCCESS = 2;
    public static final int POST_FOLLOWS_DATA_ERROR = -2;
    public static final String POST_FOLLOWS_DATA_URL = "customer/follows";

    private Context context;

    public MyFansFollowsVModel(VipiaoApplication app, Context ctx) {
        this.app = app;
        context = ctx;
    }
    public MyFansFollowsVModel( Context ctx) {

        this.context = ctx;
    }


    /**获取粉丝关注列表
     * @param target_customer_id 目标用户ID
     * @param ac 获取类型
     * @param page 第几页
     * @param page_size 每页几条
     * */


    public void getFansFollows(final String target_customer_id, final String ac, final String page, final String page_size) {

        // All four values go into a Hashtable, which throws on null, so every argument must be
        // non-null.
        Map<String, String> params = new Hashtable<>();
        params.put("target_customer_id", target_customer_id);
        params.put("ac", ac);
        params.put("page", page);
        params.put("page_size", page_size);
        ApiClient.getInstance().getWithPath(UrlConstants.apiVersionV4, GET_FANS_FOLLOWS_DATA_URL, params, FansFollowsModel.class, new NetWorkCallBack<FansFollowsModel>() {
            @Override
            public void success(FansFollowsModel m) {
                if (listener == null) return;
                String status_code = m.getStatus_code();
                // Only the exact string 200 counts as success. Any other status sends the error
                // code with an empty payload, without the server message.
                if (status_code.equals("200")) {
                    listener.resovleListenerEvent(GET_FANS_FOLLOWS_DATA_SUCCESS, m);
                } else{
                    listener.resovleListenerEvent(GET_FANS_FOLLOWS_DATA_ERROR, "");
                }
            }

            @Override
            public void flushTokenSucess() {
                // Repeats the same page request after the token is refreshed.
                getFansFollows(target_customer_id, ac, page, page_size);
            }

            @Override
            public void error(ErrorModel errorModel) {
                if (listener != null)
                    listener.resovleListenerEvent(GET_FANS_FOLLOWS_DATA_ERROR, TextHelper.defaultIfBlank(errorModel.getMessage(), "获取数据失败"));
            }
        });


    }
    /**加关注或者取消关注*/
    public void toFollows(final String target_customer_id, final String ac) {

        // Both arguments must be non-null because Hashtable rejects null values.
        Map<String, String> params = new Hashtable<>();
        params.put("target_customer_id", target_customer_id);
        params.put("ac", ac);
        ApiClient.getInstance().postWithPath(UrlConstants.apiVersionV4, POST_FOLLOWS_DATA_URL, params, BaseModel.class, new NetWorkCallBack<BaseModel>() {
            @Override
            public void success(BaseModel m) {
                if (listener == null) return;
                String status_code = m.getStatus_code();
                if (status_code.equals("200")) {
                    // The success payload is the target id, so the listener knows which user's
                    // follow state changed.
                    listener.resovleListenerEvent(POST_FOLLOWS_DATA_SUCCESS, target_customer_id);
                } else{
                    listener.resovleListenerEvent(POST_FOLLOWS_DATA_ERROR, "");
                }
            }

            @Override
            public void flushTokenSucess() {
                // Repeats the same follow change after the token is refreshed.
                toFollows(target_customer_id, ac);
            }

            @Override
            public void error(ErrorModel errorModel) {
                if (listener != null)
                    listener.resovleListenerEvent(POST_FOLLOWS_DATA_ERROR, TextHelper.defaultIfBlank(errorModel.getMessage(), "提交失败"));
            }
        });

    }
}
