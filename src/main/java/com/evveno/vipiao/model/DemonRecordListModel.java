/*
 * Answer envelope for a paged list of prize records: data holds a pagination block with the total
 * count and a prize_list with one entry per record. Each record keeps ids, names, image, date,
 * time and several flag fields as strings, so callers compare text rather than numbers or
 * booleans. Absent keys leave fields null, while the int total falls back to 0.
 */
package com.evveno.vipiao.model;

import java.util.List;

public class DemonRecordListModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Only total is mapped from the pagination object; other keys in that object are not read.
         */
        private PaginationBean pagination;
        /**
         * Null when the key is missing; entries keep the order of the JSON array.
         */
        private List<PrizeListBean> prize_list;

        public PaginationBean getPagination() {
            return pagination;
        }

        public void setPagination(PaginationBean pagination) {
            this.pagination = pagination;
        }

        public List<PrizeListBean> getPrize_list() {
            return prize_list;
        }

        public void setPrize_list(List<PrizeListBean> prize_list) {
            this.prize_list = prize_list;
        }

        public static class PaginationBean {
            /**
             * Defaults to 0 when the key is missing, but if the whole pagination object is absent,
             * getPagination() returns null and must be checked before getTotal() is called.
             */
            private int total;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }
        }

        /**
         * One prize record. The flag fields awards_flag, is_address, is_success and prize_flag are
         * strings not interpreted here, and prize_date and prize_time are separate unparsed
         * strings.
         */
        public static class PrizeListBean {
            private String awards_flag;
            /**
             * id and prize_id are separate keys, so neither can stand in for the other when
             * matching records.
             */
            private String id;
            private String is_address;
            private String is_success;
            private String monster_name;
            private String prize_date;
            private String prize_flag;
            private String prize_id;
            private String prize_img;
            private String prize_name;
            private String prize_time;

            public String getAwards_flag() {
                return awards_flag;
            }

            public void setAwards_flag(String awards_flag) {
                this.awards_flag = awards_flag;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIs_address() {
                return is_address;
            }

            public void setIs_address(String is_address) {
                this.is_address = is_address;
            }

            public String getIs_success() {
                return is_success;
            }

            public void setIs_success(String is_success) {
                this.is_success = is_success;
            }

            public String getMonster_name() {
                return monster_name;
            }

            public void setMonster_name(String monster_name) {
                this.monster_name = monster_name;
            }

            public String getPrize_date() {
                return prize_date;
            }

            public void setPrize_date(String prize_date) {
                this.prize_date = prize_date;
            }

            public String getPrize_flag() {
                return prize_flag;
            }

            public void setPrize_flag(String prize_flag) {
                this.prize_flag = prize_flag;
            }

            public String getPrize_id() {
                return prize_id;
            }

            public void setPrize_id(String prize_id) {
                this.prize_id = prize_id;
            }

            public String getPrize_img() {
                return prize_img;
            }

            public void setPrize_img(String prize_img) {
                this.prize_img = prize_img;
            }

            public String getPrize_name() {
                return prize_name;
            }

            public void setPrize_name(String prize_name) {
                this.prize_name = prize_name;
            }

            public String getPrize_time() {
                return prize_time;
            }

            public void setPrize_time(String prize_time) {
                this.prize_time = prize_time;
            }
        }
    }
}
