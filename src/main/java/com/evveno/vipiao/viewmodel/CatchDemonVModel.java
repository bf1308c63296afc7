/*
 * Fetches the monster list and submits a prize-draw request carrying awards_flag, monster_id and
 * is_success, each through the shared ApiClient with API version V5. Each response is stored in a
 * private field before it is passed to the listener with a success code. Failures pass the server
 * message, or a network-error text when that message is blank. When a token refresh succeeds, the
 * callback issues the same request again.
 */
package com.evveno.vipiao.viewmodel;

import com.android.net.VolleyHelper;
import com.android.textutil.TextHelper;
import com.android.textutil.TokenStore;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.DemonModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.PrizeResultModel;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.HashMap;
import java.util.Map;

public class CatchDemonVModel extends BaseVModelNew {
    /**
     * Success codes are positive (1 for the list, 2 for the draw) and the failure codes are their
     * negatives, so one handler can tell both requests and outcomes apart.
     */
    public static final int CUSTOMER_LUCK_DRAW_SUCC = 2, GET_DEMON_LIST_SUCC = 1, GET_DEMON_LIST_FAIL = -1, CUSTOMER_LUCK_DRAW_FAIL = -2;
    private final String GET_DEMON_LIST_URL = "prize/monster";
    private final String CUSTOMER_LUCK_DRAW = "prize/customer-prize";
    private String strDemons = "";

    public String getDemons() {
        return strDemons;
    }

    private DemonModel data;

    private PrizeResultModel prizeData;


    public void getDemonList() {
        mNetWorkUtils.getWithPath(UrlConstants.apiVersionV5, GET_DEMON_LIST_URL, null, DemonModel.class, new NetWorkCallBack<DemonModel>() {
            @Override
            public void success(DemonModel model) {
                data = model;
                if (listener != null) {
                    listener.resovleListenerEvent(GET_DEMON_LIST_SUCC, model);
                }
            }

            @Override
            public void flushTokenSucess() {
                getDemonList();
            }

            @Override
            public void error(ErrorModel error) {
                if (listener != null) {
                    listener.resovleListenerEvent(GET_DEMON_LIST_FAIL, TextHelper.networkErrorIfBlank(error.getMessage()));
                }
            }
        });
    }

    public void customLuckDraw(String awards_flag, String monster_id,String is_success) {
        // This uses a HashMap, which accepts null values, so null arguments are put as they are
        // instead of being replaced by empty strings; the token is read again on every call.
        Map<String, String> map = new HashMap<String, String>();
        map.put("_vt", TokenStore.getInstance(VolleyHelper.mContext).getToken());
        map.put("awards_flag", awards_flag);
        map.put("monster_id", monster_id);
        map.put("is_success", is_success);
        mNetWorkUtils.getWithBaseUrl(UrlConstants.apiVersionV5, CUSTOMER_LUCK_DRAW, map, PrizeResultModel.class, new NetWorkCallBack<PrizeResultModel>() {
            @Override
            public void success(PrizeResultModel model) {
                prizeData = model;
                if (listener != null) {
                    listener.resovleListenerEvent(CUSTOMER_LUCK_DRAW_SUCC, model);
                }
            }

            @Override
            public void flushTokenSucess() {
                // The callback captures the method's parameters, which compiles only because they
                // are effectively final. The retry resends the same three values, and the new call
                // reads the token again.
                customLuckDraw(awards_flag, monster_id, is_success);
            }

            @Override
            public void error(ErrorModel error) {
                if (listener != null) {
                    listener.resovleListenerEvent(CUSTOMER_LUCK_DRAW_FAIL, TextHelper.networkErrorIfBlank(error.getMessage()));
                }
            }
        });
    }

}
