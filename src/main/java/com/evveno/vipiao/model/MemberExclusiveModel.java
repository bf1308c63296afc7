/*
 * Holds the member-exclusive benefits response: one Body with the current VIP period, a list of
 * periods, the privilege and coupon lists, a customer record and two links. Body is a static
 * nested class, so it can be created on its own with new MemberExclusiveModel.Body(). Its fields
 * are private and reached only through getters and setters, which store and return the lists by
 * reference.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;
import java.util.List;

/**
 * 专属福利对象
 */

public class MemberExclusiveModel extends BaseModel implements Serializable {
    /**
     * Null until setData is called.
     */
    private Body data;

    public Body getData() {
        return data;
    }

    public void setData(Body data) {
        this.data = data;
    }

    public static class Body {
        //当前VIP周期的开始与结束时间
        private VipPeriod vip_period;
        /**
         * vip_period is a single object while vip_period_list holds many of the same type; no code
         * here links the two, so nothing ensures the current period appears in the list.
         */
        private List<VipPrivilege> vip_privilege;
        private List<VipCoupon> vip_coupon;
        private List<VipPeriod> vip_period_list;
        private Coustomer coustomer;
        private String privilege_url;
        private String protocol_url;

        /**
         * Prints the five data fields but leaves out privilege_url and protocol_url, so the two
         * links never show in the output.
         */
        @Override
        public String toString() {
            return "Body{" +
                    "vip_period=" + vip_period +
                    ", vip_privilege=" + vip_privilege +
                    ", vip_coupon=" + vip_coupon +
                    ", vip_period_list=" + vip_period_list +
                    ", coustomer=" + coustomer +
                    '}';
        }

        public VipPeriod getVip_period() {
            return vip_period;
        }

        public void setVip_period(VipPeriod vip_period) {
            this.vip_period = vip_period;
        }

        public List<VipPrivilege> getVip_privilege() {
            return vip_privilege;
        }

        public void setVip_privilege(List<VipPrivilege> vip_privilege) {
            this.vip_privilege = vip_privilege;
        }

        public List<VipCoupon> getVip_coupon() {
            return vip_coupon;
        }

        public void setVip_coupon(List<VipCoupon> vip_coupon) {
            this.vip_coupon = vip_coupon;
        }

        public List<VipPeriod> getVip_period_list() {
            return vip_period_list;
        }

        public void setVip_period_list(List<VipPeriod> vip_period_list) {
            this.vip_period_list = vip_period_list;
        }

        public Coustomer getCoustomer() {
            return coustomer;
        }

        public void setCoustomer(Coustomer coustomer) {
            this.coustomer = coustomer;
        }

        public String getPrivilege_url() {
            return privilege_url;
        }

        public void setPrivilege_url(String privilege_url) {
            this.privilege_url = privilege_url;
        }

        public String getProtocol_url() {
            return protocol_url;
        }

        public void setProtocol_url(String protocol_url) {
            this.protocol_url = protocol_url;
        }
    }

}
