/*
 * Carries the order-creation response as a Data object holding shipping text, an amount string,
 * the ticket, presale coupon entries, voucher items and a purchase limit. Those parts reuse nested
 * types from PresaleCouponsModel, VouchersModel and TicketsSelectModel. Data is a non-static inner
 * class, so each instance is tied to an enclosing CreateOrderModel.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;
import java.util.List;

public class CreateOrderModel extends BaseModel implements Serializable{

    private Data data;
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Because Data is not static, code outside this class needs an outer instance to build one, as
     * in model.new Data(). Serializing a Data also writes its enclosing model.
     */
    public class Data implements Serializable {
        private String ship_desc;
        /**
         * amount stays a string with no numeric parsing, so arithmetic on it is left to callers.
         */
        private String amount;
        private Ticket ticket;
        private List<PresaleCouponsModel.PresaleCouponEntry> presale_coupons;
        private List<VouchersModel.BodyItem> coupon;
        /**
         * The coupon and presale lists are stored as passed, with no copy, so later edits to the
         * caller's list show up here.
         */
        private TicketsSelectModel.ProgramLimitModel limit;

        public String getShip_desc() {
            return ship_desc;
        }

        public void setShip_desc(String ship_desc) {
            this.ship_desc = ship_desc;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public Ticket getTicket() {
            return ticket;
        }

        public void setTicket(Ticket ticket) {
            this.ticket = ticket;
        }

        public List<PresaleCouponsModel.PresaleCouponEntry> getPresale_coupons() {
            return presale_coupons;
        }

        public void setPresale_coupons(List<PresaleCouponsModel.PresaleCouponEntry> presale_coupons) {
            this.presale_coupons = presale_coupons;
        }

        public List<VouchersModel.BodyItem> getCoupon() {
            return coupon;
        }

        public void setCoupon(List<VouchersModel.BodyItem> coupon) {
            this.coupon = coupon;
        }

        public TicketsSelectModel.ProgramLimitModel getLimit() {
            return limit;
        }

        public void setLimit(TicketsSelectModel.ProgramLimitModel limit) {
            this.limit = limit;
        }
    }
}
