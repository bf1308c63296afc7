/*
 * Loads a customer's orders, support orders, reserve lists, refund records, reserve share info and
 * single-order details from remote endpoints. It reports each outcome to the listener as an
 * integer event code, sometimes with a payload. Each request method puts its parameters in a
 * Hashtable, sends them through the ApiClient singleton and handles three callbacks. success
 * stores or forwards the response, error sends the matching negative code, and flushTokenSucess
 * re-issues the identical request. Paged orders and support orders are merged across pages into
 * model and supportModel, whose setters run RoboBinding's change-notification aspect; reserve
 * lists are replaced whole.
 */
package com.evveno.vipiao.viewmodel;

import android.text.TextUtils;

import com.android.textutil.TextHelper;
import com.evveno.vipiao.UrlConstants;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.model.NewReserveListModel;
import com.evveno.vipiao.model.OrdersModel;
import com.evveno.vipiao.model.OrdersSupportModel;
import com.evveno.vipiao.model.PaginationIntModel;
import com.evveno.vipiao.model.RefundRecordModel;
import com.evveno.vipiao.model.ReserveItemModel;
import com.evveno.vipiao.model.ReserveListModel;
import com.evveno.vipiao.model.ReserveShareModel;
import com.evveno.vipiao.model.SingleOrderModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.robobinding.annotation.PresentationModel;
import org.robobinding.aspects.PresentationModelAspect;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

@PresentationModel
public class MyOrdersVModel extends BaseVModel {
    /**
     * Relative endpoint paths. post is used only for the orders and single-order paths; the other
     * paths go through getWithPath with a version constant.
     */
    private static final String GET_RESERVE_ORDERS_PARAMS = "reserve/reserve-ticket",
            GET_NEW_RESERVE_ORDER_PARAMS = "reserve/reserve-list",
            GET_ORDERS_PARAMS = "order/customer-orders",
            GET_SINGLE_ORDERS_PARAMS = "order/order",
            GET_SUPPORT_ORDERS_PARAMS = "support/order-list",
            GET_REFUND_RECORDS_PARAMS="order/order-refunds";
    /**
     * Event codes sent to the listener. Each failure code is the negative of its success code,
     * e.g. 3 and -3 for support orders. NOTHING_DATA is sent when a later page brings nothing to
     * merge, or when the loaded count reaches the server total.
     */
    public static final int NOTHING_DATA=10,GET_RESERVE_ORDERS_SUCCESS = 30,GET_RESERVE_ORDERS_ERROR = -30,
            GET_ORDERS_SUCCESS = 1, GET_ORDERS_ERROR = -1,
            GET_SINGLE_ORDERS_SUCCESS = 2, GET_SINGLE_ORDERS_ERROR = -2,
            GET_SUPPORT_ORDERS_SUCCESS = 3, GET_SUPPORT_ORDERS_ERROR = -3,
            GET_REFUND_RECORDS_SUCCESS = 4, GET_REFUND_RECORDS_ERROR = -4,
            REQUEST_GET_RESERVE_SHARE_SUCC = 5, REQUEST_GET_RESERVE_SHARE_FAIL = -5;
    // Join points for the property-change aspect woven into the setters
    private static JoinPoint.StaticPart ajc$tjp_0 = null;
    private static JoinPoint.StaticPart ajc$tjp_1 = null;
    /**
     * Accumulated customer orders: replaced on page 1, otherwise grown in place by getOrders.
     */
    public OrdersModel model;
    /**
     * Data from the last successful reserve-ticket response; its two getters return null until
     * then.
     */
    private ReserveListModel.Data mReserveListModelData;
    /**
     * Data from the last successful reserve-list response, read by getNewReserveList and
     * getNewReserveListPaginationIntModel.
     */
    private NewReserveListModel.DataBean mNewReserveListModelData;
    public OrdersSupportModel supportModel;
    /**
     * Share endpoint path. It is an instance field, unlike the other paths, but is used the same
     * way.
     */
    private String GET_RESERVE_ORDER_SHARE_URL="reserve/share-help";

