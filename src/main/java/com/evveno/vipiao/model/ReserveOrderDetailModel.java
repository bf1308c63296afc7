/*
 * Extends BaseModel with one data field holding a reservation's details in a nested DataBean.
 * DataBean is a flat set of strings covering a contact, an address split into province, city and
 * area, a title, venue and start time, ticket count, fares and amount, several probability values
 * and a reserve code, plus one long, close_reserve_time. data is null until set, so callers must
 * check getData before reading DataBean fields.
 */
package com.evveno.vipiao.model;

public class ReserveOrderDetailModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static, so it can be created without an outer ReserveOrderDetailModel instance; every String
     * field is null until set.
     */
    public static class DataBean {
        private String address;
        /**
         * all_probability, help_probability, probability and rb_probability are four separate
         * strings; nothing in this class relates one to another, so any total or comparison has to
         * be computed by the reader after parsing.
         */
        private String all_probability;
        private String amount;
        private String area;
        private String city;
        /**
         * close_reserve is a String while close_reserve_time beside it is a long; the two are set
         * independently and nothing here keeps them in step.
         */
        private String close_reserve;
        /**
         * As a primitive long it reads 0 when never set, so 0 cannot be told apart from a missing
         * value.
         */
        private long close_reserve_time;
        /**
         * created_at and start_time are stored as unparsed strings; their format is whatever the
         * setter was given.
         */
        private String created_at;
        private String fares;
        private String help_probability;
        private String mobile;
        private String name;
        private String probability;
        private String province;
        /**
         * rb_price, amount and fares are strings, so money values need parsing before arithmetic,
         * and a null or non-numeric value must be handled by the caller.
         */
        private String rb_price;
        private String rb_probability;
        private String refuel_number;
        private String reserve_code;
        private String start_time;
        /**
         * status is a String here, unlike the int status in PushMsgModelNew, so tests on it must
         * be string comparisons.
         */
        private String status;
        private String ticket_num;
        private String title;
        private String venue_name;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAll_probability() {
            return all_probability;
        }

        public void setAll_probability(String all_probability) {
            this.all_probability = all_probability;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getClose_reserve() {
            return close_reserve;
        }

        public void setClose_reserve(String close_reserve) {
            this.close_reserve = close_reserve;
        }

        public long getClose_reserve_time() {
            return close_reserve_time;
        }

        public void setClose_reserve_time(long close_reserve_time) {
            this.close_reserve_time = close_reserve_time;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getFares() {
            return fares;
        }

        public void setFares(String fares) {
            this.fares = fares;
        }

        public String getHelp_probability() {
            return help_probability;
        }

        public void setHelp_probability(String help_probability) {
            this.help_probability = help_probability;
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

        public String getProbability() {
            return probability;
        }

        public void setProbability(String probability) {
            this.probability = probability;
        }

        public String getProvince() {
            return province;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public String getRb_price() {
            return rb_price;
        }

        public void setRb_price(String rb_price) {
            this.rb_price = rb_price;
        }

        public String getRb_probability() {
            return rb_probability;
        }

        public void setRb_probability(String rb_probability) {
            this.rb_probability = rb_probability;
        }

        public String getRefuel_number() {
            return refuel_number;
        }

        public void setRefuel_number(String refuel_number) {
            this.refuel_number = refuel_number;
        }

        public String getReserve_code() {
            return reserve_code;
        }

        public void setReserve_code(String reserve_code) {
            this.reserve_code = reserve_code;
        }

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getTicket_num() {
            return ticket_num;
        }

        public void setTicket_num(String ticket_num) {
            this.ticket_num = ticket_num;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getVenue_name() {
            return venue_name;
        }

        public void setVenue_name(String venue_name) {
            this.venue_name = venue_name;
        }
    }
}
