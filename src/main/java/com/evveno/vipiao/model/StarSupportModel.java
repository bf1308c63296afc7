/*
 * Models a list of star support entries carried in a response's data field, each entry a nested
 * BodyItem that holds only string values. The outer model adds this list to whatever BaseModel
 * provides, and callers read getData() and then each item's getters. Printing the model calls the
 * list's toString, which in turn calls each BodyItem's toString, so one log line shows every
 * entry.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of this model also writes the data list and each of its elements, so the list
 * implementation and every element must be serializable; BodyItem is.
 */
public class StarSupportModel extends BaseModel implements Serializable {
    /**
     * data : [{"id":"1","title":"应援标题","pic":[],"expires":"截止时间","expires_status":"已结束or进行中","type":"物品定金or物品全款or日常","sales":"销量","star_id":"明星ID","updated_at":""},{"id":"2","title":"应援标题","pic":[],"expires":"截止时间","type":"物品定金or物品全款or日常","sales":"销量","star_id":"明星ID","updated_at":""}]
     */

    private List<BodyItem> data;

    /**
     * Being static, BodyItem can be created and serialized without any StarSupportModel instance.
     */
    public static class BodyItem implements Serializable {
        /**
         * id : 1
         * title : 应援标题
         * pic : []
         * expires : 截止时间
         * expires_status : 已结束or进行中
         * type : 物品定金or物品全款or日常
         * sales : 销量
         * star_id : 明星ID
         * updated_at :
         */

        private String id;
        /**
         * Every field here is a String, including sales and the ids, so sorting or comparing by
         * sales means parsing first: as strings, "9" sorts after "10".
         */
        private String title;
        private String pic;
        private String expires;
        private String expires_status;
        private String type;
        private String sales;
        private String star_id;
        private String updated_at;

        /**
         * Values are listed in declaration order, each wrapped in single quotes, and a null field
         * prints as 'null'.
         */
        @Override
        public String toString() {
            return "BodyItem{" +
                    "id='" + id + '\'' +
                    ", title='" + title + '\'' +
                    ", pic='" + pic + '\'' +
                    ", expires='" + expires + '\'' +
                    ", expires_status='" + expires_status + '\'' +
                    ", type='" + type + '\'' +
                    ", sales='" + sales + '\'' +
                    ", star_id='" + star_id + '\'' +
                    ", updated_at='" + updated_at + '\'' +
                    '}';
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getExpires() {
            return expires;
        }

        public void setExpires(String expires) {
            this.expires = expires;
        }

        public String getExpires_status() {
            return expires_status;
        }

        public void setExpires_status(String expires_status) {
            this.expires_status = expires_status;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getSales() {
            return sales;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public String getStar_id() {
            return star_id;
        }

        public void setStar_id(String star_id) {
            this.star_id = star_id;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }
    }

    @Override
    public String toString() {
        return "StarSupportModel{" +
                "data=" + data +
                '}';
    }

    public List<BodyItem> getData() {
        return data;
    }

    public void setData(List<BodyItem> data) {
        this.data = data;
    }
}
