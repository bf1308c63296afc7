/*
 * Describes one coupon offer: its category code, stock, send count, limit, how many the customer
 * got, creation time and the nested Coupon. Every count is held as a String, so a caller that
 * compares or adds them must parse them first and handle null or non-numeric text. The class has
 * no logic beyond accessors and toString.
 */
package com.evveno.vipiao.model;

public class VipCoupon {
    private String coupon_category_code;
    /**
     * Stock held as text; no numeric check is made here.
     */
    private String inventory;
    private String send_num;
    /**
     * Compared with customer_get only after both are parsed by the caller.
     */
    private String limit_num;
    private String customer_get;
    private String created_at;
    /**
     * Nested details; toString prints it through its own toString, or null.
     */
    private Coupon coupon;

    @Override
    public String toString() {
        return "VipCoupon{" +
                "coupon_category_code='" + coupon_category_code + '\'' +
                ", inventory='" + inventory + '\'' +
                ", send_num='" + send_num + '\'' +
                ", limit_num='" + limit_num + '\'' +
                ", customer_get='" + customer_get + '\'' +
                ", created_at='" + created_at + '\'' +
                ", coupon=" + coupon +
                '}';
    }

    public String getCoupon_category_code() {
        return coupon_category_code;
    }

    public void setCoupon_category_code(String coupon_category_code) {
        this.coupon_category_code = coupon_category_code;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public String getSend_num() {
        return send_num;
    }

    public void setSend_num(String send_num) {
        this.send_num = send_num;
    }

    public String getLimit_num() {
        return limit_num;
    }

    public void setLimit_num(String limit_num) {
        this.limit_num = limit_num;
    }

    public String getCustomer_get() {
        return customer_get;
    }

    public void setCustomer_get(String customer_get) {
        this.customer_get = customer_get;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }
}
