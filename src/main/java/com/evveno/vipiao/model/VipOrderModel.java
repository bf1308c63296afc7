/*
 * Wraps a VIP period order response, whose data is a Body with the order id, period months, period
 * id, virtual code, amount and creation time, all as Strings. Body is a non-static inner class, so
 * it can be created only through a VipOrderModel instance. Accessors store and return values
 * unchanged.
 */
package com.evveno.vipiao.model;

public class VipOrderModel extends BaseModel {

    private Body data;


    public Body getData() {
        return data;
    }

    public void setData(Body data) {
        this.data = data;
    }

    /**
     * Unlike VipOrderPayStyleModel.Body it has no valid_span and no nested VipPeriod.
     */
    public class Body {
        private String vip_period_order_id ;
        private String period_month ;
        private String vip_period_id;
        private String virtual_code ;
        /**
         * The amount is text, so arithmetic needs parsing and handling of null.
         */
        private String amount;
        private String created_at;

        public String getVip_period_order_id() {
            return vip_period_order_id;
        }

        public void setVip_period_order_id(String vip_period_order_id) {
            this.vip_period_order_id = vip_period_order_id;
        }

        public String getVip_period_id() {
            return vip_period_id;
        }

        public void setVip_period_id(String vip_period_id) {
            this.vip_period_id = vip_period_id;
        }

        public String getVirtual_code() {
            return virtual_code;
        }

        public void setVirtual_code(String virtual_code) {
            this.virtual_code = virtual_code;
        }

        public String getPeriod_month() {
            return period_month;
        }

        public void setPeriod_month(String period_month) {
            this.period_month = period_month;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
