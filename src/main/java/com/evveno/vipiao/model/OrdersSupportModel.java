/*
 * Wraps a paged list of support orders: the outer model exposes one Body, and Body pairs the list
 * of SupportOrderItemBean entries with a PaginationIntModel for that page.
 */
package com.evveno.vipiao.model;

import java.util.List;

public class OrdersSupportModel extends BaseModel {
    public Body data;


    public Body getData() {
        return data;
    }

    public void setData(Body data) {
        this.data = data;
    }

    /**
     * Body is a static nested class, so it can be created without an outer OrdersSupportModel
     * instance.
     */
    public static class Body {
        public List<SupportOrderItemBean> support_order;

        public PaginationIntModel pagination;

        public List<SupportOrderItemBean> getSupport_order() {
            return support_order;
        }

        public void setSupport_order(List<SupportOrderItemBean> support_order) {
            this.support_order = support_order;
        }

        public PaginationIntModel getPagination() {
            return pagination;
        }

        public void setPagination(PaginationIntModel pagination) {
            this.pagination = pagination;
        }
    }
}
