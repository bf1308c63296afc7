/*
 * Holds one price row: a price string, a price_num string and a list of AreaEntity entries, each
 * with an area_num string and a name. The row and its entries both implement Serializable, and no
 * count or price is parsed or checked here.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;
import java.util.List;

public class PriceAreaRowModel implements Serializable {
    /**
     * Returned as stored; nothing ties the list's size to price_num or to any area_num.
     */
    private List<AreaEntity> area;
    private String price;
    private String price_num;

    public List<AreaEntity> getArea() {
        return area;
    }

    public void setArea(List<AreaEntity> area) {
        this.area = area;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice_num() {
        return price_num;
    }

    public void setPrice_num(String price_num) {
        this.price_num = price_num;
    }

    public static class AreaEntity implements Serializable {
        private String area_num;
        private String name;

        public String getArea_num() {
            return area_num;
        }

        public void setArea_num(String area_num) {
            this.area_num = area_num;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
