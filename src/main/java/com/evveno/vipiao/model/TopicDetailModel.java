/*
 * Extends BaseModel with a DataBean holding one topic and a list of topic comments. TopicBean
 * carries the topic's id, image and title as Strings. Each TopicCommentBean carries text, a
 * created_at string, two image lists, several counters and flags held as ints, and a PosterModel
 * in poster_info. Both nested beans are static, so they can be built without outer instances, and
 * every reference field is null until set.
 */
package com.evveno.vipiao.model;

import java.util.List;

public class TopicDetailModel extends BaseModel {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private TopicBean topic;
        /**
         * Held and returned by reference; an empty list and a null list are different states, so
         * readers should check for null before iterating.
         */
        private List<TopicCommentBean> topic_comment;

        public TopicBean getTopic() {
            return topic;
        }

        public void setTopic(TopicBean topic) {
            this.topic = topic;
        }

        public List<TopicCommentBean> getTopic_comment() {
            return topic_comment;
        }

        public void setTopic_comment(List<TopicCommentBean> topic_comment) {
            this.topic_comment = topic_comment;
        }

        public static class TopicBean {
            private String topic_id;
            private String topic_img;
            private String topic_title;

            public String getTopic_id() {
                return topic_id;
            }

            public void setTopic_id(String topic_id) {
                this.topic_id = topic_id;
            }

            public String getTopic_img() {
                return topic_img;
            }

            public void setTopic_img(String topic_img) {
                this.topic_img = topic_img;
            }

            public String getTopic_title() {
                return topic_title;
            }

            public void setTopic_title(String topic_title) {
                this.topic_title = topic_title;
            }
        }

        public static class TopicCommentBean {
            private String bar;
            /**
             * comments and lauds are ints defaulting to 0, so an unset count reads the same as
             * zero.
             */
            private int comments;
            /**
             * Kept as the raw string it was set to; any date parsing or formatting is left to the
             * reader.
             */
            private String created_at;
            private String id;
            /**
             * images and s_images are two independent lists; nothing here ties their sizes or
             * order together.
             */
            private List<String> images;
            /**
             * is_elite, is_lauds and is_top are ints rather than booleans, so a test must compare
             * with a value, and each reads 0 when never set.
             */
            private int is_elite;
            private int is_lauds;
            private int is_top;
            private int lauds;
            /**
             * Held by reference and null until set, so readers must check it before use.
             */
            private PosterModel poster_info;
            private List<String> s_images;
            private String text;

            public String getBar() {
                return bar;
            }

            public void setBar(String bar) {
                this.bar = bar;
            }

            public int getComments() {
                return comments;
            }

            public void setComments(int comments) {
                this.comments = comments;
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

            public List<String> getImages() {
                return images;
            }

            public void setImages(List<String> images) {
                this.images = images;
            }

            public int getIs_elite() {
                return is_elite;
            }

            public void setIs_elite(int is_elite) {
                this.is_elite = is_elite;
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

            public int getLauds() {
                return lauds;
            }

            public void setLauds(int lauds) {
                this.lauds = lauds;
            }

            public PosterModel getPoster_info() {
                return poster_info;
            }

            public void setPoster_info(PosterModel poster_info) {
                this.poster_info = poster_info;
            }

            public List<String> getS_images() {
                return s_images;
            }

            public void setS_images(List<String> s_images) {
                this.s_images = s_images;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }
        }
    }
}
