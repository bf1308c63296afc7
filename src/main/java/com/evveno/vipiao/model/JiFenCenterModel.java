/*
 * Models one page of the points-mall listing. Body carries the commodities for the page, a
 * PaginationIntModel, the user's point balance and a link to the points rules. Each Commodity
 * holds its id, title, stock, type, postage type, two point figures, creation time and image list.
 * Body and Commodity are inner classes, so a Commodity needs a Body instance, which in turn needs
 * a JiFenCenterModel. The outer toString appends BaseModel's toString after printing the data down
 * to every commodity.
 */
package com.evveno.vipiao.model;

import java.util.List;

/**
 * 积分商城对象
 */

public class JiFenCenterModel extends BaseModel {
    /**
     * Private and reachable only through getData and setData; null until set.
     */
    private Body data;

    public Body getData() {
        return data;
    }

    public void setData(Body data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "JiFenCenterModel{" +
                "data=" + data +
                "} " + super.toString();
    }

    /**
     * Inner, not static: build it with model.new Body(), and each Body holds a hidden reference to
     * its JiFenCenterModel.
     */
    public class Body {
        private List<Commodity> commoditys;
        private PaginationIntModel pagination;
        /**
         * The balance is a String while the commodity point figures are int, so comparing them
         * needs Integer.parseInt(my_point) first; e.g. "250" parses to 250 and can then be
         * compared with a point_real of 300. Non-numeric text throws NumberFormatException.
         */
        private String my_point;
        private String point_rule_url;

        public List<Commodity> getCommoditys() {
            return commoditys;
        }

        public void setCommoditys(List<Commodity> commoditys) {
            this.commoditys = commoditys;
        }

        public String getMy_point() {
            return my_point;
        }

        public void setMy_point(String my_point) {
            this.my_point = my_point;
        }

        public PaginationIntModel getPagination() {
            return pagination;
        }

        public void setPagination(PaginationIntModel pagination) {
            this.pagination = pagination;
        }

        public String getPoint_rule_url() {
            return point_rule_url;
        }

        public void setPoint_rule_url(String point_rule_url) {
            this.point_rule_url = point_rule_url;
        }

        @Override
        public String toString() {
            return "Body{" +
                    "commoditys=" + commoditys +
                    ", pagination=" + pagination +
                    ", my_point='" + my_point + '\'' +
                    ", point_rule_url='" + point_rule_url + '\'' +
                    '}';
        }

        /**
         * Built with body.new Commodity(). The type and postage codes described in the comments
         * below are Strings, so they must be compared with equals, e.g.
         * "2".equals(commodity_type).
         */
        public class Commodity {
            private String commodity_id;
            private String commodity_title;
            //库存
            private int inventory;
            //1:实体,2:电子票
            private String commodity_type;
            private String intro;
            private String status;
            //"1 包邮2不包邮 3用户付"
            private String postage_type;
            //商品价值
            private int point_real;
            //实际价格
            private int point_org;
            private String created_at;
            /**
             * Stored by reference, and getImg returns this same list, so changes made through it
             * show up in the commodity.
             */
            private List<String> img;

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

            public String getCommodity_type() {
                return commodity_type;
            }

            public void setCommodity_type(String commodity_type) {
                this.commodity_type = commodity_type;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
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

            public int getInventory() {
                return inventory;
            }

            public void setInventory(int inventory) {
                this.inventory = inventory;
            }

            public int getPoint_org() {
                return point_org;
            }

            public void setPoint_org(int point_org) {
                this.point_org = point_org;
            }

            public int getPoint_real() {
                return point_real;
            }

            public void setPoint_real(int point_real) {
                this.point_real = point_real;
            }

            public String getPostage_type() {
                return postage_type;
            }

            public void setPostage_type(String postage_type) {
                this.postage_type = postage_type;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            /**
             * Only commodity_id, commodity_title and created_at are quoted; the other String
             * fields, such as commodity_type, print bare, so an unset one shows as null without
             * quotes.
             */
            @Override
            public String toString() {
                return "Commodity{" +
                        "commodity_id='" + commodity_id + '\'' +
                        ", commodity_title='" + commodity_title + '\'' +
                        ", inventory=" + inventory +
                        ", commodity_type=" + commodity_type +
                        ", intro=" + intro +
                        ", status=" + status +
                        ", postage_type=" + postage_type +
                        ", point_real=" + point_real +
                        ", point_org=" + point_org +
                        ", created_at='" + created_at + '\'' +
                        ", img=" + img +
                        '}';
            }
        }
    }
}
