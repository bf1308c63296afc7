/*
 * Models one page of support campaigns: a Data object holding the campaign list and a
 * PaginationIntModel, under whatever BaseModel provides. Callers take items from
 * getData().getSupports() and paging details from getData().getPagination().
 */
package com.evveno.vipiao.model;

import java.util.List;

/**
 * 应援项目列表
 */

public class SupportModel extends BaseModel {
    private Data data;

    /**
     * Data is a non-static inner class, so creating one by hand needs an outer instance (model.new
     * Data()). Unlike SupportItemBean, it does not implement Serializable.
     */
    public class Data {
        private PaginationIntModel pagination;
        private List<SupportItemBean> supports;

        public List<SupportItemBean> getSupports() {
            return supports;
        }

        public void setSupports(List<SupportItemBean> supports) {
            this.supports = supports;
        }

        public PaginationIntModel getPagination() {
            return pagination;
        }

        public void setPagination(PaginationIntModel pagination) {
            this.pagination = pagination;
        }

        /**
         * Prints supports before pagination, the reverse of the field order.
         */
        @Override
        public String toString() {
            return "Data{" +
                    "supports=" + supports +
                    ", pagination=" + pagination +
                    '}';
        }
    }

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "SupportModel{" +
                "data=" + data +
                '}';
    }
}
