/*
 * Holds one card entry with a string code, image URL and name, and int inventory and sales counts
 * that default to 0.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

public class PreSaleCardBannerModel implements Serializable {
    private String code;
    private String image_url;
    /**
     * A plain int with no bounds check; a negative value, or one smaller than sales, is stored as
     * given.
     */
    private int inventory;
    private String name;
    private int sales;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public int getInventory() {
        return inventory;
    }

    public void setInventory(int inventory) {
        this.inventory = inventory;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }
}
