/*
 * Holds a list of point-exchange orders. data wraps a DataEntity whose order list holds
 * OrderEntity records, each giving the commodity's image, title, points, status and delivery, plus
 * the order id, remark, time and a nested address. Every value is a string or a nested bean with
 * getters and setters. Nothing is parsed, sorted or validated, and none of the classes implements
 * Serializable.
 */
package com.evveno.vipiao.model.bean;

import com.evveno.vipiao.model.BaseModel;
import java.util.List;

public class ExchangeRecordBean extends BaseModel {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        /**
         * The list is kept exactly as the setter received it, order included, and stays null
         * rather than empty until setOrder runs.
         */
        private List<OrderEntity> order;

        public List<OrderEntity> getOrder() {
            return order;
        }

        public void setOrder(List<OrderEntity> order) {
            this.order = order;
        }

        public static class OrderEntity {
            private String point_commodity_delivery;
            private String point_commodity_img;
            /**
             * The point cost is kept as text, so summing or comparing points means the caller
             * parses it first and copes with any non-numeric content.
             */
            private String point_commodity_point;
            /**
             * The status is a string code with no mapping here, so callers compare the text
             * itself.
             */
            private String point_commodity_status;
            private String point_commodity_title;
            /**
             * The address is a nested object rather than flat fields, so name, mobile and address
             * come through getPoint_order_address() and are absent when it is null.
             */
            private PointOrderAddressEntity point_order_address;
            private String point_order_id;
            private String point_order_remark;
            /**
             * The time stays a string, so sorting orders by it compares text, not instants.
             */
            private String point_order_time;

            public String getPoint_commodity_delivery() {
                return point_commodity_delivery;
            }

            public void setPoint_commodity_delivery(String point_commodity_delivery) {
                this.point_commodity_delivery = point_commodity_delivery;
            }

            public String getPoint_commodity_img() {
                return point_commodity_img;
            }

            public void setPoint_commodity_img(String point_commodity_img) {
                this.point_commodity_img = point_commodity_img;
            }

            public String getPoint_commodity_point() {
                return point_commodity_point;
            }

            public void setPoint_commodity_point(String point_commodity_point) {
                this.point_commodity_point = point_commodity_point;
            }

            public String getPoint_commodity_status() {
                return point_commodity_status;
            }

            public void setPoint_commodity_status(String point_commodity_status) {
                this.point_commodity_status = point_commodity_status;
            }

            public String getPoint_commodity_title() {
                return point_commodity_title;
            }

            public void setPoint_commodity_title(String point_commodity_title) {
                this.point_commodity_title = point_commodity_title;
            }

            public PointOrderAddressEntity getPoint_order_address() {
                return point_order_address;
            }

            public void setPoint_order_address(PointOrderAddressEntity point_order_address) {
                this.point_order_address = point_order_address;
            }

            public String getPoint_order_id() {
                return point_order_id;
            }

            public void setPoint_order_id(String point_order_id) {
                this.point_order_id = point_order_id;
            }

            public String getPoint_order_remark() {
                return point_order_remark;
            }

            public void setPoint_order_remark(String point_order_remark) {
                this.point_order_remark = point_order_remark;
            }

            public String getPoint_order_time() {
                return point_order_time;
            }

            public void setPoint_order_time(String point_order_time) {
                this.point_order_time = point_order_time;
            }

            /**
             * As a static nested class it can be created without an OrderEntity; an order only
             * refers to it through setPoint_order_address.
             */
            public static class PointOrderAddressEntity {
                private String address;
                private String mobile;
                private String name;

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }
            }
        }
    }
}
