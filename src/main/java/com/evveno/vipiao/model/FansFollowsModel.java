/*
 * Carries one page of customer profiles: Body pairs a PaginationIntModel with a list of
 * PersonalInfoBean entries, reached through getData().
 */
package com.evveno.vipiao.model;

import java.io.Serializable;
import java.util.List;

public class FansFollowsModel extends BaseModel implements Serializable {

    private Body data;

    public Body getData() {
        return data;
    }

    public void setData(Body data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Body defines no toString, so the data part prints in Object's default
        // class-name-and-hash form rather than showing its pagination or customers.
        return "FansFollowsModel{" +
                "data=" + data +
                '}';
    }

    public static class Body implements Serializable{
        private PaginationIntModel pagination;
        /**
         * The list is stored as passed and may be null when never set.
         */
        private List<PersonalInfoBean> customers;

        public PaginationIntModel getPagination() {
            return pagination;
        }

        public void setPagination(PaginationIntModel pagination) {
            this.pagination = pagination;
        }

        public List<PersonalInfoBean> getCustomers() {
            return customers;
        }

        public void setCustomers(List<PersonalInfoBean> customers) {
            this.customers = customers;
        }
    }
}
