/*
 * Holds a list of forum posts: the outer model wraps Body, Body wraps the list, and each BodyItem
 * carries one post's text, two image string lists, a single image size, counts, int is_* fields
 * and a PosterModel for its author. FansHotPostModel.Body reuses BodyItem for its posts, so a
 * change here also changes that response. Values are read and written only through plain accessors
 * with no checks.
 */
package com.evveno.vipiao.model;

import java.io.Serializable;
import java.util.List;

public class FansPostModel extends BaseModel implements Serializable {
    /**
     * Public as well as reachable through getData and setData; both paths touch the same field.
     */
    public Body data;

    @Override
    public String toString() {
        // Prints under the label BannerModel; Body and each item add their own text.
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
         * Null until set; callers that loop over posts must treat an empty list and a missing one
         * as separate cases.
         */
        private List<BodyItem> posts;

        @Override
        public String toString() {
            return "Body{" +
                    "posts=" + posts +
                    '}';
        }

        public List<BodyItem> getPosts() {
            return posts;
        }

        public void setPosts(List<BodyItem> posts) {
            this.posts = posts;
        }
    }

    public static class BodyItem implements Serializable{
        private String bar;
        private String id;
        private String poster;
        private String text;
        private String bar_name;
        /**
         * comments and lauds start at 0 explicitly, which matches the int default, so a post built
         * without them counts zero either way.
         */
        private int comments = 0;
        private int lauds = 0;
        private String collection_time;
        /**
         * images and s_images are separate lists with no link kept between them, so their lengths
         * can differ.
         */
        private List<String> images;
        private List<String> s_images;
        private String created_at;
        private PosterModel poster_info;
        /**
         * The is_* fields are ints that default to 0, and nothing here limits them to any range.
         */
        private int is_top;
        private int is_elite;
        private int is_collection;
        private int is_lauds;
        private int is_visible;
        private int is_topic;
        private int is_notice;
        /**
         * images_width and images_heigh are single ints for the whole item, not one per image, and
         * both read 0 when never set.
         */
        private int images_width;
        private int images_heigh;

        public String getCollection_time() {
            return collection_time;
        }

        public void setCollection_time(String collection_time) {
            this.collection_time = collection_time;
        }

        public String getBar_name() {
            return bar_name;
        }

        public void setBar_name(String bar_name) {
            this.bar_name = bar_name;
        }

        public int getImages_width() {
            return images_width;
        }

        public void setImages_width(int images_width) {
            this.images_width = images_width;
        }

        public int getImages_heigh() {
            return images_heigh;
        }

        public void setImages_heigh(int images_heigh) {
            this.images_heigh = images_heigh;
        }

        public List<String> getS_images() {
            // Returns the stored list itself, so changes made through it alter this item.
            return s_images;
        }

        public void setS_images(List<String> s_images) {
            this.s_images = s_images;
        }

        public int getIs_collection() {
            return is_collection;
        }

        public void setIs_collection(int is_collection) {
            this.is_collection = is_collection;
        }

        public int getIs_lauds() {
            return is_lauds;
        }

        public void setIs_lauds(int is_lauds) {
            this.is_lauds = is_lauds;
        }

        public int getIs_top() {
            return is_top;
        }

        public void setIs_top(int is_top) {
            this.is_top = is_top;
        }

        public PosterModel getPoster_info() {
            return poster_info;
        }

        public void setPoster_info(PosterModel poster_info) {
            this.poster_info = poster_info;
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

        public String getBar() {
            return bar;
        }

        public void setBar(String bar) {
            this.bar = bar;
        }

        public String getPoster() {
            return poster;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public int getComments() {
            return comments;
        }

        public void setComments(int comments) {
            this.comments = comments;
        }

        public int getLauds() {
            return lauds;
        }

        public void setLauds(int lauds) {
            this.lauds = lauds;
        }

        public List<String> getImages() {
            return images;
        }

        /**
         * The list is stored as passed, not copied, so later edits to the caller's list show up
         * here.
         */
        public void setImages(List<String> images) {
            this.images = images;
        }

        public int getIs_elite() {
            return is_elite;
        }

        public void setIs_elite(int is_elite) {
            this.is_elite = is_elite;
        }

        public int getIs_visible() {
            return is_visible;
        }

        public void setIs_visible(int is_visible) {
            this.is_visible = is_visible;
        }

        public int getIs_notice() {
            return is_notice;
        }

        public void setIs_notice(int is_notice) {
            this.is_notice = is_notice;
        }

        public int getIs_topic() {
            return is_topic;
        }

        public void setIs_topic(int is_topic) {
            this.is_topic = is_topic;
        }

        @Override
        public String toString() {
            // Every field is printed, with lists in List's bracketed form such as images=[a, b],
            // nulls as null, and the nested poster_info through its own toString.
            return "BodyItem{" +
                    "bar='" + bar + '\'' +
                    ", id='" + id + '\'' +
                    ", poster='" + poster + '\'' +
                    ", text='" + text + '\'' +
                    ", bar_name='" + bar_name + '\'' +
                    ", comments=" + comments +
                    ", lauds=" + lauds +
                    ", collection_time='" + collection_time + '\'' +
                    ", images=" + images +
                    ", s_images=" + s_images +
                    ", created_at='" + created_at + '\'' +
                    ", poster_info=" + poster_info +
                    ", is_top=" + is_top +
                    ", is_elite=" + is_elite +
                    ", is_collection=" + is_collection +
                    ", is_lauds=" + is_lauds +
                    ", is_visible=" + is_visible +
                    ", is_topic=" + is_topic +
                    ", is_notice=" + is_notice +
                    ", images_width=" + images_width +
                    ", images_heigh=" + images_heigh +
                    '}';
        }
    }
}
