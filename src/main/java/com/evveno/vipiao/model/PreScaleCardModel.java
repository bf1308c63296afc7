/*
 * Wraps a list of coupon entries: the model holds Data, Data holds a list of PresaleCouPons, and
 * each entry holds a code, an image URL and a name. Each level is null until set.
 */
package com.evveno.vipiao.model;

import java.util.List;

public class PreScaleCardModel extends BaseModel {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Returned as the stored reference, not a copy; the list may be null or empty, and callers
         * must handle both.
         */
        private List<PresaleCouPons> presale_coupons;

        public List<PresaleCouPons> getPresale_coupons() {
            return presale_coupons;
        }

        public void setPresale_coupons(List<PresaleCouPons> presale_coupons) {
            this.presale_coupons = presale_coupons;
        }

        /**
         * Unlike the coupon type in PreScaleDetailModel, this one does not implement Serializable.
         */
        public static class PresaleCouPons {
            private String code;
            private String image_url;
            private String name;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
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
        }
    }
}
