/*
 * Wraps one page of orders: Data pairs a list of OrderItem with a PaginationIntModel whose total
 * is an int. Both are null until set, and the list getter returns the stored list itself.
 */
package com.evveno.vipiao.model;

import java.util.List;

public class OrdersModel extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<OrderItem> orders;
        private PaginationIntModel pagination;

        public List<OrderItem> getOrders() {
            return orders;
        }

        public void setOrders(List<OrderItem> orders) {
            this.orders = orders;
        }

        public PaginationIntModel getPagination() {
            return pagination;
        }

        public void setPagination(PaginationIntModel pagination) {
            this.pagination = pagination;
        }
    }
}
