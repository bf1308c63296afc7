/*
 * Wraps a list of PosterModel entries under data and extends BaseModel. Body is a static nested
 * Serializable class, so it can be created without a LaudsModel instance. Serializing it requires
 * every PosterModel in customers to be Serializable too, or writeObject throws
 * NotSerializableException.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;
import java.util.List;

public class LaudsModel extends BaseModel implements Serializable {

    public Body data;

    @Override
    public String toString() {
        return "BannerModel{" +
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
        private List<PosterModel> customers;

        @Override
        public String toString() {
            return "Body{" +
                    "customers=" + customers +
                    '}';
        }

        public List<PosterModel> getCustomers() {
            return customers;
        }

        public void setCustomers(List<PosterModel> customers) {
            this.customers = customers;
        }
    }
}
