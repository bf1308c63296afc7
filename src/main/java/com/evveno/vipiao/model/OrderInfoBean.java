/*
 * Holds one order's price summary as five text fields, set and read through plain accessors with
 * no parsing or checks, so any number format given to a setter comes back unchanged.
 */
package com.evveno.vipiao.model;

public class OrderInfoBean {

    /**
     * Every amount and the count are kept as String, so a caller doing arithmetic must parse them
     * itself and decide what to do with null or non-numeric text.
     */
    private String selling_price;
    private String num;
    private String commodity_amount;
    private String express_price;
    private String total_amount;

    public String getSelling_price() {
        return selling_price;
    }

    public void setSelling_price(String selling_price) {
        this.selling_price = selling_price;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCommodity_amount() {
        return commodity_amount;
    }

    public void setCommodity_amount(String commodity_amount) {
        this.commodity_amount = commodity_amount;
    }

    public String getExpress_price() {
        return express_price;
    }

    public void setExpress_price(String express_price) {
        this.express_price = express_price;
    }

    public String getTotal_amount() {
        return total_amount;
    }

    public void setTotal_amount(String total_amount) {
        this.total_amount = total_amount;
    }

    /**
     * Fields are joined in declaration order, and a null field prints as the text null inside the
     * quotes, for example num='null'.
     */
    @Override
    public String toString() {
        return "OrderInfoBean{" +
                "selling_price='" + selling_price + '\'' +
                ", num='" + num + '\'' +
                ", commodity_amount='" + commodity_amount + '\'' +
                ", express_price='" + express_price + '\'' +
                ", total_amount='" + total_amount + '\'' +
                '}';
    }
}
