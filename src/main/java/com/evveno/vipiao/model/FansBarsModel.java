/*
 * Models a list of bars: Body holds the list, and each BodyItem describes one bar with string
 * details, int status fields and a list of owner profiles reused from PersonalHomePageInfoModel.
 * The outer model reaches the list as getData().getBars(). Both nested classes are static, so they
 * can be created without an outer instance.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;
import java.util.List;

public class FansBarsModel extends BaseModel implements Serializable {
    /**
     * data is public and also has accessors; a direct write and setData change the same field.
     */
    public Body data;

    @Override
    public String toString() {
        // Prints under the label BannerModel; Body adds its own text for the bar list.
        return "BannerModel{" +
                "data=" + data +
                '}';
    }

    public Body getData() {
        return data;
    }

    public void setData(Body data) {
        this.data = data;
    }

    public static class Body implements Serializable{
        /**
         * Null until set, so callers that loop over getBars() must handle both an empty list and a
         * missing one.
         */
        private List<BodyItem> bars;

        public List<BodyItem> getBars() {
            return bars;
        }

        public void setBars(List<BodyItem> bars) {
            this.bars = bars;
        }

        @Override
        public String toString() {
            return "BannerModel{" +
                    "data=" + bars +
                    '}';
        }
    }

    public static class BodyItem implements Serializable{
        private String id;
        /**
         * is_official, status and is_added are ints that default to 0, so an item never given them
         * reads the same as one explicitly set to 0.
         */
        private int is_official;
        private String name;
        private String description;
        private int status;
        private int is_added;
        /**
         * The owner list is stored and returned as is, with no copy, so edits made through
         * getOwner() change this item.
         */
        private List<PersonalHomePageInfoModel.PersonalDataModel.PersonalInfo> owner;

        public List<PersonalHomePageInfoModel.PersonalDataModel.PersonalInfo> getOwner() {
            return owner;
        }

        public void setOwner(List<PersonalHomePageInfoModel.PersonalDataModel.PersonalInfo> owner) {
            this.owner = owner;
        }

        @Override
        public String toString() {
            // owner and is_official are left out of this text, so items that differ only in those
            // print alike.
            return "BodyItem{" +
                    "id='" + id + '\'' +
                    ", name='" + name + '\'' +
                    ", description='" + description + '\'' +
                    ", status=" + status +
                    ", is_added=" + is_added +
                    '}';
        }

        public int getIs_official() {
            return is_official;
        }

        public void setIs_official(int is_official) {
            this.is_official = is_official;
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

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getIs_added() {
            return is_added;
        }

        public void setIs_added(int is_added) {
            this.is_added = is_added;
        }
    }
}
