/*
 * Holds three strings for one person entry: an identification value, a mobile number and a name.
 * It has plain accessors and no validation, so any of the three may be null or empty when read.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

public class OnsiteItem implements Serializable {
    private String customer_identification;
    private String customer_mobile;
    private String customer_name;

    public String getCustomer_identification() {
        return customer_identification;
    }

    public void setCustomer_identification(String customer_identification) {
        this.customer_identification = customer_identification;
    }

    public String getCustomer_mobile() {
        return customer_mobile;
    }

    public void setCustomer_mobile(String customer_mobile) {
        this.customer_mobile = customer_mobile;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }
}
