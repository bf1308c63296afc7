/*
 * Answer envelope for one post's detail view. Body gathers comments and hot_comments as separate
 * lists of the same CommentsModel.BodyItem type, a list of customers, posts as
 * FansPostModel.BodyItem entries, an is_manager number and two small nested beans for the star and
 * the topic. Every list or object is null when its key is absent.
 */
package com.evveno.vipiao.model;

import java.util.List;

public class FansPostDetailModel extends BaseModel {
    private Body data;

    public Body getData() {
        return data;
    }

    public void setData(Body data) {
        this.data = data;
    }

    public static class Body {
        /**
         * comments and hot_comments share one element type, so code that reads one list can read
         * the other unchanged.
         */
        private List<CommentsModel.BodyItem> comments;
        private List<PosterModel> customers;
        private List<CommentsModel.BodyItem> hot_comments;
        /**
         * An int, unlike the string flags in most of these models, so a missing key reads as 0
         * rather than null; its value is not interpreted here.
         */
        private int is_manager;
        /**
         * A list even though the bean describes one post's detail, so callers must pick an element
         * after checking the list is non-null and non-empty.
         */
        private List<FansPostModel.BodyItem> posts;
        private PostStarBean star;
        private PostParentBean topic;

        public List<CommentsModel.BodyItem> getComments() {
            return comments;
        }

        public void setComments(List<CommentsModel.BodyItem> comments) {
            this.comments = comments;
        }

        public List<PosterModel> getCustomers() {
            return customers;
        }

        public void setCustomers(List<PosterModel> customers) {
            this.customers = customers;
        }

        public List<CommentsModel.BodyItem> getHot_comments() {
            return hot_comments;
        }

        public void setHot_comments(List<CommentsModel.BodyItem> hot_comments) {
            this.hot_comments = hot_comments;
        }

        public int getIs_manager() {
            return is_manager;
        }

        public void setIs_manager(int is_manager) {
            this.is_manager = is_manager;
        }

        public List<FansPostModel.BodyItem> getPosts() {
            return posts;
        }

        public void setPosts(List<FansPostModel.BodyItem> posts) {
            this.posts = posts;
        }

        public PostStarBean getStar() {
            return star;
        }

        public void setStar(PostStarBean star) {
            this.star = star;
        }

        public PostParentBean getTopic() {
            return topic;
        }

        public void setTopic(PostParentBean topic) {
            this.topic = topic;
        }

        public static class PostParentBean {
            private String topic_img;
            private String topic_title;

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

        /**
         * Name and portrait string read from the star object of the answer.
         */
        public static class PostStarBean {
            private String name;
            private String portrait;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPortrait() {
                return portrait;
            }

            public void setPortrait(String portrait) {
                this.portrait = portrait;
            }
        }
    }
}
