/*
 * Holds one commodity's details plus the viewer's point balance. data wraps a DataEntity with a
 * CommodityEntity and my_point. The commodity carries id, title, a list of image strings, intro,
 * inventory, two point values (point_org, point_real) and a postage type, all as strings. Only
 * CommodityEntity implements Serializable, so it can be serialized on its own while the enclosing
 * entity cannot.
 */
package com.evveno.vipiao.model.bean;

import com.evveno.vipiao.model.BaseModel;
import java.io.Serializable;
import java.util.List;

public class GoodsDetailBean extends BaseModel {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        private CommodityEntity commodity;
        /**
         * my_point is kept as a string beside the commodity, so any comparison with the
         * commodity's point values needs both parsed as numbers first.
         */
        private String my_point;

        public CommodityEntity getCommodity() {
            return commodity;
        }

        public void setCommodity(CommodityEntity commodity) {
            this.commodity = commodity;
        }

        public String getMy_point() {
            return my_point;
        }

        public void setMy_point(String my_point) {
            this.my_point = my_point;
        }

        public static class CommodityEntity implements Serializable {
            private String commodity_id;
            private String commodity_title;
            /**
             * img is a list, so it can hold several images, and it stays null until set.
             * Serializing the commodity only works if the list object stored here is itself
             * serializable.
             */
            private List<String> img;
            private String intro;
            /**
             * inventory is text as well, so any stock check must parse it.
             */
            private String inventory;
            private String point_org;
            private String point_real;
            private String postage_type;

            public String getCommodity_id() {
                return commodity_id;
            }

            public void setCommodity_id(String commodity_id) {
                this.commodity_id = commodity_id;
            }

            public String getCommodity_title() {
                return commodity_title;
            }

            public void setCommodity_title(String commodity_title) {
                this.commodity_title = commodity_title;
            }

            public List<String> getImg() {
                return img;
            }

            public void setImg(List<String> img) {
                this.img = img;
            }

            public String getIntro() {
                return intro;
            }

            public void setIntro(String intro) {
                this.intro = intro;
            }

            public String getInventory() {
                return inventory;
            }

            public void setInventory(String inventory) {
                this.inventory = inventory;
            }

            public String getPoint_org() {
                return point_org;
            }

            public void setPoint_org(String point_org) {
                this.point_org = point_org;
            }

            public String getPoint_real() {
                return point_real;
            }

            public void setPoint_real(String point_real) {
                this.point_real = point_real;
            }

            public String getPostage_type() {
                return postage_type;
            }

            public void setPostage_type(String postage_type) {
                this.postage_type = postage_type;
            }
        }
    }
}
