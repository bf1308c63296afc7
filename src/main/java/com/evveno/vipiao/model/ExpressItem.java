/*
 * Serializable bean holding a customer's name, mobile and postal address, split into province,
 * city, area and street address, plus an express price. All seven fields are strings, so the price
 * is text and must be parsed before any arithmetic, and a missing key leaves its field null.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

public class ExpressItem implements Serializable {
    private String customer_address;
    /**
     * The address parts are independent fields; a full address must be joined by the caller from
     * province, city, area and customer_address, any of which may be null.
     */
    private String customer_area;
    private String customer_city;
    private String customer_mobile;
    private String customer_name;
    private String customer_province;
    private String express_price;

    public String getCustomer_address() {
        return customer_address;
    }

    public void setCustomer_address(String customer_address) {
        this.customer_address = customer_address;
    }

    public String getCustomer_area() {
        return customer_area;
    }

    public void setCustomer_area(String customer_area) {
        this.customer_area = customer_area;
    }

    public String getCustomer_city() {
        return customer_city;
    }

    public void setCustomer_city(String customer_city) {
        this.customer_city = customer_city;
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

    public String getCustomer_province() {
        return customer_province;
    }

    public void setCustomer_province(String customer_province) {
        this.customer_province = customer_province;
    }

    public String getExpress_price() {
        return express_price;
    }

    public void setExpress_price(String express_price) {
        this.express_price = express_price;
    }
}
