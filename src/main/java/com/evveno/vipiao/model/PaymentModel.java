/*
 * Holds a single type string, null until set.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

public class PaymentModel implements Serializable {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
