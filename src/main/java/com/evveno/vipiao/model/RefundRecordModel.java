/*
 * Wraps a list of BodyItem refund entries in data. Both the outer model and BodyItem are
 * Serializable, so the whole list can be passed as one serialized value. Each entry keeps
 * ticket_num, amount and created_at as strings.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;
import java.util.List;

public class RefundRecordModel extends BaseModel implements Serializable {

    private List<BodyItem> data;

    public List<BodyItem> getData() {
        return data;
    }

    public void setData(List<BodyItem> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "RefundRecordModel{" +
                "data=" + data +
                '}';
    }

    public static class BodyItem implements Serializable {
        private String ticket_num;
        /**
         * amount is text, so any arithmetic on it needs the caller to parse it first.
         */
        private String amount;
        private String created_at;


        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getTicket_num() {
            return ticket_num;
        }

        public void setTicket_num(String ticket_num) {
            this.ticket_num = ticket_num;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }
    }
}
