/*
 * Holds one order and the payment types offered for it, as a data Body with an OrderItem and a
 * list of PayTypeModel. The static getOrderModel builds the whole tree from a JSON string through
 * JsonUtils.parseObject. The classes are Serializable, so the parsed result can be passed along as
 * one value.
 */
package com.evveno.vipiao.model;

import com.android.textutil.JsonUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;

public class SingleOrderModel extends BaseModel implements Serializable {

    public Body data;

    @Override
    public String toString() {
        return "SingleOrderModel{" +
                "data=" + data +
                '}';
    }

    public Body getData() {
        return data;
    }

    public void setData(Body data) {
        this.data = data;
    }

    public static class Body implements Serializable {
        public OrderItem order;
        public List<PayTypeModel> paytype;

        public OrderItem getOrder() {
            return order;
        }

        public void setOrder(OrderItem order) {
            this.order = order;
        }

        public List<PayTypeModel> getPaytype() {
            return paytype;
        }

        public void setPaytype(List<PayTypeModel> paytype) {
            this.paytype = paytype;
        }

        @Override
        public String toString() {
            return "Body{" +
                    "order=" + order +
                    ", paytype=" + paytype +
                    '}';
        }
    }

    /**
     * Declares JSONException, so each caller must catch or rethrow it.
     */
    public static SingleOrderModel getOrderModel(String bodyJson) throws JSONException {
        return JsonUtils.parseObject(bodyJson, SingleOrderModel.class);
    }
}
