/*
 * Holds a page total as a String, null until set, unlike the int-based PaginationIntModel.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

public class PaginationModel implements Serializable {
    private String total;

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }
}
