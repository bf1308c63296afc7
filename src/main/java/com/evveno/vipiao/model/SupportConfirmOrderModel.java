/*
 * Extends BaseModel with a Data object that groups three references, order_info, support and
 * support_commodity, typed OrderInfoBean, SupportItemBean and SupportCommodityBean. Each is null
 * until set and returned by reference, so a caller must check getData and then each part before
 * reading from it.
 */
package com.evveno.vipiao.model;

public class SupportConfirmOrderModel extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private OrderInfoBean order_info;
        private SupportItemBean support;
        private SupportCommodityBean support_commodity;

        public OrderInfoBean getOrder_info() {
            return order_info;
        }

        public void setOrder_info(OrderInfoBean order_info) {
            this.order_info = order_info;
        }

        public SupportItemBean getSupport() {
            return support;
        }

        public void setSupport(SupportItemBean support) {
            this.support = support;
        }

        public SupportCommodityBean getSupport_commodity() {
            return support_commodity;
        }

        public void setSupport_commodity(SupportCommodityBean support_commodity) {
            this.support_commodity = support_commodity;
        }
    }
}
