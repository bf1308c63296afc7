/*
 * Pairs an amount string with a PersonalInfoBean customer; being Serializable, it serializes only
 * if that customer object is serializable too.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

public class SupportTopFanBean implements Serializable {
    private String amount;
    private PersonalInfoBean customer;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public PersonalInfoBean getCustomer() {
        return customer;
    }

    public void setCustomer(PersonalInfoBean customer) {
        this.customer = customer;
    }
}
