/*
 * Answer envelope for a list of comments: data wraps the comments list, and each comment carries
 * its commenter, text, post type, a creation time and the post it was made on. Nested static
 * classes mirror the JSON nesting data.comments[].post. Each level is reached through its getter
 * and is null when its key is absent.
 */
package com.evveno.vipiao.model;

import java.util.List;

public class CommentMsgListMode extends BaseModel {
    private CommentMsgListData data;

    public CommentMsgListData getData() {
        return data;
    }

    public void setData(CommentMsgListData data) {
        this.data = data;
    }

    public static class CommentMsgListData {
        /**
         * Null when the answer has no comments key, and empty for an empty JSON array, so check
         * both before indexing.
         */
        private List<CommentModel> comments;

        public List<CommentModel> getComments() {
            return comments;
        }

        public void setComments(List<CommentModel> comments) {
            this.comments = comments;
        }

        /**
         * One comment; every scalar, including created_at, stays the raw string the server sent,
         * so any date or type value must be parsed by the caller.
         */
        public static class CommentModel {
            private String bar;
            private PosterModel commenter_info;
            private String created_at;
            /**
             * The commented post, held as a nested PostBean inside the comment rather than as a
             * separate model.
             */
            private PostBean post;
            private String post_type;
            private String text;

            public String getBar() {
                return bar;
            }

            public void setBar(String bar) {
                this.bar = bar;
            }

            public PosterModel getCommenter_info() {
                return commenter_info;
            }

            public void setCommenter_info(PosterModel commenter_info) {
                this.commenter_info = commenter_info;
            }

            public String getCreated_at() {
                return created_at;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public PostBean getPost() {
                return post;
            }

            public void setPost(PostBean post) {
                this.post = post;
            }

            public String getPost_type() {
                return post_type;
            }

            public void setPost_type(String post_type) {
                this.post_type = post_type;
            }

            public String getText() {
                return text;
            }

            public void setText(String text) {
                this.text = text;
            }

            /**
             * Minimal view of the commented post: id, text, image and creation time, all strings.
             */
            public static class PostBean {
                private String created_at;
                private String id;
                private String image;
                private String text;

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

                public String getImage() {
                    return image;
                }

                public void setImage(String image) {
                    this.image = image;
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
}
