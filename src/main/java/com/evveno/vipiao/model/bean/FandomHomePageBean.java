/*
 * Describes a fandom home page response. The data field carries a DataEntity, which holds one
 * BarEntity with the bar's own details and a list of post items reused from FansPostModel.
 * BarEntity keeps its display fields as strings and an owner list that reuses PersonalInfo from
 * PersonalHomePageInfoModel, so posts and owners share their shape with those models. Every member
 * is a plain getter and setter pair with no checks, so any field may be null.
 */
package com.evveno.vipiao.model.bean;

import com.evveno.vipiao.model.BaseModel;
import com.evveno.vipiao.model.FansPostModel;
import com.evveno.vipiao.model.PersonalHomePageInfoModel;

import java.util.List;

public class FandomHomePageBean extends BaseModel {


    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {

        private BarEntity bar;

        /**
         * The posts list uses FansPostModel.BodyItem, so any change to that class changes what
         * this list holds.
         */
        private List<FansPostModel.BodyItem> posts;

        public BarEntity getBar() {
            return bar;
        }

        public void setBar(BarEntity bar) {
            this.bar = bar;
        }

        public List<FansPostModel.BodyItem> getPosts() {
            return posts;
        }

        public void setPosts(List<FansPostModel.BodyItem> posts) {
            this.posts = posts;
        }

        /**
         * The snake_case field names are kept as they stand. If a name-based mapper fills this
         * class, renaming a field would stop that field from being filled.
         */
        public static class BarEntity {

            private String back_pic;

            private String description;

            private String icon_pic;

            private String id;

            /**
             * is_added and is_official are strings rather than booleans, so callers have to
             * compare them as text.
             */
            private String is_added;

            private String is_official;

            private String name;


            private String status;

            /**
             * owner is declared as a list, so it can hold several entries or none.
             */
            private List<PersonalHomePageInfoModel.PersonalDataModel.PersonalInfo> owner;

            public String getBack_pic() {
                return back_pic;
            }

            public void setBack_pic(String back_pic) {
                this.back_pic = back_pic;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getIcon_pic() {
                return icon_pic;
            }

            public void setIcon_pic(String icon_pic) {
                this.icon_pic = icon_pic;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIs_added() {
                return is_added;
            }

            public void setIs_added(String is_added) {
                this.is_added = is_added;
            }

            public String getIs_official() {
                return is_official;
            }

            public void setIs_official(String is_official) {
                this.is_official = is_official;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }


            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public List<PersonalHomePageInfoModel.PersonalDataModel.PersonalInfo> getOwner() {
                return owner;
            }

            public void setOwner(List<PersonalHomePageInfoModel.PersonalDataModel.PersonalInfo> owner) {
                this.owner = owner;
            }
        }
    }
}
