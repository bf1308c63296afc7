/*
 * Wraps a list of coupon choices: Data holds a list of PresaleCouponEntry, each with id, name and
 * price strings and a selected flag. The entries implement Serializable. The selected flag starts
 * false and changes only through setIsSelected.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;
import java.util.List;

public class PresaleCouponsModel extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<PresaleCouponEntry> presale_coupons;

        public List<PresaleCouponEntry> getPresale_coupons() {
            return presale_coupons;
        }

        public void setPresale_coupons(List<PresaleCouponEntry> presale_coupons) {
            this.presale_coupons = presale_coupons;
        }
    }

    /**
     * Declared directly in the model rather than inside Data, so it is referred to as
     * PresaleCouponsModel.PresaleCouponEntry.
     */
    public static class PresaleCouponEntry implements Serializable {
        private String id;
        private String name;
        private String price;
        /**
         * A primitive boolean, so every new entry starts false rather than null.
         */
        private boolean selected;

        public boolean isSelected() {
            return selected;
        }

        public void setIsSelected(boolean selected) {
            this.selected = selected;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
