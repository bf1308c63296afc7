/*
 * Holds a page total as an int, so an unset total reads as 0.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

public class PaginationIntModel implements Serializable {
    private int total;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
