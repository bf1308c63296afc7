/*
 * Holds the hot-post response: Body pairs a list of notice items with a list of posts, and each
 * post reuses FansPostModel.BodyItem rather than a type of its own. NoticeItem keeps most values
 * as strings but category and is_home as ints, and its toString lists every field. Callers use
 * getData() or the public data field, which point to the same object.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;
import java.util.List;

public class FansHotPostModel extends BaseModel implements Serializable {
    /**
     * Public as well as reachable through getData and setData; both paths touch the same field.
     */
    public Body data;

    @Override
    public String toString() {
        // Prints under the label BannerModel; the nested Body and item texts supply the detail.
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
         * notices and posts are separate lists; nothing here keeps them in step or limits their
         * size, and either may be null.
         */
        private List<NoticeItem> notices;
        /**
         * Because posts reuse FansPostModel.BodyItem, any change to that class also changes what
         * this response holds.
         */
        private List<FansPostModel.BodyItem> posts;

        public List<NoticeItem> getNotices() {
            return notices;
        }

        public void setNotices(List<NoticeItem> notices) {
            this.notices = notices;
        }

        public List<FansPostModel.BodyItem> getPosts() {
            return posts;
        }

        public void setPosts(List<FansPostModel.BodyItem> posts) {
            this.posts = posts;
        }

        @Override
        public String toString() {
            return "Body{" +
                    "notices=" + notices +
                    ", posts=" + posts +
                    '}';
        }
    }

    public static class NoticeItem implements Serializable {

        private String bar_id;
        private String id;
        private String created_at;
        private String title;
        /**
         * category and is_home are ints, so an item built without them reports 0 for both.
         */
        private int category;
        private int is_home;
        /**
         * comments is a string here, while FansPostModel.BodyItem keeps comments as an int, so
         * code that moves values between the two must convert.
         */
        private String comments;
        private String label_img;

        public int getCategory() {
            return category;
        }

        public void setCategory(int category) {
            this.category = category;
        }

        public String getCreated_at() {
            return created_at;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIs_home() {
            return is_home;
        }

        public void setIs_home(int is_home) {
            this.is_home = is_home;
        }

        public String getLabel_img() {
            return label_img;
        }

        public void setLabel_img(String label_img) {
            this.label_img = label_img;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getBar_id() {
            return bar_id;
        }

        public void setBar_id(String bar_id) {
            this.bar_id = bar_id;
        }

        public String getComments() {
            return comments;
        }

        public void setComments(String comments) {
            this.comments = comments;
        }

        @Override
        public String toString() {
            // Null strings print inside their quotes, for example title='null', so a missing title
            // and the literal text null look alike.
            return "NoticeItem{" +
                    "bar_id='" + bar_id + '\'' +
                    ", id='" + id + '\'' +
                    ", created_at='" + created_at + '\'' +
                    ", title='" + title + '\'' +
                    ", category=" + category +
                    ", is_home=" + is_home +
                    ", comments='" + comments + '\'' +
                    ", label_img='" + label_img + '\'' +
                    '}';
        }
    }
}
