/*
 * Holds six display strings for one item: city, image URL, name, number, price and time. Price and
 * number are Strings too, so no numeric or date parsing happens here and any field may be null.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

public class PreSaleDetailModel implements Serializable {
    private String city;
    private String image_url;
    private String name;
    private String number;
    /**
     * Price stays text; comparing two prices as strings orders them by characters, so "9" sorts
     * after "10".
     */
    private String price;
    private String time;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
