/*
 * Wraps one result payload: Data holds four strings, two flags and two ids. The flags are text,
 * not booleans, so callers decide what each value means by comparing strings. All four fields are
 * null until set.
 */
package com.evveno.vipiao.model;

public class PrizeResultModel extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * These are String references, so compare them with equals or TextUtils.equals rather than
         * ==.
         */
        private String awards_flag;
        private String prize_customer_id;
        private String prize_flag;
        private String prize_id;

        public String getAwards_flag() {
            return awards_flag;
        }

        public void setAwards_flag(String awards_flag) {
            this.awards_flag = awards_flag;
        }

        public String getPrize_customer_id() {
            return prize_customer_id;
        }

        public void setPrize_customer_id(String prize_customer_id) {
            this.prize_customer_id = prize_customer_id;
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
    }
}
