/*
 * Holds the members-only page state and its three network actions: fetch the page data, claim a
 * coupon, and place a VIP order. Only the fetch stores anything, by replacing mBody, which all
 * getters read. Before the first successful fetch, the list and customer getters return null and
 * the URL getters return an empty string. Each action reports to the listener as a success/error
 * code pair (1/-1, 10/-10, 20/-20) with a payload. Each action also reissues itself with the same
 * arguments after its callback signals a refreshed token. Results that arrive while the listener
 * is null are dropped.
 */
package com.evveno.vipiao.viewmodel;

import com.android.net.VolleyHelper;
import com.android.textutil.TextHelper;
import com.evveno.vipiao.model.BaseModel;
import com.evveno.vipiao.model.Coustomer;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.MemberExclusiveModel;
import com.evveno.vipiao.model.VipCoupon;
import com.evveno.vipiao.model.VipOrderModel;
import com.evveno.vipiao.model.VipPeriod;
import com.evveno.vipiao.model.VipPrivilege;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

/**
 * 会员专享VModel
 *
 */

@PresentationModel
public class MemberExclusiveVModel extends BaseVModel {

    public static final int GET_MEMBER_EXCLUSIVE_DATA_SUCCESS = 1;
    public static final int GET_MEMBER_EXCLUSIVE_DATA_ERROR = -1;
    public static final String GET_MEMBER_EXCLUSIVE_DATA_URL = "vip/vip-commodity";
    /**
     * Holds the body of the latest successful fetch. It is null until then, and errors never clear
     * it.
     */
    private MemberExclusiveModel.Body mBody;
    public static final int RECEIVE_COUPON_SUCCESS = 10;
    public static final int RECEIVE_COUPON__ERROR = -10;
    public static final String RECEIVE_COUPON__URL = "vip/coupon";

    public static final int CREATE_VIP_ORDER_SUCCESS = 20;
    public static final int CREATE_VIP_ORDER_ERROR = -20;
    public static final String CREATE_VIP_ORDER_URL = "vip/order";

    public MemberExclusiveVModel() {
        // Assigns the inherited changeSupport field, with this model as the observed source.
        changeSupport = new PresentationModelChangeSupport(this);
    }

    public Coustomer getCoustomer() {
        // Null until the first successful fetch.
        return mBody == null ? null : mBody.getCoustomer();
    }

    public List<VipPrivilege> getVipPrivilegeList() {
        return mBody == null ? null : mBody.getVip_privilege();
    }

    public List<VipCoupon> getVipCouponList() {
        return mBody == null ? null : mBody.getVip_coupon();
    }

    public List<VipPeriod> getVepPeriod() {
        return mBody == null ? null : mBody.getVip_period_list();
    }

    public String getPrivilegeUrl() {
        // Returns an empty string instead of null before data arrives, unlike the list getters.
        return mBody == null ? "" : mBody.getPrivilege_url();
    }

    public String getProtocolUrl() {
        return mBody == null ? "" : mBody.getProtocol_url();
    }

    public void getMemberExclusiveData() {
        mNetWorkUtils.get(GET_MEMBER_EXCLUSIVE_DATA_URL, null, MemberExclusiveModel.class, new NetWorkCallBack<MemberExclusiveModel>() {
            @Override
            public void success(MemberExclusiveModel m) {
                // The stored body is replaced but no property change is fired here; the listener
                // receives the whole response.
                mBody = m.getData();
                if (listener != null)
                    listener.resovleListenerEvent(GET_MEMBER_EXCLUSIVE_DATA_SUCCESS, m);
            }

            @Override
            public void flushTokenSucess() {
                // After a token refresh, the same request is issued again.
                getMemberExclusiveData();
            }

            @Override
            public void error(ErrorModel errorModel) {
                // The failure payload is null, and mBody keeps its previous value.
                if (listener != null)
                    listener.resovleListenerEvent(GET_MEMBER_EXCLUSIVE_DATA_ERROR, null);
            }
        });
    }


    public void receiveCoupon(final String coupon_category_code) {
        Map<String, String> params = new HashMap<>();
        params.put("coupon_category_code", coupon_category_code);
        mNetWorkUtils.post(RECEIVE_COUPON__URL, params, BaseModel.class, new NetWorkCallBack<BaseModel>() {
            @Override
            public void success(BaseModel m) {
                // The success payload is the code that was sent, so the listener can tell which
                // coupon was claimed.
                if (listener != null)
                    listener.resovleListenerEvent(RECEIVE_COUPON_SUCCESS, coupon_category_code);
            }

            @Override
            public void flushTokenSucess() {
                receiveCoupon(coupon_category_code);
            }

            @Override
            public void error(ErrorModel errorModel) {
                if (listener != null)
                    listener.resovleListenerEvent(RECEIVE_COUPON__ERROR, errorModel);
            }
        });
    }

    /**
     * On success the payload is the order id, or an empty string when the response has no data. On
     * failure it is the server message, or the fallback text 下单失败 when the message is missing.
     */
    public void createVipOrder(final String vip_period_id) {
        //取消之前未完成的下单请求
        String currentOrderUrl = mNetWorkUtils.buildUrl(null, CREATE_VIP_ORDER_URL);
        // Volley's cancelAll matches requests whose tag equals this full built URL. A retry after
        // a token refresh comes back through here, so it also cancels a pending order first.
        VolleyHelper.getRequestQueue().cancelAll(currentOrderUrl);

        Map<String, String> params = new HashMap<>();
        params.put("vip_period_id", vip_period_id);
        mNetWorkUtils.post(CREATE_VIP_ORDER_URL, params, VipOrderModel.class, new NetWorkCallBack<VipOrderModel>() {
            @Override
            public void success(VipOrderModel m) {
                if (listener != null)
                    listener.resovleListenerEvent(CREATE_VIP_ORDER_SUCCESS, m.getData()==null?"":m.getData().getVip_period_order_id());
            }

            @Override
            public void flushTokenSucess() {
                // Re-entering the method repeats the cancel step before the new post.
                createVipOrder(vip_period_id);
            }

            @Override
            public void error(ErrorModel errorModel) {
                if (listener != null)
                    listener.resovleListenerEvent(CREATE_VIP_ORDER_ERROR, TextHelper.orDefault(errorModel.getMessage(), "下单失败"));
            }
        });
    }
}
