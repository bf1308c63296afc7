/*
 * Stores one red packet record as public fields, each with a matching getter and setter. Callers
 * may read a value directly or through its accessor and get the same result. The class extends
 * BaseModel and is Serializable, and toString prints every field, including the three share
 * fields.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

/**
 * The int counts default to 0 and the string fields to null when nothing is set.
 */
public class Redpacket extends BaseModel implements Serializable {

    /**
     * id标识
     */
    public String id;
    /**
     * 红包面值
     */
    public int money_amount;
    /**
     * 红包个数
     */
    public int sum;
    /**
     * 剩余数量
     */
    public int remain;
    /**
     * 到期时间
     */
    public String invalid_time;
    /**
     * The share fields are plain strings with no checks; each stays null until it is set directly
     * or through its setter.
     */
    public String share_picture_id;
    public String share_title;
    public String share_description;

    @Override
    public String toString() {
        return "Redpacket{" +
                "id='" + id + '\'' +
                ", money_amount=" + money_amount +
                ", sum=" + sum +
                ", remain=" + remain +
                ", invalid_time='" + invalid_time + '\'' +
                ", share_picture_id='" + share_picture_id + '\'' +
                ", share_title='" + share_title + '\'' +
                ", share_description='" + share_description + '\'' +
                '}';
    }

    public String getShare_picture_id() {
        return share_picture_id;
    }

    public void setShare_picture_id(String share_picture_id) {
        this.share_picture_id = share_picture_id;
    }

    public String getShare_title() {
        return share_title;
    }

    public void setShare_title(String share_title) {
        this.share_title = share_title;
    }

    public String getShare_description() {
        return share_description;
    }

    public void setShare_description(String share_description) {
        this.share_description = share_description;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMoney_amount() {
        return money_amount;
    }

    public void setMoney_amount(int money_amount) {
        this.money_amount = money_amount;
    }

    public int getSum() {
        return sum;
    }

    public void setSum(int sum) {
        this.sum = sum;
    }

    public int getRemain() {
        return remain;
    }

    /**
     * No check ties remain to sum; the setter accepts any int, including negatives or values above
     * sum.
     */
    public void setRemain(int remain) {
        this.remain = remain;
    }

    /**
     * invalid_time is kept as text; this class does no parsing or time comparison on it.
     */
    public String getInvalid_time() {
        return invalid_time;
    }

    public void setInvalid_time(String invalid_time) {
        this.invalid_time = invalid_time;
    }


}
