/*
 * Fetches two things for the profile tab: the new-item marker state and a customer's profile info.
 * Each reports to the listener with its own codes (1/-1 and 2/-2). Neither request stores its
 * result; the listener receives the parsed model directly. Both reissue themselves with the same
 * arguments when the callback signals a refreshed token.
 */
package com.evveno.vipiao.viewmodel;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.MineFragmentDataModel;
import com.evveno.vipiao.model.MineModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

public class MineFragmentVModel extends BaseVModelNew {

    public static final int GET_NET_TAG_SUCCESS = 1;
    public static final int GET_NET_TAG_ERROR = -1;
    public static final String GET_NET_TAG_URL = "my/new";

    public static final int GET_MINE_DATA_SUCCESS = 2;
    public static final int GET_MINE_DATA_ERROR = -2;
    public static final String GET_MINE_DATA_URL = "customer/info";
    /**
     * 获取是否有新的小红点
     */
    public void getNewTagData() {
        // Uses the shared ApiClient instance, while getMineData uses the inherited mNetWorkUtils.
        ApiClient.getInstance().get(GET_NET_TAG_URL, null, MineFragmentDataModel.class, new NetWorkCallBack<MineFragmentDataModel>() {
            @Override
            public void success(MineFragmentDataModel m) {

                if (listener != null)
                listener.resovleListenerEvent(GET_NET_TAG_SUCCESS, m);
            }

            @Override
            public void flushTokenSucess() {
                getNewTagData();
            }

            @Override
            public void error(ErrorModel errorModel) {
                // The error payload is an empty string, so the server message is not passed on.
                if (listener != null)
                    listener.resovleListenerEvent(GET_NET_TAG_ERROR, "");
            }
        });
    }


    public void getMineData(final String target_customer_id) {

        Map<String, String> params = new Hashtable<>();
        // Mapping null to an empty string matters because Hashtable throws NullPointerException on
        // a null value.
        params.put("target_customer_id", target_customer_id==null?"":target_customer_id);//目标用户ID，如需查看自己的个人信息则留空
        // Requested under the v4 API version path.
        mNetWorkUtils.getWithPath(UrlConstants.apiVersionV4, GET_MINE_DATA_URL, params, MineModel.class, new NetWorkCallBack<MineModel>() {
            @Override
            public void success(MineModel m) {

                if (listener != null)
                    listener.resovleListenerEvent(GET_MINE_DATA_SUCCESS, m);
            }

            @Override
            public void flushTokenSucess() {
                // Retries with the same target id after the token is refreshed.
                getMineData(target_customer_id);
            }

            @Override
            public void error(ErrorModel errorModel) {
                // TextHelper.networkErrorIfBlank supplies a fallback text when the server message
                // is blank.
                if (listener != null)
                    listener.resovleListenerEvent(GET_MINE_DATA_ERROR, TextHelper.networkErrorIfBlank(errorModel.getMessage()));
            }
        });


    }

}
