/*
 * Answer envelope for a paged list of customers: data pairs a list of PosterModel entries with a
 * PaginationIntModel block, each null when its key is absent.
 */
package com.evveno.vipiao.model;

import java.util.List;

public class FansAndFollowModel extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Entries keep the order of the JSON array they were read from.
         */
        private List<PosterModel> customers;
        private PaginationIntModel pagination;

        public List<PosterModel> getCustomers() {
            return customers;
        }

        public void setCustomers(List<PosterModel> customers) {
            this.customers = customers;
        }

        public PaginationIntModel getPagination() {
            return pagination;
        }

        public void setPagination(PaginationIntModel pagination) {
            this.pagination = pagination;
        }
    }
}
