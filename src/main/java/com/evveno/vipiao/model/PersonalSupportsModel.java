/*
 * Wraps a paged list of a user's supports: data holds a Body, whose supports list groups entries
 * into PersonalSupportItem objects, each carrying a date_flag and the SupportItemBean entries
 * under it, alongside a PaginationIntModel. data and pagination are public fields as well as
 * having accessors, so both routes read and write the same value.
 */
package com.evveno.vipiao.model;

import java.util.List;

public class PersonalSupportsModel extends BaseModel {

    public Body data;

    @Override
    public String toString() {
        return "PersonalSupportsModel{" +
                "data=" + data +
                '}';
    }

    public Body getData() {
        return data;
    }

    public void setData(Body data) {
        this.data = data;
    }

    public static class Body  {
        private List<PersonalSupportItem> supports;
        public PaginationIntModel pagination;

        public List<PersonalSupportItem> getSupports() {
            return supports;
        }

        public void setSupports(List<PersonalSupportItem> supports) {
            this.supports = supports;
        }

        public PaginationIntModel getPagination() {
            return pagination;
        }

        public void setPagination(PaginationIntModel pagination) {
            this.pagination = pagination;
        }
    }

    /**
     * Pairs one date_flag text with the list of SupportItemBean entries stored beside it.
     */
    public static class PersonalSupportItem {
        private String date_flag;
        private List<SupportItemBean> supports;

        public String getDate_flag() {
            return date_flag;
        }

        public void setDate_flag(String date_flag) {
            this.date_flag = date_flag;
        }

        public List<SupportItemBean> getSupports() {
            return supports;
        }

        public void setSupports(List<SupportItemBean> supports) {
            this.supports = supports;
        }
    }
}
