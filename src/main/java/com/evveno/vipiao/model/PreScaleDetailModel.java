/*
 * Wraps one coupon's full details: the model holds Data, which holds a single PreScaleCouPon. The
 * coupon carries city, code, description, image URL, name, price, remarks and time as strings, and
 * inventory as an int. Only the coupon class implements Serializable; the model and Data do not,
 * so Java serialization works on the coupon alone.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;

public class PreScaleDetailModel extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Null until set; callers must check it before reading any coupon field through
         * getPresale_coupon().
         */
        private PreScaleCouPon presale_coupon;

        public PreScaleCouPon getPresale_coupon() {
            return presale_coupon;
        }

        public void setPresale_coupon(PreScaleCouPon presale_coupon) {
            this.presale_coupon = presale_coupon;
        }

        /**
         * Static nested and Serializable, so it can be created and serialized on its own, apart
         * from Data.
         */
        public static class PreScaleCouPon implements Serializable {
            private String city;
            private String code;
            private String description;
            private String image_url;
            /**
             * An int, so an unset inventory reads as 0 and cannot be told apart from a real count
             * of zero.
             */
            private int inventory;
            private String name;
            /**
             * Price is text; turning it into a number, for example with Double.parseDouble, throws
             * on null or non-numeric input.
             */
            private String price;
            private String remarks;
            private String time;

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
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

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