    static {
        // Fills both join-point descriptors when the class loads, before any setter can pass them
        // to the aspect.
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("MyOrdersVModel.java", MyOrdersVModel.class);
        ajc$tjp_0 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setModel", "com.evveno.vipiao.viewmodel.MyOrdersVModel",
                "com.evveno.vipiao.model.OrdersModel", "model", "", "void"), 75);
        ajc$tjp_1 = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "setSupportModel", "com.evveno.vipiao.viewmodel.MyOrdersVModel",
                "com.evveno.vipiao.model.OrdersSupportModel", "supportModel", "", "void"), 85);
    }

    public OrdersModel getModel() {
        return model;
    }

    public void setModel(OrdersModel model) {
        // The aspect call sits in finally, so it runs after the field is assigned and fires the
        // change notification for "model".
        try {
            this.model = model;
        } finally {
            PresentationModelAspect.aspectOf()
                    .ajc$after$org_robobinding_aspects_PresentationModelAspect$1$2690c225(this, ajc$tjp_0);
        }
    }

    public OrdersSupportModel getSupportModel() {
        return supportModel;
    }

    public void setSupportModel(OrdersSupportModel supportModel) {
        try {
            // Same pattern as setModel, using the supportModel join point.
            this.supportModel = supportModel;
        } finally {
            PresentationModelAspect.aspectOf()
                    .ajc$after$org_robobinding_aspects_PresentationModelAspect$1$2690c225(this, ajc$tjp_1);
        }
    }

    /**
     * Created with this model as its source and handed to the framework through
     * getPresentationModelChangeSupport.
     */
    protected PresentationModelChangeSupport changeSupport = new PresentationModelChangeSupport(this);

    @Override
    public PresentationModelChangeSupport getPresentationModelChangeSupport() {
        return changeSupport;
    }

    public void getOrders(final int page, final int page_size) {
        Map<String, String> map = new Hashtable<String, String>();
        map.put("page", String.valueOf(page));
        map.put("page_size", String.valueOf(page_size));
        ApiClient.getInstance().post(GET_ORDERS_PARAMS, map, OrdersModel.class, new NetWorkCallBack<OrdersModel>() {
            @Override
            public void success(OrdersModel response) {
                // Page 1, or no model yet: the response replaces everything, so a refresh drops
                // pages appended earlier.
                if (getModel() == null || page == 1) {
                    setModel(response);
                } else {
                    if (response.getData() != null && getModel() != null && response.getData().getOrders() != null) {
                        // Inserts at index size, i.e. at the end. Only the order list grows, so
                        // the pagination stored from the first page is kept.
                        getModel().getData().getOrders().addAll(getModel().getData().getOrders().size(), response.getData().getOrders());
                    } else {
                        // A later page without data or an order list is not merged and is reported
                        // as NOTHING_DATA.
                        listener.resovleListenerEvent(NOTHING_DATA, null);
                    }
                }
                if (listener != null && getModel() != null) {
                    // Compares the loaded count with the server total as strings. With 20 loaded
                    // and a total of 20, "20" equals "20" and NOTHING_DATA goes out before the
                    // success code; with 20 of 45, only success is sent.
                    if (TextUtils.equals(String.valueOf(getModel().getData().getOrders().size()), String.valueOf(getModel().getData().getPagination().getTotal()))) {
                        listener.resovleListenerEvent(NOTHING_DATA,null);
                    }
                }
                // Success is sent even when the page was not merged, and always after any
                // NOTHING_DATA.
                listener.resovleListenerEvent(GET_ORDERS_SUCCESS, null);
            }

            @Override
            public void flushTokenSucess() {
                // Repeats the call with the captured page and size, so the reply goes through the
                // same merging.
                getOrders(page, page_size);
            }

            @Override
            public void error(ErrorModel error) {
                if (listener != null) {
                    listener.resovleListenerEvent(GET_ORDERS_ERROR, null);
                }
            }
        });
    }

    public void getSingleOrders(final String order_code) {
        Map<String, String> map = new Hashtable<String, String>();
        // Hashtable rejects null values, so a null code is sent as an empty string.
        map.put("code", order_code == null ? "" : order_code);
        ApiClient.getInstance().post(GET_SINGLE_ORDERS_PARAMS, map, SingleOrderModel.class, new NetWorkCallBack<SingleOrderModel>() {
            @Override
            public void success(SingleOrderModel response) {
                if (listener != null) {
                    // The response is passed as the payload and is not stored.
                    listener.resovleListenerEvent(GET_SINGLE_ORDERS_SUCCESS, response);
                }
            }

            @Override
            public void flushTokenSucess() {
                getSingleOrders(order_code);
            }

            @Override
            public void error(ErrorModel error) {
                if (listener != null) {
                    listener.resovleListenerEvent(GET_SINGLE_ORDERS_ERROR, null);
                }
            }
        });
    }

    public List<ReserveItemModel> getReserveList() {
        // Null, not an empty list, until getReserveOrders has succeeded once.
        return mReserveListModelData == null ? null : mReserveListModelData.getReserve();
    }

    public PaginationIntModel getReserveListPaginationIntModel() {
        return mReserveListModelData == null ? null : mReserveListModelData.getPagination();
    }

    public List<NewReserveListModel.DataBean.ReserveBean> getNewReserveList() {
        return mNewReserveListModelData == null ? null : mNewReserveListModelData.getReserve();
    }

    public NewReserveListModel.DataBean.PaginationBean getNewReserveListPaginationIntModel() {
        return mNewReserveListModelData == null ? null : mNewReserveListModelData.getPagination();
    }

    public void getReserveOrders(final int page, final int page_size, final String reserve_id) {
        Map<String, String> map = new Hashtable<String, String>();
        map.put("page", String.valueOf(page));
        map.put("page_size", String.valueOf(page_size));
        map.put("reserve_id", reserve_id == null ? "" : reserve_id);
        ApiClient.getInstance().getWithPath(UrlConstants.apiVersionV5, GET_RESERVE_ORDERS_PARAMS, map, ReserveListModel.class, new NetWorkCallBack<ReserveListModel>() {
            @Override
            public void success(ReserveListModel response) {
                // Replaces the stored data wholesale; unlike getOrders, pages are not merged.
                mReserveListModelData = response.getData();
                if (listener != null) {
                    // getNewReserveOrders reports the same code, so the code alone does not show
                    // which list was loaded.
                    listener.resovleListenerEvent(GET_RESERVE_ORDERS_SUCCESS, null);
                }
            }

            @Override
            public void flushTokenSucess() {
                getReserveOrders(page, page_size, reserve_id);
            }

            @Override
            public void error(ErrorModel error) {
                if (listener != null) {
                    listener.resovleListenerEvent(GET_RESERVE_ORDERS_ERROR, null);
                }
            }
        });
    }

    public void getNewReserveOrders(final int page, final int page_size, final String reserve_id) {
        Map<String, String> map = new Hashtable<String, String>();
        map.put("page", String.valueOf(page));
        map.put("page_size", String.valueOf(page_size));
        map.put("reserve_id", reserve_id == null ? "" : reserve_id);
        ApiClient.getInstance().getWithPath(UrlConstants.apiVersionV5, GET_NEW_RESERVE_ORDER_PARAMS, map, NewReserveListModel.class, new NetWorkCallBack<NewReserveListModel>() {
            @Override
            public void success(NewReserveListModel response) {
                // Updates only the new-list data; mReserveListModelData is left as it was.
                mNewReserveListModelData = response.getData();
                if (listener != null) {
                    listener.resovleListenerEvent(GET_RESERVE_ORDERS_SUCCESS, null);
                }
            }

            @Override
            public void flushTokenSucess() {
                getNewReserveOrders(page, page_size, reserve_id);
            }

            @Override
            public void error(ErrorModel error) {
                if (listener != null) {
                    listener.resovleListenerEvent(GET_RESERVE_ORDERS_ERROR, null);
                }
            }
        });
    }


    public void getSupportOrders(final int page, final int page_size) {
        Map<String, String> map = new Hashtable<String, String>();
        map.put("page", String.valueOf(page));
        map.put("page_size", String.valueOf(page_size));
        ApiClient.getInstance().getWithPath(UrlConstants.apiVersionV4, GET_SUPPORT_ORDERS_PARAMS, map, OrdersSupportModel.class, new NetWorkCallBack<OrdersSupportModel>() {
            @Override
            public void success(OrdersSupportModel response) {
                // Same replace-or-append rule as getOrders, applied to the support_order list.
                if (getSupportModel() == null || page == 1) {
                    setSupportModel(response);
                } else {
                    if (response.getData() != null && getSupportModel() != null && response.getData().getSupport_order() != null) {
                        // Appends at the end, e.g. 10 held plus 10 received gives 20, keeping the
                        // first page's pagination.
                        getSupportModel().getData().getSupport_order().addAll(getSupportModel().getData().getSupport_order().size(), response.getData().getSupport_order());
                    } else {
                        listener.resovleListenerEvent(NOTHING_DATA, null);
                    }
                }
                if (listener != null && getSupportModel() != null) {
                    // Same count-versus-total check as getOrders: equal strings send NOTHING_DATA
                    // ahead of the success code.
                    if (TextUtils.equals(String.valueOf(getSupportModel().getData().getSupport_order().size()), String.valueOf(getSupportModel().getData().getPagination().getTotal()))) {
                        listener.resovleListenerEvent(NOTHING_DATA, null);
                    }
                }
                listener.resovleListenerEvent(GET_SUPPORT_ORDERS_SUCCESS, null);
            }

            @Override
            public void flushTokenSucess() {
                getSupportOrders(page, page_size);
            }

            @Override
            public void error(ErrorModel error) {
                if (listener != null) {
                    listener.resovleListenerEvent(GET_SUPPORT_ORDERS_ERROR, null);
                }
            }
        });
    }


    public void getRefundRecords(final String order_code) {
        Map<String, String> map = new Hashtable<String, String>();
        map.put("order_code", order_code);
        ApiClient.getInstance().getWithPath(UrlConstants.apiVersionV4, GET_REFUND_RECORDS_PARAMS, map, RefundRecordModel.class, new NetWorkCallBack<RefundRecordModel>() {
            @Override
            public void success(RefundRecordModel response) {
                if (listener != null) {
                    listener.resovleListenerEvent(GET_REFUND_RECORDS_SUCCESS, response);
                }
            }

            @Override
            public void flushTokenSucess() {
                getRefundRecords(order_code);
            }

            @Override
            public void error(ErrorModel error) {
                if (listener != null) {
                    // Unlike the other error callbacks, this one passes the error message as the
                    // payload.
                    listener.resovleListenerEvent(GET_REFUND_RECORDS_ERROR, error.getMessage());
                }
            }
        });
    }

    public void getReserveShareInfo(final String reserve_code){
        Map<String,String> map=new Hashtable<>();
        // A code that TextHelper.isBlank accepts is sent as an empty string, which also keeps null
        // out of the Hashtable.
        map.put("reserve_code", TextHelper.isBlank(reserve_code) ?"":reserve_code);
        ApiClient.getInstance().getWithPath(UrlConstants.apiVersionV5, GET_RESERVE_ORDER_SHARE_URL, map, ReserveShareModel.class, new NetWorkCallBack<ReserveShareModel>() {
            @Override
            public void success(ReserveShareModel response) {
                if(listener!=null){
                    // The whole share response is forwarded to the listener as the payload.
                    listener.resovleListenerEvent(REQUEST_GET_RESERVE_SHARE_SUCC,response);
                }
            }

            @Override
            public void flushTokenSucess() {
                getReserveShareInfo(reserve_code);
            }

            @Override
            public void error(ErrorModel error) {
                if(listener!=null){
                    listener.resovleListenerEvent(REQUEST_GET_RESERVE_SHARE_FAIL,null);
                }
            }
        });
    }
}
