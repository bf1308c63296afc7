/*
 * Loads, cancels and fetches share info for a reserve order identified by its reserve code, each
 * through ApiClient with UrlConstants.apiVersionV5, and hands every reply to the inherited
 * listener. Detail and share info use GET, while cancellation is a POST whose reply is taken as a
 * raw string. Nothing is stored on the instance between calls, since each method builds its own
 * parameter map. Each method re-invokes itself with the same code after a token refresh.
 */
package com.evveno.vipiao.viewmodel;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.ReserveOrderDetailModel;
import com.evveno.vipiao.model.ReserveShareModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

public class ReserveOrderDetailVModel extends BaseVModelNew {
    private String GET_RESERVE_ORDER_DETAIL_URL = "reserve/reserve-info";
    private String CANCEL_RESERVE_ORDER_URL = "reserve/cacel-reserve";
    private String GET_RESERVE_ORDER_SHARE_URL = "reserve/share-help";

    /**
     * Success codes 1, 2 and 3 name the detail, cancel and share requests; each failure code is
     * the negated success code, and failures carry a null payload.
     */
    public static final int REQUEST_RESERVE_ORDER_DETAIL_SUCC = 1;
    public static final int REQUEST_RESERVE_ORDER_DETAIL_FAIL = -1;

    public static final int REQUEST_CANCEL_ORDER_SUCC = 2;
    public static final int REQUEST_CANCEL_ORDER_FAIL = -2;

    public static final int REQUEST_GET_RESERVE_SHARE_SUCC = 3;
    public static final int REQUEST_GET_RESERVE_SHARE_FAIL = -3;

    public void getReserveOrderDetail(String reserve_code) {
        Map<String, String> map = new Hashtable<>();
        // A blank or null code is sent as an empty string; the null case matters because Hashtable
        // rejects null values.
        map.put("reserve_code", TextHelper.isBlank(reserve_code) ? "" : reserve_code);
        ApiClient.getInstance().getWithPath(UrlConstants.apiVersionV5, GET_RESERVE_ORDER_DETAIL_URL, map, ReserveOrderDetailModel.class, new NetWorkCallBack<ReserveOrderDetailModel>() {

            @Override
            public void success(ReserveOrderDetailModel model) {
                if (listener != null) {
                    listener.resovleListenerEvent(REQUEST_RESERVE_ORDER_DETAIL_SUCC, model);
                }
            }

            @Override
            public void flushTokenSucess() {
                // Re-sends with the original code, which is normalized again when the map is
                // rebuilt.
                getReserveOrderDetail(reserve_code);
            }

            @Override
            public void error(ErrorModel model) {
                if (listener != null) {
                    // The ErrorModel is dropped; listeners see only the failure code.
                    listener.resovleListenerEvent(REQUEST_RESERVE_ORDER_DETAIL_FAIL, null);
                }
            }
        });
    }
    /**
     * 取消预约
     */
    public void cancelReserveOrder(String reserve_code) {
        Map<String, String> map = new Hashtable<>();
        map.put("reserve_code", TextHelper.isBlank(reserve_code) ? "" : reserve_code);
        // The reply is requested as String, so the success event carries the raw body rather than
        // a parsed model.
        ApiClient.getInstance().postWithPath(UrlConstants.apiVersionV5, CANCEL_RESERVE_ORDER_URL, map, String.class, new NetWorkCallBack<String>() {

            @Override
            public void success(String model) {
                if (listener != null) {
                    listener.resovleListenerEvent(REQUEST_CANCEL_ORDER_SUCC, model);
                }
            }

            @Override
            public void flushTokenSucess() {
                cancelReserveOrder(reserve_code);
            }

            @Override
            public void error(ErrorModel model) {
                if (listener != null) {
                    listener.resovleListenerEvent(REQUEST_CANCEL_ORDER_FAIL, null);
                }
            }
        });
    }

    /**
     * 获取预约加速信息
     */
    public void getReserveShareInfo(String reserve_code) {
        Map<String, String> map = new Hashtable<>();
        map.put("reserve_code", TextHelper.isBlank(reserve_code) ? "" : reserve_code);
        // Same GET pattern as the detail request, but the reply is parsed as ReserveShareModel.
        ApiClient.getInstance().getWithPath(UrlConstants.apiVersionV5, GET_RESERVE_ORDER_SHARE_URL, map, ReserveShareModel.class, new NetWorkCallBack<ReserveShareModel>() {

            @Override
            public void success(ReserveShareModel model) {
                if (listener != null) {
                    listener.resovleListenerEvent(REQUEST_GET_RESERVE_SHARE_SUCC, model);
                }
            }

            @Override
            public void flushTokenSucess() {
                // A refreshed token leads to one more share request with the same code.
                getReserveShareInfo(reserve_code);
            }

            @Override
            public void error(ErrorModel model) {
                if (listener != null) {
                    listener.resovleListenerEvent(REQUEST_GET_RESERVE_SHARE_FAIL, null);
                }
            }
        });

    }
}
