/*
 * Serializable pairing of a CommodityPackageItem with num and price strings; a total needs both
 * parsed, for example num "2" and price "15" give 30.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

public class GiftDataItem implements Serializable {
    private CommodityPackageItem commodity;
    private String num;
    private String price;

    public CommodityPackageItem getCommodity() {
        return commodity;
    }

    public void setCommodity(CommodityPackageItem commodity) {
        this.commodity = commodity;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
