/*
 * Wraps the VIP order payment response: the same order fields as VipOrderModel, plus a long
 * valid_span and the nested VipPeriod being bought. Body is a non-static inner class tied to an
 * outer instance. Nothing here converts or checks values.
 */
package com.evveno.vipiao.model;

public class VipOrderPayStyleModel extends BaseModel {

    private Body data;

    public Body getData() {
        return data;
    }

    public void setData(Body data) {
        this.data = data;
    }

    /**
     * Non-static, so building one outside an instance needs the outer.new Body() form.
     */
    public class Body {
        private String vip_period_order_id ;
        private String period_month ;
        private String vip_period_id;
        private String virtual_code ;
        private String amount;
        /**
         * The only primitive here, so when unset it reads as 0 rather than null.
         */
        private long valid_span;
        private String created_at;
        /**
         * Holds the full period record, including its price strings and dalibao list.
         */
        private VipPeriod vip_period ;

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

        public long getValid_span() {
            return valid_span;
        }

        public void setValid_span(long valid_span) {
            this.valid_span = valid_span;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public VipPeriod getVip_period() {
            return vip_period;
        }

        public void setVip_period(VipPeriod vip_period) {
            this.vip_period = vip_period;
        }
    }
}
