/*
 * Extends BaseModel with data as a list of BodyItem entries, each four Strings: id, pic, title and
 * type. Unlike models whose data is a nested object, data here is the list itself, held and
 * returned by reference and null until set. type is a String, so any branching on it compares
 * strings.
 */
package com.evveno.vipiao.model;

import java.util.List;

public class StarFuliModel extends BaseModel {
    private List<BodyItem> data;

    public List<BodyItem> getData() {
        return data;
    }

    public void setData(List<BodyItem> data) {
        this.data = data;
    }

    public static class BodyItem {
        private String id;
        private String pic;
        private String title;
        private String type;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
