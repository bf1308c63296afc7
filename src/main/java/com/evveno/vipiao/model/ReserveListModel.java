/*
 * Wraps a page of reservations: data holds a list of ReserveItemModel together with a
 * PaginationIntModel.
 */
package com.evveno.vipiao.model;

import java.util.List;

public class ReserveListModel extends BaseModel {

    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Data is an inner, non-static class, so each instance is tied to an enclosing
     * ReserveListModel and cannot be created without one.
     */
    public class Data {
        private List<ReserveItemModel> reserve;
        private PaginationIntModel pagination;

        public PaginationIntModel getPagination() {
            return pagination;
        }

        public void setPagination(PaginationIntModel pagination) {
            this.pagination = pagination;
        }

        public List<ReserveItemModel> getReserve() {
            return reserve;
        }

        public void setReserve(List<ReserveItemModel> reserve) {
            this.reserve = reserve;
        }
    }

}
