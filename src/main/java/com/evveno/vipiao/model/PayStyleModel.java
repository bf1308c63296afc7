/*
 * Holds a payment-choice payload: an amount and a valid span as strings, plus a list of
 * PayStyleInfo entries. All three are null until set, and none is parsed here.
 */
package com.evveno.vipiao.model;

import java.util.List;

public class PayStyleModel extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Text, not a number, so arithmetic needs an explicit parse, which fails on a malformed or
         * empty value.
         */
        private String amount;
        private List<PayStyleInfo> pay_type;
        private String valid_span;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public List<PayStyleInfo> getPay_type() {
            return pay_type;
        }

        public void setPay_type(List<PayStyleInfo> pay_type) {
            this.pay_type = pay_type;
        }

        public String getValid_span() {
            return valid_span;
        }

        public void setValid_span(String valid_span) {
            this.valid_span = valid_span;
        }
    }
}
