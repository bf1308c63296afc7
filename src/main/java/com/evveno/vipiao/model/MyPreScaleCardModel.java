/*
 * Answer envelope for a paged list of presale coupons: data pairs a PaginationIntModel with
 * presale_coupons, a list of PrescaleCoupons. Each coupon holds city, name, ordinal, price,
 * remarks and time as strings and status as an int. Coupons are Comparable by status, so a list
 * can be sorted in place.
 */
package com.evveno.vipiao.model;

import java.util.List;

public class MyPreScaleCardModel extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private PaginationIntModel pagination;
        /**
         * The JSON key presale_coupons maps through the setter name, so renaming the setter breaks
         * mapping even though the element class is spelled PrescaleCoupons.
         */
        private List<PrescaleCoupons> presale_coupons;

        public PaginationIntModel getPagination() {
            return pagination;
        }

        public void setPagination(PaginationIntModel pagination) {
            this.pagination = pagination;
        }

        public List<PrescaleCoupons> getPresale_coupons() {
            return presale_coupons;
        }

        public void setPresale_coupons(List<PrescaleCoupons> presale_coupons) {
            this.presale_coupons = presale_coupons;
        }

        public static class PrescaleCoupons implements Comparable<PrescaleCoupons> {
            private String city;
            private String name;
            private String ordinal;
            private String price;
            private String remarks;
            /**
             * The one int field and the sort key for compareTo; it is 0 when the key is absent.
             */
            private int status;
            private String time;

            /**
             * Unused cards (status 0) first, then by status.
             */
            @Override
            public int compareTo(PrescaleCoupons other) {
                // Ascending by status: status 0 against 2 gives a negative result, so 0 sorts
                // first. Equal statuses compare as 0 whatever the other fields hold, so a sorted
                // set keeps one coupon per status, while a stable sort such as Collections.sort
                // keeps their received order.
                return Integer.compare(status, other.status);
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getOrdinal() {
                return ordinal;
            }

            public void setOrdinal(String ordinal) {
                this.ordinal = ordinal;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
