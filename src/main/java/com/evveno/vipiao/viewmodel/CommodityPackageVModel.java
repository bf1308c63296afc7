/*
 * Loads the package detail for a ticket id and reports one of three event codes to the listener:
 * data present, no content, or failure. A token refresh sends the request again with the same id.
 */
package com.evveno.vipiao.viewmodel;

import android.content.Context;

import com.evveno.vipiao.model.CommodityPackageDetailModel;
import com.evveno.vipiao.model.ErrorModel;
import com.evveno.vipiao.utils.ApiClient;
import com.evveno.vipiao.viewbinder.NetWorkCallBack;

import java.util.Hashtable;
import java.util.Map;

import org.robobinding.annotation.PresentationModel;
import org.robobinding.presentationmodel.PresentationModelChangeSupport;

/**
 * 商品套餐VModel
 */
@PresentationModel
public class CommodityPackageVModel extends BaseVModel {
    public static final String GET_Commodity_Package_DATA_URL = "detail/ticket";                  //获取商品套餐data;
    public static final int GET_Commodity_Package_NONE = 0;                                       //获取商品套餐无内容
    public static final int GET_Commodity_Package_DATA = 1;                                       //获取商品套餐数据
    public static final int GET_Commodity_Package_ERROR = -1;                                     //获取商品套餐数据失败
    private Context context;

    public CommodityPackageVModel(Context context) {
        this.context = context;
        // Creates the change support with this instance as its source, so that bound views can be
        // notified of changes.
        changeSupport = new PresentationModelChangeSupport(this);
    }

    public void getCommodityPackageData(String ticket_id) {
        Map<String, String> params = new Hashtable<String, String>();
        // Hashtable rejects null values, so ticket_id must be non-null or put throws a
        // NullPointerException.
        params.put("ticket_id", ticket_id);
        ApiClient.getInstance().get(GET_Commodity_Package_DATA_URL, params, CommodityPackageDetailModel.class, new NetWorkCallBack<CommodityPackageDetailModel>() {
            @Override
            public void success(CommodityPackageDetailModel model) {
                if (listener != null) {
                    // Both the data and its ticket must be non-null to report
                    // GET_Commodity_Package_DATA. For example, a response whose data has a null
                    // ticket is reported as GET_Commodity_Package_NONE, still with the model as
                    // the payload.
                    if (model.getData() != null && model.getData().getTicket() != null) {
                        listener.resovleListenerEvent(GET_Commodity_Package_DATA, model);
                    }else{
                        listener.resovleListenerEvent(GET_Commodity_Package_NONE, model);
                    }
                }
            }

            @Override
            public void flushTokenSucess() {
                // Sends the request again with the captured ticket_id, which is why the parameter
                // is effectively final.
                getCommodityPackageData(ticket_id);
            }

            @Override
            public void error(ErrorModel model) {
                // Failures carry a null payload; the server's ErrorModel and its message are not
                // forwarded.
                if (listener != null) listener.resovleListenerEvent(GET_Commodity_Package_ERROR, null);
            }
        });
    }
}
