/*
 * Holds a withdraw response: the fields inherited from BaseModel plus a Body that carries the
 * balance details and a rule string. The model and its Body both implement Serializable.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

public class WithdrawModel extends BaseModel implements Serializable {

    public Body data;

    public Body getData() {
        return data;
    }

    public void setData(Body data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "WithdrawModel{" +
                "data=" + data +
                '}';
    }

    /**
     * This is the payload under data. Both balance and rule stay null until they are set.
     */
    public static class Body implements Serializable {

        private WithdrawInfo balance;

        private String rule;

        public String getRule() {
            return rule;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

        public WithdrawInfo getBalance() {
            return balance;
        }

        public void setBalance(WithdrawInfo balance) {
            this.balance = balance;
        }
    }
}
