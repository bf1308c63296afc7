/*
 * Holds one reward item of a support campaign: its own id, the support_id linking it to a
 * campaign, a title, two prices, stock and a shipping cost, all as strings. It has no logic;
 * SupportItemBean lists these under commodity and SupportOrderItemBean holds one per order.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

/**
 * id : 42
 * support_id : 4
 * title : 应援标题-11，悬疑权利的游戏色脷
 * orgin_price : 4.50
 * selling_price : 3.47
 * inventory : 50
 * express_price : 12.11
 */
public class SupportCommodityBean implements Serializable {

    private String id;
    private String support_id;
    private String title;
    /**
     * orgin_price, selling_price and express_price are decimal text such as "4.50". Adding "3.47"
     * and "12.11" as strings concatenates them to "3.4712.11", so callers must parse them first to
     * get 15.58.
     */
    private String orgin_price;
    private String selling_price;
    /**
     * inventory is text as well, for example "50", so stock checks need it parsed to a number
     * before comparing with a quantity.
     */
    private String inventory;
    private String express_price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSupport_id() {
        return support_id;
    }

    public void setSupport_id(String support_id) {
        this.support_id = support_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrgin_price() {
        return orgin_price;
    }

    public void setOrgin_price(String orgin_price) {
        this.orgin_price = orgin_price;
    }

    public String getSelling_price() {
        return selling_price;
    }

    public void setSelling_price(String selling_price) {
        this.selling_price = selling_price;
    }

    public String getInventory() {
        return inventory;
    }

    public void setInventory(String inventory) {
        this.inventory = inventory;
    }

    public String getExpress_price() {
        return express_price;
    }

    public void setExpress_price(String express_price) {
        this.express_price = express_price;
    }
}
